/*
 * After the kit binds a conversation row, hides its unread count, time, content and notification
 * block when showDetails is false, leaving the rest of the row as bound.
 */
package com.obrazo.capitalmanagement.ui.message.extra;

import android.content.Context;
import android.view.View;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;

/**
 * 会话列表的行；showDetails 为 false 时只显示头像和名称（如选择转发对象）
 */
public class NewConversationListAdapter extends ConversationListAdapter {

    private final boolean showDetails;

    public NewConversationListAdapter(Context context, boolean showDetails) {
        super(context);
        this.showDetails = showDetails;
    }

    @Override
    protected void bindView(View v, int position, UIConversation data) {
        super.bindView(v, position, data);
        ViewHolder holder = (ViewHolder) v.getTag();
        // With showDetails true, or no holder on the view, the row is left exactly as the base
        // bound it.
        if (holder == null || showDetails) {
            return;
        }
        holder.unreadCount.setVisibility(View.GONE);
        holder.time.setVisibility(View.GONE);
        holder.content.setVisibility(View.GONE);
        holder.notificationBlock.setVisibility(View.GONE);
    }
}
