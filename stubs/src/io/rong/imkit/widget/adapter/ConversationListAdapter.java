// Stand-in for RongCloud IMKit (not served by any registry): the rows of the conversation list:
// portrait with unread badge, title, time, latest message summary, muted mark; pinned rows
// tinted.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.rong.imkit.R;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.utils.RongDateUtils;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imlib.model.Conversation;

public class ConversationListAdapter extends BaseAdapter<UIConversation> {

    public static class ViewHolder {
        public View layout;
        public AsyncImageView portrait;
        public TextView unreadCount;
        public TextView title;
        public TextView time;
        public TextView content;
        public ImageView notificationBlock;
    }

    public ConversationListAdapter(Context context) {
        super(context);
    }

    /** The row of the (not gathered) conversation, or -1. */
    public int findPosition(Conversation.ConversationType type, String targetId) {
        for (int i = 0; i < mList.size(); i++) {
            UIConversation c = mList.get(i);
            if (!c.getConversationGatherState() && c.getConversationType() == type && c.getConversationTargetId().equals(targetId)) {
                return i;
            }
        }
        return -1;
    }

    /** The row gathering the type's conversations, or -1. */
    public int findGatheredItem(Conversation.ConversationType type) {
        for (int i = 0; i < mList.size(); i++) {
            UIConversation c = mList.get(i);
            if (c.getConversationGatherState() && c.getConversationType() == type) return i;
        }
        return -1;
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_conversation, group, false);
        ViewHolder holder = new ViewHolder();
        holder.layout = view;
        holder.portrait = view.findViewById(R.id.rc_conversation_portrait);
        holder.unreadCount = view.findViewById(R.id.rc_unread_message);
        holder.title = view.findViewById(R.id.rc_conversation_title);
        holder.time = view.findViewById(R.id.rc_conversation_time);
        holder.content = view.findViewById(R.id.rc_conversation_content);
        holder.notificationBlock = view.findViewById(R.id.rc_conversation_msg_block);
        view.setTag(holder);
        return view;
    }

    @Override
    protected void bindView(View v, int position, UIConversation data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        if (holder == null || data == null) return;
        holder.layout.setBackgroundResource(data.isTop() ? R.color.rc_conversation_top_bg : android.R.color.transparent);
        holder.portrait.setAvatar(data.getIconUrl());
        holder.title.setText(data.getUIConversationTitle());
        holder.time.setText(data.getUIConversationTime() > 0 ? RongDateUtils.getConversationFormatDate(data.getUIConversationTime(), v.getContext()) : "");
        CharSequence content = data.getConversationContent();
        if (data.getMentionedCount() > 0) content = "[有人@我] " + content;
        holder.content.setText(content);
        int unread = data.getUnReadMessageCount();
        holder.unreadCount.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        holder.unreadCount.setText(unread > 99 ? "99+" : String.valueOf(unread));
        holder.notificationBlock.setVisibility(data.getNotificationStatus() == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB ? View.VISIBLE : View.GONE);
    }
}
