/*
 * Binds fourteen views of a MainIndexFragment layout to that fragment's fields and later clears
 * them. The constructor looks up each id inside the given root view and writes the result into the
 * matching field. unbind sets every one of those fields back to null and drops this object's own
 * reference to the fragment. It must therefore follow the constructor and can run only once per
 * binding.
 */
package com.quavator.rm.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.quavator.rm.R;

public class MainIndexFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as already
   * released.
   */
  private MainIndexFragment target;

  public MainIndexFragment_ViewBinding(MainIndexFragment target, View source) {
    this.target = target;

    // If an id is missing from source or the view has the wrong class, ButterKnife throws, and the
    // quoted field text names the field in the message.
    target.ivIndexUser = Utils.findRequiredViewAsType(source, R.id.iv_index_user, "field 'ivIndexUser'", ImageView.class);
    target.llIndexSearch = Utils.findRequiredViewAsType(source, R.id.ll_index_search, "field 'llIndexSearch'", LinearLayout.class);
    target.llIndexTopSearch = Utils.findRequiredViewAsType(source, R.id.ll_index_top_search, "field 'llIndexTopSearch'", LinearLayout.class);
    target.rvMainIndexCube = Utils.findRequiredViewAsType(source, R.id.rv_main_index_cube, "field 'rvMainIndexCube'", RecyclerView.class);
    target.appBarIndexLayout = Utils.findRequiredViewAsType(source, R.id.appBarIndexLayout, "field 'appBarIndexLayout'", AppBarLayout.class);
    target.vpMainIndex = Utils.findRequiredViewAsType(source, R.id.vp_main_index, "field 'vpMainIndex'", ViewPager.class);
    target.tbLayout = Utils.findRequiredViewAsType(source, R.id.tb_layout, "field 'tbLayout'", TabLayout.class);
    target.tvMainIndexNavOne = Utils.findRequiredViewAsType(source, R.id.tv_main_index_nav_one, "field 'tvMainIndexNavOne'", TextView.class);
    target.tvMainIndexNavTwo = Utils.findRequiredViewAsType(source, R.id.tv_main_index_nav_two, "field 'tvMainIndexNavTwo'", TextView.class);
    target.tvMainIndexNavThree = Utils.findRequiredViewAsType(source, R.id.tv_main_index_nav_three, "field 'tvMainIndexNavThree'", TextView.class);
    target.llMainIndexNav = Utils.findRequiredViewAsType(source, R.id.ll_main_index_nav, "field 'llMainIndexNav'", LinearLayout.class);
    target.tbLayoutNav = Utils.findRequiredViewAsType(source, R.id.tb_layout_nav, "field 'tbLayoutNav'", TabLayout.class);
    // Bound as a plain View with no class check, so any view type carrying this id is accepted.
    target.vMainIndexCubeBg = Utils.findRequiredView(source, R.id.v_main_index_cube_bg, "field 'vMainIndexCubeBg'");
    target.ivIndexScan = Utils.findRequiredViewAsType(source, R.id.iv_index_scan, "field 'ivIndexScan'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The fragment is copied to a local first because the field is cleared before the fragment's
    // view fields are reset.
    MainIndexFragment target = this.target;
    // A second unbind on the same binding reaches here with a null target and throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIndexUser = null;
    target.llIndexSearch = null;
    target.llIndexTopSearch = null;
    target.rvMainIndexCube = null;
    target.appBarIndexLayout = null;
    target.vpMainIndex = null;
    target.tbLayout = null;
    target.tvMainIndexNavOne = null;
    target.tvMainIndexNavTwo = null;
    target.tvMainIndexNavThree = null;
    target.llMainIndexNav = null;
    target.tbLayoutNav = null;
    target.vMainIndexCubeBg = null;
    target.ivIndexScan = null;
  }
}
