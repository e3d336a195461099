// Part of the backend stand-in (see StubServer): the IM server the RongCloud stand-in
// (stubs/src/io/rong/imlib) talks to, plus the app's IM-related API calls. It issues tokens,
// takes the messages users send and queues them for their receivers (private chats: the other
// user; groups: the other members), whom the client fetches by polling; it also keeps uploaded
// media, blocking lists and expert chat counts. Everything is in memory.
//
// For other endpoints: ImServer.of(s).tokenFor(userId) gives the user's IM token (the login's
// rongYunToken); deliver(...) sends a message as a user (e.g. a system notice or a friend
// request); joinGroup / leaveGroup / groupMembers keep a group's members (seeded from data
// "imGroups": {groupId: [userId, ...]}); block(...) keeps a user's blocked users.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ImServer {

    public static final int PRIVATE = 1;
    public static final int GROUP = 3;
    public static final int SYSTEM = 6;

    private static final Map<StubServer, ImServer> SERVERS = new HashMap<>();

    private final StubServer s;
    private final Map<String, String> userByToken = new HashMap<>();
    private final Map<String, String> tokenByUser = new HashMap<>();
    private final Map<String, List<JsonObject>> inboxes = new HashMap<>();
    private final Map<String, Set<String>> groups = new HashMap<>();
    private final Map<String, Set<String>> blocked = new HashMap<>();
    private final Map<String, JsonObject> media = new HashMap<>();
    private final Map<String, Integer> expertChats = new HashMap<>();
    private long seq;

    private ImServer(StubServer s) {
        this.s = s;
        JsonObject seeded = s.data.has("imGroups") ? s.data.getAsJsonObject("imGroups") : new JsonObject();
        for (Map.Entry<String, JsonElement> group : seeded.entrySet()) {
            Set<String> members = new LinkedHashSet<>();
            for (JsonElement id : group.getValue().getAsJsonArray()) members.add(id.getAsString());
            groups.put(group.getKey(), members);
        }
    }

    public static synchronized ImServer of(StubServer s) {
        return SERVERS.computeIfAbsent(s, ImServer::new);
    }

    static void register(StubServer s) {
        ImServer im = of(s);
        // --- the IM server (RongIMClient's calls)
        s.on("/rongcloud/connect", call -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("userId", im.user(call));
            return answer;
        });
        s.on("/rongcloud/send", im::send);
        s.on("/rongcloud/pull", im::pull);
        s.on("/rongcloud/upload", im::upload);
        s.on("/rongcloud/download", call -> {
            im.user(call);
            synchronized (im) {
                JsonObject file = im.media.get(call.str("id"));
                if (file == null) throw new StubServer.ApiError("404", "no such media");
                return file;
            }
        });
        s.on("/rongcloud/blacklist", call -> {
            String me = im.user(call);
            synchronized (im) {
                Set<String> mine = im.blocked.computeIfAbsent(me, k -> new LinkedHashSet<>());
                if (call.body.get("add").getAsBoolean()) mine.add(call.str("userId"));
                else mine.remove(call.str("userId"));
            }
            return null;
        });
        s.on("/rongcloud/blacklistStatus", call -> {
            String me = im.user(call);
            synchronized (im) {
                return im.blocked.getOrDefault(me, new LinkedHashSet<>()).contains(call.str("userId"));
            }
        });
        // --- the app's API
        // a new IM token for the signed-in user (Api4JavaKt.refreshToken, when the stored one fails)
        s.on("/hio/app/v1/im/rongYunToken", call -> im.tokenFor(call.requireUser()));
        // the customer service account of a type: data "customServices" {type or "default": {uid, name, greeting}}
        s.on("/hio/gzb/v2/im/csr", call -> {
            JsonObject cs = im.customService(call.num("csrType", 0));
            JsonObject answer = new JsonObject();
            answer.add("uid", cs.get("uid"));
            answer.add("name", cs.get("name"));
            return answer;
        });
        // the customer service greets the signed-in user in their private chat
        s.on("/hio/gzb/v2/im/sendCsrMsg", call -> {
            String me = call.requireUser();
            JsonObject cs = im.customService(call.num("csrType", 0));
            JsonObject text = new JsonObject();
            text.addProperty("content", cs.get("greeting").getAsString());
            im.deliver(call.str("csrUserId"), me, PRIVATE, call.str("csrUserId"), "RC:TxtMsg", text.toString());
            return null;
        });
        // one more chat started with an expert
        s.on("/hio/gzb/v2/expert/addMessageCount", call -> {
            synchronized (im) {
                return im.expertChats.merge(call.str("userId"), 1, Integer::sum);
            }
        });
    }

    /** The user's IM token (issued on first request, then the same). */
    public synchronized String tokenFor(String userId) {
        return tokenByUser.computeIfAbsent(userId, id -> {
            String token = "rc-" + UUID.randomUUID();
            userByToken.put(token, id);
            return token;
        });
    }

    /** The user a request's token belongs to. */
    private synchronized String user(StubServer.Call call) {
        String user = call.str("token") == null ? null : userByToken.get(call.str("token"));
        if (user == null) throw new StubServer.ApiError("31004", "token incorrect");
        return user;
    }

    private JsonObject send(StubServer.Call call) {
        String from = user(call);
        int type = call.body.get("conversationType").getAsInt();
        String targetId = call.str("targetId");
        String objectName = call.str("objectName");
        long sentTime = System.currentTimeMillis();
        JsonObject message = wire(from, objectName, call.str("content"), sentTime);
        for (String optional : new String[]{"destructTime", "mentionedInfo", "pushContent", "pushData", "extra"}) {
            if (call.body.has(optional)) message.add(optional, call.body.get(optional));
        }
        synchronized (this) {
            if (type == GROUP) {
                Set<String> members = groups.computeIfAbsent(targetId, k -> new LinkedHashSet<>());
                members.add(from);
                message.addProperty("conversationType", GROUP);
                message.addProperty("targetId", targetId);
                for (String member : members) {
                    if (!member.equals(from) && !blocked.getOrDefault(member, new LinkedHashSet<>()).contains(from)) {
                        queue(member, message.deepCopy());
                    }
                }
            } else {
                if (blocked.getOrDefault(targetId, new LinkedHashSet<>()).contains(from)) {
                    throw new StubServer.ApiError("405", "rejected by blacklist");
                }
                message.addProperty("conversationType", type);
                message.addProperty("targetId", from);
                queue(targetId, message);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("uid", message.get("uid").getAsString());
        answer.addProperty("sentTime", sentTime);
        return answer;
    }

    /** Sends a message as a user: to another user (PRIVATE, SYSTEM: targetId as the receiver sees it) or to a group's members. */
    public synchronized void deliver(String from, String to, int conversationType, String targetId, String objectName, String content) {
        JsonObject message = wire(from, objectName, content, System.currentTimeMillis());
        message.addProperty("conversationType", conversationType);
        message.addProperty("targetId", targetId);
        if (conversationType == GROUP) {
            for (String member : groups.getOrDefault(targetId, new LinkedHashSet<>())) {
                if (!member.equals(from)) queue(member, message.deepCopy());
            }
        } else {
            queue(to, message);
        }
    }

    public synchronized void joinGroup(String groupId, Collection<String> userIds) {
        groups.computeIfAbsent(groupId, k -> new LinkedHashSet<>()).addAll(userIds);
    }

    public synchronized void leaveGroup(String groupId, String userId) {
        Set<String> members = groups.get(groupId);
        if (members != null) members.remove(userId);
    }

    /** A group's members (a copy; empty for an unknown group). */
    public synchronized Set<String> groupMembers(String groupId) {
        return new LinkedHashSet<>(groups.getOrDefault(groupId, new LinkedHashSet<>()));
    }

    /** Blocks (or unblocks) a user for another: the blocked one's messages no longer reach them. */
    public synchronized void block(String userId, String blockedUserId, boolean on) {
        Set<String> mine = blocked.computeIfAbsent(userId, k -> new LinkedHashSet<>());
        if (on) mine.add(blockedUserId);
        else mine.remove(blockedUserId);
    }

    private JsonObject wire(String from, String objectName, String content, long sentTime) {
        JsonObject message = new JsonObject();
        message.addProperty("uid", UUID.randomUUID().toString());
        message.addProperty("senderUserId", from);
        message.addProperty("objectName", objectName);
        message.addProperty("content", content == null ? "{}" : content);
        message.addProperty("sentTime", sentTime);
        return message;
    }

    private void queue(String userId, JsonObject message) {
        message.addProperty("seq", ++seq);
        inboxes.computeIfAbsent(userId, k -> new ArrayList<>()).add(message);
    }

    /** The messages queued for the user after the given sequence number, and the latest number. */
    private JsonObject pull(StubServer.Call call) {
        String me = user(call);
        long after = call.body.has("after") ? call.body.get("after").getAsLong() : 0;
        JsonArray messages = new JsonArray();
        long latest = after;
        synchronized (this) {
            for (JsonObject m : inboxes.getOrDefault(me, new ArrayList<>())) {
                long n = m.get("seq").getAsLong();
                if (n > after) {
                    messages.add(m);
                    latest = Math.max(latest, n);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("seq", latest);
        answer.add("messages", messages);
        return answer;
    }

    private JsonObject upload(StubServer.Call call) {
        user(call);
        String id = UUID.randomUUID().toString().replace("-", "");
        JsonObject file = new JsonObject();
        file.addProperty("name", call.str("name"));
        file.addProperty("data", call.str("data"));
        synchronized (this) {
            media.put(id, file);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("url", "/rongcloud/media/" + id);
        return answer;
    }

    private JsonObject customService(int type) {
        JsonObject all = s.data.has("customServices") ? s.data.getAsJsonObject("customServices") : new JsonObject();
        JsonElement cs = all.has(String.valueOf(type)) ? all.get(String.valueOf(type)) : all.get("default");
        if (cs == null) throw new StubServer.ApiError("404", "暂无客服");
        return cs.getAsJsonObject();
    }

    /** How many chats users started with each expert (for the expert stand-ins). */
    public synchronized Map<String, Integer> expertChats() {
        return new LinkedHashMap<>(expertChats);
    }
}
