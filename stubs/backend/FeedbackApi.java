/*
 * Part of the stand-in backend (see BackendServer): help and feedback. The questions and the
 * feedback categories come from the seed; each feedback and the images uploaded for it are kept
 * per user. An image is uploaded to the address that signed_url hands out (one use each).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.BackendServer.ApiError;

import java.util.Map;

final class FeedbackApi implements BackendServer.Area {
    private static final String UPLOAD_PATH = "lordarix-activity/feedback/upload/";
    private final BackendServer server;

    FeedbackApi(BackendServer server) {
        this.server = server;
    }

    @Override
    public JsonElement route(String path, Map<String, String> params, JsonObject user) throws ApiError {
        if (path.startsWith(UPLOAD_PATH)) return upload(user, path.substring(UPLOAD_PATH.length()));
        switch (path) {
            case "lordarix-activity/feedback/faq/list":
                return faq(params);
            case "v1/feedback/tags":
                return server.seed.getAsJsonObject("feedback").get("tags");
            case "lordarix-activity/feedback/signed_url":
                return signedUrl(user);
            case "lordarix-activity/feedback/create":
                return create(user, params);
            default:
                return null;
        }
    }

    /** The questions by their sort order, paged (IssueListBean). */
    private JsonElement faq(Map<String, String> params) throws ApiError {
        JsonArray all = server.seed.getAsJsonObject("feedback").getAsJsonArray("faq");
        int size = Math.max(1, BackendServer.intParam(params, "page_size", 10));
        JsonObject o = BackendServer.object("page", Math.max(1, BackendServer.intParam(params, "page", 1)));
        o.addProperty("page_size", size);
        o.addProperty("total", all.size());
        o.addProperty("total_pages", (all.size() + size - 1) / size);
        o.add("items", BackendServer.page(all, params, size));
        return o;
    }

    private JsonArray list(JsonObject user, String key) throws ApiError {
        JsonObject state = server.state(user);
        if (!state.has(key)) state.add(key, new JsonArray());
        return state.getAsJsonArray(key);
    }

    /** A new upload address for one image (SignUrlBean). */
    private JsonElement signedUrl(JsonObject user) throws ApiError {
        JsonArray slots = list(user, "feedback_slots");
        String name = BackendServer.requireUser(user).get("user_id").getAsString() + "-" + (slots.size() + 1) + ".jpg";
        slots.add(name);
        return BackendServer.object("url", server.baseUrl() + UPLOAD_PATH + name);
    }

    /** An image sent to its upload address: kept, and answered with where it can be read. */
    private JsonElement upload(JsonObject user, String name) throws ApiError {
        JsonArray slots = list(user, "feedback_slots");
        int at = -1;
        for (int i = 0; i < slots.size(); i++) if (slots.get(i).getAsString().equals(name)) at = i;
        if (at < 0) throw new ApiError("not_found", "upload address expired");
        slots.remove(at);
        String url = server.seed.get("media_host").getAsString() + "feedback/" + name;
        list(user, "feedback_images").add(url);
        return BackendServer.object("url", url);
    }

    /** Keeps a feedback (category, content, contact, images); one without content is refused. */
    private JsonElement create(JsonObject user, Map<String, String> params) throws ApiError {
        String content = params.getOrDefault("content", "").trim();
        if (content.isEmpty()) throw new ApiError("param_error", "请输入反馈内容");
        String images = params.getOrDefault("images", "");
        JsonArray imageList = new JsonArray();
        for (String url : images.split(",")) {
            if (url.isEmpty()) continue;
            if (!list(user, "feedback_images").contains(new com.google.gson.JsonPrimitive(url))) throw new ApiError("param_error", "image not uploaded: " + url);
            imageList.add(url);
        }
        if (imageList.size() > 3) throw new ApiError("param_error", "最多上传3张图片");
        JsonObject feedback = BackendServer.object("id", list(user, "feedbacks").size() + 1);
        feedback.addProperty("category", params.getOrDefault("category", ""));
        feedback.addProperty("content", content);
        feedback.addProperty("contact", params.getOrDefault("contact", ""));
        feedback.add("images", imageList);
        list(user, "feedbacks").add(feedback);
        return feedback;
    }
}
