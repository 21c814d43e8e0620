/*
 * Stand-in for the backend's customer communication service (part of LocalBackend): it takes the
 * comments customers send from the app's Contact Us form and keeps them, per banner, in the order
 * they came. A comment without a name, email address, reason or text is refused.
 *
 *   POST /customer-communication/1/customer-comment/{banner}
 *       {"firstName","lastName","customerEmailAddress","reasonCode","comment","channel",
 *        "phone"?,"loyaltyCardIdentifier"?,"deviceInfo"?,"store"?}  ->  200 {"commentId"}
 */
package local.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class CustomerComments {

    static final String PATH = "/customer-communication/1/customer-comment/";

    private static final String[] REQUIRED = {"firstName", "lastName", "customerEmailAddress", "reasonCode", "comment"};

    /** The comments taken, each with its banner and id. */
    private final List<JsonObject> comments = new ArrayList<>();

    void register(LocalBackend backend) {
        backend.route("POST", PATH, this::post);
    }

    /** The comments taken for a banner, oldest first. */
    public synchronized List<JsonObject> of(String banner) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject comment : comments) {
            if (comment.get("banner").getAsString().equalsIgnoreCase(banner)) {
                found.add(comment);
            }
        }
        return found;
    }

    private synchronized LocalBackend.Reply post(LocalBackend.Request request) {
        List<String> segments = request.segmentsAfter(PATH);
        if (segments.size() != 1) {
            return LocalBackend.Reply.error(400, "BAD_PATH", "Expected the banner");
        }
        JsonObject comment = request.json();
        for (String field : REQUIRED) {
            JsonElement value = comment.get(field);
            if (value == null || value.isJsonNull() || value.getAsString().trim().isEmpty()) {
                return LocalBackend.Reply.error(400, "MISSING_FIELD", "The comment has no " + field);
            }
        }
        String id = String.format(Locale.US, "C%05d", comments.size() + 1);
        comment.addProperty("banner", segments.get(0));
        comment.addProperty("commentId", id);
        comments.add(comment);
        JsonObject body = new JsonObject();
        body.addProperty("commentId", id);
        return LocalBackend.Reply.json(200, body);
    }
}
