/*
 * Stand-in for the app's backend, the VIP and K-coin endpoints (see BackendServer): the goods of
 * the seed's "vip" entry, orders (plain and auto-renew sign orders) kept per user, the order left
 * unpaid and its continuation, order status, the user's K-coin records, auto-unlock records, the
 * renewal contract, the retention offers and the theater tab's VIP gift. Every order stays unpaid: the pay
 * parameters it answers name no real merchant, so WeChat and Alipay cannot pay them. Only a test's
 * own call of BackendServer.markOrderPaid pays an order; the user then turns VIP or gets the coins.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class VipApi implements BackendServer.Area {
    private static final int WAIT_PAY = 0, PAID = 1, CANCELLED = 2;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final BackendServer server;
    private final AtomicInteger nextOrder = new AtomicInteger(1);

    VipApi(BackendServer server) {
        this.server = server;
    }

    @Override
    public JsonElement route(String path, Map<String, String> params, JsonObject user) throws BackendServer.ApiError {
        switch (path) {
            case "v1/vip/goods/list":
                return goods(params, user);
            case "v1/vip/benefits":
                return vip().get("rights");
            case "v1/vip/rules":
                return vip().get("help");
            case "v1/vip/pay":
                return order(params, user, false);
            case "v1/vip/sign_pay":
                return order(params, user, true);
            case "v1/vip/order/cancel":
                return cancel(user);
            case "v1/vip/order/wait_pay":
                return waitPay(user);
            case "v1/vip/order/wait_pay_detail":
                return waitPayDetail(user);
            case "v1/vip/pay_continue":
                return payParams(waitingOrder(user));
            case "v1/vip/order/buy_status":
                return status(params.getOrDefault("order_id", ""), user);
            case "v1/vip/order/buylist":
                return orderList(params, user);
            case "v1/vip/renew_detail":
                return renewDetail(user);
            case "v1/vip/renew_cancel":
                return renewCancel(user);
            case "v1/vip/origin_stay_pop":
                return retention(params, user);
            case "v1/vip/stay_pop":
                return welfareOffer(user);
            case "v1/vip/persuade_stay_pop":
                return persuade(user);
            case "v1/pay/vip_recommend_pop":
                return recommend(user);
            case "v1/vip/tickets":
            case "v1/vip/tickets_records":
                return rechargeRecords(params, user);
            case "lordarix-activity/kb/v1/kb_record/list":
                return kbRecords(params, user);
            case "cloud/v1/kb/records":
                return autoBuyRecords(params, user);
            case "cloud/v1/kb/record":
                return autoBuySwitch(params, user);
            case "v1/bot/token": {
                JsonObject o = BackendServer.object("form_id", "vip");
                o.addProperty("token", "bot-" + BackendServer.requireUser(user).get("user_id").getAsString());
                return o;
            }
            case "v1/vip_present/receive_vip":
                return giftReceive(user);
            case "v1/vip_present/check_and_info":
                return giftInfo(user);
            default:
                return null;
        }
    }

    private JsonObject vip() {
        return server.seed.getAsJsonObject("vip");
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String time(long seconds) {
        return LocalDateTime.ofInstant(Instant.ofEpochSecond(seconds), ZoneId.systemDefault()).format(TIME);
    }

    private JsonArray list(JsonObject user, String key) throws BackendServer.ApiError {
        JsonObject state = server.state(user);
        if (!state.has(key)) state.add(key, new JsonArray());
        return state.getAsJsonArray(key);
    }

    /** A product of the seed by id, VIP goods first, then the K-coin packs. */
    private JsonObject product(String id) throws BackendServer.ApiError {
        for (String key : new String[]{"goods", "kb_goods"}) {
            for (JsonElement g : vip().getAsJsonArray(key)) {
                if (g.getAsJsonObject().get("product_id").getAsString().equals(id)) return g.getAsJsonObject();
            }
        }
        throw new BackendServer.ApiError("param_error", "no such product: " + id);
    }

    private static boolean isVip(JsonObject user) {
        return user.get("vip_status").getAsInt() == 2 && user.get("vip_expired_timestamp").getAsLong() > now();
    }

    /**
     * The goods (VipGoodsListBean): VIP goods (recharge_type 0) and K-coin packs (recharge_type 1,
     * amount_saved "": they save nothing); the VIP page (request_source vip) gets the VIP goods
     * only. A limited-time price counts down from the user's first look at it. With a drama,
     * theater_parents_info.max_kb is what unlocking its locked episodes costs.
     */
    private JsonElement goods(Map<String, String> params, JsonObject user) throws BackendServer.ApiError {
        JsonObject state = server.state(user);
        JsonArray items = new JsonArray();
        for (JsonElement e : vip().getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            g.addProperty("recharge_type", 0);
            g.addProperty("is_vip_product", true);
            if (g.has("limited_time_seconds")) {
                String key = "limited_since_" + g.get("product_id").getAsString();
                if (!state.has(key)) state.addProperty(key, now());
                long left = g.get("limited_time_seconds").getAsLong() - (now() - state.get(key).getAsLong());
                g.addProperty("limited_time_price_seconds", Math.max(0, left));
            }
            items.add(g);
        }
        if (!"vip".equals(params.get("request_source"))) {
            for (JsonElement e : vip().getAsJsonArray("kb_goods")) {
                JsonObject g = e.getAsJsonObject().deepCopy();
                g.addProperty("recharge_type", 1);
                g.addProperty("amount_saved", "");
                items.add(g);
            }
        }
        JsonObject o = BackendServer.object("user_group", "1");
        o.addProperty("darpu_range", "");
        o.add("items", items);
        o.add("theater_parents_info", BackendServer.object("max_kb", lockedCost(BackendServer.intParam(params, "theater_parent_id", 0), state)));
        return o;
    }

    /** What unlocking the locked episodes of a drama the user has not unlocked costs in K-coins. */
    private int lockedCost(int dramaId, JsonObject state) throws BackendServer.ApiError {
        if (dramaId <= 0) return 0;
        JsonObject player = server.seed.getAsJsonObject("player");
        int locked = server.drama(dramaId).get("episodes").getAsInt() - player.get("checkpoint").getAsInt() + 1;
        if (state.has("unlocks")) {
            for (JsonElement u : state.getAsJsonArray("unlocks")) {
                if (u.getAsJsonObject().get("theater_id").getAsInt() / 1000 == dramaId) locked--;
            }
        }
        return Math.max(0, locked) * player.get("kb_unlock_cost").getAsInt();
    }

    /** Creates an unpaid order of a product (VipPayBean); an auto-renew product is ordered by sign_pay only. */
    private JsonElement order(Map<String, String> params, JsonObject user, boolean sign) throws BackendServer.ApiError {
        JsonObject product = product(params.getOrDefault("product_id", ""));
        boolean autoRenew = product.has("auto_rene") && product.get("auto_rene").getAsBoolean();
        if (autoRenew != sign) throw new BackendServer.ApiError("param_error", sign ? "该商品不是连续包月商品" : "连续包月商品请签约支付");
        int payWay = BackendServer.intParam(params, "pay_way", 0);
        int allowed = product.has("pay_way") ? product.get("pay_way").getAsInt() : 0;
        if (payWay != 1 && payWay != 2 || allowed != 0 && allowed != payWay) throw new BackendServer.ApiError("param_error", "不支持该支付方式");
        JsonObject order = BackendServer.object("order_id", "VO" + BackendServer.requireUser(user).get("user_id").getAsString() + "-" + nextOrder.getAndIncrement());
        order.add("product_id", product.get("product_id"));
        order.addProperty("pay_way", payWay);
        order.addProperty("sign", sign);
        order.addProperty("status", WAIT_PAY);
        order.addProperty("created_at", now());
        list(user, "vip_orders").add(order);
        return payParams(order);
    }

    /** The pay parameters of an order (VipPayBean): WeChat's request for pay_way 1, Alipay's order string for 2. */
    private JsonElement payParams(JsonObject order) throws BackendServer.ApiError {
        JsonObject product = product(order.get("product_id").getAsString());
        String id = order.get("order_id").getAsString();
        JsonObject o = BackendServer.object("order_id", id);
        int payWay = order.get("pay_way").getAsInt();
        o.addProperty("pay_way", payWay);
        if (payWay == 1) {
            JsonObject wx = BackendServer.object("appid", vip().get("wx_app_id").getAsString());
            wx.addProperty("partnerid", "0");
            wx.addProperty("prepayid", "wx-" + id);
            wx.addProperty("package", "Sign=WXPay");
            wx.addProperty("noncestr", Integer.toHexString(id.hashCode()));
            wx.addProperty("timestamp", String.valueOf(now()));
            wx.addProperty("sign", "");
            o.add("wx_pay_param", wx);
        } else {
            o.addProperty("ali_pay_param", "app_id=0&method=alipay.trade.app.pay&out_trade_no=" + id
                    + "&total_amount=" + product.get("price").getAsString() + "&subject=" + product.get("product_name").getAsString());
        }
        return o;
    }

    private JsonObject findOrder(JsonObject user, String id) throws BackendServer.ApiError {
        for (JsonElement e : list(user, "vip_orders")) {
            if (e.getAsJsonObject().get("order_id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new BackendServer.ApiError("not_found", "no such order: " + id);
    }

    /** The user's newest order still waiting to be paid, or null. */
    private JsonObject waitingOrderOrNull(JsonObject user) throws BackendServer.ApiError {
        JsonArray orders = list(user, "vip_orders");
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (orders.get(i).getAsJsonObject().get("status").getAsInt() == WAIT_PAY) return orders.get(i).getAsJsonObject();
        }
        return null;
    }

    private JsonObject waitingOrder(JsonObject user) throws BackendServer.ApiError {
        JsonObject order = waitingOrderOrNull(user);
        if (order == null) throw new BackendServer.ApiError("not_found", "没有待支付的订单");
        return order;
    }

    /** Cancels the orders the user left unpaid. */
    private JsonElement cancel(JsonObject user) throws BackendServer.ApiError {
        int cancelled = 0;
        for (JsonElement e : list(user, "vip_orders")) {
            JsonObject order = e.getAsJsonObject();
            if (order.get("status").getAsInt() != WAIT_PAY) continue;
            order.addProperty("status", CANCELLED);
            cancelled++;
        }
        return new JsonPrimitive(cancelled > 0);
    }

    /** The order left unpaid (VipOrderPayInfoBean), or no order_detail when there is none. */
    private JsonElement waitPay(JsonObject user) throws BackendServer.ApiError {
        JsonObject order = waitingOrderOrNull(user);
        JsonObject o = new JsonObject();
        if (order == null) return o;
        JsonObject product = product(order.get("product_id").getAsString());
        JsonObject detail = BackendServer.object("order_id", order.get("order_id").getAsString());
        detail.add("product_name", product.get("product_name"));
        detail.addProperty("amount", Math.round(product.get("price").getAsDouble() * 100));
        detail.add("pay_type", order.get("pay_way"));
        detail.add("goods_item", product);
        o.add("order_detail", detail);
        return o;
    }

    /**
     * The unpaid order as the continue-paying page shows it (VipPayOrderDetailBean): a K-coin pack's
     * original price is its price, and pay_type is the page's (1 Alipay, 2 WeChat), not the order's pay_way.
     */
    private JsonElement waitPayDetail(JsonObject user) throws BackendServer.ApiError {
        JsonObject order = waitingOrder(user);
        JsonObject product = product(order.get("product_id").getAsString());
        JsonObject o = BackendServer.object("account", user.get("user_id").getAsString());
        o.add("order_time", order.get("created_at"));
        for (String k : new String[]{"product_name", "price", "desc", "amount_saved"}) {
            if (product.has(k)) o.add(k, product.get(k));
        }
        o.add("market_price", product.has("market_price") ? product.get("market_price") : product.get("price"));
        o.addProperty("pay_type", order.get("pay_way").getAsInt() == 1 ? 2 : 1);
        return o;
    }

    /** Whether an order is paid (VipOrderStatus); an unpaid one says so. */
    private JsonElement status(String id, JsonObject user) throws BackendServer.ApiError {
        JsonObject order = findOrder(user, id);
        int status = order.get("status").getAsInt();
        JsonObject o = BackendServer.object("order_id", id);
        o.addProperty("is_success", status == PAID);
        o.addProperty("pay_status_desc", status == PAID ? "支付成功" : status == CANCELLED ? "订单已取消" : "订单未支付");
        return o;
    }

    /**
     * Pays an order (the tests' call; nothing the app sends can): VIP goods make the user VIP for
     * their days from now or from the end of the current VIP time, a sign order starts the
     * renewal contract, a K-coin pack adds its coins; a recharge record is kept.
     */
    void markPaid(String orderId) throws BackendServer.ApiError {
        JsonObject user = server.currentUser();
        JsonObject order = findOrder(user, orderId);
        if (order.get("status").getAsInt() != WAIT_PAY) throw new BackendServer.ApiError("param_error", "order is not waiting: " + orderId);
        order.addProperty("status", PAID);
        order.addProperty("paid_at", now());
        JsonObject product = product(order.get("product_id").getAsString());
        if (product.has("days")) {
            long from = Math.max(now(), user.get("vip_expired_timestamp").getAsLong());
            user.addProperty("vip_expired_timestamp", from + product.get("days").getAsLong() * 86400);
            user.addProperty("vip_status", 2);
            if (order.get("sign").getAsBoolean()) {
                JsonObject renew = BackendServer.object("product_name", product.get("product_name").getAsString());
                renew.add("price", product.get("price"));
                renew.addProperty("next_time", time(user.get("vip_expired_timestamp").getAsLong()));
                renew.addProperty("pay_way", order.get("pay_way").getAsInt() == 1 ? "微信支付" : "支付宝");
                server.state(user).add("renew", renew);
            }
        } else {
            int coins = product.get("virtual_num").getAsInt();
            int free = product.has("virtual_free_num") ? product.get("virtual_free_num").getAsInt() : 0;
            user.addProperty("charge_kb", user.get("charge_kb").getAsInt() + coins);
            user.addProperty("free_kb", user.get("free_kb").getAsInt() + free);
            addKbRecord(user, "充值" + product.get("product_name").getAsString(), coins, Math.round(product.get("price").getAsDouble() * 100), orderId);
            if (free > 0) addKbRecord(user, "充值赠送", free, 0, orderId);
        }
    }

    /** Keeps a K-coin record: amount > 0 got, < 0 spent; pay_amount (fen) when money was paid. */
    void addKbRecord(JsonObject user, String title, int amount, long payAmount, String orderId) throws BackendServer.ApiError {
        JsonObject r = BackendServer.object("title", title);
        r.addProperty("amount", amount);
        r.addProperty("pay_amount", payAmount);
        r.addProperty("order_id", orderId);
        r.addProperty("created_at", time(now()));
        JsonArray records = new JsonArray();
        records.add(r);
        records.addAll(list(user, "kb_records"));
        server.state(user).add("kb_records", records);
    }

    /** The user's paid VIP orders, newest first (VipRechargeListBean), paged. */
    private JsonElement orderList(Map<String, String> params, JsonObject user) throws BackendServer.ApiError {
        JsonArray paid = new JsonArray();
        JsonArray orders = list(user, "vip_orders");
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject order = orders.get(i).getAsJsonObject();
            JsonObject product = product(order.get("product_id").getAsString());
            if (order.get("status").getAsInt() != PAID || !product.has("days")) continue;
            JsonObject item = BackendServer.object("order_id", order.get("order_id").getAsString());
            item.add("product_name", product.get("product_name"));
            item.add("price", product.get("price"));
            item.addProperty("created_at", time(order.get("paid_at").getAsLong()));
            paid.add(item);
        }
        JsonObject o = new JsonObject();
        o.add("list", BackendServer.page(paid, params, 10));
        o.addProperty("page", BackendServer.intParam(params, "page", 1));
        o.addProperty("last_id", 0);
        return o;
    }

    /** The renewal contract a paid sign order started, empty when there is none. */
    private JsonElement renewDetail(JsonObject user) throws BackendServer.ApiError {
        JsonObject state = server.state(user);
        return state.has("renew") ? state.get("renew") : new JsonObject();
    }

    private JsonElement renewCancel(JsonObject user) throws BackendServer.ApiError {
        JsonObject state = server.state(user);
        if (!state.has("renew")) throw new BackendServer.ApiError("not_found", "没有自动续费的商品");
        state.remove("renew");
        return new JsonPrimitive("已取消自动续费");
    }

    /**
     * The limited-time retention offer (RetentionBean) of a user who is not VIP: it starts at the
     * first look and lasts the seed's seconds; is_popup_displayed 1 marks it shown.
     */
    private JsonElement retention(Map<String, String> params, JsonObject user) throws BackendServer.ApiError {
        JsonObject seed = vip().getAsJsonObject("retention");
        JsonObject state = server.state(user);
        if (isVip(user)) throw new BackendServer.ApiError("not_found", "没有挽留优惠");
        if (!state.has("retention_since")) state.addProperty("retention_since", now());
        long since = state.get("retention_since").getAsLong();
        if (now() - since >= seed.get("duration").getAsLong()) throw new BackendServer.ApiError("not_found", "挽留优惠已结束");
        if (BackendServer.intParam(params, "is_popup_displayed", 0) == 1) state.addProperty("retention_shown", true);
        JsonObject o = BackendServer.object("account_id", Integer.parseInt(user.get("user_id").getAsString()));
        o.add("user_layer_id", seed.get("user_layer_id"));
        o.add("product_id", seed.get("product_id"));
        o.addProperty("created_at", since);
        o.add("duration", seed.get("duration"));
        o.add("good", product(seed.get("product_id").getAsString()));
        o.addProperty("is_show", !state.has("retention_shown"));
        return o;
    }

    /** The first-purchase offer (stay_pop), popped for users who never paid for VIP. */
    private JsonElement welfareOffer(JsonObject user) throws BackendServer.ApiError {
        JsonObject seed = vip().getAsJsonObject("first_welfare").deepCopy();
        boolean bought = false;
        for (JsonElement e : list(user, "vip_orders")) {
            JsonObject order = e.getAsJsonObject();
            bought |= order.get("status").getAsInt() == PAID && product(order.get("product_id").getAsString()).has("days");
        }
        seed.addProperty("is_pop", bought || isVip(user) ? 0 : 1);
        seed.add("item", product(seed.remove("product_id").getAsString()));
        return seed;
    }

    /**
     * The member price-off (MemberActivitiesBean) of a user who is not VIP: the seed's product at
     * its price until the end time, counted from the user's first look.
     */
    private JsonElement recommend(JsonObject user) throws BackendServer.ApiError {
        JsonObject seed = vip().getAsJsonObject("experience");
        JsonObject state = server.state(user);
        if (!state.has("experience_since")) state.addProperty("experience_since", now());
        long end = state.get("experience_since").getAsLong() + seed.get("duration").getAsLong();
        JsonObject o = new JsonObject();
        if (isVip(user) || end <= now()) return o;
        o.addProperty("price_off_duration_seconds", end);
        o.add("goods_item", product(seed.get("product_id").getAsString()));
        o.addProperty("user_group", "1");
        o.addProperty("darpu_range", "");
        return o;
    }

    /** The offer that asks a user leaving the VIP page unpaid to stay (PersuadeStayPopBean), once a day. */
    private JsonElement persuade(JsonObject user) throws BackendServer.ApiError {
        JsonObject seed = vip().getAsJsonObject("persuade").deepCopy();
        JsonObject state = server.state(user);
        String today = LocalDate.now().toString();
        boolean show = !isVip(user) && !today.equals(state.has("persuaded") ? state.get("persuaded").getAsString() : "");
        if (show) state.addProperty("persuaded", today);
        seed.addProperty("is_show", show ? 1 : 0);
        seed.add("good", product(seed.remove("product_id").getAsString()));
        return seed;
    }

    /** The user's K-coin recharges, newest first (RechargeKbRecordListBean), paged by p and n. */
    private JsonElement rechargeRecords(Map<String, String> params, JsonObject user) throws BackendServer.ApiError {
        JsonArray all = new JsonArray();
        int id = 0;
        for (JsonElement e : list(user, "kb_records")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("pay_amount").getAsLong() <= 0) continue;
            JsonObject item = BackendServer.object("id", ++id);
            item.add("title", r.get("title"));
            item.addProperty("desc", "+" + r.get("amount").getAsInt() + "K币  ¥" + r.get("pay_amount").getAsLong() / 100.0);
            item.add("created_at", r.get("created_at"));
            item.addProperty("status", 1);
            all.add(item);
        }
        int page = Math.max(1, BackendServer.intParam(params, "p", 1));
        int size = Math.max(1, BackendServer.intParam(params, "n", 10));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) list.add(all.get(i));
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    /**
     * The user's K-coin records, newest first (PlayDetailRedPackageBean): type 1 the coins got,
     * 2 the coins spent (as a positive amount), 3 the coins got for free (no money paid); paged.
     */
    private JsonElement kbRecords(Map<String, String> params, JsonObject user) throws BackendServer.ApiError {
        int type = BackendServer.intParam(params, "type", 1);
        JsonArray all = new JsonArray();
        for (JsonElement e : list(user, "kb_records")) {
            JsonObject r = e.getAsJsonObject();
            boolean got = r.get("amount").getAsInt() > 0;
            if (type == 1 && got || type == 3 && got && r.get("pay_amount").getAsLong() == 0) all.add(r);
            if (type != 2 || got) continue;
            // A spent record carries the coins spent; the app's spent list shows them with a minus.
            JsonObject spent = r.deepCopy();
            spent.addProperty("amount", -r.get("amount").getAsInt());
            all.add(spent);
        }
        JsonObject o = new JsonObject();
        o.add("items", BackendServer.page(all, params, 10));
        return o;
    }

    /** The dramas K-coins unlock automatically (AutoBuyRecordListBean: id, title, episodes, coins, switch). */
    private JsonElement autoBuyRecords(Map<String, String> params, JsonObject user) throws BackendServer.ApiError {
        JsonObject o = new JsonObject();
        o.add("list", BackendServer.page(list(user, "auto_buy"), params, 20));
        return o;
    }

    /** Turns a drama's K-coin auto-unlock on (status 1) or off (0). */
    private JsonElement autoBuySwitch(Map<String, String> params, JsonObject user) throws BackendServer.ApiError {
        int id = BackendServer.intParam(params, "theater_parent_id", 0);
        server.drama(id);
        for (JsonElement e : list(user, "auto_buy")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("id").getAsInt() != id) continue;
            r.addProperty("checked", BackendServer.intParam(params, "status", 0) == 1);
            return r;
        }
        throw new BackendServer.ApiError("not_found", "该剧没有自动购买记录");
    }

    /**
     * An episode unlocked with K-coins (the player's purchase): the coins are spent (the recharged
     * ones first), the spending is recorded, and an automatic unlock counts for the drama's
     * auto-buy record. Refused when the coins do not reach.
     */
    void spendKb(JsonObject user, JsonObject drama, int num, int cost, boolean auto) throws BackendServer.ApiError {
        int charge = user.get("charge_kb").getAsInt(), free = user.get("free_kb").getAsInt();
        if (charge + free < cost) throw new BackendServer.ApiError("kb_not_enough", "K币余额不足");
        int fromCharge = Math.min(charge, cost);
        user.addProperty("charge_kb", charge - fromCharge);
        user.addProperty("free_kb", free - (cost - fromCharge));
        addKbRecord(user, "解锁《" + drama.get("title").getAsString() + "》第" + num + "集", -cost, 0, "");
        if (!auto) return;
        int id = drama.get("id").getAsInt();
        JsonArray records = list(user, "auto_buy");
        for (JsonElement e : records) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("id").getAsInt() != id) continue;
            r.addProperty("num", r.get("num").getAsInt() + 1);
            r.addProperty("kb", r.get("kb").getAsInt() + cost);
            return;
        }
        JsonObject r = BackendServer.object("id", id);
        r.add("title", drama.get("title"));
        r.addProperty("num", 1);
        r.addProperty("kb", cost);
        r.addProperty("checked", true);
        records.add(r);
    }

    /**
     * The theater tab's VIP gift (VipGiftBean): a user who watched the seed's number of dramas
     * today (the watch history) and never received it gets its days of VIP.
     */
    private JsonElement giftReceive(JsonObject user) throws BackendServer.ApiError {
        JsonObject gift = vip().getAsJsonObject("gift");
        JsonObject state = server.state(user);
        if (state.has("gift_received")) throw new BackendServer.ApiError("received", "已领取过会员礼包");
        String today = LocalDate.now().toString();
        int watched = 0;
        for (JsonElement h : state.getAsJsonArray("history")) {
            if (h.getAsJsonObject().get("created_at").getAsString().startsWith(today)) watched++;
        }
        if (watched < gift.get("theaters").getAsInt()) throw new BackendServer.ApiError("not_done", "今日观看" + gift.get("theaters").getAsInt() + "部剧即可领取会员");
        int days = gift.get("days").getAsInt();
        state.addProperty("gift_received", now());
        long from = Math.max(now(), user.get("vip_expired_timestamp").getAsLong());
        user.addProperty("vip_status", 2);
        user.addProperty("vip_expired_timestamp", from + days * 86400L);
        JsonObject o = BackendServer.object("vip_days", days);
        o.add("expired_timestamp", user.get("vip_expired_timestamp"));
        return o;
    }

    /**
     * The VIP gift's rule (VipGiftsInfoBean: the seed's dramas within its watch minutes) and the user's
     * status: 2 received, 1 today's dramas watched (to receive), else 0.
     */
    private JsonElement giftInfo(JsonObject user) throws BackendServer.ApiError {
        JsonObject gift = vip().getAsJsonObject("gift");
        JsonObject state = server.state(user);
        String today = LocalDate.now().toString();
        int watched = 0;
        for (JsonElement h : state.getAsJsonArray("history")) {
            if (h.getAsJsonObject().get("created_at").getAsString().startsWith(today)) watched++;
        }
        JsonObject o = BackendServer.object("is_open", 1);
        o.add("theater_limit", gift.get("theaters"));
        o.addProperty("watch_duration_limit", gift.get("watch_minutes").getAsLong() * 60_000L);
        o.addProperty("status", state.has("gift_received") ? 2 : watched >= gift.get("theaters").getAsInt() ? 1 : 0);
        return o;
    }
}
