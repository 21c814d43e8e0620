/*
 * Stand-in for the coupon service (digitalcoupons.service.ws.CouponService): the banner's
 * coupons and their programs (read from local/backend/coupons.json), their filter groups
 * (departments from the coupons' category names, brands from their brand names), and each
 * card's coupons, which it keeps: a coupon loaded to a card stays on it until it is unloaded.
 * A card is named by the request's Authorization header (one card for requests without one).
 * A coupon's dates are held as days from today (startDay; expiryDay, to the end of that day,
 * UTC), so they move with the calendar.
 * A coupon may name the products it is good for (its "upcs"); the product catalog and search
 * serve those with the products, and the most popular of them as their most relevant coupon.
 */
package local.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;

public final class Coupons {

    static final String PATH = "/mobilecoupon/api/v1/coupons";

    private final JsonObject catalog;
    private final Map<String, Set<String>> cards = new HashMap<>();

    Coupons() {
        try (InputStream in = Coupons.class.getResourceAsStream("coupons.json")) {
            catalog = LocalBackend.GSON.fromJson(
                    new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        } catch (Exception e) {
            throw new IllegalStateException("local/backend/coupons.json unreadable", e);
        }
    }

    void register(LocalBackend backend) {
        backend.route("GET", PATH, this::all);
        backend.route("GET", PATH + "/card", this::card);
        backend.route("POST", PATH + "/card", this::modifyCard);
    }

    /** The ids of the coupons on the card of the given Authorization header. */
    public synchronized Set<String> cardCoupons(String authorization) {
        return new HashSet<>(cards.getOrDefault(cardKey(authorization), new HashSet<>()));
    }

    private static String cardKey(String authorization) {
        return authorization == null ? "" : authorization;
    }

    private boolean knows(String couponId) {
        for (JsonElement coupon : catalog.getAsJsonArray("coupons")) {
            if (couponId.equals(coupon.getAsJsonObject().get("id").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** The catalog with each coupon marked whether it is on the card. */
    private synchronized JsonObject program(Set<String> onCard) {
        JsonObject program = catalog.deepCopy();
        Map<String, JsonArray> departments = new TreeMap<>();
        Map<String, JsonArray> brands = new TreeMap<>();
        for (JsonElement element : program.getAsJsonArray("coupons")) {
            JsonObject coupon = element.getAsJsonObject();
            JsonElement id = coupon.get("id");
            coupon.addProperty("addedToCard", onCard.contains(id.getAsString()));
            coupon.addProperty("startDate", day(coupon.remove("startDay").getAsInt(), 0));
            coupon.addProperty("couponExpirationDate", day(coupon.remove("expiryDay").getAsInt() + 1, -1));
            for (JsonElement name : coupon.getAsJsonArray("categoryNames")) {
                departments.computeIfAbsent(name.getAsString(), key -> new JsonArray()).add(id);
            }
            brands.computeIfAbsent(coupon.get("brandName").getAsString(), key -> new JsonArray()).add(id);
        }
        JsonArray groups = new JsonArray();
        groups.add(filterGroup("G1", "Departments", departments));
        groups.add(filterGroup("G2", "Brands", brands));
        program.add("filterGroups", groups);
        return program;
    }

    /** A filter group with a sub-category for each name, holding the ids of its coupons. */
    private static JsonObject filterGroup(String id, String name, Map<String, JsonArray> couponIds) {
        JsonArray subCategories = new JsonArray();
        for (Map.Entry<String, JsonArray> entry : couponIds.entrySet()) {
            JsonObject subCategory = new JsonObject();
            subCategory.addProperty("id", id + "-" + entry.getKey());
            subCategory.addProperty("name", entry.getKey());
            subCategory.addProperty("clicklistOnly", false);
            subCategory.add("couponIds", entry.getValue());
            subCategories.add(subCategory);
        }
        JsonObject group = new JsonObject();
        group.addProperty("id", id);
        group.addProperty("name", name);
        group.add("subCategories", subCategories);
        return group;
    }

    /** Midnight (UTC) that begins the day {@code days} from today, moved by {@code seconds}, as ISO 8601. */
    private static String day(int days, int seconds) {
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.DAY_OF_MONTH, days);
        day.add(Calendar.SECOND, seconds);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(day.getTimeZone());
        return format.format(day.getTime());
    }

    /** The coupons that name the product (their "upcs"), each marked whether it is on the card. */
    synchronized JsonArray forProduct(String upc, String authorization) {
        JsonArray found = new JsonArray();
        for (JsonElement element : program(cardCoupons(authorization)).getAsJsonArray("coupons")) {
            JsonArray upcs = element.getAsJsonObject().getAsJsonArray("upcs");
            if (upcs != null && upcs.contains(new JsonPrimitive(upc))) {
                found.add(element);
            }
        }
        return found;
    }

    /**
     * The most relevant of a product's coupons (forProduct's), the most popular, as the product
     * services give it (the app's MostRelevantCoupon); null for none.
     */
    static JsonObject mostRelevant(JsonArray found) {
        JsonObject best = null;
        for (JsonElement element : found) {
            JsonObject coupon = element.getAsJsonObject();
            if (best == null || coupon.get("popularity").getAsInt() > best.get("popularity").getAsInt()) {
                best = coupon;
            }
        }
        if (best == null) {
            return null;
        }
        JsonObject relevant = new JsonObject();
        relevant.add("id", best.get("id"));
        relevant.add("title", best.get("title"));
        relevant.add("shortDescription", best.get("title"));
        relevant.add("requirementDescription", best.get("description"));
        relevant.add("addedToCard", best.get("addedToCard"));
        relevant.addProperty("isSpecialCoupon", "SpecialOffer".equalsIgnoreCase(best.get("offerType").getAsString()));
        relevant.addProperty("expirationDateWithoutTimestamp",
                best.get("couponExpirationDate").getAsString().substring(0, "yyyy-MM-dd".length()));
        relevant.add("imageUrl", best.get("imageLocation"));
        relevant.add("brandName", best.get("brandName"));
        relevant.add("categories", best.get("categoryNames"));
        relevant.add("savings", best.get("value"));
        return relevant;
    }

    private LocalBackend.Reply all(LocalBackend.Request request) {
        if (request.query.get("banner") == null) {
            return LocalBackend.Reply.error(400, "BANNER_REQUIRED", "A banner is required");
        }
        return LocalBackend.Reply.json(200, program(new HashSet<>()));
    }

    private LocalBackend.Reply card(LocalBackend.Request request) {
        if (request.query.get("banner") == null || request.query.get("store") == null
                || request.query.get("division") == null) {
            return LocalBackend.Reply.error(400, "STORE_REQUIRED", "A banner, store and division are required");
        }
        return LocalBackend.Reply.json(200, program(cardCoupons(request.header("Authorization"))));
    }

    private LocalBackend.Reply modifyCard(LocalBackend.Request request) {
        JsonObject action = request.json().getAsJsonObject("couponAction");
        if (action == null) {
            return LocalBackend.Reply.error(400, "ACTION_REQUIRED", "A coupon action is required");
        }
        JsonArray added = action.getAsJsonArray("AddedCoupons");
        JsonArray deleted = action.getAsJsonArray("DeletedCoupons");
        for (JsonArray ids : new JsonArray[] {added, deleted}) {
            if (ids != null) {
                for (JsonElement id : ids) {
                    if (!knows(id.getAsString())) {
                        return LocalBackend.Reply.error(404, "COUPON_NOT_FOUND",
                                "This coupon is no longer available");
                    }
                }
            }
        }
        synchronized (this) {
            Set<String> card = cards.computeIfAbsent(cardKey(request.header("Authorization")),
                    key -> new HashSet<>());
            if (added != null) {
                added.forEach(id -> card.add(id.getAsString()));
            }
            if (deleted != null) {
                deleted.forEach(id -> card.remove(id.getAsString()));
            }
        }
        return LocalBackend.Reply.empty(200);
    }
}
