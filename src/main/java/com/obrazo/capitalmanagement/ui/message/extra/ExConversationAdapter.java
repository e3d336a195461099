/*
 * Extends the kit's message list binding. After the base binds a row, a received message has its
 * sender name hidden when showNickName is false; sent messages are left as bound.
 */
package com.obrazo.capitalmanagement.ui.message.extra;

import android.content.Context;
import android.view.View;

import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.model.Message;

/**
 * 群聊消息列表：按群设置（显示群成员昵称）决定收到的消息是否显示发送者昵称
 */
public class ExConversationAdapter extends MessageListAdapter {

    private boolean showNickName;

    public ExConversationAdapter(Context context) {
        // Nicknames are shown by default.
        this(context, true);
    }

    public ExConversationAdapter(Context context, boolean showNickName) {
        super(context);
        this.showNickName = showNickName;
    }

    public void setShowNickName(boolean showNickName) {
        this.showNickName = showNickName;
        // Rebinds every row so the change also reaches messages already on screen.
        notifyDataSetChanged();
    }

    public boolean isShowNickName() {
        return showNickName;
    }

    @Override
    protected void bindView(View v, int position, UIMessage data) {
        super.bindView(v, position, data);
        ViewHolder holder = (ViewHolder) v.getTag();
        // A row without a ViewHolder tag is left as the base bound it.
        if (holder != null && !showNickName && data.getMessageDirection() == Message.MessageDirection.RECEIVE) {
            holder.nameView.setVisibility(View.GONE);
        }
    }
}
