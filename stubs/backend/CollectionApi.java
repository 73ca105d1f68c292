/*
 * Part of the stand-in backend (see BackendServer): the collection feed's endpoints. A collection
 * (seed "collections") lists dramas; its detail gives each drama's first episode as a feed clip
 * with the user's like, and the id of the next collection (0 after the last). Following a
 * collection and counting shares are kept per user. The VIP order of a locked drama (plain or
 * sign order) is created unpaid; only a test, through the user's state, marks one paid.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import backend.BackendServer.ApiError;

import java.util.Map;

final class CollectionApi implements BackendServer.Area {
    private final BackendServer server;
    private int nextOrder = 1;

    CollectionApi(BackendServer server) {
        this.server = server;
    }

    @Override
    public JsonElement route(String path, Map<String, String> params, JsonObject user) throws ApiError {
        switch (path) {
            case "v1/theater_parent_set/detail":
                return detail(BackendServer.intParam(params, "id", 0), user);
            case "v1/theater_parent_set/doing_look": {
                int id = collection(BackendServer.intParam(params, "id", 0)).get("id").getAsInt();
                JsonArray followed = list(user, "collections");
                followed.remove(new JsonPrimitive(id));
                if (BackendServer.intParam(params, "action", 1) == 1) followed.add(id);
                return new JsonObject();
            }
            case "v1/theater/share": {
                JsonObject shares = server.state(user).has("shares") ? server.state(user).getAsJsonObject("shares") : new JsonObject();
                server.state(user).add("shares", shares);
                String id = String.valueOf(BackendServer.intParam(params, "id", 0));
                shares.addProperty(id, (shares.has(id) ? shares.get(id).getAsInt() : 0) + 1);
                return new JsonObject();
            }
            case "v1/vip/pay":
            case "v1/vip/sign_pay":
                return order(user, params, path.endsWith("sign_pay"));
            case "v1/vip/order/buy_status": {
                JsonObject o = find(user, params.get("order_id"));
                JsonObject status = BackendServer.object("order_id", o.get("order_id").getAsString());
                status.addProperty("is_success", o.get("paid").getAsBoolean());
                status.addProperty("pay_status_desc", o.get("paid").getAsBoolean() ? "支付成功" : "待支付");
                return status;
            }
            default:
                return null;
        }
    }

    private JsonObject collection(int id) throws ApiError {
        for (JsonElement c : server.seed.getAsJsonArray("collections")) {
            if (c.getAsJsonObject().get("id").getAsInt() == id) return c.getAsJsonObject();
        }
        throw new ApiError("not_found", "no such collection: " + id);
    }

    /** The collection's clips (RecommendVideoBigBean), is_set_collect 1 when the user follows it. */
    private JsonElement detail(int id, JsonObject user) throws ApiError {
        JsonObject c = collection(id);
        JsonArray all = server.seed.getAsJsonArray("collections");
        JsonArray likes = server.state(user).has("likes") ? server.state(user).getAsJsonArray("likes") : new JsonArray();
        JsonArray list = new JsonArray();
        for (JsonElement d : c.getAsJsonArray("drama_ids")) {
            JsonObject item = server.feedItem(server.drama(d.getAsInt()), user);
            boolean liked = BackendServer.indexOf(likes, d.getAsInt()) >= 0;
            item.addProperty("is_like", liked);
            item.addProperty("like_num", liked ? 1 : 0);
            item.addProperty("is_vip_theater", c.getAsJsonArray("vip_drama_ids").contains(d));
            list.add(item);
        }
        int at = 0;
        while (all.get(at) != c) at++;
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("next_id", at + 1 < all.size() ? all.get(at + 1).getAsJsonObject().get("id").getAsInt() : 0);
        o.addProperty("is_set_collect", list(user, "collections").contains(new JsonPrimitive(id)) ? 1 : 2);
        return o;
    }

    /** An unpaid VIP order (VipPayBean) for one of the seed's VIP goods; pay_way 1 WeChat, 2 Alipay. */
    private synchronized JsonElement order(JsonObject user, Map<String, String> params, boolean sign) throws ApiError {
        String product = params.getOrDefault("product_id", "");
        int payWay = BackendServer.intParam(params, "pay_way", 1);
        boolean known = false;
        for (JsonElement g : server.seed.getAsJsonArray("vip_goods")) known |= g.getAsJsonObject().get("product_id").getAsString().equals(product);
        if (!known) throw new ApiError("param_error", "no such product: " + product);
        if (payWay != 1 && payWay != 2) throw new ApiError("param_error", "no such pay way: " + payWay);
        JsonObject o = BackendServer.object("order_id", (sign ? "S" : "V") + nextOrder++);
        o.addProperty("product_id", product);
        o.addProperty("paid", false);
        list(user, "vip_orders").add(o);
        JsonObject pay = BackendServer.object("order_id", o.get("order_id").getAsString());
        pay.addProperty("pay_way", payWay);
        if (payWay == 2) {
            pay.addProperty("ali_pay_param", "app_id=stand-in&out_trade_no=" + o.get("order_id").getAsString());
        } else {
            JsonObject wx = BackendServer.object("prepayid", o.get("order_id").getAsString());
            wx.addProperty("appid", "stand-in");
            pay.add("wx_pay_param", wx);
        }
        return pay;
    }

    private JsonObject find(JsonObject user, String orderId) throws ApiError {
        for (JsonElement e : list(user, "vip_orders")) {
            if (e.getAsJsonObject().get("order_id").getAsString().equals(orderId)) return e.getAsJsonObject();
        }
        throw new ApiError("not_found", "no such order: " + orderId);
    }

    private JsonArray list(JsonObject user, String key) throws ApiError {
        JsonObject state = server.state(user);
        if (!state.has(key)) state.add(key, new JsonArray());
        return state.getAsJsonArray(key);
    }
}
