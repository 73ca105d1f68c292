/*
 * Part of the stand-in for the app's backend (see BackendServer): the welfare area's endpoints
 * (ad slots of the reward ads, the sign-in tasks, today's watch task with its piggy bank, new-user
 * and delivery-user rewards, red-packet rain, the watch-time task, the daily-task reminder) and the
 * web pages the app opens on its own host. Coins go to the user's free_kb, as the task rewards do;
 * what a user got is kept in the user's state, so each reward is given as often as its rule says.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.Map;

final class WelfareApi implements BackendServer.Area {
    private final BackendServer server;

    WelfareApi(BackendServer server) {
        this.server = server;
    }

    /**
     * The web page of the app's own host at path (seed web_pages), or null: its title and buttons
     * whose script calls the native methods through the page's bridge, showing each answer.
     */
    static String page(JsonObject seed, String path) {
        JsonElement title = seed.getAsJsonObject("web_pages").get(path);
        if (title == null) return null;
        String t = title.getAsString();
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + t + "</title></head><body><h1>" + t + "</h1>"
                + "<button onclick=\"call('openSignIn',{type:0})\">签到</button>"
                + "<button onclick=\"call('showCoinDialog',{type:1,data:{coin:100,title:'恭喜获得100金币',buttonTitle:'好的',subButtonTitle:'关闭'}})\">金币</button>"
                + "<p id=\"r\"></p><script>function call(m,a){var cb='cb'+Date.now();"
                + "window[cb]=function(r){document.getElementById('r').textContent=r};"
                + "_dsbridge.call(m,JSON.stringify({data:a,_dscbstub:cb}))}</script></body></html>";
    }

    private JsonObject conf(String key) {
        return server.seed.getAsJsonObject("welfare").getAsJsonObject(key);
    }

    @Override
    public JsonElement route(String path, Map<String, String> params, JsonObject user) throws BackendServer.ApiError {
        switch (path) {
            // sign-in tasks (daily and new-user dialogs)
            case "v2/sign/daily/detail":
            case "v2/sign/new_user/detail":
                return signDetail(user, path.contains("new_user"));
            case "v1/sign/pop-do":
                return signDay(params, user);
            // today's watch task
            case "v1/sign/day_theater_detail":
                return dayTask(user);
            case "v3/sign/sign_multi_stage":
                return collectStages(user, params.getOrDefault("ids", ""));
            case "v3/sign/day_theater_task":
                return collectStages(user, params.getOrDefault("id", ""));
            case "v3/sign/view_ad":
                return adCoins(user);
            case "v3/save_pot/claim":
                return claimPot(user);
            // new-user red packet, delivery-user gift
            case "v2/newuser/prize":
                return once(user, "new_user_prize", conf("new_user_red_packet"));
            case "v1/newuser/pop_login_info": {
                JsonObject tip = conf("delivery_user").deepCopy();
                tip.addProperty("is_show", state(user).has("delivery_prize") ? 0 : 1);
                return tip;
            }
            case "v1/newuser/get-prize":
                return once(user, "delivery_prize", conf("delivery_prize"));
            // red-packet rain
            case "v1/task/red_rain":
                return conf("red_packet_rain");
            case "v3/task/red_rain_prize":
                return redRainPrize(params, user);
            // watch-time task of new users
            case "v3/sign/escalation":
                // Paid once: the user's new-user job is then finished, and a repeat answers code "200", which ends the app's job.
                if (BackendServer.requireUser(user).get("is_finish_new_user_job").getAsBoolean()) throw new BackendServer.ApiError("200", "新手任务已完成");
                user.addProperty("is_finish_new_user_job", true);
                addCoins(user, conf("watch_task").get("coin").getAsInt());
                return conf("watch_task");
            // daily-task reminder
            case "v1/sign/theater_task_pop": {
                JsonObject pop = conf("daily_task_tip").deepCopy();
                pop.addProperty("is_show", state(user).has("daily_tip_off") ? 0 : 1);
                return pop;
            }
            case "v1/sign/client/report":
                if ("1".equals(params.get("result"))) state(user).addProperty("daily_tip_off", true);
                return new JsonObject();
            default:
                return null;
        }
    }

    private JsonObject state(JsonObject user) throws BackendServer.ApiError {
        return server.state(user);
    }

    private static void addCoins(JsonObject user, int coins) {
        user.addProperty("free_kb", user.get("free_kb").getAsInt() + coins);
    }

    /** A reward given once per user (per key): its coins are added; asked again, it is refused. */
    private JsonElement once(JsonObject user, String key, JsonObject reward) throws BackendServer.ApiError {
        JsonObject s = state(user);
        if (s.has(key)) throw new BackendServer.ApiError("already_received", "已领取过了");
        s.addProperty(key, LocalDate.now().toString());
        addCoins(user, reward.get("coin").getAsInt());
        return reward;
    }

    /** The sign-in days signed so far (a 7-day round, one day a day). */
    private JsonArray signedDays(JsonObject user) throws BackendServer.ApiError {
        JsonObject s = state(user);
        if (!s.has("task_signed")) s.add("task_signed", new JsonArray());
        return s.getAsJsonArray("task_signed");
    }

    private JsonElement signDetail(JsonObject user, boolean newUser) throws BackendServer.ApiError {
        JsonArray signed = signedDays(user);
        boolean today = signed.contains(new JsonPrimitive(LocalDate.now().toString()));
        JsonArray coins = conf("sign_task").getAsJsonArray("coins");
        JsonObject o = new JsonObject();
        // The dialog shows while today is not signed; the new-user one only during the first round.
        o.addProperty("is_show", !today && (!newUser || signed.size() < coins.size()));
        o.addProperty("top_title", newUser ? "新人签到领金币" : "每日签到领金币");
        o.addProperty("top_desc", "连续签到" + coins.size() + "天，金币越领越多");
        o.addProperty("sign_days", signed.size());
        o.addProperty("today_signed", today ? 1 : 0);
        JsonArray list = new JsonArray();
        for (int i = 0; i < coins.size(); i++) {
            JsonObject day = BackendServer.object("day", i + 1);
            day.add("coin", coins.get(i));
            day.addProperty("status", i < signed.size() ? 1 : 0);
            list.add(day);
        }
        o.add("list", list);
        return o;
    }

    private JsonElement signDay(Map<String, String> params, JsonObject user) throws BackendServer.ApiError {
        JsonArray signed = signedDays(user);
        String today = LocalDate.now().toString();
        JsonArray coins = conf("sign_task").getAsJsonArray("coins");
        if (signed.contains(new JsonPrimitive(today))) throw new BackendServer.ApiError("already_signed", "今天已签到");
        if (signed.size() >= coins.size()) throw new BackendServer.ApiError("finished", "签到已完成");
        int day = BackendServer.intParam(params, "day", signed.size() + 1);
        if (day != signed.size() + 1) throw new BackendServer.ApiError("param_error", "今天是第" + (signed.size() + 1) + "天");
        signed.add(today);
        int coin = coins.get(day - 1).getAsInt();
        addCoins(user, coin);
        return BackendServer.object("coin", coin);
    }

    /** The dramas the user watched today (the player's watch reports). */
    private int watchedToday(JsonObject user) throws BackendServer.ApiError {
        int n = 0;
        String today = LocalDate.now().toString();
        for (JsonElement h : state(user).getAsJsonArray("history")) {
            if (h.getAsJsonObject().get("created_at").getAsString().startsWith(today)) n++;
        }
        return n;
    }

    /** Today's collected stages and piggy bank, started anew each day. */
    private JsonObject today(JsonObject user) throws BackendServer.ApiError {
        JsonObject s = state(user);
        String date = LocalDate.now().toString();
        if (!s.has("day_task") || !s.getAsJsonObject("day_task").get("date").getAsString().equals(date)) {
            JsonObject t = BackendServer.object("date", date);
            t.add("collected", new JsonArray());
            t.addProperty("ad_coins", 0);
            t.addProperty("pot_claimed", false);
            s.add("day_task", t);
        }
        if (!s.has("pot")) s.addProperty("pot", 0);
        return s.getAsJsonObject("day_task");
    }

    private JsonElement dayTask(JsonObject user) throws BackendServer.ApiError {
        JsonObject t = today(user);
        int watched = watchedToday(user);
        JsonArray stages = new JsonArray();
        int bubbles = 0;
        for (JsonElement e : conf("day_task").getAsJsonArray("stages")) {
            JsonObject stage = e.getAsJsonObject().deepCopy();
            int target = stage.get("target").getAsInt();
            stage.addProperty("progress", Math.min(watched, target));
            int status = t.getAsJsonArray("collected").contains(stage.get("id")) ? 3 : watched >= target ? 2 : watched > 0 ? 1 : 0;
            stage.addProperty("status", status);
            if (status == 2) bubbles += stage.get("coin").getAsInt();
            stages.add(stage);
        }
        JsonObject o = new JsonObject();
        o.add("stages", stages);
        o.addProperty("bubbles_coin", bubbles);
        int pot = state(user).get("pot").getAsInt();
        int target = conf("day_task").get("pot_target").getAsInt();
        JsonObject savePot = BackendServer.object("is_show", true);
        savePot.addProperty("coin_saved", pot);
        savePot.addProperty("coin_target", target);
        o.add("save_pot", savePot);
        o.addProperty("save_pot_status", t.get("pot_claimed").getAsBoolean() ? 2 : pot >= target ? 1 : 0);
        return o;
    }

    /** Collects the reached stages named in ids: their coins, a part of them into the piggy bank. */
    private JsonElement collectStages(JsonObject user, String ids) throws BackendServer.ApiError {
        JsonObject t = today(user);
        int watched = watchedToday(user);
        int coins = 0;
        for (JsonElement e : conf("day_task").getAsJsonArray("stages")) {
            JsonObject stage = e.getAsJsonObject();
            if (!("," + ids + ",").contains("," + stage.get("id").getAsString() + ",")) continue;
            if (t.getAsJsonArray("collected").contains(stage.get("id")) || watched < stage.get("target").getAsInt()) continue;
            t.getAsJsonArray("collected").add(stage.get("id"));
            coins += stage.get("coin").getAsInt();
        }
        if (coins == 0) throw new BackendServer.ApiError("no_reward", "暂无可领取的金币");
        addCoins(user, coins);
        JsonObject s = state(user);
        s.addProperty("pot", s.get("pot").getAsInt() + coins * conf("day_task").get("pot_percent").getAsInt() / 100);
        t.addProperty("ad_coins", coins);
        JsonObject o = BackendServer.object("coin_value", coins);
        o.add("ad_info", conf("day_task").get("ad_info"));
        return o;
    }

    /** The extra coins of the last collection's ad offer (doubled), once. */
    private JsonElement adCoins(JsonObject user) throws BackendServer.ApiError {
        JsonObject t = today(user);
        int coins = t.get("ad_coins").getAsInt();
        if (coins == 0) throw new BackendServer.ApiError("no_reward", "暂无可领取的金币");
        t.addProperty("ad_coins", 0);
        addCoins(user, coins);
        return BackendServer.object("coin_value", coins);
    }

    private JsonElement claimPot(JsonObject user) throws BackendServer.ApiError {
        JsonObject t = today(user);
        JsonObject s = state(user);
        int pot = s.get("pot").getAsInt();
        if (t.get("pot_claimed").getAsBoolean()) throw new BackendServer.ApiError("already_received", "今天已领取过存钱罐");
        if (pot < conf("day_task").get("pot_target").getAsInt()) throw new BackendServer.ApiError("not_full", "存钱罐还没存满");
        t.addProperty("pot_claimed", true);
        s.addProperty("pot", 0);
        addCoins(user, pot);
        return BackendServer.object("coin", pot);
    }

    /** A round's reward: the coins of each tapped packet; a round with more taps than packets is refused. */
    private JsonElement redRainPrize(Map<String, String> params, JsonObject user) throws BackendServer.ApiError {
        int total = BackendServer.intParam(params, "total", 0);
        int clicked = BackendServer.intParam(params, "click_num", 0);
        if (clicked < 0 || clicked > total) throw new BackendServer.ApiError("param_error", "点击数不能多于红包数");
        int coins = clicked * conf("red_packet_rain").get("coin_per_packet").getAsInt();
        addCoins(BackendServer.requireUser(user), coins);
        JsonObject o = BackendServer.object("coin_val", coins);
        o.add("coin_ad_config_info", null);
        return o;
    }
}
