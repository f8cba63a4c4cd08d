package com.quavator.rm.fragment;

import io.rong.imkit.fragment.ConversationListFragment;

/**
 * 主界面“消息”页：单聊与群聊会话列表
 */
public class MainConversationListFragment extends ConversationListFragment {

    public static MainConversationListFragment newInstance() {
        return new MainConversationListFragment();
    }
}
