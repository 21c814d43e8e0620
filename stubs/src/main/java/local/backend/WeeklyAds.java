/*
 * Stand-in for the weekly ad service (part of LocalBackend): the weekly ads (circulars) it holds
 * (weekly_ads.tsv beside it), each run by some stores of a banner's division for some days of
 * the ad weeks, and their items (weekly_ad_items.tsv). Ad weeks begin on Wednesday (UTC); a
 * circular's days are counted from the Wednesday that begins the current ad week, so its dates
 * move with the calendar. Ads that have ended are not served; ads still to come are.
 *
 *   GET /mobileweeklyad/circulars/{banner}/{division}/{store}
 *       -> {"CircularList":[...]} the store's running and coming ads, in the order held
 *   GET /mobileweeklyad/circulars/{banner}/{division}/{store}/circular/{adId}
 *       -> {"CircularItemList":[...]} the ad's items at that store (with their details), or 404
 *       when the store does not run that ad (the shared error body)
 *
 * It also stands in for the flyer provider's service, which the flyer screen reaches at the
 * environment's base URL: a publication (flyer) is a circular's flyer id, its products the
 * circular's items, laid out as tiles two to a row, then the circular's video, if it has one.
 *
 *   GET /flyerkit/{version}/publication/{flyerId}/products
 *       -> [{"id","name","description","category":"{id}_{name}","item_type":1,"left","top",
 *       "width","height"}...] and the video's {"id":flyerId,"name","item_type":3,"video_type",
 *       "video_url","left","top","width","height"}, or 404 for a flyer it does not hold
 */
package local.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class WeeklyAds {

    static final String PATH = "/mobileweeklyad/circulars/";
    static final String FLYER_PATH = "/flyerkit/";

    /** The side of a product's tile on a flyer page. */
    private static final int TILE = 500;

    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    /** A circular as held: who runs it and when. */
    private static final class Circular {
        final long id;
        final long flyerId;
        final String banner;
        final String division;
        final List<String> stores;
        final String title;
        final boolean primary;
        final int firstDay;
        final int days;
        final String image;
        /** Its video on the flyer: title, video type, URL; null for none. */
        final String[] video;

        Circular(String[] f) {
            id = Long.parseLong(f[0]);
            flyerId = Long.parseLong(f[1]);
            banner = f[2];
            division = f[3];
            stores = Arrays.asList(f[4].split(","));
            title = f[5];
            primary = Boolean.parseBoolean(f[6]);
            firstDay = Integer.parseInt(f[7]);
            days = Integer.parseInt(f[8]);
            image = f[9];
            video = f.length > 10 ? Arrays.copyOfRange(f, 10, 13) : null;
        }

        boolean runsAt(String banner, String division, String store) {
            return this.banner.equalsIgnoreCase(banner) && this.division.equals(division) && stores.contains(store);
        }

        Date start() {
            Calendar day = weekStart();
            day.add(Calendar.DAY_OF_MONTH, firstDay);
            return day.getTime();
        }

        /** The last second of its last day. */
        Date end() {
            Calendar day = weekStart();
            day.add(Calendar.DAY_OF_MONTH, firstDay + days);
            day.add(Calendar.SECOND, -1);
            return day.getTime();
        }
    }

    private final List<Circular> circulars = new ArrayList<>();
    private final List<String[]> items = new ArrayList<>();

    WeeklyAds() {
        for (String[] fields : read("weekly_ads.tsv")) {
            circulars.add(new Circular(fields));
        }
        items.addAll(read("weekly_ad_items.tsv"));
    }

    void register(LocalBackend backend) {
        backend.route("GET", PATH, this::get);
        backend.route("GET", FLYER_PATH, this::flyerProducts);
    }

    private static List<String[]> read(String name) {
        List<String[]> rows = new ArrayList<>();
        try (InputStream in = WeeklyAds.class.getResourceAsStream(name);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (!line.trim().isEmpty() && !line.startsWith("#")) {
                    rows.add(line.split("\t", -1));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("local/backend/" + name + " unreadable", e);
        }
        return rows;
    }

    /** Midnight (UTC) of the Wednesday that begins the current ad week. */
    private static Calendar weekStart() {
        Calendar day = Calendar.getInstance(UTC, Locale.US);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        int sinceWednesday = (day.get(Calendar.DAY_OF_WEEK) - Calendar.WEDNESDAY + 7) % 7;
        day.add(Calendar.DAY_OF_MONTH, -sinceWednesday);
        return day;
    }

    private static String iso(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(UTC);
        return format.format(date);
    }

    private LocalBackend.Reply get(LocalBackend.Request request) {
        List<String> segments = request.segmentsAfter(PATH);
        if (segments.size() == 3) {
            return circularsOf(segments.get(0), segments.get(1), segments.get(2));
        }
        if (segments.size() == 5 && segments.get(3).equals("circular")) {
            return itemsOf(segments.get(0), segments.get(1), segments.get(2), Long.parseLong(segments.get(4)));
        }
        return LocalBackend.Reply.error(404, "NOT_FOUND", "No service at " + request.path);
    }

    private LocalBackend.Reply circularsOf(String banner, String division, String store) {
        Date now = new Date();
        JsonArray list = new JsonArray();
        for (Circular circular : circulars) {
            if (circular.runsAt(banner, division, store) && circular.end().after(now)) {
                JsonObject json = new JsonObject();
                json.addProperty("Id", circular.id);
                json.addProperty("Thumbnail", "https://images.invalid/weeklyads/" + circular.image + "-thumb.png");
                json.addProperty("Title", circular.title);
                json.addProperty("ImageUrl", "https://images.invalid/weeklyads/" + circular.image + ".png");
                json.addProperty("FlyerId", circular.flyerId);
                json.addProperty("Division", division);
                json.addProperty("StoreNumber", store);
                json.addProperty("StartDate", iso(circular.start()));
                json.addProperty("EndDate", iso(circular.end()));
                json.addProperty("FlyerBanner", circular.banner);
                json.addProperty("FlyerDivision", circular.division);
                json.addProperty("FlyerStore", store);
                json.addProperty("PrimaryCircular", circular.primary);
                list.add(json);
            }
        }
        JsonObject body = new JsonObject();
        body.add("CircularList", list);
        return LocalBackend.Reply.json(200, body);
    }

    private LocalBackend.Reply itemsOf(String banner, String division, String store, long circularId) {
        Circular circular = null;
        for (Circular candidate : circulars) {
            if (candidate.id == circularId && candidate.runsAt(banner, division, store)) {
                circular = candidate;
            }
        }
        if (circular == null) {
            return LocalBackend.Reply.error(404, "NOT_FOUND",
                    "Store " + division + "/" + store + " runs no weekly ad " + circularId);
        }
        JsonArray list = new JsonArray();
        for (String[] f : items) {
            if (Long.parseLong(f[0]) != circularId) {
                continue;
            }
            JsonObject json = new JsonObject();
            json.addProperty("Id", Long.parseLong(f[1]));
            json.addProperty("CircularId", circularId);
            json.addProperty("DivisionNumber", division);
            json.addProperty("StoreNumber", store);
            json.addProperty("CategoryId", Long.parseLong(f[2]));
            json.addProperty("CategoryName", f[3]);
            json.addProperty("Title", f[4]);
            json.addProperty("Description", f[5]);
            json.addProperty("PriceString", f[6]);
            JsonArray upcs = new JsonArray();
            for (String upc : f[7].split(",")) {
                if (!upc.isEmpty()) {
                    upcs.add(upc);
                }
            }
            json.add("Upcs", upcs);
            json.addProperty("RelevanceScore", Integer.parseInt(f[8]));
            json.addProperty("CanBeAddedToList", Boolean.parseBoolean(f[9]));
            json.addProperty("FeaturedItem", false);
            json.addProperty("ImageFile", "https://images.invalid/weeklyads/items/" + f[1] + ".png");
            json.addProperty("ThumbnailFile", "https://images.invalid/weeklyads/items/" + f[1] + "-thumb.png");
            json.addProperty("StartDate", iso(circular.start()));
            json.addProperty("EndDate", iso(circular.end()));
            list.add(json);
        }
        JsonObject body = new JsonObject();
        body.add("CircularItemList", list);
        return LocalBackend.Reply.json(200, body);
    }

    private LocalBackend.Reply flyerProducts(LocalBackend.Request request) {
        List<String> segments = request.segmentsAfter(FLYER_PATH);
        if (segments.size() != 4 || !segments.get(1).equals("publication") || !segments.get(3).equals("products")) {
            return LocalBackend.Reply.error(404, "NOT_FOUND", "No service at " + request.path);
        }
        long flyerId = Long.parseLong(segments.get(2));
        for (Circular circular : circulars) {
            if (circular.flyerId != flyerId) {
                continue;
            }
            JsonArray products = new JsonArray();
            for (String[] f : items) {
                if (Long.parseLong(f[0]) == circular.id) {
                    int tile = products.size();
                    JsonObject json = new JsonObject();
                    json.addProperty("id", Long.parseLong(f[1]));
                    json.addProperty("name", f[4]);
                    json.addProperty("description", f[5]);
                    json.addProperty("category", f[2] + "_" + f[3]);
                    json.addProperty("item_type", 1);
                    json.addProperty("left", tile % 2 * TILE);
                    json.addProperty("top", tile / 2 * TILE);
                    json.addProperty("width", TILE);
                    json.addProperty("height", TILE);
                    products.add(json);
                }
            }
            if (circular.video != null) {
                int tile = products.size();
                JsonObject json = new JsonObject();
                json.addProperty("id", circular.flyerId);
                json.addProperty("name", circular.video[0]);
                json.addProperty("item_type", 3);
                json.addProperty("video_type", Integer.parseInt(circular.video[1]));
                json.addProperty("video_url", circular.video[2]);
                json.addProperty("left", tile % 2 * TILE);
                json.addProperty("top", tile / 2 * TILE);
                json.addProperty("width", TILE);
                json.addProperty("height", TILE);
                products.add(json);
            }
            return LocalBackend.Reply.json(200, products);
        }
        return LocalBackend.Reply.error(404, "NOT_FOUND", "No publication " + flyerId);
    }
}
