package com.quavator.rm.fragment;

import io.rong.imkit.fragment.ConversationFragment;

/**
 * 会话页（ConversationActivity 中的消息列表与输入栏）
 */
public class MyConversationFragment extends ConversationFragment {
}
