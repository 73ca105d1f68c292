/*
 * Part of the stand-in backend (see BackendServer): the endpoints of the find tab's feeds and of
 * the followed lists beyond the follow itself (v1/theater/doing_look_v2 and the collect tab's
 * list are BackendServer's own), the "my follows" page's unfollow. Follows are kept per user.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import backend.BackendServer.ApiError;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

final class FindApi implements BackendServer.Area {
    private final BackendServer server;

    FindApi(BackendServer server) {
        this.server = server;
    }

    @Override
    public JsonElement route(String path, Map<String, String> params, JsonObject user) throws ApiError {
        switch (path) {
            case "lordarix-theater/v2/theater_parent/v2/theater/recommend":
                return recommend(params, user);
            case "v1/theater/collect/delete_pre":
                return unfollow(user, BackendServer.intParam(params, "id", 0));
            case "v2/theater/collect/cancel":
                return cancelFollows(user, params);
            case "v1/theater_parent_set/list":
                return square(params);
            case "v1/theater_parent_set/user_detail":
                return collectionDetail(user, BackendServer.intParam(params, "id", 0));
            case "v1/theater_parent_set/doing_look":
                return followCollection(user, params);
            default:
                return null;
        }
    }

    /**
     * The recommended feed: the first episode of each drama by heat, paged (page, page_size), as
     * the app's protocol sends it: the JSON DES-encrypted under a new key, the key as the nonce.
     */
    private JsonElement recommend(Map<String, String> params, JsonObject user) throws ApiError {
        JsonArray all = new JsonArray();
        for (JsonObject d : server.dramasByHot()) all.add(server.feedItem(d, user));
        int page = Math.max(1, BackendServer.intParam(params, "page", 1));
        int size = Math.max(1, BackendServer.intParam(params, "page_size", 20));
        JsonObject feed = new JsonObject();
        feed.add("list", BackendServer.page(all, params, 20));
        feed.addProperty("is_end", page * size >= all.size());
        try {
            byte[] key = new byte[8];
            new SecureRandom().nextBytes(key);
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)));
            // Non-ASCII characters go as JSON escapes, so the text reads the same in any charset.
            StringBuilder json = new StringBuilder();
            for (char c : feed.toString().toCharArray()) {
                json.append(c < 128 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
            }
            JsonObject o = new JsonObject();
            o.addProperty("data", Base64.getEncoder().encodeToString(cipher.doFinal(json.toString().getBytes(StandardCharsets.US_ASCII))));
            o.addProperty("nonce", Base64.getEncoder().encodeToString(key));
            return o;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The square: the seed's collections, paged. */
    private JsonElement square(Map<String, String> params) throws ApiError {
        JsonArray all = server.seed.getAsJsonArray("collections");
        JsonArray list = new JsonArray();
        for (JsonElement c : BackendServer.page(all, params, 20)) {
            JsonObject item = c.getAsJsonObject().deepCopy();
            item.remove("dramas");
            list.add(item);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("total", all.size());
        return o;
    }

    private JsonObject collection(int id) throws ApiError {
        for (JsonElement c : server.seed.getAsJsonArray("collections")) {
            if (c.getAsJsonObject().get("id").getAsInt() == id) return c.getAsJsonObject();
        }
        throw new ApiError("not_found", "no such collection: " + id);
    }

    /** The user's followed collection ids. */
    private JsonArray followedCollections(JsonObject user) throws ApiError {
        JsonObject state = server.state(user);
        if (!state.has("collection_follows")) state.add("collection_follows", new JsonArray());
        return state.getAsJsonArray("collection_follows");
    }

    /** A collection's dramas (CollectionGroup) with whether the user follows it. */
    private JsonElement collectionDetail(JsonObject user, int id) throws ApiError {
        JsonObject c = collection(id);
        JsonArray list = new JsonArray();
        for (JsonElement dramaId : c.getAsJsonArray("dramas")) {
            JsonObject d = server.drama(dramaId.getAsInt());
            JsonObject item = BackendServer.object("theaterParentId", dramaId.getAsInt());
            item.add("imgUrl", d.get("cover_url"));
            item.add("title", d.get("title"));
            item.addProperty("numLabel", (d.get("is_over").getAsInt() == 2 ? "全" : "更新至") + d.get("episodes").getAsInt() + "集");
            item.add("introduction", d.get("introduction"));
            list.add(item);
        }
        JsonObject o = BackendServer.object("id", id);
        o.add("title", c.get("title"));
        o.addProperty("isCollection", followedCollections(user).contains(new JsonPrimitive(id)));
        o.add("list", list);
        return o;
    }

    /** Follows (action 1) or unfollows (action 2) a collection. */
    private JsonElement followCollection(JsonObject user, Map<String, String> params) throws ApiError {
        int id = BackendServer.intParam(params, "id", 0);
        collection(id);
        JsonArray follows = followedCollections(user);
        follows.remove(new JsonPrimitive(id));
        if (BackendServer.intParam(params, "action", 1) == 1) follows.add(id);
        return new JsonObject();
    }

    /** Deletes a follow of the collect tab's list (id: the followed drama); an id not followed is refused. */
    private JsonElement unfollow(JsonObject user, int id) throws ApiError {
        JsonArray follows = server.state(user).getAsJsonArray("follows");
        int at = BackendServer.indexOf(follows, id);
        if (at < 0) throw new ApiError("not_found", "not followed: " + id);
        follows.remove(at);
        return new JsonObject();
    }

    /**
     * Unfollows the dramas of the "my follows" page: all of them with is_all, else the ids of
     * id_list (or ids), a list of numbers; an id not followed is refused (not_found).
     */
    private JsonElement cancelFollows(JsonObject user, Map<String, String> params) throws ApiError {
        if (Boolean.parseBoolean(params.getOrDefault("is_all", "false"))) {
            server.state(user).add("follows", new JsonArray());
            return new JsonObject();
        }
        String ids = params.getOrDefault("id_list", params.getOrDefault("ids", ""));
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\d+").matcher(ids);
        boolean any = false;
        while (m.find()) {
            unfollow(user, Integer.parseInt(m.group()));
            any = true;
        }
        if (!any) throw new ApiError("param_error", "no ids");
        return new JsonObject();
    }
}
