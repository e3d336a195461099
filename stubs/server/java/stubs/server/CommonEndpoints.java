// Part of the backend stand-in (see StubServer): calls that many screens share. Comments: the
// comments on a post (data "comments": [{id, objectId, objectType, userId, content, createTime}],
// written by communicate/comment) and the replies to them (data "commentReplies": [{id,
// commentId, userId, content, repliedUserId, createTime}]), both paged from the time of the
// first page (startPageDate) so that what is posted meanwhile does not shift the pages; sharing
// (the link and card of any stored object, a user for objectType 8; the object's shareCount goes
// up). The user centre: who a user follows and who follows them, from the "follow" flags that
// user/focus keeps (Endpoints), and what the followed users published (the 关注 feed). Search: the
// published cards (data "demands", "capitals", "services", "knowledge") by keyword, the search of
// one type (listed companies, capital projects and subscriptions, investment institutions, people,
// cases, investor and service cards), and the suggestions the search bar offers while typing.
// People are data "users" (profile fields in "userProfiles") or, for those who are not users,
// data "experts".
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

class CommonEndpoints {

    private static final String V2 = "/hio/gzb/v2/";

    /** The fields a keyword is looked for in, per list of published cards. */
    private static final String[] DEMAND_FIELDS = {"title", "advantage", "companyName", "realName", "demandType", "industryName", "fundUsage"};
    private static final String[] CAPITAL_FIELDS = {"realName", "companyName", "positionName", "investPreferenceName", "investStageName", "domain"};
    private static final String[] SERVICE_FIELDS = {"realName", "companyName", "serviceType", "serviceObjectName", "industry", "professionalQualification"};
    private static final String[] KNOWLEDGE_FIELDS = {"title", "description", "answer", "realName"};

    static void register(StubServer s) {
        comments(s);
        userCentre(s);
        search(s);
    }

    // --- comments and sharing (CommentListFragment, SubCommentActivity, CommentListDialog, ShareAndMoreOperatingDialog)

    private static void comments(StubServer s) {
        // a post's comments, newest first, each with its first two replies and the number of them
        s.on(V2 + "communicate/commentList", call -> {
            String objectId = call.str("objectId");
            Integer objectType = call.body.has("objectType") && !call.body.get("objectType").isJsonNull() ? call.num("objectType", 0) : null;
            String since = startPageDate(call);
            List<JsonObject> found = new ArrayList<>();
            synchronized (s) {
                for (JsonObject c : objects(s.list("comments"))) {
                    if (objectId == null || !objectId.equals(str(c, "objectId"))) continue;
                    if (objectType != null && objectType != num(c, "objectType")) continue;
                    if (after(str(c, "createTime"), since)) continue;
                    found.add(c);
                }
            }
            JsonArray comments = new JsonArray();
            for (int i = found.size() - 1; i >= 0; i--) comments.add(comment(s, found.get(i)));
            JsonObject answer = new JsonObject();
            answer.addProperty("startPageDate", since);
            answer.addProperty("totalComments", found.size());
            answer.add("comments", StubServer.page(comments, call));
            return answer;
        });
        // a reply to a comment (or to a reply in it: repliedUserId, the author replied to)
        s.on(V2 + "communicate/replyComment", call -> {
            String me = call.requireUser();
            String content = call.str("content");
            if (content == null || content.trim().isEmpty()) throw new StubServer.ApiError("400", "回复内容不能为空");
            JsonObject reply = new JsonObject();
            synchronized (s) {
                JsonObject parent = commentById(s, call.str("commentId"));
                String replied = call.str("repliedUserId");
                reply.addProperty("id", "r" + (s.list("commentReplies").size() + 1));
                reply.addProperty("commentId", str(parent, "id"));
                reply.addProperty("userId", me);
                reply.addProperty("content", content.trim());
                // replying to the comment's own author is a plain reply to the comment
                if (replied != null && !replied.isEmpty() && !replied.equals(str(parent, "userId"))) reply.addProperty("repliedUserId", replied);
                reply.addProperty("createTime", now());
                s.list("commentReplies").add(reply);
            }
            JsonObject result = new JsonObject();
            result.addProperty("content", str(reply, "content"));
            result.addProperty("replyId", str(reply, "id"));
            return new StubServer.Said(result, "回复成功");
        });
        // deleting one's own comment (with its replies) or reply; the path is relative, under /hio/app/v1/
        s.on("/hio/app/v1/communicate/deleteComment", call -> {
            String me = call.requireUser();
            String id = call.str("commentId");
            synchronized (s) {
                for (String list : new String[]{"comments", "commentReplies"}) {
                    for (JsonObject c : objects(s.list(list))) {
                        if (!str(c, "id").equals(id)) continue;
                        if (!me.equals(str(c, "userId"))) throw new StubServer.ApiError("403", "只能删除自己的评论");
                        s.list(list).remove(c);
                        for (JsonObject r : replies(s, id)) s.list("commentReplies").remove(r);
                        return new StubServer.Said(null, "删除成功");
                    }
                }
            }
            throw new StubServer.ApiError("404", "评论不存在或已删除");
        });
        // a comment's replies, oldest first
        s.on(V2 + "communicate/replyCommentList", call -> {
            String since = startPageDate(call);
            JsonArray replies = new JsonArray();
            synchronized (s) {
                String commentId = str(commentById(s, call.str("commentId")), "id");
                for (JsonObject r : replies(s, commentId)) {
                    if (!after(str(r, "createTime"), since)) replies.add(subComment(s, r));
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("startPageDate", since);
            answer.add("comments", StubServer.page(replies, call));
            return answer;
        });
        // what a share shows (ShareDataBean) of a stored object, or of a user (objectType 8); the share counts
        s.on(V2 + "communicate/share", call -> {
            String objectId = call.str("objectId");
            int objectType = call.num("objectType", 0);
            if (objectId == null || objectId.isEmpty()) throw new StubServer.ApiError("400", "分享内容不存在");
            JsonObject share = new JsonObject();
            if (objectType == 8) {
                JsonObject user = person(s, objectId);
                if (user == null) throw new StubServer.ApiError("404", "用户不存在");
                share.addProperty("headImageUrl", str(user, "headImage"));
                share.addProperty("realName", str(user, "realName"));
                share.addProperty("title", str(user, "realName") + "的主页");
                share.addProperty("description", join(" ", str(user, "companyName"), str(user, "positionName"), str(user, "profile")));
            } else {
                JsonObject item = stored(s, objectId);
                if (item == null) throw new StubServer.ApiError("404", "不存在或已删除");
                JsonObject publisher = person(s, str(item, "userId"));
                share.addProperty("headImageUrl", publisher != null ? str(publisher, "headImage") : str(item, "headImage"));
                share.addProperty("realName", publisher != null ? str(publisher, "realName") : str(item, "realName"));
                share.addProperty("title", first(item, "title", "mergeTitle", "companyName", "name", "realName"));
                share.addProperty("description", first(item, "description", "content", "advantage", "mergeDescription", "answer", "serviceType", "investPreferenceName"));
                synchronized (s) {
                    if (item.has("shareCount")) item.addProperty("shareCount", String.valueOf((long) number(str(item, "shareCount")) + 1));
                }
            }
            share.addProperty("url", "https://share.example/share.html?objectId=" + objectId + "&objectType=" + objectType);
            return share;
        });
    }

    /** The time the pages are counted from: the request's (later pages), else now (the first page). */
    private static String startPageDate(StubServer.Call call) {
        String given = call.str("startPageDate");
        return given == null || given.isEmpty() ? now() : given;
    }

    /** Whether a time ("yyyy-MM-dd HH:mm:ss") is later than the pages' start; one that is no date counts as earlier. */
    private static boolean after(String time, String since) {
        return time.matches("\\d{4}-\\d{2}-\\d{2}.*") && time.compareTo(since) > 0;
    }

    private static JsonObject commentById(StubServer s, String id) {
        for (JsonObject c : objects(s.list("comments"))) if (str(c, "id").equals(String.valueOf(id))) return c;
        throw new StubServer.ApiError("404", "评论不存在或已删除");
    }

    private static List<JsonObject> replies(StubServer s, String commentId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : objects(s.list("commentReplies"))) if (commentId.equals(str(r, "commentId"))) found.add(r);
        return found;
    }

    /** A stored comment as CommentBean: its author, its first two replies and how many there are. */
    private static JsonObject comment(StubServer s, JsonObject c) {
        JsonObject bean = new JsonObject();
        bean.addProperty("id", str(c, "id"));
        bean.addProperty("commentId", str(c, "id"));
        bean.addProperty("content", str(c, "content"));
        bean.addProperty("createTime", str(c, "createTime"));
        author(s, bean, str(c, "userId"));
        List<JsonObject> replies = replies(s, str(c, "id"));
        JsonArray first = new JsonArray();
        for (int i = 0; i < Math.min(2, replies.size()); i++) first.add(subComment(s, replies.get(i)));
        bean.add("subComments", first);
        bean.addProperty("subCommentTotal", replies.size());
        return bean;
    }

    /** A stored reply as CommentBean.SubComment. */
    private static JsonObject subComment(StubServer s, JsonObject r) {
        JsonObject bean = new JsonObject();
        bean.addProperty("id", str(r, "id"));
        bean.addProperty("commentId", str(r, "id"));
        bean.addProperty("content", str(r, "content"));
        bean.addProperty("createTime", str(r, "createTime"));
        String replied = str(r, "repliedUserId");
        if (!replied.isEmpty()) {
            JsonObject other = person(s, replied);
            bean.addProperty("repliedUserId", replied);
            bean.addProperty("repliedUserName", other == null ? "" : str(other, "realName"));
        }
        author(s, bean, str(r, "userId"));
        return bean;
    }

    /** The author fields of a comment or reply (userId, userName, userHeadImage, expertDomains, the badges). */
    private static void author(StubServer s, JsonObject bean, String userId) {
        JsonObject p = person(s, userId);
        bean.addProperty("userId", userId);
        bean.addProperty("userName", p == null ? "" : str(p, "realName"));
        bean.addProperty("userHeadImage", p == null ? "" : str(p, "headImage"));
        bean.addProperty("expertDomains", p == null ? "" : str(p, "expertise"));
        for (String flag : new String[]{"isExpert", "isMembership", "isIdentificationAudit", "isCompanyAudit"}) {
            bean.addProperty(flag, p != null && num(p, flag) == 1 ? 1 : 0);
        }
    }

    // --- the user centre: followed users and fans (FollowedOrFansActivity, AddFollowedPeopleActivity)

    private static void userCentre(StubServer s) {
        // the people a user follows (the signed-in user when no userId), as the viewer sees them
        s.on(V2 + "user/focusList", call -> {
            String owner = owner(call);
            JsonArray list = new JsonArray();
            for (String id : people(s)) {
                if (!id.equals(owner) && s.flagged("follow", owner, id)) list.add(followedUser(s, call.userId(), person(s, id)));
            }
            return StubServer.page(list, call);
        });
        // the people who follow a user
        s.on(V2 + "user/fansList", call -> {
            String owner = owner(call);
            JsonArray list = new JsonArray();
            for (String id : people(s)) {
                if (!id.equals(owner) && s.flagged("follow", id, owner)) list.add(followedUser(s, call.userId(), person(s, id)));
            }
            return StubServer.page(list, call);
        });
    }

    private static String owner(StubServer.Call call) {
        String owner = call.str("userId");
        return owner == null || owner.isEmpty() ? call.requireUser() : owner;
    }

    /** A person as FollowedUserBean: whether the viewer follows them and they the viewer, and how the viewer and they stand as friends. */
    private static JsonObject followedUser(StubServer s, String viewer, JsonObject p) {
        String id = str(p, "userId");
        JsonObject bean = new JsonObject();
        bean.addProperty("userId", id);
        bean.addProperty("realName", str(p, "realName"));
        bean.addProperty("headImage", str(p, "headImage"));
        bean.addProperty("attribute", join(" ", str(p, "companyName"), str(p, "positionName")));
        bean.addProperty("expert", num(p, "isExpert") == 1);
        bean.addProperty("expertise", str(p, "expertise"));
        bean.addProperty("expertiseId", str(p, "expertiseId"));
        bean.addProperty("membership", num(p, "isMembership") == 1);
        bean.addProperty("isFollowee", !viewer.isEmpty() && s.flagged("follow", viewer, id) ? 1 : 0);
        bean.addProperty("isFollower", !viewer.isEmpty() && s.flagged("follow", id, viewer) ? 1 : 0);
        bean.addProperty("addFriendStatus", viewer.isEmpty() ? 0 : MessageEndpoints.friendStatus(s, viewer, id));
        bean.addProperty("isIdentificationAudit", num(p, "isIdentificationAudit"));
        bean.addProperty("isCompanyAudit", num(p, "isCompanyAudit"));
        return bean;
    }

    // --- search (SearchResultFragment, BaseSearchActivity)

    private static void search(StubServer s) {
        // everything published (searchType 11 of the app): demands, investor cards, service cards, knowledge
        s.on(V2 + "searchAll", call -> {
            String text = call.str("text");
            List<JsonObject> found = new ArrayList<>();
            found.addAll(matching(s.list("demands"), text, DEMAND_FIELDS));
            found.addAll(matching(s.list("capitals"), text, CAPITAL_FIELDS));
            found.addAll(matching(s.list("services"), text, SERVICE_FIELDS));
            found.addAll(knowledge(s, text, 9));
            return StubServer.page(cards(s, call, found), call);
        });
        s.on(V2 + "demand/search", call -> StubServer.page(cards(s, call, matching(s.list("demands"), call.str("text"), DEMAND_FIELDS)), call));
        s.on(V2 + "capital/search", call -> StubServer.page(cards(s, call, matching(s.list("capitals"), call.str("text"), CAPITAL_FIELDS)), call));
        s.on(V2 + "service/search", call -> StubServer.page(cards(s, call, matching(s.list("services"), call.str("text"), SERVICE_FIELDS)), call));
        // one type (searchType: the tabs of global search, the capital tab, the investment circle, the service
        // hall, the company pickers of AI reports, intentions and M&A projects)
        s.on(V2 + "common/searchByType", call -> StubServer.page(searchRows(s, call, call.num("searchType", 0)), call));
        // knowledge of one type (knowledgeType; 9: all)
        s.on(V2 + "knowledge/search", call ->
                StubServer.page(cards(s, call, knowledge(s, call.str("text"), call.num("knowledgeType", 9))), call));

        // what the search bar suggests while typing: names and titles in the data that contain the text (HttpResult2)
        s.on(V2 + "textlink/getSuggestions", call -> {
            String text = call.str("text") == null ? "" : call.str("text").trim();
            Set<String> words = new LinkedHashSet<>();
            if (!text.isEmpty()) {
                suggest(words, s.list("companies"), text, "name", "abbr");
                suggest(words, s.list("serviceCompanies"), text, "name", "stockAbbreviation");
                suggest(words, s.list("demands"), text, "title", "companyName");
                suggest(words, s.list("knowledge"), text, "title");
                suggest(words, s.list("visions"), text, "title");
                suggest(words, s.list("experts"), text, "realName");
                suggest(words, s.list("users"), text, "userNickName");
            }
            JsonArray list = new JsonArray();
            for (String word : words) {
                if (list.size() == 10) break;
                list.add(word);
            }
            return AiEndpoints.result2(list);
        });
    }

    private static List<JsonObject> matching(JsonArray items, String text, String... fields) {
        List<JsonObject> found = new ArrayList<>();
        if (text == null || text.trim().isEmpty()) return found;
        String t = text.trim().toLowerCase(Locale.ROOT);
        for (JsonObject o : objects(items)) {
            for (String f : fields) {
                if (str(o, f).toLowerCase(Locale.ROOT).contains(t)) {
                    found.add(o);
                    break;
                }
            }
        }
        return found;
    }

    /**
     * The rows of a search type matching the request's text, drawn as that type, with the viewer's
     * follow, like and collect (for a listed company its watch, for a subscription its "controller").
     */
    static JsonArray searchRows(StubServer s, StubServer.Call call, int type) {
        List<JsonObject> items = new ArrayList<>();
        String[] fields;
        switch (type) {
            case 24: // listed companies (a board "040...") and investment institutions (999001)
            case 26:
                for (JsonObject c : objects(s.list("serviceCompanies"))) {
                    if (type == 24 ? str(c, "typeId").startsWith("040") : "999001".equals(str(c, "typeId"))) items.add(c);
                }
                fields = new String[]{"name", "stockAbbreviation", "stockCode", "investmentDomains"};
                break;
            case 25: // capital projects as the capital tab draws them, and major shareholders' subscriptions
                for (JsonObject d : objects(s.list("demands"))) items.add(CapitalEndpoints.placement(s, d));
                items.addAll(objects(s.list("subscriptions")));
                fields = new String[]{"stockAbbreviation", "companyName", "stockCode", "title"};
                break;
            case 8:
                for (String id : people(s)) {
                    JsonObject p = person(s, id);
                    p.addProperty("id", id);
                    items.add(p);
                }
                fields = new String[]{"realName", "companyName", "positionName", "expertise"};
                break;
            case 21: // M&A and transfer cases, capital vision posts
                for (String list : new String[]{"mergeCases", "transferCases", "visions"}) items.addAll(objects(s.list(list)));
                fields = new String[]{"title", "content"};
                break;
            case 2:
                items = objects(s.list("capitals"));
                fields = CAPITAL_FIELDS;
                break;
            case 3:
                items = objects(s.list("services"));
                fields = SERVICE_FIELDS;
                break;
            default:
                fields = new String[0];
        }
        JsonArray all = new JsonArray();
        items.forEach(all::add);
        String collect = type == 24 ? "collectCompany" : type == 25 ? "controller" : "collect";
        JsonArray rows = cards(s, call, matching(all, call.str("text"), fields));
        for (JsonObject r : objects(rows)) {
            r.addProperty("objectType", type);
            if (!r.has("headImage")) r.addProperty("headImage", "");
            r.addProperty("isCollect", s.flagged(collect, call.userId(), str(r, "id")) ? 1 : 2);
        }
        return rows;
    }

    /**
     * What the users the signed-in user follows published (demands as the capital tab draws them,
     * investor and service cards, knowledge, M&A projects), newest first; 13001 when they follow nobody.
     */
    static JsonArray followedFeed(StubServer s, StubServer.Call call) {
        String me = call.requireUser();
        if (people(s).stream().noneMatch(id -> s.flagged("follow", me, id))) throw new StubServer.ApiError("13001", "您还没有关注的用户");
        List<JsonObject> found = new ArrayList<>();
        for (String list : new String[]{"demands", "capitals", "services", "knowledge", "mAndAProjects"}) {
            for (JsonObject o : objects(s.list(list))) {
                if (s.flagged("follow", me, str(o, "userId"))) found.add(list.equals("demands") ? CapitalEndpoints.placement(s, o) : o);
            }
        }
        found.sort(Comparator.comparing((JsonObject o) -> str(o, "createTime")).reversed());
        return StubServer.page(cards(s, call, found), call);
    }

    /** Knowledge posts of a knowledge type (9: any) matching the text; answers and discussions are part of their posts. */
    private static List<JsonObject> knowledge(StubServer s, String text, int knowledgeType) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : matching(s.list("knowledge"), text, KNOWLEDGE_FIELDS)) {
            int objectType = num(o, "objectType");
            if (objectType == 9 || objectType == 23) continue;
            if (knowledgeType == 9 || knowledgeType == num(o, "knowledgeType")) found.add(o);
        }
        return found;
    }

    /** Cards with the viewer's follow, collect and like, ordered by searchOrder (1: newest, 2: most read; else as stored). */
    static JsonArray cards(StubServer s, StubServer.Call call, List<JsonObject> found) {
        List<JsonObject> sorted = new ArrayList<>(found);
        int order = call.num("searchOrder", 0);
        if (order == 1) sorted.sort(Comparator.comparing((JsonObject o) -> str(o, "createTime")).reversed());
        if (order == 2) sorted.sort(Comparator.comparingDouble((JsonObject o) -> number(str(o, "viewCount"))).reversed());
        String viewer = call.userId();
        JsonArray cards = new JsonArray();
        for (JsonObject o : sorted) {
            JsonObject card = o.deepCopy();
            card.addProperty("isFocused", !viewer.isEmpty() && s.flagged("follow", viewer, str(o, "userId")) ? 1 : 2);
            card.addProperty("isCollect", !viewer.isEmpty() && s.flagged("collect", viewer, str(o, "id")) ? 1 : 2);
            card.addProperty("isSnap", !viewer.isEmpty() && s.flagged("snap", viewer, str(o, "id")) ? 1 : 2);
            card.addProperty("isBlocked", !viewer.isEmpty() && s.flagged("black", viewer, str(o, "userId")) ? 1 : 2);
            cards.add(card);
        }
        return cards;
    }

    private static void suggest(Set<String> words, JsonArray items, String text, String... fields) {
        String t = text.toLowerCase(Locale.ROOT);
        for (JsonObject o : objects(items)) {
            for (String f : fields) {
                String value = str(o, f);
                if (!value.isEmpty() && value.toLowerCase(Locale.ROOT).contains(t)) words.add(value);
            }
        }
    }

    // --- people

    /** Everyone who can be followed: the users, then the experts who are not users. */
    static List<String> people(StubServer s) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject u : objects(s.list("users"))) ids.add(str(u, "userId"));
        for (JsonObject e : objects(s.list("experts"))) ids.add(str(e, "userId"));
        return new ArrayList<>(ids);
    }

    /**
     * A person as {userId, realName, headImage, companyName, positionName, profile, expertise,
     * expertiseId, isExpert, isMembership, isIdentificationAudit, isCompanyAudit}: a user (with the
     * profile fields seeded in "userProfiles") or else an expert; null when neither.
     */
    static JsonObject person(StubServer s, String userId) {
        if (userId == null) return null;
        for (JsonObject u : objects(s.list("users"))) {
            if (!userId.equals(str(u, "userId"))) continue;
            JsonObject profiles = s.data.has("userProfiles") ? s.data.getAsJsonObject("userProfiles") : new JsonObject();
            JsonObject profile = profiles.has(userId) ? profiles.getAsJsonObject(userId) : new JsonObject();
            JsonObject p = new JsonObject();
            p.addProperty("userId", userId);
            p.addProperty("realName", str(u, "userNickName"));
            p.addProperty("headImage", str(u, "headImageUrl"));
            for (String field : new String[]{"companyName", "positionName", "expertise", "expertDomains"}) {
                p.addProperty(field, u.has(field) ? str(u, field) : str(profile, field));
            }
            p.addProperty("profile", u.has("personalProfile") ? str(u, "personalProfile") : str(profile, "personalProfile"));
            p.addProperty("expertiseId", str(p, "expertDomains"));
            for (String flag : new String[]{"isExpert", "isMembership", "isIdentificationAudit", "isCompanyAudit"}) {
                p.addProperty(flag, num(u, flag));
            }
            return p;
        }
        for (JsonObject e : objects(s.list("experts"))) {
            if (!userId.equals(str(e, "userId"))) continue;
            JsonObject p = new JsonObject();
            for (String field : new String[]{"userId", "realName", "headImage", "companyName", "positionName", "expertise"}) {
                p.addProperty(field, str(e, field));
            }
            p.addProperty("profile", join(" ", str(e, "profession"), str(e, "professionalTitle")));
            p.addProperty("expertiseId", str(e, "domainId"));
            p.addProperty("isExpert", 1);
            for (String flag : new String[]{"isMembership", "isIdentificationAudit", "isCompanyAudit"}) p.addProperty(flag, num(e, flag));
            return p;
        }
        return null;
    }

    // --- helpers

    /** Any stored object with this id (the lists of data.json and what was added to them). */
    private static JsonObject stored(StubServer s, String id) {
        synchronized (s) {
            for (String name : s.data.keySet()) {
                JsonElement list = s.data.get(name);
                if (!list.isJsonArray()) continue;
                for (JsonElement e : list.getAsJsonArray()) {
                    if (e.isJsonObject() && e.getAsJsonObject().has("id") && id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The first of these fields the object has, "" when none. */
    private static String first(JsonObject o, String... fields) {
        for (String f : fields) if (!str(o, f).isEmpty()) return str(o, f);
        return "";
    }

    private static String join(String separator, String... parts) {
        List<String> kept = new ArrayList<>();
        for (String p : parts) if (p != null && !p.isEmpty()) kept.add(p);
        return String.join(separator, kept);
    }

    private static List<JsonObject> objects(JsonArray items) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : items) if (e.isJsonObject()) list.add(e.getAsJsonObject());
        return list;
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int num(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        if (e == null || e.isJsonNull()) return 0;
        try {
            return e.getAsInt();
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text.replace("%", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
