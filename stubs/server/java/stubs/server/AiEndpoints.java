// Part of the backend stand-in (see StubServer): the AI service, which can't be had here. A plain
// stand-in: its answers are composed from the question and the server's data (the companies and
// rules a question names, data "companies" and "rules"), not by a model. The chat and the smart
// search stream their answer as server-sent events ({"text": ..., "is_completion": ...}), the way
// BaseAiChatFragment and AiSearchManager read it. The daily free counts (data "aiFreeCounts",
// what is left per user in "aiFreeCountLeft" as "userId:chat" / "userId:report") are kept and
// used up here; members (isMembership 1) have no limit (9999999). Reports are kept in "aiReports".
// The analyses of a case (capital visions, M&A and transfer cases) and of a featured company's
// or capital project's placement (as stock/controller/details finds it) are composed from those stored items.
package stubs.server;

import static stubs.server.CommonEndpoints.now;
import static stubs.server.StubServer.objects;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class AiEndpoints {

    /** What a member has left: no limit. */
    static final int UNLIMITED = 9999999;
    static final String DUE_DILIGENCE = "062001";
    static final String COMPANY_VALUE_ANALYSIS = "062002";
    static final String M_AND_A = "062003";
    /** A report is being generated for this long after it is asked for (the app polls meanwhile). */
    static final long GENERATING_MILLIS = 1000;

    static void register(StubServer s) {
        // --- AI chat (BaseAiChatFragment): the question is "msg"; the answer streams back. The
        // follow-up questions of an analysis are about its case (visionChat: visionId) or its
        // featured company or capital project (ipoChat: controllerId)
        for (String path : new String[]{"/hio/gzb/v2/ai/chat", "/hio/gzb/v2/ai/chat/ipoChat", "/hio/gzb/v2/ai/chat/visionChat"}) {
            s.on(path, call -> {
                String user = call.requireUser();
                String question = call.str("msg");
                if (question == null || question.trim().isEmpty()) throw new StubServer.ApiError("400", "请输入问题");
                JsonObject about = null;
                if (path.endsWith("visionChat")) about = stored(s, call.str("visionId"), "visions", "mergeCases", "transferCases");
                if (path.endsWith("ipoChat")) about = HomeEndpoints.subscription(s, call.str("controllerId"));
                if (!path.endsWith("/ai/chat") && about == null) throw new StubServer.ApiError("404", "案例或公司不存在或已删除");
                use(s, user, "chat");
                if (about == null) return stream(answer(s, question));
                return stream("关于“" + question.trim() + "”，结合" + (path.endsWith("visionChat") ? "本案例" : "该公司") + "为您解答：\n\n"
                        + (path.endsWith("visionChat") ? caseAnalysis(s, about) : stockAnalysis(s, about)));
            });
        }
        s.on("/hio/gzb/v2/ai/chat/freeCount", call -> freeCount(s, call.requireUser(), "chat"));
        s.on("/hio/gzb/v2/ai/chat/quickQuestions", call -> s.list("aiQuickQuestions"));

        // --- AI smart search (AiSearchManager): the question is "query"; no login needed
        s.on("/hio/gzb/v2/ai/search", call -> {
            String question = call.str("query");
            if (question == null || question.trim().isEmpty()) throw new StubServer.ApiError("400", "请输入问题");
            return stream(answer(s, question));
        });

        // --- AI analysis (AnalysisCaseFragment, AnalysisStockFragment): a text composed from the stored case or company
        s.on("/hio/gzb/v2/vision/aiAnalysis", call -> {
            String id = call.str("id");
            for (String list : new String[]{"visions", "mergeCases", "transferCases"}) {
                for (JsonObject c : objects(s.list(list))) {
                    if (id != null && id.equals(str(c, "id"))) return caseAnalysis(s, c);
                }
            }
            throw new StubServer.ApiError("404", "案例不存在或已删除");
        });
        s.on("/hio/gzb/v2/stock/controller/aiAnalysis", call -> stockAnalysis(s, HomeEndpoints.subscription(s, call.str("id"))));

        // --- company and rule names found in a text, as links (HttpResult2's envelope)
        s.on("/hio/gzb/v2/textlink/getCompanyLinks", call -> {
            String text = call.str("text");
            boolean abbr = !call.body.has("isMatchAbbr") || call.body.get("isMatchAbbr").getAsBoolean();
            JsonArray links = new JsonArray();
            for (JsonObject c : objects(s.list("companies"))) {
                boolean byName = contains(text, str(c, "name"));
                boolean byAbbr = abbr && contains(text, str(c, "abbr"));
                if (!byName && !byAbbr) continue;
                JsonObject link = new JsonObject();
                link.addProperty("companyId", str(c, "id"));
                link.addProperty("companyName", str(c, "name"));
                link.addProperty("companyAbbr", str(c, "abbr"));
                link.addProperty("matchedAbbr", byAbbr);
                link.addProperty("typeId", str(c, "typeId"));
                link.addProperty("stockType", str(c, "stockType"));
                links.add(link);
            }
            return result2(links);
        });
        s.on("/hio/gzb/v2/textlink/getRuleLinks", call -> {
            String text = call.str("text");
            JsonArray links = new JsonArray();
            for (JsonObject r : objects(s.list("rules"))) {
                if (!contains(text, str(r, "fileName"))) continue;
                JsonObject link = new JsonObject();
                link.addProperty("fileId", str(r, "fileId"));
                link.addProperty("fileName", str(r, "fileName"));
                links.add(link);
            }
            return result2(links);
        });

        // --- the config lists the app picks from (feedback types, regenerating prompts ...): data "configs"[parentId]
        s.on("/hio/app/v1/config/getTypeList", call -> {
            JsonObject configs = s.data.getAsJsonObject("configs");
            String parent = call.str("parentId");
            return configs != null && parent != null && configs.has(parent) ? configs.get(parent) : new JsonArray();
        });

        // --- AI reports (AiHelperFragment, AiReportDetailsActivity, the history lists)
        s.on("/hio/gzb/v2/company/ai/report/freeCount", call -> freeCount(s, call.requireUser(), "report"));
        s.on("/hio/gzb/v2/company/ai/report/generateReport", call -> {
            String user = call.requireUser();
            String type = call.str("reportType");
            if (!DUE_DILIGENCE.equals(type) && !COMPANY_VALUE_ANALYSIS.equals(type) && !M_AND_A.equals(type)) {
                throw new StubServer.ApiError("400", "报告类型错误");
            }
            JsonObject company = company(s, call.str("companyId"), call.str("companyName"), "请输入公司名称或证券代码");
            JsonObject target = M_AND_A.equals(type)
                    ? company(s, call.str("destCompanyId"), call.str("destCompanyName"), "请输入拟收购的公司名称") : null;
            use(s, user, "report");
            synchronized (s) {
                JsonArray reports = s.list("aiReports");
                JsonObject report = new JsonObject();
                report.addProperty("id", String.valueOf(nextId(reports)));
                report.addProperty("userId", user);
                report.addProperty("reportType", type);
                report.addProperty("companyId", company.has("id") ? company.get("id").getAsInt() : 0);
                report.addProperty("title", title(type, company, target));
                report.addProperty("createTime", now());
                report.add("updateTime", null);
                report.addProperty("generatedReportId", "");
                report.addProperty("sourceReportId", "");
                report.addProperty("reportParam", call.body.toString());
                report.addProperty("satisfiedStatus", 0);
                report.addProperty("feedbacked", false);
                report.addProperty("regenerated", false);
                report.add("items", items(type, company, target, call.str("keyContent")));
                startGenerating(report);
                reports.add(report);
                return listItem(report);
            }
        });
        s.on("/hio/gzb/v2/company/ai/report/detail", call -> details(report(s, call.requireUser(), call.str("id"))));
        s.on("/hio/gzb/v2/company/ai/report/sample", call -> {
            String type = call.str("type");
            List<JsonObject> companies = objects(s.list("companies"));
            JsonObject company = companies.isEmpty() ? named("示例公司") : companies.get(0);
            JsonObject target = companies.size() > 1 ? companies.get(1) : named("示例目标公司");
            JsonObject sample = new JsonObject();
            sample.addProperty("id", 0);
            sample.addProperty("reportType", type);
            sample.addProperty("title", "【样例】" + title(type, company, M_AND_A.equals(type) ? target : null));
            sample.addProperty("createTime", now());
            sample.addProperty("taskStatus", 2);
            sample.addProperty("satisfiedStatus", 0);
            sample.addProperty("feedbacked", false);
            sample.addProperty("regenerated", false);
            sample.add("items", items(type, company, M_AND_A.equals(type) ? target : null, null));
            return sample;
        });
        s.on("/hio/gzb/v2/company/ai/report/myReports", call -> {
            String user = call.requireUser();
            String type = call.str("reportType");
            JsonArray mine = new JsonArray();
            synchronized (s) {
                List<JsonObject> reports = objects(s.list("aiReports"));
                // newest first
                for (int i = reports.size() - 1; i >= 0; i--) {
                    JsonObject r = reports.get(i);
                    if (user.equals(str(r, "userId")) && (type == null || type.equals(str(r, "reportType")))) {
                        mine.add(listItem(r));
                    }
                }
            }
            return StubServer.page(mine, call);
        });
        s.on("/hio/gzb/v2/company/ai/report/delete", call -> {
            String user = call.requireUser();
            JsonArray ids = call.body.has("ids") ? call.body.getAsJsonArray("ids") : new JsonArray();
            if (ids.size() == 0) throw new StubServer.ApiError("400", "请选择要删除的报告");
            synchronized (s) {
                for (JsonElement id : ids) s.list("aiReports").remove(report(s, user, id.getAsString()));
            }
            return new StubServer.Said(null, "删除成功");
        });
        s.on("/hio/gzb/v2/company/ai/report/satisfied", call -> {
            JsonObject report = report(s, call.requireUser(), call.str("id"));
            int satisfied = call.num("satisfied", 0);
            if (satisfied != 1 && satisfied != 2) throw new StubServer.ApiError("400", "参数错误");
            report.addProperty("satisfiedStatus", satisfied);
            return null;
        });
        s.on("/hio/gzb/v2/company/ai/report/feedback", call -> {
            String user = call.requireUser();
            JsonObject report = report(s, user, call.str("id"));
            if (report.get("feedbacked").getAsBoolean()) throw new StubServer.ApiError("400", "您已经反馈过了");
            JsonObject feedback = new JsonObject();
            feedback.addProperty("reportId", str(report, "id"));
            feedback.addProperty("userId", user);
            feedback.addProperty("typeId", call.str("typeId"));
            feedback.addProperty("content", call.str("content"));
            s.list("aiReportFeedbacks").add(feedback);
            report.addProperty("feedbacked", true);
            return new StubServer.Said(null, "感谢您的反馈");
        });
        s.on("/hio/gzb/v2/company/ai/report/regenerateReport", call -> {
            String user = call.requireUser();
            JsonObject report = report(s, user, call.str("id"));
            if (report.get("regenerated").getAsBoolean()) throw new StubServer.ApiError("400", "该报告已重新生成过");
            use(s, user, "report");
            String prompt = call.str("note");
            JsonArray items = report.getAsJsonArray("items").deepCopy();
            items.add(item("补充分析", "针对“" + (prompt == null || prompt.isEmpty() ? configName(s, call.str("typeId")) : prompt)
                    + "”：" + str(report, "title") + "已结合公开资料补充分析，相关结论见以上各节，最终判断仍需结合现场尽调与专业意见。"));
            report.add("items", items);
            report.addProperty("regenerated", true);
            report.addProperty("updateTime", now());
            startGenerating(report);
            return new StubServer.Said(null, "已开始重新生成");
        });
    }

    /** The stored item with this id in the first of these lists that has it, or null. */
    static JsonObject stored(StubServer s, String id, String... lists) {
        for (String list : lists) {
            for (JsonObject c : objects(s.list(list))) {
                if (id != null && id.equals(str(c, "id"))) return c;
            }
        }
        return null;
    }

    // --- free counts

    static JsonObject freeCount(StubServer s, String user, String kind) {
        JsonObject count = new JsonObject();
        count.addProperty("leftFreeCount", left(s, user, kind));
        count.addProperty("totalFreeCount", total(s, kind));
        return count;
    }

    static int total(StubServer s, String kind) {
        JsonObject totals = s.data.getAsJsonObject("aiFreeCounts");
        return totals != null && totals.has(kind) ? totals.get(kind).getAsInt() : 0;
    }

    static synchronized int left(StubServer s, String user, String kind) {
        if (isMember(s, user)) return UNLIMITED;
        JsonObject left = s.data.getAsJsonObject("aiFreeCountLeft");
        String key = user + ":" + kind;
        return left != null && left.has(key) ? left.get(key).getAsInt() : total(s, kind);
    }

    /** Uses up one free count; ApiError when none is left. */
    static synchronized void use(StubServer s, String user, String kind) {
        int left = left(s, user, kind);
        if (left <= 0) throw new StubServer.ApiError("400", "chat".equals(kind) ? "今日免费提问次数已用完" : "今日免费生成次数已用完");
        if (left == UNLIMITED) return;
        if (!s.data.has("aiFreeCountLeft")) s.data.add("aiFreeCountLeft", new JsonObject());
        s.data.getAsJsonObject("aiFreeCountLeft").addProperty(user + ":" + kind, left - 1);
    }

    static boolean isMember(StubServer s, String user) {
        for (JsonObject u : objects(s.list("users"))) {
            if (user.equals(str(u, "userId"))) return u.has("isMembership") && u.get("isMembership").getAsInt() == 1;
        }
        return false;
    }

    // --- answers

    /** The answer to a question: what the server knows of the companies and rules it names. */
    static String answer(StubServer s, String question) {
        StringBuilder text = new StringBuilder("关于“").append(question.trim()).append("”，智小资为您整理如下：\n\n");
        int found = 0;
        for (JsonObject c : objects(s.list("companies"))) {
            if (contains(question, str(c, "name")) || contains(question, str(c, "abbr")) || contains(question, str(c, "stockCode"))) {
                text.append(str(c, "name")).append("（").append(str(c, "abbr")).append("，").append(str(c, "stockCode"))
                        .append("）属于").append(str(c, "industry")).append("行业。").append(str(c, "profile"))
                        .append("最近一年营业收入").append(str(c, "revenue")).append("，净利润").append(str(c, "netProfit")).append("。\n\n");
                found++;
            }
        }
        for (JsonObject r : objects(s.list("rules"))) {
            boolean named = contains(question, str(r, "fileName"));
            for (JsonElement k : r.has("keywords") ? r.getAsJsonArray("keywords") : new JsonArray()) {
                named |= contains(question, k.getAsString());
            }
            if (named) {
                text.append("根据《").append(str(r, "fileName")).append("》，").append(str(r, "summary")).append("\n\n");
                found++;
            }
        }
        if (found == 0) {
            text.append("暂未在资料库中找到与该问题相关的公司或规则。您可以提问具体的公司名称、证券代码或规则名称，例如“浦发银行的经营情况”。");
        } else {
            text.append("以上内容由AI根据公开资料整理，仅供参考。");
        }
        return text.toString();
    }

    /** What a case (a capital vision or an M&A / transfer case) says, with the companies and rules it names. */
    static String caseAnalysis(StubServer s, JsonObject c) {
        String title = str(c, "title") == null ? "" : str(c, "title");
        String content = str(c, "content") == null ? "" : str(c, "content");
        String type = str(c, "visionTypeName");
        StringBuilder text = new StringBuilder("“").append(title).append("”");
        if (type != null && !type.isEmpty()) text.append("是一则").append(type).append("类案例");
        String industry = industryName(s, str(c, "industry"));
        if (!industry.isEmpty()) text.append("，所属行业为").append(industry);
        text.append("。").append(content).append("\n\n");
        int found = 0;
        for (JsonObject company : objects(s.list("companies"))) {
            boolean linked = str(c, "companyId") != null && str(c, "companyId").equals(str(company, "id"));
            if (linked || contains(title + content, str(company, "name")) || contains(title + content, str(company, "abbr"))) {
                text.append(overview(company)).append(finance(company)).append(risk(company)).append("\n\n");
                found++;
            }
        }
        for (JsonObject r : objects(s.list("rules"))) {
            boolean named = contains(title + content, str(r, "fileName"));
            for (JsonElement k : r.has("keywords") ? r.getAsJsonArray("keywords") : new JsonArray()) named |= contains(title + content, k.getAsString());
            if (named) {
                text.append("相关规则：《").append(str(r, "fileName")).append("》，").append(str(r, "summary")).append("\n\n");
                found++;
            }
        }
        if ("并购".equals(type)) {
            text.append("并购案例的关键在于交易对价与标的盈利能力是否匹配，以及并购后的整合与协同效应能否兑现。");
        } else if ("转让".equals(type)) {
            text.append("股权转让案例需关注转让价格的公允性、受让方资质以及控制权变更对公司经营的影响。");
        } else {
            text.append("建议结合行业景气度与相关公司的基本面综合判断。");
        }
        if (found == 0) text.append("资料库中暂无与该案例直接相关的公司或规则资料。");
        return text.toString();
    }

    /** What is known of a featured company's private placement: business, income and profit trends, price against the issue price. */
    static String stockAnalysis(StubServer s, JsonObject c) {
        StringBuilder text = new StringBuilder();
        text.append(str(c, "companyName")).append("（").append(str(c, "companyAbbreviation") == null ? str(c, "stockAbbreviation") : str(c, "companyAbbreviation"))
                .append("，").append(str(c, "stockCode")).append("）");
        if (str(c, "industry") != null) text.append("属于").append(str(c, "industry")).append("行业");
        if (str(c, "product") != null) text.append("，主要产品为").append(str(c, "product"));
        if (str(c, "orientation") != null) text.append("，业务方向为").append(str(c, "orientation"));
        text.append("。\n\n");
        text.append(trend("营业收入", c.has("recentIncomes") ? c.getAsJsonArray("recentIncomes") : new JsonArray()));
        text.append(trend("净利润", c.has("recentNetProfits") ? c.getAsJsonArray("recentNetProfits") : new JsonArray()));
        if (str(c, "growth") != null) text.append("经营动态：").append(str(c, "growth")).append("。\n");
        if (str(c, "increaseCapitalFormatted") != null) {
            text.append("\n本次定增规模").append(str(c, "increaseCapitalFormatted"));
            if (str(c, "subscriberNature") != null) text.append("，认购方为").append(str(c, "subscriberNature"));
            if (str(c, "fundUsage") != null) text.append("，募集资金用于").append(str(c, "fundUsage"));
            text.append("。");
        }
        double ipo = price(str(c, "ipoPrice"));
        double latest = price(str(c, "latestPrice"));
        if (ipo > 0 && latest > 0) {
            double change = (latest - ipo) / ipo * 100;
            text.append("发行价").append(str(c, "ipoPrice")).append("元，最新价").append(str(c, "latestPrice")).append("元，")
                    .append(change >= 0 ? "较发行价上涨" : "较发行价下跌").append(String.format("%.2f%%", Math.abs(change)))
                    .append(change >= 0 ? "，认购方目前处于浮盈状态。" : "，存在破发风险，认购方目前处于浮亏状态。");
        }
        text.append("\n\n");
        text.append("主要风险：").append(str(c, "riskItem") == null ? "暂无公开的风险提示" : str(c, "riskItem")).append("。");
        return text.toString();
    }

    /** A series' first and last values ({label, price} in yuan) and the change between them. */
    static String trend(String what, JsonArray series) {
        if (series.size() == 0) return "";
        JsonObject first = series.get(0).getAsJsonObject();
        JsonObject last = series.get(series.size() - 1).getAsJsonObject();
        double from = price(str(first, "price"));
        double to = price(str(last, "price"));
        StringBuilder text = new StringBuilder(str(last, "label")).append("年").append(what).append(String.format("%.2f亿元", to / 1e8));
        if (series.size() > 1 && from > 0) {
            double change = (to - from) / from * 100;
            text.append("，较").append(str(first, "label")).append("年").append(change >= 0 ? "增长" : "下降").append(String.format("%.2f%%", Math.abs(change)));
        }
        return text.append("。\n").toString();
    }

    static double price(String text) {
        try {
            return text == null ? 0 : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** An industry's name by its typeId (a config item or a third-level one); "" when unknown. */
    static String industryName(StubServer s, String typeId) {
        JsonObject configs = s.data.getAsJsonObject("configs");
        if (configs == null || typeId == null) return "";
        for (String parent : configs.keySet()) {
            for (JsonObject c : objects(configs.getAsJsonArray(parent))) {
                if (typeId.equals(str(c, "typeId"))) return str(c, "name");
                if (c.has("thirdLevelList")) {
                    for (JsonObject third : objects(c.getAsJsonArray("thirdLevelList"))) {
                        if (typeId.equals(str(third, "thirdTypeId"))) return str(third, "thirdName");
                    }
                }
            }
        }
        return "";
    }

    /** The answer as the app reads it: pieces of text, then an event that marks the end. */
    static StubServer.Events stream(String answer) {
        List<Object> events = new ArrayList<>();
        for (int i = 0; i < answer.length(); i += 8) {
            events.add(event(answer.substring(i, Math.min(answer.length(), i + 8)), false));
        }
        events.add(event("", true));
        return new StubServer.Events(events, 40);
    }

    static JsonObject event(String text, boolean end) {
        JsonObject event = new JsonObject();
        event.addProperty("is_completion", end);
        event.addProperty("text", text);
        event.addProperty("type", "text");
        return event;
    }

    static StubServer.Body result2(JsonArray data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", 200);
        body.addProperty("msg", "success");
        body.add("data", data);
        return new StubServer.Body(body);
    }

    // --- reports

    /** The company asked for: a stored one by id or name, else (an unlisted company) just its name. */
    static JsonObject company(StubServer s, String id, String name, String missing) {
        for (JsonObject c : objects(s.list("companies"))) {
            if (id != null && id.equals(str(c, "id"))) return c;
            if (name != null && (name.equals(str(c, "name")) || name.equals(str(c, "abbr")) || name.equals(str(c, "stockCode")))) return c;
        }
        if (name == null || name.trim().isEmpty()) throw new StubServer.ApiError("400", missing);
        return named(name.trim());
    }

    static JsonObject named(String name) {
        JsonObject c = new JsonObject();
        c.addProperty("name", name);
        return c;
    }

    static String title(String type, JsonObject company, JsonObject target) {
        if (M_AND_A.equals(type)) return str(company, "name") + "并购" + str(target, "name") + "可行性研究报告";
        return str(company, "name") + (DUE_DILIGENCE.equals(type) ? "初步尽职调查报告" : "价值分析报告");
    }

    /** The report's sections, from what the server knows of the companies. */
    static JsonArray items(String type, JsonObject company, JsonObject target, String keyContent) {
        JsonArray items = new JsonArray();
        if (M_AND_A.equals(type)) {
            items.add(item("交易双方", overview(company) + "\n" + overview(target)));
            items.add(item("交易动因", keyContent == null || keyContent.isEmpty()
                    ? str(company, "name") + "拟通过收购" + str(target, "name") + "拓展业务布局、获取协同效应。"
                    : keyContent));
            items.add(item("风险提示", risk(company) + "\n" + risk(target)));
            items.add(item("初步结论", "本次交易具备初步可行性，建议在尽职调查的基础上进一步论证交易结构与估值。"));
        } else if (DUE_DILIGENCE.equals(type)) {
            items.add(item("公司概况", overview(company)));
            items.add(item("主营业务", company.has("business") ? str(company, "business") : "暂无公开的主营业务资料。"));
            items.add(item("财务状况", finance(company)));
            items.add(item("主要风险", risk(company)));
            items.add(item("结论与建议", "建议重点核查公司的财务真实性、重大合同与诉讼情况。"));
        } else {
            items.add(item("公司概况", overview(company)));
            items.add(item("财务表现", finance(company)));
            items.add(item("估值分析", company.has("pe") ? "当前市盈率约为" + str(company, "pe") + "倍。" : "暂无公开的估值数据。"));
            items.add(item("投资建议", "综合财务表现与估值水平，建议持续关注。"));
        }
        return items;
    }

    static String overview(JsonObject c) {
        if (!c.has("profile")) return "未在资料库中找到" + str(c, "name") + "的公开资料。";
        return str(c, "name") + "（" + str(c, "abbr") + "，" + str(c, "stockCode") + "）属于" + str(c, "industry") + "行业。" + str(c, "profile");
    }

    static String finance(JsonObject c) {
        if (!c.has("revenue")) return "暂无" + str(c, "name") + "的公开财务数据。";
        return "最近一年营业收入" + str(c, "revenue") + "，净利润" + str(c, "netProfit") + "。";
    }

    static String risk(JsonObject c) {
        return c.has("risk") ? str(c, "risk") : str(c, "name") + "的公开资料较少，需通过现场尽调核实。";
    }

    static JsonObject item(String key, String content) {
        JsonObject item = new JsonObject();
        item.addProperty("key", key);
        item.addProperty("content", content);
        return item;
    }

    static void startGenerating(JsonObject report) {
        report.addProperty("taskStatus", 1);
        report.addProperty("readyAt", System.currentTimeMillis() + GENERATING_MILLIS);
    }

    /** The signed-in user's report; its status moves on once it has been generating long enough. */
    static synchronized JsonObject report(StubServer s, String user, String id) {
        JsonObject report = StubServer.find(s.list("aiReports"), "id", String.valueOf(id));
        if (!user.equals(str(report, "userId"))) throw new StubServer.ApiError("404", "不存在或已删除");
        if (report.get("taskStatus").getAsInt() == 1 && System.currentTimeMillis() >= report.get("readyAt").getAsLong()) {
            report.addProperty("taskStatus", 2);
        }
        return report;
    }

    /** A report as the lists show it (AiReportBean). */
    static JsonObject listItem(JsonObject report) {
        JsonObject item = new JsonObject();
        for (String field : new String[]{"id", "userId", "reportType", "companyId", "title", "createTime", "updateTime",
                "generatedReportId", "sourceReportId", "reportParam", "taskStatus"}) {
            item.add(field, report.get(field));
        }
        return item;
    }

    /** A report as the details show it (AiReportDetailsBean). */
    static JsonObject details(JsonObject report) {
        JsonObject details = new JsonObject();
        details.addProperty("id", report.get("id").getAsInt());
        for (String field : new String[]{"reportType", "title", "createTime", "updateTime", "taskStatus",
                "satisfiedStatus", "feedbacked", "regenerated"}) {
            details.add(field, report.get(field));
        }
        // the sections only once the report is generated
        details.add("items", report.get("taskStatus").getAsInt() == 2 ? report.get("items") : new JsonArray());
        return details;
    }

    static String configName(StubServer s, String typeId) {
        JsonObject configs = s.data.getAsJsonObject("configs");
        if (configs != null) {
            for (String parent : configs.keySet()) {
                for (JsonObject c : objects(configs.getAsJsonArray(parent))) {
                    if (String.valueOf(typeId).equals(str(c, "typeId"))) return str(c, "name");
                }
            }
        }
        return "补充内容";
    }

    static int nextId(JsonArray items) {
        int max = 0;
        for (JsonObject item : objects(items)) max = Math.max(max, Integer.parseInt(str(item, "id")));
        return max + 1;
    }

    // --- small helpers

    static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static boolean contains(String text, String part) {
        return text != null && part != null && !part.isEmpty() && text.contains(part);
    }
}
