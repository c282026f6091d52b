/*
 * Part of the replacement backend (see Backend): accounts. Users live in the list "users"
 * (telephone, password as lowercase MD5 hex, openId, token, IM credentials, profile); SMS codes in
 * "smsCodes" ({phone, type, code, verified}; type "1" register, "4" change password, "reset"
 * forgotten password); who invited whom in "invites"; pending web logins by QR code in "qrLogins".
 * - login, register, verifyphone, getCode, isTell, getVerifyPhoneCode, checkVerifyPhoneCode,
 *   resetPassWord, resetPass, qrcodeanduser, finduserinfo, findInviteUser (legacy envelope);
 * - invite?code=… (the invite link: a plain page naming the code's owner);
 * - commands "Complete" (profile update) and "FeedBack".
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.UUID;

class AccountRoutes {
    /** The profile fields the "Complete" command may change (UParams' names). */
    static final String[] PROFILE = {"name", "sex", "birthday", "school", "mail", "parentName", "parentPhone",
            "provinceCode", "cityCode", "areaCode", "address", "pic"};
    private static final Random RANDOM = new Random();

    static void register(Backend backend) {
        Store store = backend.store;
        String base = "/keepMark-student-business/";

        backend.on(base + "login", request -> {
            JsonObject user = store.find("users", "telephone", request.param("telephone"));
            if (user == null) {
                return Reply.fail(400, "该用户不存在");
            }
            if (!Store.str(user, "password").equalsIgnoreCase(request.param("password"))) {
                return Reply.fail(400, "密码错误");
            }
            synchronized (store) {
                if (Store.str(user, "token").isEmpty()) {
                    user.addProperty("token", "token-" + UUID.randomUUID());
                }
            }
            return Reply.ok(withoutPassword(user));
        });

        backend.on(base + "verifyphone", request -> {
            String phone = request.param("tel");
            if (!isMobile(phone)) {
                return Reply.fail(400, "手机号格式不正确");
            }
            return store.find("users", "telephone", phone) != null ? Reply.fail(400, "该手机号已注册") : Reply.ok("该手机号可以注册");
        });

        backend.on(base + "getCode", request -> {
            String phone = request.param("tel");
            String type = request.param("type");
            boolean registered = store.find("users", "telephone", phone) != null;
            if (!isMobile(phone)) {
                return Reply.fail(400, "手机号格式不正确");
            }
            if ("1".equals(type) && registered) {
                return Reply.fail(400, "该手机号已注册");
            }
            if (!"1".equals(type) && !registered) {
                return Reply.fail(400, "该手机号未注册");
            }
            return Reply.ok(newCode(store, phone, type));
        });

        backend.on(base + "register", request -> {
            String phone = request.param("telephone");
            String password = request.param("password");
            String inviteCode = request.param("invite_code");
            synchronized (store) {
                if (!isMobile(phone)) {
                    return Reply.fail(400, "手机号格式不正确");
                }
                if (store.find("users", "telephone", phone) != null) {
                    return Reply.fail(400, "该手机号已注册");
                }
                JsonObject code = code(store, phone, "1");
                if (code == null || !Store.str(code, "code").equals(request.param("verify_code"))) {
                    return Reply.fail(400, "验证码错误");
                }
                if (!isMd5(password)) {
                    return Reply.fail(400, "密码格式不正确");
                }
                JsonObject inviter = inviteCode.isEmpty() ? null : store.find("users", "invite_selfcode", inviteCode);
                if (!inviteCode.isEmpty() && inviter == null) {
                    return Reply.fail(400, "邀请码不存在");
                }
                store.list("smsCodes").remove(code);
                String id = store.newId();
                JsonObject user = new JsonObject();
                user.addProperty("telephone", phone);
                user.addProperty("password", password.toLowerCase());
                user.addProperty("openId", UUID.randomUUID().toString());
                user.addProperty("token", "token-" + UUID.randomUUID());
                user.addProperty("telePhone", phone);
                user.addProperty("username", phone);
                user.addProperty("invite_selfcode", "INV" + id);
                user.addProperty("easeobUserName", "stu" + id);
                user.addProperty("easeobPassword", UUID.randomUUID().toString().substring(0, 8));
                user.addProperty("accid", "stu" + id);
                user.addProperty("imToken", UUID.randomUUID().toString().substring(0, 8));
                store.list("users").add(user);
                if (inviter != null) {
                    JsonObject invite = new JsonObject();
                    invite.addProperty("openId", Store.str(inviter, "openId"));
                    invite.addProperty("passiveOpenId", Store.str(user, "openId"));
                    invite.addProperty("inviteCode", inviteCode);
                    invite.addProperty("username", phone);
                    invite.addProperty("registdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                    invite.addProperty("integral", "10");
                    store.list("invites").add(invite);
                }
            }
            return Reply.ok("注册成功");
        });

        backend.on(base + "isTell", request -> {
            JsonObject user = store.find("users", "telephone", request.param("telephone"));
            return user == null ? Reply.fail(400, "该手机号未注册") : Reply.ok(Store.str(user, "openId"));
        });

        backend.on(base + "getVerifyPhoneCode", request -> {
            String phone = request.param("phoneNum");
            if (store.find("users", "telephone", phone) == null) {
                return Reply.ok(status(0, "该手机号未注册"));
            }
            newCode(store, phone, "reset");
            return Reply.ok(status(1, "验证码已发送"));
        });

        backend.on(base + "checkVerifyPhoneCode", request -> {
            synchronized (store) {
                JsonObject code = code(store, request.param("phoneNum"), "reset");
                if (code == null || !Store.str(code, "code").equals(request.param("phoneCode"))) {
                    return Reply.ok(status(0, "验证码错误"));
                }
                code.addProperty("verified", true);
            }
            return Reply.ok(status(1, "验证成功"));
        });

        backend.on(base + "resetPassWord", request -> {
            String phone = request.param("phoneNum");
            String password = request.param("password");
            synchronized (store) {
                JsonObject user = store.find("users", "telephone", phone);
                JsonObject code = code(store, phone, "reset");
                if (user == null || code == null || !code.has("verified")) {
                    return Reply.ok(status(0, "请先验证手机号"));
                }
                if (!isMd5(password)) {
                    return Reply.ok(status(0, "密码格式不正确"));
                }
                user.addProperty("password", password.toLowerCase());
                store.list("smsCodes").remove(code);
            }
            return Reply.ok(status(1, "密码重置成功"));
        });

        backend.on(base + "resetPass", request -> {
            String password = request.param("newPassword");
            synchronized (store) {
                JsonObject user = store.find("users", "openId", request.param("openId"));
                if (user == null) {
                    return Reply.fail(600002, "账号异常");
                }
                JsonObject code = code(store, Store.str(user, "telephone"), "4");
                if (code == null) {
                    return Reply.fail(400, "请先获取验证码");
                }
                if (!isMd5(password)) {
                    return Reply.fail(400, "密码格式不正确");
                }
                user.addProperty("password", password.toLowerCase());
                store.list("smsCodes").remove(code);
            }
            return Reply.ok("密码重置成功");
        });

        backend.on(base + "qrcodeanduser", request -> {
            JsonObject user = store.find("users", "telephone", request.param("telephone"));
            if (user == null || !Store.str(user, "password").equalsIgnoreCase(request.param("password"))) {
                return Reply.fail(400, "账号或密码错误");
            }
            synchronized (store) {
                JsonObject qr = store.find("qrLogins", "uuid", request.param("uuid"));
                if (qr == null) {
                    return Reply.fail(400, "二维码已失效");
                }
                if (!Store.str(qr, "openId").isEmpty()) {
                    return Reply.fail(400, "二维码已使用");
                }
                qr.addProperty("openId", Store.str(user, "openId"));
            }
            return Reply.ok("扫码登录");
        });

        backend.on(base + "finduserinfo", request -> {
            JsonObject user = store.find("users", "openId", request.param("openId"));
            if (user == null) {
                return Reply.fail(600002, "账号异常");
            }
            JsonObject info = new JsonObject();
            info.addProperty("username", Store.str(user, "username"));
            info.addProperty("phone", Store.str(user, "telephone"));
            for (String field : PROFILE) {
                if (user.has(field) && !field.endsWith("Code")) {
                    info.add(field, user.get(field));
                }
            }
            return Reply.ok(info);
        });

        backend.on(base + "findInviteUser", request -> {
            JsonObject user = store.find("users", "token", request.header("token"));
            if (user == null) {
                return Reply.fail(600002, "账号异常");
            }
            JsonArray mine = new JsonArray();
            synchronized (store) {
                for (JsonElement e : store.list("invites")) {
                    if (Store.str(e.getAsJsonObject(), "openId").equals(Store.str(user, "openId"))) {
                        mine.add(e);
                    }
                }
            }
            return Reply.ok(Reply.page(mine, request));
        });

        backend.on(base + "invite", request -> {
            JsonObject owner = store.find("users", "invite_selfcode", request.param("code"));
            String text = owner == null ? "邀请码不存在"
                    : (Store.str(owner, "name").isEmpty() ? Store.str(owner, "telephone") : Store.str(owner, "name"))
                    + " 邀请你注册学生端，注册时填写邀请码 " + Store.str(owner, "invite_selfcode");
            return new Reply(owner == null ? 404 : 200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        });

        backend.command("Complete", (request, params) -> {
            synchronized (store) {
                JsonObject user = store.find("users", "token", Store.str(request.json(), "token"));
                if (user == null) {
                    return Reply.fail(600002, "账号异常");
                }
                if (!Store.str(user, "openId").equals(Store.str(params, "userOpenId"))) {
                    return Reply.fail(400, "不能修改他人的资料");
                }
                for (String field : PROFILE) {
                    JsonElement value = params.get(field);
                    if (value != null && !value.isJsonNull()) {
                        user.addProperty(field, value.getAsString());
                    }
                }
            }
            return Reply.ok("修改成功");
        });

        backend.command("FeedBack", (request, params) -> {
            if (Store.str(params, "content").trim().isEmpty()) {
                return Reply.fail(400, "反馈内容不能为空");
            }
            JsonObject feedback = params.deepCopy();
            feedback.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            synchronized (store) {
                store.list("feedback").add(feedback);
            }
            return Reply.ok("提交成功");
        });
    }

    /** The user as the app receives it: everything but the password. */
    static JsonObject withoutPassword(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    /** A new six-digit code for phone and type, replacing an earlier one, printed with its phone (the SMS gateway's stand-in). */
    static String newCode(Store store, String phone, String type) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        System.out.println("SMS to " + phone + ": " + code);
        synchronized (store) {
            JsonObject old = code(store, phone, type);
            if (old != null) {
                store.list("smsCodes").remove(old);
            }
            JsonObject o = new JsonObject();
            o.addProperty("phone", phone);
            o.addProperty("type", type);
            o.addProperty("code", code);
            store.list("smsCodes").add(o);
        }
        return code;
    }

    /** The code last sent to phone for type, or null. */
    static JsonObject code(Store store, String phone, String type) {
        synchronized (store) {
            for (JsonElement e : store.list("smsCodes")) {
                JsonObject o = e.getAsJsonObject();
                if (Store.str(o, "phone").equals(phone) && Store.str(o, "type").equals(type)) {
                    return o;
                }
            }
        }
        return null;
    }

    static JsonObject status(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    static boolean isMobile(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    static boolean isMd5(String password) {
        return password != null && password.matches("[0-9a-fA-F]{32}");
    }
}
