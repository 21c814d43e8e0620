/*
 * Stand-in for the arrival platform that the arrival SDK (com.elvetro.sdk) reports to (part of
 * LocalBackend; the SDK is pointed at it by its endpoint setting, the "elvetro.environment.base_url"
 * system property). It keeps each tracking identifier's open trips: a trip to a site (a store of
 * stores.tsv, named by its division and store numbers) starts with the trip's token and ends when
 * stopped or cancelled; it keeps the location fixes each notify reports; every notify answers the
 * open trips with their sites' places and the update strategy the device reports by (closely,
 * continuous fixes, while trips are open; significant moves otherwise).
 *
 *   POST /ad/2017-05-31/notify  {"tid","start_track":{"destinations":[{"site_csin","track_token",..}]},
 *        "stop_track","cancel_track","stop_track_all","cancel_track_all","locations",..}
 *        -> {"tid","destinations":[{"site_csin","geo":{"lat","lng"},"inner_radius","valid",
 *        "track_tokens":[{"dest_id","track_token"}]}],"update_strategy":{"mode","delay","distance"}};
 *        a site it doesn't hold is answered not valid
 *   POST /ad/2017-05-31/tell    the SDK's events, kept -> 200
 */
package local.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Arrivals {

    static final String NOTIFY_PATH = "/ad/2017-05-31/notify";
    static final String TELL_PATH = "/ad/2017-05-31/tell";

    /** The radius around a site within which a customer has arrived, in metres. */
    private static final double INNER_RADIUS_METRES = 150;

    /** How often and how far apart the device reports while on a trip, and otherwise (seconds, metres). */
    private static final int CONTINUOUS_DELAY_SECONDS = 30;
    private static final int CONTINUOUS_DISTANCE_METRES = 100;
    private static final int SIGNIFICANT_DELAY_SECONDS = 900;
    private static final int SIGNIFICANT_DISTANCE_METRES = 1000;

    /** The sites: division and store number -> the store. */
    private final Map<String, Stores.Store> sites = new HashMap<>();
    /** Each tracking identifier's open trips: site -> track token. */
    private final Map<String, Map<String, String>> trips = new HashMap<>();
    /** Each tracking identifier's reported location fixes, oldest first. */
    private final Map<String, List<JsonObject>> locations = new HashMap<>();
    private final List<JsonObject> events = new ArrayList<>();

    Arrivals(Stores stores) {
        for (Stores.Store store : stores.stores) {
            sites.put(store.division + store.number, store);
        }
    }

    void register(LocalBackend backend) {
        backend.route("POST", NOTIFY_PATH, this::notifyTrips);
        backend.route("POST", TELL_PATH, this::tell);
    }

    /** The open trips of a tracking identifier: site -> track token. */
    public synchronized Map<String, String> openTrips(String trackingIdentifier) {
        Map<String, String> open = trips.get(trackingIdentifier);
        return open == null ? new LinkedHashMap<>() : new LinkedHashMap<>(open);
    }

    /** The location fixes reported for a tracking identifier, oldest first. */
    public synchronized List<JsonObject> locations(String trackingIdentifier) {
        return new ArrayList<>(locations.getOrDefault(trackingIdentifier, new ArrayList<>()));
    }

    private synchronized LocalBackend.Reply notifyTrips(LocalBackend.Request request) {
        JsonObject report = request.json();
        String tid = report.has("tid") && !report.get("tid").isJsonNull() ? report.get("tid").getAsString() : "";
        Map<String, String> open = trips.computeIfAbsent(tid, k -> new LinkedHashMap<>());
        if (has(report, "locations")) {
            for (JsonElement fix : report.getAsJsonArray("locations")) {
                locations.computeIfAbsent(tid, k -> new ArrayList<>()).add(fix.getAsJsonObject());
            }
        }
        if (has(report, "stop_track_all") || has(report, "cancel_track_all")) {
            open.clear();
        }
        for (String ended : new String[] {"stop_track", "cancel_track"}) {
            for (JsonObject destination : destinations(report, ended)) {
                open.remove(destination.get("site_csin").getAsString());
            }
        }
        for (JsonObject destination : destinations(report, "start_track")) {
            open.put(destination.get("site_csin").getAsString(), destination.has("track_token")
                    ? destination.get("track_token").getAsString() : "");
        }
        JsonArray answered = new JsonArray();
        for (Map.Entry<String, String> trip : open.entrySet()) {
            Stores.Store store = sites.get(trip.getKey());
            JsonObject location = new JsonObject();
            location.addProperty("site_csin", trip.getKey());
            location.addProperty("valid", store != null);
            if (store != null) {
                JsonObject geo = new JsonObject();
                geo.addProperty("lat", store.latitude);
                geo.addProperty("lng", store.longitude);
                location.add("geo", geo);
                location.addProperty("inner_radius", INNER_RADIUS_METRES);
            }
            JsonObject token = new JsonObject();
            token.addProperty("dest_id", trip.getKey());
            token.addProperty("track_token", trip.getValue());
            JsonArray tokens = new JsonArray();
            tokens.add(token);
            location.add("track_tokens", tokens);
            answered.add(location);
        }
        JsonObject body = new JsonObject();
        body.addProperty("tid", tid);
        body.add("destinations", answered);
        JsonObject strategy = new JsonObject();
        strategy.addProperty("mode", open.isEmpty() ? "significant" : "continuous");
        strategy.addProperty("delay", open.isEmpty() ? SIGNIFICANT_DELAY_SECONDS : CONTINUOUS_DELAY_SECONDS);
        strategy.addProperty("distance", open.isEmpty() ? SIGNIFICANT_DISTANCE_METRES : CONTINUOUS_DISTANCE_METRES);
        body.add("update_strategy", strategy);
        return LocalBackend.Reply.json(200, body);
    }

    private synchronized LocalBackend.Reply tell(LocalBackend.Request request) {
        events.add(request.json());
        return LocalBackend.Reply.json(200, new JsonObject());
    }

    private static boolean has(JsonObject report, String name) {
        return report.has(name) && !report.get(name).isJsonNull();
    }

    private static List<JsonObject> destinations(JsonObject report, String name) {
        List<JsonObject> found = new ArrayList<>();
        if (has(report, name) && report.get(name).isJsonObject()
                && report.getAsJsonObject(name).has("destinations")) {
            for (JsonElement destination : report.getAsJsonObject(name).getAsJsonArray("destinations")) {
                found.add(destination.getAsJsonObject());
            }
        }
        return found;
    }
}
