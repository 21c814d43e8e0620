/*
 * Stand-in for the order history service (purchasehistory.service.PurchaseHistoryApi): each
 * customer's receipts (read from local/backend/purchases.json, by the customer's user name), newest
 * first, paged, and each receipt in full with its items' products (the product catalog's, priced at
 * the destination store the app names, else at the receipt's; each item with its product's image);
 * its totals are worked out from
 * its items. A customer is
 * named by the request's Authorization header: the account of a bearer token the token service
 * issued, or the user name of basic credentials. Online orders still open (pending) and cancelled
 * ones are none here.
 *
 *   GET /mobileorderhistory/api/v{1,2}/receipts?pageNo&pageSize (pageNo from 1)
 *        -> {"receipts":[summary...], "pageNo", "pageSize", "isLastPage"}
 *   GET /mobileorderhistory/api/v{1,2}/receipt/detail?divisionNumber&storeNumber&terminalNumber
 *        &transactionDate&transactionId[&destinationDivisionNumber&destinationStoreNumber]
 *        -> the receipt, 404 for none of the customer's
 *   GET /mobileorderhistory/api/v1/pending, /mobileorderhistory/api/v1/orders?status -> {"orders":[]}
 * Without a customer: 401.
 */
package local.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Purchases {

    static final String PATH = "/mobileorderhistory/api/";
    /** The fields of a receipt that identify it (and its summary's). */
    private static final String[] KEYS = {"divisionNumber", "storeNumber", "terminalNumber",
            "transactionDate", "transactionId"};

    private final Map<String, List<JsonObject>> receipts = new HashMap<>();
    private OAuthTokens accounts;
    private Products products;

    Purchases() {
        try (InputStream in = Purchases.class.getResourceAsStream("purchases.json")) {
            JsonObject data = LocalBackend.GSON.fromJson(
                    new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
            for (Map.Entry<String, JsonElement> customer : data.getAsJsonObject("customers").entrySet()) {
                for (JsonElement receipt : customer.getValue().getAsJsonObject().getAsJsonArray("receipts")) {
                    addReceipt(customer.getKey(), receipt.getAsJsonObject());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("local/backend/purchases.json unreadable", e);
        }
    }

    void register(LocalBackend backend) {
        accounts = backend.accounts;
        products = backend.products;
        backend.route("GET", PATH, this::get);
    }

    /** Adds a receipt (its items, store, purchase type and keys) to a customer's history. */
    public synchronized void addReceipt(String username, JsonObject receipt) {
        List<JsonObject> mine = receipts.computeIfAbsent(username.toLowerCase(Locale.US), key -> new ArrayList<>());
        mine.add(totalled(receipt));
        mine.sort((a, b) -> b.get("transactionDate").getAsString().compareTo(a.get("transactionDate").getAsString()));
    }

    private String customer(String authorization) {
        if (authorization == null || authorization.trim().isEmpty()) {
            return null;
        }
        if (authorization.regionMatches(true, 0, "basic ", 0, 6)) {
            String credentials = new String(Base64.getDecoder().decode(authorization.substring(6).trim()),
                    StandardCharsets.UTF_8);
            return credentials.substring(0, Math.max(credentials.indexOf(':'), 0)).toLowerCase(Locale.US);
        }
        String account = accounts == null ? null
                : accounts.accountOf(authorization.replaceFirst("(?i)^bearer\\s+", ""));
        return account == null ? null : account.substring(account.indexOf('|') + 1).toLowerCase(Locale.US);
    }

    private synchronized LocalBackend.Reply get(LocalBackend.Request request) {
        String customer = customer(request.header("Authorization"));
        if (customer == null) {
            return LocalBackend.Reply.error(401, "UNAUTHORIZED", "Sign in to see your purchases");
        }
        List<String> segments = request.segmentsAfter(PATH);
        String service = segments.size() < 2 ? "" : String.join("/", segments.subList(1, segments.size()));
        List<JsonObject> mine = receipts.getOrDefault(customer, new ArrayList<>());
        switch (service) {
            case "receipts":
                return summaries(mine, Integer.parseInt(request.query.getOrDefault("pageNo", "1")),
                        Integer.parseInt(request.query.getOrDefault("pageSize", "20")));
            case "receipt/detail":
                for (JsonObject receipt : mine) {
                    if (matches(receipt, request.query)) {
                        return LocalBackend.Reply.json(200, withProducts(receipt,
                                request.query.getOrDefault("destinationDivisionNumber", receipt.get("divisionNumber").getAsString()),
                                request.query.getOrDefault("destinationStoreNumber", receipt.get("storeNumber").getAsString())));
                    }
                }
                return LocalBackend.Reply.error(404, "RECEIPT_NOT_FOUND", "No such receipt");
            case "pending":
            case "orders":
                JsonObject none = new JsonObject();
                none.add("orders", new JsonArray());
                return LocalBackend.Reply.json(200, none);
            default:
                return LocalBackend.Reply.error(404, "NOT_FOUND", "No service at " + request.path);
        }
    }

    /**
     * The receipt whose items carry their product's image as the receipt service sends them
     * (imageLocation: the catalog's thumbnail, "" for a product without one), and which carries its
     * items' products keyed by UPC (as the orchestrated service does): the catalog's, priced at the
     * store asked about, bare (upc, description, the item's sellable) for a UPC the catalog lacks.
     */
    private JsonObject withProducts(JsonObject receipt, String division, String store) {
        JsonObject full = receipt.deepCopy();
        JsonObject products = new JsonObject();
        for (JsonElement element : full.getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            JsonObject product = this.products.toJson(item.get("upc").getAsString(), division, store);
            if (!item.has("imageLocation")) {
                item.addProperty("imageLocation", product == null ? ""
                        : product.getAsJsonArray("images").get(0).getAsJsonObject().get("thumbnailUrl").getAsString());
            }
            if (product == null) {
                product = new JsonObject();
                product.add("upc", item.get("upc"));
                product.add("description", item.get("description"));
                product.addProperty("webSellable", item.has("sellable") && item.get("sellable").getAsBoolean());
                product.add("images", new JsonArray());
            }
            products.add(item.get("upc").getAsString(), product);
        }
        full.add("products", products);
        return full;
    }

    /** The UPCs the customer (a user name) bought, most units first (ties: bought last first). */
    synchronized List<String> mostBought(String username) {
        return mostBought(receipts.getOrDefault(username.toLowerCase(Locale.US), new ArrayList<>()));
    }

    /** The UPCs of the receipts' items, most units first (ties: bought last first). */
    static List<String> mostBought(List<JsonObject> receipts) {
        // receipts come newest first, so among equal counts the first UPC met was bought last
        Map<String, Integer> units = new LinkedHashMap<>();
        for (JsonObject receipt : receipts) {
            for (JsonElement item : receipt.getAsJsonArray("items")) {
                JsonObject line = item.getAsJsonObject();
                int quantity = line.has("quantity") ? line.get("quantity").getAsInt() : 1;
                units.merge(line.get("upc").getAsString(), quantity, Integer::sum);
            }
        }
        List<String> upcs = new ArrayList<>(units.keySet());
        upcs.sort((a, b) -> units.get(b) - units.get(a));
        return upcs;
    }

    /** The receipts of the customer a request's Authorization header names, null for none. */
    synchronized List<JsonObject> receiptsOf(String authorization) {
        String customer = customer(authorization);
        return customer == null ? null : new ArrayList<>(receipts.getOrDefault(customer, new ArrayList<>()));
    }

    private static boolean matches(JsonObject receipt, Map<String, String> query) {
        for (String key : KEYS) {
            if (!receipt.get(key).getAsString().equals(query.get(key))) {
                return false;
            }
        }
        return true;
    }

    private static LocalBackend.Reply summaries(List<JsonObject> mine, int pageNo, int pageSize) {
        JsonArray page = new JsonArray();
        int first = Math.max(pageNo - 1, 0) * pageSize;
        for (int i = first; i < Math.min(first + pageSize, mine.size()); i++) {
            JsonObject receipt = mine.get(i);
            JsonObject summary = new JsonObject();
            for (String key : KEYS) {
                summary.add(key, receipt.get(key));
            }
            summary.add("purchaseType", receipt.get("purchaseType"));
            summary.add("total", receipt.get("total"));
            page.add(summary);
        }
        JsonObject body = new JsonObject();
        body.add("receipts", page);
        body.addProperty("pageNo", pageNo);
        body.addProperty("pageSize", pageSize);
        body.addProperty("isLastPage", first + pageSize >= mine.size());
        return LocalBackend.Reply.json(200, body);
    }

    /** The receipt with its item count, subtotal, tax and total worked out from its items. */
    private static JsonObject totalled(JsonObject receipt) {
        JsonObject full = receipt.deepCopy();
        BigDecimal subTotal = BigDecimal.ZERO;
        int count = 0;
        for (JsonElement element : full.getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            BigDecimal quantity = item.get("quantity").getAsBigDecimal();
            subTotal = subTotal.add(item.get("pricePaid").getAsBigDecimal().multiply(quantity));
            count += quantity.setScale(0, RoundingMode.CEILING).intValue();
            if (!item.has("addAllToCartQuantity")) {
                item.addProperty("addAllToCartQuantity", quantity.setScale(0, RoundingMode.CEILING).intValue());
            }
        }
        BigDecimal taxRate = full.has("taxRate") ? full.get("taxRate").getAsBigDecimal() : BigDecimal.ZERO;
        BigDecimal tax = subTotal.multiply(taxRate).setScale(2, RoundingMode.HALF_UP);
        BigDecimal fee = full.has("serviceFee") ? full.get("serviceFee").getAsBigDecimal() : BigDecimal.ZERO;
        full.remove("taxRate");
        full.addProperty("itemsCount", count);
        full.addProperty("subTotal", subTotal.setScale(2, RoundingMode.HALF_UP));
        full.addProperty("totalTax", tax);
        full.addProperty("serviceFee", fee);
        full.addProperty("total", subTotal.add(tax).add(fee).setScale(2, RoundingMode.HALF_UP));
        if (!full.has("totalSavings")) {
            full.addProperty("totalSavings", 0);
        }
        return full;
    }

    /** The UPCs of each receipt the stand-in holds, all customers' (what was bought together). */
    synchronized List<List<String>> baskets() {
        List<List<String>> baskets = new ArrayList<>();
        for (List<JsonObject> mine : receipts.values()) {
            for (JsonObject receipt : mine) {
                List<String> upcs = new ArrayList<>();
                for (JsonElement item : receipt.getAsJsonArray("items")) {
                    upcs.add(item.getAsJsonObject().get("upc").getAsString());
                }
                baskets.add(upcs);
            }
        }
        return baskets;
    }
}
