/*
 * Connects UpDataGroupNameActivity's fields to its views: the constructor looks up each id under
 * the source view and assigns it to the matching field, and ButterKnife's required lookups throw
 * when an id is missing. Only the back image gets a click listener, which forwards to
 * onViewClicked through a debouncing listener. unbind reverses this by nulling every field and
 * detaching that listener, and a second call throws.
 */
package com.quavator.rm.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavator.rm.R;

public class UpDataGroupNameActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private UpDataGroupNameActivity target;

  /**
   * Keeps the back image so unbind can remove its click listener after the activity's fields are
   * cleared.
   */
  private View boundBackIvView;

  public UpDataGroupNameActivity_ViewBinding(UpDataGroupNameActivity target) {
    // Binds against the window's decor view, so every id is looked up in the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  public UpDataGroupNameActivity_ViewBinding(final UpDataGroupNameActivity target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception message raised when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.iv_title_bar_back, "field 'ivTitleBarBack' and method 'onViewClicked'");
    target.ivTitleBarBack = Utils.castView(view, R.id.iv_title_bar_back, "field 'ivTitleBarBack'", ImageView.class);
    boundBackIvView = view;
    // DebouncingOnClickListener ignores a second click that arrives right after the first, so a
    // fast double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_title, "field 'tvTitleBarTitle'", TextView.class);
    target.ivTitleBarRight = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_right, "field 'ivTitleBarRight'", ImageView.class);
    target.ivTitleBarRight1 = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_right_1, "field 'ivTitleBarRight1'", ImageView.class);
    target.tvTitleBarRight = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_right, "field 'tvTitleBarRight'", TextView.class);
    // vDivider is declared as a plain View, so no cast is needed.
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    target.upGroupEt = Utils.findRequiredViewAsType(source, R.id.up_group_et, "field 'upGroupEt'", EditText.class);
    target.tvTitleBarBack = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_back, "field 'tvTitleBarBack'", TextView.class);
    target.tvUpGroupSubmit = Utils.findRequiredViewAsType(source, R.id.tv_up_group_submit, "field 'tvUpGroupSubmit'", TextView.class);
    target.llTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'llTitleBar'", LinearLayout.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
  }

  @Override
  public void unbind() {
    UpDataGroupNameActivity target = this.target;
    // A second unbind fails loudly instead of nulling fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitleBarBack = null;
    target.tvTitleBarTitle = null;
    target.ivTitleBarRight = null;
    target.ivTitleBarRight1 = null;
    target.tvTitleBarRight = null;
    target.vDivider = null;
    target.upGroupEt = null;
    target.tvTitleBarBack = null;
    target.tvUpGroupSubmit = null;
    target.llTitleBar = null;
    target.ivClear = null;

    boundBackIvView.setOnClickListener(null);
    boundBackIvView = null;
  }
}
