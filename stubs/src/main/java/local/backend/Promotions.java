/*
 * Stand-in for the backend's hero promotions service (part of LocalBackend): the promotions the
 * home screen's hero shows, per banner and form factor. It starts from promotions.tsv beside it;
 * a banner it holds nothing for has none.
 *
 *   GET /mobile/promotions?banner={banner}&formFactor={mobile|tablet}&platform=android
 *       [{"promotionId","image","caption","subCaption","link"}...]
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
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Reads promotions.tsv once at construction into Promotion records, skipping blank lines and lines
 * starting with "#", and answers each GET with those whose banner equals the query's ignoring case
 * and whose comma list holds the query's form factor lowercased; a missing banner or formFactor
 * gives 400.
 */
public final class Promotions {

    static final String PATH = "/mobile/promotions";

    /** One promotion of a banner. */
    static final class Promotion {
        final String banner;
        final List<String> formFactors;
        final String id;
        final String image;
        final String caption;
        final String subCaption;
        final String link;

        Promotion(String[] fields) {
            banner = fields[0];
            formFactors = Arrays.asList(fields[1].split(","));
            id = fields[2];
            image = fields[3];
            caption = fields[4];
            subCaption = fields[5];
            link = fields[6];
        }
    }

    private final List<Promotion> promotions = new ArrayList<>();

    Promotions() {
        try (InputStream in = Promotions.class.getResourceAsStream("promotions.tsv")) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty() && !line.startsWith("#")) {
                    promotions.add(new Promotion(line.split("\t", -1)));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("promotions.tsv unreadable", e);
        }
    }

    void register(LocalBackend backend) {
        backend.route("GET", PATH, this::get);
    }

    private synchronized LocalBackend.Reply get(LocalBackend.Request request) {
        String banner = request.query.get("banner");
        String formFactor = request.query.get("formFactor");
        if (banner == null || formFactor == null) {
            return LocalBackend.Reply.error(400, "BAD_QUERY", "Expected banner and formFactor");
        }
        JsonArray body = new JsonArray();
        for (Promotion promotion : promotions) {
            if (promotion.banner.equalsIgnoreCase(banner)
                    && promotion.formFactors.contains(formFactor.toLowerCase(Locale.US))) {
                JsonObject json = new JsonObject();
                json.addProperty("promotionId", promotion.id);
                json.addProperty("image", promotion.image);
                json.addProperty("caption", promotion.caption);
                json.addProperty("subCaption", promotion.subCaption);
                json.addProperty("link", promotion.link);
                body.add(json);
            }
        }
        return LocalBackend.Reply.json(200, body);
    }
}
