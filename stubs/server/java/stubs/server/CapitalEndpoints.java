// Part of the backend stand-in (see StubServer): capital operation. The capital tab's
// banners, same-city feed and exhibition hall; business demands (lists by type, details, publishing
// and editing, demand types, the ranking of institutions' new-share returns); investor cards and
// service cards; listed, service and investment companies (boards, watch list, search, a single
// company, local exchanges); M&A projects and cases; cooperation intentions and the opportunities
// matched to them; uploads (photos and files through oss/uploadFile, videos through a VOD
// certificate and vod/upload) and playing VOD videos (an STS credential, vod/sts, and a video's
// play address for it, vod/playInfo). Every answer is computed from data.json and the request; what
// the users publish is added to the same lists.
package stubs.server;

import static stubs.server.CommonEndpoints.now;
import static stubs.server.StubServer.objects;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

class CapitalEndpoints {

    private static final String V2 = "/hio/gzb/v2/";
    private static final String V1 = "/hio/app/v1/";

    static void register(StubServer s) {
        // --- the capital tab: banners by type (GET ?type=), what was published in the signed-in user's city (data "userCities")
        s.on(V2 + "file/bannerUrls", call -> {
            JsonObject banners = s.data.getAsJsonObject("capitalBanners");
            String type = call.query("type");
            return banners != null && type != null && banners.has(type) ? banners.get(type) : new JsonArray();
        });
        s.on(V2 + "user/getMyCity", call -> {
            String city = str(s.data.getAsJsonObject("userCities"), call.requireUser());
            return StubServer.page(filter(s.list("sameCityPublished"), p -> city.equals(str(p, "city"))), call);
        });
        // the exhibition hall; "想投" (a like, objectType of the exhibition) and comments on it are
        // HomeEndpoints' communicate/snap and communicate/comment, which count them
        s.on(V2 + "demand/getExhibition", call -> {
            JsonObject e = s.data.getAsJsonObject("exhibition").deepCopy();
            e.addProperty("isSnap", s.flagged("snap", call.userId(), str(e, "objectId")) ? 1 : 2);
            return e;
        });

        // --- business demands (capital projects)
        s.on(V2 + "demand/searchByCategory", call -> {
            String category = call.str("category");
            List<JsonObject> found = objects(filter(s.list("demands"), d -> category == null || category.equals(str(d, "demandTypeId"))));
            if (call.num("searchOrder", 1) == 1) found.sort(Comparator.comparing((JsonObject d) -> str(d, "createTime")).reversed());
            else found.sort(Comparator.comparing((JsonObject d) -> -num(d, "recommend")));
            found.replaceAll(d -> placement(s, d));
            return StubServer.page(array(found), call);
        });
        s.on(V2 + "demand/details", call -> details(s, StubServer.find(s.list("demands"), "id", call.str("id")), call.userId()));
        s.on(V2 + "demand/release", call -> {
            JsonObject d = published(s, call, "d", 25, "demands");
            d.addProperty("backgroundColor", "#2F80ED");
            return demandFields(s, call, d);
        });
        s.on(V2 + "demand/modify", call -> demandFields(s, call, modify(s, call, "demands")));
        // the demand types a company can tick, by target type (and deal category or restructuring type)
        s.on(V2 + "customized/getUserRequirements", call -> {
            JsonObject types = s.data.getAsJsonObject("companyDemandTypes");
            String key = call.str("demandType");
            if (call.body.has("mergerType") && !call.body.get("mergerType").isJsonNull()) key += "-" + call.num("mergerType", 0);
            if (call.str("reorganizationCategory") != null) key += "-" + call.str("reorganizationCategory");
            return types.has(key) ? types.get(key) : new JsonArray();
        });
        // institutions' returns on the new shares they subscribed last period, sorted by return
        s.on(V2 + "stock/rankList", call -> {
            List<JsonObject> all = objects(s.list("rankings"));
            Comparator<JsonObject> byReturn = Comparator.comparingDouble(r -> Double.parseDouble(str(r, "profitRatio").replace("%", "")));
            all.sort(call.num("sortAsc", 2) == 1 ? byReturn : byReturn.reversed());
            return StubServer.page(array(all), call);
        });
        s.on(V2 + "stock/increaseSearchList", call -> {
            String text = call.str("text");
            return StubServer.page(filter(s.list("rankings"), r -> contains(r, text, "stockAbbreviation", "stockCode", "companyName")), call);
        });

        // --- investor cards and service cards
        s.on(V2 + "capital/recommend", call -> {
            List<JsonObject> all = objects(s.list("capitals"));
            if (call.num("searchOrderType", 3) == 1) all.sort(Comparator.comparing((JsonObject c) -> str(c, "createTime")).reversed());
            return StubServer.page(array(all), call);
        });
        s.on(V2 + "capital/details", call -> details(s, StubServer.find(s.list("capitals"), "id", call.str("id")), call.userId()));
        s.on(V2 + "capital/release", call -> {
            JsonObject c = published(s, call, "cap", 2, "capitals");
            c.addProperty("modelType", "005002");
            return capitalFields(s, call, c);
        });
        s.on(V2 + "capital/modify", call -> capitalFields(s, call, modify(s, call, "capitals")));
        s.on(V2 + "service/recommend", call -> StubServer.page(s.list("services"), call));
        s.on(V2 + "service/searchByCategory", call -> {
            String category = call.str("category");
            String text = call.str("text");
            List<JsonObject> found = objects(filter(s.list("services"), c -> (category == null || str(c, "serviceTypeId").contains(category))
                    && (text == null || contains(c, text, "realName", "serviceType", "companyName"))));
            // searchOrder 1 newest, 2 most read, 3 recommended first; a search (none) as stored
            int order = call.num("searchOrder", 0);
            if (order == 1) found.sort(Comparator.comparing((JsonObject c) -> str(c, "createTime")).reversed());
            if (order == 2) found.sort(Comparator.comparing((JsonObject c) -> -num(c, "viewCount")));
            if (order == 3) found.sort(Comparator.comparing((JsonObject c) -> -num(c, "recommend")));
            return StubServer.page(array(found), call);
        });
        s.on(V2 + "service/details", call -> details(s, StubServer.find(s.list("services"), "id", call.str("id")), call.userId()));
        s.on(V2 + "ordertaker/details", call -> details(s, StubServer.find(s.list("services"), "id", call.str("id")), call.userId()));
        s.on(V2 + "service/release", call -> {
            JsonObject c = published(s, call, "svc", 3, "services");
            c.addProperty("modelType", "005003");
            return serviceFields(s, call, c);
        });
        s.on(V2 + "service/modify", call -> serviceFields(s, call, modify(s, call, "services")));

        // --- companies (data "serviceCompanies", typeId = the list's type: a board "040001"..., a service
        // type "019001"..., investment institutions "999001"); the signed-in user's watch list (collected listed companies)
        onIfAbsent(s, V1 + "config/recommendCompany", call -> companies(s, call, call.str("recommendType"), null));
        onIfAbsent(s, V2 + "config/deliverCompany", call -> companies(s, call, call.str("recommendType"), null));
        s.on(V1 + "config/searchCompany", call -> companies(s, call, call.str("searchType"), call.str("text")));
        s.on(V1 + "config/deliverSearchCompany", call -> companies(s, call, call.str("searchType"), call.str("text")));
        s.on(V2 + "config/provinceStockMarkets", call -> StubServer.page(s.list("localExchanges"), call));
        s.on("/hio/gzb/v1/config/getCompany", call -> company(s, StubServer.find(s.list("serviceCompanies"), "id", call.str("id")), call.userId()));
        s.on(V2 + "stock/myCompanies", call -> {
            String user = call.requireUser();
            return StubServer.page(withCollect(s, filter(s.list("serviceCompanies"), c -> s.flagged("collectCompany", user, str(c, "id"))), user), call);
        });
        s.on(V2 + "stock/collectCompany", call -> {
            String user = call.requireUser();
            String id = call.str("id");
            StubServer.find(s.list("serviceCompanies"), "id", id);
            return StubServer.state(user, id, s.flag("collectCompany", user, id, call.num("type", 1) == 1), 24);
        });

        // --- M&A projects (filters on MERGE_TYPE, MERGE_INDUSTRY, MERGE_PROVINCE), cases and their search
        s.on(V2 + "merge/filter", call -> StubServer.page(filtered(s.list("mAndAProjects"), call.body), call));
        s.on(V2 + "merge/recommend", call -> StubServer.page(filtered(s.list("mAndAProjects"), call.body), call));
        s.on(V2 + "merge/search", call -> {
            String text = call.str("text");
            return StubServer.page(filter(s.list("mAndAProjects"), p -> contains(p, text, "mergeTitle", "mergeCompanyName", "mergeDescription")), call);
        });
        s.on(V2 + "merge/details", call -> StubServer.find(s.list("mAndAProjects"), "id", call.str("id")));
        s.on(V2 + "merge/release", call -> {
            JsonObject me = user(s, call.requireUser());
            JsonObject p = new JsonObject();
            p.addProperty("id", "m" + (s.list("mAndAProjects").size() + 1));
            p.addProperty("objectType", 27);
            p.addProperty("userId", str(me, "userId"));
            p.addProperty("realName", str(me, "userNickName"));
            p.addProperty("headImage", str(me, "headImageUrl"));
            p.addProperty("isMembership", num(me, "isMembership"));
            p.addProperty("isExpert", num(me, "isExpert"));
            p.addProperty("isIdentificationAudit", num(me, "isIdentificationAudit"));
            mergeFields(s, call.body, p);
            p.addProperty("createTime", now());
            s.list("mAndAProjects").add(p);
            return null;
        });
        s.on(V2 + "merge/modify", call -> {
            String user = call.requireUser();
            JsonObject p = StubServer.find(s.list("mAndAProjects"), "id", call.str("id"));
            if (!user.equals(str(p, "userId"))) throw new StubServer.ApiError("403", "只能编辑自己发布的项目");
            mergeFields(s, call.body, p);
            return null;
        });
        s.on(V2 + "vision/merge/filter", call -> StubServer.page(filtered(s.list("mergeCases"), call.body), call));
        s.on(V2 + "vision/merge/recommend", call -> StubServer.page(filtered(s.list("mergeCases"), call.body), call));
        s.on(V2 + "vision/merge/search", call -> {
            String text = call.str("text");
            return StubServer.page(filter(s.list("mergeCases"), c -> contains(c, text, "title", "content")), call);
        });
        s.on(V2 + "vision/transfer/search", call -> {
            String text = call.str("text");
            return StubServer.page(filter(s.list("transferCases"), c -> contains(c, text, "title", "content")), call);
        });

        // --- business cooperation: intentions and the opportunities matched to them (the opposite side
        // of the deal: financing <-> investment, merge <-> transfer; same industry first)
        s.on(V2 + "biz/release", call -> {
            JsonObject intention = new JsonObject();
            intention.addProperty("id", "b" + (s.list("cooperationIntentions").size() + 1));
            intention.addProperty("userId", call.requireUser());
            intention.addProperty("createDate", now().substring(0, 10));
            intentionFields(s, call.body, intention);
            s.list("cooperationIntentions").add(intention);
            return matches(s, intention);
        });
        s.on(V2 + "biz/modify", call -> {
            JsonObject intention = mine(s, call, "cooperationIntentions");
            intentionFields(s, call.body, intention);
            return matches(s, intention);
        });
        s.on(V2 + "biz/recommendList", call -> matches(s, StubServer.find(s.list("cooperationIntentions"), "id", call.str("id"))));
        s.on(V2 + "biz/detail", call -> StubServer.find(s.list("cooperationIntentions"), "id", call.str("id")));
        s.on(V2 + "biz/list", call -> {
            String user = call.requireUser();
            return StubServer.page(filter(s.list("cooperationIntentions"), i -> user.equals(str(i, "userId"))), call);
        });
        s.on(V2 + "biz/delete", call -> {
            s.list("cooperationIntentions").remove(mine(s, call, "cooperationIntentions"));
            return null;
        });

        // --- publishing: which profile parts show by default; photos and files; videos to the VOD service
        onIfAbsent(s, V2 + "user/defaultDisplay", call -> {
            call.requireUser();
            JsonObject d = new JsonObject();
            for (String k : new String[]{"displayUserInfo", "displayOrganization", "displayResume", "displayEducation"}) d.addProperty(k, 1);
            return d;
        });
        onIfAbsent(s, V1 + "oss/uploadFile", call -> {
            call.requireUser();
            JsonArray keys = new JsonArray();
            for (java.util.Map.Entry<String, byte[]> file : multipartFiles(call)) {
                JsonObject f = new JsonObject();
                f.addProperty("fileKey", "oss/" + (s.list("uploads").size() + 1) + "/" + file.getKey());
                f.addProperty("scanResult", "pass");
                s.list("uploads").add(f.get("fileKey"));
                s.keepFile(f.get("fileKey").getAsString(), file.getValue());
                keys.add(f);
            }
            return keys;
        });
        s.on(V1 + "vod/videoCertificate", call -> {
            call.requireUser();
            JsonObject v = new JsonObject();
            v.addProperty("videoId", "v" + (s.list("vodVideos").size() + 1));
            v.addProperty("uploadAuth", "auth-" + v.get("videoId").getAsString());
            v.addProperty("uploadAddress", "vod.example/" + call.str("title"));
            v.addProperty("title", call.str("title"));
            v.addProperty("size", 0);
            s.list("vodVideos").add(v);
            return v;
        });
        s.on(V1 + "vod/videoRefreshCertificate", call -> {
            JsonObject v = StubServer.find(s.list("vodVideos"), "videoId", call.str("videoId"));
            v.addProperty("uploadAuth", v.get("uploadAuth").getAsString() + "+");
            return v;
        });
        // the VOD upload itself: the file's bytes, accepted only with the auth and address handed out
        s.on(V1 + "vod/upload", call -> {
            JsonObject v = null;
            for (JsonObject x : objects(s.list("vodVideos"))) {
                if (str(x, "uploadAuth").equals(call.header("UploadAuth"))) v = x;
            }
            if (v == null || !str(v, "uploadAddress").equals(call.header("UploadAddress"))) {
                throw new StubServer.ApiError("401", "上传凭证无效", 401);
            }
            v.addProperty("fileName", call.query("fileName"));
            v.addProperty("size", call.bytes.length);
            v.addProperty("uploaded", true);
            return null;
        });
        // playing VOD videos: a temporary STS credential (an hour), and a video's play address for a valid one
        s.on(V1 + "vod/sts", call -> {
            int n = s.list("stsTokens").size() + 1;
            JsonObject t = new JsonObject();
            t.addProperty("accessKeyId", "STS.key" + n);
            t.addProperty("accessKeySecret", "secret-" + n);
            t.addProperty("securityToken", "sts-token-" + n);
            t.addProperty("regionId", "cn-shanghai");
            t.addProperty("expiration", java.time.Instant.now().plusSeconds(3600).toString());
            s.list("stsTokens").add(t);
            return t;
        });
        s.on(V1 + "vod/playInfo", call -> {
            JsonObject t = null;
            for (JsonObject x : objects(s.list("stsTokens"))) {
                if (str(x, "securityToken").equals(call.str("securityToken")) && str(x, "accessKeyId").equals(call.str("accessKeyId"))) t = x;
            }
            if (t == null) throw new StubServer.ApiError("InvalidSecurityToken", "STS 凭证无效");
            if (java.time.Instant.parse(str(t, "expiration")).isBefore(java.time.Instant.now())) {
                throw new StubServer.ApiError("SecurityTokenExpired", "STS 凭证已过期");
            }
            String vid = call.str("videoId");
            if (vid == null || vid.isEmpty()) throw new StubServer.ApiError("404", "视频不存在");
            JsonObject p = new JsonObject();
            p.addProperty("videoId", vid);
            p.addProperty("playURL", "https://vod.example/" + vid + ".mp4");
            return p;
        });
    }

    // ------------------------------------------------------------------ helpers

    private static void onIfAbsent(StubServer s, String path, StubServer.Endpoint endpoint) {
        if (!s.has(path)) s.on(path, endpoint);
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int num(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    static JsonArray filter(JsonArray items, Predicate<JsonObject> keep) {
        JsonArray a = new JsonArray();
        for (JsonObject o : objects(items)) if (keep.test(o)) a.add(o);
        return a;
    }

    private static boolean contains(JsonObject o, String text, String... fields) {
        if (text == null || text.isEmpty()) return false;
        for (String f : fields) if (str(o, f).contains(text)) return true;
        return false;
    }

    private static void copy(JsonObject from, JsonObject to, String... fields) {
        for (String f : fields) if (from.has(f) && !from.get(f).isJsonNull()) to.add(f, from.get(f));
    }

    private static JsonObject user(StubServer s, String userId) {
        for (JsonObject u : objects(s.list("users"))) if (userId.equals(str(u, "userId"))) return u;
        throw new StubServer.ApiError("404", "用户不存在");
    }

    /** The name of a config item (data "configs"[parent], any of its levels) by its typeId; "" when unknown. */
    private static String nameOf(StubServer s, String parent, String typeId) {
        JsonObject configs = s.data.getAsJsonObject("configs");
        if (configs == null || typeId == null || !configs.has(parent)) return "";
        for (JsonObject c : objects(configs.getAsJsonArray(parent))) {
            if (typeId.equals(str(c, "typeId"))) return str(c, "name");
            if (c.has("thirdLevelList")) {
                for (JsonObject t : objects(c.getAsJsonArray("thirdLevelList"))) {
                    if (typeId.equals(str(t, "thirdTypeId"))) return str(t, "thirdName");
                    if (!t.has("forthLevelList")) continue;
                    for (JsonObject f : objects(t.getAsJsonArray("forthLevelList"))) {
                        if (typeId.equals(str(f, "typeId"))) return str(f, "name");
                    }
                }
            }
        }
        return "";
    }

    /** The names of comma-separated typeIds, joined with "、". */
    private static String namesOf(StubServer s, String parent, String typeIds) {
        if (typeIds == null) return "";
        List<String> names = new ArrayList<>();
        for (String id : typeIds.split(",")) names.add(nameOf(s, parent, id));
        return String.join("、", names);
    }

    /** A new published card (demand, capital or service card) of the signed-in user, added to data[list]. */
    private static JsonObject published(StubServer s, StubServer.Call call, String prefix, int objectType, String list) {
        JsonObject me = user(s, call.requireUser());
        JsonObject p = new JsonObject();
        p.addProperty("id", prefix + (s.list(list).size() + 1));
        p.addProperty("objectType", objectType);
        p.addProperty("userId", str(me, "userId"));
        p.addProperty("realName", str(me, "userNickName"));
        p.addProperty("name", str(me, "userNickName"));
        p.addProperty("headImage", str(me, "headImageUrl"));
        // the publisher's company and position as the profile holds them
        JsonObject person = CommonEndpoints.person(s, str(me, "userId"));
        p.addProperty("companyName", str(person, "companyName"));
        p.addProperty("positionName", str(person, "positionName"));
        for (String k : new String[]{"isCompanyAudit", "isIdentificationAudit", "isMembership", "isExpert"}) p.addProperty(k, num(me, k));
        p.addProperty("isFocused", 2);
        p.addProperty("isCollect", 2);
        p.addProperty("isSnap", 2);
        p.addProperty("isBlocked", 2);
        p.addProperty("isSystemCreated", 2);
        for (String k : new String[]{"commentCount", "snapCount", "viewCount", "collectCount", "shareCount", "answerCount"}) p.addProperty(k, "0");
        p.addProperty("createTime", now());
        form(s, call, p);
        s.list(list).add(p);
        return p;
    }

    /** What every card's form sends, published or edited: who sees the attachments, the profile parts shown, the attachments. */
    private static void form(StubServer s, StubServer.Call call, JsonObject p) {
        p.addProperty("isPublic", Integer.parseInt(call.str("attachmentPrivate") == null ? "1" : call.str("attachmentPrivate")));
        for (String k : new String[]{"displayUserInfo", "displayOrganization", "displayResume", "displayEducation"}) p.addProperty(k, call.num(k, 1));
        attachments(s, call, p);
    }

    /** The attachments of a publish or modify request: keys of uploaded photos or a file, or a VOD video id. */
    static void attachments(StubServer s, StubServer.Call call, JsonObject p) {
        String keys = call.str("attachmentKeys");
        Integer type = call.body.has("attachmentTypes") && !call.body.get("attachmentTypes").isJsonNull() ? call.num("attachmentTypes", 0) : null;
        if (keys == null || type == null) {
            // none sent: an edit that removed them all
            for (String k : new String[]{"fileType", "attachmentKeys", "attachmentUrls", "attachmentNames", "videoUrl", "videoImageUrl"}) p.remove(k);
            return;
        }
        p.addProperty("fileType", type);
        p.addProperty("attachmentKeys", keys);
        JsonArray urls = new JsonArray();
        JsonArray names = new JsonArray();
        for (String k : keys.split(",")) {
            urls.add(type == 1 ? "https://vod.example/" + k + ".mp4" : s.fileUrl(k));
            names.add(k.substring(k.lastIndexOf('/') + 1));
        }
        p.add("attachmentUrls", urls);
        p.add("attachmentNames", names);
        if (type == 1) {
            p.addProperty("videoUrl", urls.get(0).getAsString());
            p.addProperty("videoImageUrl", "https://vod.example/" + keys + ".jpg");
            p.addProperty("videoDuration", 0);
            p.addProperty("videoPlayCount", "0");
        }
    }

    /**
     * A service card's industries (config 056): the ids as sent, which the edit form reads back
     * (industryType), and their names, space-separated as the rows split them and the details print them.
     */
    private static Object industries(StubServer s, StubServer.Call call, JsonObject card) {
        if (call.str("industry") == null) return null;
        card.addProperty("industryType", call.str("industry"));
        card.addProperty("industry", namesOf(s, "056", call.str("industry")).replace('、', ' '));
        return null;
    }

    /** The signed-in user's own card in data[list], edited as its form is published (form()); its own fields follow. */
    private static JsonObject modify(StubServer s, StubServer.Call call, String list) {
        JsonObject p = mine(s, call, list);
        form(s, call, p);
        return p;
    }

    /** A capital demand's fields as its form sends them (release and modify), with their names, title and amount. */
    private static Object demandFields(StubServer s, StubServer.Call call, JsonObject d) {
        d.addProperty("demandTypeId", call.str("demandType"));
        d.addProperty("demandType", nameOf(s, "020", call.str("demandType")));
        copy(call.body, d, "userRequirements", "industry", "advantage", "investStage", "fundUsage", "increaseCapital",
                "increaseApproach", "stockMarket", "marketType", "income", "netProfit", "valuation", "mergerType",
                "expectIndustry", "transactionMode", "restructuring", "mergerSubType", "netAssets", "propertyRightType");
        d.addProperty("title", str(call.body, "advantage"));
        d.addProperty("investStageName", nameOf(s, "027", call.str("investStage")));
        d.addProperty("industryName", nameOf(s, "056", call.str("industry")));
        d.addProperty("increaseApproachName", nameOf(s, "047", call.str("increaseApproach")));
        d.addProperty("stockMarketName", nameOf(s, "046", call.str("stockMarket")));
        amount(d);
        if (call.str("userName") != null) d.addProperty("realName", call.str("userName"));
        if (call.str("userCompanyName") != null) d.addProperty("companyName", call.str("userCompanyName"));
        if (call.str("userPositionName") != null) d.addProperty("positionName", call.str("userPositionName"));
        return null;
    }

    /** An investor card's fields as its form sends them (release and modify), with their names. */
    private static Object capitalFields(StubServer s, StubServer.Call call, JsonObject c) {
        copy(call.body, c, "investStage", "investPreference", "investAmount", "careerTime");
        c.addProperty("investStageName", namesOf(s, "017", call.str("investStage")));
        c.addProperty("investPreferenceName", namesOf(s, "056", call.str("investPreference")));
        c.addProperty("investAmountName", nameOf(s, "018", call.str("investAmount")));
        return null;
    }

    /**
     * A service card's fields as its form sends them (release and modify): the service types with their names
     * (019; the IPO form's from 042), the IPO form's service target (043), the industries.
     */
    private static Object serviceFields(StubServer s, StubServer.Call call, JsonObject c) {
        copy(call.body, c, "professionalQualification", "careerTime");
        String types = call.str("serviceType");
        c.addProperty("serviceTypeId", types);
        c.addProperty("serviceType", namesOf(s, types != null && types.startsWith("042") ? "042" : "019", types));
        c.addProperty("serviceObjectId", call.str("serviceObject"));
        c.addProperty("serviceObjectName", nameOf(s, "043", call.str("serviceObject")));
        return industries(s, call, c);
    }

    private static JsonObject mine(StubServer s, StubServer.Call call, String list) {
        String user = call.requireUser();
        JsonObject p = StubServer.find(s.list(list), "id", call.str("id"));
        if (!user.equals(str(p, "userId"))) throw new StubServer.ApiError("403", "只能操作自己发布的内容");
        return p;
    }

    /** A demand's amount to raise (increaseCapital, in 万元) as the card and details print it. */
    private static void amount(JsonObject demand) {
        demand.addProperty("increaseCapitalFormatted", str(demand, "increaseCapital").isEmpty() ? "" : str(demand, "increaseCapital") + "万");
    }

    /**
     * A capital project (a demand) as the rows that draw objectType 25 read it (PublishedAdapter's
     * subscription card): its placement (the issue price, "询价" until priced; the amount to raise)
     * with the stock of the listed company of its name (data "serviceCompanies" of a board "040..."); a company
     * that is not listed goes by its name, with "-" for its stock code and price.
     */
    static JsonObject placement(StubServer s, JsonObject demand) {
        JsonObject card = demand.deepCopy();
        card.addProperty("contactUserId", str(demand, "userId"));
        card.addProperty("expectedIpoAmount", str(demand, "increaseCapitalFormatted"));
        if (!card.has("ipoPrice")) card.addProperty("ipoPrice", "询价");
        card.addProperty("companyAbbreviation", str(demand, "companyName"));
        card.addProperty("stockAbbreviation", str(demand, "companyName"));
        card.addProperty("stockCode", "-");
        card.addProperty("latestPrice", "-");
        for (JsonObject c : objects(s.list("serviceCompanies"))) {
            if (!str(c, "typeId").startsWith("040") || !str(c, "name").equals(str(demand, "companyName"))) continue;
            card.addProperty("companyId", num(c, "id"));
            card.addProperty("companyAbbreviation", str(c, "stockAbbreviation"));
            card.addProperty("companyPhoneNumber", str(c, "companyPhone"));
            card.addProperty("companyMail", str(c, "companyEmail"));
            copy(c, card, "stockAbbreviation", "stockCode", "supportedStockCode", "latestPrice", "raisedCent", "currentRaisedRatio",
                    "profitRatio", "companyWebsite");
        }
        return card;
    }

    /** A capital project's details (FeaturedCompanyDetailsActivity's CommonCardVo): its card with its company's profile (data "companies"). */
    static JsonObject placementDetails(StubServer s, JsonObject demand) {
        JsonObject d = placement(s, demand);
        d.addProperty("industry", str(demand, "industryName"));
        d.addProperty("growth", str(demand, "advantage"));
        d.addProperty("ipoStatus", str(demand, "investStageName"));
        // the photos the publisher attached, where the details read them
        if (num(demand, "fileType") == 2) {
            JsonObject photos = new JsonObject();
            copy(demand, photos, "attachmentKeys", "attachmentNames", "attachmentUrls");
            d.add("productAttachments", photos);
        }
        for (JsonObject c : objects(s.list("companies"))) {
            if (!str(c, "name").equals(str(demand, "companyName"))) continue;
            d.addProperty("orientation", str(c, "profile"));
            d.addProperty("product", str(c, "business"));
            d.addProperty("riskItem", str(c, "risk"));
        }
        return d;
    }

    /** A card's details (PublishedDetailsBean): the card itself, its publisher and the publisher's company. */
    private static JsonObject details(StubServer s, JsonObject card, String viewer) {
        JsonObject vo = card.deepCopy();
        vo.addProperty("isFocused", !viewer.isEmpty() && s.flagged("follow", viewer, str(card, "userId")) ? 1 : 2);
        vo.addProperty("isCollect", !viewer.isEmpty() && s.flagged("collect", viewer, str(card, "id")) ? 1 : 2);
        vo.addProperty("isSnap", !viewer.isEmpty() && s.flagged("snap", viewer, str(card, "id")) ? 1 : 2);
        JsonObject d = new JsonObject();
        d.addProperty("id", str(card, "id"));
        d.addProperty("objectType", num(card, "objectType"));
        // a service card's types, else a demand's; a demand's form reads its round and industry by name from the card
        boolean service = card.has("serviceTypeId");
        d.addProperty("type", str(card, service ? "serviceTypeId" : "demandTypeId"));
        d.addProperty("typeId", str(card, service ? "serviceTypeId" : "demandTypeId"));
        d.addProperty("typeName", str(card, service ? "serviceType" : "demandType"));
        if (card.has("demandTypeId")) for (String k : new String[]{"industry", "investStage"}) vo.addProperty(k, str(card, k + "Name"));
        copy(card, d, "serviceObjectId", "serviceObjectName");
        for (String k : new String[]{"industry", "industryType", "userRequirements", "valuation", "income", "netProfit", "careerTime"}) d.addProperty(k, str(card, k));
        d.addProperty("investStageType", str(card, "investStage"));
        d.addProperty("investPreferenceType", str(card, "investPreference"));
        d.addProperty("investAmount", str(card, "investAmount"));
        for (String k : new String[]{"displayUserInfo", "displayOrganization", "displayResume", "displayEducation"}) d.addProperty(k, card.has(k) ? num(card, k) : 1);
        d.add("commonCardVo", vo);
        copy(card, d, "fileType", "videoUrl", "videoImageUrl", "videoPlayCount", "videoDuration");
        // the publisher as the profile holds them (CommonEndpoints.person, as published() takes them)
        JsonObject u = CommonEndpoints.person(s, str(card, "userId"));
        if (u != null) {
            JsonObject info = new JsonObject();
            copy(u, info, "realName", "positionName", "companyName", "profile");
            info.add("professionalQualifications", new JsonArray());
            info.add("title", new JsonArray());
            d.add("userInfo", info);
            JsonObject company = new JsonObject();
            copy(u, company, "companyName", "isCompanyAudit");
            d.add("companyInfo", company);
        }
        return d;
    }

    /** One page of companies of a type (a board "040001", a service type, "999001"), optionally by name, with the user's collect state. */
    private static JsonArray companies(StubServer s, StubServer.Call call, String type, String text) {
        JsonArray found = filter(s.list("serviceCompanies"), c -> (type == null || type.equals(str(c, "typeId")))
                && (text == null || contains(c, text, "name", "stockAbbreviation", "stockCode")));
        List<JsonObject> sorted = objects(found);
        int order = call.num("searchOrderType", 0);
        if (order == 7) sorted.sort(Comparator.comparingDouble((JsonObject c) -> c.has("raisedCent") ? c.get("raisedCent").getAsDouble() : 0).reversed());
        if (order == 4) sorted.sort(Comparator.comparing((JsonObject c) -> str(c, "stockCode")));
        if (order == 5) sorted.sort(Comparator.comparing((JsonObject c) -> str(c, "stockCode")).reversed());
        return StubServer.page(withCollect(s, array(sorted), call.userId()), call);
    }

    private static JsonArray withCollect(StubServer s, JsonArray companies, String user) {
        JsonArray a = new JsonArray();
        for (JsonObject c : objects(companies)) a.add(company(s, c, user));
        return a;
    }

    private static JsonObject company(StubServer s, JsonObject c, String user) {
        JsonObject copy = c.deepCopy();
        copy.addProperty("isCollect", !user.isEmpty() && s.flagged("collectCompany", user, str(c, "id")) ? 1 : 2);
        return copy;
    }

    /** The items matching every filter of a CommonFilterBody ({key, value}: MERGE_TYPE, MERGE_INDUSTRY, MERGE_PROVINCE, INDUSTRY ...). */
    private static JsonArray filtered(JsonArray items, JsonObject body) {
        JsonArray filters = body.has("filters") && body.get("filters").isJsonArray() ? body.getAsJsonArray("filters") : new JsonArray();
        return filter(items, item -> {
            for (JsonObject f : objects(filters)) {
                String field = fieldOf(str(f, "key"));
                if (!str(item, field).startsWith(str(f, "value"))) return false;
            }
            return true;
        });
    }

    private static String fieldOf(String key) {
        switch (key) {
            case "MERGE_TYPE": return "mergeType";
            case "MERGE_INDUSTRY": return "mergeIndustry";
            case "MERGE_PROVINCE": return "mergeProvince";
            case "INDUSTRY": return "industry";
            default: return key;
        }
    }

    private static void mergeFields(StubServer s, JsonObject body, JsonObject p) {
        copy(body, p, "mergeType", "mergeCompanyName", "mergeCompanyId", "mergeTitle", "mergeDescription", "mergeIndustry",
                "mergeProvince", "income", "netProfit", "valuation", "description");
        p.addProperty("mergeTypeName", "1".equals(str(p, "mergeType")) ? "并购方" : "转让方");
        p.addProperty("mergeIndustryName", nameOf(s, "056", str(p, "mergeIndustry")));
        p.addProperty("mergeProvinceName", nameOf(s, "100", str(p, "mergeProvince")));
        p.addProperty("incomeName", nameOf(s, "023", str(p, "income")));
        p.addProperty("netProfitName", nameOf(s, "024", str(p, "netProfit")));
        p.addProperty("valuationName", nameOf(s, "026", str(p, "valuation")));
        String keys = str(body, "attachmentKeys");
        if (!keys.isEmpty()) {
            p.addProperty("fileType", str(body, "attachmentTypes"));
            p.addProperty("attachmentKeys", keys);
            JsonArray urls = new JsonArray();
            JsonArray names = new JsonArray();
            for (String k : keys.split(",")) {
                urls.add(s.fileUrl(k));
                names.add(k.substring(k.lastIndexOf('/') + 1));
            }
            p.add("attachmentUrls", urls);
            p.add("attachmentNames", names);
        }
    }

    private static void intentionFields(StubServer s, JsonObject body, JsonObject i) {
        copy(body, i, "coopType", "companyName", "companyId", "description", "contact", "increaseCapital", "stage",
                "income", "estimatedValue", "industry", "province", "city");
        i.addProperty("coopTypeName", nameOf(s, "067", str(i, "coopType")));
        // financing and investment choose an investment direction (list 052), merge and transfer an industry (056)
        boolean financing = "067001".equals(str(i, "coopType")) || "067004".equals(str(i, "coopType"));
        i.addProperty("industryName", namesOf(s, financing ? "052" : "056", str(i, "industry")));
        i.addProperty("provinceName", nameOf(s, "100", str(i, "province")));
        i.addProperty("cityName", "");
        i.addProperty("increaseCapitalName", nameOf(s, "018", str(i, "increaseCapital")));
        i.addProperty("stageName", nameOf(s, "027", str(i, "stage")));
        i.addProperty("incomeName", nameOf(s, "023", str(i, "income")));
        i.addProperty("estimatedValueName", nameOf(s, "026", str(i, "estimatedValue")));
        JsonObject me = user(s, str(i, "userId"));
        i.addProperty("realName", str(me, "userNickName"));
        i.addProperty("headImage", str(me, "headImageUrl"));
    }

    /** The opportunities on the other side of an intention's deal, those of the same industry first. */
    private static JsonArray matches(StubServer s, JsonObject intention) {
        String wanted;
        switch (str(intention, "coopType")) {
            case "067001": wanted = "067004"; break; // financing: investors
            case "067004": wanted = "067001"; break; // investment: companies raising capital
            case "067002": wanted = "067003"; break; // merge: companies for sale
            default: wanted = "067002"; break;       // transfer: acquirers
        }
        List<JsonObject> found = objects(filter(s.list("businessOpportunities"), o -> wanted.equals(str(o.getAsJsonObject("data"), "coopType"))));
        String industry = str(intention, "industry");
        found.sort(Comparator.comparing((JsonObject o) -> industry.isEmpty() || !industry.equals(str(o, "industry"))));
        return array(found);
    }

    /** The file parts of a multipart/form-data body: each file's name and bytes. */
    private static List<java.util.Map.Entry<String, byte[]>> multipartFiles(StubServer.Call call) {
        String type = String.valueOf(call.header("Content-Type"));
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(call.bytes, StandardCharsets.ISO_8859_1);
        List<java.util.Map.Entry<String, byte[]>> files = new ArrayList<>();
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int at = part.indexOf("filename=\"");
            if (head < 0 || at < 0 || at > head) continue;
            String name = new String(part.substring(at + 10, part.indexOf('"', at + 10)).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            // the part's bytes end before the line break that precedes the next boundary
            byte[] bytes = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            files.add(new java.util.AbstractMap.SimpleEntry<>(name, bytes));
        }
        return files;
    }
}
