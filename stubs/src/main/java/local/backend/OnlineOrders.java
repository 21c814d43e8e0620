/*
 * Stand-in for the backend's open online orders and their modification (part of LocalBackend): the
 * pickup and delivery orders customers placed that are not yet filled (online_orders.json beside
 * it, with the online price and name of each product it sells), as the order history service
 * lists and details them, and the change of such an order as the checkout and cart services do it.
 * Each line of an order keeps its unit price (an order placed at checkout: the price checkout
 * charged). Starting a modification copies the order's items into a basket; basket syncs change the
 * basket; confirming prices the basket's items at their lines' prices (an item added: the backend's
 * own) against the amount authorized when the order was placed; releasing puts the items into the
 * order (the order updated) and ends the modification. A customer changes one order at a time. An order the store has picked with
 * substitutes goes to the substitutions service (Substitutions), whose answers change it. A customer is named by the request's
 * Authorization header (a bearer token the token service issued, or basic credentials).
 *
 *   GET  /mobileorderhistory/api/v1/pending          -> {"orders":[summary...]} the customer's open orders
 *        (IN_PROGRESS; an order the checkout service, Checkout, has cancelled is CANCELLED)
 *   GET  /mobileorderhistory/api/v1/pending/fulfillment/earliest?fulfillmentTypes  -> the summary of
 *        the customer's open order of those types picked up first; 204 for none
 *   GET  /mobileorderhistory/api/v1/orders?status    the same for that status (IN_PROGRESS or
 *        CANCELLED; the orders here are all pickup or delivery ones, whatever fulfillmentTypes asks)
 *   GET  /mobileorderhistory/api/v2/orders/{orderNo}[?destinationStoreNumber&destinationDivisionNumber]
 *        -> the order in full (items, charges, store, modifiable until when, and its items' products
 *        keyed by UPC: the catalog's, priced at the destination store asked, else the order's);
 *        404 for none of the customer's; 401 without a customer
 *   POST /mobilecheckout/api/v1/order/{orderNo}/modification/start  {"force"}
 *        -> {"basketId","items":[{"upc","description","quantity","allowSubstitutes",..}]}
 *        409 "Cannot modify order" once the order's modifiable-until time has passed; 409 "Another
 *        Order is being modified" while another order of the customer is (with force: that
 *        modification is dropped)
 *   POST /mobilecheckout/api/v1/order/{orderNo}/modification/cancel  drops the modification
 *   POST /mobilecart/api/v2/basketSync  {"adds","updates","deletes","subOrderId"} (from the cart
 *        service stand-in, Carts, for a sync that names an order) -> the basket with
 *        the changes made (an added or updated item takes the quantity sent, a deleted UPC leaves);
 *        404 when that order is not being modified; 400 for a product the backend doesn't sell
 *        (one the order's store offers for the order's fulfillment is sold at the catalog's price
 *        there, as checkout prices it)
 *   PUT  /mobilecheckout/api/v{1,2}/orders/{orderNo}/modification  {"items":[{"upc","quantity",..}]}
 *        -> {"alreadyAuthorized","paymentInformation":{"originalTotalOrderAmount",
 *            "newTotalOrderAmount","incrementalAuthAmount"}}: the items at the basket's prices
 *        plus the order's service charge; already authorized when that is within the amount
 *        authorized. v2 (with item fallout): items not sold online -> 409 whose detail lists them
 *        (problemArea ITEM_FALLOUT, relevantEntities)
 *   POST /mobilecheckout/api/v1/orders/{orderNo}/modification/release  {"items"}
 *        -> {"userFacingMessage","paymentOrder","adjustment","store"}; the order takes the items.
 *        409 (problemArea ITEM) when the order is not being modified or an item isn't sold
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
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class OnlineOrders {

    static final String HISTORY_PATH = "/mobileorderhistory/api/";
    static final String MODIFICATION_PATH = "/mobilecheckout/api/v1/order/";
    static final String ORDERS_V1 = "/mobilecheckout/api/v1/orders/";
    static final String ORDERS_V2 = "/mobilecheckout/api/v2/orders/";
    static final String BASKET_SYNC_PATH = "/mobilecart/api/v2/basketSync";

    /** A product the backend sells online: its name, price and whether it is sold online. */
    private static final class Product {
        final String description;
        final BigDecimal price;
        final boolean online;

        Product(JsonObject json) {
            description = json.get("description").getAsString();
            price = json.get("price").getAsBigDecimal();
            online = !json.has("online") || json.get("online").getAsBoolean();
        }
    }

    /** One line of an order or a basket. */
    private static final class Line {
        int quantity;
        /** The unit price the line is sold at. */
        BigDecimal price;
        boolean allowSubstitutes = true;
        String specialInstructions;

        Line copy() {
            Line line = new Line();
            line.quantity = quantity;
            line.price = price;
            line.allowSubstitutes = allowSubstitutes;
            line.specialInstructions = specialInstructions;
            return line;
        }
    }

    private static final class Order {
        final String customer;
        final JsonObject json;
        final Map<String, Line> lines = new LinkedHashMap<>();
        /** The total the customer's card was authorized for. */
        BigDecimal authorized;
        /** The basket of the modification under way, null when none is. */
        Map<String, Line> basket;
        String basketId;

        Order(String customer, JsonObject json) {
            this.customer = customer;
            this.json = json;
        }

        String orderNo() {
            return json.get("orderNo").getAsString();
        }

        BigDecimal serviceCharge() {
            return json.has("serviceCharge") ? json.get("serviceCharge").getAsBigDecimal() : BigDecimal.ZERO;
        }
    }

    private final Map<String, Product> products = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private OAuthTokens accounts;
    private LocalBackend backend;

    OnlineOrders() {
        try (InputStream in = OnlineOrders.class.getResourceAsStream("online_orders.json")) {
            JsonObject data = LocalBackend.GSON.fromJson(
                    new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
            for (Map.Entry<String, JsonElement> product : data.getAsJsonObject("products").entrySet()) {
                products.put(product.getKey(), new Product(product.getValue().getAsJsonObject()));
            }
            for (JsonElement order : data.getAsJsonArray("orders")) {
                JsonObject json = order.getAsJsonObject();
                addOrder(json.remove("customer").getAsString(), json);
            }
        } catch (Exception e) {
            throw new IllegalStateException("local/backend/online_orders.json unreadable", e);
        }
    }

    void register(LocalBackend backend) {
        accounts = backend.accounts;
        backend.route("GET", HISTORY_PATH + "v1/pending", this::pending);
        backend.route("GET", HISTORY_PATH + "v1/pending/fulfillment/earliest", this::earliest);
        backend.route("GET", HISTORY_PATH + "v1/orders", this::pending);
        backend.route("GET", HISTORY_PATH + "v2/orders/", this::details);
        backend.route("POST", MODIFICATION_PATH, this::modification);
        backend.route("PUT", ORDERS_V1, request -> confirm(request, false));
        backend.route("PUT", ORDERS_V2, request -> confirm(request, true));
        this.backend = backend;
        for (String orderNo : orders.keySet()) {
            routeRelease(orderNo);
        }
    }

    /**
     * The release of an order's modification is routed per order: the checkout service's other
     * POST .../orders/ routes (placing, cancelling) stay with Checkout.
     */
    private void routeRelease(String orderNo) {
        backend.route("POST", ORDERS_V1 + orderNo + "/modification/", this::release);
    }

    /**
     * Adds an open order of the customer (the order history's order JSON with its "items" of
     * "upc", "quantity" and the unit "price" charged, else the backend's); the amount authorized is
     * its total.
     */
    public synchronized void addOrder(String customer, JsonObject json) {
        Order order = new Order(customer.toLowerCase(Locale.US), json);
        for (JsonElement element : json.getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            Line line = new Line();
            line.quantity = item.get("quantity").getAsInt();
            line.price = item.has("price") ? item.get("price").getAsBigDecimal()
                    : products.get(item.get("upc").getAsString()).price;
            if (item.has("allowSubstitutes")) {
                line.allowSubstitutes = item.get("allowSubstitutes").getAsBoolean();
            }
            order.lines.put(item.get("upc").getAsString(), line);
        }
        order.authorized = total(order.lines, order.serviceCharge());
        orders.put(order.orderNo(), order);
        if (backend != null) {
            routeRelease(order.orderNo());
        }
    }

    /**
     * The store has picked the order, putting a substitute (ordered UPC -> substitute UPC, in the
     * same quantity) in place of each item it could not fill: the substitutions service holds the
     * order under the token of the link sent to the customer, whose answers change this order.
     */
    public void picked(String orderNo, String token, Map<String, String> substitutes) {
        Map<String, Integer> picked = new LinkedHashMap<>();
        Map<String, String> descriptions = new HashMap<>();
        String storeAddress;
        String storePhoneNumber;
        synchronized (this) {
            Order order = orders.get(orderNo);
            storeAddress = order.json.getAsJsonObject("storeDetails").get("streetAddress").getAsString();
            storePhoneNumber = backend.stores.phoneOf(order.json.get("divisionNumber").getAsString(),
                    order.json.get("storeNumber").getAsString());
            for (Map.Entry<String, Line> line : order.lines.entrySet()) {
                picked.put(line.getKey(), line.getValue().quantity);
                descriptions.put(line.getKey(), products.get(line.getKey()).description);
            }
        }
        backend.substitutions.addOrder(token, orderNo, storeAddress, storePhoneNumber);
        for (Map.Entry<String, Integer> line : picked.entrySet()) {
            String upc = line.getKey();
            backend.substitutions.addProduct(orderNo, upc, descriptions.get(upc), "");
            String substitute = substitutes.get(upc);
            if (substitute == null) {
                backend.substitutions.addPartialItem(orderNo, upc, line.getValue(), line.getValue());
            } else {
                backend.substitutions.addProduct(orderNo, substitute,
                        backend.products.toJson(substitute, "", "").get("description").getAsString(), "");
                backend.substitutions.addSubstitutedItem(orderNo, upc, line.getValue(), substitute, line.getValue(), false);
            }
        }
    }

    /**
     * The customer's answer to a substitute the store picked for the order's item: accepted, the
     * substitute takes the item's place (added to a line of the same product); rejected, the item
     * leaves the order.
     */
    synchronized void answered(String orderNo, String orderedUpc, String substituteUpc, boolean accepted) {
        Order order = orders.get(orderNo);
        Line line = order == null ? null : order.lines.remove(orderedUpc);
        if (line != null && accepted) {
            order.lines.merge(substituteUpc, line, (held, substitute) -> {
                held.quantity += substitute.quantity;
                return held;
            });
        }
    }

    /** The product is sold online at the price (a product it already sells keeps its own). */
    synchronized void sells(String upc, String description, BigDecimal price) {
        JsonObject json = new JsonObject();
        json.addProperty("description", description);
        json.addProperty("price", price);
        products.putIfAbsent(upc, new Product(json));
    }

    /** The quantity of the UPC the order holds (0 for none). */
    public synchronized int quantity(String orderNo, String upc) {
        Line line = orders.get(orderNo).lines.get(upc);
        return line == null ? 0 : line.quantity;
    }

    /** Whether the order is being modified. */
    public synchronized boolean isBeingModified(String orderNo) {
        return orders.get(orderNo).basket != null;
    }

    /** The customer starts changing the order elsewhere (on another device). */
    public synchronized void startModification(String orderNo) {
        begin(orders.get(orderNo));
    }

    private static BigDecimal money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP);
    }

    private BigDecimal total(Map<String, Line> lines, BigDecimal serviceCharge) {
        BigDecimal subtotal = BigDecimal.ZERO;
        for (Map.Entry<String, Line> line : lines.entrySet()) {
            subtotal = subtotal.add(line.getValue().price.multiply(BigDecimal.valueOf(line.getValue().quantity)));
        }
        return money(subtotal.add(serviceCharge));
    }

    private static boolean modifiable(Order order) {
        return Instant.now().isBefore(Instant.parse(order.json.get("modifiableUntil").getAsString()));
    }

    String customer(String authorization) {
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

    private JsonObject summary(Order order) {
        JsonObject summary = new JsonObject();
        for (String key : new String[] {"orderNo", "fulfillmentType", "divisionNumber", "storeNumber",
                "creationDate", "purchaseType", "pickupDate", "pickupBeginTime", "pickupEndTime"}) {
            summary.add(key, order.json.get(key));
        }
        summary.addProperty("status", status(order));
        summary.addProperty("grandTotal", total(order.lines, order.serviceCharge()));
        return summary;
    }

    /** IN_PROGRESS, or CANCELLED once the checkout service has cancelled the order. */
    private String status(Order order) {
        return "CANCELLED".equals(backend.checkout.orderState(order.orderNo())) ? "CANCELLED" : "IN_PROGRESS";
    }

    private JsonObject item(String upc, Line line, String itemType) {
        JsonObject item = new JsonObject();
        item.addProperty("upc", upc);
        item.addProperty("description", products.get(upc).description);
        item.addProperty("quantity", line.quantity);
        item.addProperty("allowSubstitutes", line.allowSubstitutes);
        item.addProperty("specialInstructions", line.specialInstructions);
        item.addProperty("itemType", itemType);
        return item;
    }

    private synchronized LocalBackend.Reply pending(LocalBackend.Request request) {
        String customer = customer(request.header("Authorization"));
        if (customer == null) {
            return LocalBackend.Reply.error(401, "UNAUTHORIZED", "Sign in to see your orders");
        }
        String status = request.query.getOrDefault("status", "IN_PROGRESS");
        JsonArray mine = new JsonArray();
        for (Order order : orders.values()) {
            if (order.customer.equals(customer) && status.equals(status(order))) {
                mine.add(summary(order));
            }
        }
        JsonObject body = new JsonObject();
        body.add("orders", mine);
        return LocalBackend.Reply.json(200, body);
    }

    /**
     * The customer's open order of the fulfillment types asked that is picked up or delivered
     * first (204 without one).
     */
    private synchronized LocalBackend.Reply earliest(LocalBackend.Request request) {
        String customer = customer(request.header("Authorization"));
        if (customer == null) {
            return LocalBackend.Reply.error(401, "UNAUTHORIZED", "Sign in to see your orders");
        }
        List<String> types = request.queryValues("fulfillmentTypes");
        Order first = null;
        for (Order order : orders.values()) {
            if (order.customer.equals(customer) && status(order).equals("IN_PROGRESS")
                    && types.contains(order.json.get("fulfillmentType").getAsString())
                    && (first == null || when(order).compareTo(when(first)) < 0)) {
                first = order;
            }
        }
        return first == null ? LocalBackend.Reply.empty(204) : LocalBackend.Reply.json(200, summary(first));
    }

    private static String when(Order order) {
        return order.json.get("pickupDate").getAsString() + " " + order.json.get("pickupBeginTime").getAsString();
    }

    private synchronized LocalBackend.Reply details(LocalBackend.Request request) {
        String customer = customer(request.header("Authorization"));
        if (customer == null) {
            return LocalBackend.Reply.error(401, "UNAUTHORIZED", "Sign in to see your orders");
        }
        Order order = orders.get(request.segmentsAfter(HISTORY_PATH + "v2/orders/").get(0));
        if (order == null || !order.customer.equals(customer)) {
            return LocalBackend.Reply.error(404, "ORDER_NOT_FOUND", "No such order");
        }
        JsonObject details = order.json.deepCopy();
        details.remove("items");
        for (Map.Entry<String, JsonElement> field : summary(order).entrySet()) {
            details.add(field.getKey(), field.getValue());
        }
        String division = request.query.getOrDefault("destinationDivisionNumber", order.json.get("divisionNumber").getAsString());
        String store = request.query.getOrDefault("destinationStoreNumber", order.json.get("storeNumber").getAsString());
        JsonObject catalog = new JsonObject();
        JsonArray items = new JsonArray();
        BigDecimal subtotal = BigDecimal.ZERO;
        int count = 0;
        boolean allSubstitutable = true;
        for (Map.Entry<String, Line> line : order.lines.entrySet()) {
            items.add(item(line.getKey(), line.getValue(), order.json.get("fulfillmentType").getAsString()));
            JsonObject product = backend.products.toJson(line.getKey(), division, store);
            if (product != null) {
                catalog.add(line.getKey(), product);
            }
            subtotal = subtotal.add(line.getValue().price.multiply(BigDecimal.valueOf(line.getValue().quantity)));
            count += line.getValue().quantity;
            allSubstitutable &= line.getValue().allowSubstitutes;
        }
        details.add("items", items);
        details.addProperty("itemsCount", count);
        details.addProperty("lineSubTotal", money(subtotal));
        details.addProperty("modifiable", modifiable(order));
        details.addProperty("substitutionAllowedForAllItems", allSubstitutable);
        details.add("products", catalog);
        return LocalBackend.Reply.json(200, details);
    }

    private static LocalBackend.Reply problem(String problemArea, String message, JsonArray relevantEntities) {
        JsonObject detail = new JsonObject();
        detail.addProperty("errorMessage", message);
        detail.addProperty("userFacingMessage", message);
        detail.addProperty("userFacingTitle", "We could not change your order");
        detail.addProperty("problemArea", problemArea);
        if (relevantEntities != null) {
            detail.add("relevantEntities", relevantEntities);
        }
        JsonObject error = new JsonObject();
        error.add("detail", detail);
        error.addProperty("httpStatus", 409);
        return LocalBackend.Reply.json(409, error);
    }

    private JsonObject basket(Order order) {
        JsonObject basket = new JsonObject();
        basket.addProperty("basketId", order.basketId);
        basket.addProperty("name", "Order " + order.orderNo());
        JsonArray items = new JsonArray();
        for (Map.Entry<String, Line> line : order.basket.entrySet()) {
            items.add(item(line.getKey(), line.getValue(), order.json.get("fulfillmentType").getAsString()));
        }
        basket.add("items", items);
        return basket;
    }

    /** POST .../order/{orderNo}/modification/start and .../cancel */
    private synchronized LocalBackend.Reply modification(LocalBackend.Request request) {
        List<String> segments = request.segmentsAfter(MODIFICATION_PATH);
        Order order = orders.get(segments.get(0));
        if (order == null || segments.size() != 3 || !segments.get(1).equals("modification")) {
            return LocalBackend.Reply.error(404, "NOT_FOUND", "No service at " + request.path);
        }
        if (segments.get(2).equals("cancel")) {
            order.basket = null;
            order.basketId = null;
            return LocalBackend.Reply.empty(204);
        }
        if (!segments.get(2).equals("start")) {
            return LocalBackend.Reply.error(404, "NOT_FOUND", "No service at " + request.path);
        }
        if (!modifiable(order)) {
            return problem("ORDER", "Cannot modify order", null);
        }
        boolean force = request.json().has("force") && request.json().get("force").getAsBoolean();
        for (Order other : orders.values()) {
            if (other != order && other.basket != null && other.customer.equals(order.customer)) {
                if (!force) {
                    return problem("ORDER", "Another Order is being modified", null);
                }
                other.basket = null;
                other.basketId = null;
            }
        }
        begin(order);
        return LocalBackend.Reply.json(200, basket(order));
    }

    /** A modification basket holding the order's items, unless one is under way. */
    private static void begin(Order order) {
        if (order.basket == null) {
            order.basket = new LinkedHashMap<>();
            for (Map.Entry<String, Line> line : order.lines.entrySet()) {
                order.basket.put(line.getKey(), line.getValue().copy());
            }
            order.basketId = UUID.randomUUID().toString();
        }
    }

    synchronized LocalBackend.Reply basketSync(LocalBackend.Request request) {
        JsonObject body = request.json();
        Order order = body.has("subOrderId") ? orders.get(body.get("subOrderId").getAsString()) : null;
        if (order == null || order.basket == null) {
            return LocalBackend.Reply.error(404, "BASKET_NOT_FOUND", "No order is being modified");
        }
        Map<String, Line> changed = new LinkedHashMap<>();
        for (Map.Entry<String, Line> line : order.basket.entrySet()) {
            changed.put(line.getKey(), line.getValue().copy());
        }
        for (String list : new String[] {"adds", "updates"}) {
            if (body.has(list) && body.get(list).isJsonArray()) {
                for (JsonElement element : body.getAsJsonArray(list)) {
                    JsonObject item = element.getAsJsonObject();
                    String upc = item.get("upc").getAsString();
                    if (!products.containsKey(upc) && !fromCatalog(order, upc)) {
                        return LocalBackend.Reply.error(400, "UNKNOWN_PRODUCT", "No product " + upc);
                    }
                    Line line = changed.computeIfAbsent(upc, key -> new Line());
                    if (line.price == null) {
                        line.price = products.get(upc).price;
                    }
                    line.quantity = item.get("quantity").getAsInt();
                    if (item.has("allowSubstitutes")) {
                        line.allowSubstitutes = item.get("allowSubstitutes").getAsBoolean();
                    }
                    line.specialInstructions = item.has("specialInstructions") && !item.get("specialInstructions").isJsonNull()
                            ? item.get("specialInstructions").getAsString() : null;
                }
            }
        }
        if (body.has("deletes") && body.get("deletes").isJsonArray()) {
            for (JsonElement upc : body.getAsJsonArray("deletes")) {
                changed.remove(upc.getAsString());
            }
        }
        changed.values().removeIf(line -> line.quantity <= 0);
        order.basket = changed;
        return LocalBackend.Reply.json(200, basket(order));
    }

    /**
     * Whether the order's store offers the product for the order's fulfillment (the catalog's); it
     * is then sold online at its price there, the promotional price over the regular one (none: 0),
     * as checkout takes it from the catalog's prices.
     */
    private boolean fromCatalog(Order order, String upc) {
        String division = order.json.get("divisionNumber").getAsString();
        String store = order.json.get("storeNumber").getAsString();
        String option = "HomeDelivery".equals(order.json.get("fulfillmentType").getAsString()) ? "DELIVERY" : "PICKUP";
        if (!backend.products.offers(upc, division, store, option)) {
            return false;
        }
        JsonObject product = backend.products.toJson(upc, division, store);
        BigDecimal price = BigDecimal.ZERO;
        for (JsonElement element : product.getAsJsonArray("fulfillmentDetails")) {
            JsonObject detail = element.getAsJsonObject();
            if (option.equals(detail.get("type").getAsString())) {
                JsonElement promo = detail.get("promo");
                price = (promo == null || promo.isJsonNull() ? detail.get("regular") : promo)
                        .getAsJsonObject().get("price").getAsBigDecimal();
            }
        }
        sells(upc, product.get("description").getAsString(), price);
        return true;
    }

    /**
     * The items of a modification request as lines (at the basket's prices, else the backend's);
     * null when one isn't a product sold here.
     */
    private Map<String, Line> lines(Order order, JsonObject body, List<String> unknown) {
        Map<String, Line> lines = new LinkedHashMap<>();
        if (body.has("items") && body.get("items").isJsonArray()) {
            for (JsonElement element : body.getAsJsonArray("items")) {
                JsonObject item = element.getAsJsonObject();
                String upc = item.get("upc").getAsString();
                if (!products.containsKey(upc)) {
                    unknown.add(upc);
                    continue;
                }
                Line line = new Line();
                line.quantity = item.get("quantity").getAsInt();
                line.price = order.basket.containsKey(upc) ? order.basket.get(upc).price : products.get(upc).price;
                line.allowSubstitutes = !item.has("allowSubstitutes") || item.get("allowSubstitutes").getAsBoolean();
                line.specialInstructions = item.has("specialInstructions") && !item.get("specialInstructions").isJsonNull()
                        ? item.get("specialInstructions").getAsString() : null;
                lines.merge(upc, line, (a, b) -> {
                    a.quantity += b.quantity;
                    return a;
                });
            }
        }
        return lines;
    }

    /** PUT .../orders/{orderNo}/modification */
    private synchronized LocalBackend.Reply confirm(LocalBackend.Request request, boolean withFallout) {
        List<String> segments = request.segmentsAfter(withFallout ? ORDERS_V2 : ORDERS_V1);
        Order order = orders.get(segments.get(0));
        if (order == null || segments.size() != 2 || !segments.get(1).equals("modification")) {
            return LocalBackend.Reply.error(404, "NOT_FOUND", "No service at " + request.path);
        }
        if (order.basket == null) {
            return problem("ITEM", "This order is not being changed.", null);
        }
        List<String> unknown = new ArrayList<>();
        Map<String, Line> lines = lines(order, request.json(), unknown);
        JsonArray fallout = new JsonArray();
        for (String upc : unknown) {
            fallout.add(entity(upc));
        }
        if (withFallout) {
            for (String upc : lines.keySet()) {
                if (!products.get(upc).online) {
                    fallout.add(entity(upc));
                }
            }
        }
        if (fallout.size() > 0) {
            return problem("ITEM_FALLOUT", "Some items are no longer available.", fallout);
        }
        if (lines.isEmpty()) {
            return problem("ITEM", "An order needs at least one item.", null);
        }
        BigDecimal newTotal = total(lines, order.serviceCharge());
        JsonObject payment = new JsonObject();
        payment.addProperty("originalTotalOrderAmount", order.authorized);
        payment.addProperty("newTotalOrderAmount", newTotal);
        payment.addProperty("incrementalAuthAmount", newTotal.subtract(order.authorized).max(BigDecimal.ZERO));
        JsonObject reply = new JsonObject();
        reply.addProperty("alreadyAuthorized", newTotal.compareTo(order.authorized) <= 0);
        reply.add("paymentInformation", payment);
        return LocalBackend.Reply.json(200, reply);
    }

    private JsonObject entity(String upc) {
        JsonObject entity = new JsonObject();
        entity.addProperty("upc", upc);
        entity.addProperty("description", products.containsKey(upc) ? products.get(upc).description : upc);
        return entity;
    }

    /** POST .../orders/{orderNo}/modification/release */
    private synchronized LocalBackend.Reply release(LocalBackend.Request request) {
        List<String> segments = request.segmentsAfter(ORDERS_V1);
        Order order = segments.size() == 3 ? orders.get(segments.get(0)) : null;
        if (order == null || !segments.get(1).equals("modification") || !segments.get(2).equals("release")) {
            return LocalBackend.Reply.error(404, "NOT_FOUND", "No service at " + request.path);
        }
        if (order.basket == null) {
            return problem("ITEM", "This order is not being changed; change it again.", null);
        }
        List<String> unknown = new ArrayList<>();
        Map<String, Line> lines = lines(order, request.json(), unknown);
        if (!unknown.isEmpty() || lines.isEmpty()) {
            return problem("ITEM", "Some items can't be ordered; review your items.", null);
        }
        order.lines.clear();
        order.lines.putAll(lines);
        BigDecimal newTotal = total(lines, order.serviceCharge());
        order.authorized = order.authorized.max(newTotal);
        order.basket = null;
        order.basketId = null;

        BigDecimal subtotal = newTotal.subtract(order.serviceCharge());
        int cartSize = 0;
        for (Line line : lines.values()) {
            cartSize += line.quantity;
        }
        JsonObject paymentOrder = new JsonObject();
        paymentOrder.addProperty("cartSize", cartSize);
        paymentOrder.addProperty("subtotal", subtotal);
        paymentOrder.addProperty("feeTotal", money(order.serviceCharge()));
        paymentOrder.addProperty("estimatedTotal", newTotal);
        paymentOrder.addProperty("authorizationTotal", order.authorized);
        JsonObject adjustment = new JsonObject();
        adjustment.addProperty("fulfillment", order.json.get("fulfillmentType").getAsString());
        adjustment.addProperty("fee", money(order.serviceCharge()));
        JsonObject storeDetails = order.json.getAsJsonObject("storeDetails");
        JsonObject address = new JsonObject();
        address.add("streetAddress", storeDetails.get("streetAddress"));
        address.addProperty("addressLine2", "");
        address.add("city", storeDetails.get("city"));
        address.add("state", storeDetails.get("state"));
        address.add("postalCode", storeDetails.get("postalCode"));
        JsonObject store = new JsonObject();
        store.add("divisionNumber", order.json.get("divisionNumber"));
        store.add("storeNumber", order.json.get("storeNumber"));
        store.add("vanityName", order.json.get("storeName"));
        store.add("address", address);
        JsonObject reply = new JsonObject();
        reply.addProperty("userFacingTitle", "Order updated");
        reply.addProperty("userFacingMessage", "Your order " + order.orderNo() + " has been updated.");
        reply.add("paymentOrder", paymentOrder);
        reply.add("adjustment", adjustment);
        reply.add("store", store);
        if (order.json.has("deliveryAddress")) {
            reply.add("deliveryAddress", order.json.get("deliveryAddress"));
        }
        return LocalBackend.Reply.json(200, reply);
    }
}
