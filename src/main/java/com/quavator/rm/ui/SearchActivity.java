/*
 * Hosts a SearchFragment in the fl_fragment container, configured from intent extras written by
 * the two start helpers. The helpers differ only in whether a "match" string is passed; without it
 * getStringExtra yields null for the fragment. initView adds the fragment only when the container
 * is empty, so a recreated activity keeps its restored fragment rather than stacking a second one.
 */
package com.quavator.rm.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.quavator.rm.R;
import com.quavator.rm.fragment.SearchFragment;

public class SearchActivity extends BaseActivity {
    public FragmentManager mManager;

    @BindView(R.id.fl_fragment)
    FrameLayout flFragment;

    public static void start(Activity context, int type, boolean showRecent, boolean showAll, boolean showSearch) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("showRecent", showRecent);
        intent.putExtra("showAll", showAll);
        intent.putExtra("showSearch", showSearch);
        context.startActivity(intent);
    }



    /**
     * Same as the other overload, but also passes a match string that the fragment receives as its
     * first argument.
     */
    public static void start(Activity context, int type, boolean showRecent, String match, boolean showAll, boolean showSearch) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("showRecent", showRecent);
        intent.putExtra("match", match);
        intent.putExtra("showAll", showAll);
        intent.putExtra("showSearch", showSearch);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        int type = getIntent().getIntExtra("type", 0);
        // The "showAll" extra is read into isFirst and defaults to true when absent, while
        // showRecent and showSearch default to false.
        boolean isFirst = getIntent().getBooleanExtra("showAll", true);
        boolean showRecent = getIntent().getBooleanExtra("showRecent", false);
        boolean showSearch = getIntent().getBooleanExtra("showSearch", false);

        SearchFragment searchFragment = SearchFragment.newInstance(getIntent().getStringExtra("match"), type, isFirst, showRecent, showSearch);
        mManager = getSupportFragmentManager();
        // A new fragment is built on every call but committed only when the container holds none.
        if (mManager.findFragmentById(R.id.fl_fragment) == null) {
            mManager.beginTransaction()
                    .add(R.id.fl_fragment, searchFragment).commit();
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_search;
    }

    @Override
    public void initData() {

    }
}
