/*
 * Stand-in for the backend's product search categories service (part of LocalBackend): the
 * departments each store sorts its products into, and which of them the search screen shows
 * first. It starts from search_categories.tsv beside it (per division and store); a store it
 * holds nothing for has none.
 *
 *   GET /mobileproduct/api/v1/searchcategories/{banner}/{division}/{store}
 *       {"primaryCategories":[{"name","id","imageUrl"}...],"allCategories":[...]}
 */
package local.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SearchCategories {

    static final String PATH = "/mobileproduct/api/v1/searchcategories/";

    /** One category of a store. */
    static final class Category {
        final String id;
        final String name;
        final String imageUrl;
        final boolean primary;

        Category(String id, String name, String imageUrl, boolean primary) {
            this.id = id;
            this.name = name;
            this.imageUrl = imageUrl;
            this.primary = primary;
        }
    }

    /** The categories of each store ("division/store"), in the order the store lists them. */
    private final Map<String, List<Category>> categories = new LinkedHashMap<>();

    SearchCategories() {
        try (InputStream in = SearchCategories.class.getResourceAsStream("search_categories.tsv")) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] fields = line.split("\t", -1);
                add(fields[0], fields[1], new Category(fields[2], fields[3], fields[4], Boolean.parseBoolean(fields[5])));
            }
        } catch (IOException e) {
            throw new IllegalStateException("search_categories.tsv unreadable", e);
        }
    }

    void register(LocalBackend backend) {
        backend.route("GET", PATH, this::get);
    }

    /** Adds a category to a store's list. */
    synchronized void add(String division, String store, Category category) {
        categories.computeIfAbsent(division + "/" + store, key -> new ArrayList<>()).add(category);
    }

    private synchronized LocalBackend.Reply get(LocalBackend.Request request) {
        List<String> segments = request.segmentsAfter(PATH);
        if (segments.size() != 3) {
            return LocalBackend.Reply.error(400, "BAD_PATH", "Expected banner, division and store");
        }
        List<Category> storeCategories = categories.get(segments.get(1) + "/" + segments.get(2));
        if (storeCategories == null) {
            return LocalBackend.Reply.error(404, "NO_CATEGORIES", "No categories for this store");
        }
        JsonArray primary = new JsonArray();
        JsonArray all = new JsonArray();
        for (Category category : storeCategories) {
            JsonObject json = new JsonObject();
            json.addProperty("name", category.name);
            json.addProperty("id", category.id);
            json.addProperty("imageUrl", category.imageUrl);
            all.add(json);
            if (category.primary) {
                primary.add(json);
            }
        }
        JsonObject body = new JsonObject();
        body.add("primaryCategories", primary);
        body.add("allCategories", all);
        return LocalBackend.Reply.json(200, body);
    }
}
