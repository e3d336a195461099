// Stand-in for RongCloud IMLib (not served by any registry): the client that holds the connection
// and the sent messages of this process.
package io.rong.imlib;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.Message;

public class RongIMClient {

    public enum ErrorCode {
        RC_NET_UNAVAILABLE(30002, "network unavailable"), RC_MSG_SEND_FAIL(30008, "send failed"), UNKNOWN(-1, "unknown");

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
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private Context context;
    private String appKey;
    private String currentUserId;
    private final List<Message> sentMessages = new ArrayList<>();

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, String appKey) {
        INSTANCE.context = context.getApplicationContext();
        INSTANCE.appKey = appKey;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void logout() {
        currentUserId = null;
        sentMessages.clear();
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        if (callback != null) callback.onAttached(message);
        message.setSenderUserId(currentUserId);
        message.setSentTime(System.currentTimeMillis());
        sentMessages.add(message);
        if (callback != null) callback.onSuccess(message);
    }

    public List<Message> getSentMessages() {
        return sentMessages;
    }
}
