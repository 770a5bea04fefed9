/*
 * Part of the stand-in for the app's API server (PomeApiServer): password log-in and registration of
 * kit/api/PomeApi (loginControl/v1/accountLogin, loginControl/v1/register) and setting the password
 * (user/v1/modifyPwd; changing a set one takes the SMS code last sent to the user's phone, which
 * smsManager/v1/authSendCode sends and authValidate checks), changing the phone (user/v1/modifyMobile, with a
 * code sent to the new one); and each user's minors mode
 * (v3/api/minor_mode: enabled, password, age group, daily limit; MinorsModeConfigDto's shape); the settings kept on the
 * profile (notice switches: user/v1/setting/{target}/{value}; privacy, watermark and chat visibility: POST user/v1/setting)
 * and logging the account off (destroyControl/v1/destroy). Kept in memory by user id.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public final class AccountApi implements PomeApiServer.Part {

    /** The notice switches of ProfileDto.NoticeSwitch that user/v1/setting/{target}/{value} sets. */
    private static final java.util.Set<String> NOTICES = java.util.Set.of("systemNotice", "like", "comment", "follow", "question", "answer");

    private final PomeApiServer server;
    /** Passwords by user id. */
    private final Map<String, String> passwords = new HashMap<>();
    /** Minors mode by user id: MinorsModeConfigDto's shape, and its password apart. */
    private final Map<String, JsonObject> minors = new HashMap<>();
    private final Map<String, String> minorsPasswords = new HashMap<>();

    AccountApi(PomeApiServer server) {
        this.server = server;
    }

    @Override
    public JsonElement answer(PomeApiServer.Request request) {
        if (request.method.equals("GET") && request.path.startsWith("/smsManager/v1/authSendCode/")) {
            // A code to the signed-in user's own phone (AuthCodeActivity's steps that ask no number); answers MobileDto.
            JsonObject sms = new JsonObject();
            sms.addProperty("type", request.path.substring(request.path.lastIndexOf('/') + 1));
            sms.addProperty("mobile", mobile(request.user()));
            sms.addProperty("area", "86");
            return server.sendCode(sms);
        }
        if (request.method.equals("GET") && request.path.startsWith("/smsManager/v1/authValidate/")) {
            String sent = server.sentCode("86", mobile(request.user()));
            if (sent == null || !request.path.endsWith("/" + sent)) throw PomeApiServer.refuse(400, "验证码错误");
            return JsonNull.INSTANCE;
        }
        if (request.method.equals("GET") && request.path.startsWith("/user/v1/setting/")) {
            // A notice switch (NoticeSwitchPresenter): the profile's noticeSwitch, as findUserInfo answers it.
            String[] part = request.path.split("/");
            JsonObject notices = request.user().getAsJsonObject("noticeSwitch");
            if (part.length != 6 || !NOTICES.contains(part[4])) throw PomeApiServer.refuse(400, "未知设置");
            notices.addProperty(part[4], Boolean.parseBoolean(part[5]));
            return JsonNull.INSTANCE;
        }
        switch (request.route()) {
            case "POST /user/v1/setting":
                return saveSetting(request.user(), request.text("target"), request.body.get("value"));
            case "POST /destroyControl/v1/destroy": {
                // With the code last sent to the user's phone, the account is gone: its sessions end and its
                // phone signs up afresh as a new user.
                JsonObject user = request.user();
                String sent = server.sentCode("86", mobile(user));
                if (sent == null || !sent.equals(request.text("code"))) throw PomeApiServer.refuse(400, "验证码错误");
                String userId = user.get("userId").getAsString();
                passwords.remove(userId);
                minors.remove(userId);
                minorsPasswords.remove(userId);
                server.deleteUser(user);
                return JsonNull.INSTANCE;
            }
            case "POST /loginControl/v1/accountLogin":
                return logIn(area(request), request.text("phone"), request.text("password"), false);
            case "POST /loginControl/v1/register":
                return logIn(area(request), request.text("phone"), request.text("password"), true);
            case "POST /user/v1/modifyPwd":
                return modifyPassword(request);
            case "POST /user/v1/modifyMobile":
                return modifyMobile(request);
            case "GET /v3/api/minor_mode":
                return minorsMode(request.user());
            case "PUT /v3/api/minor_mode":
                return updateMinorsMode(request);
            case "PUT /v3/api/minor_mode/password":
                return setMinorsPassword(request);
            case "POST /v3/api/minor_mode/password/verify": {
                JsonObject result = new JsonObject();
                String stored = minorsPasswords.get(request.user().get("userId").getAsString());
                result.addProperty("verified", stored != null && stored.equals(request.text("password")));
                return result;
            }
            default:
                return null;
        }
    }

    /** A known phone logs in with its password; with register, an unknown phone becomes a user with it. */
    private JsonElement logIn(String area, String mobile, String password, boolean register) {
        if (mobile.isEmpty() || password.isEmpty()) throw PomeApiServer.refuse(400, "请输入手机号和密码");
        JsonObject user = server.userByPhone(area, mobile);
        if (user == null) {
            if (!register) throw PomeApiServer.refuse(400, "账号或密码错误");
            user = server.signIn(area, mobile);
            setPassword(server.userByPhone(area, mobile), password);
            return user;
        }
        String stored = passwords.get(user.get("userId").getAsString());
        if (stored == null) throw PomeApiServer.refuse(400, "该账号未设置密码，请用验证码登录");
        if (!stored.equals(password)) throw PomeApiServer.refuse(400, "账号或密码错误");
        return server.signIn(area, mobile);
    }

    /** The signed-in user's new password; changing a set one takes the code last sent to the user's phone. */
    private JsonElement modifyPassword(PomeApiServer.Request request) {
        JsonObject user = request.user();
        String sent = server.sentCode("86", mobile(user));
        if (passwords.containsKey(user.get("userId").getAsString()) && (sent == null || !sent.equals(request.text("code")))) {
            throw PomeApiServer.refuse(400, "验证码错误");
        }
        if (request.text("password").isEmpty()) throw PomeApiServer.refuse(400, "请输入密码");
        setPassword(user, request.text("password"));
        return JsonNull.INSTANCE;
    }

    /** The signed-in user moves to a new phone, with the code sent to that phone. */
    private JsonElement modifyMobile(PomeApiServer.Request request) {
        String area = area(request);
        String mobile = request.text("mobile");
        String sent = server.sentCode(area, mobile);
        if (sent == null || !sent.equals(request.text("code"))) throw PomeApiServer.refuse(400, "验证码错误");
        if (server.userByPhone(area, mobile) != null) throw PomeApiServer.refuse(400, "该手机号已被绑定");
        server.changePhone(request.user(), area, mobile);
        return JsonNull.INSTANCE;
    }

    /** PrivacySettingPresenterImpl's and WatermarkPresenter's {target, value}, kept where ProfileDto carries them. */
    private JsonElement saveSetting(JsonObject user, String target, JsonElement value) {
        if (value == null || value.isJsonNull()) throw PomeApiServer.refuse(400, "缺少设置值");
        JsonObject privacy = user.getAsJsonObject("privacy");
        switch (target) {
            case "privacyShowLike":
                privacy.addProperty("showLike", value.getAsInt() != 0);
                break;
            case "hideClub":
                privacy.addProperty("showClub", value.getAsInt() == 0);
                break;
            case "hideFollowerCount":
                privacy.addProperty("showFollowLists", value.getAsInt() == 0);
                break;
            case "dynamicVisibleDays":
            case "qaVisibleDays":
                privacy.addProperty(target, value.getAsInt());
                break;
            case "watermark":
                if (value.getAsInt() != 1 && value.getAsInt() != 2) throw PomeApiServer.refuse(400, "未知水印样式");
                user.addProperty("watermark", value.getAsInt());
                break;
            case "chatVisibility":
                user.getAsJsonObject("chat").addProperty("visibility", value.getAsInt());
                break;
            default:
                throw PomeApiServer.refuse(400, "未知设置");
        }
        return JsonNull.INSTANCE;
    }

    /** The user's minors mode, off with nothing set at first. */
    public synchronized JsonObject minorsMode(JsonObject user) {
        return minors.computeIfAbsent(user.get("userId").getAsString(), id -> {
            JsonObject config = new JsonObject();
            config.addProperty("enabled", false);
            config.addProperty("password_set", false);
            return config;
        });
    }

    /** UpdateMinorsModeRequest: turning the mode off takes the password once one is set. */
    private JsonElement updateMinorsMode(PomeApiServer.Request request) {
        JsonObject config = minorsMode(request.user());
        boolean enabled = request.body.has("enabled") && request.body.get("enabled").getAsBoolean();
        String stored = minorsPasswords.get(request.user().get("userId").getAsString());
        if (!enabled && config.get("enabled").getAsBoolean() && stored != null
                && !stored.equals(request.text("password"))) {
            throw PomeApiServer.refuse(403, "密码错误");
        }
        config.addProperty("enabled", enabled);
        if (request.body.has("age_group")) config.add("age_group", request.body.get("age_group"));
        if (request.body.has("daily_limit_minutes")) config.add("daily_limit_minutes", request.body.get("daily_limit_minutes"));
        return config;
    }

    /** SetMinorsModePasswordRequest: changing a set password takes the current one. */
    private JsonElement setMinorsPassword(PomeApiServer.Request request) {
        String userId = request.user().get("userId").getAsString();
        String stored = minorsPasswords.get(userId);
        if (stored != null && !stored.equals(request.text("current_password"))) {
            throw PomeApiServer.refuse(403, "当前密码错误");
        }
        if (!request.text("password").matches("\\d{4}")) throw PomeApiServer.refuse(400, "请输入4位数字密码");
        minorsPasswords.put(userId, request.text("password"));
        minorsMode(request.user()).addProperty("password_set", true);
        JsonObject state = new JsonObject();
        state.addProperty("password_set", true);
        return state;
    }

    private void setPassword(JsonObject user, String password) {
        passwords.put(user.get("userId").getAsString(), password);
        user.addProperty("existPassword", true);
    }

    private static String mobile(JsonObject user) {
        return user.getAsJsonObject("loginAccount").get("mobile").getAsString();
    }

    private static String area(PomeApiServer.Request request) {
        String area = request.text("area");
        return area.isEmpty() ? "86" : area;
    }
}
