/*
 * Shows the IM kit's SubConversationListFragment in the layout's container; the fragment is added
 * in initData, and initView and onClick do nothing.
 */
package com.quavator.rm.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.quavator.rm.R;

import io.rong.imkit.fragment.SubConversationListFragment;

public class SubConversationListActivity extends BaseActivity {

    @Override
    protected int initLayout() {
        return R.layout.activity_sub_conversation_list;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // replace swaps out anything already in R.id.container, so calling initData again still
        // leaves one fragment.
        SubConversationListFragment fragment = new SubConversationListFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
    }
}
