// Stand-in for RongCloud IMLib (not served by any registry): whom a message @-mentions: everyone
// (ALL) or the listed users (PART).
package io.rong.imlib.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MentionedInfo {

    public enum MentionedType {
        NONE(0), ALL(1), PART(2);

        private final int value;

        MentionedType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static MentionedType valueOf(int value) {
            return value == 1 ? ALL : value == 2 ? PART : NONE;
        }
    }

    private final MentionedType type;
    private final List<String> userIdList;
    private final String mentionedContent;

    public MentionedInfo(MentionedType type, List<String> userIdList, String mentionedContent) {
        this.type = type;
        this.userIdList = userIdList;
        this.mentionedContent = mentionedContent;
    }

    public MentionedType getType() {
        return type;
    }

    public List<String> getMentionedUserIdList() {
        return userIdList;
    }

    public String getMentionedContent() {
        return mentionedContent;
    }

    /** Whether this mention reaches the given user. */
    public boolean mentions(String userId) {
        return type == MentionedType.ALL || (type == MentionedType.PART && userIdList != null && userIdList.contains(userId));
    }

    public JSONObject toJson() {
        JSONObject o = new JSONObject();
        try {
            o.put("type", type.getValue());
            if (userIdList != null) o.put("userIdList", new JSONArray(userIdList));
            if (mentionedContent != null) o.put("mentionedContent", mentionedContent);
        } catch (Exception ignored) {
        }
        return o;
    }

    public static MentionedInfo fromJson(JSONObject o) {
        if (o == null) return null;
        List<String> ids = null;
        JSONArray array = o.optJSONArray("userIdList");
        if (array != null) {
            ids = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) ids.add(array.optString(i));
        }
        return new MentionedInfo(MentionedType.valueOf(o.optInt("type")), ids, o.optString("mentionedContent", null));
    }
}
