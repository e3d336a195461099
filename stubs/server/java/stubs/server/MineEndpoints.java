// Part of the backend stand-in (see StubServer): the mine tab's calls (ui/mine): the user's home
// page (and its background picture), the identity chosen when signing up, and the profile (users in data "users", extra profile fields seeded in data "userProfiles"
// {userId: {...}}; edits are written onto the user), education, career, job titles and
// practice qualifications (data "educations", "careers", "titles", "qualifications": [{userId,
// ...}]), certifications (data "certifications": [{userId, certificationType, objectId,
// certificationStatus, ...}]; types 1 expert, 2 real name, 3 company, 4 position, 5 mechanism,
// 6 education, 8 practice qualification, 9 job title; status 0 reviewing, 1 certified, 2 failed,
// 3 none; user/viewCertificate shows another user the certified ones), membership (data "goods", "memberRights"; a user is paid only by data: isMembership 1
// and memberExpireDate), payments (Alipay orders kept in data "payOrders", never paid: the
// Alipay stand-in answers unpaid), the account, Alipay binding and bills (data "bills"), rewards
// (data "tips": [{fromUserId, toUserId, amount, dateTime, objectName}]), taking orders (data
// "orderTakerTypes", "orderTakers" {userId: saved form}), collections (anything in the data with
// an id that the user collected: flag "collect"), what a user published (knowledge posts, demands,
// cards, M&A projects; by objectType), the
// personalised-recommendation switch, the blacklist (flag "black", set by user/black), changing
// the phone, logging off, app upgrades (data "upgrade") and config search (data "configs").
package stubs.server;

import static stubs.server.HomeEndpoints.map;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

class MineEndpoints {

    private static final String V2 = "/hio/gzb/v2/";
    private static final String V1 = "/hio/app/v1/";
    /** The lists of what users publish: knowledge posts, demands, investor and service cards, M&A projects. */
    private static final String[] PUBLISHED = {"knowledge", "demands", "capitals", "services", "mAndAProjects"};

    static void register(StubServer s) {
        // ---- the user's home page and profile

        // a user's home page (UserInfoViewModel): counts, membership, expert and certification states
        s.on(V2 + "user/personalHomePage", call -> {
            String id = call.str("userId");
            if (id == null || id.isEmpty()) id = call.requireUser();
            return homePage(s, user(s, id), call.userId());
        });
        // the signed-in user's profile for editing (UserProfileViewModel)
        s.on(V2 + "user/displayData", call -> profile(s, me(s, call)));
        // edits the fields the body carries (EditUserProfileViewModel)
        s.on(V2 + "user/personalDataEdit", call -> {
            synchronized (s) {
                JsonObject user = me(s, call);
                String name = call.str("realName");
                if (name != null) {
                    if (name.trim().isEmpty()) throw new StubServer.ApiError("400", "姓名不能为空");
                    user.addProperty("userNickName", name.trim());
                }
                if (call.str("headImage") != null) user.addProperty("headImageUrl", fileUrl(s, call.str("headImage")));
                for (String field : new String[]{"companyName", "companyId", "positionName", "personalProfile",
                        "nativePlace", "workingTime", "modelType", "subModelType"}) {
                    if (call.str(field) != null) user.addProperty(field, call.str(field));
                }
                if (call.str("domains") != null) {
                    user.addProperty("domains", call.str("domains"));
                    user.addProperty("domainsName", configNames(s, "016", call.str("domains"), " "));
                }
                if (call.str("majorInvestmentDirection") != null) {
                    user.addProperty("majorInvestmentDirection", call.str("majorInvestmentDirection"));
                    user.addProperty("majorInvestmentDirectionNames",
                            configNames(s, "052", call.str("majorInvestmentDirection"), "；"));
                }
                return new StubServer.Said(null, "修改成功");
            }
        });
        // edits the company or mechanism (EditCompanyViewModel)
        s.on(V2 + "user/companyDataEdit", call -> {
            synchronized (s) {
                JsonObject user = me(s, call);
                JsonObject company = company(s, user);
                String name = call.str("companyName");
                if (name != null && name.trim().isEmpty()) throw new StubServer.ApiError("400", "名称不能为空");
                for (String field : new String[]{"companyName", "companyId", "qualifications", "companyProfile",
                        "officialWebsite", "officeAddress", "province", "city"}) {
                    if (call.str(field) != null) company.addProperty(field, call.str(field));
                }
                if (call.str("industry") != null) {
                    company.addProperty("companyIndustry", call.str("industry"));
                }
                if (name != null) user.addProperty("companyName", name);
                return new StubServer.Said(null, "修改成功");
            }
        });

        // the background picture of the user's home page (EditUserHeaderBackgroundViewModel): an uploaded file's key
        s.on(V2 + "user/backgroundImageEdit", call -> {
            synchronized (s) {
                JsonObject user = me(s, call);
                String key = call.str("imageUrl");
                if (key == null || key.isEmpty()) throw new StubServer.ApiError("400", "请选择图片");
                user.addProperty("backgroundImage", fileUrl(s, key));
                return new StubServer.Said(null, "修改成功");
            }
        });
        // the identity a new user chooses, with their name, photo, company, position and fields (SetIdentityTypeViewModel)
        s.on(V1 + "user/setModelType", call -> {
            synchronized (s) {
                JsonObject user = me(s, call);
                String modelType = call.str("modelType");
                if (modelType == null || modelType.isEmpty()) throw new StubServer.ApiError("400", "请选择身份");
                String name = call.str("realName");
                if (name == null || name.trim().isEmpty()) throw new StubServer.ApiError("400", "请输入姓名");
                user.addProperty("modelType", modelType);
                user.addProperty("subModelType", call.str("subModelType") == null ? "0" : call.str("subModelType"));
                user.addProperty("userNickName", name.trim());
                if (call.str("headImage") != null) user.addProperty("headImageUrl", fileUrl(s, call.str("headImage")));
                for (String field : new String[]{"companyName", "companyId", "positionName"}) {
                    if (call.str(field) != null) user.addProperty(field, call.str(field));
                }
                if (call.str("domains") != null) {
                    user.addProperty("domains", call.str("domains"));
                    user.addProperty("domainsName", configNames(s, "016", call.str("domains"), " "));
                }
                return new StubServer.Said(null, "提交成功");
            }
        });
        // a user's certifications as others see them (UserCertificationViewModel): the certified ones, each with what it certifies
        s.on(V2 + "user/viewCertificate", call -> {
            String id = call.str("userId");
            JsonObject user = user(s, id == null || id.isEmpty() ? call.requireUser() : id);
            String userId = str(user, "userId");
            JsonArray certificates = new JsonArray();
            String[] typeNames = {"", "专家认证", "实名认证", "企业认证", "职位认证", "机构认证", "学历认证", "", "执业资质认证", "职称认证"};
            for (int type : new int[]{2, 3, 5, 4, 1, 6, 9, 8}) {
                List<String> names = new ArrayList<>();
                if (type == 6 || type == 8 || type == 9) {
                    for (JsonObject cert : mineOf(s, "certifications", userId)) {
                        if (cert.get("certificationType").getAsInt() == type && cert.get("certificationStatus").getAsInt() == 1) names.add(str(cert, "summary"));
                    }
                } else if (status(s, user, type, null) == 1) {
                    JsonObject cert = certification(s, userId, type, null);
                    String summary = cert != null ? str(cert, "summary")
                            : type == 1 ? str(field(s, user, "expertise"), "") : certificationSummary(s, user, type, null);
                    if (type == 1) {
                        for (String domain : summary.split(" ")) if (!domain.isEmpty()) names.add(domain);
                    } else {
                        names.add(summary);
                    }
                }
                names.removeIf(String::isEmpty);
                if (names.isEmpty()) continue;
                JsonObject certificate = new JsonObject();
                certificate.addProperty("certificationTypeName", typeNames[type]);
                JsonArray list = new JsonArray();
                names.forEach(list::add);
                certificate.add("certificationNames", list);
                certificates.add(certificate);
            }
            JsonObject info = new JsonObject();
            info.addProperty("headImage", str(user, "headImageUrl"));
            info.addProperty("id", userId);
            info.addProperty("userId", userId);
            info.addProperty("realName", str(user, "userNickName"));
            info.addProperty("isCompanyAudit", status(s, user, 3, null) == 1 ? 1 : 2);
            info.addProperty("isExpert", status(s, user, 1, null) == 1 ? 1 : 2);
            info.addProperty("isIdentificationAudit", status(s, user, 2, null) == 1 ? 1 : 2);
            info.addProperty("isMembership", num(user, "isMembership", 0));
            JsonObject answer = new JsonObject();
            answer.add("certificates", certificates);
            answer.add("user", info);
            return answer;
        });

        // education records (EducationExperienceListViewModel, EditEducationExperienceViewModel, Remove...)
        s.on(V2 + "user/getEducation", call -> withCertification(s, call.requireUser(), mineOf(s, "educations", call.requireUser()), 6));
        s.on(V2 + "user/insertEducation", call -> saveEducation(s, call, null));
        s.on(V2 + "user/editEducation", call -> saveEducation(s, call, call.str("id")));
        s.on(V2 + "user/removeEducation", call -> remove(s, "educations", "id", call.requireUser(), call.str("id")));
        // work records
        s.on(V2 + "user/getUserCareer", call -> mineOf(s, "careers", call.requireUser()));
        s.on(V2 + "user/insertUserCareer", call -> saveCareer(s, call, null));
        s.on(V2 + "user/editUserCareer", call -> saveCareer(s, call, call.str("id")));
        s.on(V2 + "user/removeUserCareer", call -> remove(s, "careers", "id", call.requireUser(), call.str("id")));
        // job titles
        s.on(V2 + "user/titles", call -> withCertification(s, call.requireUser(), mineOf(s, "titles", call.requireUser()), 9));
        s.on(V2 + "user/title", call -> saveNamed(s, call, "titles", "titleId", "titleName", "职称"));
        s.on(V2 + "user/removeTitle", call -> remove(s, "titles", "titleId", call.requireUser(), call.str("titleId")));
        // practice qualifications
        s.on(V2 + "user/professionalQualifications", call -> withCertification(s, call.requireUser(), mineOf(s, "qualifications", call.requireUser()), 8));
        s.on(V2 + "user/professionalQualification", call -> saveNamed(s, call, "qualifications", "qualificationId", "qualificationName", "执业资质"));
        s.on(V2 + "user/removeProfessionalQualification", call -> remove(s, "qualifications", "qualificationId", call.requireUser(), call.str("qualificationId")));

        // ---- certification

        // the state of each certification of the signed-in user (MyCertificationViewModel)
        s.on(V2 + "user/getCertificateSummaries", call -> {
            JsonObject user = me(s, call);
            JsonArray states = new JsonArray();
            // only the certifications the user has asked for (or holds): a missing one is not started
            for (int type : new int[]{1, 2, 3, 4, 5}) {
                int status = status(s, user, type, null);
                if (status == 3 || (type == 1 && status == 2 && certification(s, str(user, "userId"), 1, null) == null)) continue;
                JsonObject state = new JsonObject();
                state.addProperty("certificationType", type);
                state.addProperty("certificationStatus", status);
                state.addProperty("objectId", "");
                states.add(state);
            }
            return states;
        });
        // one certification's details (GetCertificationDetailsViewModel)
        s.on(V2 + "user/getCertificate", call -> {
            JsonObject user = me(s, call);
            int type = call.num("certificationType", 0);
            JsonObject cert = certification(s, str(user, "userId"), type, call.str("objectId"));
            if (cert == null && status(s, user, type, call.str("objectId")) == 1) {
                // certified by the seeded flags (isExpert, isIdentificationAudit, isCompanyAudit): what they certify
                cert = new JsonObject();
                cert.addProperty("certificationStatus", 1);
                cert.addProperty("summary", type == 1 ? str(field(s, user, "expertise"), "") : certificationSummary(s, user, type, null));
                cert.addProperty("objectId", type == 1 ? str(field(s, user, "expertDomains"), "") : "");
            }
            if (cert == null) throw new StubServer.ApiError("404", "暂无认证信息");
            JsonObject details = new JsonObject();
            details.addProperty("certificationStatus", String.valueOf(cert.get("certificationStatus").getAsInt()));
            details.addProperty("imageUrl", fileUrl(s, str(cert, "imageKey")));
            details.addProperty("imageUrl1", fileUrl(s, str(cert, "imageKey1")));
            details.addProperty("summary", str(cert, "summary"));
            JsonArray domains = new JsonArray();
            if (type == 1) for (String name : configNames(s, "016", str(cert, "objectId"), ",").split(",")) if (!name.isEmpty()) domains.add(name);
            details.add("domains", domains);
            JsonObject education = type == 6 ? findMine(s, "educations", "id", str(user, "userId"), call.str("objectId")) : null;
            details.addProperty("school", education == null ? "" : str(education, "schoolName"));
            details.addProperty("diploma", education == null ? "" : str(education, "diplomaName"));
            details.addProperty("degree", education == null ? null : str(education, "degreeName"));
            details.addProperty("major", education == null ? "" : str(education, "majorName"));
            details.addProperty("startTime", education == null ? "" : str(education, "schoolStartTime"));
            details.addProperty("endTime", education == null ? "" : str(education, "schoolEndTime"));
            return details;
        });
        // asks for a certification (CommitCertificateViewModel): it then waits for review (status 0)
        s.on(V2 + "user/requestCertificate", call -> {
            synchronized (s) {
                JsonObject user = me(s, call);
                String me = str(user, "userId");
                int type = call.num("certificationType", 0);
                String objectId = call.str("objectId");
                if (type < 1 || type > 9 || type == 7) throw new StubServer.ApiError("400", "认证类型错误");
                int current = status(s, user, type, objectId);
                if (current == 0) throw new StubServer.ApiError("400", "认证审核中，请勿重复提交");
                if (current == 1) throw new StubServer.ApiError("400", "已认证，无需重复提交");
                if (type != 2 && type != 3 && status(s, user, 2, null) != 1) throw new StubServer.ApiError("400", "请先完成实名认证");
                String summary;
                if (type == 1) {
                    if (objectId == null || objectId.isEmpty()) throw new StubServer.ApiError("400", "请选择擅长领域");
                    summary = configNames(s, "016", objectId, " ");
                } else {
                    if (call.str("imageKey") == null) throw new StubServer.ApiError("400", "请上传认证材料");
                    if (type == 2 && call.str("imageKey1") == null) throw new StubServer.ApiError("400", "请上传身份证反面照片");
                    summary = certificationSummary(s, user, type, objectId);
                }
                JsonObject cert = certification(s, me, type, objectId);
                if (cert == null) {
                    cert = new JsonObject();
                    cert.addProperty("userId", me);
                    cert.addProperty("certificationType", type);
                    s.list("certifications").add(cert);
                }
                cert.addProperty("objectId", objectId == null ? "" : objectId);
                cert.addProperty("certificationStatus", 0);
                cert.addProperty("imageKey", call.str("imageKey"));
                cert.addProperty("imageKey1", call.str("imageKey1"));
                cert.addProperty("summary", summary);
                return new StubServer.Said(null, "提交成功，请等待审核");
            }
        });
        // an expert changes the fields they are good at (ChangeExpertiseFieldViewModel)
        s.on(V2 + "user/updateExpertDomain", call -> {
            synchronized (s) {
                JsonObject user = me(s, call);
                if (num(user, "isExpert", 2) != 1) throw new StubServer.ApiError("400", "您还不是专家");
                JsonArray ids = call.body.has("domainIds") ? call.body.getAsJsonArray("domainIds") : new JsonArray();
                if (ids.size() == 0) throw new StubServer.ApiError("400", "请选择擅长领域");
                if (ids.size() > 2) throw new StubServer.ApiError("400", "最多选择2个擅长领域");
                List<String> list = new ArrayList<>();
                for (JsonElement e : ids) list.add(e.getAsString());
                String joined = String.join(",", list);
                user.addProperty("expertDomains", joined);
                user.addProperty("expertise", configNames(s, "016", joined, " "));
                return new StubServer.Said(null, "修改成功");
            }
        });

        // ---- membership and payment

        s.on(V2 + "membership/info", call -> {
            JsonObject user = me(s, call);
            JsonObject info = new JsonObject();
            boolean paid = num(user, "isMembership", 0) == 1;
            info.addProperty("isMemembership", paid ? 1 : 0);
            info.addProperty("expireDate", paid ? str(field(s, user, "memberExpireDate"), "") : "");
            info.addProperty("headImageUrl", str(user, "headImageUrl"));
            info.addProperty("realName", str(user, "userNickName"));
            info.add("rights", s.list("memberRights"));
            return info;
        });
        // the plans of a kind (goodsType 1: membership)
        s.on(V2 + "pay/goods", call -> {
            JsonArray goods = new JsonArray();
            for (JsonElement e : s.list("goods")) {
                if (e.getAsJsonObject().get("goodsType").getAsInt() == call.num("goodsType", 0)) goods.add(e);
            }
            return goods;
        });
        // an Alipay order for a plan (AliPayViewModel): kept unpaid in data "payOrders"
        s.on(V2 + "pay/aliPayTradeApp", call -> {
            synchronized (s) {
                String me = call.requireUser();
                JsonObject good = StubServer.find(s.list("goods"), "goodsId", String.valueOf(call.str("goodsId")));
                if (call.str("totalAmount") == null || new BigDecimal(call.str("totalAmount")).compareTo(new BigDecimal(str(good, "price"))) != 0) {
                    throw new StubServer.ApiError("400", "订单金额有误");
                }
                String orderId = "o" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                JsonObject order = new JsonObject();
                order.addProperty("orderId", orderId);
                order.addProperty("userId", me);
                order.addProperty("objectId", call.str("objectId"));
                order.addProperty("objectType", call.num("objectType", 0));
                order.addProperty("goodsId", str(good, "goodsId"));
                order.addProperty("amount", str(good, "price"));
                order.addProperty("status", "待支付");
                s.list("payOrders").add(order);
                JsonObject answer = new JsonObject();
                // Alipay's app-pay order string carries out_trade_no, total_amount and subject
                // inside a biz_content parameter and is signed with sign and sign_type. This one
                // is different: it sets them as top-level parameters, joins the values without URL
                // encoding, and adds no signature. It only carries the order id, the price and the
                // plan's description back to the app.
                answer.addProperty("orderString", "app_id=YOUR_ALIPAY_APP_ID&method=alipay.trade.app.pay&out_trade_no="
                        + orderId + "&total_amount=" + str(good, "price") + "&subject=" + str(good, "description"));
                return answer;
            }
        });

        // ---- account, Alipay and bills

        s.on(V2 + "pay/account", call -> {
            JsonObject user = me(s, call);
            String me = str(user, "userId");
            BigDecimal income = BigDecimal.ZERO;
            BigDecimal expenditure = BigDecimal.ZERO;
            for (JsonObject bill : mineOf(s, "bills", me)) {
                BigDecimal amount = new BigDecimal(str(bill, "amount"));
                if (amount.signum() > 0) income = income.add(amount); else expenditure = expenditure.add(amount.negate());
            }
            int given = 0, got = 0;
            for (JsonElement e : s.list("tips")) {
                if (me.equals(str(e.getAsJsonObject(), "fromUserId"))) given++;
                if (me.equals(str(e.getAsJsonObject(), "toUserId"))) got++;
            }
            JsonObject account = new JsonObject();
            boolean bound = num(user, "isBindAliPay", 2) == 1;
            account.addProperty("status", !bound ? 1 : Boolean.TRUE.equals(bool(user, "alipayFrozen")) ? 3 : 2);
            account.addProperty("nickName", bound ? str(user, "alipayNickName") : "");
            account.addProperty("headImageUrl", "");
            account.addProperty("income", income.setScale(2).toPlainString());
            account.addProperty("expenditure", expenditure.setScale(2).toPlainString());
            account.addProperty("tipCount", String.valueOf(given));
            account.addProperty("tippedCount", String.valueOf(got));
            return account;
        });
        // binds the Alipay account that authorized the app (BindAlipayViewModel)
        s.on(V2 + "pay/alipayOauthToken", call -> {
            synchronized (s) {
                JsonObject user = me(s, call);
                String code = call.str("authCode");
                if (code == null || code.isEmpty()) throw new StubServer.ApiError("400", "授权失败，请重试");
                if (num(user, "isBindAliPay", 2) == 1) throw new StubServer.ApiError("400", "已绑定支付宝账户");
                String phone = str(user, "phoneNumber");
                user.addProperty("isBindAliPay", 1);
                user.addProperty("alipayNickName", "支付宝用户" + phone.substring(Math.max(0, phone.length() - 4)));
                return new StubServer.Said(null, "绑定成功");
            }
        });
        // unbinds it with an SMS code of type 5 (UnBindAliAccountViewModel)
        s.on(V2 + "pay/unbindPayAccount", call -> {
            synchronized (s) {
                JsonObject user = me(s, call);
                if (!str(user, "phoneNumber").equals(call.str("phoneNumber"))) throw new StubServer.ApiError("400", "手机号有误");
                if (num(user, "isBindAliPay", 2) != 1) throw new StubServer.ApiError("400", "您还未绑定支付宝账户");
                useCode(s, call.str("phoneNumber"), 5, call.str("validateCode"));
                user.addProperty("isBindAliPay", 2);
                user.remove("alipayNickName");
                return new StubServer.Said(null, "解绑成功");
            }
        });
        // the bills between startTime and endTime, newest first, a page at a time
        s.on(V2 + "pay/billSummary", call -> {
            String me = call.requireUser();
            String start = call.str("startTime"), end = call.str("endTime");
            if (start == null || end == null || start.isEmpty() || end.isEmpty()) throw new StubServer.ApiError("400", "请选择月份");
            List<JsonObject> bills = new ArrayList<>();
            for (JsonObject bill : mineOf(s, "bills", me)) {
                String date = str(bill, "createDate");
                if (date.compareTo(start) >= 0 && date.compareTo(end) < 0) bills.add(bill);
            }
            bills.sort((a, b) -> str(b, "createDate").compareTo(str(a, "createDate")));
            JsonArray items = new JsonArray();
            for (JsonObject bill : bills) {
                JsonObject item = new JsonObject();
                for (String field : new String[]{"orderId", "amount", "createDate", "payType", "summary"}) item.add(field, bill.get(field));
                items.add(item);
            }
            return StubServer.page(items, call);
        });
        s.on(V2 + "pay/orderDetail", call -> {
            JsonObject bill = findMine(s, "bills", "orderId", call.requireUser(), call.str("orderId"));
            if (bill == null) throw new StubServer.ApiError("404", "账单不存在");
            return bill;
        });

        // rewards given (tipType 1) or received (tipType 2), newest first, a page at a time
        s.on(V2 + "user/getTips", call -> {
            String me = call.requireUser();
            int type = call.num("tipType", 1);
            JsonArray records = new JsonArray();
            List<JsonObject> tips = new ArrayList<>();
            for (JsonElement e : s.list("tips")) {
                JsonObject tip = e.getAsJsonObject();
                if (me.equals(str(tip, type == 1 ? "fromUserId" : "toUserId"))) tips.add(tip);
            }
            tips.sort((a, b) -> str(b, "dateTime").compareTo(str(a, "dateTime")));
            for (JsonObject tip : tips) {
                JsonObject other = user(s, str(tip, type == 1 ? "toUserId" : "fromUserId"));
                JsonObject record = new JsonObject();
                record.addProperty("amount", str(tip, "amount"));
                record.addProperty("dateTime", str(tip, "dateTime"));
                record.addProperty("headImageUrl", str(other, "headImageUrl"));
                record.addProperty("name", str(other, "userNickName"));
                record.addProperty("objectType", str(tip, "objectName"));
                records.add(record);
            }
            return StubServer.page(records, call);
        });

        // ---- taking orders

        s.on(V2 + "ordertaker/types", call -> s.list("orderTakerTypes"));
        // the saved order-taking form, with the names of what it picked ({} when there is none)
        s.on(V2 + "ordertaker/display", call -> {
            String me = call.requireUser();
            JsonObject saved = map(s, "orderTakers").getAsJsonObject(me);
            return saved == null ? new JsonObject() : display(s, me, saved);
        });
        s.on(V2 + "ordertaker/save", call -> {
            synchronized (s) {
                String me = call.requireUser();
                JsonObject type = null;
                for (JsonElement e : s.list("orderTakerTypes")) {
                    if (str(e.getAsJsonObject(), "csrType").equals(call.str("csrType"))) type = e.getAsJsonObject();
                }
                if (type == null) throw new StubServer.ApiError("400", "请选择业务订单类型");
                if (configItem(s, str(type, "parentId"), call.str("quoted")) == null) throw new StubServer.ApiError("400", "请选择报价");
                if (call.str("industry") == null || call.str("industry").isEmpty()) throw new StubServer.ApiError("400", "请选择专注行业");
                JsonObject region = configItem(s, "041", call.str("region"));
                if (region == null) throw new StubServer.ApiError("400", "请选择业务区域");
                if (subItem(region, call.str("province")) == null) throw new StubServer.ApiError("400", "请选择城市");
                String qualification = call.str("professionalQualification");
                if (qualification != null && findMine(s, "qualifications", "qualificationId", me, qualification) == null) {
                    throw new StubServer.ApiError("400", "专业资质不存在");
                }
                JsonObject saved = call.body.deepCopy();
                JsonObject old = map(s, "orderTakers").getAsJsonObject(me);
                saved.addProperty("id", old != null ? str(old, "id") : "t" + me);
                map(s, "orderTakers").add(me, saved);
                return new StubServer.Said(null, "提交成功");
            }
        });
        s.on(V2 + "ordertaker/remove", call -> {
            synchronized (s) {
                String me = call.requireUser();
                if (map(s, "orderTakers").remove(me) == null) throw new StubServer.ApiError("400", "您还未开启接单");
                return new StubServer.Said(null, "已取消接单");
            }
        });

        // ---- my lists

        // what the user collected (flag "collect"), by objectType (0, 23 or none: everything)
        s.on(V2 + "communicate/collectList", call -> {
            String me = call.requireUser();
            int type = call.num("objectType", 0);
            JsonArray items = new JsonArray();
            for (String name : s.data.keySet()) {
                JsonElement list = s.data.get(name);
                if (!list.isJsonArray()) continue;
                for (JsonElement e : list.getAsJsonArray()) {
                    if (!e.isJsonObject() || !e.getAsJsonObject().has("id")) continue;
                    JsonObject item = e.getAsJsonObject();
                    if (!s.flagged("collect", me, str(item, "id"))) continue;
                    if (type != 0 && type != 23 && num(item, "objectType", 0) != type) continue;
                    items.add(item);
                }
            }
            return StubServer.page(items, call);
        });
        // what a user created (the lists of what users publish), of the objectType sent (all without one), a page at a time
        s.on(V2 + "user/getMyCreated", call -> {
            String owner = call.str("userId");
            int type = call.num("objectType", 0);
            JsonArray items = new JsonArray();
            for (String list : PUBLISHED) {
                for (JsonObject item : mineOf(s, list, owner)) {
                    if (type == 0 || num(item, "objectType", 0) == type) items.add(item);
                }
            }
            return StubServer.page(items, call);
        });
        s.on(V2 + "user/deleteMyCreated", call -> {
            synchronized (s) {
                String me = call.requireUser();
                int type = call.num("objectType", 0);
                for (String list : PUBLISHED) {
                    JsonObject item = findMine(s, list, "id", me, call.str("objectId"));
                    if (item != null && num(item, "objectType", 0) == type) {
                        s.list(list).remove(item);
                        return new StubServer.Said(null, "删除成功");
                    }
                }
                throw new StubServer.ApiError("404", "不存在或已删除");
            }
        });

        // ---- settings

        s.on(V2 + "user/queryCustomRecommend", call -> num(me(s, call), "customRecommend", 1));
        s.on(V2 + "user/modifyCustomRecommend", call -> {
            int value = call.num("customRecommend", 0);
            if (value != 1 && value != 2) throw new StubServer.ApiError("400", "参数错误");
            me(s, call).addProperty("customRecommend", value);
            return null;
        });
        // the users I blocked (user/black sets flag "black"), a page at a time
        s.on(V1 + "user/blackList", call -> {
            String me = call.requireUser();
            JsonArray blocked = new JsonArray();
            for (JsonElement e : s.list("users")) {
                JsonObject user = e.getAsJsonObject();
                if (!s.flagged("black", me, str(user, "userId"))) continue;
                JsonObject simple = new JsonObject();
                simple.addProperty("userId", str(user, "userId"));
                simple.addProperty("realName", str(user, "userNickName"));
                simple.addProperty("headImage", str(user, "headImageUrl"));
                simple.addProperty("personalProfile", str(field(s, user, "personalProfile"), ""));
                simple.addProperty("isFollow", s.flagged("follow", me, str(user, "userId")) ? 1 : 2);
                simple.addProperty("isBlack", true);
                blocked.add(simple);
            }
            return StubServer.page(blocked, call);
        });
        // a new phone for the account: the nonce from verifying the old one, an SMS code of type 3 to the new one
        s.on(V1 + "auth/modifyPhoneNumber", call -> {
            synchronized (s) {
                String old = call.str("oldPhoneNumber");
                String phone = call.str("newPhoneNumber");
                if (phone == null || !phone.matches("1\\d{10}")) throw new StubServer.ApiError("400", "请输入正确的手机号");
                JsonObject user = AuthEndpoints.user(s, old);
                if (user == null || !str(user, "userId").equals(call.requireUser())) throw new StubServer.ApiError("400", "验证已失效，请重新验证");
                useNonce(s, old, call.str("nonceValidate"));
                if (AuthEndpoints.user(s, phone) != null) throw new StubServer.ApiError("400", "该手机号已被绑定");
                useCode(s, phone, 3, call.str("validateCode"));
                user.addProperty("phoneNumber", phone);
                return new StubServer.Said(null, "更换成功");
            }
        });
        // logs off (deletes) the account, with the nonce from verifying who the user is
        s.on(V1 + "auth/dropUser", call -> {
            synchronized (s) {
                JsonObject user = me(s, call);
                useNonce(s, str(user, "phoneNumber"), call.str("nonceValidate"));
                s.list("users").remove(user);
                return new StubServer.Said(null, "账号已注销");
            }
        });
        s.on(V1 + "config/checkUpgrade", call -> s.data.get("upgrade"));
        // config items under parentId whose name contains the keyword (SearchConfigActivity)
        s.on(V1 + "config/conditionLike", call -> {
            String keyword = call.str("name") == null ? "" : call.str("name").trim();
            JsonArray found = new JsonArray();
            if (keyword.isEmpty()) return found;
            for (JsonElement e : configs(s, call.str("parentId"))) {
                if (str(e.getAsJsonObject(), "name").contains(keyword)) found.add(e);
            }
            // no match: R002, on which the screen offers to save the text as typed
            if (found.size() == 0) throw new StubServer.ApiError("R002", "暂无数据");
            return found;
        });
    }

    // ---- users

    /** The signed-in user (401 when logged out, 404 when the account is gone). */
    private static JsonObject me(StubServer s, StubServer.Call call) {
        return user(s, call.requireUser());
    }

    static JsonObject user(StubServer s, String userId) {
        return StubServer.find(s.list("users"), "userId", String.valueOf(userId));
    }

    /** A user's field, or the one seeded in data "userProfiles" for them. */
    private static JsonElement field(StubServer s, JsonObject user, String name) {
        if (user.has(name)) return user.get(name);
        JsonObject profiles = map(s, "userProfiles");
        JsonObject profile = profiles.getAsJsonObject(str(user, "userId"));
        return profile == null ? null : profile.get(name);
    }

    private static JsonObject company(StubServer s, JsonObject user) {
        if (!user.has("company")) {
            JsonElement seeded = field(s, user, "company");
            user.add("company", seeded != null && seeded.isJsonObject() ? seeded.deepCopy() : new JsonObject());
        }
        return user.getAsJsonObject("company");
    }

    private static JsonObject homePage(StubServer s, JsonObject user, String viewer) {
        String id = str(user, "userId");
        JsonObject info = new JsonObject();
        info.addProperty("userId", id);
        info.addProperty("realName", str(user, "userNickName"));
        info.addProperty("headImage", str(user, "headImageUrl"));
        info.addProperty("backgroundImage", str(user, "backgroundImage"));
        info.addProperty("modelType", str(user, "modelType"));
        info.addProperty("subModelType", str(field(s, user, "subModelType"), "0"));
        info.addProperty("companyName", str(field(s, user, "companyName"), ""));
        info.addProperty("userCompanyId", str(field(s, user, "companyId"), ""));
        info.addProperty("positionName", str(field(s, user, "positionName"), ""));
        info.addProperty("profile", str(field(s, user, "personalProfile"), ""));
        info.addProperty("domains", str(field(s, user, "domains"), ""));
        info.addProperty("domainsName", str(field(s, user, "domainsName"), ""));
        for (String field : new String[]{"industry", "investAmount", "investPreference", "investStage"}) {
            info.addProperty(field, str(field(s, user, field), ""));
        }
        info.addProperty("isMembership", num(user, "isMembership", 0));
        info.addProperty("isBindAliPay", num(user, "isBindAliPay", 2));
        int expert = status(s, user, 1, null);
        info.addProperty("isExpert", expert == 1 ? 1 : 2);
        info.addProperty("expertStatus", expert);
        info.addProperty("expertise", str(field(s, user, "expertise"), ""));
        info.addProperty("identificationStatus", status(s, user, 2, null));
        info.addProperty("companyStatus", status(s, user, 3, null));
        info.addProperty("positionStatus", status(s, user, 4, null));
        info.addProperty("organizationStatus", status(s, user, 5, null));
        int given = 0, got = 0;
        for (JsonElement e : s.list("tips")) {
            if (id.equals(str(e.getAsJsonObject(), "fromUserId"))) given++;
            if (id.equals(str(e.getAsJsonObject(), "toUserId"))) got++;
        }
        info.addProperty("appreciateNum", String.valueOf(given));
        info.addProperty("getRewardNum", String.valueOf(got));
        // the likes on what they published, their fans and whom they follow: from the "snap" and "follow" flags
        List<String> theirs = new ArrayList<>();
        for (String list : new String[]{"visions", "exhibitions", "knowledge", "dynamics", "demands", "capitals", "services"}) {
            for (JsonObject item : mineOf(s, list, id)) theirs.add(str(item, "id"));
        }
        int liked = 0, fans = 0, follows = 0;
        for (String person : CommonEndpoints.people(s)) {
            if (s.flagged("follow", person, id)) fans++;
            if (s.flagged("follow", id, person)) follows++;
            for (String item : theirs) if (s.flagged("snap", person, item)) liked++;
        }
        info.addProperty("likedNum", String.valueOf(liked));
        info.addProperty("fansNum", String.valueOf(fans));
        info.addProperty("focusNum", String.valueOf(follows));
        info.addProperty("isFollower", !viewer.isEmpty() && s.flagged("follow", viewer, id) ? 1 : 2);
        info.addProperty("isBlocked", !viewer.isEmpty() && s.flagged("black", viewer, id) ? 1 : 2);
        return info;
    }

    private static JsonObject profile(StubServer s, JsonObject user) {
        String id = str(user, "userId");
        JsonObject info = new JsonObject();
        info.addProperty("userId", id);
        info.addProperty("realName", str(user, "userNickName"));
        info.addProperty("headImage", str(user, "headImageUrl"));
        info.addProperty("modelType", str(user, "modelType"));
        for (String name : new String[]{"companyName", "positionName", "domains", "domainsName", "nativePlace",
                "workingTime", "majorInvestmentDirection", "majorInvestmentDirectionNames"}) {
            JsonElement value = field(s, user, name);
            if (value != null) info.add(name, value);
        }
        // the hometown as its name: a city (config "100") sent as its code is its province's and its own name
        if (info.has("nativePlace")) info.addProperty("nativePlace", placeName(s, str(info, "nativePlace")));
        JsonElement profileText = field(s, user, "personalProfile");
        if (profileText != null) info.add("profile", profileText);
        JsonArray titles = new JsonArray();
        for (JsonObject title : mineOf(s, "titles", id)) titles.add(named(str(title, "titleId"), str(title, "titleName")));
        info.add("title", titles);
        JsonArray qualifications = new JsonArray();
        for (JsonObject q : mineOf(s, "qualifications", id)) qualifications.add(named(str(q, "qualificationId"), str(q, "qualificationName")));
        info.add("professionalQualifications", qualifications);
        JsonObject profile = new JsonObject();
        profile.add("userInfo", info);
        JsonObject company = company(s, user).deepCopy();
        if (!company.has("companyName")) company.add("companyName", field(s, user, "companyName"));
        company.addProperty("provinceName", configName(s, "100", str(company, "province")));
        company.addProperty("cityName", cityName(s, str(company, "province"), str(company, "city")));
        // the industry's name; the full address, and the street alone for the address editor
        String industry = industryNames(s, str(company, "companyIndustry"));
        if (!industry.isEmpty()) company.addProperty("companyIndustry", industry);
        company.addProperty("officeAddressOriginal", str(company, "officeAddress"));
        company.addProperty("officeAddress", str(company, "provinceName") + str(company, "cityName") + str(company, "officeAddress"));
        profile.add("companyInfo", company);
        JsonArray educations = new JsonArray();
        for (JsonObject e : mineOf(s, "educations", id)) educations.add(e);
        profile.add("educationInfo", educations);
        JsonArray careers = new JsonArray();
        for (JsonObject c : mineOf(s, "careers", id)) careers.add(c);
        profile.add("careerInfo", careers);
        return profile;
    }

    private static JsonObject named(String id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        return o;
    }

    // ---- records of a user (educations, careers, titles, qualifications ...)

    /** The items of data[list] that belong to the user (userId). */
    private static List<JsonObject> mineOf(StubServer s, String list, String userId) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : s.list(list)) {
            if (e.getAsJsonObject().has("userId") && str(e.getAsJsonObject(), "userId").equals(userId)) mine.add(e.getAsJsonObject());
        }
        return mine;
    }

    private static JsonObject findMine(StubServer s, String list, String idField, String userId, String id) {
        for (JsonObject item : mineOf(s, list, userId)) {
            if (str(item, idField).equals(String.valueOf(id))) return item;
        }
        return null;
    }

    private static StubServer.Said remove(StubServer s, String list, String idField, String userId, String id) {
        synchronized (s) {
            JsonObject item = findMine(s, list, idField, userId, id);
            if (item == null) throw new StubServer.ApiError("404", "不存在或已删除");
            s.list(list).remove(item);
            return new StubServer.Said(null, "删除成功");
        }
    }

    /** The records with their certification state (certificationStatus), by type. */
    private static JsonArray withCertification(StubServer s, String userId, List<JsonObject> items, int type) {
        JsonArray answer = new JsonArray();
        String idField = type == 6 ? "id" : type == 9 ? "titleId" : "qualificationId";
        for (JsonObject item : items) {
            JsonObject copy = item.deepCopy();
            JsonObject cert = certification(s, userId, type, str(item, idField));
            copy.addProperty("certificationStatus", cert == null ? 3 : cert.get("certificationStatus").getAsInt());
            answer.add(copy);
        }
        return answer;
    }

    private static Object saveEducation(StubServer s, StubServer.Call call, String id) {
        synchronized (s) {
            String me = call.requireUser();
            String school = call.str("schoolName");
            if (school == null || school.trim().isEmpty()) throw new StubServer.ApiError("400", "请选择学校");
            JsonObject diploma = configItem(s, "007", call.str("diplomaId"));
            if (diploma == null) throw new StubServer.ApiError("400", "请选择学历");
            checkPeriod(call.str("schoolStartTime"), call.str("schoolEndTime"));
            JsonObject record = id == null ? new JsonObject() : findMine(s, "educations", "id", me, id);
            if (record == null) throw new StubServer.ApiError("404", "不存在或已删除");
            if (id != null) {
                JsonObject cert = certification(s, me, 6, id);
                if (cert != null && cert.get("certificationStatus").getAsInt() <= 1) throw new StubServer.ApiError("400", "已认证或审核中，不可编辑");
            }
            record.addProperty("userId", me);
            record.addProperty("schoolName", school.trim());
            record.addProperty("schoolId", call.str("schoolId"));
            record.addProperty("diplomaId", call.str("diplomaId"));
            record.addProperty("diplomaName", str(diploma, "name"));
            record.addProperty("degreeName", call.str("degreeName"));
            record.addProperty("majorName", call.str("majorName"));
            record.addProperty("schoolStartTime", call.str("schoolStartTime"));
            record.addProperty("schoolEndTime", call.str("schoolEndTime"));
            if (id == null) {
                record.addProperty("id", nextId(s, "educations"));
                s.list("educations").add(record);
            }
            // the new record's id, for certifying it right away
            return new StubServer.Said(str(record, "id"), "保存成功");
        }
    }

    private static Object saveCareer(StubServer s, StubServer.Call call, String id) {
        synchronized (s) {
            String me = call.requireUser();
            String company = call.str("companyName");
            if (company == null || company.trim().isEmpty()) throw new StubServer.ApiError("400", "请选择公司");
            String duty = call.str("dutyName");
            if (duty == null || duty.trim().isEmpty()) throw new StubServer.ApiError("400", "请输入职位");
            checkPeriod(call.str("workStartTime"), call.str("workEndTime"));
            JsonObject record = id == null ? new JsonObject() : findMine(s, "careers", "id", me, id);
            if (record == null) throw new StubServer.ApiError("404", "不存在或已删除");
            record.addProperty("userId", me);
            record.addProperty("companyName", company.trim());
            record.addProperty("companyId", call.str("companyId"));
            record.addProperty("dutyName", duty.trim());
            record.addProperty("workStartTime", call.str("workStartTime"));
            record.addProperty("workEndTime", call.str("workEndTime"));
            if (id == null) {
                record.addProperty("id", Integer.parseInt(nextId(s, "careers")));
                s.list("careers").add(record);
            }
            return new StubServer.Said(null, "保存成功");
        }
    }

    /** A start and an end: "yyyy.MM" or "yyyy-MM", or the end "至今"; the start not after the end. */
    private static void checkPeriod(String start, String end) {
        if (start == null || start.isEmpty()) throw new StubServer.ApiError("400", "请选择开始时间");
        if (end == null || end.isEmpty()) throw new StubServer.ApiError("400", "请选择结束时间");
        if (!end.equals("至今") && end.compareTo(start) < 0) throw new StubServer.ApiError("400", "结束时间不能早于开始时间");
    }

    /** Adds (no id) or renames (id) a title or qualification of the signed-in user. */
    private static Object saveNamed(StubServer s, StubServer.Call call, String list, String idField, String nameField, String what) {
        synchronized (s) {
            String me = call.requireUser();
            String name = call.str("name");
            if (name == null || name.trim().isEmpty()) throw new StubServer.ApiError("400", "请输入" + what);
            String id = call.str(idField);
            JsonObject record;
            if (id == null) {
                record = new JsonObject();
                record.addProperty("userId", me);
                record.addProperty(idField, nextId(s, list));
                s.list(list).add(record);
            } else {
                record = findMine(s, list, idField, me, id);
                if (record == null) throw new StubServer.ApiError("404", "不存在或已删除");
                JsonObject cert = certification(s, me, list.equals("titles") ? 9 : 8, id);
                if (cert != null && cert.get("certificationStatus").getAsInt() <= 1) throw new StubServer.ApiError("400", "已认证或审核中，不可编辑");
            }
            record.addProperty(nameField, name.trim());
            return new StubServer.Said(str(record, idField), "保存成功");
        }
    }

    private static String nextId(StubServer s, String list) {
        int max = 0;
        for (JsonElement e : s.list(list)) {
            for (String field : new String[]{"id", "titleId", "qualificationId"}) {
                JsonElement v = e.getAsJsonObject().get(field);
                if (v != null && v.getAsString().matches("\\d+")) max = Math.max(max, Integer.parseInt(v.getAsString()));
            }
        }
        return String.valueOf(max + 1);
    }

    // ---- certification

    private static JsonObject certification(StubServer s, String userId, int type, String objectId) {
        for (JsonObject cert : mineOf(s, "certifications", userId)) {
            if (cert.get("certificationType").getAsInt() != type) continue;
            // per-record certifications (education, practice qualification, job title) are told apart by objectId
            if ((type == 6 || type == 8 || type == 9) && !str(cert, "objectId").equals(String.valueOf(objectId))) continue;
            return cert;
        }
        return null;
    }

    /** 0 reviewing, 1 certified, 2 failed, 3 none; the seeded flags (isExpert, isIdentificationAudit, isCompanyAudit) count as certified. */
    private static int status(StubServer s, JsonObject user, int type, String objectId) {
        JsonObject cert = certification(s, str(user, "userId"), type, objectId);
        if (cert != null) return cert.get("certificationStatus").getAsInt();
        if (type == 1 && num(user, "isExpert", 2) == 1) return 1;
        if (type == 2 && num(user, "isIdentificationAudit", 2) == 1) return 1;
        if (type == 3 && num(user, "isCompanyAudit", 2) == 1) return 1;
        return type == 1 ? 2 : 3;
    }

    private static String certificationSummary(StubServer s, JsonObject user, int type, String objectId) {
        String me = str(user, "userId");
        switch (type) {
            case 3:
            case 5:
                return str(company(s, user).get("companyName"), str(field(s, user, "companyName"), ""));
            case 4:
                return str(field(s, user, "positionName"), "");
            case 6: {
                JsonObject e = findMine(s, "educations", "id", me, objectId);
                if (e == null) throw new StubServer.ApiError("404", "教育经历不存在");
                return str(e, "schoolName") + " " + str(e, "majorName");
            }
            case 8: {
                JsonObject q = findMine(s, "qualifications", "qualificationId", me, objectId);
                if (q == null) throw new StubServer.ApiError("404", "执业资质不存在");
                return str(q, "qualificationName");
            }
            case 9: {
                JsonObject t = findMine(s, "titles", "titleId", me, objectId);
                if (t == null) throw new StubServer.ApiError("404", "职称不存在");
                return str(t, "titleName");
            }
            default:
                return str(user, "userNickName");
        }
    }

    // ---- taking orders

    private static JsonObject display(StubServer s, String me, JsonObject saved) {
        JsonObject data = new JsonObject();
        data.addProperty("id", str(saved, "id"));
        JsonObject type = null;
        for (JsonElement e : s.list("orderTakerTypes")) {
            if (str(e.getAsJsonObject(), "csrType").equals(str(saved, "csrType"))) type = e.getAsJsonObject();
        }
        if (type != null) {
            data.addProperty("csrType", str(type, "csrType"));
            data.addProperty("orderTakerType", str(type, "typeName"));
            data.addProperty("parentId", str(type, "parentId"));
            data.addProperty("quoted", str(saved, "quoted"));
            data.addProperty("quotedName", configName(s, str(type, "parentId"), str(saved, "quoted")));
        }
        data.addProperty("industry", str(saved, "industry"));
        data.addProperty("industryName", industryNames(s, str(saved, "industry")));
        String qualification = str(saved, "professionalQualification");
        JsonObject q = qualification.isEmpty() ? null : findMine(s, "qualifications", "qualificationId", me, qualification);
        data.addProperty("professionalQualification", q == null ? "" : qualification);
        data.addProperty("professionalQualificationName", q == null ? "" : str(q, "qualificationName"));
        data.addProperty("regionId", str(saved, "region"));
        data.addProperty("region", configName(s, "041", str(saved, "region")));
        data.addProperty("provinceId", str(saved, "province"));
        JsonObject region = configItem(s, "041", str(saved, "region"));
        JsonObject city = region == null ? null : subItem(region, str(saved, "province"));
        data.addProperty("province", city == null ? "" : str(city, "thirdName"));
        return data;
    }

    // ---- configs (data "configs"[parentId]: [{name, typeId, thirdLevelList: [{thirdName, thirdTypeId}]}])

    private static JsonArray configs(StubServer s, String parentId) {
        JsonObject configs = map(s, "configs");
        return parentId != null && configs.has(parentId) ? configs.getAsJsonArray(parentId) : new JsonArray();
    }

    private static JsonObject configItem(StubServer s, String parentId, String typeId) {
        for (JsonElement e : configs(s, parentId)) {
            if (str(e.getAsJsonObject(), "typeId").equals(String.valueOf(typeId))) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject subItem(JsonObject item, String thirdTypeId) {
        if (!item.has("thirdLevelList")) return null;
        for (JsonElement e : item.getAsJsonArray("thirdLevelList")) {
            if (str(e.getAsJsonObject(), "thirdTypeId").equals(String.valueOf(thirdTypeId))) return e.getAsJsonObject();
        }
        return null;
    }

    private static String configName(StubServer s, String parentId, String typeId) {
        JsonObject item = configItem(s, parentId, typeId);
        return item == null ? "" : str(item, "name");
    }

    private static String cityName(StubServer s, String province, String city) {
        JsonObject item = configItem(s, "100", province);
        JsonObject sub = item == null ? null : subItem(item, city);
        return sub == null ? "" : str(sub, "thirdName");
    }

    /** The names of comma-separated typeIds of one config list, joined by separator. */
    private static String configNames(StubServer s, String parentId, String typeIds, String separator) {
        List<String> names = new ArrayList<>();
        for (String id : typeIds.split(",")) {
            String name = configName(s, parentId, id.trim());
            if (!name.isEmpty()) names.add(name);
        }
        return String.join(separator, names);
    }

    /** The names of comma-separated third- or fourth-level industries ("056"), space-joined. */
    private static String industryNames(StubServer s, String typeIds) {
        List<String> names = new ArrayList<>();
        for (String id : typeIds.split(",")) {
            for (JsonElement e : configs(s, "056")) {
                JsonObject sub = subItem(e.getAsJsonObject(), id.trim());
                if (sub != null) names.add(str(sub, "thirdName"));
                if (!e.getAsJsonObject().has("thirdLevelList")) continue;
                for (JsonElement third : e.getAsJsonObject().getAsJsonArray("thirdLevelList")) {
                    if (!third.getAsJsonObject().has("forthLevelList")) continue;
                    for (JsonElement forth : third.getAsJsonObject().getAsJsonArray("forthLevelList")) {
                        if (str(forth.getAsJsonObject(), "typeId").equals(id.trim())) names.add(str(forth.getAsJsonObject(), "name"));
                    }
                }
            }
        }
        return String.join(" ", names);
    }

    /** A place's name: a city's code (config "100") as its province's and its own name; anything else as it is. */
    private static String placeName(StubServer s, String code) {
        for (JsonElement e : configs(s, "100")) {
            JsonObject city = subItem(e.getAsJsonObject(), code);
            if (city != null) return str(e.getAsJsonObject(), "name") + str(city, "thirdName");
        }
        return code;
    }

    // ---- SMS codes and nonces (issued by AuthEndpoints: data "smsCodes", "nonces")

    private static void useCode(StubServer s, String phone, int type, String code) {
        if (code == null || code.isEmpty()) throw new StubServer.ApiError("400", "请输入验证码");
        JsonElement issued = map(s, "smsCodes").get(phone + ":" + type);
        if (issued == null || !issued.getAsString().equals(code)) throw new StubServer.ApiError("400", "验证码错误");
        map(s, "smsCodes").remove(phone + ":" + type);
    }

    private static void useNonce(StubServer s, String phone, String nonce) {
        JsonElement issued = map(s, "nonces").get(String.valueOf(phone));
        if (issued == null || !issued.getAsString().equals(nonce)) throw new StubServer.ApiError("400", "验证已失效，请重新验证");
        map(s, "nonces").remove(phone);
    }

    // ---- helpers

    /** An uploaded file's key as the URL the app shows, served by this server (keys that are already URLs stay). */
    private static String fileUrl(StubServer s, String key) {
        if (key == null || key.isEmpty()) return "";
        return key.startsWith("http") || key.startsWith("file:") ? key : s.fileUrl(key);
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String str(JsonElement e, String fallback) {
        return e == null || e.isJsonNull() ? fallback : e.getAsString();
    }

    private static int num(JsonObject o, String name, int fallback) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? fallback : e.getAsInt();
    }

    private static Boolean bool(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsBoolean();
    }
}
