/*
 * Stand-in for the recipes service (recipes.provider.data.api.RecipesService): the recipes it holds
 * (read from local/backend/recipes.json, the same for every banner), each with its ingredients'
 * products and its directions, and each customer's saved (favorite) recipes, which it keeps.
 * A customer is named by the request's Authorization header (the account of a bearer token the
 * token service issued); saving needs one.
 *
 *   GET    /mobilerecipes/api/v1/recipes/{banner}                     -> {recipes, page}
 *   GET    /mobilerecipes/api/v1/recipes/{banner}/favorites?page&pageSize (page from 1)
 *   GET    /mobilerecipes/api/v1/recipes/{banner}/{recipeId}          -> the recipe, in full
 *   POST   /mobilerecipes/api/v1/recipes/{banner}/{recipeId}/favorites   saves it
 *   DELETE /mobilerecipes/api/v1/recipes/{banner}/{recipeId}/favorites   unsaves it
 *   GET    /mobilerecipes/api/v1/recipes/{banner}/{recipeId}/ingredients?division -> {ingredients}
 * Errors: {"errorCode","message"} (404 for an unknown recipe, 401 without a customer).
 */
package local.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class Recipes {

    static final String PATH = "/mobilerecipes/api/v1/recipes/";
    /** The fields a recipe has in lists; the detail has them all. */
    private static final String[] SUMMARY = {"recipeId", "recipeImage", "headline", "description",
            "totalTimeInMinutes", "difficulty", "serves", "ingredientCount"};

    private final List<JsonObject> recipes = new ArrayList<>();
    private final Map<String, Set<String>> favorites = new HashMap<>();
    private OAuthTokens accounts;

    Recipes() {
        try (InputStream in = Recipes.class.getResourceAsStream("recipes.json")) {
            JsonObject catalog = LocalBackend.GSON.fromJson(
                    new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
            for (JsonElement recipe : catalog.getAsJsonArray("recipes")) {
                recipes.add(recipe.getAsJsonObject());
            }
        } catch (Exception e) {
            throw new IllegalStateException("local/backend/recipes.json unreadable", e);
        }
    }

    void register(LocalBackend backend) {
        accounts = backend.accounts;
        backend.route("GET", PATH, this::get);
        backend.route("POST", PATH, this::save);
        backend.route("DELETE", PATH, this::save);
    }

    /** The recipes each customer ("banner|account") saved, in saving order. */
    public synchronized Map<String, List<String>> saved() {
        Map<String, List<String>> saved = new HashMap<>();
        for (Map.Entry<String, Set<String>> entry : favorites.entrySet()) {
            saved.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        return saved;
    }

    private String owner(String banner, String authorization) {
        if (authorization == null || authorization.trim().isEmpty()) {
            return null;
        }
        String token = authorization.replaceFirst("(?i)^bearer\\s+", "");
        String account = accounts == null ? null : accounts.accountOf(token);
        return banner.toLowerCase(Locale.US) + "|" + (account != null ? account : authorization);
    }

    private JsonObject find(String recipeId) {
        for (JsonObject recipe : recipes) {
            if (recipe.get("recipeId").getAsString().equals(recipeId)) {
                return recipe;
            }
        }
        return null;
    }

    private synchronized LocalBackend.Reply get(LocalBackend.Request request) {
        List<String> segments = request.segmentsAfter(PATH);
        if (segments.isEmpty()) {
            return error(404, 404, "No banner given");
        }
        String banner = segments.get(0);
        Set<String> saved = favorites.getOrDefault(owner(banner, request.header("Authorization")), new LinkedHashSet<>());
        if (segments.size() == 1) {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject recipe : recipes) {
                all.add(summary(recipe, saved));
            }
            return page(all, 1, Math.max(all.size(), 1));
        }
        if (segments.size() == 2 && segments.get(1).equals("favorites")) {
            if (owner(banner, request.header("Authorization")) == null) {
                return error(401, 401, "Sign in to see saved recipes");
            }
            List<JsonObject> mine = new ArrayList<>();
            for (String recipeId : saved) {
                JsonObject recipe = find(recipeId);
                if (recipe != null) {
                    mine.add(summary(recipe, saved));
                }
            }
            int page = Integer.parseInt(request.query.getOrDefault("page", "1"));
            int pageSize = Integer.parseInt(request.query.getOrDefault("pageSize", "20"));
            return page(mine, page, pageSize);
        }
        JsonObject recipe = find(segments.get(1));
        if (recipe == null) {
            return error(404, 404, "No recipe " + segments.get(1));
        }
        if (segments.size() == 2) {
            JsonObject detail = recipe.deepCopy();
            detail.addProperty("favorite", saved.contains(segments.get(1)));
            detail.addProperty("ingredientCount", detail.getAsJsonArray("ingredients").size());
            return LocalBackend.Reply.json(200, detail);
        }
        if (segments.size() == 3 && segments.get(2).equals("ingredients")) {
            JsonObject body = new JsonObject();
            body.add("ingredients", recipe.getAsJsonArray("ingredients").deepCopy());
            return LocalBackend.Reply.json(200, body);
        }
        return error(404, 404, "No service at " + request.path);
    }

    private synchronized LocalBackend.Reply save(LocalBackend.Request request) {
        List<String> segments = request.segmentsAfter(PATH);
        if (segments.size() != 3 || !segments.get(2).equals("favorites")) {
            return error(404, 404, "No service at " + request.path);
        }
        String owner = owner(segments.get(0), request.header("Authorization"));
        if (owner == null) {
            return error(401, 401, "Sign in to save recipes");
        }
        if (find(segments.get(1)) == null) {
            return error(404, 404, "No recipe " + segments.get(1));
        }
        Set<String> saved = favorites.computeIfAbsent(owner, key -> new LinkedHashSet<>());
        if ("POST".equals(request.method)) {
            saved.add(segments.get(1));
        } else {
            saved.remove(segments.get(1));
        }
        return LocalBackend.Reply.empty(204);
    }

    private static JsonObject summary(JsonObject recipe, Set<String> saved) {
        JsonObject summary = new JsonObject();
        for (String field : SUMMARY) {
            if (recipe.has(field)) {
                summary.add(field, recipe.get(field));
            }
        }
        summary.addProperty("ingredientCount", recipe.getAsJsonArray("ingredients").size());
        summary.addProperty("favorite", saved.contains(recipe.get("recipeId").getAsString()));
        return summary;
    }

    private static LocalBackend.Reply page(List<JsonObject> items, int page, int pageSize) {
        JsonArray shown = new JsonArray();
        int first = Math.max(page - 1, 0) * pageSize;
        for (int i = first; i < Math.min(first + pageSize, items.size()); i++) {
            shown.add(items.get(i));
        }
        JsonObject paging = new JsonObject();
        paging.addProperty("number", page);
        paging.addProperty("size", pageSize);
        paging.addProperty("totalElements", items.size());
        paging.addProperty("totalPages", (items.size() + pageSize - 1) / pageSize);
        JsonObject body = new JsonObject();
        body.add("recipes", shown);
        body.add("page", paging);
        return LocalBackend.Reply.json(200, body);
    }

    private static LocalBackend.Reply error(int status, int errorCode, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("errorCode", errorCode);
        body.addProperty("message", message);
        return LocalBackend.Reply.json(status, body);
    }
}
