/*
 * Stand-in for the backend's recommended products (start my cart) service (part of LocalBackend):
 * a signed-in customer's usual products, worked out from the customer's order history (the
 * Purchases stand-in): the products the customer bought, most units first (ties: bought most
 * recently first), those the product catalog (the Products stand-in) holds, each as the catalog
 * answers it for the store asked about. It holds no sponsored products, so
 * includePromotedProducts adds none.
 *
 *   GET /mobileproduct/api/v2/recommendations/{banner}/{division}/{store}?inclusions&includePromotedProducts
 *        -> {"items":[...]}; 401 without a customer (Authorization header), 400 for another path
 */
package local.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

public final class Recommendations {

    static final String PATH = "/mobileproduct/api/v2/recommendations/";

    private Purchases purchases;
    private Products products;
    private int asked;

    void register(LocalBackend backend) {
        purchases = backend.purchases;
        products = backend.products;
        backend.route("GET", PATH, this::get);
    }

    /** How many times the recommendations were asked for. */
    public synchronized int timesAsked() {
        return asked;
    }

    private LocalBackend.Reply get(LocalBackend.Request request) {
        synchronized (this) {
            asked++;
        }
        List<String> segments = request.segmentsAfter(PATH);
        if (segments.size() != 3) {
            return LocalBackend.Reply.error(400, "BAD_PATH", "Expected banner, division and store");
        }
        List<JsonObject> receipts = purchases.receiptsOf(request.header("Authorization"));
        if (receipts == null) {
            return LocalBackend.Reply.error(401, "UNAUTHORIZED", "Sign in to see your usual products");
        }
        JsonArray items = new JsonArray();
        for (String upc : Purchases.mostBought(receipts)) {
            JsonObject product = products.toJson(upc, segments.get(1), segments.get(2));
            if (product != null) {
                items.add(product);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("items", items);
        return LocalBackend.Reply.json(200, reply);
    }
}
