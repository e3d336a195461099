// Part of the stand-in for RongCloud IMLib: the connected user's messages and conversation
// settings on this device (an SQLite database per user). A conversation is listed while it has
// a message newer than the time it was last removed from the list.
package io.rong.imlib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MediaMessageContent;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;

import org.json.JSONObject;

final class MessageStore extends SQLiteOpenHelper {

    private static final String COLUMNS = "id, uid, conv_type, target_id, direction, sender, object_name, content, "
            + "local_path, thumb_path, destruct_time, mentioned, read, sent_status, sent_time, received_time, extra";
    final String userId;

    MessageStore(Context context, String userId) {
        super(context, "rong_im_" + userId.replaceAll("[^A-Za-z0-9_-]", "_") + ".db", null, 1);
        this.userId = userId;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE messages (id INTEGER PRIMARY KEY AUTOINCREMENT, uid TEXT, conv_type INTEGER, "
                + "target_id TEXT, direction INTEGER, sender TEXT, object_name TEXT, content TEXT, search_text TEXT, "
                + "local_path TEXT, thumb_path TEXT, destruct_time INTEGER, mentioned TEXT, mentions_me INTEGER, "
                + "counted INTEGER, read INTEGER, sent_status INTEGER, sent_time INTEGER, received_time INTEGER, extra TEXT)");
        db.execSQL("CREATE INDEX messages_conversation ON messages (conv_type, target_id, sent_time)");
        db.execSQL("CREATE TABLE conversations (conv_type INTEGER, target_id TEXT, is_top INTEGER DEFAULT 0, "
                + "notification_status INTEGER DEFAULT 1, hidden_before INTEGER DEFAULT 0, PRIMARY KEY (conv_type, target_id))");
        db.execSQL("CREATE TABLE meta (name TEXT PRIMARY KEY, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // ---- messages

    synchronized void insert(Message m) {
        long id = getWritableDatabase().insert("messages", null, values(m));
        m.setMessageId((int) id);
    }

    synchronized void update(Message m) {
        getWritableDatabase().update("messages", values(m), "id = ?", new String[]{String.valueOf(m.getMessageId())});
    }

    synchronized boolean hasUid(String uid) {
        if (uid == null || uid.isEmpty()) return false;
        try (Cursor c = getReadableDatabase().rawQuery("SELECT 1 FROM messages WHERE uid = ?", new String[]{uid})) {
            return c.moveToFirst();
        }
    }

    synchronized Message get(int id) {
        List<Message> list = query("id = ?", new String[]{String.valueOf(id)}, "id", 1);
        return list.isEmpty() ? null : list.get(0);
    }

    synchronized List<Message> query(String where, String[] args, String order, int limit) {
        List<Message> list = new ArrayList<>();
        String sql = "SELECT " + COLUMNS + " FROM messages WHERE " + where + " ORDER BY " + order
                + (limit > 0 ? " LIMIT " + limit : "");
        try (Cursor c = getReadableDatabase().rawQuery(sql, args)) {
            while (c.moveToNext()) {
                Message m = read(c);
                if (m != null) list.add(m);
            }
        }
        return list;
    }

    synchronized int delete(int[] ids) {
        int n = 0;
        for (int id : ids) {
            n += getWritableDatabase().delete("messages", "id = ?", new String[]{String.valueOf(id)});
        }
        return n;
    }

    synchronized void clear(Conversation.ConversationType type, String targetId) {
        getWritableDatabase().delete("messages", "conv_type = ? AND target_id = ?", key(type, targetId));
    }

    /** Marks the conversation's received messages read; returns the newest one's sent time (0 when none was unread). */
    synchronized long markRead(Conversation.ConversationType type, String targetId) {
        long latest = 0;
        try (Cursor c = getReadableDatabase().rawQuery("SELECT MAX(sent_time) FROM messages WHERE conv_type = ? AND target_id = ? "
                + "AND direction = 2 AND read = 0", key(type, targetId))) {
            if (c.moveToFirst()) latest = c.getLong(0);
        }
        ContentValues v = new ContentValues();
        v.put("read", 1);
        getWritableDatabase().update("messages", v, "conv_type = ? AND target_id = ? AND direction = 2 AND read = 0", key(type, targetId));
        return latest;
    }

    /** The other side read up to sentTime: the messages sent to it until then become READ. */
    synchronized int markSentRead(Conversation.ConversationType type, String targetId, long sentTime) {
        ContentValues v = new ContentValues();
        v.put("sent_status", Message.SentStatus.READ.getValue());
        return getWritableDatabase().update("messages", v, "conv_type = ? AND target_id = ? AND direction = 1 AND sent_status = ? AND sent_time <= ?",
                new String[]{String.valueOf(type.getValue()), targetId, String.valueOf(Message.SentStatus.SENT.getValue()), String.valueOf(sentTime)});
    }

    synchronized int unreadCount(Conversation.ConversationType type, String targetId) {
        String where = "direction = 2 AND read = 0 AND counted = 1";
        String[] args = null;
        if (type != null) {
            where += " AND conv_type = ? AND target_id = ?";
            args = key(type, targetId);
        }
        try (Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM messages WHERE " + where, args)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    // ---- conversations

    synchronized List<Conversation> conversations(Conversation.ConversationType... types) {
        List<Conversation> list = new ArrayList<>();
        List<String[]> keys = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT DISTINCT conv_type, target_id FROM messages", null)) {
            while (c.moveToNext()) keys.add(new String[]{c.getString(0), c.getString(1)});
        }
        for (String[] k : keys) {
            Conversation.ConversationType type = Conversation.ConversationType.setValue(Integer.parseInt(k[0]));
            if (types != null && types.length > 0 && !contains(types, type)) continue;
            Conversation conversation = conversation(type, k[1]);
            if (conversation != null) list.add(conversation);
        }
        Collections.sort(list, (a, b) -> a.isTop() != b.isTop() ? (a.isTop() ? -1 : 1) : Long.compare(b.getSentTime(), a.getSentTime()));
        return list;
    }

    /** The conversation with its latest message, or null while it has none newer than its removal. */
    synchronized Conversation conversation(Conversation.ConversationType type, String targetId) {
        List<Message> latest = query("conv_type = ? AND target_id = ?", key(type, targetId), "sent_time DESC, id DESC", 1);
        Conversation c = Conversation.obtain(type, targetId, null);
        long hiddenBefore = 0;
        try (Cursor s = getReadableDatabase().rawQuery("SELECT is_top, notification_status, hidden_before FROM conversations "
                + "WHERE conv_type = ? AND target_id = ?", key(type, targetId))) {
            if (s.moveToFirst()) {
                c.setTop(s.getInt(0) == 1);
                c.setNotificationStatus(Conversation.ConversationNotificationStatus.setValue(s.getInt(1)));
                hiddenBefore = s.getLong(2);
            }
        }
        if (latest.isEmpty() || latest.get(0).getSentTime() <= hiddenBefore) return null;
        Message m = latest.get(0);
        c.setLatestMessage(m.getContent());
        c.setLatestMessageId(m.getMessageId());
        c.setObjectName(m.getObjectName());
        c.setSenderUserId(m.getSenderUserId());
        c.setSentTime(m.getSentTime());
        c.setReceivedTime(m.getReceivedTime());
        c.setSentStatus(m.getSentStatus());
        c.setUnreadMessageCount(unreadCount(type, targetId));
        try (Cursor s = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM messages WHERE conv_type = ? AND target_id = ? "
                + "AND direction = 2 AND read = 0 AND mentions_me = 1", key(type, targetId))) {
            if (s.moveToFirst()) c.setMentionedCount(s.getInt(0));
        }
        return c;
    }

    synchronized void hide(Conversation.ConversationType type, String targetId) {
        long latest = 0;
        try (Cursor c = getReadableDatabase().rawQuery("SELECT MAX(sent_time) FROM messages WHERE conv_type = ? AND target_id = ?", key(type, targetId))) {
            if (c.moveToFirst()) latest = c.getLong(0);
        }
        setting(type, targetId, "hidden_before", latest);
    }

    synchronized void setting(Conversation.ConversationType type, String targetId, String column, long value) {
        ContentValues v = new ContentValues();
        v.put("conv_type", type.getValue());
        v.put("target_id", targetId);
        SQLiteDatabase db = getWritableDatabase();
        db.insertWithOnConflict("conversations", null, v, SQLiteDatabase.CONFLICT_IGNORE);
        ContentValues change = new ContentValues();
        change.put(column, value);
        db.update("conversations", change, "conv_type = ? AND target_id = ?", key(type, targetId));
    }

    synchronized int notificationStatus(Conversation.ConversationType type, String targetId) {
        try (Cursor s = getReadableDatabase().rawQuery("SELECT notification_status FROM conversations WHERE conv_type = ? AND target_id = ?", key(type, targetId))) {
            return s.moveToFirst() ? s.getInt(0) : 1;
        }
    }

    // ---- meta

    synchronized String meta(String name) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT value FROM meta WHERE name = ?", new String[]{name})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    synchronized void meta(String name, String value) {
        ContentValues v = new ContentValues();
        v.put("name", name);
        v.put("value", value);
        getWritableDatabase().insertWithOnConflict("meta", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    // ---- rows

    static String[] key(Conversation.ConversationType type, String targetId) {
        return new String[]{String.valueOf(type.getValue()), targetId};
    }

    private static boolean contains(Conversation.ConversationType[] types, Conversation.ConversationType type) {
        for (Conversation.ConversationType t : types) if (t == type) return true;
        return false;
    }

    private ContentValues values(Message m) {
        MessageContent content = m.getContent();
        ContentValues v = new ContentValues();
        v.put("uid", m.getUId());
        v.put("conv_type", m.getConversationType().getValue());
        v.put("target_id", m.getTargetId());
        v.put("direction", m.getMessageDirection().getValue());
        v.put("sender", m.getSenderUserId());
        v.put("object_name", m.getObjectName());
        byte[] body = content == null ? null : content.encode();
        v.put("content", body == null ? "{}" : new String(body, StandardCharsets.UTF_8));
        v.put("search_text", searchText(content));
        if (content instanceof MediaMessageContent) {
            Uri local = ((MediaMessageContent) content).getLocalPath();
            v.put("local_path", local == null ? null : local.toString());
        }
        Uri thumb = content instanceof ImageMessage ? ((ImageMessage) content).getThumUri()
                : content instanceof SightMessage ? ((SightMessage) content).getThumbUri() : null;
        v.put("thumb_path", thumb == null ? null : thumb.toString());
        v.put("destruct_time", content == null ? 0 : content.getDestructTime());
        MentionedInfo mentioned = content == null ? null : content.getMentionedInfo();
        v.put("mentioned", mentioned == null ? null : mentioned.toJson().toString());
        v.put("mentions_me", mentioned != null && m.getMessageDirection() == Message.MessageDirection.RECEIVE && mentioned.mentions(userId) ? 1 : 0);
        v.put("counted", (RongIMClient.flagOf(m.getObjectName()) & MessageTag.ISCOUNTED) != 0 ? 1 : 0);
        v.put("read", m.isRead() || m.getMessageDirection() == Message.MessageDirection.SEND ? 1 : 0);
        v.put("sent_status", m.getSentStatus().getValue());
        v.put("sent_time", m.getSentTime());
        v.put("received_time", m.getReceivedTime());
        v.put("extra", m.getExtra());
        return v;
    }

    private static String searchText(MessageContent content) {
        if (content instanceof TextMessage) return ((TextMessage) content).getContent();
        if (content instanceof FileMessage) return ((FileMessage) content).getName();
        return null;
    }

    private Message read(Cursor c) {
        String objectName = c.getString(6);
        MessageContent content = RongIMClient.decode(objectName, c.getString(7).getBytes(StandardCharsets.UTF_8));
        if (content == null) return null;
        if (content instanceof MediaMessageContent && !c.isNull(8)) {
            ((MediaMessageContent) content).setLocalPath(Uri.parse(c.getString(8)));
        }
        if (!c.isNull(9)) {
            if (content instanceof ImageMessage) ((ImageMessage) content).setThumUri(Uri.parse(c.getString(9)));
            if (content instanceof SightMessage) ((SightMessage) content).setThumbUri(Uri.parse(c.getString(9)));
        }
        content.setDestructTime(c.getLong(10));
        if (!c.isNull(11)) {
            try {
                content.setMentionedInfo(MentionedInfo.fromJson(new JSONObject(c.getString(11))));
            } catch (Exception ignored) {
            }
        }
        Message m = Message.obtain(c.getString(3), Conversation.ConversationType.setValue(c.getInt(2)), content);
        m.setMessageId(c.getInt(0));
        m.setUId(c.getString(1));
        m.setMessageDirection(Message.MessageDirection.setValue(c.getInt(4)));
        m.setSenderUserId(c.getString(5));
        m.setObjectName(objectName);
        m.setRead(c.getInt(12) == 1);
        m.setSentStatus(Message.SentStatus.setValue(c.getInt(13)));
        m.setSentTime(c.getLong(14));
        m.setReceivedTime(c.getLong(15));
        m.setExtra(c.getString(16));
        return m;
    }
}
