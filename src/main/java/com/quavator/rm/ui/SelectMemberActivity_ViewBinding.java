/*
 * Connects SelectMemberActivity's annotated fields to views found under a root view. Each id is
 * looked up, the view is cast to the field's type, and lookup or cast failures are left to
 * butterknife's Utils. The back icon and the right text get debounced listeners that forward to
 * onViewClicked. unbind reverses the binding: it nulls every field and removes both listeners. It
 * can run only once.
 */
package com.quavator.rm.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavator.rm.R;

public class SelectMemberActivity_ViewBinding implements Unbinder {
    /**
     * The activity being filled; unbind sets it to null, which marks the binding as cleared.
     */
    private SelectMemberActivity target;

    /**
     * The back icon view, kept so unbind can remove its click listener.
     */
    private View view7f0a0327;
    /**
     * The right title text view, kept so unbind can remove its click listener.
     */
    private View view7f0a08b1;

    @UiThread
    public SelectMemberActivity_ViewBinding(SelectMemberActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectMemberActivity_ViewBinding(final SelectMemberActivity target, View source) {
        this.target = target;

        View view;
        // This view is needed both as a field and as a click source, so it is looked up once and
        // then cast.
        view = Utils.findRequiredView(source, R.id.iv_title_bar_back, "field 'ivTitleBarBack' and method 'onViewClicked'");
        target.ivTitleBarBack = Utils.castView(view, R.id.iv_title_bar_back, "field 'ivTitleBarBack'", ImageView.class);
        view7f0a0327 = view;
        // The debouncing listener forwards the click to the same onViewClicked that the confirm
        // text uses; that method tells the two apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvTitleBarBack = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_back, "field 'tvTitleBarBack'", TextView.class);
        target.tvTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_title, "field 'tvTitleBarTitle'", TextView.class);
        target.ivTitleBarRight = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_right, "field 'ivTitleBarRight'", ImageView.class);
        target.ivTitleBarRight1 = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_right_1, "field 'ivTitleBarRight1'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_title_bar_right, "field 'tvTitleBarRight' and method 'onViewClicked'");
        target.tvTitleBarRight = Utils.castView(view, R.id.tv_title_bar_right, "field 'tvTitleBarRight'", TextView.class);
        view7f0a08b1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // vDivider is a plain View, so no cast is needed.
        target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
        target.llTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'llTitleBar'", LinearLayout.class);
        target.selectUserRv = Utils.findRequiredViewAsType(source, R.id.select_user_rv, "field 'selectUserRv'", RecyclerView.class);
        target.ivRefreshView = Utils.findRequiredViewAsType(source, R.id.iv_refresh_view, "field 'ivRefreshView'", ImageView.class);
        target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", LinearLayout.class);
        target.tvSearchBar = Utils.findRequiredViewAsType(source, R.id.tv_search_bar, "field 'tvSearchBar'", TextView.class);
        target.etSearchBar = Utils.findRequiredViewAsType(source, R.id.et_search_bar, "field 'etSearchBar'", EditText.class);
        target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        target.llSearchBarSearch = Utils.findRequiredViewAsType(source, R.id.ll_search_bar_search, "field 'llSearchBarSearch'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SelectMemberActivity target = this.target;
        // A second unbind throws instead of failing on fields that are already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivTitleBarBack = null;
        target.tvTitleBarBack = null;
        target.tvTitleBarTitle = null;
        target.ivTitleBarRight = null;
        target.ivTitleBarRight1 = null;
        target.tvTitleBarRight = null;
        target.vDivider = null;
        target.llTitleBar = null;
        target.selectUserRv = null;
        target.ivRefreshView = null;
        target.llEmptyView = null;
        target.tvSearchBar = null;
        target.etSearchBar = null;
        target.ivClear = null;
        target.llSearchBarSearch = null;

        // Removing the listeners drops their references to the activity held by the views.
        view7f0a0327.setOnClickListener(null);
        view7f0a0327 = null;
        view7f0a08b1.setOnClickListener(null);
        view7f0a08b1 = null;
    }
}
