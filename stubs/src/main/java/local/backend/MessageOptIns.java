/*
 * Stand-in for the backend's mobile communications service (part of LocalBackend): the text
 * message opt-ins of each phone number, per banner and trigger type, as the customer last set
 * them; and the emails the app asked it to send, kept in a list instead of being mailed.
 *
 *   POST /mobilecommunications/api/v1/optinstatus/{banner}  {"phoneNumber","triggerType"}
 *        -> {"phoneNumber","customerOptedIn"}
 *   POST /mobilecommunications/api/v1/optin/{banner}        {"phoneNumber","optIn","triggerType"}
 *   POST /mobilecommunications/api/v1/alert/{banner}        the email request, kept
 */
package local.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MessageOptIns {

    static final String PATH = "/mobilecommunications/api/v1/";

    private final Map<String, Boolean> optIns = new HashMap<>();
    private final List<JsonObject> emails = new ArrayList<>();

    void register(LocalBackend backend) {
        backend.route("POST", PATH + "optinstatus/", this::status);
        backend.route("POST", PATH + "optin/", this::optIn);
        backend.route("POST", PATH + "alert/", this::alert);
    }

    /** Whether the phone number is opted in for the banner and trigger (false until it opts in). */
    public synchronized boolean isOptedIn(String banner, String phoneNumber, String triggerType) {
        return optIns.getOrDefault(key(banner, phoneNumber, triggerType), false);
    }

    /** The email requests received so far. */
    public synchronized List<JsonObject> emails() {
        return new ArrayList<>(emails);
    }

    private static String key(String banner, String phoneNumber, String triggerType) {
        return banner + "|" + phoneNumber + "|" + triggerType;
    }

    private static String banner(LocalBackend.Request request, String route) {
        List<String> segments = request.segmentsAfter(PATH + route);
        return segments.size() == 1 ? segments.get(0) : null;
    }

    private static String text(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : null;
    }

    private LocalBackend.Reply status(LocalBackend.Request request) {
        String banner = banner(request, "optinstatus/");
        JsonObject body = request.json();
        String phoneNumber = text(body, "phoneNumber");
        if (banner == null || phoneNumber == null || phoneNumber.isEmpty()) {
            return LocalBackend.Reply.error(400, "PHONE_REQUIRED", "A phone number is required");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("phoneNumber", phoneNumber);
        reply.addProperty("customerOptedIn", isOptedIn(banner, phoneNumber, text(body, "triggerType")));
        return LocalBackend.Reply.json(200, reply);
    }

    private LocalBackend.Reply optIn(LocalBackend.Request request) {
        String banner = banner(request, "optin/");
        JsonObject body = request.json();
        String phoneNumber = text(body, "phoneNumber");
        if (banner == null || phoneNumber == null || phoneNumber.isEmpty() || !body.has("optIn")) {
            return LocalBackend.Reply.error(400, "PHONE_REQUIRED", "A phone number and a choice are required");
        }
        synchronized (this) {
            optIns.put(key(banner, phoneNumber, text(body, "triggerType")), body.get("optIn").getAsBoolean());
        }
        return LocalBackend.Reply.empty(200);
    }

    private LocalBackend.Reply alert(LocalBackend.Request request) {
        if (banner(request, "alert/") == null) {
            return LocalBackend.Reply.error(400, "BANNER_REQUIRED", "banner is required");
        }
        synchronized (this) {
            emails.add(request.json());
        }
        return LocalBackend.Reply.empty(200);
    }
}
