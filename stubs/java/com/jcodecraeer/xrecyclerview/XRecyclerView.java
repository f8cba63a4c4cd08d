// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview, not served): a RecyclerView with pull-to-refresh.
// Dragging down while the list is at its top calls LoadingListener.onRefresh once per drag; the real view's
// header row makes position getItemCount() valid, so scrollToPosition keeps such a position on the last row.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class XRecyclerView extends RecyclerView {
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private LoadingListener listener;
    private boolean loadingMore = true, refreshing, noMore;
    private float lastY = -1;

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMore = enabled;
    }

    public void setLoadingListener(LoadingListener listener) {
        this.listener = listener;
    }

    public void refreshComplete() {
        refreshing = false;
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
    }

    @Override
    public void scrollToPosition(int position) {
        Adapter<?> a = getAdapter();
        super.scrollToPosition(a == null ? position : Math.max(0, Math.min(position, a.getItemCount() - 1)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = e.getRawY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && lastY >= 0) {
            if (e.getRawY() - lastY > 0 && !canScrollVertically(-1) && !refreshing && listener != null) {
                refreshing = true;
                lastY = -1;
                listener.onRefresh();
            }
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            lastY = -1;
            if (loadingMore && !noMore && !canScrollVertically(1) && listener != null) listener.onLoadMore();
        }
        return super.onTouchEvent(e);
    }
}
