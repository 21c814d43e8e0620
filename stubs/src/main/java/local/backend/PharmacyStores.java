/*
 * Stand-in for the store locator's pharmacy search and the pharmacies' promise times (part of
 * LocalBackend): the stores of stores.tsv that have a pharmacy (department 09), with their
 * pharmacy's hours from pharmacy_hours.tsv, found near a place and listed nearest first in the
 * store form the pharmacy screens read (TaltelinStore's JSON names); and when a prescription
 * dropped off now can be picked up at one of them.
 *
 *   GET  /mobilestorelocator/api/v1/pharmacy-stores/{banner}?location
 *        location is "latitude,longitude", or a ZIP code or city searched for (the place where
 *        the stores of that ZIP code or city stand) -> [store, ...] within 20 miles, at most 10
 *   GET  /mobilepharmacy/promisetimes/{facilityId}   facilityId: division + store number
 *        -> {soonestTime, defaultTime, soonestTimeWithDoctorCall, defaultTimeWithDoctorCall}: the
 *        first quarter hour, at least 1, 2, 4 and 24 hours from now, at which the pharmacy is
 *        open; 404 for a facility with no pharmacy
 */
package local.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.time.DayOfWeek;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

public final class PharmacyStores {

    static final String PATH = "/mobilestorelocator/api/v1/pharmacy-stores/";
    static final String PROMISE_TIMES_PATH = "/mobilepharmacy/promisetimes/";
    static final String PHARMACY_DEPARTMENT = "09";
    private static final DateTimeFormatter PROMISE_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
    private static final double RADIUS_MILES = 20;
    private static final int MAX_RESULTS = 10;

    private final List<Stores.Store> stores;

    PharmacyStores(Stores stores) {
        this.stores = stores.stores;
    }

    void register(LocalBackend backend) {
        backend.route("GET", PATH, this::pharmacies);
        backend.route("GET", PROMISE_TIMES_PATH, this::promiseTimes);
    }

    private LocalBackend.Reply pharmacies(LocalBackend.Request request) {
        List<String> segments = request.segmentsAfter(PATH);
        String banner = segments.isEmpty() ? "" : segments.get(0);
        double[] origin = origin(request.query.getOrDefault("location", "").trim());
        JsonArray found = new JsonArray();
        if (origin == null) {
            return LocalBackend.Reply.json(200, found);
        }
        Map<Stores.Store, Double> distances = new LinkedHashMap<>();
        for (Stores.Store store : stores) {
            double distance = Stores.distanceMiles(origin[0], origin[1], store.latitude, store.longitude);
            if (store.banner.equalsIgnoreCase(banner) && distance <= RADIUS_MILES
                    && store.hasDepartments(Collections.singletonList(PHARMACY_DEPARTMENT))) {
                distances.put(store, distance);
            }
        }
        List<Stores.Store> nearest = new ArrayList<>(distances.keySet());
        nearest.sort(Comparator.comparingDouble(distances::get));
        for (Stores.Store store : nearest.subList(0, Math.min(MAX_RESULTS, nearest.size()))) {
            found.add(toJson(store, distances.get(store)));
        }
        return LocalBackend.Reply.json(200, found);
    }

    /** "latitude,longitude", or the middle of the stores of the ZIP code or city; null if none. */
    private double[] origin(String location) {
        String[] parts = location.split(",");
        if (parts.length == 2) {
            try {
                return new double[] {Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
            } catch (NumberFormatException notCoordinates) {
                // a place such as "Millbrook, OH"
            }
        }
        String query = parts[0].trim().toLowerCase(Locale.US);
        double latitude = 0;
        double longitude = 0;
        int count = 0;
        for (Stores.Store store : stores) {
            if (!query.isEmpty() && (store.postalCode.startsWith(query) || store.city.toLowerCase(Locale.US).equals(query))) {
                latitude += store.latitude;
                longitude += store.longitude;
                count++;
            }
        }
        return count == 0 ? null : new double[] {latitude / count, longitude / count};
    }

    private LocalBackend.Reply promiseTimes(LocalBackend.Request request) {
        List<String> segments = request.segmentsAfter(PROMISE_TIMES_PATH);
        String facilityId = segments.isEmpty() ? "" : segments.get(0);
        List<String[]> open = null;
        for (Stores.Store store : stores) {
            if ((store.division + store.number).equals(facilityId)
                    && store.hasDepartments(Collections.singletonList(PHARMACY_DEPARTMENT))) {
                open = store.pharmacyHours;
            }
        }
        if (open == null || open.isEmpty()) {
            return LocalBackend.Reply.error(404, "FACILITY_NOT_FOUND", "No pharmacy " + facilityId);
        }
        ZonedDateTime now = ZonedDateTime.now(ZoneId.systemDefault());
        JsonObject times = new JsonObject();
        times.addProperty("soonestTime", PROMISE_FORMAT.format(firstOpen(open, now.plusHours(1))));
        times.addProperty("defaultTime", PROMISE_FORMAT.format(firstOpen(open, now.plusHours(2))));
        times.addProperty("soonestTimeWithDoctorCall", PROMISE_FORMAT.format(firstOpen(open, now.plusHours(4))));
        times.addProperty("defaultTimeWithDoctorCall", PROMISE_FORMAT.format(firstOpen(open, now.plusHours(24))));
        return LocalBackend.Reply.json(200, times);
    }

    /** The first quarter hour at or after {@code earliest} at which the pharmacy is open. */
    private static ZonedDateTime firstOpen(List<String[]> open, ZonedDateTime earliest) {
        ZonedDateTime time = earliest.withSecond(0).withNano(0);
        time = time.plusMinutes((15 - time.getMinute() % 15) % 15);
        for (int step = 0; step < 8 * 24 * 4; step++, time = time.plusMinutes(15)) {
            for (String[] row : open) {
                LocalTime opens = LocalTime.parse(row[1]);
                LocalTime closes = LocalTime.parse(row[2]);
                if (covers(row[0], time.getDayOfWeek()) && !time.toLocalTime().isBefore(opens)
                        && time.toLocalTime().isBefore(closes)) {
                    return time;
                }
            }
        }
        return time;
    }

    /** Whether a day range such as "Mon-Fri", "Sat" or "Sat-Sun" holds the day. */
    private static boolean covers(String days, DayOfWeek day) {
        String[] ends = days.split("-");
        int first = dayOf(ends[0]).getValue();
        int last = dayOf(ends[ends.length - 1]).getValue();
        return day.getValue() >= first && day.getValue() <= last;
    }

    private static DayOfWeek dayOf(String shortName) {
        for (DayOfWeek day : DayOfWeek.values()) {
            if (day.name().substring(0, 3).equalsIgnoreCase(shortName)) {
                return day;
            }
        }
        throw new IllegalArgumentException(shortName);
    }

    static String hoursText(String[] row) {
        DateTimeFormatter clock = DateTimeFormatter.ofPattern("h:mm a", Locale.US);
        return clock.format(LocalTime.parse(row[1])) + " - " + clock.format(LocalTime.parse(row[2]));
    }

    private JsonObject toJson(Stores.Store store, double distance) {
        JsonObject address = new JsonObject();
        address.addProperty("streetAddress", store.street);
        address.addProperty("city", store.city);
        address.addProperty("state", store.state);
        address.addProperty("postalCode", store.postalCode);
        address.addProperty("countryCode", "US");
        JsonArray departments = new JsonArray();
        for (String[] department : store.departments) {
            JsonObject d = new JsonObject();
            d.addProperty("code", department[0]);
            d.addProperty("name", department.length > 1 ? department[1] : department[0]);
            d.addProperty("phoneNumber", store.phone);
            departments.add(d);
        }
        JsonObject json = new JsonObject();
        json.addProperty("StoreBannerName", store.banner);
        json.addProperty("DivisionNumber", store.division);
        json.addProperty("StoreNumber", store.number);
        json.addProperty("VanityName", store.name);
        json.addProperty("Latitude", store.latitude);
        json.addProperty("Longitude", store.longitude);
        json.addProperty("StorePhoneNumber", store.phone);
        json.addProperty("PharmacyPhoneNumber", store.phone);
        json.add("Address", address);
        json.add("StoreDepartments", departments);
        JsonArray pharmacyHours = new JsonArray();
        for (String[] row : store.pharmacyHours) {
            JsonObject h = new JsonObject();
            h.addProperty("dayRange", row[0]);
            h.addProperty("openHours", hoursText(row));
            pharmacyHours.add(h);
        }
        json.add("PharmacyHours", pharmacyHours);
        json.addProperty("LocalName", store.name);
        json.addProperty("searchOriginDistance", distance);
        json.addProperty("StoreType", "BANNER_STORE");
        return json;
    }
}
