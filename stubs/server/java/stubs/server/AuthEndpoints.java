// Part of the backend stand-in (see StubServer): accounts and logging in (auth/*), for
// ui/login (SignInActivity, LoginActivity, FindPasswordActivity, SetPasswordActivity) and the
// password check of the settings. Users are data "users" (seeded from data.json: userId,
// phoneNumber, password (absent: none set yet), userNickName, headImageUrl, modelType, ...).
// No SMS is sent: the code issued for a phone and purpose (SendCodeType: 1 log in / sign up,
// 2 reset password, 3 rebind phone, 4 verify, 5 unbind Alipay) is kept in data "smsCodes"
// ("phone:type" -> code) and written to the server's log. A one-time nonce (LoginBean /
// auth/authentication "nonceValidate") allows setting a password without the old one: data
// "nonces" (phone -> nonce).
package stubs.server;

import static stubs.server.HomeEndpoints.map;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;

class AuthEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StubServer s) {
        // an SMS code for a phone and purpose (SendCodeViewModel)
        s.on("/hio/app/v1/auth/sendValidateCode", call -> {
            String phone = phone(call);
            int type = call.num("type", 0);
            if (type < 1 || type > 5) throw new StubServer.ApiError("400", "验证码类型错误");
            if (type == 2 && user(s, phone) == null) throw new StubServer.ApiError("400", "该手机号未注册");
            if (type == 3 && user(s, phone) != null) throw new StubServer.ApiError("400", "该手机号已被绑定");
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            synchronized (s) {
                map(s, "smsCodes").addProperty(phone + ":" + type, code);
            }
            System.out.println("[stub-server] SMS to " + phone + " (type " + type + "): " + code);
            return new StubServer.Said(null, "验证码已发送");
        });
        // log in by SMS code (loginMethod 1; an unknown phone signs up, with no password yet) or
        // by password (loginMethod 2) (LoginViewModel): the user as LoginBean
        s.on("/hio/app/v1/auth/login", call -> {
            String phone = phone(call);
            synchronized (s) {
                JsonObject user = user(s, phone);
                int method = call.num("loginMethod", 0);
                boolean registered = false;
                if (method == 1) {
                    useCode(s, phone, 1, call.str("validateCode"));
                    if (user == null) {
                        user = new JsonObject();
                        user.addProperty("userId", "u" + phone);
                        user.addProperty("phoneNumber", phone);
                        user.addProperty("userNickName", "用户" + phone.substring(7));
                        s.list("users").add(user);
                        registered = true;
                    }
                } else if (method == 2) {
                    String password = call.str("password");
                    if (user == null || !user.has("password") || !user.get("password").getAsString().equals(password)) {
                        throw new StubServer.ApiError("400", "手机号或密码错误");
                    }
                } else {
                    throw new StubServer.ApiError("400", "登录方式错误");
                }
                boolean hasPassword = user.has("password");
                JsonObject bean = new JsonObject();
                bean.addProperty("userId", user.get("userId").getAsString());
                bean.addProperty("phoneNumber", phone);
                bean.add("userNickName", user.get("userNickName"));
                bean.addProperty("isAutoRegister", registered ? 1 : 2);
                bean.addProperty("isPassword", hasPassword ? 1 : 2);
                bean.addProperty("isModelType", user.has("modelType") ? 1 : 2);
                bean.addProperty("rongYunToken", ImServer.of(s).tokenFor(user.get("userId").getAsString()));
                bean.add("headImageUrl", user.get("headImageUrl"));
                bean.addProperty("nonceValidate", hasPassword ? null : nonce(s, phone));
                bean.add("modelType", user.get("modelType"));
                bean.addProperty("isExpert", num(user, "isExpert", 2));
                bean.addProperty("isMembership", num(user, "isMembership", 0));
                bean.addProperty("isCompanyAudit", num(user, "isCompanyAudit", 2));
                bean.addProperty("isIdentificationAudit", num(user, "isIdentificationAudit", 2));
                bean.addProperty("isBindAliPay", num(user, "isBindAliPay", 2));
                bean.addProperty("subModelType", num(user, "subModelType", 0));
                return bean;
            }
        });
        // a new password with the nonce from logging in or from auth/authentication (SetPasswordViewModel)
        s.on("/hio/app/v1/auth/modifyPassword", call -> {
            String phone = phone(call);
            String password = password(call.str("newPassword"));
            synchronized (s) {
                JsonObject user = user(s, phone);
                JsonElement nonce = map(s, "nonces").get(phone);
                if (user == null || nonce == null || !nonce.getAsString().equals(call.str("nonceValidate"))) {
                    throw new StubServer.ApiError("400", "验证已失效，请重新验证");
                }
                map(s, "nonces").remove(phone);
                user.addProperty("password", password);
            }
            return new StubServer.Said(null, "密码设置成功");
        });
        // a new password with an SMS code of type 2 (ForgetPasswordViewModel)
        s.on("/hio/app/v1/auth/forgetPassword", call -> {
            String phone = phone(call);
            String password = password(call.str("newPassword"));
            synchronized (s) {
                JsonObject user = user(s, phone);
                if (user == null) throw new StubServer.ApiError("400", "该手机号未注册");
                useCode(s, phone, 2, call.str("validateCode"));
                user.addProperty("password", password);
            }
            return new StubServer.Said(null, "密码重置成功");
        });
        // proves who the user is by password or by an SMS code of type 4 (VerifyIdentityViewModel): a nonce
        s.on("/hio/app/v1/auth/authentication", call -> {
            String phone = phone(call);
            synchronized (s) {
                JsonObject user = user(s, phone);
                if (user == null) throw new StubServer.ApiError("400", "该手机号未注册");
                if (call.str("password") != null) {
                    if (!user.has("password") || !user.get("password").getAsString().equals(call.str("password"))) {
                        throw new StubServer.ApiError("400", "密码错误");
                    }
                } else {
                    useCode(s, phone, 4, call.str("validateCode"));
                }
                return nonce(s, phone);
            }
        });
    }

    /** The body's phoneNumber, which must be a mainland mobile number. */
    private static String phone(StubServer.Call call) {
        String phone = call.str("phoneNumber");
        if (phone == null || phone.isEmpty()) throw new StubServer.ApiError("400", "请输入手机号");
        if (!phone.matches("1\\d{10}")) throw new StubServer.ApiError("400", "请输入正确的手机号");
        return phone;
    }

    /** A new password: 6 to 20 characters. */
    private static String password(String password) {
        if (password == null || password.length() < 6 || password.length() > 20) {
            throw new StubServer.ApiError("400", "密码长度为6-20位");
        }
        return password;
    }

    /** The user with this phone number, or null. */
    static JsonObject user(StubServer s, String phone) {
        for (JsonElement e : s.list("users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.has("phoneNumber") && user.get("phoneNumber").getAsString().equals(phone)) return user;
        }
        return null;
    }

    /** Checks the code issued for the phone and purpose, then uses it up. */
    private static void useCode(StubServer s, String phone, int type, String code) {
        if (code == null || code.isEmpty()) throw new StubServer.ApiError("400", "请输入验证码");
        JsonElement issued = map(s, "smsCodes").get(phone + ":" + type);
        if (issued == null || !issued.getAsString().equals(code)) throw new StubServer.ApiError("400", "验证码错误");
        map(s, "smsCodes").remove(phone + ":" + type);
    }

    private static String nonce(StubServer s, String phone) {
        String nonce = UUID.randomUUID().toString().replace("-", "");
        map(s, "nonces").addProperty(phone, nonce);
        return nonce;
    }

    private static int num(JsonObject user, String name, int fallback) {
        JsonElement e = user.get(name);
        return e == null || e.isJsonNull() ? fallback : e.getAsInt();
    }
}
