/*
 * Stand-in for the backend's product catalog service (part of LocalBackend): the products it holds
 * (products.tsv beside it), looked up by UPC, each with the aisle of the store asked about. It
 * counts the UPCs it is asked for, so a caller can tell what was fetched and what came from its
 * own cache. Each product comes with its prices at the store (the product search's). Of the
 * inclusions asked for, it also answers the product's additional details (its long description),
 * nutrition (its ingredients and nutrition facts) and coupons (those of the coupon service that
 * name the product, and the most relevant of them, marked whether they are on the card of the
 * request's Authorization header); a detail it holds nothing of comes back empty.
 *
 *   POST /mobileproduct/api/v2/product/info  {"division","store","banner","upcs":[...],"inclusions":[...]}
 *        -> {"items":[...]} the products it holds among the UPCs (unknown ones left out); 400 without UPCs
 *   POST /mobilecommunications/api/v1/aisle-feedback/{banner}  {"upc","divisionNumber","storeNumber",
 *        "aisleNumber","comment",..} a customer's word on a product's aisle, kept; 400 for a product
 *        it does not hold
 */
package local.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Products {

    static final String INFO_PATH = "/mobileproduct/api/v2/product/info";
    static final String AISLE_FEEDBACK_PATH = "/mobilecommunications/api/v1/aisle-feedback/";

    /** One product as the catalog holds it. */
    static final class Product {
        final String upc;
        final String description;
        final String size;
        final String categoryCode;
        final String category;
        final String imageUrl;
        final String[] fulfillmentOptions;
        /** the least and most one order may hold, null where the data gives none */
        final Integer minOrderQty;
        final Integer maxOrderQty;
        /** aisle number and description per "division/store" */
        final Map<String, String[]> aisles = new HashMap<>();
        /** the long description, ingredients and nutrition facts ("name=value;..."), empty for none */
        final String romanceDescription;
        final String ingredients;
        final String nutritionFacts;

        Product(String[] fields) {
            upc = fields[0];
            description = fields[1];
            size = fields[2];
            String[] categoryFields = fields[3].split(":", 2);
            categoryCode = categoryFields[0];
            category = categoryFields.length > 1 ? categoryFields[1] : categoryFields[0];
            imageUrl = fields[4];
            fulfillmentOptions = fields[5].isEmpty() ? new String[0] : fields[5].split(",");
            if (fields.length > 6 && !fields[6].isEmpty()) {
                for (String aisle : fields[6].split(";")) {
                    String[] storeAndAisle = aisle.split("=", 2);
                    aisles.put(storeAndAisle[0], storeAndAisle[1].split(":", 2));
                }
            }
            String[] limits = fields.length > 7 && !fields[7].isEmpty() ? fields[7].split(":") : null;
            minOrderQty = limits == null ? null : Integer.valueOf(limits[0]);
            maxOrderQty = limits == null ? null : Integer.valueOf(limits[1]);
            romanceDescription = fields.length > 8 ? fields[8] : "";
            ingredients = fields.length > 9 ? fields[9] : "";
            nutritionFacts = fields.length > 10 ? fields[10] : "";
        }

        /**
         * The nutrition as the app's NutritionalInfoV3Wrapper reads it: one component with the
         * ingredients and the nutrition facts as a table; status 2 for a product with none.
         */
        JsonObject nutrition() {
            JsonObject nutrition = new JsonObject();
            if (nutritionFacts.isEmpty()) {
                nutrition.addProperty("status", 2);
                return nutrition;
            }
            StringBuilder html = new StringBuilder("<table>");
            for (String fact : nutritionFacts.split(";")) {
                String[] nameAndValue = fact.split("=", 2);
                html.append("<tr><td>").append(nameAndValue[0]).append("</td><td>").append(nameAndValue[1])
                        .append("</td></tr>");
            }
            JsonObject fact = new JsonObject();
            fact.addProperty("description", description);
            fact.addProperty("html", html.append("</table>").toString());
            JsonArray facts = new JsonArray();
            facts.add(fact);
            JsonObject component = new JsonObject();
            component.addProperty("ingredients", ingredients.isEmpty() ? null : ingredients);
            component.add("nutritionFacts", facts);
            JsonArray components = new JsonArray();
            components.add(component);
            JsonObject info = new JsonObject();
            info.add("dietaryTags", new JsonArray());
            info.addProperty("disclaimer", NUTRITION_DISCLAIMER);
            info.add("nutritionComponents", components);
            nutrition.addProperty("status", 1);
            nutrition.add("nutritionInfo", info);
            return nutrition;
        }

        JsonObject toJson(String division, String store) {
            JsonObject json = new JsonObject();
            json.addProperty("upc", upc);
            json.addProperty("description", description);
            json.addProperty("customerFacingSize", size);
            JsonArray categories = new JsonArray();
            JsonObject categoryJson = new JsonObject();
            categoryJson.addProperty("categoryCode", categoryCode);
            categoryJson.addProperty("category", category);
            categories.add(categoryJson);
            json.add("categories", categories);
            JsonArray images = new JsonArray();
            JsonObject image = new JsonObject();
            image.addProperty("imageUrl", imageUrl);
            image.addProperty("thumbnailUrl", imageUrl);
            images.add(image);
            json.add("images", images);
            JsonArray options = new JsonArray();
            boolean inStore = false;
            boolean online = false;
            for (String option : fulfillmentOptions) {
                // the app's names of the ways an order is fulfilled (FulfillmentType's shipment
                // types; in store as ShoppingContextType names it)
                options.add(APP_OPTION_NAMES.getOrDefault(option, option));
                inStore |= option.equals("IN_STORE");
                online |= !option.equals("IN_STORE");
            }
            json.add("fulfillmentOptions", options);
            json.addProperty("webSellable", online);
            json.addProperty("availableOnClickList", online);
            String[] aisle = aisles.get(division + "/" + store);
            json.addProperty("soldInStore", inStore && aisle != null);
            JsonArray locations = new JsonArray();
            if (aisle != null) {
                JsonObject location = new JsonObject();
                location.addProperty("aisleNo", aisle[0]);
                location.addProperty("aisleDesc", aisle.length > 1 ? aisle[1] : "");
                locations.add(location);
            }
            json.add("locations", locations);
            return json;
        }
    }

    private final Map<String, Product> products = new LinkedHashMap<>();
    private final Map<String, Integer> asked = new HashMap<>();
    private final Coupons coupons;
    private final List<JsonObject> aisleFeedback = new ArrayList<>();
    private Pricing pricing;

    /** A product's prices at a store, one fulfillment detail per way it is offered there. */
    interface Pricing {
        JsonArray fulfillmentDetails(Product product, String division, String store);
    }

    /** The product search's prices answer the products' price inclusion. */
    void pricedBy(Pricing pricing) {
        this.pricing = pricing;
    }

    Products(Coupons coupons) {
        this.coupons = coupons;
        try (InputStream in = Products.class.getResourceAsStream("products.tsv")) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                Product product = new Product(line.split("\t", -1));
                products.put(product.upc, product);
            }
        } catch (IOException e) {
            throw new IllegalStateException("products.tsv unreadable", e);
        }
    }

    /** The disclaimer the service gives with a product's nutrition. */
    static final String NUTRITION_DISCLAIMER =
            "Product packaging may hold more or different information than shown here.";

    private static final Map<String, String> APP_OPTION_NAMES = Map.of(
            "PICKUP", "ElveTro", "DELIVERY", "HomeDelivery",
            "IN_STORE", "InStore");

    void register(LocalBackend backend) {
        backend.route("POST", INFO_PATH, this::info);
        backend.route("POST", AISLE_FEEDBACK_PATH, this::takeAisleFeedback);
    }

    /** The aisle feedback customers gave, oldest first. */
    public synchronized List<JsonObject> aisleFeedback() {
        return new ArrayList<>(aisleFeedback);
    }

    private synchronized LocalBackend.Reply takeAisleFeedback(LocalBackend.Request request) {
        JsonObject feedback = request.json();
        if (!feedback.has("upc") || !products.containsKey(feedback.get("upc").getAsString())) {
            return LocalBackend.Reply.error(400, "UNKNOWN_PRODUCT", "No such product");
        }
        aisleFeedback.add(feedback);
        return LocalBackend.Reply.empty(200);
    }

    /** The products the catalog holds, in its order. */
    synchronized List<Product> all() {
        return new ArrayList<>(products.values());
    }

    /**
     * Whether the product can be had at the store by the fulfillment option ("PICKUP",
     * "DELIVERY"): the catalog offers it that way and the store stocks it.
     */
    synchronized boolean offers(String upc, String division, String store, String option) {
        Product product = upc == null ? null : products.get(upc);
        if (product == null || !product.aisles.containsKey(division + "/" + store)) {
            return false;
        }
        for (String offered : product.fulfillmentOptions) {
            if (offered.equals(option)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the catalog sells the product that way (PICKUP, DELIVERY) where a store stocks it. */
    synchronized boolean soldAs(String upc, String option) {
        Product product = upc == null ? null : products.get(upc);
        return product != null && java.util.Arrays.asList(product.fulfillmentOptions).contains(option);
    }

    /** How many times the catalog was asked for this UPC. */
    public synchronized int timesAskedFor(String upc) {
        return asked.getOrDefault(upc, 0);
    }

    /** The product the catalog holds by that UPC, null for none. */
    synchronized Product product(String upc) {
        return products.get(upc);
    }

    /** The product as the catalog answers it for the store, null for a UPC it does not hold. */
    synchronized JsonObject toJson(String upc, String division, String store) {
        Product product = products.get(upc);
        if (product == null) {
            return null;
        }
        JsonObject json = product.toJson(division, store);
        if (pricing != null) {
            json.add("fulfillmentDetails", pricing.fulfillmentDetails(product, division, store));
        }
        return json;
    }

    /**
     * The product's coupon details, for the inclusions "coupons" (the coupons that name it) and
     * "mostRelevantCoupon" (the most relevant of them, for a product that has coupons), each
     * marked whether it is on the card of the Authorization header.
     */
    void addCouponDetails(JsonObject item, List<String> inclusions, String authorization) {
        JsonArray associated = coupons.forProduct(item.get("upc").getAsString(), authorization);
        boolean mostRelevant = inclusions.contains("mostRelevantCoupon") && associated.size() > 0;
        if (!inclusions.contains("coupons") && !mostRelevant) {
            return;
        }
        JsonObject couponDetails = new JsonObject();
        couponDetails.addProperty("status", 1);
        if (inclusions.contains("coupons")) {
            couponDetails.add("associatedCoupons", associated);
        }
        if (mostRelevant) {
            couponDetails.add("mostRelevantCoupon", Coupons.mostRelevant(associated));
        }
        couponDetails.addProperty("couponsCount", associated.size());
        item.add("couponDetails", couponDetails);
    }

    private synchronized LocalBackend.Reply info(LocalBackend.Request request) {
        JsonObject body = request.json();
        if (!body.has("upcs") || !body.get("upcs").isJsonArray() || body.getAsJsonArray("upcs").size() == 0) {
            return LocalBackend.Reply.error(400, "NO_UPCS", "No UPCs asked for");
        }
        String division = body.has("division") ? body.get("division").getAsString() : "";
        String store = body.has("store") ? body.get("store").getAsString() : "";
        List<String> inclusions = new ArrayList<>();
        if (body.has("inclusions") && body.get("inclusions").isJsonArray()) {
            body.getAsJsonArray("inclusions").forEach(inclusion -> inclusions.add(inclusion.getAsString()));
        }
        JsonArray items = new JsonArray();
        for (JsonElement element : body.getAsJsonArray("upcs")) {
            String upc = element.getAsString();
            asked.merge(upc, 1, Integer::sum);
            Product product = products.get(upc);
            if (product != null) {
                JsonObject item = toJson(upc, division, store);
                // the extra details as the app's product model names them (status 1 loaded; the
                // nutrition's 2 where the product has none)
                if (inclusions.contains("additionalDetails")) {
                    JsonObject details = new JsonObject();
                    details.addProperty("status", 1);
                    if (!product.romanceDescription.isEmpty()) {
                        details.addProperty("romanceDescription", product.romanceDescription);
                    }
                    item.add("additionalDetails", details);
                }
                if (inclusions.contains("nutritionDetails")) {
                    item.add("nutritionalInfoV3", product.nutrition());
                }
                addCouponDetails(item, inclusions, request.header("Authorization"));
                items.add(item);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("items", items);
        return LocalBackend.Reply.json(200, reply);
    }
}
