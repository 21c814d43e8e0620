/*
 * Stand-in for the backend's usage analytics (clickstream) collector (part of LocalBackend): the
 * actions the app posts are kept in memory, in order, instead of being reported anywhere.
 *
 *   POST /clickstream/v1/actions  {"actions":[...]} (the app's batches), an array or one action
 */
package local.backend;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

public final class Clickstream {

    static final String PATH = "/clickstream/v1/actions";

    private final List<JsonElement> actions = new ArrayList<>();

    void register(LocalBackend backend) {
        backend.route("POST", PATH, this::post);
    }

    /** The actions received so far. */
    public synchronized List<JsonElement> actions() {
        return new ArrayList<>(actions);
    }

    private LocalBackend.Reply post(LocalBackend.Request request) {
        if (request.body == null || request.body.trim().isEmpty()) {
            return LocalBackend.Reply.error(400, "EMPTY", "No actions");
        }
        JsonElement body = LocalBackend.GSON.fromJson(request.body, JsonElement.class);
        synchronized (this) {
            if (body.isJsonObject() && body.getAsJsonObject().has("actions")) {
                body = body.getAsJsonObject().get("actions");
            }
            if (body.isJsonArray()) {
                for (JsonElement action : body.getAsJsonArray()) {
                    actions.add(action);
                }
            } else {
                actions.add(body);
            }
        }
        return LocalBackend.Reply.empty(200);
    }
}
