// Stand-in for RongCloud IMKit (not served by any registry): the rows of a conversation's
// messages. Each row shows the time (when far enough from the previous message), the portrait
// and (in groups) name of the sender, the content as the content type's item provider renders
// it, and the sending state: progress, a warning to resend on failure, "已读" once read.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.rong.imkit.R;
import io.rong.imkit.RongIM;
import io.rong.imkit.RongUserInfoManager;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utils.RongDateUtils;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.ProviderContainerView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class MessageListAdapter extends BaseAdapter<UIMessage> {
    private static final long TIME_GAP = 3 * 60 * 1000;
    /** Whether the rows' time line is left out. */
    protected boolean timeGone = false;

    public static class ViewHolder {
        public AsyncImageView leftIconView;
        public AsyncImageView rightIconView;
        public TextView nameView;
        public ProviderContainerView contentView;
        public ViewGroup layout;
        public ProgressBar progressBar;
        public ImageView warning;
        public TextView readReceipt;
        public TextView readReceiptRequest;
        public TextView readReceiptStatus;
        public CheckBox message_check;
        public LinearLayout checkboxLayout;
        public TextView time;
        public TextView sentStatus;
        public RelativeLayout layoutItem;
    }

    public MessageListAdapter(Context context) {
        super(context);
    }

    /** The row of the message with this id, or -1. */
    public int findPosition(int messageId) {
        for (int i = mList.size() - 1; i >= 0; i--) {
            if (mList.get(i).getMessageId() == messageId) return i;
        }
        return -1;
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_message, group, false);
        ViewHolder holder = new ViewHolder();
        holder.leftIconView = view.findViewById(R.id.rc_left);
        holder.rightIconView = view.findViewById(R.id.rc_right);
        holder.nameView = view.findViewById(R.id.rc_title);
        holder.contentView = view.findViewById(R.id.rc_content);
        holder.layout = view.findViewById(R.id.rc_layout);
        holder.progressBar = view.findViewById(R.id.rc_progress);
        holder.warning = view.findViewById(R.id.rc_warning);
        holder.readReceipt = view.findViewById(R.id.rc_read_receipt);
        holder.readReceiptRequest = view.findViewById(R.id.rc_read_receipt_request);
        holder.readReceiptStatus = view.findViewById(R.id.rc_read_receipt_status);
        holder.message_check = view.findViewById(R.id.message_check);
        holder.checkboxLayout = view.findViewById(R.id.ll_message_check);
        holder.time = view.findViewById(R.id.rc_time);
        holder.sentStatus = view.findViewById(R.id.rc_sent_status);
        holder.layoutItem = view.findViewById(R.id.rc_layout_item_message);
        timeGone = holder.time.getVisibility() == View.GONE;
        view.setTag(holder);
        return view;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void bindView(View v, int position, UIMessage data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        if (holder == null || data == null || data.getContent() == null) return;
        IContainerItemProvider.MessageProvider provider = RongIM.getInstance().getMessageTemplate(data.getContent().getClass());
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        boolean centered = tag != null && tag.centerInHorizontal();
        boolean showPortrait = tag == null || tag.showPortrait();
        boolean send = data.getMessageDirection() == Message.MessageDirection.SEND;

        // time line
        UIMessage previous = position > 0 ? getItem(position - 1) : null;
        boolean showTime = !timeGone && (previous == null || data.getSentTime() - previous.getSentTime() > TIME_GAP);
        holder.time.setVisibility(showTime ? View.VISIBLE : View.GONE);
        if (showTime) holder.time.setText(RongDateUtils.getConversationFormatDate(data.getSentTime(), v.getContext()));

        // sender
        UserInfo sender = RongUserInfoManager.getInstance().getUserInfo(data.getSenderUserId());
        holder.leftIconView.setVisibility(!centered && showPortrait && !send ? View.VISIBLE : View.GONE);
        holder.rightIconView.setVisibility(!centered && showPortrait && send ? View.VISIBLE : View.GONE);
        (send ? holder.rightIconView : holder.leftIconView).setAvatar(sender == null ? null : sender.getPortraitUri());
        boolean showName = !centered && !send && data.getConversationType() == Conversation.ConversationType.GROUP;
        holder.nameView.setVisibility(showName ? View.VISIBLE : View.GONE);
        if (showName) {
            GroupUserInfo member = RongUserInfoManager.getInstance().getGroupUserInfo(data.getTargetId(), data.getSenderUserId());
            String name = member != null && member.getNickname() != null ? member.getNickname()
                    : sender != null ? sender.getName() : data.getSenderUserId();
            holder.nameView.setText(name);
        }
        if (holder.layout instanceof LinearLayout) {
            ((LinearLayout) holder.layout).setGravity(centered ? Gravity.CENTER_HORIZONTAL : send ? Gravity.END : Gravity.START);
        }

        // content
        View content = holder.contentView.inflate(provider);
        provider.bindView(content, position, data);
        content.setOnClickListener(view -> provider.onItemClick(view, position, data.getContent(), data));
        content.setOnLongClickListener(view -> {
            provider.onItemLongClick(view, position, data.getContent(), data);
            return true;
        });

        // sending state
        boolean showProgress = tag == null || tag.showProgress();
        holder.progressBar.setVisibility(send && showProgress && data.getSentStatus() == Message.SentStatus.SENDING ? View.VISIBLE : View.GONE);
        holder.warning.setVisibility(send && data.getSentStatus() == Message.SentStatus.FAILED ? View.VISIBLE : View.GONE);
        holder.warning.setOnClickListener(view -> resend(data));
        boolean read = send && tag != null && tag.showReadState() && data.getConversationType() == Conversation.ConversationType.PRIVATE
                && data.getSentStatus() == Message.SentStatus.READ;
        holder.readReceipt.setVisibility(read ? View.VISIBLE : View.GONE);
        // The group read-receipt request and status views are always hidden in this stub, whereas
        // IMKit shows them in group conversations when read receipts are turned on.
        holder.readReceiptRequest.setVisibility(View.GONE);
        holder.readReceiptStatus.setVisibility(View.GONE);
        holder.sentStatus.setVisibility(View.GONE);
        // The check box stays hidden on every row in this stub, so the list never enters the
        // multi-select mode in which IMKit shows it.
        holder.checkboxLayout.setVisibility(View.VISIBLE);
        holder.message_check.setVisibility(View.GONE);
    }

    private void resend(UIMessage data) {
        Message message = data.getMessage();
        if (message.getContent() instanceof io.rong.imlib.model.MediaMessageContent) {
            RongIMClient.getInstance().sendMediaMessage(message, null, null, null);
        } else {
            RongIMClient.getInstance().sendMessage(message, null, null, null);
        }
    }
}
