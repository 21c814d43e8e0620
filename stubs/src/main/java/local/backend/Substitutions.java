/*
 * Stand-in for the backend's substitutions service (part of LocalBackend): the pickup orders whose
 * items the store substituted, each reached by the token of the link sent to the customer, and the
 * customer's answers. An order's answer is taken once: each substituted item is accepted (the
 * substitute goes into the order) or rejected (the item leaves it); items that were only partly
 * filled keep what was filled. An order placed at checkout comes here once the store has picked it
 * (OnlineOrders.picked), and the customer's answers change that order.
 *
 *   GET  /mobilesubstitution/api/v1/orders/{token}    the order (substitutions.models.SubstitutionsOrder)
 *        404 for an unknown token
 *   POST /mobilesubstitution/api/v1/orders/{orderId}  {"actionableItems":[{"orderedUpc","isAccepted",..}]}
 *        -> {"httpStatus":200}; 400 when a substituted item is missing from the answer or an item
 *        is not in the order, 404 for an unknown order, 409 once the order has been answered
 */
package local.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Substitutions {

    static final String PATH = "/mobilesubstitution/api/v1/orders/";

    private static final class Order {
        final String orderId;
        final JsonObject json = new JsonObject();
        /** Substituted items: ordered UPC -> {substitute UPC, substitute quantity}. */
        final Map<String, String[]> substituted = new LinkedHashMap<>();
        /** The quantity of each UPC the order holds. */
        final Map<String, Integer> lines = new LinkedHashMap<>();
        /** The customer's answer per substituted UPC, once given. */
        Map<String, Boolean> answers;

        Order(String orderId, String storeAddress, String storePhoneNumber) {
            this.orderId = orderId;
            json.addProperty("orderId", orderId);
            json.add("actionableItems", new JsonArray());
            json.add("nonActionableItems", new JsonArray());
            json.add("products", new JsonArray());
            json.addProperty("storeAddress", storeAddress);
            json.addProperty("storePhoneNumber", storePhoneNumber);
        }
    }

    private final Map<String, Order> byToken = new HashMap<>();
    private final Map<String, Order> byId = new HashMap<>();
    private OnlineOrders onlineOrders;

    void register(LocalBackend backend) {
        onlineOrders = backend.onlineOrders;
        backend.route("GET", PATH, this::order);
        backend.route("POST", PATH, this::answer);
    }

    /** Adds an order reached by a link token. */
    public synchronized void addOrder(String token, String orderId, String storeAddress, String storePhoneNumber) {
        Order order = new Order(orderId, storeAddress, storePhoneNumber);
        byToken.put(token, order);
        byId.put(orderId, order);
    }

    /** Names a product (ordered or substitute) of the order. */
    public synchronized void addProduct(String orderId, String upc, String description, String imageUrl) {
        JsonObject product = new JsonObject();
        product.addProperty("upc", upc);
        product.addProperty("description", description);
        product.addProperty("imageUrl", imageUrl);
        byId.get(orderId).json.getAsJsonArray("products").add(product);
    }

    /** An item the store could not fill, with the substitute it picked instead. */
    public synchronized void addSubstitutedItem(String orderId, String orderedUpc, int orderedQuantity,
            String substituteUpc, int substituteQuantity, boolean substituteOutOfStock) {
        Order order = byId.get(orderId);
        JsonObject sub = new JsonObject();
        sub.addProperty("subupc", substituteUpc);
        sub.addProperty("substitutedQuantity", substituteQuantity);
        sub.addProperty("outOfStock", substituteOutOfStock ? 1 : 0);
        JsonArray subItems = new JsonArray();
        subItems.add(sub);
        JsonObject item = new JsonObject();
        item.addProperty("orderedUpc", orderedUpc);
        item.addProperty("orderedQuantity", orderedQuantity);
        item.addProperty("fulfilled", 0);
        item.add("subItems", subItems);
        order.json.getAsJsonArray("actionableItems").add(item);
        order.substituted.put(orderedUpc, new String[] {substituteUpc, String.valueOf(substituteQuantity)});
    }

    /** An item the store filled only in part (or in full, when {@code fulfilled} is the quantity). */
    public synchronized void addPartialItem(String orderId, String orderedUpc, int orderedQuantity, int fulfilled) {
        Order order = byId.get(orderId);
        JsonObject item = new JsonObject();
        item.addProperty("orderedUpc", orderedUpc);
        item.addProperty("orderedQuantity", orderedQuantity);
        item.addProperty("fulfilled", fulfilled);
        order.json.getAsJsonArray("nonActionableItems").add(item);
        if (fulfilled > 0) {
            order.lines.put(orderedUpc, fulfilled);
        }
    }

    /** The customer's answers (ordered UPC -> accepted), null while the order is unanswered. */
    public synchronized Map<String, Boolean> answers(String orderId) {
        Order order = byId.get(orderId);
        return order.answers == null ? null : new LinkedHashMap<>(order.answers);
    }

    /** What the order holds (UPC -> quantity): filled items, and the substitutes accepted. */
    public synchronized Map<String, Integer> lines(String orderId) {
        return new LinkedHashMap<>(byId.get(orderId).lines);
    }

    private synchronized LocalBackend.Reply order(LocalBackend.Request request) {
        List<String> segments = request.segmentsAfter(PATH);
        Order order = segments.size() == 1 ? byToken.get(segments.get(0)) : null;
        if (order == null) {
            return LocalBackend.Reply.error(404, "NOT_FOUND", "No order for this link");
        }
        return LocalBackend.Reply.json(200, order.json);
    }

    private synchronized LocalBackend.Reply answer(LocalBackend.Request request) {
        List<String> segments = request.segmentsAfter(PATH);
        Order order = segments.size() == 1 ? byId.get(segments.get(0)) : null;
        if (order == null) {
            return LocalBackend.Reply.error(404, "NOT_FOUND", "No such order");
        }
        if (order.answers != null) {
            return LocalBackend.Reply.error(409, "ALREADY_ANSWERED", "The substitutions were already answered");
        }
        Map<String, Boolean> answers = new LinkedHashMap<>();
        JsonArray items = request.json().getAsJsonArray("actionableItems");
        for (JsonElement element : items == null ? new JsonArray() : items) {
            JsonObject item = element.getAsJsonObject();
            String upc = item.has("orderedUpc") ? item.get("orderedUpc").getAsString() : null;
            if (upc == null || !order.substituted.containsKey(upc) || !item.has("isAccepted")) {
                return LocalBackend.Reply.error(400, "BAD_ANSWER", "Not a substituted item of the order: " + upc);
            }
            answers.put(upc, item.get("isAccepted").getAsBoolean());
        }
        if (!answers.keySet().equals(order.substituted.keySet())) {
            return LocalBackend.Reply.error(400, "BAD_ANSWER", "Every substituted item needs an answer");
        }
        order.answers = answers;
        for (Map.Entry<String, Boolean> answer : answers.entrySet()) {
            if (answer.getValue()) {
                String[] substitute = order.substituted.get(answer.getKey());
                order.lines.merge(substitute[0], Integer.parseInt(substitute[1]), Integer::sum);
            }
            onlineOrders.answered(order.orderId, answer.getKey(), order.substituted.get(answer.getKey())[0], answer.getValue());
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("httpStatus", 200);
        return LocalBackend.Reply.json(200, reply);
    }
}
