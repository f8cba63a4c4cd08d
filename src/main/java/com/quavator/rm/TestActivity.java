/*
 * Hosts a single TestFragment in a FrameLayout. initLayout names the activity_search layout,
 * initView adds a new TestFragment to fl_fragment, and start opens the activity from any other
 * Activity. onClick and initData do nothing.
 */
package com.quavator.rm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavator.rm.fragment.TestFragment;
import com.quavator.rm.ui.BaseActivity;

public class TestActivity extends BaseActivity {

    @BindView(R.id.fl_fragment)
    FrameLayout flFragment;
    @Override
    public void initView() {
        // Uses add rather than replace, so the fragment goes into the container next to anything
        // already in it.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fl_fragment, TestFragment.newInstance())
                .commit();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_search;
    }

    @Override
    public void initData() {

    }

    public static void start(Activity activity) {
        // Uses an explicit Intent with no extras, so the activity needs no input.
        activity.startActivity(new Intent(activity, TestActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views; flFragment stays null until this
        // call runs.
        ButterKnife.bind(this);
    }
}
