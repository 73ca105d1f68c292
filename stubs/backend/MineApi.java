/*
 * Part of the stand-in backend (see BackendServer): the endpoints of the me tab's pages. The
 * user's profile, likes, appointments, interests, messages, coin and cash records, the bound
 * Alipay account and the withdrawals are kept per user; a new user's messages and records come
 * from the seed.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import backend.BackendServer.ApiError;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

final class MineApi implements BackendServer.Area {
    private final BackendServer server;

    MineApi(BackendServer server) {
        this.server = server;
    }

    @Override
    public JsonElement route(String path, Map<String, String> params, JsonObject user) throws ApiError {
        switch (path) {
            case "user/v1/message/get":
                return records(mine(user, "messages"), params);
            case "user/v1/message/readed":
                mine(user, "messages");
                server.state(user).addProperty("messages_read", true);
                return new JsonObject();
            case "user/v1/message/isnew": {
                mine(user, "messages");
                boolean read = server.state(user).has("messages_read");
                return BackendServer.object("is_new", read ? 0 : 1);
            }
            case "v1/spec/records":
                return records(mine(user, "coin_records"), params);
            case "v1/cash/flow":
                return records(mine(user, "cash_records"), params);
            case "v1/theater/like":
                return like(user, params);
            case "v2/like/record":
                return records(dramaRows(mine(user, "likes")), params);
            case "v1/theater/appoint":
                return appoint(user, params);
            case "v1/theater/appointment": {
                int id = BackendServer.intParam(params, "theater_parent_id", 0);
                JsonObject o = BackendServer.object("theater_parent_id", id);
                o.addProperty("is_appointment", BackendServer.indexOf(mine(user, "appointments"), id) >= 0 ? 1 : 0);
                return o;
            }
            case "v1/appoint/record":
                return records(dramaRows(mine(user, "appointments")), params);
            case "v1/user_perference/list":
                return interests(user);
            case "v1/user_perference/save":
                return saveInterests(user, params);
            case "app/user/v1/get_info":
                return profile(user);
            case "app/user/v1/save_info":
                return saveProfile(user, params);
            case "app/user/v1/get_upload_token":
                return BackendServer.object("upload_url", server.baseUrl() + "api/v1/client/upload");
            case "api/v1/client/upload":
                return upload(user, params);
            case "push/v2/token":
                server.state(user).addProperty("push_switch", BackendServer.intParam(params, "push_switch", 0));
                return new JsonObject();
            case "v1/cash/bindInfo":
                return bindInfo(user);
            case "v1/cash/alipay/app/authparam":
                return BackendServer.object("param", "app_id=stand-in&scope=auth_user&target_id=" + BackendServer.requireUser(user).get("user_id").getAsString());
            case "v1/cash/oauth_bind":
                return bind(user, params);
            case "v2/cash/config/info":
                return withdrawalConfig(user);
            case "v1/cash/withdrawal_check":
                amount(user, params);
                return new JsonObject();
            case "v3/cash/withdrawal":
                return withdraw(user, params);
            default:
                return null;
        }
    }

    /** The user's list under [key]; on first use a copy of the seed's list of that name (or empty). */
    private JsonArray mine(JsonObject user, String key) throws ApiError {
        JsonObject state = server.state(user);
        if (!state.has(key)) {
            JsonElement seeded = server.seed.getAsJsonObject("mine").get(key);
            state.add(key, seeded == null ? new JsonArray() : seeded.deepCopy());
        }
        return state.getAsJsonArray(key);
    }

    /** One page of records (RecordPage: list, has_more). */
    private static JsonElement records(JsonArray all, Map<String, String> params) throws ApiError {
        JsonArray list = BackendServer.page(all, params, 10);
        int page = Math.max(1, BackendServer.intParam(params, "page", 1));
        int size = Math.max(1, BackendServer.intParam(params, "page_size", 10));
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("has_more", page * size < all.size());
        return o;
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** Record rows (RecordItem) of the dramas of a like or appointment list. */
    private JsonArray dramaRows(JsonArray marks) throws ApiError {
        JsonArray rows = new JsonArray();
        for (JsonElement e : marks) {
            JsonObject mark = e.getAsJsonObject();
            JsonObject d = server.drama(mark.get("theater_parent_id").getAsInt());
            JsonObject row = BackendServer.object("id", d.get("id").getAsInt());
            row.add("title", d.get("title"));
            row.addProperty("desc", BackendServer.episodeDesc(d));
            row.add("create_time", mark.get("created_at"));
            rows.add(row);
        }
        return rows;
    }

    /** Adds (first) or removes the mark of a drama in the user's list [key]. */
    private void mark(JsonObject user, String key, int id, boolean on) throws ApiError {
        server.drama(id);
        JsonArray list = mine(user, key);
        int at = BackendServer.indexOf(list, id);
        if (!on) {
            if (at >= 0) list.remove(at);
            return;
        }
        if (at >= 0) return;
        JsonObject record = BackendServer.object("theater_parent_id", id);
        record.addProperty("created_at", now());
        JsonArray moved = new JsonArray();
        moved.add(record);
        moved.addAll(list);
        server.state(user).add(key, moved);
    }

    /** Likes or unlikes a drama (an episode id, type 2, names its drama: id / 1000). */
    private JsonElement like(JsonObject user, Map<String, String> params) throws ApiError {
        int id = BackendServer.intParam(params, "id", 0);
        if (BackendServer.intParam(params, "type", 1) == 2) id /= 1000;
        boolean liked = BackendServer.indexOf(mine(user, "likes"), id) >= 0;
        mark(user, "likes", id, !liked);
        return new JsonPrimitive(liked ? "已取消喜欢" : "已喜欢");
    }

    /** Books (type 1) or cancels (type 2) a drama's coming episodes. */
    private JsonElement appoint(JsonObject user, Map<String, String> params) throws ApiError {
        int id = BackendServer.intParam(params, "theater_parent_id", 0);
        boolean book = BackendServer.intParam(params, "type", 1) == 1;
        if (!book && BackendServer.indexOf(mine(user, "appointments"), id) < 0) throw new ApiError("not_found", "未预约该剧");
        mark(user, "appointments", id, book);
        return new JsonObject();
    }

    /** The theater categories as interests (InterestBean), the saved ones chosen. */
    private JsonElement interests(JsonObject user) throws ApiError {
        JsonArray saved = mine(user, "interests");
        JsonArray list = new JsonArray();
        for (JsonElement c : server.seed.getAsJsonObject("theater_classes").getAsJsonArray("list")) {
            int id = c.getAsJsonObject().get("id").getAsInt();
            JsonObject i = BackendServer.object("id", id);
            i.add("name", c.getAsJsonObject().get("class_name"));
            i.addProperty("is_select", saved.contains(new JsonPrimitive(id)) ? 1 : 0);
            list.add(i);
        }
        return list;
    }

    /** Keeps the chosen interests (ids, comma separated); at least one must be chosen. */
    private JsonElement saveInterests(JsonObject user, Map<String, String> params) throws ApiError {
        JsonArray ids = new JsonArray();
        for (String s : params.getOrDefault("ids", "").split(",")) {
            if (s.trim().isEmpty()) continue;
            int id = Integer.parseInt(s.trim());
            boolean known = false;
            for (JsonElement c : server.seed.getAsJsonObject("theater_classes").getAsJsonArray("list")) {
                known |= c.getAsJsonObject().get("id").getAsInt() == id;
            }
            if (!known) throw new ApiError("param_error", "no such interest: " + id);
            ids.add(id);
        }
        if (ids.size() == 0) throw new ApiError("param_error", "请至少选择一个兴趣");
        server.state(user).add("interests", ids);
        return new JsonObject();
    }

    /** The editable profile (nickname, avatar, gender 0-3, birthday in seconds). */
    private static JsonElement profile(JsonObject user) throws ApiError {
        BackendServer.requireUser(user);
        JsonObject o = new JsonObject();
        o.addProperty("nickname", user.has("nickname") ? user.get("nickname").getAsString() : "用户" + user.get("user_id").getAsString());
        o.add("avatar", user.get("avatar"));
        o.addProperty("gender", user.has("gender") ? user.get("gender").getAsInt() : 0);
        o.addProperty("birthday", user.has("birthday") ? user.get("birthday").getAsLong() : 0);
        return o;
    }

    /** Saves the profile fields sent; the user's detail (the me tab) shows them from then on. */
    private static JsonElement saveProfile(JsonObject user, Map<String, String> params) throws ApiError {
        BackendServer.requireUser(user);
        String nickname = params.get("nickname");
        if (nickname != null) {
            if (nickname.trim().isEmpty() || nickname.length() > 20) throw new ApiError("param_error", "昵称需为1-20个字");
            user.addProperty("nickname", nickname.trim());
        }
        if (params.containsKey("gender")) {
            int gender = BackendServer.intParam(params, "gender", 0);
            if (gender < 0 || gender > 3) throw new ApiError("param_error", "gender must be 0-3");
            user.addProperty("gender", gender);
        }
        if (params.containsKey("birthday")) {
            long birthday = Long.parseLong(params.get("birthday"));
            if (birthday > System.currentTimeMillis() / 1000) throw new ApiError("param_error", "生日不能晚于今天");
            user.addProperty("birthday", birthday);
        }
        if (params.containsKey("avatar")) user.addProperty("avatar", params.get("avatar"));
        return profile(user);
    }

    /** An uploaded avatar (its name and size are kept); answers where it can be read. */
    private JsonElement upload(JsonObject user, Map<String, String> params) throws ApiError {
        JsonArray uploads = mine(user, "uploads");
        String name = params.getOrDefault("file", "avatar-" + (uploads.size() + 1) + ".jpg");
        JsonObject o = BackendServer.object("url", server.seed.get("media_host").getAsString() + "avatar/" + user.get("user_id").getAsString() + "/" + name);
        uploads.add(o);
        return o;
    }

    private JsonElement bindInfo(JsonObject user) throws ApiError {
        JsonArray info = new JsonArray();
        JsonObject state = server.state(user);
        if (state.has("alipay")) info.add(state.get("alipay"));
        JsonObject o = new JsonObject();
        o.add("info", info);
        return o;
    }

    /** Binds the Alipay account of an auth code (replacing the one bound before). */
    private JsonElement bind(JsonObject user, Map<String, String> params) throws ApiError {
        String code = params.getOrDefault("auth_code", "");
        if (code.isEmpty()) throw new ApiError("param_error", "授权失败，请重试");
        JsonObject account = BackendServer.object("type", 2);
        account.addProperty("payee_name", params.getOrDefault("payee_name", "支付宝用户"));
        account.addProperty("payee_id", params.getOrDefault("payee_id", String.format("138%08d", Math.abs(code.hashCode() % 100000000))));
        account.addProperty("change_bind", 1);
        server.state(user).add("alipay", account);
        return account;
    }

    private static BigDecimal balance(JsonObject user) {
        return new BigDecimal(user.get("cash_remain").getAsString());
    }

    /** The withdrawable amounts (status 1 when the balance covers them) and the rules. */
    private JsonElement withdrawalConfig(JsonObject user) throws ApiError {
        BigDecimal balance = balance(BackendServer.requireUser(user));
        JsonObject config = server.seed.getAsJsonObject("mine").getAsJsonObject("withdrawal");
        JsonArray alipay = new JsonArray();
        for (JsonElement e : config.getAsJsonArray("amounts")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            a.addProperty("status", new BigDecimal(a.get("money").getAsString()).compareTo(balance) <= 0 ? 1 : 0);
            alipay.add(a);
        }
        JsonObject o = new JsonObject();
        o.add("alipay", alipay);
        o.add("rules", config.get("rules"));
        return o;
    }

    /** The amount of a withdrawal (id of an amount, type 2 = Alipay), refused without a bound account or balance. */
    private BigDecimal amount(JsonObject user, Map<String, String> params) throws ApiError {
        int id = BackendServer.intParam(params, "id", 0);
        if (BackendServer.intParam(params, "type", 2) != 2) throw new ApiError("param_error", "暂不支持微信提现");
        if (!server.state(user).has("alipay")) throw new ApiError("not_bound", "请先绑定支付宝");
        for (JsonElement e : server.seed.getAsJsonObject("mine").getAsJsonObject("withdrawal").getAsJsonArray("amounts")) {
            if (e.getAsJsonObject().get("id").getAsInt() != id) continue;
            BigDecimal money = new BigDecimal(e.getAsJsonObject().get("money").getAsString());
            if (money.compareTo(balance(user)) > 0) throw new ApiError("balance_not_enough", "余额不足");
            return money;
        }
        throw new ApiError("not_found", "no such amount: " + id);
    }

    /** Withdraws: lowers the cash balance and adds the cash record (WithDrawOrderBean). */
    private JsonElement withdraw(JsonObject user, Map<String, String> params) throws ApiError {
        BigDecimal money = amount(user, params);
        user.addProperty("cash_remain", balance(user).subtract(money).toPlainString());
        JsonArray records = mine(user, "cash_records");
        JsonObject record = BackendServer.object("id", records.size() + 1);
        record.addProperty("title", "提现到支付宝");
        record.addProperty("amount", "-" + money.toPlainString());
        record.addProperty("create_time", now());
        JsonArray moved = new JsonArray();
        moved.add(record);
        moved.addAll(records);
        server.state(user).add("cash_records", moved);
        JsonObject order = BackendServer.object("order_id", "W" + user.get("user_id").getAsString() + "-" + moved.size());
        order.addProperty("money", money.toPlainString());
        return order;
    }
}
