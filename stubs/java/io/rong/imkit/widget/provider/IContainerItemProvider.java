/* Stand-in for RongCloud IMKit's IContainerItemProvider: draws one item of a list (a message bubble). */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

public interface IContainerItemProvider<T> {
    View newView(Context context, ViewGroup group);

    void bindView(View v, int position, T data);

    abstract class MessageProvider<T extends MessageContent> implements IContainerItemProvider<UIMessage> {
        public abstract void bindView(View v, int position, T content, UIMessage message);

        public abstract Spannable getContentSummary(T data);

        public abstract void onItemClick(View view, int position, T content, UIMessage message);

        @Override
        @SuppressWarnings("unchecked")
        public final void bindView(View v, int position, UIMessage data) {
            bindView(v, position, (T) data.getMessage().getContent(), data);
        }

        @SuppressWarnings("unchecked")
        public final Spannable summary(MessageContent content) {
            return getContentSummary((T) content);
        }

        @SuppressWarnings("unchecked")
        public final void click(View view, int position, UIMessage message) {
            onItemClick(view, position, (T) message.getMessage().getContent(), message);
        }
    }
}
