/*
 * Stand-in for the backend's cart service (part of LocalBackend): each customer's basket, kept on
 * the backend so it follows the customer from device to device, and changed by the app's basket
 * syncs. A customer is named by the request's Authorization header, as the online orders service
 * names them; a sync for an order being modified (with its "subOrderId") goes to that service.
 *
 *   GET  /mobilecart/api/v2/basket  -> {"profileId","basketId","name","eTag","items":[{"upc",
 *        "quantity","allowSubstitutes","specialInstructions","itemType"}]} the customer's basket
 *        (an empty one at first); 401 without a customer
 *   POST /mobilecart/api/v2/basketSync  {"adds","updates","deletes"} -> the basket with the
 *        changes made: an added or updated item takes the quantity sent (none: it leaves), a
 *        deleted UPC leaves; 400 for a product the catalog doesn't hold. Item types go out under
 *        the app's fulfillment names (ElveTro, HomeDelivery, ShipToHome), as its cart reads them.
 */
package local.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class Carts {

    static final String BASKET_PATH = "/mobilecart/api/v2/basket";

    /** The item types the app syncs, under the fulfillment names it reads back. */
    private static final Map<String, String> ITEM_TYPES = new HashMap<>();

    static {
        ITEM_TYPES.put("PICKUP", "ElveTro");
        ITEM_TYPES.put("DELIVERY", "HomeDelivery");
        ITEM_TYPES.put("SHIP", "ShipToHome");
    }

    private static final class Basket {
        final String basketId = UUID.randomUUID().toString();
        final Map<String, JsonObject> items = new LinkedHashMap<>();
        int version;
    }

    private final Map<String, Basket> baskets = new HashMap<>();
    private final OnlineOrders onlineOrders;
    private final Products products;

    Carts(OnlineOrders onlineOrders, Products products) {
        this.onlineOrders = onlineOrders;
        this.products = products;
    }

    void register(LocalBackend backend) {
        backend.route("GET", BASKET_PATH, this::basket);
        backend.route("POST", OnlineOrders.BASKET_SYNC_PATH, this::sync);
    }

    /** The quantity of the UPC in the customer's basket (0 for none). */
    public synchronized int quantity(String customer, String upc) {
        Basket basket = baskets.get(customer.toLowerCase(java.util.Locale.US));
        JsonObject item = basket == null ? null : basket.items.get(upc);
        return item == null ? 0 : item.get("quantity").getAsInt();
    }

    private Basket basketOf(String customer) {
        return baskets.computeIfAbsent(customer, key -> new Basket());
    }

    private static JsonObject toJson(String customer, Basket basket) {
        JsonObject json = new JsonObject();
        json.addProperty("profileId", customer);
        json.addProperty("basketId", basket.basketId);
        json.addProperty("name", "cart");
        json.addProperty("eTag", String.valueOf(basket.version));
        JsonArray items = new JsonArray();
        for (JsonObject item : basket.items.values()) {
            items.add(item);
        }
        json.add("items", items);
        return json;
    }

    private synchronized LocalBackend.Reply basket(LocalBackend.Request request) {
        String customer = onlineOrders.customer(request.header("Authorization"));
        if (customer == null) {
            return LocalBackend.Reply.error(401, "UNAUTHORIZED", "Sign in to see your cart");
        }
        return LocalBackend.Reply.json(200, toJson(customer, basketOf(customer)));
    }

    private synchronized LocalBackend.Reply sync(LocalBackend.Request request) {
        JsonObject body = request.json();
        if (body.has("subOrderId") && !body.get("subOrderId").isJsonNull()) {
            return onlineOrders.basketSync(request);
        }
        String customer = onlineOrders.customer(request.header("Authorization"));
        if (customer == null) {
            return LocalBackend.Reply.error(401, "UNAUTHORIZED", "Sign in to change your cart");
        }
        Map<String, JsonObject> changed = new LinkedHashMap<>(basketOf(customer).items);
        for (String list : new String[] {"adds", "updates"}) {
            if (body.has(list) && body.get(list).isJsonArray()) {
                for (JsonElement element : body.getAsJsonArray(list)) {
                    JsonObject item = element.getAsJsonObject().deepCopy();
                    String upc = item.get("upc").getAsString();
                    if (products.toJson(upc, "", "") == null) {
                        return LocalBackend.Reply.error(400, "UNKNOWN_PRODUCT", "No product " + upc);
                    }
                    if (item.has("itemType") && !item.get("itemType").isJsonNull()) {
                        String type = item.get("itemType").getAsString();
                        item.addProperty("itemType", ITEM_TYPES.getOrDefault(type, type));
                    }
                    if (item.has("quantity") && item.get("quantity").getAsInt() > 0) {
                        changed.put(upc, item);
                    } else {
                        changed.remove(upc);
                    }
                }
            }
        }
        if (body.has("deletes") && body.get("deletes").isJsonArray()) {
            for (JsonElement upc : body.getAsJsonArray("deletes")) {
                changed.remove(upc.getAsString());
            }
        }
        Basket basket = basketOf(customer);
        basket.items.clear();
        basket.items.putAll(changed);
        basket.version++;
        return LocalBackend.Reply.json(200, toJson(customer, basket));
    }
}
