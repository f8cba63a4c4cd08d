package com.quavator.rm.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.quavator.rm.R;

public class MainIndexFragment_ViewBinding implements Unbinder {
  private MainIndexFragment target;

  public MainIndexFragment_ViewBinding(MainIndexFragment target, View source) {
    this.target = target;

    target.ivIndexUser = b_2.a(source, R.id.iv_index_user, "field 'ivIndexUser'", ImageView.class);
    target.llIndexSearch = b_2.a(source, R.id.ll_index_search, "field 'llIndexSearch'", LinearLayout.class);
    target.llIndexTopSearch = b_2.a(source, R.id.ll_index_top_search, "field 'llIndexTopSearch'", LinearLayout.class);
    target.rvMainIndexCube = b_2.a(source, R.id.rv_main_index_cube, "field 'rvMainIndexCube'", RecyclerView.class);
    target.appBarIndexLayout = b_2.a(source, R.id.appBar_index_Layout, "field 'appBarIndexLayout'", AppBarLayout.class);
    target.vpMainIndex = b_2.a(source, R.id.vp_main_index, "field 'vpMainIndex'", ViewPager.class);
    target.tbLayout = b_2.a(source, R.id.tb_layout, "field 'tbLayout'", TabLayout.class);
    target.tvMainIndexNavOne = b_2.a(source, R.id.tv_main_index_nav_one, "field 'tvMainIndexNavOne'", TextView.class);
    target.tvMainIndexNavTwo = b_2.a(source, R.id.tv_main_index_nav_two, "field 'tvMainIndexNavTwo'", TextView.class);
    target.tvMainIndexNavThree = b_2.a(source, R.id.tv_main_index_nav_three, "field 'tvMainIndexNavThree'", TextView.class);
    target.llMainIndexNav = b_2.a(source, R.id.ll_main_index_nav, "field 'llMainIndexNav'", LinearLayout.class);
    target.tbLayoutNav = b_2.a(source, R.id.tb_layout_nav, "field 'tbLayoutNav'", TabLayout.class);
    target.vMainIndexCubeBg = b_2.a(source, R.id.v_main_index_cube_bg, "field 'vMainIndexCubeBg'");
    target.ivIndexScan = b_2.a(source, R.id.iv_index_scan, "field 'ivIndexScan'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainIndexFragment target = this.target;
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
