/*
 * Part of the stand-in backend (see BackendServer): the app update - the version checks against the
 * seed's app_release, the rejection of an offered release, and the release's APK under /download/
 * (a small file of the release's apk_size bytes, made here; no real APK).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

final class UpgradeApi implements BackendServer.Area, HttpHandler {
    private final BackendServer server;

    UpgradeApi(BackendServer server) {
        this.server = server;
    }

    @Override
    public JsonElement route(String path, Map<String, String> params, JsonObject user) throws BackendServer.ApiError {
        JsonObject release = server.seed.getAsJsonObject("app_release");
        switch (path) {
            case "v1/app/check_version":
                // Asked from the settings: any newer release is offered.
                return info(release, newer(release));
            case "v2/app/version": {
                // Asked at start: a forced release always, an optional one when the seed prompts at
                // start and the user has not rejected it.
                boolean rejected = server.state(user).has("rejected_versions")
                        && server.state(user).getAsJsonArray("rejected_versions").contains(release.get("id"));
                boolean prompt = release.get("force").getAsBoolean()
                        || release.get("prompt_on_start").getAsBoolean() && !rejected;
                return info(release, newer(release) && prompt);
            }
            case "v1/app/reject_version": {
                JsonObject state = server.state(user);
                if (!state.has("rejected_versions")) state.add("rejected_versions", new JsonArray());
                state.getAsJsonArray("rejected_versions").add(BackendServer.intParam(params, "id", 0));
                return BackendServer.object("rejected", 1);
            }
            default:
                return null;
        }
    }

    /** Whether the release is newer than the version the app reported (any release is, before a report). */
    private boolean newer(JsonObject release) {
        String[] a = release.get("version").getAsString().split("\\.");
        String[] b = server.appVersion.isEmpty() ? new String[0] : server.appVersion.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : -1;
            if (x != y) return x > y;
        }
        return false;
    }

    private JsonObject info(JsonObject release, boolean show) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "title", "desc", "force", "version"}) o.add(k, release.get(k));
        o.addProperty("show", show);
        o.addProperty("download", server.baseUrl() + "download/duanju-" + release.get("version").getAsString() + ".apk");
        return o;
    }

    /** The APK of the seed's release: apk_size bytes; another name is not found. */
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        JsonObject release = server.seed.getAsJsonObject("app_release");
        String name = "/download/duanju-" + release.get("version").getAsString() + ".apk";
        if (!exchange.getRequestURI().getPath().equals(name)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] apk = new byte[release.get("apk_size").getAsInt()];
        for (int i = 0; i < apk.length; i++) apk[i] = (byte) (i * 31 + 7);
        System.arraycopy(new byte[]{'P', 'K', 3, 4}, 0, apk, 0, 4);
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(200, apk.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(apk);
        }
    }
}
