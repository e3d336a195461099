// Stand-in for RongCloud IMKit (not served by any registry): a conversation as a row of the
// conversation list: title and portrait (from the kit's user and group info), latest message
// summary and time, unread count, pinned and muted state. A gathered row stands for all
// conversations of one type.
package io.rong.imkit.model;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;

import io.rong.imkit.RongIM;
import io.rong.imkit.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class UIConversation {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private String title;
    private Uri iconUrl = Uri.EMPTY;
    private long time;
    private boolean top;
    private int unreadCount;
    private int mentionedCount;
    private int latestMessageId;
    private MessageContent messageContent;
    private String senderId;
    private Message.SentStatus sentStatus;
    private Conversation.ConversationNotificationStatus notificationStatus = Conversation.ConversationNotificationStatus.NOTIFY;
    private boolean gathered;
    private Spannable content = new SpannableString("");

    public static UIConversation obtain(Context context, Conversation conversation, boolean gathered) {
        UIConversation ui = new UIConversation();
        ui.conversationType = conversation.getConversationType();
        ui.targetId = conversation.getTargetId();
        ui.gathered = gathered;
        ui.apply(context, conversation);
        ui.resolveTitle();
        return ui;
    }

    public static UIConversation obtain(Context context, Message message, boolean gathered) {
        UIConversation ui = new UIConversation();
        ui.conversationType = message.getConversationType();
        ui.targetId = message.getTargetId();
        ui.gathered = gathered;
        ui.updateConversation(context, message, gathered);
        return ui;
    }

    /** Takes the message as the row's latest, and the unread count and settings as they are now. */
    public void updateConversation(Context context, Message message, boolean gathered) {
        this.gathered = gathered;
        Conversation now = RongIMClient.getInstance().getConversationNow(message.getConversationType(), message.getTargetId());
        if (now != null) apply(context, now);
        latestMessageId = message.getMessageId();
        messageContent = message.getContent();
        senderId = message.getSenderUserId();
        sentStatus = message.getSentStatus();
        time = message.getSentTime();
        content = summary(context, message.getConversationType(), senderId, messageContent);
        resolveTitle();
    }

    /** Adds another conversation of a gathered type: newest message wins, unread counts add up. */
    public void gather(Context context, Conversation conversation) {
        unreadCount += conversation.getUnreadMessageCount();
        mentionedCount += conversation.getMentionedCount();
        if (conversation.getSentTime() > time) {
            int unread = unreadCount;
            int mentioned = mentionedCount;
            apply(context, conversation);
            unreadCount = unread;
            mentionedCount = mentioned;
        }
    }

    private void apply(Context context, Conversation c) {
        top = c.isTop();
        unreadCount = c.getUnreadMessageCount();
        mentionedCount = c.getMentionedCount();
        notificationStatus = c.getNotificationStatus();
        latestMessageId = c.getLatestMessageId();
        messageContent = c.getLatestMessage();
        senderId = c.getSenderUserId();
        sentStatus = c.getSentStatus();
        time = c.getSentTime();
        content = summary(context, c.getConversationType(), senderId, messageContent);
    }

    private void resolveTitle() {
        if (gathered) {
            title = typeTitle(conversationType);
            return;
        }
        if (conversationType == Conversation.ConversationType.GROUP) {
            Group group = RongUserInfoManager.getInstance().getGroupInfo(targetId);
            if (group != null) {
                title = group.getName();
                iconUrl = group.getPortraitUri() == null ? Uri.EMPTY : group.getPortraitUri();
            }
        } else {
            UserInfo user = RongUserInfoManager.getInstance().getUserInfo(targetId);
            if (user != null) {
                title = user.getName();
                iconUrl = user.getPortraitUri() == null ? Uri.EMPTY : user.getPortraitUri();
            }
        }
        if (title == null) title = conversationType == Conversation.ConversationType.SYSTEM ? "系统消息" : targetId;
    }

    static String typeTitle(Conversation.ConversationType type) {
        switch (type) {
            case GROUP:
                return "群聊";
            case SYSTEM:
                return "系统消息";
            case CUSTOMER_SERVICE:
                return "客服";
            default:
                return "单聊";
        }
    }

    /** The list's text for a message: its provider's summary, after the sender's name in a group. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Spannable summary(Context context, Conversation.ConversationType type, String senderId, MessageContent content) {
        if (content == null) return new SpannableString("");
        IContainerItemProvider.MessageProvider provider = RongIM.getInstance().getMessageTemplate(content.getClass());
        Spannable summary = provider.getContentSummary(context, content);
        if (summary == null) summary = new SpannableString("");
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        boolean withName = tag == null || tag.showSummaryWithName();
        if (withName && type == Conversation.ConversationType.GROUP && senderId != null
                && !senderId.equals(RongIMClient.getInstance().getCurrentUserId())) {
            UserInfo sender = RongUserInfoManager.getInstance().getUserInfo(senderId);
            if (sender != null && sender.getName() != null) summary = new SpannableString(sender.getName() + ": " + summary);
        }
        return summary;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return targetId;
    }

    public String getUIConversationTitle() {
        return title;
    }

    public void setUIConversationTitle(String title) {
        this.title = title;
    }

    public Uri getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(Uri iconUrl) {
        this.iconUrl = iconUrl == null ? Uri.EMPTY : iconUrl;
    }

    public long getUIConversationTime() {
        return time;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public int getUnReadMessageCount() {
        return unreadCount;
    }

    public int getMentionedCount() {
        return mentionedCount;
    }

    public int getLatestMessageId() {
        return latestMessageId;
    }

    public MessageContent getMessageContent() {
        return messageContent;
    }

    public String getConversationSenderId() {
        return senderId;
    }

    public Message.SentStatus getSentStatus() {
        return sentStatus;
    }

    public Conversation.ConversationNotificationStatus getNotificationStatus() {
        return notificationStatus;
    }

    public boolean getConversationGatherState() {
        return gathered;
    }

    public Spannable getConversationContent() {
        return content;
    }
}
