/*
 * Swaps RongIM's default message list adapter for SecretMessageAdapter, so this conversation
 * screen renders its messages through that adapter.
 */
package com.obrazo.capitalmanagement.ui.message.extra;

import android.content.Context;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.widget.adapter.MessageListAdapter;

/**
 * 单聊和名聊（只有两个人的秘密群聊）的消息列表与输入栏：收到的消息不显示发送者昵称
 */
public class SecretConversationFragment extends ConversationFragment {

    @Override
    public MessageListAdapter onResolveAdapter(Context context) {
        return new SecretMessageAdapter(context);
    }
}
