/*
 * Stand-in for the backend's bootstrap feature service (part of LocalBackend): which app features
 * are on, per banner and optionally per store. It starts from features.tsv beside it (a line with
 * a fourth field holds that store's value); PUT changes a feature, and every later GET reports the
 * change.
 *
 *   GET /mobile/features?banner=b[&division=d&store=s]  the features ({"features":[...],
 *                                                       "isSupportedVersion":...})
 *   PUT /mobile/features/{featureId}?banner=b[&division=d&store=s]  body {"enabled":..,"value":..}
 */
package local.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BootstrapFeatures {

    static final String PATH = "/mobile/features";

    /** One feature as the service reports it. */
    static final class Feature {
        final boolean enabled;
        final String value;

        Feature(boolean enabled, String value) {
            this.enabled = enabled;
            this.value = value;
        }
    }

    private final Map<String, Feature> defaults = new LinkedHashMap<>();
    /** Changes per banner ("b") or per store ("b/d/s"), over the defaults. */
    private final Map<String, Map<String, Feature>> changes = new HashMap<>();
    private final Map<String, Boolean> supportedVersion = new HashMap<>();

    BootstrapFeatures() {
        try (InputStream in = BootstrapFeatures.class.getResourceAsStream("features.tsv")) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] fields = line.split("\t", -1);
                Feature feature = new Feature(Boolean.parseBoolean(fields[1]),
                        fields.length > 2 && !fields[2].isEmpty() ? fields[2] : null);
                if (fields.length > 3 && !fields[3].isEmpty()) {
                    changes.computeIfAbsent(fields[3], k -> new HashMap<>()).put(fields[0], feature);
                } else {
                    defaults.put(fields[0], feature);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("features.tsv unreadable", e);
        }
    }

    void register(LocalBackend backend) {
        backend.route("GET", PATH, this::get);
        backend.route("PUT", PATH + "/", this::put);
    }

    /** Turns a feature on or off for a banner (store key null) or one store of it. */
    public synchronized void set(String banner, String storeKey, String featureId, boolean enabled,
            String value) {
        String key = storeKey == null ? banner : banner + "/" + storeKey;
        changes.computeIfAbsent(key, k -> new HashMap<>()).put(featureId, new Feature(enabled, value));
    }

    /** Whether the banner's app version is still supported (an unsupported one must update). */
    public synchronized void setSupportedVersion(String banner, boolean supported) {
        supportedVersion.put(banner, supported);
    }

    /** The features as a banner (and store, when both division and store are given) sees them. */
    public synchronized Map<String, Feature> featuresFor(String banner, String division, String store) {
        Map<String, Feature> features = new LinkedHashMap<>(defaults);
        Map<String, Feature> bannerChanges = changes.get(banner);
        if (bannerChanges != null) {
            features.putAll(bannerChanges);
        }
        if (division != null && store != null) {
            Map<String, Feature> storeChanges = changes.get(banner + "/" + division + "/" + store);
            if (storeChanges != null) {
                features.putAll(storeChanges);
            }
        }
        return features;
    }

    private LocalBackend.Reply get(LocalBackend.Request request) {
        if (!PATH.equals(request.path)) {
            return LocalBackend.Reply.error(404, "NOT_FOUND", "No service at " + request.path);
        }
        String token = request.header("X-ApplicationAuthorizationToken");
        if (token == null || token.isEmpty()) {
            return LocalBackend.Reply.error(401, "UNAUTHORIZED", "Application token missing");
        }
        String banner = request.query.get("banner");
        if (banner == null || banner.isEmpty()) {
            return LocalBackend.Reply.error(400, "BANNER_REQUIRED", "banner is required");
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Feature> entry : featuresFor(banner, request.query.get("division"),
                request.query.get("store")).entrySet()) {
            JsonObject feature = new JsonObject();
            feature.addProperty("featureId", entry.getKey());
            feature.addProperty("enabled", entry.getValue().enabled);
            feature.addProperty("value", entry.getValue().value);
            list.add(feature);
        }
        JsonObject body = new JsonObject();
        body.add("features", list);
        synchronized (this) {
            body.addProperty("isSupportedVersion", supportedVersion.getOrDefault(banner, true));
        }
        return LocalBackend.Reply.json(200, body);
    }

    private LocalBackend.Reply put(LocalBackend.Request request) {
        List<String> segments = request.segmentsAfter(PATH);
        String banner = request.query.get("banner");
        if (segments.size() != 1 || banner == null || banner.isEmpty()) {
            return LocalBackend.Reply.error(400, "BAD_REQUEST", "PUT /mobile/features/{featureId}?banner=");
        }
        JsonObject body = request.json();
        String division = request.query.get("division");
        String store = request.query.get("store");
        set(banner, division != null && store != null ? division + "/" + store : null, segments.get(0),
                body.has("enabled") && body.get("enabled").getAsBoolean(),
                body.has("value") && !body.get("value").isJsonNull() ? body.get("value").getAsString() : null);
        return LocalBackend.Reply.empty(204);
    }
}
