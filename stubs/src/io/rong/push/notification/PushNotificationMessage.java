// Stand-in for RongCloud push (not served by any registry): one notification a push channel
// delivered, as the app's PushMessageReceiver sees it.
package io.rong.push.notification;

import android.os.Bundle;

import org.json.JSONObject;

public class PushNotificationMessage {

    /** Where the push came from: a message sent while the app was away, an admin broadcast, or this device. */
    public enum PushSourceType {
        LOCAL_MESSAGE, FROM_OFFLINE_MESSAGE, FROM_ADMIN;

        static PushSourceType fromName(String name) {
            for (PushSourceType type : values()) {
                if (type.name().equals(name)) return type;
            }
            return FROM_OFFLINE_MESSAGE;
        }
    }

    private String objectName;
    private PushSourceType sourceType = PushSourceType.FROM_OFFLINE_MESSAGE;
    private String conversationType;
    private String targetId;
    private String senderId;
    private String pushTitle;
    private String pushContent;
    private String pushData;

    /** A notification for a message of a conversation (conversationType: its URI name, e.g. "private"). */
    public static PushNotificationMessage obtain(String objectName, PushSourceType sourceType, String conversationType,
                                                 String targetId, String senderId, String title, String content) {
        PushNotificationMessage m = new PushNotificationMessage();
        m.objectName = objectName;
        m.sourceType = sourceType;
        m.conversationType = conversationType;
        m.targetId = targetId;
        m.senderId = senderId;
        m.pushTitle = title;
        m.pushContent = content;
        return m;
    }

    /** Reads the raw data a channel passes on: a JSON object with these field names. */
    public static PushNotificationMessage fromJson(String json) {
        PushNotificationMessage m = new PushNotificationMessage();
        try {
            JSONObject o = new JSONObject(json);
            m.objectName = o.optString("objectName");
            m.sourceType = PushSourceType.fromName(o.optString("sourceType"));
            m.conversationType = o.optString("conversationType");
            m.targetId = o.optString("targetId");
            m.senderId = o.optString("senderId");
            m.pushTitle = o.optString("pushTitle");
            m.pushContent = o.optString("pushContent");
            m.pushData = o.optString("pushData");
        } catch (Exception e) {
            m.pushContent = json;
        }
        return m;
    }

    public Bundle toBundle() {
        Bundle b = new Bundle();
        b.putString("objectName", objectName);
        b.putString("sourceType", sourceType.name());
        b.putString("conversationType", conversationType);
        b.putString("targetId", targetId);
        b.putString("senderId", senderId);
        b.putString("pushTitle", pushTitle);
        b.putString("pushContent", pushContent);
        b.putString("pushData", pushData);
        return b;
    }

    public static PushNotificationMessage fromBundle(Bundle b) {
        PushNotificationMessage m = new PushNotificationMessage();
        if (b == null) return m;
        m.objectName = b.getString("objectName");
        m.sourceType = PushSourceType.fromName(b.getString("sourceType"));
        m.conversationType = b.getString("conversationType");
        m.targetId = b.getString("targetId");
        m.senderId = b.getString("senderId");
        m.pushTitle = b.getString("pushTitle");
        m.pushContent = b.getString("pushContent");
        m.pushData = b.getString("pushData");
        return m;
    }

    public String getObjectName() {
        return objectName;
    }

    public PushSourceType getSourceType() {
        return sourceType;
    }

    public String getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public String getPushContent() {
        return pushContent;
    }

    public String getPushData() {
        return pushData;
    }
}
