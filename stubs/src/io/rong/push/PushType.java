// Stand-in for RongCloud push (not served by any registry): the channel a push came through.
package io.rong.push;

public enum PushType {
    RONG, HUAWEI, XIAOMI, MEIZU, VIVO, OPPO, GOOGLE_FCM, UNKNOWN;

    /** The type named in a broadcast, UNKNOWN for anything else. */
    public static PushType fromName(String name) {
        for (PushType type : values()) {
            if (type.name().equals(name)) return type;
        }
        return UNKNOWN;
    }
}
