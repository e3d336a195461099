// Stand-in for RongCloud IMKit (not served by any registry): the kit's entry. It starts the
// IM client (RongIMClient), keeps the message templates (item providers) and the app's user and
// group info providers, opens conversations through rong://<package>/... URIs (handled by the
// app's activities), and turns every change the client reports into events on the kit's event
// bus (RongContext), plus a notification for a new message outside the open conversation.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.rong.imkit.model.Event;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.MediaMessageItemProvider;
import io.rong.imkit.widget.provider.NotificationMessageItemProvider;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.FileMessage;
import io.rong.message.GIFMessage;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.SightMessage;
import io.rong.message.VoiceMessage;
import io.rong.push.PushManager;
import io.rong.push.PushType;
import io.rong.push.notification.PushNotificationMessage;

public class RongIM {

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface GroupUserInfoProvider {
        GroupUserInfo getGroupUserInfo(String groupId, String userId);
    }

    public interface IGroupMembersProvider {
        void getGroupMembers(String groupId, IGroupMemberCallback callback);
    }

    public interface IGroupMemberCallback {
        void onGetGroupMembersResult(List<UserInfo> members);
    }

    private static final RongIM INSTANCE = new RongIM();
    private static Context context;
    private static volatile String openConversation;
    private final Map<Class<?>, IContainerItemProvider.MessageProvider<?>> templates = new ConcurrentHashMap<>();
    private final IContainerItemProvider.MessageProvider<?> fallback = new NotificationMessageItemProvider();
    private IGroupMembersProvider groupMembersProvider;

    private RongIM() {
        templates.put(io.rong.message.TextMessage.class, new TextMessageItemProvider());
        // One template here draws image, GIF, sight, voice and file messages alike, whereas IMKit
        // registers a separate item provider for each of these types.
        IContainerItemProvider.MessageProvider<?> media = new MediaMessageItemProvider();
        for (Class<?> type : new Class[]{ImageMessage.class, GIFMessage.class, SightMessage.class, VoiceMessage.class, FileMessage.class}) {
            templates.put(type, media);
        }
        // These notices share the plain fallback here, whereas IMKit has its own item providers
        // for information, group and contact notifications.
        for (Class<?> type : new Class[]{InformationNotificationMessage.class, GroupNotificationMessage.class, ContactNotificationMessage.class}) {
            templates.put(type, fallback);
        }
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, String appKey) {
        RongIM.context = context.getApplicationContext();
        RongIMClient.init(context, appKey);
        RongIMClient.setLocalChangeListener(new KitListener());
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.registerMessageType(type);
    }

    /** The provider renders messages of the content type its ProviderTag names. */
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider<?> provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) throw new IllegalArgumentException(provider.getClass().getName() + " has no @ProviderTag");
        INSTANCE.templates.put(tag.messageContent(), provider);
    }

    /** The provider for a content type (or its nearest registered superclass); notices and unknown types get a plain line. */
    public IContainerItemProvider.MessageProvider<?> getMessageTemplate(Class<?> type) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            IContainerItemProvider.MessageProvider<?> provider = templates.get(c);
            if (provider != null) return provider;
        }
        // A type with no template gets the plain notice line here, whereas IMKit draws it with its
        // own unknown-message template.
        return fallback;
    }

    /** The app's listener for received messages (the kit's own handling goes on regardless). */
    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    // ---- user and group info

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        RongUserInfoManager.getInstance().userInfoProvider = provider;
        RongUserInfoManager.getInstance().cacheUsers = isCacheUserInfo;
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        RongUserInfoManager.getInstance().groupInfoProvider = provider;
        RongUserInfoManager.getInstance().cacheGroups = isCacheGroupInfo;
    }

    public static void setGroupUserInfoProvider(GroupUserInfoProvider provider, boolean isCacheGroupUserInfo) {
        RongUserInfoManager.getInstance().groupUserInfoProvider = provider;
        RongUserInfoManager.getInstance().cacheMembers = isCacheGroupUserInfo;
    }

    public void setGroupMembersProvider(IGroupMembersProvider provider) {
        groupMembersProvider = provider;
    }

    public IGroupMembersProvider getGroupMembersProvider() {
        return groupMembersProvider;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        RongUserInfoManager.getInstance().setUserInfo(userInfo);
    }

    public void refreshGroupInfoCache(Group group) {
        RongUserInfoManager.getInstance().setGroupInfo(group);
    }

    public void refreshGroupUserInfoCache(GroupUserInfo groupUserInfo) {
        RongUserInfoManager.getInstance().setGroupUserInfo(groupUserInfo);
    }

    // ---- opening screens (rong://<package>/... URIs the app's activities handle)

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        startConversation(context, type, targetId, title, 0);
    }

    /** Opens the conversation at the message sent at fixedMsgSentTime (0: at the latest). */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title, long fixedMsgSentTime) {
        Uri.Builder uri = base(context).appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title == null ? "" : title);
        if (fixedMsgSentTime > 0) uri.appendQueryParameter("time", String.valueOf(fixedMsgSentTime));
        start(context, uri.build());
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetUserId, title);
    }

    public void startGroupChat(Context context, String targetGroupId, String title) {
        startConversation(context, Conversation.ConversationType.GROUP, targetGroupId, title);
    }

    /** Opens the conversation list; the map names the types shown (by URI name) and whether each is gathered into one row. */
    public void startConversationList(Context context, Map<String, Boolean> supportedConversation) {
        Uri.Builder uri = base(context).appendPath("conversationlist");
        if (supportedConversation != null) {
            for (Map.Entry<String, Boolean> e : supportedConversation.entrySet()) {
                uri.appendQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        start(context, uri.build());
    }

    /** Opens the list of one gathered type's conversations. */
    public void startSubConversationList(Context context, Conversation.ConversationType type) {
        start(context, base(context).appendPath("subconversationlist").appendQueryParameter("type", type.getName()).build());
    }

    private static Uri.Builder base(Context context) {
        return Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon();
    }

    private static void start(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // ---- messages (see RongIMClient)

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        // Sending goes straight to the client here. IMKit's RongIM first passes the message
        // through the send listener that the app sets with setSendMessageListener, and this stub
        // has no such listener.
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, callback);
    }

    public void sendMediaMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMediaMessageCallback callback) {
        RongIMClient.getInstance().sendMediaMessage(message, pushContent, pushData, callback);
    }

    public void getHistoryMessages(Conversation.ConversationType type, String targetId, String objectName, int oldestMessageId,
                                   int count, RongIMClient.ResultCallback<List<Message>> callback) {
        RongIMClient.getInstance().getHistoryMessages(type, targetId, objectName, oldestMessageId, count, callback);
    }

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, long sentTime, RongIMClient.ResultCallback<Message> callback) {
        RongIMClient.getInstance().insertOutgoingMessage(type, targetId, sentStatus, content, sentTime, callback);
    }

    public void deleteMessages(int[] messageIds, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().deleteMessages(messageIds, callback);
    }

    public void downloadMediaMessage(Message message, IRongCallback.IDownloadMediaMessageCallback callback) {
        RongIMClient.getInstance().downloadMediaMessage(message, callback);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessages(type, targetId, callback);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().removeConversation(type, targetId, callback);
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return RongIMClient.getInstance().getCurrentConnectionStatus();
    }

    public void disconnect() {
        RongIMClient.getInstance().disconnect();
    }

    public void logout() {
        RongIMClient.getInstance().logout();
        RongUserInfoManager.getInstance().clear();
    }

    /** The conversation on screen (its new messages do not notify); null when none. */
    public static void setOpenConversation(Conversation.ConversationType type, String targetId) {
        openConversation = type == null ? null : type.getValue() + ":" + targetId;
    }

    // ---- the client's changes, as kit events

    private static final class KitListener implements RongIMClient.LocalChangeListener {
        private RongEventBus bus() {
            return RongContext.getInstance().getEventBus();
        }

        @Override
        public void onMessageReceived(Message message, int left) {
            bus().post(new Event.OnReceiveMessageEvent(message, left));
            notifyIfNeeded(message);
        }

        @Override
        public void onMessageChanged(Message message) {
            bus().post(new Event.MessageChangedEvent(message));
        }

        @Override
        public void onMessagesDeleted(int[] messageIds) {
            bus().post(new Event.MessageDeleteEvent(messageIds));
        }

        @Override
        public void onConversationChanged(Conversation.ConversationType type, String targetId) {
            bus().post(new Event.ConversationChangedEvent(type, targetId));
        }

        @Override
        public void onConnectionStatusChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
            bus().post(new Event.ConnectEvent(status));
        }

        private void notifyIfNeeded(Message message) {
            MessageTag tag = message.getContent().getClass().getAnnotation(MessageTag.class);
            if (context == null || tag == null || (tag.flag() & MessageTag.ISCOUNTED) == 0) return;
            Conversation.ConversationType type = message.getConversationType();
            if ((type.getValue() + ":" + message.getTargetId()).equals(openConversation)) return;
            // The notification shows here whenever a different conversation is on screen. IMKit,
            // while the app is in the foreground, only plays a sound and posts the notification
            // when the app is in the background.
            if (!RongIMClient.getInstance().shouldNotify(type, message.getTargetId())) return;
            String title;
            if (type == Conversation.ConversationType.GROUP) {
                Group group = RongUserInfoManager.getInstance().getGroupInfo(message.getTargetId());
                title = group != null ? group.getName() : message.getTargetId();
            } else {
                UserInfo user = RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
                title = user != null ? user.getName() : message.getSenderUserId();
            }
            CharSequence text = UIConversation.summary(context, type, message.getSenderUserId(), message.getContent());
            PushManager.getInstance().showNotification(context, PushType.RONG, PushNotificationMessage.obtain(message.getObjectName(),
                    PushNotificationMessage.PushSourceType.LOCAL_MESSAGE, type.getName(), message.getTargetId(),
                    message.getSenderUserId(), title, text.toString()));
        }
    }
}
