/*
 * Stand-in for the backend's mobile fulfillment service (part of LocalBackend): the pickup time
 * slots of each store (division/store number) and the ZIP codes each store delivers to. The
 * fulfillment options of a store are built from them: its pickup days with their open slots
 * (a slot with no capacity left is not offered), and for a ZIP code whether the store delivers
 * there.
 *
 *   POST /mobilefulfillment/api/v1/fulfillment-options
 *        {"banner","divisionNumber","storeNumber","zipCode",...}
 *        -> {"pickup":{"days":[{"pickupDate","fulfillment":"ELVETRO","slots":[{"slotType",
 *            "pickupBeginTime","pickupEndTime","reservationId","reserved"}]}]},
 *            "delivery":{"isEligible","store":{...},"days":[],"reservationRequired"},
 *            "reservation":null}
 *        404 for a store it does not know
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

    /** store key -> pickup date -> slots */
    private final Map<String, TreeMap<String, List<Slot>>> pickup = new HashMap<>();
    private final Map<String, Set<String>> deliveryZips = new HashMap<>();
    private int requests;

    void register(LocalBackend backend) {
        backend.route("POST", PATH + "fulfillment-options", this::options);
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

    /** The store delivers to the ZIP code. */
    public synchronized void addDeliveryZip(String division, String store, String zipCode) {
        deliveryZips.computeIfAbsent(key(division, store), k -> new HashSet<>()).add(zipCode);
    }

    /** How many times the fulfillment options were asked for. */
    public synchronized int optionRequests() {
        return requests;
    }

    private static String text(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : null;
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
        JsonArray days = new JsonArray();
        for (Map.Entry<String, List<Slot>> day : pickup.getOrDefault(key, new TreeMap<>()).entrySet()) {
            JsonArray slots = new JsonArray();
            for (Slot slot : day.getValue()) {
                if (slot.capacity <= 0) {
                    continue;
                }
                JsonObject json = new JsonObject();
                json.addProperty("slotType", "STANDARD");
                json.addProperty("pickupBeginTime", slot.begin);
                json.addProperty("pickupEndTime", slot.end);
                json.addProperty("reserved", false);
                slots.add(json);
            }
            JsonObject json = new JsonObject();
            json.addProperty("pickupDate", day.getKey());
            json.addProperty("fulfillment", "ELVETRO");
            json.add("slots", slots);
            days.add(json);
        }
        JsonObject pickupJson = new JsonObject();
        pickupJson.add("days", days);

        String zip = text(body, "zipCode");
        boolean delivers = zip != null && deliveryZips.getOrDefault(key, new HashSet<>()).contains(zip);
        JsonObject deliveryStore = new JsonObject();
        deliveryStore.addProperty("banner", text(body, "banner"));
        deliveryStore.addProperty("divisionNumber", division);
        deliveryStore.addProperty("storeNumber", store);
        JsonObject delivery = new JsonObject();
        delivery.addProperty("isEligible", delivers);
        delivery.add("store", deliveryStore);
        delivery.add("days", new JsonArray());
        delivery.addProperty("reservationRequired", false);

        JsonObject reply = new JsonObject();
        reply.add("pickup", pickupJson);
        reply.add("delivery", delivery);
        reply.add("reservation", null);
        return LocalBackend.Reply.json(200, reply);
    }
}
