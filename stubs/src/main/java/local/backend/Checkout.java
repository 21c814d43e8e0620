/*
 * Stand-in for the backend's mobile checkout service (part of LocalBackend): the draft orders
 * waiting to be placed, each with its items, fulfillment and fee, and the payment cards of each
 * customer profile. Placing (releasing) an order checks the card and computes the totals from the
 * order's items; a placed order can be cancelled until its preparation starts.
 *
 *   POST /mobilecheckout/api/v5/orders  {"order":{"banner","division","store","fulfillmentType",
 *            "items":[{"upc","quantity","priceInfo":{"regularPrice","promoPrice"}}],"basketId",
 *            "timeSlot":{"reservationId","pickupDate",...},"contactInfo":{...}}}
 *        -> {"orderId","alreadyAuthorized":false}: a draft order (its id the order number the
 *            order history gives it once placed) of the items (at their promotion
 *            price, else their regular price) with the store's fee for the fulfillment, for the
 *            time the fulfillment service holds under the reservation id.
 *        409 {"userInfo":{"problemArea","code","title","message","relevantEntities":[{"upc",
 *            "isSubstitutable"}]}}: "item" when items can't be had that way at the store (the
 *            catalog's fulfillment options and the stores that stock them; substitutable when the
 *            product is sold that way and only this store doesn't stock it), "reservation" when
 *            no time is held
 *   POST /mobilecheckout/api/v1/orders/release  {"gratuityAmount","paymentMethod":{"cardId"},"subOrderId"}
 *        -> {"subOrderId","adjustment":{"fulfillment","fee"},"paymentOrder":{"cartSize","subtotal",
 *            "feeTotal","estimatedTotal","authorizationTotal"}}; the order placed is the customer's
 *            open order (the online orders service), with its store, time, items and fee
 *        409 with a detail whose problemArea says what is wrong (PAYMENT: the card; ITEM: the order)
 *   POST /mobilecheckout/api/v1/orders/{orderId}/cancel
 *        409 once the order's preparation has started
 *   GET  /mobilecheckout/api/v1/cards/{profileId}/{cardId}   the profile's cards
 *   GET  /mobilecheckout/api/v1/card/{profileId}/{cardId}    that card, else the profile's default
 *   POST /mobilecheckout/api/v1/card/{profileId}/{cardId}    with X-Http-Method-Override: DELETE
 *   GET  /mobilecheckout/api/v1/payments/{profileId}  (header X-Loyalty-Id) the profile's cards to pay
 *        with in store, each with a new one-time payment token good for "ttl" seconds; 400 without
 *        a loyalty id
 *   GET, POST /wallet/{profileId}/add?redirect=...           the web page that adds a card to the
 *   GET, POST /wallet/{profileId}/{cardId}/edit?redirect=... wallet, and the one that changes a
 *        card's expiry and billing ZIP code (the addUrl and editUrl the card routes hand out): the
 *        form posts back to its page; once the card is saved the page redirects to the redirect
 *        address with the card's id (cardId=...)
 */
package local.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Checkout {

    static final String PATH = "/mobilecheckout/api/v1/";
    /** How long a payment token is good for, in seconds. */
    static final int PAYMENT_TOKEN_TTL = 300;

    /** The wallet's web pages, on this server: {@code /wallet/{profileId}/add} and {@code .../{cardId}/edit}. */
    static final String PAGES = "/wallet/";

    private static final class Order {
        final String fulfillment;
        final double fee;
        final List<double[]> items = new ArrayList<>(); // quantity, unit price
        String state = "DRAFT"; // DRAFT, PLACED, IN_PREPARATION, CANCELLED
        /** The customer who placed it and the order as the order history gives it, once placed. */
        String customer;
        JsonObject history;
        Order(String fulfillment, double fee) {
            this.fulfillment = fulfillment;
            this.fee = fee;
        }
    }

    private static final class Card {
        final String id;
        final String brand;
        final String type;
        final String maskedNumber;
        String month;
        String year;
        boolean hasBillingAddress;
        boolean isDefault;
        Card(String id, String brand, String type, String maskedNumber, String month, String year,
                boolean hasBillingAddress) {
            this.id = id;
            this.brand = brand;
            this.type = type;
            this.maskedNumber = maskedNumber;
            this.month = month;
            this.year = year;
            this.hasBillingAddress = hasBillingAddress;
        }
    }

    private final Map<String, Order> orders = new HashMap<>();
    private Fulfillment fulfillment;
    private Products products;
    private Stores stores;
    /** The number of the last order (its draft id, and its order number once placed). */
    private int lastOrderNo = 90000000;
    private OnlineOrders onlineOrders;
    private final Map<String, Map<String, Card>> cards = new HashMap<>();

    void register(LocalBackend backend) {
        fulfillment = backend.fulfillment;
        products = backend.products;
        stores = backend.stores;
        onlineOrders = backend.onlineOrders;
        backend.route("POST", "/mobilecheckout/api/v5/orders", this::createDraftOrder);
        backend.route("POST", PATH + "orders/", this::orders);
        backend.route("GET", PATH + "cards/", this::cards);
        backend.route("GET", PATH + "card/", this::card);
        backend.route("POST", PATH + "card/", this::deleteCard);
        backend.route("GET", PATH + "payments/", this::payments);
        backend.route("GET", PAGES, this::cardPage);
        backend.route("POST", PAGES, this::cardPage);
    }

    /** Adds a draft order, as creating one at checkout leaves it. */
    public synchronized void addDraftOrder(String subOrderId, String fulfillment, double fee) {
        orders.put(subOrderId, new Order(fulfillment, fee));
    }

    /** Adds an item (a quantity at a unit price) to a draft order. */
    public synchronized void addItem(String subOrderId, int quantity, double unitPrice) {
        orders.get(subOrderId).items.add(new double[] {quantity, unitPrice});
    }

    /** The state of an order: DRAFT, PLACED, IN_PREPARATION or CANCELLED; null when unknown. */
    public synchronized String orderState(String subOrderId) {
        Order order = orders.get(subOrderId);
        return order == null ? null : order.state;
    }

    /** The ids of the orders in a state (DRAFT, PLACED, IN_PREPARATION or CANCELLED). */
    public synchronized List<String> orderIds(String state) {
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, Order> order : orders.entrySet()) {
            if (order.getValue().state.equals(state)) {
                ids.add(order.getKey());
            }
        }
        return ids;
    }

    /** The store starts preparing a placed order; it can't be cancelled any more. */
    public synchronized void startPreparing(String subOrderId) {
        orders.get(subOrderId).state = "IN_PREPARATION";
    }

    /**
     * Adds a card to a profile's wallet; the first card of a profile is its default. The expiry is
     * month and (two or four digit) year, e.g. "04", "2031".
     */
    public synchronized void addCard(String profileId, String cardId, String brand, String type,
            String maskedNumber, String month, String year, boolean hasBillingAddress) {
        Map<String, Card> wallet = cards.computeIfAbsent(profileId, k -> new LinkedHashMap<>());
        Card card = new Card(cardId, brand, type, maskedNumber, month, year, hasBillingAddress);
        card.isDefault = wallet.isEmpty();
        wallet.put(cardId, card);
    }

    /** Whether the profile's wallet holds the card. */
    public synchronized boolean hasCard(String profileId, String cardId) {
        return cards.containsKey(profileId) && cards.get(profileId).containsKey(cardId);
    }

    private Card findCard(String cardId) {
        for (Map<String, Card> wallet : cards.values()) {
            if (wallet.containsKey(cardId)) {
                return wallet.get(cardId);
            }
        }
        return null;
    }

    private static boolean expired(Card card) {
        int month = Integer.parseInt(card.month);
        int year = Integer.parseInt(card.year);
        if (year < 100) {
            year += 2000;
        }
        java.time.YearMonth now = java.time.YearMonth.now();
        return java.time.YearMonth.of(year, month).isBefore(now);
    }

    private static double money(double amount) {
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static LocalBackend.Reply conflict(String problemArea, String message) {
        JsonObject detail = new JsonObject();
        detail.addProperty("errorMessage", message);
        detail.addProperty("userFacingMessage", message);
        detail.addProperty("userFacingTitle", "We could not place your order");
        if (problemArea != null) {
            detail.addProperty("problemArea", problemArea);
        }
        JsonObject error = new JsonObject();
        error.add("detail", detail);
        error.addProperty("httpStatus", 409);
        return LocalBackend.Reply.json(409, error);
    }

    private static LocalBackend.Reply userInfo(String problemArea, String code, String title,
            String message, Map<String, Boolean> upcs) {
        JsonObject info = new JsonObject();
        info.addProperty("problemArea", problemArea);
        info.addProperty("code", code);
        info.addProperty("title", title);
        info.addProperty("message", message);
        JsonArray entities = new JsonArray();
        for (Map.Entry<String, Boolean> upc : upcs.entrySet()) {
            JsonObject entity = new JsonObject();
            entity.addProperty("upc", upc.getKey());
            entity.addProperty("isSubstitutable", upc.getValue());
            entities.add(entity);
        }
        info.add("relevantEntities", entities);
        JsonObject error = new JsonObject();
        error.add("userInfo", info);
        return LocalBackend.Reply.json(409, error);
    }

    private static String text(JsonObject json, String name) {
        return json != null && json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : null;
    }

    private synchronized LocalBackend.Reply createDraftOrder(LocalBackend.Request request) {
        JsonObject order = request.json().has("order") ? request.json().getAsJsonObject("order") : new JsonObject();
        String division = text(order, "division");
        String store = text(order, "store");
        String fulfillmentType = text(order, "fulfillmentType");
        JsonObject timeSlot = order.has("timeSlot") && order.get("timeSlot").isJsonObject()
                ? order.getAsJsonObject("timeSlot") : null;
        String reservationId = text(timeSlot, "reservationId");
        if (fulfillment.reservation(reservationId, division, store) == null) {
            return userInfo("reservation", "reservation.not-found", "Your time is no longer held",
                    "Please choose a time for your order again.", new LinkedHashMap<String, Boolean>());
        }
        // the catalog's option for the way the order is fulfilled
        String option = "HomeDelivery".equals(fulfillmentType) ? "DELIVERY" : "PICKUP";
        JsonArray items = order.has("items") && order.get("items").isJsonArray()
                ? order.getAsJsonArray("items") : new JsonArray();
        if (items.size() == 0) {
            return userInfo("order", "order.empty", "Your cart is empty", "Add items to your cart.",
                    new LinkedHashMap<String, Boolean>());
        }
        // each item it can't sell so, substitutable where only the store lacks it
        Map<String, Boolean> unavailable = new LinkedHashMap<>();
        for (com.google.gson.JsonElement element : items) {
            String upc = text(element.getAsJsonObject(), "upc");
            if (!products.offers(upc, division, store, option)) {
                unavailable.put(upc, products.soldAs(upc, option));
            }
        }
        if (!unavailable.isEmpty()) {
            return userInfo("item", unavailable.size() == 1 ? "item.not-available.single"
                            : "item.not-available.multiple", "Items not available",
                    "Some items in your cart are not available at this store.", unavailable);
        }
        Double fee = fulfillment.fee(division, store, fulfillmentType);
        // the draft's id is the order's number, as the order history gives it once placed
        String orderId = String.valueOf(++lastOrderNo);
        Order draft = new Order(fulfillmentType, fee == null ? 0 : fee);
        for (com.google.gson.JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            JsonObject price = item.has("priceInfo") && item.get("priceInfo").isJsonObject()
                    ? item.getAsJsonObject("priceInfo") : new JsonObject();
            String unitPrice = text(price, "promoPrice") != null ? text(price, "promoPrice") : text(price, "regularPrice");
            draft.items.add(new double[] {item.get("quantity").getAsInt(),
                    unitPrice == null ? 0 : Double.parseDouble(unitPrice)});
        }
        draft.customer = onlineOrders.customer(request.header("Authorization"));
        draft.history = history(orderId, order, timeSlot, draft.fee);
        orders.put(orderId, draft);
        fulfillment.useReservation(reservationId);
        JsonObject reply = new JsonObject();
        reply.addProperty("orderId", orderId);
        reply.addProperty("alreadyAuthorized", false);
        return LocalBackend.Reply.json(200, reply);
    }

    /** The draft as the order history will give it once placed (OnlineOrders' order JSON). */
    private JsonObject history(String orderNo, JsonObject order, JsonObject timeSlot, double fee) {
        String division = text(order, "division");
        String store = text(order, "store");
        boolean delivery = "HomeDelivery".equals(text(order, "fulfillmentType"));
        JsonObject located = stores.storeJson(text(order, "banner"), division, store);
        JsonObject history = new JsonObject();
        history.addProperty("orderNo", orderNo);
        history.addProperty("fulfillmentType", text(order, "fulfillmentType"));
        history.addProperty("purchaseType", delivery ? "Delivery" : "Pickup");
        history.addProperty("divisionNumber", division);
        history.addProperty("storeNumber", store);
        history.addProperty("banner", text(order, "banner"));
        history.add("storeName", located == null ? null : located.get("vanityName"));
        history.add("storeDetails", located == null ? new JsonObject() : located.get("address"));
        history.addProperty("creationDate", java.time.LocalDate.now().toString());
        history.addProperty("pickupDate", text(timeSlot, "pickupDate"));
        history.addProperty("pickupBeginTime", text(timeSlot, "pickupBeginTime"));
        history.addProperty("pickupEndTime", text(timeSlot, "pickupEndTime"));
        // changes are taken until the day of the pickup or delivery begins
        history.addProperty("modifiableUntil", text(timeSlot, "pickupDate") + "T00:00:00Z");
        history.addProperty("serviceCharge", fee);
        history.addProperty("discountedServiceCharge", fee);
        if (delivery) {
            history.add("deliveryAddress", order.get("destinationAddress"));
        }
        JsonArray items = new JsonArray();
        for (com.google.gson.JsonElement element : order.getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            JsonObject line = new JsonObject();
            line.add("upc", item.get("upc"));
            line.add("quantity", item.get("quantity"));
            items.add(line);
        }
        history.add("items", items);
        return history;
    }

    private synchronized LocalBackend.Reply orders(LocalBackend.Request request) {
        List<String> segments = request.segmentsAfter(PATH + "orders/");
        if (segments.size() == 1 && segments.get(0).equals("release")) {
            return release(request.json());
        }
        if (segments.size() == 2 && segments.get(1).equals("cancel")) {
            return cancel(segments.get(0));
        }
        return LocalBackend.Reply.error(404, "NOT_FOUND", "No service at " + request.path);
    }

    private LocalBackend.Reply release(JsonObject body) {
        String subOrderId = body.has("subOrderId") ? body.get("subOrderId").getAsString() : null;
        Order order = subOrderId == null ? null : orders.get(subOrderId);
        if (order == null || !order.state.equals("DRAFT")) {
            return conflict("ITEM", "This order can't be placed; return to your cart.");
        }
        JsonObject paymentMethod = body.has("paymentMethod") && body.get("paymentMethod").isJsonObject()
                ? body.getAsJsonObject("paymentMethod") : new JsonObject();
        Card card = paymentMethod.has("cardId") ? findCard(paymentMethod.get("cardId").getAsString()) : null;
        if (card == null) {
            return conflict("PAYMENT", "The payment card was not found.");
        }
        if (expired(card)) {
            return conflict("PAYMENT", "The payment card has expired.");
        }
        int cartSize = 0;
        double subtotal = 0;
        for (double[] item : order.items) {
            cartSize += (int) item[0];
            subtotal += item[0] * item[1];
        }
        double gratuity = body.has("gratuityAmount") && !body.get("gratuityAmount").isJsonNull()
                ? body.get("gratuityAmount").getAsDouble() : 0;
        double estimated = subtotal + order.fee;
        order.state = "PLACED";
        if (order.customer != null) {
            for (int i = 0; i < order.items.size(); i++) {
                JsonObject item = order.history.getAsJsonArray("items").get(i).getAsJsonObject();
                String upc = item.get("upc").getAsString();
                // the order's line keeps the unit price charged here
                item.addProperty("price", BigDecimal.valueOf(order.items.get(i)[1]));
                onlineOrders.sells(upc, products.toJson(upc, "", "").get("description").getAsString(),
                        BigDecimal.valueOf(order.items.get(i)[1]));
            }
            onlineOrders.addOrder(order.customer, order.history);
        }

        JsonObject adjustment = new JsonObject();
        adjustment.addProperty("fulfillment", order.fulfillment);
        adjustment.addProperty("fee", money(order.fee));
        JsonObject payment = new JsonObject();
        payment.addProperty("cartSize", cartSize);
        payment.addProperty("subtotal", money(subtotal));
        payment.addProperty("feeTotal", money(order.fee));
        payment.addProperty("estimatedTotal", money(estimated));
        payment.addProperty("authorizationTotal", money(estimated + gratuity));
        JsonObject reply = new JsonObject();
        reply.addProperty("subOrderId", subOrderId);
        reply.add("adjustment", adjustment);
        reply.add("paymentOrder", payment);
        return LocalBackend.Reply.json(200, reply);
    }

    private LocalBackend.Reply cancel(String orderId) {
        Order order = orders.get(orderId);
        if (order == null) {
            return LocalBackend.Reply.error(404, "NOT_FOUND", "No order " + orderId);
        }
        if (!order.state.equals("PLACED")) {
            return conflict(null, "This order can't be cancelled any more.");
        }
        order.state = "CANCELLED";
        return LocalBackend.Reply.json(200, new JsonObject());
    }

    private static JsonObject json(Card card) {
        JsonObject details = new JsonObject();
        details.addProperty("type", card.type);
        details.addProperty("name", card.brand);
        details.addProperty("brand", card.brand);
        details.addProperty("description", card.brand + " " + card.maskedNumber);
        details.addProperty("issuer", card.brand);
        JsonObject json = new JsonObject();
        json.addProperty("id", card.id);
        json.addProperty("maskedCardNumber", card.maskedNumber);
        json.addProperty("cardExpirationMonth", card.month);
        json.addProperty("cardExpirationYear", card.year);
        json.add("extendedDetails", details);
        if (card.hasBillingAddress) {
            JsonObject address = new JsonObject();
            address.addProperty("addressLine1", "1 Main St");
            address.addProperty("city", "Springfield");
            address.addProperty("state", "OH");
            address.addProperty("zipCode", "45501");
            address.addProperty("zip", "45501");
            address.addProperty("countryCode", "US");
            json.add("billingAddress", address);
        }
        json.addProperty("isDefault", card.isDefault);
        return json;
    }

    private synchronized LocalBackend.Reply cards(LocalBackend.Request request) {
        List<String> segments = request.segmentsAfter(PATH + "cards/");
        Map<String, Card> wallet = segments.isEmpty() ? null : cards.get(segments.get(0));
        JsonArray list = new JsonArray();
        if (wallet != null) {
            for (Card card : wallet.values()) {
                list.add(json(card));
            }
        }
        JsonObject reply = new JsonObject();
        addPageUrls(reply, request, segments.isEmpty() ? "" : segments.get(0));
        reply.add("cards", list);
        return LocalBackend.Reply.json(200, reply);
    }

    private synchronized LocalBackend.Reply payments(LocalBackend.Request request) {
        String loyaltyId = request.header("X-Loyalty-Id");
        if (loyaltyId == null || loyaltyId.trim().isEmpty()) {
            return LocalBackend.Reply.error(400, "LOYALTY_ID_REQUIRED", "A loyalty card is required to pay");
        }
        List<String> segments = request.segmentsAfter(PATH + "payments/");
        Map<String, Card> wallet = segments.isEmpty() ? null : cards.get(segments.get(0));
        JsonArray list = new JsonArray();
        if (wallet != null) {
            int position = 0;
            for (Card card : wallet.values()) {
                JsonObject json = json(card);
                JsonObject payment = new JsonObject();
                payment.addProperty("paymentToken", java.util.UUID.randomUUID().toString());
                payment.addProperty("cardNumber", card.maskedNumber);
                payment.addProperty("expirationMonth", Integer.parseInt(card.month));
                payment.addProperty("expirationYear", Integer.parseInt(card.year));
                payment.add("extendedDetails", json.get("extendedDetails"));
                payment.addProperty("position", position++);
                payment.addProperty("cardId", card.id);
                payment.add("billingAddress", json.get("billingAddress"));
                payment.addProperty("isExpired", expired(card));
                payment.addProperty("isDefault", card.isDefault);
                list.add(payment);
            }
        }
        JsonObject reply = new JsonObject();
        addPageUrls(reply, request, segments.isEmpty() ? "" : segments.get(0));
        reply.addProperty("ttl", PAYMENT_TOKEN_TTL);
        reply.add("cards", list);
        return LocalBackend.Reply.json(200, reply);
    }

    private synchronized LocalBackend.Reply card(LocalBackend.Request request) {
        List<String> segments = request.segmentsAfter(PATH + "card/");
        Map<String, Card> wallet = segments.isEmpty() ? null : cards.get(segments.get(0));
        Card card = null;
        if (wallet != null) {
            card = segments.size() > 1 ? wallet.get(segments.get(1)) : null;
            if (card == null) {
                for (Card candidate : wallet.values()) {
                    if (candidate.isDefault) {
                        card = candidate;
                    }
                }
            }
        }
        JsonObject reply = new JsonObject();
        addPageUrls(reply, request, segments.isEmpty() ? "" : segments.get(0));
        reply.add("card", card == null ? null : json(card));
        return LocalBackend.Reply.json(200, reply);
    }

    private synchronized LocalBackend.Reply deleteCard(LocalBackend.Request request) {
        if (!"DELETE".equalsIgnoreCase(request.header("X-Http-Method-Override"))) {
            return LocalBackend.Reply.error(405, "METHOD_NOT_ALLOWED", "Use DELETE");
        }
        List<String> segments = request.segmentsAfter(PATH + "card/");
        Map<String, Card> wallet = segments.size() == 2 ? cards.get(segments.get(0)) : null;
        if (wallet == null || wallet.remove(segments.get(1)) == null) {
            return LocalBackend.Reply.error(404, "NOT_FOUND", "No such card");
        }
        if (!wallet.isEmpty() && wallet.values().stream().noneMatch(c -> c.isDefault)) {
            wallet.values().iterator().next().isDefault = true;
        }
        return LocalBackend.Reply.json(200, new JsonObject());
    }

    /** The addresses of the wallet's add and edit card pages, as the card routes hand them out. */
    private static void addPageUrls(JsonObject reply, LocalBackend.Request request, String profileId) {
        String wallet = "http://" + request.header("Host") + PAGES + profileId;
        reply.addProperty("addUrl", wallet + "/add?redirect=!REDIRECT!");
        reply.addProperty("editUrl", wallet + "/!CARDID!/edit?redirect=!REDIRECT!");
    }

    private synchronized LocalBackend.Reply cardPage(LocalBackend.Request request) {
        List<String> segments = request.segmentsAfter(PAGES);
        boolean add = segments.size() == 2 && segments.get(1).equals("add");
        Map<String, Card> wallet = segments.isEmpty() ? null : cards.get(segments.get(0));
        Card card = !add && segments.size() == 3 && segments.get(2).equals("edit") && wallet != null
                ? wallet.get(segments.get(1)) : null;
        if (!add && card == null) {
            return LocalBackend.Reply.page(404, "<!DOCTYPE html><html><body><p>No such card.</p></body></html>");
        }
        Map<String, String> form = request.form();
        if (card != null && !request.method.equals("POST")) {
            form.put("expirationMonth", card.month);
            form.put("expirationYear", card.year);
        }
        String problem = request.method.equals("POST") ? cardProblem(form, add) : null;
        if (!request.method.equals("POST") || problem != null) {
            return LocalBackend.Reply.page(problem == null ? 200 : 400, add
                    ? cardForm("Add a card", null, form, problem)
                    : cardForm("Edit your card", card.brand + " ending in " + card.maskedNumber, form, problem));
        }
        String month = String.format("%02d", Integer.parseInt(form.get("expirationMonth").trim()));
        String year = form.get("expirationYear").trim();
        boolean billing = !form.getOrDefault("zip", "").trim().isEmpty();
        if (add) {
            String number = form.get("cardNumber").replaceAll("[\\s-]", "");
            String[] brand = cardBrand(number);
            String cardId = "card-" + java.util.UUID.randomUUID().toString().substring(0, 8);
            addCard(segments.get(0), cardId, brand[0], brand[1], number.substring(number.length() - 4), month, year, billing);
            return cardSaved(request, cardId);
        }
        card.month = month;
        card.year = year;
        card.hasBillingAddress = billing;
        return cardSaved(request, card.id);
    }

    /** The card brand's name and type code (VS, MC, AX, DS) of a card number. */
    static String[] cardBrand(String number) {
        if (number.startsWith("4")) {
            return new String[] {"Visa", "VS"};
        } else if (number.startsWith("34") || number.startsWith("37")) {
            return new String[] {"Amex", "AX"};
        } else if (number.matches("5[1-5].*|2[2-7].*")) {
            return new String[] {"Mastercard", "MC"};
        } else if (number.startsWith("6")) {
            return new String[] {"Discover", "DS"};
        }
        return new String[] {"Card", "UNKNOWN"};
    }

    /**
     * What is wrong with the card form's entries, or null: a card number (when asked) of 13 to 19
     * digits that passes the Luhn check, and an expiry month and four digit year not yet past.
     */
    static String cardProblem(Map<String, String> form, boolean withNumber) {
        if (withNumber) {
            String number = form.getOrDefault("cardNumber", "").replaceAll("[\\s-]", "");
            if (!number.matches("\\d{13,19}")) {
                return "Enter the card number.";
            }
            int sum = 0;
            for (int i = 0; i < number.length(); i++) {
                int digit = number.charAt(number.length() - 1 - i) - '0';
                sum += i % 2 == 0 ? digit : digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            if (sum % 10 != 0) {
                return "The card number is not valid.";
            }
        }
        String month = form.getOrDefault("expirationMonth", "").trim();
        String year = form.getOrDefault("expirationYear", "").trim();
        if (!month.matches("0?[1-9]|1[0-2]") || !year.matches("\\d{4}")) {
            return "Enter the expiration month and year.";
        }
        java.time.YearMonth now = java.time.YearMonth.now();
        if (java.time.YearMonth.of(Integer.parseInt(year), Integer.parseInt(month)).isBefore(now)) {
            return "The card has expired.";
        }
        return null;
    }

    /** The add or edit card page: a form that posts back to the page's own address. */
    static String cardForm(String title, String cardName, Map<String, String> form, String problem) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>").append(title).append("</title></head><body><h1>")
                .append(title).append("</h1>");
        if (problem != null) {
            html.append("<p class=\"error\">").append(problem).append("</p>");
        }
        html.append("<form method=\"post\">");
        if (cardName == null) {
            html.append("<label>Card number <input name=\"cardNumber\" inputmode=\"numeric\"></label>");
        } else {
            html.append("<p>").append(cardName).append("</p>");
        }
        String[][] fields = {{"expirationMonth", "Expiration month (MM)"}, {"expirationYear", "Expiration year (YYYY)"},
                {"zip", "Billing ZIP code"}};
        for (String[] field : fields) {
            String value = form.getOrDefault(field[0], "").replaceAll("[^\\w -]", "");
            html.append("<label>").append(field[1]).append(" <input name=\"").append(field[0])
                    .append("\" value=\"").append(value).append("\"></label>");
        }
        return html.append("<button type=\"submit\">Save card</button></form></body></html>").toString();
    }

    /** Once a card is saved: on to the page's redirect address, with the card's id. */
    static LocalBackend.Reply cardSaved(LocalBackend.Request request, String cardId) {
        String redirect = request.query.get("redirect");
        if (redirect == null || redirect.isEmpty()) {
            return LocalBackend.Reply.page(200, "<!DOCTYPE html><html><body><p>Your card is saved.</p></body></html>");
        }
        return LocalBackend.Reply.redirect(redirect + (redirect.contains("?") ? "&" : "?") + "cardId=" + cardId);
    }
}
