/*
 * Stand-in for the backend's mobile fulfillment service (part of LocalBackend): the pickup and
 * delivery time slots of each store (division/store number) and the ZIP codes each store delivers
 * to. The fulfillment options of a store are built from them: its pickup days with their open
 * slots (a slot with no capacity left is not offered), and for a ZIP code whether the store
 * delivers there, with its delivery days. A customer (the request's Authorization) holds one
 * reserved slot at a time until an order is placed for it; each store charges the fees set for
 * its fulfillments; an address is checked against the places the store locator knows.
 *
 *   POST /mobilefulfillment/api/v1/fulfillment-options
 *        {"banner","divisionNumber","storeNumber","zipCode",...}
 *        -> {"pickup":{"days":[{"pickupDate","fulfillment":"ELVETRO","slots":[{"slotType",
 *            "pickupBeginTime","pickupEndTime","reservationId","reserved"}]}]},
 *            "delivery":{"isEligible","store":{...},"days":[the delivery days, "fulfillment":
 *            "HOME_DELIVERY"],"reservationRequired"},
 *            "reservation":null}
 *        404 for a store it does not know
 *   GET  /mobilefulfillment/api/v1/timeslots/{banner}/{division}/{store}?fulfillment=ElveTro
 *        -> {"days":[...]} the store's pickup days as above (with HomeDelivery: its delivery days),
 *        the caller's reserved slot marked
 *   POST /mobilefulfillment/api/v1/reservations  {"slotType","pickupDate","fulfillment",
 *            "pickupBeginTime","pickupEndTime","banner","divisionNumber","storeNumber",...}
 *        -> {"slotType","pickupDate","fulfillment":"ELVETRO" (a HomeDelivery slot: "HOME_DELIVERY"),
 *            "pickupBeginTime","pickupEndTime",
 *            "divisionNumber","storeNumber","reservationId","expirationDate"}: the slot is held for
 *            the caller (its Authorization) and its capacity taken; the caller's earlier
 *            reservation is let go. 409 when the slot is full or not offered.
 *   POST /mobilefulfillment/api/v1/address-validation  {"streetAddress","city","state","postalCode"}
 *        -> {"streetAddress","city","state","postalCode","validated","corrected","latitude",
 *            "longitude"}: validated when the ZIP code is a place the store locator knows and the
 *            city and state are its own (corrected when their spelling was put right)
 *   POST /mobilefulfillment/api/v1/delivery-details  {"banner","zipCode","cartTotal","itemCount","basketId"}
 *        -> {"isEligible","deliveryProvider":"HomeDelivery","store":{"banner","divisionNumber",
 *            "storeNumber"},"days":[...],"reservationRequired"}: eligible when one of the
 *            stores delivers to the ZIP code, that store delivering on its delivery days (a time
 *            of which must be reserved, as for pickup)
 *   POST /mobilefulfillment/api/v1/fees  {"divisionNumber","storeNumber","banner","basketId",
 *            "fulfillmentTypes":["ElveTro","HomeDelivery",...]}
 *        -> {"feesAndAdjustments":[{"fulfillment","regularPrice","finalPrice"}]} the store's fee
 *            of each asked fulfillment it charges for (a promotion lowers the final price)
 */
package local.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class Fulfillment {

    static final String PATH = "/mobilefulfillment/api/v1/";

    private static final class Slot {
        final String begin;
        final String end;
        int capacity;
        Slot(String begin, String end, int capacity) {
            this.begin = begin;
            this.end = end;
            this.capacity = capacity;
        }
    }

    /** A slot held for a caller until its order is placed. */
    static final class Reservation {
        final String id;
        final String holder;
        final String storeKey;
        final String date;
        final Slot slot;
        final String fulfillment;
        Reservation(String id, String holder, String storeKey, String date, Slot slot, String fulfillment) {
            this.id = id;
            this.holder = holder;
            this.storeKey = storeKey;
            this.date = date;
            this.slot = slot;
            this.fulfillment = fulfillment;
        }
    }

    /** store key -> pickup date -> slots */
    private final Map<String, TreeMap<String, List<Slot>>> pickup = new HashMap<>();
    /** store key -> delivery date -> slots */
    private final Map<String, TreeMap<String, List<Slot>>> delivery = new HashMap<>();
    private final Map<String, Set<String>> deliveryZips = new HashMap<>();
    private int requests;
    private Stores stores;
    /** reservation id -> reservation */
    private final Map<String, Reservation> reservations = new HashMap<>();
    /** store key + "|" + fulfillment -> regular and final fee */
    private final Map<String, double[]> fees = new HashMap<>();

    void register(LocalBackend backend) {
        backend.route("POST", PATH + "fulfillment-options", this::options);
        backend.route("GET", PATH + "timeslots/", this::timeSlots);
        backend.route("POST", PATH + "reservations", this::reserve);
        backend.route("POST", PATH + "fees", this::fees);
        backend.route("POST", PATH + "address-validation", this::validateAddress);
        backend.route("POST", PATH + "delivery-details", this::deliveryDetails);
        stores = backend.stores;
    }

    private static String key(String division, String store) {
        return division + "/" + store;
    }

    /** Adds a pickup slot to a store's day (times HH:mm:ss), with the orders it can still take. */
    public synchronized void addPickupSlot(String division, String store, String date, String begin,
            String end, int capacity) {
        pickup.computeIfAbsent(key(division, store), k -> new TreeMap<>())
                .computeIfAbsent(date, k -> new ArrayList<>())
                .add(new Slot(begin, end, capacity));
    }

    /** Adds a delivery slot to a store's day (times HH:mm:ss), with the orders it can still take. */
    public synchronized void addDeliverySlot(String division, String store, String date, String begin,
            String end, int capacity) {
        delivery.computeIfAbsent(key(division, store), k -> new TreeMap<>())
                .computeIfAbsent(date, k -> new ArrayList<>())
                .add(new Slot(begin, end, capacity));
    }

    /** The store delivers to the ZIP code. */
    public synchronized void addDeliveryZip(String division, String store, String zipCode) {
        deliveryZips.computeIfAbsent(key(division, store), k -> new HashSet<>()).add(zipCode);
    }

    /**
     * The store charges a fee for a fulfillment ("ElveTro", "HomeDelivery", ...): its regular price
     * and, with a promotion, a lower final price.
     */
    public synchronized void addFee(String division, String store, String fulfillment,
            double regularPrice, double finalPrice) {
        fees.put(key(division, store) + "|" + fulfillment, new double[] {regularPrice, finalPrice});
    }

    /** The final fee of a fulfillment at a store; null when the store has none for it. */
    synchronized Double fee(String division, String store, String fulfillment) {
        double[] fee = fees.get(key(division, store) + "|" + fulfillment);
        return fee == null ? null : fee[1];
    }

    /** The reservation with the id if it is held at the store, else null. */
    synchronized Reservation reservation(String reservationId, String division, String store) {
        Reservation reservation = reservationId == null ? null : reservations.get(reservationId);
        return reservation != null && reservation.storeKey.equals(key(division, store)) ? reservation : null;
    }

    /** The order placed for a reservation: the slot stays taken, the reservation is used up. */
    synchronized void useReservation(String reservationId) {
        reservations.remove(reservationId);
    }

    /** How many more orders the store's pickup or delivery slot can take; -1 when it has no such slot. */
    public synchronized int capacityLeft(String division, String store, String date, String begin) {
        Slot slot = findSlot(pickup, key(division, store), date, begin, null);
        slot = slot != null ? slot : findSlot(delivery, key(division, store), date, begin, null);
        return slot == null ? -1 : slot.capacity;
    }

    /** How many times the fulfillment options were asked for. */
    public synchronized int optionRequests() {
        return requests;
    }

    private static String text(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : null;
    }

    private static Slot findSlot(Map<String, TreeMap<String, List<Slot>>> slotsByStore, String storeKey,
            String date, String begin, String end) {
        TreeMap<String, List<Slot>> days = slotsByStore.get(storeKey);
        List<Slot> slots = days == null || date == null ? null : days.get(date);
        if (slots != null) {
            for (Slot slot : slots) {
                if (slot.begin.equals(begin) && (end == null || slot.end.equals(end))) {
                    return slot;
                }
            }
        }
        return null;
    }

    private Reservation reservationOf(String holder) {
        for (Reservation reservation : reservations.values()) {
            if (reservation.holder.equals(holder)) {
                return reservation;
            }
        }
        return null;
    }

    private static String holder(LocalBackend.Request request) {
        String authorization = request.header("Authorization");
        return authorization == null ? "" : authorization;
    }

    /**
     * The store's days of a fulfillment (ELVETRO: its pickup days, HOME_DELIVERY: its delivery
     * days) with their open slots; the holder's reserved slot is marked.
     */
    private JsonArray days(String fulfillment, String storeKey, String holder) {
        Reservation held = holder == null ? null : reservationOf(holder);
        JsonArray days = new JsonArray();
        for (Map.Entry<String, List<Slot>> day : slotsOf(fulfillment).getOrDefault(storeKey, new TreeMap<>()).entrySet()) {
            JsonArray slots = new JsonArray();
            for (Slot slot : day.getValue()) {
                boolean reserved = held != null && held.slot == slot;
                if (slot.capacity <= 0 && !reserved) {
                    continue;
                }
                JsonObject json = new JsonObject();
                json.addProperty("slotType", "STANDARD");
                json.addProperty("pickupBeginTime", slot.begin);
                json.addProperty("pickupEndTime", slot.end);
                json.addProperty("reserved", reserved);
                if (reserved) {
                    json.addProperty("reservationId", held.id);
                }
                slots.add(json);
            }
            JsonObject json = new JsonObject();
            json.addProperty("pickupDate", day.getKey());
            json.addProperty("fulfillment", fulfillment);
            json.add("slots", slots);
            days.add(json);
        }
        return days;
    }

    private Map<String, TreeMap<String, List<Slot>>> slotsOf(String fulfillment) {
        return fulfillment.equals("HOME_DELIVERY") ? delivery : pickup;
    }

    /** The fulfillment a request names (the app's HomeDelivery or the service's own name). */
    private static String fulfillment(String named) {
        return "HomeDelivery".equalsIgnoreCase(named) || "HOME_DELIVERY".equalsIgnoreCase(named)
                ? "HOME_DELIVERY" : "ELVETRO";
    }

    private synchronized LocalBackend.Reply timeSlots(LocalBackend.Request request) {
        List<String> segments = request.segmentsAfter(PATH + "timeslots/");
        if (segments.size() != 3) {
            return LocalBackend.Reply.error(404, "NOT_FOUND", "No service at " + request.path);
        }
        String key = key(segments.get(1), segments.get(2));
        String fulfillment = fulfillment(request.query.get("fulfillment"));
        JsonObject reply = new JsonObject();
        if (!pickup.containsKey(key) && !delivery.containsKey(key)) {
            return LocalBackend.Reply.error(404, "STORE_NOT_FOUND", "No time slots at store " + key);
        }
        reply.add("days", days(fulfillment, key, holder(request)));
        return LocalBackend.Reply.json(200, reply);
    }

    private static LocalBackend.Reply refused(String message) {
        JsonObject detail = new JsonObject();
        detail.addProperty("errorMessage", message);
        detail.addProperty("userFacingMessage", message);
        JsonObject error = new JsonObject();
        error.add("detail", detail);
        error.addProperty("httpStatus", 409);
        return LocalBackend.Reply.json(409, error);
    }

    private synchronized LocalBackend.Reply reserve(LocalBackend.Request request) {
        JsonObject body = request.json();
        String division = text(body, "divisionNumber");
        String store = text(body, "storeNumber");
        String date = text(body, "pickupDate");
        String key = key(division, store);
        String fulfillment = fulfillment(text(body, "fulfillment"));
        Slot slot = findSlot(slotsOf(fulfillment), key, date, text(body, "pickupBeginTime"), text(body, "pickupEndTime"));
        if (slot == null) {
            return refused("This time is not offered at the store.");
        }
        String holder = holder(request);
        Reservation earlier = reservationOf(holder);
        if (earlier != null && earlier.slot == slot) {
            return LocalBackend.Reply.json(200, confirmation(earlier, division, store));
        }
        if (slot.capacity <= 0) {
            return refused("This time is no longer available. Please choose another time.");
        }
        if (earlier != null) {
            earlier.slot.capacity++;
            reservations.remove(earlier.id);
        }
        slot.capacity--;
        Reservation reservation = new Reservation(java.util.UUID.randomUUID().toString(), holder, key,
                date, slot, fulfillment);
        reservations.put(reservation.id, reservation);
        return LocalBackend.Reply.json(200, confirmation(reservation, division, store));
    }

    private static JsonObject confirmation(Reservation reservation, String division, String store) {
        JsonObject json = new JsonObject();
        json.addProperty("slotType", "STANDARD");
        json.addProperty("pickupDate", reservation.date);
        json.addProperty("fulfillment", reservation.fulfillment);
        json.addProperty("pickupBeginTime", reservation.slot.begin);
        json.addProperty("pickupEndTime", reservation.slot.end);
        json.addProperty("divisionNumber", division);
        json.addProperty("storeNumber", store);
        json.addProperty("reservationId", reservation.id);
        json.addProperty("expirationDate", java.time.LocalDateTime.now().plusHours(1).withNano(0).toString());
        return json;
    }

    private LocalBackend.Reply validateAddress(LocalBackend.Request request) {
        JsonObject body = request.json();
        String street = text(body, "streetAddress");
        String city = text(body, "city");
        String state = text(body, "state");
        String postalCode = text(body, "postalCode");
        Object[] place = street == null || street.trim().isEmpty() ? null : stores.place(city, state, postalCode);
        JsonObject reply = new JsonObject();
        reply.addProperty("streetAddress", street == null ? null : street.trim());
        reply.addProperty("postalCode", postalCode);
        reply.addProperty("validated", place != null);
        if (place == null) {
            reply.addProperty("city", city);
            reply.addProperty("state", state);
            reply.addProperty("corrected", false);
        } else {
            reply.addProperty("city", (String) place[2]);
            reply.addProperty("state", (String) place[3]);
            reply.addProperty("corrected", !place[2].equals(city) || !place[3].equals(state));
            reply.addProperty("latitude", (Double) place[0]);
            reply.addProperty("longitude", (Double) place[1]);
        }
        return LocalBackend.Reply.json(200, reply);
    }

    private synchronized LocalBackend.Reply deliveryDetails(LocalBackend.Request request) {
        JsonObject body = request.json();
        String zip = text(body, "zipCode");
        String delivering = null;
        for (Map.Entry<String, Set<String>> store : deliveryZips.entrySet()) {
            if (zip != null && store.getValue().contains(zip)) {
                delivering = store.getKey();
                break;
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("isEligible", delivering != null);
        if (delivering != null) {
            String[] divisionAndStore = delivering.split("/", 2);
            JsonObject store = new JsonObject();
            store.addProperty("banner", text(body, "banner"));
            store.addProperty("divisionNumber", divisionAndStore[0]);
            store.addProperty("storeNumber", divisionAndStore[1]);
            reply.addProperty("deliveryProvider", "HomeDelivery");
            reply.add("store", store);
        }
        reply.add("days", delivering == null ? new JsonArray() : days("HOME_DELIVERY", delivering, holder(request)));
        reply.addProperty("reservationRequired", delivering != null && delivery.containsKey(delivering));
        return LocalBackend.Reply.json(200, reply);
    }

    private synchronized LocalBackend.Reply fees(LocalBackend.Request request) {
        JsonObject body = request.json();
        String key = key(text(body, "divisionNumber"), text(body, "storeNumber"));
        JsonArray adjustments = new JsonArray();
        if (body.has("fulfillmentTypes") && body.get("fulfillmentTypes").isJsonArray()) {
            for (com.google.gson.JsonElement type : body.getAsJsonArray("fulfillmentTypes")) {
                double[] fee = fees.get(key + "|" + type.getAsString());
                if (fee != null) {
                    JsonObject json = new JsonObject();
                    json.addProperty("fulfillment", type.getAsString());
                    json.addProperty("regularPrice", fee[0]);
                    json.addProperty("finalPrice", fee[1]);
                    adjustments.add(json);
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("feesAndAdjustments", adjustments);
        return LocalBackend.Reply.json(200, reply);
    }

    private synchronized LocalBackend.Reply options(LocalBackend.Request request) {
        requests++;
        JsonObject body = request.json();
        String division = text(body, "divisionNumber");
        String store = text(body, "storeNumber");
        String key = key(division, store);
        if (!pickup.containsKey(key) && !deliveryZips.containsKey(key)) {
            return LocalBackend.Reply.error(404, "STORE_NOT_FOUND", "No fulfillment at store " + key);
        }
        JsonObject pickupJson = new JsonObject();
        pickupJson.add("days", days("ELVETRO", key, null));

        String zip = text(body, "zipCode");
        boolean delivers = zip != null && deliveryZips.getOrDefault(key, new HashSet<>()).contains(zip);
        JsonObject deliveryStore = new JsonObject();
        deliveryStore.addProperty("banner", text(body, "banner"));
        deliveryStore.addProperty("divisionNumber", division);
        deliveryStore.addProperty("storeNumber", store);
        JsonObject deliveryJson = new JsonObject();
        deliveryJson.addProperty("isEligible", delivers);
        deliveryJson.add("store", deliveryStore);
        deliveryJson.add("days", delivers ? days("HOME_DELIVERY", key, null) : new JsonArray());
        deliveryJson.addProperty("reservationRequired", delivers && delivery.containsKey(key));

        JsonObject reply = new JsonObject();
        reply.add("pickup", pickupJson);
        reply.add("delivery", deliveryJson);
        reply.add("reservation", null);
        return LocalBackend.Reply.json(200, reply);
    }
}
