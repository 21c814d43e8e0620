/*
 * Stand-in for the backend's store locator and preferred-store services (part of LocalBackend):
 * the stores of each banner it holds (stores.tsv beside it), found near a point by distance, by
 * their numbers, and places found by ZIP code or city (the places of the stores it holds); and
 * each account's preferred store, as the customer last set it.
 *
 *   GET  /mobilestorelocator/api/v1/stores/{banner}?latitude&longitude[&maxResults&radius&departments&filter]
 *        -> {"stores":[...]} nearest first, each with its searchOriginDistance in miles and its
 *        opening hours (its pharmacy's, department 09's, from pharmacy_hours.tsv); departments
 *        names them by code or name (the app's store features, such as Pharmacy); the filter
 *        SearchForFuelLocationsOnly keeps the stores with a fuel center
 *   GET  /mobilestorelocator/api/v1/stores/{banner}/{division}/{store}  -> the store, or 404
 *   GET  /mobilestorelocator/api/v1/similar-locations/{banner}?query    -> {"similarAddresses":[...]}
 *   POST /mobileprofile/api/v1/preferred-store/{banner}  {"preferredStoreDivisionNumber","preferredStoreNumber"}
 *        -> 204 for a store it holds (kept for the signed-in account), 404 otherwise (the profile
 *        service's error body: {"details":[{"fieldName","message"}],...})
 */
package local.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Stores {

    static final String STORES_PATH = "/mobilestorelocator/api/v1/stores/";
    static final String SIMILAR_PATH = "/mobilestorelocator/api/v1/similar-locations/";
    static final String PREFERRED_PATH = "/mobileprofile/api/v1/preferred-store/";

    private static final double EARTH_RADIUS_MILES = 3958.8;
    private static final double DEFAULT_RADIUS_MILES = 20;
    private static final int DEFAULT_MAX_RESULTS = 10;
    private static final String FUEL_ONLY_FILTER = "SearchForFuelLocationsOnly";
    private static final String FUEL_DEPARTMENT = "FUEL";

    /** One store as the service holds it. */
    static final class Store {
        final String banner;
        final String division;
        final String number;
        final String name;
        final double latitude;
        final double longitude;
        final String street;
        final String city;
        final String state;
        final String postalCode;
        final String phone;
        final List<String[]> departments = new ArrayList<>();
        /** The opening hours: {day range, open hours} each. */
        final List<String[]> hours = new ArrayList<>();
        /** The pharmacy's (department 09's) hours: {days, opens, closes} each (pharmacy_hours.tsv). */
        final List<String[]> pharmacyHours = new ArrayList<>();

        Store(String[] fields) {
            banner = fields[0];
            division = fields[1];
            number = fields[2];
            name = fields[3];
            latitude = Double.parseDouble(fields[4]);
            longitude = Double.parseDouble(fields[5]);
            street = fields[6];
            city = fields[7];
            state = fields[8];
            postalCode = fields[9];
            phone = fields[10];
            if (fields.length > 11 && !fields[11].isEmpty()) {
                for (String department : fields[11].split(",")) {
                    departments.add(department.split(":", 2));
                }
            }
            if (fields.length > 12 && !fields[12].isEmpty()) {
                for (String day : fields[12].split(";")) {
                    hours.add(day.split("=", 2));
                }
            }
        }

        /** Whether the store has each department asked for, by its code or its name (the app's store features). */
        boolean hasDepartments(List<String> codes) {
            for (String code : codes) {
                boolean found = false;
                for (String[] department : departments) {
                    found |= department[0].equals(code) || department.length > 1 && department[1].equals(code);
                }
                if (!found) {
                    return false;
                }
            }
            return true;
        }

        JsonObject toJson(Double distance) {
            JsonObject address = new JsonObject();
            address.addProperty("streetAddress", street);
            address.addProperty("city", city);
            address.addProperty("state", state);
            address.addProperty("postalCode", postalCode);
            address.addProperty("countryCode", "US");
            JsonArray departmentsJson = new JsonArray();
            for (String[] department : departments) {
                JsonObject departmentJson = new JsonObject();
                departmentJson.addProperty("code", department[0]);
                departmentJson.addProperty("name", department.length > 1 ? department[1] : department[0]);
                departmentJson.addProperty("displayText", department.length > 1 ? department[1] : department[0]);
                // a department (the pharmacy) answers on the store's number
                departmentJson.addProperty("phoneNumber", phone);
                if (department[0].equals(PharmacyStores.PHARMACY_DEPARTMENT)) {
                    JsonArray departmentHours = new JsonArray();
                    for (String[] row : pharmacyHours) {
                        JsonObject dayJson = new JsonObject();
                        dayJson.addProperty("day", row[0]);
                        dayJson.addProperty("openHours", PharmacyStores.hoursText(row));
                        departmentHours.add(dayJson);
                    }
                    departmentJson.add("hours", departmentHours);
                }
                departmentsJson.add(departmentJson);
            }
            JsonObject store = new JsonObject();
            store.add("address", address);
            store.addProperty("banner", banner);
            store.addProperty("communityRewardsEnabled", false);
            store.add("departments", departmentsJson);
            store.addProperty("facilityName", name);
            JsonArray hoursJson = new JsonArray();
            for (String[] day : hours) {
                JsonObject dayJson = new JsonObject();
                dayJson.addProperty("day", day[0]);
                dayJson.addProperty("openHours", day[1]);
                hoursJson.add(dayJson);
            }
            store.add("hours", hoursJson);
            store.addProperty("latitude", latitude);
            store.addProperty("longitude", longitude);
            store.addProperty("divisionNumber", division);
            store.addProperty("open24Hours", false);
            store.addProperty("phoneNumber", phone);
            store.addProperty("searchOriginDistance", distance == null ? 0 : distance);
            store.addProperty("storeNumber", number);
            store.addProperty("storeType", 0);
            store.addProperty("vanityName", name);
            store.addProperty("lockerPickupEnabled", false);
            return store;
        }
    }

    final List<Store> stores = new ArrayList<>();
    /** The preferred store ("division/store") of each account or token, per banner. */
    private final Map<String, String> preferred = new HashMap<>();
    private OAuthTokens accounts;

    Stores() {
        try (InputStream in = Stores.class.getResourceAsStream("stores.tsv")) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                stores.add(new Store(line.split("\t", -1)));
            }
        } catch (IOException e) {
            throw new IllegalStateException("stores.tsv unreadable", e);
        }
        try (InputStream in = Stores.class.getResourceAsStream("pharmacy_hours.tsv")) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty() && !line.startsWith("#")) {
                    String[] fields = line.split("\t");
                    for (Store store : stores) {
                        if (store.division.equals(fields[0]) && store.number.equals(fields[1])) {
                            store.pharmacyHours.add(new String[] {fields[2], fields[3], fields[4]});
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("pharmacy_hours.tsv unreadable", e);
        }
    }

    void register(LocalBackend backend) {
        this.accounts = backend.accounts;
        backend.route("GET", STORES_PATH, this::stores);
        backend.route("GET", SIMILAR_PATH, this::similar);
        backend.route("POST", PREFERRED_PATH, this::setPreferred);
    }

    /** The store of a banner as the services send it, null for a store it doesn't hold. */
    synchronized JsonObject storeJson(String banner, String division, String number) {
        for (Store store : stores) {
            if (store.banner.equalsIgnoreCase(banner) && store.division.equals(division) && store.number.equals(number)) {
                return store.toJson(null);
            }
        }
        return null;
    }

    /** The phone number of a store by its division and number, null for a store it doesn't hold. */
    synchronized String phoneOf(String division, String number) {
        for (Store store : stores) {
            if (store.division.equals(division) && store.number.equals(number)) {
                return store.phone;
            }
        }
        return null;
    }

    /** The preferred store ("division/store") the account signed in with that token set, if any. */
    public synchronized String preferredStoreOf(String banner, String accessToken) {
        return preferred.get(owner(banner, accessToken));
    }

    private LocalBackend.Reply stores(LocalBackend.Request request) {
        List<String> segments = request.segmentsAfter(STORES_PATH);
        if (segments.isEmpty()) {
            return LocalBackend.Reply.error(404, "NOT_FOUND", "No banner");
        }
        String banner = segments.get(0);
        if (segments.size() >= 3) {
            for (Store store : stores) {
                if (store.banner.equalsIgnoreCase(banner) && store.division.equals(segments.get(1))
                        && store.number.equals(segments.get(2))) {
                    return LocalBackend.Reply.json(200, store.toJson(null));
                }
            }
            return LocalBackend.Reply.error(404, "STORE_NOT_FOUND", "No such store");
        }
        double latitude = Double.parseDouble(request.query.get("latitude"));
        double longitude = Double.parseDouble(request.query.get("longitude"));
        double radius = number(request.query.get("radius"), DEFAULT_RADIUS_MILES);
        int maxResults = (int) number(request.query.get("maxResults"), DEFAULT_MAX_RESULTS);
        List<String> departments = new ArrayList<>();
        String departmentsQuery = request.query.get("departments");
        if (departmentsQuery != null && !departmentsQuery.isEmpty()) {
            for (String code : departmentsQuery.split(",")) {
                departments.add(code.trim());
            }
        }
        if (FUEL_ONLY_FILTER.equals(request.query.get("filter"))) {
            departments.add(FUEL_DEPARTMENT);
        }
        final Map<Store, Double> distances = new LinkedHashMap<>();
        for (Store store : stores) {
            if (!store.banner.equalsIgnoreCase(banner) || !store.hasDepartments(departments)) {
                continue;
            }
            double distance = distanceMiles(latitude, longitude, store.latitude, store.longitude);
            if (distance <= radius) {
                distances.put(store, distance);
            }
        }
        List<Store> found = new ArrayList<>(distances.keySet());
        found.sort(Comparator.comparingDouble(distances::get));
        JsonArray storesJson = new JsonArray();
        for (Store store : found.subList(0, Math.min(maxResults, found.size()))) {
            storesJson.add(store.toJson(distances.get(store)));
        }
        JsonObject body = new JsonObject();
        body.add("stores", storesJson);
        return LocalBackend.Reply.json(200, body);
    }

    /**
     * The place of a ZIP code where its stores stand, if its city and state are the ones given
     * (case aside): {latitude, longitude} with its city and state as held; null for a place it
     * doesn't know.
     */
    synchronized Object[] place(String city, String state, String postalCode) {
        double latitude = 0;
        double longitude = 0;
        int count = 0;
        Store found = null;
        for (Store store : stores) {
            if (store.postalCode.equals(postalCode) && store.city.equalsIgnoreCase(city == null ? "" : city.trim())
                    && store.state.equalsIgnoreCase(state == null ? "" : state.trim())) {
                latitude += store.latitude;
                longitude += store.longitude;
                count++;
                found = store;
            }
        }
        return found == null ? null
                : new Object[] {latitude / count, longitude / count, found.city, found.state};
    }

    /** Places whose ZIP code starts with, or whose city is, the query: where its stores stand. */
    private LocalBackend.Reply similar(LocalBackend.Request request) {
        List<String> segments = request.segmentsAfter(SIMILAR_PATH);
        String banner = segments.isEmpty() ? "" : segments.get(0);
        String query = request.query.getOrDefault("query", "").trim().toLowerCase(Locale.US);
        Map<String, double[]> places = new LinkedHashMap<>();
        for (Store store : stores) {
            if (!store.banner.equalsIgnoreCase(banner) || query.isEmpty()) {
                continue;
            }
            if (store.postalCode.startsWith(query) || store.city.toLowerCase(Locale.US).equals(query)) {
                String name = store.city + ", " + store.state + " " + store.postalCode;
                double[] sum = places.computeIfAbsent(name, key -> new double[3]);
                sum[0] += store.latitude;
                sum[1] += store.longitude;
                sum[2] += 1;
            }
        }
        JsonArray addresses = new JsonArray();
        for (Map.Entry<String, double[]> place : places.entrySet()) {
            double[] sum = place.getValue();
            JsonObject address = new JsonObject();
            address.addProperty("name", place.getKey());
            address.addProperty("latitude", String.valueOf(sum[0] / sum[2]));
            address.addProperty("longitude", String.valueOf(sum[1] / sum[2]));
            addresses.add(address);
        }
        JsonObject body = new JsonObject();
        body.add("similarAddresses", addresses);
        return LocalBackend.Reply.json(200, body);
    }

    private LocalBackend.Reply setPreferred(LocalBackend.Request request) {
        List<String> segments = request.segmentsAfter(PREFERRED_PATH);
        String banner = segments.isEmpty() ? "" : segments.get(0);
        JsonObject body = request.json();
        String division = body.has("preferredStoreDivisionNumber") ? body.get("preferredStoreDivisionNumber").getAsString() : "";
        String number = body.has("preferredStoreNumber") ? body.get("preferredStoreNumber").getAsString() : "";
        for (Store store : stores) {
            if (store.banner.equalsIgnoreCase(banner) && store.division.equals(division) && store.number.equals(number)) {
                String authorization = request.header("Authorization");
                String token = authorization == null ? "" : authorization.replaceFirst("(?i)^bearer\\s+", "");
                synchronized (this) {
                    preferred.put(owner(banner, token), division + "/" + number);
                }
                return LocalBackend.Reply.empty(204);
            }
        }
        return profileError(404, "STORE_NOT_FOUND", "preferredStoreNumber", "No such store");
    }

    /** The profile service's error body: its details name the field at fault. */
    private static LocalBackend.Reply profileError(int status, String appErrorCode, String fieldName, String message) {
        JsonObject detail = new JsonObject();
        detail.addProperty("fieldName", fieldName);
        detail.addProperty("message", message);
        JsonArray details = new JsonArray();
        details.add(detail);
        JsonObject error = new JsonObject();
        error.add("details", details);
        error.addProperty("transactionId", java.util.UUID.randomUUID().toString());
        error.addProperty("httpStatus", status);
        error.addProperty("appErrorCode", appErrorCode);
        return LocalBackend.Reply.json(status, error);
    }

    private String owner(String banner, String accessToken) {
        String account = accounts == null ? null : accounts.accountOf(accessToken);
        return banner.toLowerCase(Locale.US) + "|" + (account != null ? account : "token:" + accessToken);
    }

    private static double number(String value, double fallback) {
        return value == null || value.isEmpty() ? fallback : Double.parseDouble(value);
    }

    /** Great-circle distance in miles. */
    static double distanceMiles(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return EARTH_RADIUS_MILES * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
