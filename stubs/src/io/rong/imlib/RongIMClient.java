// Stand-in for RongCloud IMLib (not served by any registry): the IM client. It connects with a
// token the backend stand-in issued, sends messages to the IM server (stubs/server, see
// ImServerApi), fetches the connected user's new messages by polling, and keeps messages and
// conversations on this device (MessageStore): history, unread counts, read state (read
// receipts in private chats), typing status, blocking, quiet hours and media upload/download.
// Callbacks run on the main thread.
package io.rong.imlib;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import io.rong.common.RLog;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MediaMessageContent;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.SearchConversationResult;
import io.rong.imlib.typingmessage.TypingStatus;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.FileMessage;
import io.rong.message.GIFMessage;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import org.json.JSONArray;
import org.json.JSONObject;

public class RongIMClient {

    /**
     * The real SDK's ErrorCode has many more constants than the few defined in this stub, so
     * valueOf here gives UNKNOWN for any number the real enum would name.
     */
    public enum ErrorCode {
        UNKNOWN(-1, "unknown"), IPC_DISCONNECT(-2, "not connected to the IM server"),
        REJECTED_BY_BLACKLIST(405, "rejected: the receiver blocked the sender"),
        NOT_IN_GROUP(22406, "not in the group"),
        RC_NET_CHANNEL_INVALID(30001, "connection unavailable"), RC_NET_UNAVAILABLE(30002, "network unavailable"),
        RC_MSG_SEND_FAIL(30008, "send failed"), RC_CONN_USER_OR_PASSWD_ERROR(31004, "token incorrect"),
        PARAMETER_ERROR(33003, "parameter error"), RC_MEDIA_EXCEPTION(34002, "media file unavailable");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }

        public static ErrorCode valueOf(int code) {
            for (ErrorCode c : values()) {
                if (c.value == code) return c;
            }
            return UNKNOWN;
        }

        static ErrorCode fromServer(String code) {
            try {
                ErrorCode c = valueOf(Integer.parseInt(code));
                return c == UNKNOWN ? RC_MSG_SEND_FAIL : c;
            } catch (NumberFormatException e) {
                return RC_MSG_SEND_FAIL;
            }
        }
    }

    public enum BlacklistStatus {
        IN_BLACK_LIST(0), NOT_IN_BLACK_LIST(1);

        private final int value;

        BlacklistStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        /** The token is unknown to the IM server (expired or never issued): get a new one. */
        public abstract void onTokenIncorrect();
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1, "network unavailable"), CONNECTED(0, "connected"), CONNECTING(1, "connecting"),
            DISCONNECTED(2, "disconnected"), KICKED_OFFLINE_BY_OTHER_CLIENT(3, "signed in elsewhere"),
            TOKEN_INCORRECT(4, "token incorrect"), SERVER_INVALID(5, "server invalid");

            private final int value;
            private final String message;

            ConnectionStatus(int value, String message) {
                this.value = value;
                this.message = message;
            }

            public int getValue() {
                return value;
            }

            public String getMessage() {
                return message;
            }
        }

        void onChanged(ConnectionStatus status);
    }

    public interface OnReceiveMessageListener {
        /** left: how many more messages of this fetch follow. */
        boolean onReceived(Message message, int left);
    }

    public interface TypingStatusListener {
        /** typingStatusSet is empty when the other side stopped typing. */
        void onTypingStatusChanged(Conversation.ConversationType type, String targetId, Collection<TypingStatus> typingStatusSet);
    }

    /** What the IM kit listens to: every change of local messages and conversations, whoever made it. */
    public interface LocalChangeListener {
        void onMessageReceived(Message message, int left);

        void onMessageChanged(Message message);

        void onMessagesDeleted(int[] messageIds);

        void onConversationChanged(Conversation.ConversationType type, String targetId);

        void onConnectionStatusChanged(ConnectionStatusListener.ConnectionStatus status);
    }

    static final String TYPING_STATUS = "RC:TypSts";
    static final String READ_RECEIPT = "RC:ReadNtf";
    private static final long TYPING_TIMEOUT = 6000;
    private static final String TAG = "RongIMClient";

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Map<String, Class<? extends MessageContent>> TYPES = new ConcurrentHashMap<>();
    private static final Map<String, Integer> FLAGS = new ConcurrentHashMap<>();
    private static OnReceiveMessageListener receiveListener;
    private static ConnectionStatusListener connectionStatusListener;
    private static TypingStatusListener typingStatusListener;
    private static LocalChangeListener localChangeListener;

    static {
        for (Class<? extends MessageContent> type : new Class[]{TextMessage.class, ImageMessage.class, SightMessage.class,
                GIFMessage.class, VoiceMessage.class, FileMessage.class, ContactNotificationMessage.class,
                GroupNotificationMessage.class, InformationNotificationMessage.class}) {
            registerMessageType(type);
        }
    }

    private final ScheduledExecutorService io = new ScheduledThreadPoolExecutor(1, r -> {
        Thread t = new Thread(r, "rong-im");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, TypingStatus> typing = new ConcurrentHashMap<>();
    private final Map<String, Long> typingSent = new ConcurrentHashMap<>();
    private Context context;
    private String appKey;
    private volatile String token;
    private volatile String currentUserId;
    private volatile MessageStore store;
    private volatile ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private volatile int session;
    private long pollDelay = 1000;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, String appKey) {
        Context app = context.getApplicationContext();
        if (INSTANCE.context != null && INSTANCE.context != app) INSTANCE.logout();
        INSTANCE.context = app;
        INSTANCE.appKey = appKey;
    }

    /** Registers a message type: its MessageTag names it, and a constructor taking the encoded bytes reads it. */
    public static void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        TYPES.put(tag.value(), type);
        FLAGS.put(tag.value(), tag.flag());
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    public static void setTypingStatusListener(TypingStatusListener listener) {
        typingStatusListener = listener;
    }

    public static void setLocalChangeListener(LocalChangeListener listener) {
        localChangeListener = listener;
    }

    // ---- connection

    /** Connects as the user the token was issued to; the callback gets that user's id. */
    public static RongIMClient connect(String token, ConnectCallback callback) {
        INSTANCE.doConnect(token, callback);
        return INSTANCE;
    }

    private void doConnect(String token, ConnectCallback callback) {
        if (token == null || token.isEmpty()) {
            setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            if (callback != null) main(callback::onTokenIncorrect);
            return;
        }
        final int mySession = ++session;
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        io.execute(() -> {
            try {
                JSONObject data = (JSONObject) ImServerApi.post("connect", new JSONObject().put("token", token));
                String userId = data.getString("userId");
                if (mySession != session) return;
                if (store == null || !store.userId.equals(userId)) {
                    if (store != null) store.close();
                    store = new MessageStore(context, userId);
                }
                this.token = token;
                currentUserId = userId;
                setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                pollDelay = 1000;
                io.execute(() -> poll(mySession));
                if (callback != null) main(() -> callback.onSuccess(userId));
            } catch (ImServerApi.ApiException e) {
                setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
                if (callback != null) main(callback::onTokenIncorrect);
            } catch (Exception e) {
                RLog.e(TAG, "connect", e);
                setStatus(ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE);
                if (callback != null) main(() -> callback.onError(ErrorCode.RC_NET_UNAVAILABLE));
            }
        });
    }

    /** Stops receiving; the local messages stay. */
    public void disconnect() {
        session++;
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    /** Disconnects and forgets the user. */
    public void logout() {
        disconnect();
        token = null;
        currentUserId = null;
        MessageStore old = store;
        store = null;
        if (old != null) io.execute(old::close);
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus newStatus) {
        if (status == newStatus) return;
        status = newStatus;
        main(() -> {
            if (connectionStatusListener != null) connectionStatusListener.onChanged(newStatus);
            if (localChangeListener != null) localChangeListener.onConnectionStatusChanged(newStatus);
        });
    }

    // ---- receiving

    private void poll(int mySession) {
        if (mySession != session || store == null) return;
        boolean received = false;
        try {
            long after = parseLong(store.meta("seq"));
            JSONObject data = (JSONObject) ImServerApi.post("pull", new JSONObject().put("token", token).put("after", after));
            JSONArray messages = data.optJSONArray("messages");
            if (mySession != session) return;
            int count = messages == null ? 0 : messages.length();
            for (int i = 0; i < count; i++) {
                receive(messages.getJSONObject(i), count - 1 - i);
            }
            store.meta("seq", String.valueOf(data.optLong("seq", after)));
            received = count > 0;
            setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        } catch (ImServerApi.ApiException e) {
            RLog.e(TAG, "pull: " + e.getMessage());
            if ("31004".equals(e.code)) {
                setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
                return;
            }
        } catch (Exception e) {
            RLog.e(TAG, "pull: " + e);
            setStatus(ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE);
        }
        // Soon again after activity, backing off to 8 s while nothing comes.
        pollDelay = received ? 1000 : Math.min(pollDelay * 2, 8000);
        io.schedule(() -> poll(mySession), pollDelay, TimeUnit.MILLISECONDS);
    }

    /** Polls at once (after this user sent something, an answer may follow). */
    private void pollSoon() {
        pollDelay = 1000;
    }

    private void receive(JSONObject w, int left) throws Exception {
        String objectName = w.optString("objectName");
        Conversation.ConversationType type = Conversation.ConversationType.setValue(w.optInt("conversationType"));
        String targetId = w.optString("targetId");
        String sender = w.optString("senderUserId");
        long sentTime = w.optLong("sentTime");
        JSONObject body = new JSONObject(w.optString("content", "{}"));
        if (TYPING_STATUS.equals(objectName)) {
            onTyping(type, targetId, new TypingStatus(sender, body.optString("typingContentType"), sentTime));
            return;
        }
        if (READ_RECEIPT.equals(objectName)) {
            if (store.markSentRead(type, targetId, body.optLong("lastMessageSendTime")) > 0) conversationChanged(type, targetId);
            return;
        }
        if (store.hasUid(w.optString("uid"))) return;
        MessageContent content = decode(objectName, w.optString("content", "{}").getBytes("UTF-8"));
        if (content == null) {
            RLog.w(TAG, "unregistered message type " + objectName);
            return;
        }
        content.setDestructTime(w.optLong("destructTime"));
        if (w.has("mentionedInfo")) content.setMentionedInfo(MentionedInfo.fromJson(w.optJSONObject("mentionedInfo")));
        Message m = Message.obtain(targetId, type, content);
        m.setUId(w.optString("uid"));
        m.setObjectName(objectName);
        m.setMessageDirection(Message.MessageDirection.RECEIVE);
        m.setSenderUserId(sender);
        m.setSentTime(sentTime);
        m.setReceivedTime(System.currentTimeMillis());
        m.setSentStatus(Message.SentStatus.RECEIVED);
        m.setExtra(w.optString("extra", null));
        writeThumbnail(m);
        if (content instanceof MediaMessageContent && ((MediaMessageContent) content).downloadsOnReceipt()) {
            try {
                download(m);
            } catch (Exception e) {
                RLog.e(TAG, "download on receipt: " + e);
            }
        }
        if (typing.remove(typingKey(type, targetId)) != null) postTyping(type, targetId);
        if ((flagOf(objectName) & MessageTag.ISPERSISTED) != 0) store.insert(m);
        main(() -> {
            if (localChangeListener != null) localChangeListener.onMessageReceived(m, left);
            if (receiveListener != null) receiveListener.onReceived(m, left);
        });
    }

    static int flagOf(String objectName) {
        Integer flag = objectName == null ? null : FLAGS.get(objectName);
        return flag == null ? MessageTag.NONE : flag;
    }

    /** Reads an encoded body of a registered type; null for an unknown type. */
    static MessageContent decode(String objectName, byte[] data) {
        Class<? extends MessageContent> type = objectName == null ? null : TYPES.get(objectName);
        if (type == null) return null;
        try {
            Constructor<? extends MessageContent> c = type.getConstructor(byte[].class);
            return c.newInstance((Object) data);
        } catch (NoSuchMethodException e) {
            try {
                Parcel empty = Parcel.obtain();
                try {
                    return type.getConstructor(Parcel.class).newInstance(empty);
                } finally {
                    empty.recycle();
                }
            } catch (Exception e2) {
                RLog.e(TAG, "cannot read " + objectName, e2);
                return null;
            }
        } catch (Exception e) {
            RLog.e(TAG, "cannot read " + objectName, e);
            return null;
        }
    }

    // ---- typing

    /** Tells the other side of a private chat that this user is typing a message of the given type (at most every 6 s). */
    public void sendTypingStatus(Conversation.ConversationType type, String targetId, String typingContentType) {
        if (type != Conversation.ConversationType.PRIVATE || token == null) return;
        String key = typingKey(type, targetId);
        long now = System.currentTimeMillis();
        Long last = typingSent.get(key);
        if (last != null && now - last < TYPING_TIMEOUT) return;
        typingSent.put(key, now);
        final String myToken = token;
        io.execute(() -> {
            try {
                ImServerApi.post("send", wire(myToken, type, targetId, TYPING_STATUS,
                        new JSONObject().put("typingContentType", typingContentType).toString()));
            } catch (Exception e) {
                RLog.e(TAG, "typing status: " + e);
            }
        });
    }

    private void onTyping(Conversation.ConversationType type, String targetId, TypingStatus status) {
        String key = typingKey(type, targetId);
        typing.put(key, status);
        postTyping(type, targetId);
        io.schedule(() -> {
            if (typing.remove(key, status)) postTyping(type, targetId);
        }, TYPING_TIMEOUT, TimeUnit.MILLISECONDS);
    }

    private void postTyping(Conversation.ConversationType type, String targetId) {
        TypingStatus status = typing.get(typingKey(type, targetId));
        Collection<TypingStatus> set = status == null ? Collections.emptyList() : Collections.singletonList(status);
        main(() -> {
            if (typingStatusListener != null) typingStatusListener.onTypingStatusChanged(type, targetId, set);
        });
    }

    private static String typingKey(Conversation.ConversationType type, String targetId) {
        return type.getValue() + ":" + targetId;
    }

    // ---- sending

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        send(message, pushContent, pushData, callback);
    }

    /** Sends a message with a file: the file is uploaded first (progress reported), then the message. */
    public void sendMediaMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMediaMessageCallback callback) {
        send(message, pushContent, pushData, callback);
    }

    private void send(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        final String myToken = token;
        final MessageStore myStore = store;
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSenderUserId(currentUserId);
        message.setSentTime(System.currentTimeMillis());
        message.setSentStatus(Message.SentStatus.SENDING);
        message.setObjectName(message.getObjectName());
        if (myToken == null || myStore == null || message.getContent() == null) {
            message.setSentStatus(Message.SentStatus.FAILED);
            ErrorCode code = message.getContent() == null ? ErrorCode.PARAMETER_ERROR : ErrorCode.IPC_DISCONNECT;
            if (callback != null) main(() -> callback.onError(message, code));
            return;
        }
        io.execute(() -> {
            boolean persisted = (flagOf(message.getObjectName()) & MessageTag.ISPERSISTED) != 0;
            // A message sent again (after a failure) keeps its stored row.
            if (persisted && message.getMessageId() > 0) myStore.update(message);
            else if (persisted) myStore.insert(message);
            main(() -> {
                if (callback != null) callback.onAttached(message);
            });
            messageChanged(message);
            try {
                MessageContent content = message.getContent();
                if (content instanceof MediaMessageContent) upload(message, callback);
                JSONObject w = wire(myToken, message.getConversationType(), message.getTargetId(), message.getObjectName(),
                        new String(content.encode(), "UTF-8"));
                w.put("destructTime", content.getDestructTime());
                if (content.getMentionedInfo() != null) w.put("mentionedInfo", content.getMentionedInfo().toJson());
                if (pushContent != null) w.put("pushContent", pushContent);
                if (pushData != null) w.put("pushData", pushData);
                if (message.getExtra() != null) w.put("extra", message.getExtra());
                JSONObject data = (JSONObject) ImServerApi.post("send", w);
                message.setUId(data.optString("uid"));
                message.setSentTime(data.optLong("sentTime", message.getSentTime()));
                message.setSentStatus(Message.SentStatus.SENT);
                if (persisted) myStore.update(message);
                pollSoon();
                main(() -> {
                    if (callback != null) callback.onSuccess(message);
                });
            } catch (ImServerApi.ApiException e) {
                failed(message, persisted, myStore, ErrorCode.fromServer(e.code), callback);
            } catch (IOException e) {
                failed(message, persisted, myStore, ErrorCode.RC_NET_UNAVAILABLE, callback);
            } catch (Exception e) {
                RLog.e(TAG, "send", e);
                failed(message, persisted, myStore, ErrorCode.RC_MSG_SEND_FAIL, callback);
            }
            messageChanged(message);
        });
    }

    private void failed(Message message, boolean persisted, MessageStore myStore, ErrorCode code, IRongCallback.ISendMessageCallback callback) {
        message.setSentStatus(Message.SentStatus.FAILED);
        if (persisted) myStore.update(message);
        main(() -> {
            if (callback != null) callback.onError(message, code);
        });
    }

    private static JSONObject wire(String token, Conversation.ConversationType type, String targetId, String objectName, String content) throws Exception {
        return new JSONObject().put("token", token).put("conversationType", type.getValue()).put("targetId", targetId)
                .put("objectName", objectName).put("content", content);
    }

    /** Uploads the message's local file (and makes an inline thumbnail for pictures and videos). */
    private void upload(Message message, IRongCallback.ISendMessageCallback callback) throws Exception {
        MediaMessageContent media = (MediaMessageContent) message.getContent();
        if (media instanceof ImageMessage && ((ImageMessage) media).getBase64Thumbnail() == null) {
            Uri source = ((ImageMessage) media).getThumUri() != null ? ((ImageMessage) media).getThumUri() : media.getLocalPath();
            ((ImageMessage) media).setBase64Thumbnail(thumbnail(readBytes(source), null));
        }
        if (media instanceof SightMessage && ((SightMessage) media).getBase64Thumbnail() == null) {
            ((SightMessage) media).setBase64Thumbnail(thumbnail(null, media.getLocalPath()));
        }
        if (media.getMediaUrl() != null || media.getLocalPath() == null) return;
        // Upload progress is reported only at 0 and 100 in this stub, while the real SDK reports
        // it in steps as the file is sent.
        progress(message, callback, 0);
        byte[] bytes = readBytes(media.getLocalPath());
        String name = media.getName() != null ? media.getName() : media.getLocalPath().getLastPathSegment();
        JSONObject data = (JSONObject) ImServerApi.post("upload", new JSONObject().put("token", token).put("name", name)
                .put("data", Base64.encodeToString(bytes, Base64.NO_WRAP)));
        media.setMediaUrl(Uri.parse(ImServerApi.host() + data.getString("url")));
        progress(message, callback, 100);
    }

    private void progress(Message message, IRongCallback.ISendMessageCallback callback, int percent) {
        if (callback instanceof IRongCallback.ISendMediaMessageCallback) {
            main(() -> ((IRongCallback.ISendMediaMessageCallback) callback).onProgress(message, percent));
        }
    }

    private byte[] readBytes(Uri uri) throws IOException {
        if (uri == null) throw new IOException("no file");
        ContentResolver resolver = context.getContentResolver();
        try (InputStream in = "file".equals(uri.getScheme()) || uri.getScheme() == null
                ? new java.io.FileInputStream(uri.getPath()) : resolver.openInputStream(uri)) {
            if (in == null) throw new IOException("cannot open " + uri);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) > 0) out.write(chunk, 0, n);
            return out.toByteArray();
        }
    }

    /** A small JPEG (base64) of a picture's bytes or of a video's first frame; null when none can be made. */
    private static String thumbnail(byte[] picture, Uri video) {
        try {
            Bitmap bitmap;
            if (picture != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(picture, 0, picture.length, options);
                options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 240);
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeByteArray(picture, 0, picture.length, options);
            } else {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(video.getPath());
                bitmap = retriever.getFrameAtTime();
                retriever.release();
            }
            if (bitmap == null) return null;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 40, out);
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /** Writes a received picture's or video's inline thumbnail to a file and points the message at it. */
    private void writeThumbnail(Message m) {
        String base64 = m.getContent() instanceof ImageMessage ? ((ImageMessage) m.getContent()).getBase64Thumbnail()
                : m.getContent() instanceof SightMessage ? ((SightMessage) m.getContent()).getBase64Thumbnail() : null;
        if (base64 == null || base64.isEmpty()) return;
        try {
            File file = new File(mediaDir(), "thumb_" + m.getUId() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(Base64.decode(base64, Base64.DEFAULT));
            }
            if (m.getContent() instanceof ImageMessage) ((ImageMessage) m.getContent()).setThumUri(Uri.fromFile(file));
            else ((SightMessage) m.getContent()).setThumbUri(Uri.fromFile(file));
        } catch (IOException e) {
            RLog.e(TAG, "thumbnail: " + e);
        }
    }

    private File mediaDir() {
        File dir = new File(context.getFilesDir(), "rong_media/" + (currentUserId == null ? "_" : currentUserId.replaceAll("[^A-Za-z0-9_-]", "_")));
        dir.mkdirs();
        return dir;
    }

    /** Fetches the message's file from the IM server into this device's storage. */
    private void download(Message m) throws Exception {
        MediaMessageContent media = (MediaMessageContent) m.getContent();
        Uri url = media.getMediaUrl();
        if (url == null) throw new IOException("no media url");
        JSONObject data = (JSONObject) ImServerApi.post("download", new JSONObject().put("token", token).put("id", url.getLastPathSegment()));
        String name = data.optString("name", url.getLastPathSegment());
        File file = new File(mediaDir(), url.getLastPathSegment() + "_" + name.replaceAll("[/\\\\]", "_"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.decode(data.getString("data"), Base64.DEFAULT));
        }
        media.setLocalPath(Uri.fromFile(file));
        if (media.getName() == null) media.setName(name);
    }

    public void downloadMediaMessage(Message message, IRongCallback.IDownloadMediaMessageCallback callback) {
        if (!(message.getContent() instanceof MediaMessageContent) || store == null) {
            if (callback != null) main(() -> callback.onError(message, store == null ? ErrorCode.IPC_DISCONNECT : ErrorCode.PARAMETER_ERROR));
            return;
        }
        final MessageStore myStore = store;
        io.execute(() -> {
            try {
                // Download progress is reported only at 0 and then 100 in this stub, while the
                // real SDK reports it in steps as the file arrives.
                main(() -> {
                    if (callback != null) callback.onProgress(message, 0);
                });
                download(message);
                if (message.getContent() instanceof FileMessage) ((FileMessage) message.getContent()).progress = 100;
                if (message.getMessageId() > 0) myStore.update(message);
                messageChanged(message);
                main(() -> {
                    if (callback != null) {
                        callback.onProgress(message, 100);
                        callback.onSuccess(message);
                    }
                });
            } catch (ImServerApi.ApiException e) {
                main(() -> {
                    if (callback != null) callback.onError(message, ErrorCode.RC_MEDIA_EXCEPTION);
                });
            } catch (Exception e) {
                main(() -> {
                    if (callback != null) callback.onError(message, ErrorCode.RC_NET_UNAVAILABLE);
                });
            }
        });
    }

    /** Stores a message as sent by this user without sending it (e.g. a hint shown only here). */
    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, long sentTime, ResultCallback<Message> callback) {
        Message m = Message.obtain(targetId, type, content);
        m.setMessageDirection(Message.MessageDirection.SEND);
        m.setSenderUserId(currentUserId);
        m.setSentStatus(sentStatus);
        m.setSentTime(sentTime);
        withStore(callback, s -> {
            s.insert(m);
            messageChanged(m);
            return m;
        });
    }

    // ---- messages and conversations on this device

    private interface StoreTask<T> {
        T run(MessageStore store) throws Exception;
    }

    private <T> void withStore(ResultCallback<T> callback, StoreTask<T> task) {
        final MessageStore myStore = store;
        if (myStore == null) {
            if (callback != null) main(() -> callback.onError(ErrorCode.IPC_DISCONNECT));
            return;
        }
        io.execute(() -> {
            try {
                T result = task.run(myStore);
                if (callback != null) main(() -> callback.onSuccess(result));
            } catch (Exception e) {
                RLog.e(TAG, "store", e);
                if (callback != null) main(() -> callback.onError(ErrorCode.UNKNOWN));
            }
        });
    }

    /** Messages older than oldestMessageId (-1: the latest), of one type when objectName is given; newest first. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, String objectName, int oldestMessageId,
                                   int count, ResultCallback<List<Message>> callback) {
        withStore(callback, s -> {
            StringBuilder where = new StringBuilder("conv_type = ? AND target_id = ?");
            List<String> args = new ArrayList<>();
            Collections.addAll(args, MessageStore.key(type, targetId));
            if (objectName != null) {
                where.append(" AND object_name = ?");
                args.add(objectName);
            }
            if (oldestMessageId > 0) {
                where.append(" AND id < ?");
                args.add(String.valueOf(oldestMessageId));
            }
            return s.query(where.toString(), args.toArray(new String[0]), "id DESC", count);
        });
    }

    /** Messages of the given types before (FRONT, newest first) or after (BEHIND, oldest first) a sent time. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, List<String> objectNames, long timestamp,
                                   int count, RongCommonDefine.GetMessageDirection direction, ResultCallback<List<Message>> callback) {
        withStore(callback, s -> {
            StringBuilder where = new StringBuilder("conv_type = ? AND target_id = ?");
            List<String> args = new ArrayList<>();
            Collections.addAll(args, MessageStore.key(type, targetId));
            if (objectNames != null && !objectNames.isEmpty()) {
                where.append(" AND object_name IN (");
                for (int i = 0; i < objectNames.size(); i++) where.append(i == 0 ? "?" : ", ?");
                where.append(")");
                args.addAll(objectNames);
            }
            boolean front = direction == RongCommonDefine.GetMessageDirection.FRONT;
            where.append(front ? " AND sent_time < ?" : " AND sent_time > ?");
            args.add(String.valueOf(timestamp));
            return s.query(where.toString(), args.toArray(new String[0]), front ? "sent_time DESC, id DESC" : "sent_time ASC, id ASC", count);
        });
    }

    /** The conversation's latest messages, newest first. */
    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count, ResultCallback<List<Message>> callback) {
        withStore(callback, s -> s.query("conv_type = ? AND target_id = ?", MessageStore.key(type, targetId), "sent_time DESC, id DESC", count));
    }

    /** One user's messages in a conversation, sent before beginTime (0: now), newest first. */
    public void searchMessagesByUser(Conversation.ConversationType type, String targetId, String userId, int count, long beginTime,
                                     ResultCallback<List<Message>> callback) {
        long before = beginTime <= 0 ? Long.MAX_VALUE : beginTime;
        withStore(callback, s -> s.query("conv_type = ? AND target_id = ? AND sender = ? AND sent_time < ?",
                new String[]{String.valueOf(type.getValue()), targetId, userId, String.valueOf(before)}, "sent_time DESC, id DESC", count));
    }

    /** Messages of a conversation whose text (or file name) contains keyword, sent before beginTime (0: now), newest first. */
    public void searchMessages(Conversation.ConversationType type, String targetId, String keyword, int count, long beginTime,
                               ResultCallback<List<Message>> callback) {
        long before = beginTime <= 0 ? Long.MAX_VALUE : beginTime;
        withStore(callback, s -> s.query("conv_type = ? AND target_id = ? AND search_text LIKE ? AND sent_time < ?",
                new String[]{String.valueOf(type.getValue()), targetId, "%" + keyword + "%", String.valueOf(before)}, "sent_time DESC, id DESC", count));
    }

    /** Conversations (of the given types) with messages (of the given types) containing keyword, and how many matched. */
    public void searchConversations(String keyword, Conversation.ConversationType[] types, String[] objectNames,
                                    ResultCallback<List<SearchConversationResult>> callback) {
        withStore(callback, s -> {
            List<SearchConversationResult> results = new ArrayList<>();
            for (Conversation c : s.conversations(types)) {
                StringBuilder where = new StringBuilder("conv_type = ? AND target_id = ? AND search_text LIKE ?");
                List<String> args = new ArrayList<>();
                Collections.addAll(args, MessageStore.key(c.getConversationType(), c.getTargetId()));
                args.add("%" + keyword + "%");
                if (objectNames != null && objectNames.length > 0) {
                    where.append(" AND object_name IN (");
                    for (int i = 0; i < objectNames.length; i++) where.append(i == 0 ? "?" : ", ?");
                    where.append(")");
                    Collections.addAll(args, objectNames);
                }
                List<Message> matches = s.query(where.toString(), args.toArray(new String[0]), "sent_time DESC", 0);
                if (!matches.isEmpty()) {
                    if (matches.size() == 1) {
                        c.setLatestMessage(matches.get(0).getContent());
                        c.setSentTime(matches.get(0).getSentTime());
                    }
                    results.add(new SearchConversationResult(c, matches.size()));
                }
            }
            return results;
        });
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        withStore(callback, s -> {
            boolean deleted = s.delete(messageIds) > 0;
            main(() -> {
                if (localChangeListener != null) localChangeListener.onMessagesDeleted(messageIds);
            });
            return deleted;
        });
    }

    /** Deletes the conversation's messages on this device. */
    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        withStore(callback, s -> {
            s.clear(type, targetId);
            conversationChanged(type, targetId);
            return true;
        });
    }

    /** Takes the conversation off the list (its messages stay) until a newer message comes. */
    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        withStore(callback, s -> {
            s.hide(type, targetId);
            conversationChanged(type, targetId);
            return true;
        });
    }

    /** The listed conversations (all types when none given): pinned first, then by latest message. */
    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        withStore(callback, s -> s.conversations(types));
    }

    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        withStore(callback, s -> s.conversation(type, targetId));
    }

    /** The conversation right now (for the IM kit's list rows); null when not connected or not listed. */
    public Conversation getConversationNow(Conversation.ConversationType type, String targetId) {
        MessageStore s = store;
        return s == null ? null : s.conversation(type, targetId);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop, ResultCallback<Boolean> callback) {
        withStore(callback, s -> {
            s.setting(type, targetId, "is_top", isTop ? 1 : 0);
            conversationChanged(type, targetId);
            return true;
        });
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus notificationStatus,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        withStore(callback, s -> {
            s.setting(type, targetId, "notification_status", notificationStatus.getValue());
            conversationChanged(type, targetId);
            return notificationStatus;
        });
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        withStore(callback, s -> Conversation.ConversationNotificationStatus.setValue(s.notificationStatus(type, targetId)));
    }

    /** Whether new messages of the conversation notify (NOTIFY) right now: not muted and not in quiet hours. */
    public boolean shouldNotify(Conversation.ConversationType type, String targetId) {
        MessageStore s = store;
        return s != null && s.notificationStatus(type, targetId) == 1 && !isInQuietHours();
    }

    public void getTotalUnreadCount(ResultCallback<Integer> callback) {
        withStore(callback, s -> s.unreadCount(null, null));
    }

    public void getUnreadCount(Conversation.ConversationType type, String targetId, ResultCallback<Integer> callback) {
        withStore(callback, s -> s.unreadCount(type, targetId));
    }

    /** Marks the conversation read; in a private chat the other side learns it (read receipt). */
    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        final String myToken = token;
        withStore(callback, s -> {
            long latest = s.markRead(type, targetId);
            if (latest > 0) {
                conversationChanged(type, targetId);
                // The real SDK's clearMessagesUnreadStatus only clears the local unread state, and
                // a read receipt is sent by a separate call. This stub also posts the read receipt
                // for a private chat here.
                if (type == Conversation.ConversationType.PRIVATE && myToken != null) {
                    try {
                        ImServerApi.post("send", wire(myToken, type, targetId, READ_RECEIPT,
                                new JSONObject().put("lastMessageSendTime", latest).toString()));
                    } catch (Exception e) {
                        RLog.e(TAG, "read receipt: " + e);
                    }
                }
            }
            return true;
        });
    }

    // ---- blocking

    /** Blocks a user: the IM server then refuses that user's messages to this one. */
    public void addToBlacklist(String userId, OperationCallback callback) {
        blacklist(userId, true, callback);
    }

    public void removeFromBlacklist(String userId, OperationCallback callback) {
        blacklist(userId, false, callback);
    }

    private void blacklist(String userId, boolean add, OperationCallback callback) {
        final String myToken = token;
        io.execute(() -> {
            try {
                ImServerApi.post("blacklist", new JSONObject().put("token", myToken).put("userId", userId).put("add", add));
                if (callback != null) main(callback::onSuccess);
            } catch (ImServerApi.ApiException e) {
                if (callback != null) main(() -> callback.onError(ErrorCode.fromServer(e.code)));
            } catch (Exception e) {
                if (callback != null) main(() -> callback.onError(ErrorCode.RC_NET_UNAVAILABLE));
            }
        });
    }

    public void getBlacklistStatus(String userId, ResultCallback<BlacklistStatus> callback) {
        final String myToken = token;
        io.execute(() -> {
            try {
                Object blocked = ImServerApi.post("blacklistStatus", new JSONObject().put("token", myToken).put("userId", userId));
                BlacklistStatus result = Boolean.TRUE.equals(blocked) ? BlacklistStatus.IN_BLACK_LIST : BlacklistStatus.NOT_IN_BLACK_LIST;
                if (callback != null) main(() -> callback.onSuccess(result));
            } catch (ImServerApi.ApiException e) {
                if (callback != null) main(() -> callback.onError(ErrorCode.fromServer(e.code)));
            } catch (Exception e) {
                if (callback != null) main(() -> callback.onError(ErrorCode.RC_NET_UNAVAILABLE));
            }
        });
    }

    // ---- quiet hours (kept on this device)

    /** From startTime ("HH:mm:ss") for spanMinutes minutes each day, new messages do not notify. */
    public void setNotificationQuietHours(String startTime, int spanMinutes, OperationCallback callback) {
        String[] parts = startTime == null ? new String[0] : startTime.split(":");
        if (parts.length < 2 || spanMinutes <= 0 || spanMinutes >= 1440) {
            if (callback != null) main(() -> callback.onError(ErrorCode.PARAMETER_ERROR));
            return;
        }
        int start = Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
        settings().edit().putInt("quietStart", start).putInt("quietSpan", spanMinutes).apply();
        if (callback != null) main(callback::onSuccess);
    }

    public void removeNotificationQuietHours(OperationCallback callback) {
        settings().edit().remove("quietStart").remove("quietSpan").apply();
        if (callback != null) main(callback::onSuccess);
    }

    public boolean isInQuietHours() {
        SharedPreferences s = settings();
        int span = s.getInt("quietSpan", 0);
        if (span <= 0) return false;
        int start = s.getInt("quietStart", 0);
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int since = (minute - start + 1440) % 1440;
        return since < span;
    }

    private SharedPreferences settings() {
        return context.getSharedPreferences("rong_im_settings", Context.MODE_PRIVATE);
    }

    // ---- helpers

    private void messageChanged(Message message) {
        main(() -> {
            if (localChangeListener != null) localChangeListener.onMessageChanged(message);
        });
    }

    private void conversationChanged(Conversation.ConversationType type, String targetId) {
        main(() -> {
            if (localChangeListener != null) localChangeListener.onConversationChanged(type, targetId);
        });
    }

    private static void main(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static long parseLong(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
