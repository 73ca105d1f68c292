/*
 * Part of the stand-in backend (see BackendServer): the account endpoints - the SMS code and the
 * phone login, the one-key login with a carrier token, log out and account removal. The SMS the
 * real service would send is printed on the console instead.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

final class AccountApi implements BackendServer.Area {
    private final BackendServer server;
    private final SecureRandom random = new SecureRandom();
    /** Phone number -> {sequence id, code} of the last code sent to it. */
    private final Map<String, String[]> codes = new HashMap<>();
    /** Phone number -> the user it is bound to. */
    private final Map<String, JsonObject> usersByPhone = new HashMap<>();

    AccountApi(BackendServer server) {
        this.server = server;
    }

    @Override
    public JsonElement route(String path, Map<String, String> params, JsonObject user) throws BackendServer.ApiError {
        switch (path) {
            case "user/v1/sms/code":
                return sendCode(phone(params));
            case "user/v1/account/sms/login":
                return smsLogin(phone(params), params.getOrDefault("code", ""), user);
            case "user/v1/account/umeng/login": {
                // The carrier tells the number behind a one-key token (the seed's carrier_tokens).
                JsonObject carrier = server.seed.getAsJsonObject("carrier_tokens");
                String token = params.getOrDefault("token", "");
                if (!carrier.has(token)) throw new BackendServer.ApiError("token_invalid", "一键登录失败，请使用其他方式登录");
                return bind(carrier.get(token).getAsString(), user);
            }
            case "user/v1/account/login_out":
                server.logout(BackendServer.requireUser(user), false);
                return BackendServer.object("logout", 1);
            case "user/v1/account/remove": {
                JsonObject removed = BackendServer.requireUser(user);
                usersByPhone.values().remove(removed);
                server.logout(removed, true);
                return BackendServer.object("removed", 1);
            }
            default:
                return null;
        }
    }

    private static String phone(Map<String, String> params) throws BackendServer.ApiError {
        String phone = params.getOrDefault("phone", "").trim();
        if (!phone.matches("1\\d{10}")) throw new BackendServer.ApiError("phone_error", "请输入正确的手机号");
        return phone;
    }

    /** Makes a new 6-digit code for the phone, keeps it and "sends" it; answers its sequence id. */
    private synchronized JsonElement sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        String seqId = Long.toString(System.currentTimeMillis(), 36);
        codes.put(phone, new String[]{seqId, code});
        System.out.println("SMS to " + phone + ": 【短剧】您的验证码是 " + code + "，5分钟内有效。");
        return new JsonPrimitive(seqId);
    }

    private synchronized JsonElement smsLogin(String phone, String code, JsonObject user) throws BackendServer.ApiError {
        String[] sent = codes.get(phone);
        if (sent == null || !sent[1].equals(code)) throw new BackendServer.ApiError("code_error", "验证码错误");
        codes.remove(phone);
        return bind(phone, user);
    }

    /**
     * Logs the phone in: the user who has the phone, or else the device's own user, who gets the
     * phone bound to it (a user bound to another phone gives the phone a new user).
     */
    private synchronized JsonElement bind(String phone, JsonObject current) {
        JsonObject user = usersByPhone.get(phone);
        if (user == null) {
            user = current != null && current.get("mobile").getAsString().isEmpty() ? current : server.newUser();
            user.addProperty("mobile", phone);
            usersByPhone.put(phone, user);
        }
        server.loginAs(user);
        return user;
    }
}
