/*
 * Part of the stand-in for the app's backend (see BackendServer): the search endpoints. A keyword
 * matches a drama whose title or one of whose labels holds it, and a book whose title, author or
 * one of whose tags holds it (case does not matter). The hot words and the rank list of the search
 * home are BackendServer's own (v1/theater/hot_words, v1/rank/list).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class SearchApi implements BackendServer.Area {
    private static final int PAGE_SIZE = 10;
    private static final int SUGGESTIONS = 10;
    private static final int RECOMMENDED = 3;

    private final BackendServer backend;

    SearchApi(BackendServer backend) {
        this.backend = backend;
    }

    @Override
    public JsonElement route(String path, Map<String, String> params, JsonObject user) throws BackendServer.ApiError {
        switch (path) {
            case "v3/search/suggest":
                return suggest(keyword(params));
            case "v3/search":
                return search(keyword(params), params, user);
            default:
                return null;
        }
    }

    private static String keyword(Map<String, String> params) throws BackendServer.ApiError {
        String keyword = params.getOrDefault("keyword", "").trim();
        if (keyword.isEmpty()) throw new BackendServer.ApiError("param_error", "keyword is required");
        return keyword;
    }

    private static boolean holds(String text, String keyword) {
        return text.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
    }

    private static boolean anyHolds(JsonArray texts, String keyword) {
        for (JsonElement t : texts) {
            if (holds(t.getAsString(), keyword)) return true;
        }
        return false;
    }

    static boolean matches(JsonObject drama, String keyword) {
        return holds(drama.get("title").getAsString(), keyword) || anyHolds(drama.getAsJsonArray("labels"), keyword);
    }

    /** The titles and labels holding the keyword, from the hottest drama on ([{word}]). */
    private JsonElement suggest(String keyword) {
        Set<String> words = new LinkedHashSet<>();
        for (JsonObject d : backend.dramasByHot()) {
            if (holds(d.get("title").getAsString(), keyword)) words.add(d.get("title").getAsString());
            for (JsonElement l : d.getAsJsonArray("labels")) {
                if (holds(l.getAsString(), keyword)) words.add(l.getAsString());
            }
        }
        JsonArray list = new JsonArray();
        for (String w : words) {
            if (list.size() == SUGGESTIONS) break;
            list.add(BackendServer.object("word", w));
        }
        return list;
    }

    /**
     * One page of the dramas that match, by heat (a title equal to the keyword is the all-match
     * card); with the first page the hottest other dramas as recommendations, and the books.
     */
    private JsonElement search(String keyword, Map<String, String> params, JsonObject user) throws BackendServer.ApiError {
        JsonArray found = new JsonArray();
        List<JsonObject> others = new ArrayList<>();
        for (JsonObject d : backend.dramasByHot()) {
            if (matches(d, keyword)) found.add(result(d, keyword, user));
            else others.add(d);
        }
        boolean first = BackendServer.intParam(params, "page", 1) <= 1;
        JsonArray recommend = new JsonArray();
        if (first) {
            for (JsonObject d : others.subList(0, Math.min(RECOMMENDED, others.size()))) recommend.add(result(d, keyword, user));
        }
        JsonArray books = new JsonArray();
        if (first && backend.seed.has("books")) {
            for (JsonElement e : backend.seed.getAsJsonArray("books")) {
                JsonObject b = e.getAsJsonObject();
                if (holds(b.get("title").getAsString(), keyword) || holds(b.get("author").getAsString(), keyword)
                        || anyHolds(b.getAsJsonArray("tags"), keyword)) {
                    JsonObject book = b.deepCopy();
                    book.remove("tags");
                    books.add(book);
                }
            }
        }
        JsonObject o = new JsonObject();
        o.add("list", BackendServer.page(found, params, PAGE_SIZE));
        o.addProperty("total", found.size());
        o.add("recommend", recommend);
        o.add("books", books);
        return o;
    }

    /** A drama as a search answer shows it (SearchTheaterBean). */
    private JsonObject result(JsonObject d, String keyword, JsonObject user) throws BackendServer.ApiError {
        int id = d.get("id").getAsInt();
        JsonObject item = BackendServer.object("id", id);
        for (String k : new String[]{"title", "cover_url", "introduction"}) item.add(k, d.get(k));
        int hot = d.get("hot").getAsInt();
        item.addProperty("play_num", hot >= 10000 ? String.format(Locale.ROOT, "%.1f万", hot / 10000.0) : String.valueOf(hot));
        item.add("tags", d.get("labels"));
        JsonArray highLight = new JsonArray();
        highLight.add(keyword);
        item.add("high_light", highLight);
        item.addProperty("is_follow", user != null && BackendServer.indexOf(backend.state(user).getAsJsonArray("follows"), id) >= 0);
        item.addProperty("all_match", d.get("title").getAsString().equalsIgnoreCase(keyword));
        return item;
    }
}
