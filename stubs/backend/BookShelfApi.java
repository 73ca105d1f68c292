/*
 * Part of the stand-in backend (see BackendServer): the followed books (the collect tab's and
 * "my follows" page's book shelf). A user's shelf starts from the seed's book_shelf (ids of the
 * seed's books) and is kept per user.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.BackendServer.ApiError;

import java.util.Map;

final class BookShelfApi implements BackendServer.Area {
    private final BackendServer server;

    BookShelfApi(BackendServer server) {
        this.server = server;
    }

    @Override
    public JsonElement route(String path, Map<String, String> params, JsonObject user) throws ApiError {
        switch (path) {
            case "cloud/v1/theater/collect/book_list": {
                JsonArray shelf = shelf(user);
                JsonArray list = new JsonArray();
                for (JsonElement id : BackendServer.page(shelf, params, 18)) list.add(book(id.getAsString()));
                JsonObject o = new JsonObject();
                o.addProperty("total", shelf.size());
                o.add("list", list);
                return o;
            }
            case "cloud/v1/theater/collect/book_del":
                return delete(user, params.getOrDefault("ids", ""));
            default:
                return null;
        }
    }

    private JsonArray shelf(JsonObject user) throws ApiError {
        JsonObject state = server.state(user);
        if (!state.has("book_shelf")) state.add("book_shelf", server.seed.getAsJsonArray("book_shelf").deepCopy());
        return state.getAsJsonArray("book_shelf");
    }

    /** A shelf row {id, title, cover, author} of a seed book. */
    private JsonObject book(String id) throws ApiError {
        for (JsonElement b : server.seed.getAsJsonArray("books")) {
            JsonObject book = b.getAsJsonObject();
            if (!book.get("id").getAsString().equals(id)) continue;
            JsonObject row = BackendServer.object("id", id);
            row.add("title", book.get("title"));
            row.add("cover", book.get("cover_url"));
            row.add("author", book.get("author"));
            return row;
        }
        throw new ApiError("not_found", "no such book: " + id);
    }

    /** Removes the comma-separated ids from the shelf; an id not on it is refused (not_found). */
    private JsonElement delete(JsonObject user, String ids) throws ApiError {
        JsonArray shelf = shelf(user);
        if (ids.isEmpty()) throw new ApiError("param_error", "no ids");
        for (String id : ids.split(",")) {
            JsonElement at = null;
            for (JsonElement e : shelf) if (e.getAsString().equals(id.trim())) at = e;
            if (at == null) throw new ApiError("not_found", "not on the shelf: " + id);
            shelf.remove(at);
        }
        return new JsonObject();
    }
}
