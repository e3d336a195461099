// Part of the backend stand-in (see StubServer): the home tab, capital vision and videos, experts,
// global search, check rules (the law library, on the rules host /hio/cgd/...), business-plan
// delivery, dynamics, new shares, programme people, knowledge (questions, answers, viewpoints,
// plans, discussions, rewards) and the discovery tab (subscriptions, limit-up, controllers, BI,
// featured company details), for ui/homepage, ui/knowledge and ui/discovery; video details;
// experts by followed field and the followed experts; inviting experts to answer a question
// (data "invitations", and a reminder for the invitee). Also the outside
// quote host (market indices, company notices; GET, its own JSON, no envelope), which the app
// reaches through the system property app.quote.url.
//
// Data (stubs/server/data.json): "capitalMarket" (index quotes f2/f3/f4/f12/f14), "newShares",
// "serviceCompanies" (typeId = recommendType), "visions" (capital vision posts), "exhibitions",
// "expertFields" and "myExpertFields" (userId -> "uid,uid"), "experts" (signed 1 = signed
// "big names"), "regulations" (documents of the law library), "annotations" (a user's notes on
// a document), "dynamics", "programPersons", "knowledge" (objectType 4 viewpoint (domain = its author's expertise), 5 question,
// 9 answer (consultationId = its question), 19 plan, 22 communicate, 23 discussion
// (consultationId = its communicate, or a company's id: parentObjectType 24 or 25)), "rewards" (objectId -> userIds who tipped), "bookRecords",
// "limitUp", "bi", "subscriptions" (the major-shareholder subscription list), "featured"
// (company details by id), "incomeVariations" (id -> ratios and IPO progress),
// "companyNotices" (market stock code -> notices) and "noticeDetails" (art_code -> post).
// A user's likes, collections, watched companies are StubServer flags "snap", "collect",
// "controller"; follows are the "follow" flags of Endpoints (user/focus). Endpoints other areas
// share (likes, collections, comments, play counts, recommended companies) are registered here
// only when no other area did.
package stubs.server;

import static stubs.server.StubServer.objects;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

class HomeEndpoints {

    /** The law library's categories (CheckRulesListFragment's tiles): a search for one lists it A–Z (view 2). */
    private static final String[] CATEGORIES = {"法律", "法规", "司法解释", "上市规定", "内控规定", "财会规定", "审计规定", "评估规定"};

    static void register(StubServer s) {
        quoteHost(s);
        home(s);
        visions(s);
        experts(s);
        checkRules(s);
        knowledge(s);
        discovery(s);
    }

    // --- the outside quote host (CapitalMarketViewModel, CompanyNoticeViewModel, CompanyNoticeDetailsViewModel)

    private static void quoteHost(StubServer s) {
        // index quotes: the secids asked for ("1.000001,0.399001"), in that order; all without secids
        s.on("/api/qt/ulist.np/get", call -> {
            JsonArray diff = new JsonArray();
            String secids = call.query("secids");
            for (JsonObject q : objects(s.list("capitalMarket"))) {
                if (secids == null || (",".concat(secids).concat(",")).contains("," + str(q, "f13") + "." + str(q, "f12") + ",")) {
                    diff.add(q);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", String.valueOf(diff.size()));
            data.add("diff", diff);
            JsonObject body = new JsonObject();
            body.addProperty("rc", "0");
            body.add("data", data);
            return new StubServer.Body(body);
        });
        // a company's announcements, newest first, a page at a time (page_index from 1, page_size)
        s.on("/api/security/ann", call -> {
            JsonObject byStock = s.data.has("companyNotices") ? s.data.getAsJsonObject("companyNotices") : new JsonObject();
            String stock = call.query("market_stock_list");
            JsonArray all = stock != null && byStock.has(stock) ? byStock.getAsJsonArray(stock) : new JsonArray();
            int size = parse(call.query("page_size"), 20);
            int from = (Math.max(parse(call.query("page_index"), 1), 1) - 1) * size;
            JsonArray list = new JsonArray();
            for (int i = from; i < Math.min(from + size, all.size()); i++) list.add(all.get(i));
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("page_index", parse(call.query("page_index"), 1));
            data.addProperty("page_size", size);
            data.addProperty("total_hits", all.size());
            JsonObject body = new JsonObject();
            body.addProperty("success", 1);
            body.add("data", data);
            return new StubServer.Body(body);
        });
        // one announcement: its title and PDF (data names the file; this server serves it)
        s.on("/abstract/api/PostShort/ArticleContent", call -> {
            JsonObject details = s.data.has("noticeDetails") ? s.data.getAsJsonObject("noticeDetails") : new JsonObject();
            String id = call.query("postid");
            JsonObject body = new JsonObject();
            body.addProperty("rc", id != null && details.has(id) ? 1 : 0);
            if (id != null && details.has(id)) {
                JsonObject post = details.getAsJsonObject(id).deepCopy();
                post.addProperty("post_pdf_url", s.fileUrl(str(post, "post_pdf_url")));
                body.add("post", post);
            }
            return new StubServer.Body(body);
        });
    }

    // --- home tab: new shares, investment institutions, dynamics, programme people, BP delivery

    private static void home(StubServer s) {
        // the new-shares table, sorted by sortField (CHANGE_RATIO, PROFIT_RATIO, SUBSCRIBER_NATURE), sortAsc 1 up / 2 down
        s.on("/hio/gzb/v2/stock/controllerList", call -> {
            List<JsonObject> items = objects(s.list("newShares"));
            String field = call.str("sortField");
            Comparator<JsonObject> order = "SUBSCRIBER_NATURE".equals(field)
                    ? Comparator.comparing(o -> String.valueOf(str(o, "subscriberNature")))
                    : Comparator.comparingDouble(o -> number(str(o, "PROFIT_RATIO".equals(field) ? "profitRatio" : "raisedRatio")));
            items.sort(call.num("sortAsc", 2) == 1 ? order : order.reversed());
            return StubServer.page(array(items), call);
        });
        // this week's subscriptions: those planned within 7 days of the latest plan date
        s.on("/hio/gzb/v2/stock/controllerLatestSummary", call -> {
            String latest = "";
            for (JsonObject o : objects(s.list("newShares"))) {
                if (str(o, "planDate") != null && str(o, "planDate").compareTo(latest) > 0) latest = str(o, "planDate");
            }
            JsonArray week = new JsonArray();
            for (JsonObject o : objects(s.list("newShares"))) {
                if (str(o, "planDate") != null && days(str(o, "planDate"), latest) <= 6) week.add(o);
            }
            return week;
        });
        // one company's (or type's) subscriptions
        s.on("/hio/gzb/v2/stock/controllerCompanyList", call -> {
            String id = call.str("id");
            JsonArray found = new JsonArray();
            for (JsonObject o : objects(s.list("newShares"))) {
                if (id != null && (id.equals(str(o, "companyId")) || id.equals(str(o, "typeId")))) found.add(o);
            }
            return StubServer.page(found, call);
        });
        s.on("/hio/gzb/v2/stock/controllerSearchList", call -> StubServer.page(
                matching(s.list("newShares"), call.str("text"), "stockAbbreviation", "companyName", "stockCode", "subscriber"), call));

        // recommended companies of a type (recommendType: 999001 investment institutions ...), and those to deliver a BP to
        onIfAbsent(s, "/hio/app/v1/config/recommendCompany", call -> StubServer.page(ofType(s, call.str("recommendType")), call));
        onIfAbsent(s, "/hio/gzb/v2/config/deliverCompany", call -> StubServer.page(ofType(s, call.str("recommendType")), call));

        // 资本动态: the dynamics, newest first
        s.on("/hio/gzb/v2/knowledge/dynamic", call -> StubServer.page(s.list("dynamics"), call));

        // programme producers of a type (GetProgramPersonListBody.recommendType), searched by name
        s.on("/hio/gzb/v2/ordertaker/recommend", call -> StubServer.page(programPersons(s, call.num("recommendType", 0), null), call));
        s.on("/hio/gzb/v2/ordertaker/search", call -> StubServer.page(programPersons(s, call.num("searchType", 0), call.str("text")), call));
    }

    private static JsonArray ofType(StubServer s, String typeId) {
        JsonArray found = new JsonArray();
        for (JsonObject o : objects(s.list("serviceCompanies"))) {
            if (typeId == null || typeId.equals(str(o, "typeId"))) found.add(o);
        }
        return found;
    }

    private static JsonArray programPersons(StubServer s, int type, String text) {
        JsonArray found = new JsonArray();
        for (JsonObject o : objects(s.list("programPersons"))) {
            if ((type == 0 || type == o.get("programType").getAsInt())
                    && (text == null || contains(str(o, "realName"), text) || contains(str(o, "companyName"), text))) {
                found.add(o);
            }
        }
        return found;
    }

    // --- capital vision, videos, and the likes / comments / play counts they share with knowledge

    private static void visions(StubServer s) {
        s.on("/hio/gzb/v2/vision/list", call -> {
            String type = call.str("type");
            JsonArray found = new JsonArray();
            for (JsonObject o : objects(s.list("visions"))) {
                if (type == null || type.isEmpty() || type.equals(str(o, "visionType"))) found.add(withFlags(s, call, o));
            }
            return StubServer.page(found, call);
        });
        s.on("/hio/gzb/v2/vision/companyList", call -> {
            String id = call.str("id");
            JsonArray found = new JsonArray();
            for (JsonObject o : objects(s.list("visions"))) {
                if (id != null && id.equals(str(o, "companyId"))) found.add(withFlags(s, call, o));
            }
            return StubServer.page(found, call);
        });
        // a capital vision, or an M&A or transfer case (the case details read the same path)
        s.on("/hio/gzb/v2/vision/detail", call -> {
            JsonArray all = new JsonArray();
            for (String list : new String[]{"visions", "mergeCases", "transferCases"}) all.addAll(s.list(list));
            return withFlags(s, call, StubServer.find(all, "id", call.str("id")));
        });
        s.on("/hio/gzb/v2/demand/exhibitionDetails", call -> {
            JsonObject o = withFlags(s, call, StubServer.find(s.list("exhibitions"), "id", call.str("id")));
            o.addProperty("isFocused", s.flagged("follow", call.userId(), str(o, "userId")) ? 1 : 2);
            o.addProperty("likedCount", str(o, "snapCount"));
            return o;
        });

        // a video's details (VideoDetailsViewModel): an exhibition video by id, else a stored post with a
        // video; with the viewer's like, collect and follow, in the names of both ExhibitionBean and PublishedVideoBean
        s.on("/hio/gzb/v2/video/details", call -> {
            String id = call.str("objectId");
            JsonObject video = null;
            for (JsonObject o : objects(s.list("exhibitions"))) {
                if (id != null && (id.equals(str(o, "id")) || id.equals(str(o, "objectId")))) video = o;
            }
            if (video == null) video = post(s, id);
            if (video == null || (str(video, "videoUrl") == null && (!video.has("fileType") || video.get("fileType").getAsInt() != 1))) throw new StubServer.ApiError("404", "视频不存在或已删除");
            JsonObject o = withFlags(s, call, video);
            String publisher = str(video, "userId");
            boolean follows = publisher != null && s.flagged("follow", call.userId(), publisher);
            o.addProperty("objectId", str(video, "objectId") == null ? str(video, "id") : str(video, "objectId"));
            o.addProperty("isFocused", follows ? 1 : 2);
            o.addProperty("follow", follows ? 1 : 2);
            o.addProperty("likedCount", str(video, "snapCount"));
            o.addProperty("hitNum", str(video, "snapCount"));
            o.addProperty("commentNum", str(video, "commentCount"));
            o.addProperty("collectNum", str(video, "collectCount") == null ? "0" : str(video, "collectCount"));
            o.addProperty("seeNum", str(video, "viewCount"));
            o.addProperty("coverPhoto", str(video, "videoCoverUrl") == null ? str(video, "videoImageUrl") : str(video, "videoCoverUrl"));
            if (!o.has("videoCoverUrl")) o.addProperty("videoCoverUrl", str(video, "videoImageUrl"));
            if (video.has("videoDuration")) o.addProperty("duration", str(video, "videoDuration"));
            int fans = 0;
            for (String p : CommonEndpoints.people(s)) if (publisher != null && s.flagged("follow", p, publisher)) fans++;
            o.addProperty("fansCount", String.valueOf(fans));
            return o;
        });

        // like (type 1) or unlike (type 2) a post or card: the new state; the like count follows, and
        // a new like reminds the publisher (an interactive message, objectType 12)
        onIfAbsent(s, "/hio/gzb/v2/communicate/snap", flagWithCount(s, "snap", "snapCount"));
        // collect (type 1) or uncollect (type 2): the new state; the collection count follows
        onIfAbsent(s, "/hio/gzb/v2/communicate/collect", flagWithCount(s, "collect", "collectCount"));
        // a comment on a post or card: stored in data "comments"; its comment count goes up and the
        // publisher is reminded (objectType 10)
        onIfAbsent(s, "/hio/gzb/v2/communicate/comment", call -> {
            String user = call.requireUser();
            String content = call.str("content");
            if (content == null || content.trim().isEmpty()) throw new StubServer.ApiError("400", "评论内容不能为空");
            JsonObject comment = new JsonObject();
            synchronized (s) {
                comment.addProperty("id", "c" + (s.list("comments").size() + 1));
                comment.addProperty("objectId", call.str("objectId"));
                comment.addProperty("objectType", call.num("objectType", 0));
                comment.addProperty("userId", user);
                comment.addProperty("realName", userName(s, user));
                comment.addProperty("content", content);
                // when it was posted: communicate/commentList orders and pages by it
                comment.addProperty("createTime", CommonEndpoints.now());
                s.list("comments").add(comment);
            }
            JsonObject post = target(s, call.str("objectId"), call.num("objectType", 0));
            if (post != null) {
                add(post, "commentCount", 1);
                JsonObject reminder = about(post, 10);
                reminder.addProperty("comment", content);
                reminder.addProperty("repliedUserId", "");
                reminder.addProperty("repliedUserRealName", "");
                MessageEndpoints.remind(s, str(post, "userId"), user, reminder);
            }
            return comment;
        });
        // a video was played: its play count goes up
        onIfAbsent(s, "/hio/gzb/v2/statistic/playVideo", call -> {
            String key = call.str("objectId");
            for (String list : new String[]{"visions", "exhibitions", "knowledge"}) {
                for (JsonObject o : objects(s.list(list))) {
                    if (key != null && (key.equals(str(o, "attachmentKeys")) || key.equals(str(o, "attachmentKey")))) {
                        add(o, o.has("videoPlayCount") ? "videoPlayCount" : "viewCount", 1);
                    }
                }
            }
            return null;
        });
    }

    // --- experts: followed fields, signed experts

    private static void experts(StubServer s) {
        // every expert field, those the user follows first in the order chosen ("myExpertFields"[userId]; a visitor has none)
        s.on("/hio/gzb/v2/user/getMyDomain", call -> {
            String user = call.userId();
            JsonObject mine = map(s, "myExpertFields");
            JsonArray chosen = new JsonArray();
            if (mine.has(user)) {
                for (String uid : mine.get(user).getAsString().split(",")) {
                    for (JsonObject f : objects(s.list("expertFields"))) {
                        if (uid.equals(str(f, "uid"))) chosen.add(f);
                    }
                }
            }
            for (JsonObject f : objects(s.list("expertFields"))) if (!chosen.contains(f)) chosen.add(f);
            return chosen;
        });
        s.on("/hio/gzb/v2/user/updateMyDomain", call -> {
            String user = call.requireUser();
            String domains = call.str("domains");
            for (String uid : domains == null ? new String[0] : domains.split(",")) {
                if (!uid.isEmpty()) StubServer.find(s.list("expertFields"), "uid", uid);
            }
            synchronized (s) {
                map(s, "myExpertFields").addProperty(user, domains == null ? "" : domains);
            }
            return null;
        });
        // experts, the signed ones (signed 1) only when asked; searchOrderType 1 newest first, else by rank
        s.on("/hio/gzb/v2/expert/recommend", call -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject o : objects(s.list("experts"))) {
                if (call.num("signed", 0) != 1 || o.get("signed").getAsInt() == 1) found.add(expert(s, call, o));
            }
            if (call.num("searchOrderType", 3) == 1) {
                found.sort(Comparator.comparing((JsonObject o) -> str(o, "createTime")).reversed());
            } else {
                found.sort(Comparator.comparingInt(o -> o.get("rank").getAsInt()));
            }
            return StubServer.page(array(found), call);
        });
        s.on("/hio/gzb/v2/expert/search", call -> {
            JsonArray found = new JsonArray();
            for (JsonObject o : objects(matching(s.list("experts"), call.str("text"), "realName", "domain", "companyName"))) {
                if (call.num("signed", 0) != 1 || o.get("signed").getAsInt() == 1) found.add(o);
            }
            return StubServer.page(found, call);
        });

        // the experts of a field the user follows (ExpertViewModel.getExpertByType): text is the field's uid
        s.on("/hio/gzb/v2/expert/domainsList", call -> {
            JsonObject field = StubServer.find(s.list("expertFields"), "uid", String.valueOf(call.str("text")));
            JsonArray found = new JsonArray();
            for (JsonObject o : objects(s.list("experts"))) {
                if (str(field, "uid").equals(str(o, "domainId")) || str(field, "name").equals(str(o, "domain"))) found.add(expert(s, call, o));
            }
            return StubServer.page(found, call);
        });
        // the experts the user follows (the "follow" flags of user/focus)
        s.on("/hio/gzb/v2/expert/focusList", call -> {
            String user = call.requireUser();
            JsonArray found = new JsonArray();
            for (JsonObject o : objects(s.list("experts"))) {
                if (s.flagged("follow", user, str(o, "userId"))) found.add(expert(s, call, o));
            }
            return StubServer.page(found, call);
        });

        // global search, all types: a group for each of its tabs (SearchActivity) that finds the text, with the
        // tab's rows (CommonEndpoints.searchRows)
        s.on("/hio/gzb/v2/common/searchAll", call -> {
            int[] tabs = {24, 25, 26, 8, 21};
            String[] labels = {"公司", "选投", "资本机构", "个人", "案例"};
            JsonArray groups = new JsonArray();
            for (int i = 0; i < tabs.length; i++) group(groups, tabs[i], labels[i], CommonEndpoints.searchRows(s, call, tabs[i]));
            return groups;
        });
    }

    /** An expert row with the viewer's follow and, when the list is for a question (consultationId), whether the viewer invited them. */
    private static JsonObject expert(StubServer s, StubServer.Call call, JsonObject o) {
        JsonObject copy = o.deepCopy();
        String viewer = call.userId();
        copy.addProperty("isFocused", !viewer.isEmpty() && s.flagged("follow", viewer, str(o, "userId")) ? 1 : 2);
        String question = call.str("consultationId");
        copy.addProperty("isInvited", question != null && invited(s, viewer, question, str(o, "userId")) ? 1 : 2);
        return copy;
    }

    /** Whether a user invited another to answer a question (data "invitations", kept by knowledge/invite). */
    private static boolean invited(StubServer s, String inviter, String question, String invitee) {
        for (JsonObject i : objects(s.list("invitations"))) {
            if (inviter.equals(str(i, "inviterId")) && question.equals(str(i, "knowledgeId")) && invitee.equals(str(i, "userId"))) return true;
        }
        return false;
    }

    private static void group(JsonArray groups, int objectType, String label, JsonArray items) {
        if (items.size() == 0) return;
        JsonObject group = new JsonObject();
        group.addProperty("objectType", objectType);
        group.addProperty("typeLabel", label);
        JsonArray first = new JsonArray();
        for (int i = 0; i < Math.min(3, items.size()); i++) first.add(items.get(i));
        group.add("items", first);
        groups.add(group);
    }

    // --- check rules: the law library on the rules host (CheckRulesDomainInterceptor, app.rules.url)

    private static void checkRules(StubServer s) {
        // the newest regulations, by issue date
        s.on("/hio/cgd/v2/document/newRegulations", call -> {
            List<JsonObject> docs = objects(s.list("regulations"));
            docs.sort(Comparator.comparing((JsonObject o) -> String.valueOf(str(o, "issueTime"))).reversed());
            return StubServer.page(array(docs), call);
        });
        // a search: a category name lists it A–Z (view 2), a department's name lists its documents (view 3),
        // anything else finds documents by title or text (view 1); data is the list itself
        s.on("/hio/cgd/v2/document/search", call -> {
            String text = call.str("text") == null ? "" : call.str("text").trim();
            if (text.isEmpty()) throw new StubServer.ApiError("400", "请输入搜索内容");
            JsonObject result = new JsonObject();
            List<JsonObject> docs = objects(s.list("regulations"));
            for (String category : CATEGORIES) {
                if (category.equals(text)) {
                    List<JsonObject> found = new ArrayList<>();
                    for (JsonObject d : docs) if (text.equals(str(d, "secondaryType"))) found.add(special(d));
                    found.sort(Comparator.comparing((JsonObject o) -> str(o, "fileNameInitials")));
                    result.addProperty("view", 2);
                    result.add("data", array(found));
                    return result;
                }
            }
            List<JsonObject> ofDepartment = new ArrayList<>();
            for (JsonObject d : docs) if (text.equals(str(d, "departmentName"))) ofDepartment.add(special(d));
            if (!ofDepartment.isEmpty()) {
                result.addProperty("view", 3);
                result.add("data", array(ofDepartment));
                return result;
            }
            result.addProperty("view", 1);
            result.add("data", StubServer.page(matching(s.list("regulations"), text, "fileName", "content", "issueSign"), call));
            return result;
        });
        s.on("/hio/cgd/v2/document/getDetails", call -> StubServer.find(s.list("regulations"), "fileId", call.str("fileId")));
        // a link to share a document
        s.on("/hio/cgd/v2/common/shareFile", call -> {
            JsonObject doc = StubServer.find(s.list("regulations"), "fileId", call.str("fileId"));
            return "https://share.example/doc.html?fileId=" + str(doc, "fileId");
        });
        // the signed-in user's notes on one document, and all of them
        s.on("/hio/cgd/v2/note/getByFile", call -> {
            String user = call.userId(); // a visitor has none
            JsonArray found = new JsonArray();
            for (JsonObject n : objects(s.list("annotations"))) {
                if (user.equals(str(n, "userId")) && String.valueOf(call.str("fileId")).equals(str(n, "fileId"))) found.add(n);
            }
            return found;
        });
        s.on("/hio/cgd/v2/note/list", call -> {
            String user = call.requireUser();
            JsonArray found = new JsonArray();
            for (JsonObject n : objects(s.list("annotations"))) if (user.equals(str(n, "userId"))) found.add(n);
            return StubServer.page(found, call);
        });
        // delete one of the user's notes
        s.on("/hio/cgd/v2/note/delete", call -> {
            String user = call.requireUser();
            synchronized (s) {
                JsonArray notes = s.list("annotations");
                for (int i = 0; i < notes.size(); i++) {
                    JsonObject n = notes.get(i).getAsJsonObject();
                    if (String.valueOf(call.str("id")).equals(str(n, "id")) && user.equals(str(n, "userId"))) {
                        notes.remove(i);
                        return null;
                    }
                }
            }
            throw new StubServer.ApiError("404", "标注不存在或已删除");
        });
    }

    /** A document as SpecialSearchResultBean (views 2 and 3). */
    private static JsonObject special(JsonObject doc) {
        JsonObject o = doc.deepCopy();
        o.addProperty("id", parse(str(doc, "id"), 0));
        o.addProperty("fileNameInitials", str(doc, "fileNameSpell") == null ? "#"
                : str(doc, "fileNameSpell").substring(0, 1).toUpperCase(Locale.ROOT));
        o.addProperty("legalEffect", str(doc, "legalEffect") == null ? "现行有效" : str(doc, "legalEffect"));
        return o;
    }

    // --- knowledge: lists, details, publishing, rewards

    private static void knowledge(StubServer s) {
        // details of a post of any kind (knowledge, dynamics), with the user's like / collect / follow,
        // the tips it got, and for dynamics the previous and next ids; reading counts a view
        s.on("/hio/gzb/v2/knowledge/details", call -> {
            String id = call.str("objectId");
            JsonObject vo;
            JsonArray dynamics = s.list("dynamics");
            JsonObject dynamic = null;
            for (JsonObject o : objects(dynamics)) if (id != null && id.equals(str(o, "id"))) dynamic = o;
            if (dynamic != null) {
                vo = dynamic;
                int i = indexOf(dynamics, id);
                vo.addProperty("lastId", i > 0 ? str(dynamics.get(i - 1).getAsJsonObject(), "id") : "");
                vo.addProperty("nextId", i < dynamics.size() - 1 ? str(dynamics.get(i + 1).getAsJsonObject(), "id") : "");
            } else {
                vo = StubServer.find(s.list("knowledge"), "id", id);
            }
            add(vo, "viewCount", 1);
            JsonObject result = new JsonObject();
            JsonObject flagged = withFlags(s, call, vo);
            flagged.addProperty("isFocused", s.flagged("follow", call.userId(), str(vo, "userId")) ? 1 : 2);
            result.add("vo", flagged);
            JsonObject reward = new JsonObject();
            JsonArray users = new JsonArray();
            JsonObject rewards = map(s, "rewards");
            if (rewards.has(id)) {
                for (JsonElement u : rewards.getAsJsonArray(id)) {
                    JsonObject info = new JsonObject();
                    info.addProperty("userId", u.getAsString());
                    info.addProperty("realName", userName(s, u.getAsString()));
                    info.addProperty("headImage", "");
                    users.add(info);
                }
            }
            reward.addProperty("totalRewards", String.valueOf(users.size()));
            reward.add("userInfos", users);
            result.add("rewardUserInfo", reward);
            return result;
        });
        // recommended knowledge (recommendType = knowledge type when given), newest first or (3) by reads
        s.on("/hio/gzb/v2/knowledge/recommend", call -> {
            int type = call.num("recommendType", 0);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject o : objects(s.list("knowledge"))) {
                int objectType = o.get("objectType").getAsInt();
                if (objectType == 9 || objectType == 23) continue;
                if (type == 0 || type == o.get("knowledgeType").getAsInt()) found.add(withFlags(s, call, o));
            }
            if (call.num("searchOrderType", 1) == 3) {
                found.sort(Comparator.comparingDouble((JsonObject o) -> number(str(o, "viewCount"))).reversed());
            } else {
                found.sort(Comparator.comparing((JsonObject o) -> str(o, "createTime")).reversed());
            }
            return StubServer.page(array(found), call);
        });
        // what the users I follow published; 13001 when I follow nobody
        s.on("/hio/gzb/v2/knowledge/focused", call -> {
            String user = call.requireUser();
            JsonArray found = new JsonArray();
            boolean followsSomeone = false;
            for (JsonObject u : objects(s.list("users"))) {
                if (s.flagged("follow", user, str(u, "userId"))) followsSomeone = true;
            }
            if (!followsSomeone) throw new StubServer.ApiError("13001", "您还没有关注的用户");
            for (JsonObject o : objects(s.list("knowledge"))) {
                if (s.flagged("follow", user, str(o, "userId"))) found.add(withFlags(s, call, o));
            }
            return StubServer.page(found, call);
        });
        // questions to answer, newest first; the ones I collected
        s.on("/hio/gzb/v2/knowledge/questions", call -> StubServer.page(ofObjectType(s, call, 5, null), call));
        s.on("/hio/gzb/v2/knowledge/collected", call -> {
            String user = call.requireUser();
            JsonArray found = new JsonArray();
            for (JsonObject o : objects(ofObjectType(s, call, 5, null))) {
                if (s.flagged("collect", user, str(o, "id"))) found.add(o);
            }
            return StubServer.page(found, call);
        });
        // a question's answers, a communicate's discussions
        s.on("/hio/gzb/v2/knowledge/answerList", call -> StubServer.page(ofObjectType(s, call, 9, call.str("knowledgeId")), call));
        s.on("/hio/gzb/v2/knowledge/discussList", call -> StubServer.page(ofObjectType(s, call, 23, call.str("knowledgeId")), call));

        // invite a user to answer a question (InviteAnswerViewModel): kept in data "invitations"; the
        // invitee gets an interactive message (data "reminders", objectType 13)
        s.on("/hio/gzb/v2/knowledge/invite", call -> {
            String user = call.requireUser();
            JsonObject question = StubServer.find(s.list("knowledge"), "id", String.valueOf(call.str("knowledgeId")));
            if (question.get("objectType").getAsInt() != 5) throw new StubServer.ApiError("400", "只能邀请回答问题");
            String invitee = call.str("userId");
            JsonObject person = CommonEndpoints.person(s, invitee);
            if (person == null) throw new StubServer.ApiError("404", "用户不存在");
            if (invitee.equals(user)) throw new StubServer.ApiError("400", "不能邀请自己");
            synchronized (s) {
                if (invited(s, user, str(question, "id"), invitee)) throw new StubServer.ApiError("400", "已邀请过TA");
                JsonObject invitation = new JsonObject();
                invitation.addProperty("knowledgeId", str(question, "id"));
                invitation.addProperty("userId", invitee);
                invitation.addProperty("inviterId", user);
                s.list("invitations").add(invitation);
                JsonObject me = CommonEndpoints.person(s, user);
                JsonObject reminder = new JsonObject();
                reminder.addProperty("id", "rm" + (s.list("reminders").size() + 1));
                reminder.addProperty("toUserId", invitee);
                reminder.addProperty("objectType", 13);
                reminder.addProperty("userId", user);
                reminder.addProperty("realName", CommonEndpoints.str(me, "realName"));
                reminder.addProperty("headImage", CommonEndpoints.str(me, "headImage"));
                for (String flag : new String[]{"isIdentificationAudit", "isCompanyAudit", "isMembership", "isExpert"}) {
                    reminder.addProperty(flag, CommonEndpoints.num(me, flag));
                }
                reminder.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new java.util.Date()));
                reminder.addProperty("title", str(question, "title"));
                reminder.addProperty("answerCount", str(question, "answerCount") == null ? "0" : str(question, "answerCount"));
                reminder.addProperty("viewCount", str(question, "viewCount") == null ? "0" : str(question, "viewCount"));
                reminder.addProperty("innerObjectId", str(question, "id"));
                reminder.addProperty("innerObjectType", 5);
                reminder.addProperty("consultationId", str(question, "id"));
                reminder.addProperty("whetherAnswer", 0);
                s.list("reminders").add(reminder);
            }
            return new StubServer.Said(null, "邀请成功");
        });

        // publishing: knowledgeType 1 viewpoint (4), 2 question (5), 5 plan (19), 6 communicate (22); the new id
        s.on("/hio/gzb/v2/knowledge/create", call -> {
            String user = call.requireUser();
            int knowledgeType = call.num("knowledgeType", 0);
            int objectType = knowledgeType == 1 ? 4 : knowledgeType == 2 ? 5 : knowledgeType == 5 ? 19 : knowledgeType == 6 ? 22 : 0;
            if (objectType == 0) throw new StubServer.ApiError("400", "内容分类错误");
            String title = call.str("title");
            if (objectType != 22 && (title == null || title.length() < 5)) throw new StubServer.ApiError("400", "标题不能少于5个字");
            JsonObject post = newPost(s, user, objectType, knowledgeType);
            postFields(s, call, post);
            return new JsonPrimitive(Integer.parseInt(str(post, "id")));
        });
        // an answer to a question (9), a discussion (23) of a communicate or of a company (parentObjectType
        // 24: a listed company, 25: a featured one): the new id; the parent's count goes up
        s.on("/hio/gzb/v2/knowledge/answer", call -> reply(s, call, 9));
        s.on("/hio/gzb/v2/knowledge/discuss", call -> reply(s, call, 23));
        s.on("/hio/gzb/v2/knowledge/modify", call -> {
            postFields(s, call, own(s, call, call.str("id")));
            return null;
        });
        for (String path : new String[]{"/hio/gzb/v2/knowledge/modify/answer", "/hio/gzb/v2/knowledge/modify/discuss"}) {
            s.on(path, call -> {
                replyFields(s, call, own(s, call, call.str("id")));
                return null;
            });
        }

        // books won in the reward activity, and confirming the address to send one to
        s.on("/hio/gzb/v2/user/book/findBookReceiveRecord", call -> {
            String user = call.requireUser();
            JsonArray mine = new JsonArray();
            long total = 0;
            for (JsonObject r : objects(s.list("bookRecords"))) {
                if (user.equals(str(r, "userId"))) {
                    mine.add(r);
                    total += (long) number(str(r, "bookNum"));
                }
            }
            JsonObject result = new JsonObject();
            result.add("reward", StubServer.page(mine, call));
            result.addProperty("totalNum", total);
            return result;
        });
        s.on("/hio/gzb/v2/user/book/receiveBook", call -> {
            String user = call.requireUser();
            for (String field : new String[]{"contactName", "phoneNumber", "address"}) {
                if (call.str(field) == null || call.str(field).trim().isEmpty()) throw new StubServer.ApiError("400", "请填写完整的收件信息");
            }
            JsonObject record = StubServer.find(s.list("bookRecords"), "bookId", call.str("bookId"));
            if (!user.equals(str(record, "userId"))) throw new StubServer.ApiError("404", "没有这本书的领取资格");
            synchronized (s) {
                record.addProperty("recieved", true);
                record.addProperty("contactName", call.str("contactName"));
                record.addProperty("address", call.str("address"));
            }
            return new StubServer.Said(null, "领取成功，请留意快递");
        });
    }

    private static JsonArray ofObjectType(StubServer s, StubServer.Call call, int objectType, String consultationId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : objects(s.list("knowledge"))) {
            if (o.get("objectType").getAsInt() == objectType
                    && (consultationId == null || consultationId.equals(str(o, "consultationId")))) {
                found.add(withFlags(s, call, o));
            }
        }
        found.sort(Comparator.comparing((JsonObject o) -> str(o, "createTime")).reversed());
        return array(found);
    }

    private static Object reply(StubServer s, StubServer.Call call, int objectType) {
        String user = call.requireUser();
        String answer = call.str("answer");
        if (answer == null || answer.trim().isEmpty()) throw new StubServer.ApiError("400", "内容不能为空");
        int parentType = call.num("parentObjectType", 0);
        JsonObject parent = company(s, parentType, call.str("knowledgeId"));
        if (parent == null) parent = StubServer.find(s.list("knowledge"), "id", call.str("knowledgeId"));
        JsonObject post = newPost(s, user, objectType, 0);
        post.addProperty("title", str(parent, "title") != null ? str(parent, "title") : str(parent, parentType == 24 ? "name" : "companyName"));
        post.addProperty("consultationId", str(parent, "id"));
        if (str(parent, "title") == null) post.addProperty("parentObjectType", parentType);
        replyFields(s, call, post);
        add(parent, "answerCount", 1);
        return new JsonPrimitive(Integer.parseInt(str(post, "id")));
    }

    /** An answer's or a discussion's fields as its editor sends them (posting and modify): the text, tipping, the attachments. */
    private static void replyFields(StubServer s, StubServer.Call call, JsonObject post) {
        post.addProperty("answer", call.str("answer"));
        post.addProperty("allowTip", Boolean.TRUE.equals(bool(call, "allowTip")) ? 1 : 2);
        CapitalEndpoints.attachments(s, call, post);
    }

    private static JsonObject newPost(StubServer s, String user, int objectType, int knowledgeType) {
        JsonObject post = new JsonObject();
        synchronized (s) {
            int next = 1001;
            for (JsonObject o : objects(s.list("knowledge"))) next = Math.max(next, parse(str(o, "id"), 0) + 1);
            post.addProperty("id", String.valueOf(next));
            post.addProperty("objectType", objectType);
            post.addProperty("knowledgeType", knowledgeType);
            post.addProperty("userId", user);
            post.addProperty("realName", userName(s, user));
            if (objectType == 4) post.addProperty("domain", CommonEndpoints.str(CommonEndpoints.person(s, user), "expertise"));
            post.addProperty("headImage", "");
            post.addProperty("createTime", "2024-06-30 12:00");
            for (String count : new String[]{"commentCount", "snapCount", "collectCount", "viewCount", "answerCount", "videoPlayCount"}) {
                post.addProperty(count, "0");
            }
            s.list("knowledge").add(post);
        }
        return post;
    }

    /** A post's fields as its editor sends them (create and modify): title, text, tipping, the course, the attachments. */
    private static void postFields(StubServer s, StubServer.Call call, JsonObject post) {
        post.addProperty("title", call.str("title"));
        post.addProperty("description", call.str("description"));
        post.addProperty("allowTip", Boolean.TRUE.equals(bool(call, "allowTip")) ? 1 : 2);
        post.addProperty("goodsId", call.str("goodsId"));
        CapitalEndpoints.attachments(s, call, post);
    }

    private static JsonObject own(StubServer s, StubServer.Call call, String id) {
        String user = call.requireUser();
        JsonObject post = StubServer.find(s.list("knowledge"), "id", id);
        if (!user.equals(str(post, "userId"))) throw new StubServer.ApiError("403", "只能修改自己发布的内容");
        return post;
    }

    // --- discovery: limit-up, BI, subscriptions, my watched companies, featured company details

    private static void discovery(StubServer s) {
        // limit-up ranking: most limit-up days first
        s.on("/hio/gzb/v2/stock/raiseRankList", call -> {
            List<JsonObject> found = objects(s.list("limitUp"));
            found.sort(Comparator.comparingInt(o -> o.has("hitTopDays") ? -o.get("hitTopDays").getAsInt() : 0));
            return StubServer.page(array(found), call);
        });
        s.on("/hio/gzb/v2/stock/getBi", call -> s.list("bi"));
        // the subscription list: filters (key = value), sorted by rise (7, default) or fall (6), else newest
        s.on("/hio/gzb/v2/stock/controllerHomeList", call -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject o : objects(s.list("subscriptions"))) if (passes(o, call.body.get("filters"))) found.add(withController(s, call, o));
            return StubServer.page(array(sortByRise(found, call.num("searchOrderType", 7))), call);
        });
        // the companies I watch
        s.on("/hio/gzb/v2/stock/myControllers", call -> {
            String user = call.requireUser();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject o : objects(s.list("subscriptions"))) {
                if (s.flagged("controller", user, str(o, "id"))) found.add(withController(s, call, o));
            }
            return StubServer.page(array(sortByRise(found, call.num("searchOrderType", 7))), call);
        });
        // watch (type 1) or stop watching (type 2) a company
        s.on("/hio/gzb/v2/stock/collectController", call -> {
            String user = call.requireUser();
            JsonObject company = subscription(s, call.str("id"));
            boolean on = s.flag("controller", user, str(company, "id"), call.num("type", 1) == 1);
            return StubServer.state(user, str(company, "id"), on, company.get("objectType").getAsInt());
        });
        s.on("/hio/gzb/v2/stock/controller/details", call -> withController(s, call, subscription(s, call.str("id"))));
        s.on("/hio/gzb/v2/stock/expectedRatio", call -> {
            JsonObject variations = map(s, "incomeVariations");
            String id = call.str("id");
            if (!variations.has(id)) throw new StubServer.ApiError("404", "暂无数据");
            return variations.get(id);
        });
    }

    /** A company's subscription details by id: a featured company, or a capital project of the capital tab (CapitalEndpoints.placementDetails). */
    static JsonObject subscription(StubServer s, String id) {
        JsonObject featured = AiEndpoints.stored(s, id, "featured");
        return featured != null ? featured : CapitalEndpoints.placementDetails(s, StubServer.find(s.list("demands"), "id", id));
    }

    private static boolean passes(JsonObject o, JsonElement filters) {
        if (filters == null || !filters.isJsonArray()) return true;
        for (JsonElement f : filters.getAsJsonArray()) {
            JsonObject filter = f.getAsJsonObject();
            String key = str(filter, "key");
            String value = str(filter, "value");
            if ("SUBSCRIBER_NATURE".equals(key) && !value.equals(str(o, "subscriberNatureId"))) return false;
            if ("IPO_STATUS".equals(key) && !value.equals(str(o, "ipoStatusId"))) return false;
            if ("STOCK_MARKET".equals(key) && !value.equals(str(o, "stockMarket"))) return false;
        }
        return true;
    }

    private static List<JsonObject> sortByRise(List<JsonObject> items, int order) {
        Comparator<JsonObject> rise = Comparator.comparingDouble(o -> number(str(o, "currentRaisedRatio")));
        if (order == 7) items.sort(rise.reversed());
        else if (order == 6) items.sort(rise);
        else items.sort(Comparator.comparing((JsonObject o) -> String.valueOf(str(o, "createTime"))).reversed());
        return items;
    }

    private static JsonObject withController(StubServer s, StubServer.Call call, JsonObject o) {
        JsonObject copy = o.deepCopy();
        copy.addProperty("isCollect", s.flagged("controller", call.userId(), str(o, "id")) ? 1 : 2);
        return copy;
    }

    // --- helpers

    /** Registers an endpoint that other areas share (likes, comments ...) unless one of them already did. */
    /** Sets (type 1) or clears (type 2) the user's flag on a post; the post's count field follows. */
    private static StubServer.Endpoint flagWithCount(StubServer s, String flag, String countField) {
        return call -> {
            String user = call.requireUser();
            String id = call.str("objectId");
            boolean on = call.num("type", 1) == 1;
            if (s.flagged(flag, user, id) != on) {
                s.flag(flag, user, id, on);
                JsonObject post = target(s, id, call.num("objectType", 0));
                if (post != null) add(post, countField, on ? 1 : -1);
                if (post != null && on && flag.equals("snap")) MessageEndpoints.remind(s, str(post, "userId"), user, about(post, 12));
            }
            return StubServer.state(user, id, on, call.num("objectType", 0));
        };
    }

    private static void onIfAbsent(StubServer s, String path, StubServer.Endpoint endpoint) {
        if (!s.has(path)) s.on(path, endpoint);
    }

    /** The company a discussion belongs to by its parentObjectType (24: data "serviceCompanies", 25: "featured"); null for other posts. */
    private static JsonObject company(StubServer s, int parentType, String id) {
        return parentType == 24 || parentType == 25 ? AiEndpoints.stored(s, id, parentType == 24 ? "serviceCompanies" : "featured") : null;
    }

    /** A copy of a post with the calling user's like and collect, and the addresses of seeded photos or files (data names them in attachmentKeys). */
    private static JsonObject withFlags(StubServer s, StubServer.Call call, JsonObject o) {
        JsonObject copy = o.deepCopy();
        if (o.has("attachmentKeys") && !o.has("attachmentUrls")) {
            JsonArray urls = new JsonArray();
            JsonArray names = new JsonArray();
            for (String key : str(o, "attachmentKeys").split(",")) {
                urls.add(s.fileUrl(key));
                names.add(key.substring(key.lastIndexOf('/') + 1));
            }
            copy.add("attachmentUrls", urls);
            copy.add("attachmentNames", names);
        }
        copy.addProperty("isSnap", s.flagged("snap", call.userId(), str(o, "id")) ? 1 : 2);
        copy.addProperty("isCollect", s.flagged("collect", call.userId(), str(o, "id")) ? 1 : 2);
        // a discussion of a company: the company's short name and code, as its discussion area is called
        int parentType = o.has("parentObjectType") ? o.get("parentObjectType").getAsInt() : 0;
        JsonObject parent = company(s, parentType, str(o, "consultationId"));
        if (parent != null) {
            copy.addProperty("parentName", str(parent, parentType == 24 ? "stockAbbreviation" : "companyAbbreviation"));
            copy.addProperty("parentCode", str(parent, "stockCode"));
        }
        return copy;
    }

    /** The stored post (vision, exhibition, knowledge, dynamic) with this id, or null. */
    private static JsonObject post(StubServer s, String id) {
        for (String list : new String[]{"visions", "exhibitions", "knowledge", "dynamics"}) {
            for (JsonObject o : objects(s.list(list))) if (id != null && id.equals(str(o, "id"))) return o;
        }
        return null;
    }

    /** What a like or comment is about: a stored post or a published card, the one of the objectType sent where lists share an id. */
    private static JsonObject target(StubServer s, String id, int objectType) {
        JsonObject found = null;
        for (String list : new String[]{"visions", "exhibitions", "knowledge", "dynamics", "demands", "capitals", "services"}) {
            for (JsonObject o : objects(s.list(list))) {
                if (id == null || !id.equals(str(o, "id"))) continue;
                if (String.valueOf(objectType).equals(str(o, "objectType"))) return o;
                if (found == null) found = o;
            }
        }
        return found;
    }

    /** An interactive message (objectType: 10 comment, 12 like) about a post: which post, and its title and pictures. */
    private static JsonObject about(JsonObject post, int objectType) {
        JsonObject reminder = new JsonObject();
        reminder.addProperty("objectType", objectType);
        reminder.addProperty("innerObjectId", str(post, "id"));
        reminder.add("innerObjectType", post.get("objectType"));
        reminder.addProperty("title", str(post, "title") != null ? str(post, "title") : str(post, "answer"));
        for (String field : new String[]{"fileType", "attachmentKeys", "attachmentUrls", "videoImageUrl"}) {
            if (post.has(field)) reminder.add(field, post.get(field));
        }
        return reminder;
    }

    /** Adds delta to a count kept as text ("12"). */
    private static synchronized void add(JsonObject o, String field, int delta) {
        o.addProperty(field, String.valueOf(Math.max(0, (long) number(str(o, field)) + delta)));
    }

    private static JsonArray matching(JsonArray items, String text, String... fields) {
        JsonArray found = new JsonArray();
        if (text == null || text.trim().isEmpty()) return found;
        for (JsonObject o : objects(items)) {
            for (String field : fields) {
                if (contains(str(o, field), text.trim())) {
                    found.add(o);
                    break;
                }
            }
        }
        return found;
    }

    private static String userName(StubServer s, String userId) {
        for (JsonObject u : objects(s.list("users"))) if (userId.equals(str(u, "userId"))) return str(u, "userNickName");
        return userId;
    }

    static JsonObject map(StubServer s, String name) {
        synchronized (s) {
            if (!s.data.has(name)) s.data.add(name, new JsonObject());
            return s.data.getAsJsonObject(name);
        }
    }

    private static Boolean bool(StubServer.Call call, String name) {
        JsonElement e = call.body.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsBoolean();
    }

    private static int indexOf(JsonArray items, String id) {
        for (int i = 0; i < items.size(); i++) if (id.equals(str(items.get(i).getAsJsonObject(), "id"))) return i;
        return -1;
    }

    /** Days from one date (yyyy-MM-dd) to a later one. */
    private static long days(String from, String to) {
        return java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(from.substring(0, 10)), java.time.LocalDate.parse(to.substring(0, 10)));
    }

    /** The number in a text like "12.5%" or "-3", 0 when there is none. */
    private static double number(String text) {
        if (text == null) return 0;
        try {
            return Double.parseDouble(text.replace("%", "").replace("+", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int parse(String text, int fallback) {
        try {
            return text == null ? fallback : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean contains(String text, String part) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
    }
}
