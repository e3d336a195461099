// Part of the backend stand-in (see StubServer): the message screens' calls (ui/message):
// friends (data "friends": [[userId, userId], ...]) and friend requests (data "friendRequests":
// [{from, to, accepted}]), the friends book, phone contacts, new friends, recommended people,
// the acquaintance radar and user search; chat user info and the relationship hint; groups (data "imGroupInfo": [{groupId,
// groupName, groupImage, groupType ("3": secret chat), ownerId}], members kept by ImServer,
// seeded from data "imGroups"); blocking and reports; and the interactive messages (data
// "reminders": [{toUserId, objectType (10 comment, 12 like, 13 invitation, 14 fan, 23
// discussion), ... InteractiveMessageBean's fields}]). Users are data "users". A new friend
// request reaches its receiver as a GZB:ReminderMsg (msgType 2, num: their open requests); a new
// interactive message (remind: a follow, like or comment) as one of msgType 1 (num: those not yet
// listed, data "unreadReminders" {userId: n}).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

class MessageEndpoints {

    /** How two users stand: friends, one asked the other, or nothing. */
    private enum Relation { NONE, FRIEND, I_ASKED, THEY_ASKED }

    static void register(StubServer s) {
        ImServer im = ImServer.of(s);

        // ---- users and friends

        // a chat partner as the chat shows them (IMTask.getUserInfo): whetherFriends 0 none,
        // 1 friends, 2 they asked me (accept), 3 I asked (applied); customer service accounts too
        s.on("/hio/app/v1/im/getSingleChatUserInfo", call -> {
            String me = call.requireUser();
            String other = call.str("userId");
            JsonObject cs = customService(s, other);
            JsonObject info = new JsonObject();
            info.addProperty("userId", other);
            if (cs != null) {
                info.addProperty("userRealName", cs.get("name").getAsString());
                info.addProperty("headImage", "");
                info.addProperty("whetherFriends", 0);
                info.addProperty("isCustomService", 1);
                info.addProperty("isBlack", 0);
                return info;
            }
            JsonObject user = user(s, other);
            info.addProperty("userRealName", str(user, "userNickName"));
            info.addProperty("headImage", str(user, "headImageUrl"));
            int[] codes = {0, 1, 3, 2};
            info.addProperty("whetherFriends", codes[relation(s, me, other).ordinal()]);
            info.addProperty("isCustomService", 0);
            info.addProperty("isBlack", s.flagged("black", me, other) ? 1 : 0);
            return info;
        });
        // my friends whose name contains searchName, a page at a time (FriendsViewModel.getFriends)
        s.on("/hio/gzb/v2/im/friendList", call -> {
            String me = call.requireUser();
            String keyword = call.str("searchName");
            JsonArray friends = new JsonArray();
            for (JsonObject user : users(s)) {
                String id = str(user, "userId");
                if (relation(s, me, id) == Relation.FRIEND && matches(user, keyword)) {
                    friends.add(friendBean(user, 1));
                }
            }
            return StubServer.page(friends, call);
        });
        // ask another user to be friends (AddFriendViewModel): the other user's id; U011 when
        // they asked first (the app accepts instead)
        s.on("/hio/gzb/v2/im/addFriends", call -> {
            String me = call.requireUser();
            String other = call.str("friendUserId");
            user(s, other);
            synchronized (s) {
                switch (relation(s, me, other)) {
                    case FRIEND:
                        throw new StubServer.ApiError("U010", "你们已经是好友了");
                    case THEY_ASKED:
                        throw new StubServer.ApiError("U011", "对方已申请添加你为好友");
                    case NONE:
                        JsonObject request = new JsonObject();
                        request.addProperty("from", me);
                        request.addProperty("to", other);
                        request.addProperty("accepted", false);
                        s.list("friendRequests").add(request);
                        break;
                    default:
                        break;
                }
            }
            remindNewFriends(s, im, other);
            return other;
        });
        // accept another user's request (AcceptFriendRequestViewModel): you are friends now
        s.on("/hio/gzb/v2/im/accept", call -> {
            String me = call.requireUser();
            String other = call.str("friendUserId");
            synchronized (s) {
                JsonObject request = openRequest(s, other, me);
                if (request == null) throw new StubServer.ApiError("U012", "好友申请不存在或已处理");
                request.addProperty("accepted", true);
                JsonArray pair = new JsonArray();
                pair.add(me);
                pair.add(other);
                s.list("friends").add(pair);
            }
            remindNewFriends(s, im, me);
            return other;
        });
        // stop being friends (DeleteFriendViewModel): the other user's id
        s.on("/hio/gzb/v2/im/deleteFriends", call -> {
            String me = call.requireUser();
            String other = call.str("friendUserId");
            synchronized (s) {
                if (relation(s, me, other) != Relation.FRIEND) throw new StubServer.ApiError("U013", "对方不是你的好友");
                JsonArray friends = s.list("friends");
                for (int i = friends.size() - 1; i >= 0; i--) {
                    if (isPair(friends.get(i).getAsJsonArray(), me, other)) friends.remove(i);
                }
            }
            return other;
        });
        // requests to me (status 4: accept, 3: added) and mine still open (0: applied), newest
        // first (NewFriendsViewModel, NewFriendsSectionViewModel)
        s.on("/hio/gzb/v2/im/newFriendsList", call -> {
            String me = call.requireUser();
            JsonArray list = new JsonArray();
            JsonArray requests = s.list("friendRequests");
            for (int i = requests.size() - 1; i >= 0; i--) {
                JsonObject request = requests.get(i).getAsJsonObject();
                boolean accepted = request.get("accepted").getAsBoolean();
                if (str(request, "to").equals(me)) {
                    list.add(friendBean(user(s, str(request, "from")), accepted ? 3 : 4));
                } else if (str(request, "from").equals(me) && !accepted) {
                    list.add(friendBean(user(s, str(request, "to")), 0));
                }
            }
            return StubServer.page(list, call);
        });
        // people I may know: everyone who is not me or a friend (status 2: I asked, 0: not yet)
        s.on("/hio/gzb/v2/friend/recommend", call -> {
            String me = call.requireUser();
            JsonArray list = new JsonArray();
            for (JsonObject user : users(s)) {
                Relation r = relation(s, me, str(user, "userId"));
                if (!str(user, "userId").equals(me) && r != Relation.FRIEND) {
                    list.add(friendBean(user, r == Relation.I_ASKED ? 2 : 0));
                }
            }
            return StubServer.page(list, call);
        });
        // 熟人雷达 (AcquaintanceRadarViewModel): my friends who know a user (their friend, or one of
        // them follows the other), whom I can ask to introduce me
        s.on("/hio/gzb/v2/im/acquaintanceRadar", call -> {
            String me = call.requireUser();
            String other = str(user(s, call.str("userId")), "userId");
            JsonArray list = new JsonArray();
            for (JsonObject user : users(s)) {
                String id = str(user, "userId");
                if (id.equals(me) || id.equals(other) || relation(s, me, id) != Relation.FRIEND) continue;
                if (relation(s, other, id) == Relation.FRIEND || s.flagged("follow", id, other) || s.flagged("follow", other, id)) {
                    JsonObject bean = friendBean(user, 1);
                    JsonObject person = CommonEndpoints.person(s, id);
                    // the row shows the profile, else the phone number
                    if (!CommonEndpoints.str(person, "profile").isEmpty()) bean.addProperty("profile", CommonEndpoints.str(person, "profile"));
                    bean.addProperty("positionName", CommonEndpoints.str(person, "positionName"));
                    bean.addProperty("companyName", CommonEndpoints.str(person, "companyName"));
                    list.add(bean);
                }
            }
            return list;
        });
        // users by name or phone (FriendsViewModel.searchUser): status 0 stranger, 1 friend,
        // 2 applied, 3 awaiting my acceptance
        s.on("/hio/gzb/v2/im/search", call -> {
            String me = call.requireUser();
            String keyword = call.str("text");
            JsonArray list = new JsonArray();
            if (keyword == null || keyword.isEmpty()) return list;
            for (JsonObject user : users(s)) {
                String id = str(user, "userId");
                if (!id.equals(me) && (matches(user, keyword) || str(user, "phoneNumber").contains(keyword))) {
                    list.add(friendBean(user, relation(s, me, id).ordinal()));
                }
            }
            return StubServer.page(list, call);
        });
        // the phone's contacts (AddressBookFriendsViewModel.getFriends): status 1 not registered
        // (invite), 2 add, 0 applied, 4 accept, 3 friends
        s.on("/hio/gzb/v2/im/addressBook", call -> addressBook(s, call, false));
        // the registered ones only (AddressBookFriendsViewModel.getAddressBookFriends): status 0
        // add, 1 friends, 2 applied, 3 accept
        s.on("/hio/gzb/v2/im/addressBookFriend", call -> addressBook(s, call, true));
        // what two users have in common, for the hint in a new chat (RelationShipViewModel)
        s.on("/hio/gzb/v2/im/commonInformation", call -> {
            String me = call.requireUser();
            String other = call.str("userId");
            long common = 0;
            for (JsonObject user : users(s)) {
                String id = str(user, "userId");
                if (relation(s, me, id) == Relation.FRIEND && relation(s, other, id) == Relation.FRIEND) common++;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("classmate", false);
            answer.addProperty("commonFriendsNum", common);
            answer.addProperty("fellowTownsman", false);
            answer.addProperty("sameCity", false);
            return answer;
        });
        // block (type 1) or unblock (type 2) a user (BlockViewModel): their messages stop reaching me
        s.on("/hio/gzb/v2/user/black", call -> {
            String me = call.requireUser();
            String other = call.str("raisedUserId");
            boolean on = call.num("type", 1) == 1;
            s.flag("black", me, other, on);
            im.block(me, other, on);
            return StubServer.state(other, other, on, 8);
        });
        // report a user or an object (ReportViewModel): kept in data "reports"
        s.on("/hio/gzb/v2/communicate/accuse", call -> {
            JsonObject report = call.body.deepCopy();
            report.addProperty("reporter", call.requireUser());
            if (str(report, "accuseContent").trim().isEmpty()) throw new StubServer.ApiError("400", "请填写举报原因");
            synchronized (s) {
                s.list("reports").add(report);
            }
            return null;
        });

        // ---- groups

        // a new group of me and the chosen users (CreateGroupViewModel.createGroup): its id
        s.on("/hio/app/v1/im/groupCreate", call -> {
            String me = call.requireUser();
            List<String> members = new ArrayList<>();
            members.add(me);
            for (JsonElement id : call.body.getAsJsonArray("userIds")) {
                if (!members.contains(id.getAsString())) members.add(user(s, id.getAsString()).get("userId").getAsString());
            }
            if (members.size() < 2) throw new StubServer.ApiError("400", "请选择群成员");
            StringBuilder name = new StringBuilder();
            for (int i = 0; i < Math.min(3, members.size()); i++) {
                name.append(i == 0 ? "" : "、").append(str(user(s, members.get(i)), "userNickName"));
            }
            return createGroup(s, im, me, name.toString(), "1", members);
        });
        // a secret chat: a group of two of type "3" (CreateGroupViewModel.createSecretChat)
        s.on("/hio/app/v1/im/secretChatCreate", call -> {
            String me = call.requireUser();
            String other = str(user(s, call.str("userId")), "userId");
            List<String> members = new ArrayList<>();
            members.add(me);
            members.add(other);
            return createGroup(s, im, me, "名聊", "3", members);
        });
        // a group's name, picture and type (IMTask.getGroupInfo): IM007 when it is gone
        s.on("/hio/app/v1/im/groupInfo", call -> {
            call.requireUser();
            JsonObject group = group(s, call.str("groupId"));
            JsonObject info = new JsonObject();
            info.addProperty("groupId", str(group, "groupId"));
            info.addProperty("groupName", str(group, "groupName"));
            info.addProperty("portraitUri", str(group, "groupImage"));
            info.addProperty("groupType", str(group, "groupType"));
            return info;
        });
        // a group's members (IMTask.getGroupMemberList): groupOwner 1 for the owner
        s.on("/hio/app/v1/im/groupUserQuery", call -> {
            call.requireUser();
            JsonObject group = group(s, call.str("groupId"));
            return members(s, im, group, null);
        });
        // some members of a group (IMTask.getGroupMember)
        s.on("/hio/gzb/v2/im/groupUserDetail", call -> {
            call.requireUser();
            JsonObject group = group(s, call.str("groupId"));
            Set<String> wanted = new LinkedHashSet<>();
            if (call.body.has("userIds")) {
                for (JsonElement id : call.body.getAsJsonArray("userIds")) wanted.add(id.getAsString());
            }
            return members(s, im, group, wanted);
        });
        // add members (JoinGroupViewModel): only a member may add
        s.on("/hio/app/v1/im/groupJoin", call -> {
            String me = call.requireUser();
            JsonObject group = group(s, call.str("groupId"));
            String groupId = str(group, "groupId");
            if (!im.groupMembers(groupId).contains(me)) throw new StubServer.ApiError("IM007", "你已不在该群中");
            List<String> added = new ArrayList<>();
            for (JsonElement id : call.body.getAsJsonArray("userIds")) added.add(str(user(s, id.getAsString()), "userId"));
            im.joinGroup(groupId, added);
            return null;
        });
        // leave (operation "-1", yourself) or remove members (operation "-2", the owner only)
        // (QuitGroupViewModel); IM007 when not in the group
        s.on("/hio/app/v1/im/groupQuit", call -> {
            String me = call.requireUser();
            JsonObject group = group(s, call.str("groupId"));
            String groupId = str(group, "groupId");
            if (!im.groupMembers(groupId).contains(me)) throw new StubServer.ApiError("IM007", "你已不在该群中");
            boolean remove = "-2".equals(call.str("operation"));
            if (remove && !me.equals(str(group, "ownerId"))) throw new StubServer.ApiError("IM008", "只有群主可以移除成员");
            for (JsonElement id : call.body.getAsJsonArray("userIds")) {
                if (!remove && !id.getAsString().equals(me)) continue;
                im.leaveGroup(groupId, id.getAsString());
            }
            return null;
        });
        // dismiss a group (DismissGroupViewModel): the owner only
        s.on("/hio/app/v1/im/groupDismiss", call -> {
            String me = call.requireUser();
            JsonObject group = group(s, call.str("groupId"));
            if (!me.equals(str(group, "ownerId"))) throw new StubServer.ApiError("IM008", "只有群主可以解散该群");
            synchronized (s) {
                s.list("imGroupInfo").remove(group);
            }
            for (String member : new ArrayList<>(im.groupMembers(str(group, "groupId")))) im.leaveGroup(str(group, "groupId"), member);
            return null;
        });
        // rename a group (ChangeGroupNameViewModel): members only
        s.on("/hio/app/v1/im/modifyGroupName", call -> {
            String me = call.requireUser();
            JsonObject group = group(s, call.str("groupId"));
            if (!im.groupMembers(str(group, "groupId")).contains(me)) throw new StubServer.ApiError("IM007", "你已不在该群中");
            String name = call.str("groupName");
            if (name == null || name.trim().isEmpty()) throw new StubServer.ApiError("400", "群名称不能为空");
            synchronized (s) {
                group.addProperty("groupName", name);
            }
            return null;
        });
        // the groups I am in, secret chats left out (MyGroupViewModel)
        s.on("/hio/app/v1/im/currentJoinGroups", call -> {
            String me = call.requireUser();
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("imGroupInfo")) {
                JsonObject group = e.getAsJsonObject();
                if (!"3".equals(str(group, "groupType")) && im.groupMembers(str(group, "groupId")).contains(me)) {
                    JsonObject bean = new JsonObject();
                    bean.addProperty("groupId", str(group, "groupId"));
                    bean.addProperty("groupName", str(group, "groupName"));
                    bean.addProperty("groupImage", str(group, "groupImage"));
                    list.add(bean);
                }
            }
            return list;
        });

        // ---- interactive messages (InteractiveMessageViewModel), newest first
        reminders(s, "/hio/gzb/v2/reminder/all", 0);
        reminders(s, "/hio/gzb/v2/reminder/comments", 10);
        reminders(s, "/hio/gzb/v2/reminder/snaps", 12);
        reminders(s, "/hio/gzb/v2/reminder/invitations", 13);
        reminders(s, "/hio/gzb/v2/reminder/fans", 14);
        reminders(s, "/hio/gzb/v2/reminder/answerDiscussions", 23);
    }

    private static void reminders(StubServer s, String path, int objectType) {
        s.on(path, call -> {
            String me = call.requireUser();
            // listing them all reads them
            if (objectType == 0) HomeEndpoints.map(s, "unreadReminders").remove(me);
            JsonArray list = new JsonArray();
            JsonArray all = s.list("reminders");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject reminder = all.get(i).getAsJsonObject();
                if (str(reminder, "toUserId").equals(me) && (objectType == 0 || reminder.get("objectType").getAsInt() == objectType)) {
                    JsonObject row = reminder.deepCopy();
                    // a fan row tells whether I follow them back
                    if (reminder.get("objectType").getAsInt() == 14) {
                        row.addProperty("isFocused", s.flagged("follow", me, str(reminder, "userId")) ? 1 : 0);
                    }
                    list.add(row);
                }
            }
            return StubServer.page(list, call);
        });
    }

    private static JsonArray addressBook(StubServer s, StubServer.Call call, boolean registeredOnly) {
        String me = call.requireUser();
        String keyword = call.str("searchName");
        JsonArray list = new JsonArray();
        if (!call.body.has("nameAndPhoneNumber") || call.body.get("nameAndPhoneNumber").isJsonNull()) return list;
        for (JsonElement e : call.body.getAsJsonArray("nameAndPhoneNumber")) {
            JsonObject contact = e.getAsJsonObject();
            String name = str(contact, "name");
            String phone = str(contact, "phoneNumber").replace(" ", "");
            if (keyword != null && !keyword.isEmpty() && !name.contains(keyword) && !phone.contains(keyword)) continue;
            JsonObject user = null;
            for (JsonObject u : users(s)) {
                if (str(u, "phoneNumber").equals(phone)) user = u;
            }
            if (user != null && str(user, "userId").equals(me)) continue;
            if (user == null && registeredOnly) continue;
            JsonObject bean;
            if (user == null) {
                bean = new JsonObject();
                bean.addProperty("userId", "");
                bean.addProperty("letter", letter(name));
                bean.addProperty("status", 1);
            } else {
                Relation r = relation(s, me, str(user, "userId"));
                int[] codes = registeredOnly ? new int[]{0, 1, 2, 3} : new int[]{2, 3, 0, 4};
                bean = friendBean(user, codes[r.ordinal()]);
            }
            bean.addProperty("name", name);
            bean.addProperty("phoneNumber", phone);
            bean.addProperty("friendType", 2);
            list.add(bean);
        }
        return list;
    }

    private static String createGroup(StubServer s, ImServer im, String owner, String name, String type, List<String> members) {
        String groupId = "g" + System.nanoTime();
        JsonObject group = new JsonObject();
        group.addProperty("groupId", groupId);
        group.addProperty("groupName", name);
        group.addProperty("groupImage", "");
        group.addProperty("groupType", type);
        group.addProperty("ownerId", owner);
        synchronized (s) {
            s.list("imGroupInfo").add(group);
        }
        im.joinGroup(groupId, members);
        return groupId;
    }

    private static JsonArray members(StubServer s, ImServer im, JsonObject group, Set<String> only) {
        JsonArray list = new JsonArray();
        String joinTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        for (String id : im.groupMembers(str(group, "groupId"))) {
            if (only != null && !only.contains(id)) continue;
            JsonObject user = user(s, id);
            JsonObject member = new JsonObject();
            member.addProperty("userId", id);
            member.addProperty("nickName", str(user, "userNickName"));
            member.addProperty("headImage", str(user, "headImageUrl"));
            member.addProperty("joinTime", joinTime);
            member.addProperty("groupOwner", id.equals(str(group, "ownerId")) ? 1 : 0);
            list.add(member);
        }
        return list;
    }

    private static JsonObject group(StubServer s, String groupId) {
        for (JsonElement e : s.list("imGroupInfo")) {
            if (str(e.getAsJsonObject(), "groupId").equals(groupId)) return e.getAsJsonObject();
        }
        throw new StubServer.ApiError("IM016", "该群已解散");
    }

    /** Tells a user how many friend requests wait for them (a GZB:ReminderMsg, msgType 2). */
    private static void remindNewFriends(StubServer s, ImServer im, String userId) {
        int open = 0;
        for (JsonElement e : s.list("friendRequests")) {
            JsonObject request = e.getAsJsonObject();
            if (str(request, "to").equals(userId) && !request.get("accepted").getAsBoolean()) open++;
        }
        JsonObject content = new JsonObject();
        content.addProperty("msgType", 2);
        content.addProperty("num", open);
        im.deliver("system", userId, ImServer.SYSTEM, "system", "GZB:ReminderMsg", content.toString());
    }

    /**
     * Adds an interactive message for a user about what another did (reminder: its objectType and
     * what it is about; the doer's name, picture and badges are added here) and tells them through
     * the IM server; none about one's own doings.
     */
    static void remind(StubServer s, String toUserId, String fromUserId, JsonObject reminder) {
        if (toUserId == null || toUserId.isEmpty() || toUserId.equals(fromUserId)) return;
        JsonObject from = CommonEndpoints.person(s, fromUserId);
        int unread;
        synchronized (s) {
            reminder.addProperty("id", "rm" + (s.list("reminders").size() + 1));
            reminder.addProperty("toUserId", toUserId);
            reminder.addProperty("userId", fromUserId);
            reminder.addProperty("realName", CommonEndpoints.str(from, "realName"));
            reminder.addProperty("headImage", CommonEndpoints.str(from, "headImage"));
            for (String flag : new String[]{"isIdentificationAudit", "isCompanyAudit", "isMembership", "isExpert"}) {
                reminder.addProperty(flag, CommonEndpoints.num(from, flag));
            }
            reminder.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
            s.list("reminders").add(reminder);
            JsonObject counts = HomeEndpoints.map(s, "unreadReminders");
            unread = (counts.has(toUserId) ? counts.get(toUserId).getAsInt() : 0) + 1;
            counts.addProperty(toUserId, unread);
        }
        JsonObject content = new JsonObject();
        content.addProperty("msgType", 1);
        content.addProperty("num", unread);
        ImServer.of(s).deliver("system", toUserId, ImServer.SYSTEM, "system", "GZB:ReminderMsg", content.toString());
    }

    /** How I stand with another user as the lists' addFriendStatus: 0 none, 1 friends, 2 I asked, 3 they asked. */
    static int friendStatus(StubServer s, String me, String other) {
        return relation(s, me, other).ordinal();
    }

    private static Relation relation(StubServer s, String me, String other) {
        synchronized (s) {
            for (JsonElement pair : s.list("friends")) {
                if (isPair(pair.getAsJsonArray(), me, other)) return Relation.FRIEND;
            }
            if (openRequest(s, me, other) != null) return Relation.I_ASKED;
            if (openRequest(s, other, me) != null) return Relation.THEY_ASKED;
            return Relation.NONE;
        }
    }

    private static boolean isPair(JsonArray pair, String a, String b) {
        String x = pair.get(0).getAsString();
        String y = pair.get(1).getAsString();
        return (x.equals(a) && y.equals(b)) || (x.equals(b) && y.equals(a));
    }

    private static JsonObject openRequest(StubServer s, String from, String to) {
        for (JsonElement e : s.list("friendRequests")) {
            JsonObject request = e.getAsJsonObject();
            if (str(request, "from").equals(from) && str(request, "to").equals(to) && !request.get("accepted").getAsBoolean()) {
                return request;
            }
        }
        return null;
    }

    /** A user as the app's FriendBean, with the given status. */
    private static JsonObject friendBean(JsonObject user, int status) {
        JsonObject bean = new JsonObject();
        bean.addProperty("userId", str(user, "userId"));
        bean.addProperty("realName", str(user, "userNickName"));
        bean.addProperty("headImage", str(user, "headImageUrl"));
        bean.addProperty("phoneNumber", str(user, "phoneNumber"));
        bean.addProperty("letter", user.has("letter") ? str(user, "letter") : letter(str(user, "userNickName")));
        bean.addProperty("status", status);
        bean.addProperty("friendType", 1);
        bean.addProperty("isInvited", 0);
        for (String flag : new String[]{"isExpert", "isMembership", "isIdentificationAudit", "isCompanyAudit"}) {
            bean.addProperty(flag, user.has(flag) ? user.get(flag).getAsInt() : 0);
        }
        bean.addProperty("expert", bean.get("isExpert").getAsInt() == 1);
        bean.addProperty("membership", bean.get("isMembership").getAsInt() == 1);
        return bean;
    }

    /** The index letter of a name: its first letter upper-cased, "#" for anything else. */
    private static String letter(String name) {
        if (name == null || name.isEmpty()) return "#";
        char c = Character.toUpperCase(name.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    private static boolean matches(JsonObject user, String keyword) {
        return keyword == null || keyword.isEmpty() || str(user, "userNickName").contains(keyword);
    }

    private static List<JsonObject> users(StubServer s) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.list("users")) list.add(e.getAsJsonObject());
        return list;
    }

    private static JsonObject user(StubServer s, String userId) {
        return StubServer.find(s.list("users"), "userId", userId);
    }

    private static JsonObject customService(StubServer s, String userId) {
        if (!s.data.has("customServices") || userId == null) return null;
        for (java.util.Map.Entry<String, JsonElement> e : s.data.getAsJsonObject("customServices").entrySet()) {
            JsonObject cs = e.getValue().getAsJsonObject();
            if (userId.equals(str(cs, "uid"))) return cs;
        }
        return null;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
