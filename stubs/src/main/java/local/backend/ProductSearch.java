/*
 * Stand-in for the backend's product search services (part of LocalBackend): searching the
 * products the catalog (Products) holds by term or by category (taxonomy number), paged, sorted and
 * with the departments of what was found; the predictive suggestions as the customer types; each
 * store's sale (yellow tag) items; a product's complements (what customers bought on the same
 * receipts, from the order history that Purchases holds). A store's products are those with an aisle
 * there; their prices per store come from product_prices.tsv beside this class (regular and, when
 * on sale, promo price), and a product with a promo price is one of that store's sale items. Each
 * way a product is offered comes with its prices there and the quantities an order may hold, and,
 * for the inclusion mostRelevantCoupon, its coupons' most relevant one (the product catalog's).
 *
 *   GET /mobileproduct/api/v2/product/search?banner&division&store&searchTerm&start&count
 *       [&taxonomyNumber&sort(relevance|price_asc|price_desc|name_asc|name_desc)]
 *       -> {"metadata":{"totalCount","facets":{"departments":[...]}},"items":[...]}
 *   GET /mobileproduct/api/v2/product/category?division&store&taxonomyNumber&start&count -> the same
 *   GET /mobileproduct/api/v2/product/predictive?banner&division&store&searchTerm
 *       -> {"metadata":{"totalCount"},"items":[...]} (at most 10 whose words start with the term)
 *   GET /mobileproduct/api/v2/yellowtags/{banner}/{division}/{store}
 *       -> {"metadata":{"totalCount"},"items":[...]} the store's sale items, biggest saving first
 *   GET /mobileproduct/api/v1/complements/{banner}/{division}/{store}?upcs=...
 *       -> [{"upc","associatedItems":[...]}] per UPC: the store's products bought with it, most
 *          often first
 *   POST /mobileproduct/api/v2/product/substitutions {"banner","division","store","upcs","fulfillment"}
 *       -> {"substitutions":[{"upc","associatedItems":[...]}]} per UPC: the store's other products
 *          of its category that the store offers the way asked (ElveTro, HomeDelivery)
 * A store it holds no products for finds nothing; a request without division or store: 400.
 */
package local.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ProductSearch {

    static final String SEARCH_PATH = "/mobileproduct/api/v2/product/search";
    static final String CATEGORY_PATH = "/mobileproduct/api/v2/product/category";
    static final String PREDICTIVE_PATH = "/mobileproduct/api/v2/product/predictive";
    static final String COMPLEMENTS_PATH = "/mobileproduct/api/v1/complements/";
    static final String YELLOW_TAGS_PATH = "/mobileproduct/api/v2/yellowtags/";
    static final String SUBSTITUTIONS_PATH = "/mobileproduct/api/v2/product/substitutions";
    static final int PREDICTIVE_COUNT = 10;

    /** A product's prices at one store. */
    static final class Prices {
        final BigDecimal regular;
        final BigDecimal promo;

        Prices(BigDecimal regular, BigDecimal promo) {
            this.regular = regular;
            this.promo = promo;
        }

        BigDecimal current() {
            return promo != null ? promo : regular;
        }

        /** The share of the regular price saved (0 when not on sale). */
        double saving() {
            return promo == null ? 0 : regular.subtract(promo).doubleValue() / regular.doubleValue();
        }
    }

    private final Products products;
    private final Purchases purchases;
    /** "division/store" -> UPC -> prices */
    private final Map<String, Map<String, Prices>> prices = new HashMap<>();

    ProductSearch(Products products, Purchases purchases) {
        this.products = products;
        this.purchases = purchases;
        try (InputStream in = ProductSearch.class.getResourceAsStream("product_prices.tsv")) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] fields = line.split("\t", -1);
                prices.computeIfAbsent(fields[0], key -> new HashMap<>()).put(fields[1], new Prices(
                        new BigDecimal(fields[2]), fields[3].isEmpty() ? null : new BigDecimal(fields[3])));
            }
        } catch (IOException e) {
            throw new IllegalStateException("product_prices.tsv unreadable", e);
        }
        products.pricedBy(this::fulfillmentDetails);
    }

    void register(LocalBackend backend) {
        backend.route("GET", SEARCH_PATH, this::search);
        backend.route("GET", CATEGORY_PATH, this::search);
        backend.route("GET", PREDICTIVE_PATH, this::predictive);
        backend.route("GET", YELLOW_TAGS_PATH, this::yellowTags);
        backend.route("GET", COMPLEMENTS_PATH, this::complements);
        backend.route("POST", SUBSTITUTIONS_PATH, this::substitutions);
    }

    /** The products a store sells (those with an aisle there), in the catalog's order. */
    private List<Products.Product> storeProducts(String division, String store) {
        if (division == null || division.isEmpty() || store == null || store.isEmpty()) {
            throw new IllegalArgumentException("A division and store are needed");
        }
        List<Products.Product> sold = new ArrayList<>();
        for (Products.Product product : products.all()) {
            if (product.aisles.containsKey(division + "/" + store)) {
                sold.add(product);
            }
        }
        return sold;
    }

    private Prices pricesOf(String division, String store, String upc) {
        return prices.getOrDefault(division + "/" + store, new HashMap<>()).get(upc);
    }

    /**
     * A product as the search services give it: the catalog's fields and its prices here, and its
     * most relevant coupon where the request's inclusions (repeated or comma-separated) ask for it.
     */
    private JsonObject item(Products.Product product, String division, String store, LocalBackend.Request request) {
        JsonObject item = products.toJson(product.upc, division, store);
        List<String> inclusions = new ArrayList<>();
        for (String value : request.queryValues("inclusions")) {
            inclusions.addAll(Arrays.asList(value.split(",")));
        }
        products.addCouponDetails(item, inclusions, request.header("Authorization"));
        return item;
    }

    /** The product's prices and order limits here, one detail per way it is offered. */
    private JsonArray fulfillmentDetails(Products.Product product, String division, String store) {
        Prices price = pricesOf(division, store, product.upc);
        JsonArray details = new JsonArray();
        if (price != null) {
            for (String option : product.fulfillmentOptions) {
                JsonObject detail = new JsonObject();
                detail.addProperty("type", option);
                detail.add("regular", price(price.regular));
                detail.add("promo", price.promo == null ? null : price(price.promo));
                detail.addProperty("minOrderQty", product.minOrderQty);
                detail.addProperty("maxOrderQty", product.maxOrderQty);
                details.add(detail);
            }
        }
        return details;
    }

    private static JsonObject price(BigDecimal value) {
        JsonObject price = new JsonObject();
        price.addProperty("price", value);
        price.addProperty("priceString", "$" + value.setScale(2).toPlainString());
        price.addProperty("unitPrice", value);
        return price;
    }

    private static boolean matches(Products.Product product, String term) {
        String text = (product.description + " " + product.category).toLowerCase(Locale.US);
        for (String word : term.toLowerCase(Locale.US).trim().split("\\s+")) {
            if (!text.contains(word)) {
                return false;
            }
        }
        return true;
    }

    private static int intParameter(Map<String, String> query, String name, int otherwise) {
        String value = query.get(name);
        return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value);
    }

    /** Search by term and/or taxonomy number (a category code and those below it). */
    private synchronized LocalBackend.Reply search(LocalBackend.Request request) {
        Map<String, String> query = request.query;
        String division = query.get("division");
        String store = query.get("store");
        String term = query.getOrDefault("searchTerm", "");
        String taxonomy = query.getOrDefault("taxonomyNumber", "");
        List<Products.Product> found = new ArrayList<>();
        for (Products.Product product : storeProducts(division, store)) {
            if ((term.trim().isEmpty() || matches(product, term))
                    && (taxonomy.isEmpty() || product.categoryCode.startsWith(taxonomy))) {
                found.add(product);
            }
        }
        if (term.trim().isEmpty() && taxonomy.isEmpty()) {
            found.clear();
        }
        Comparator<Products.Product> byName = Comparator.comparing(product -> product.description);
        Comparator<Products.Product> byPrice = Comparator.comparing(product -> {
            Prices price = pricesOf(division, store, product.upc);
            return price == null ? BigDecimal.valueOf(Long.MAX_VALUE) : price.current();
        });
        switch (query.getOrDefault("sort", "relevance")) {
            case "price_asc": found.sort(byPrice); break;
            case "price_desc": found.sort(byPrice.reversed()); break;
            case "name_asc": found.sort(byName); break;
            case "name_desc": found.sort(byName.reversed()); break;
            default: break;
        }
        // the departments of everything found, with how many of it each holds
        Map<String, JsonObject> departments = new LinkedHashMap<>();
        for (Products.Product product : found) {
            JsonObject department = departments.computeIfAbsent(product.categoryCode, code -> {
                JsonObject json = new JsonObject();
                json.addProperty("name", product.category);
                json.addProperty("id", code);
                json.addProperty("count", 0);
                json.add("commodities", new JsonArray());
                return json;
            });
            department.addProperty("count", department.get("count").getAsInt() + 1);
        }
        JsonObject facets = new JsonObject();
        JsonArray departmentList = new JsonArray();
        departments.values().forEach(departmentList::add);
        facets.add("departments", departmentList);
        return page(found, intParameter(query, "start", 0), intParameter(query, "count", 50), division, store, facets,
                request);
    }

    private LocalBackend.Reply page(List<Products.Product> found, int start, int count, String division,
            String store, JsonObject facets, LocalBackend.Request request) {
        JsonArray items = new JsonArray();
        for (int i = Math.max(start, 0); i < Math.min(start + count, found.size()); i++) {
            items.add(item(found.get(i), division, store, request));
        }
        JsonObject metadata = new JsonObject();
        metadata.addProperty("totalCount", found.size());
        if (facets != null) {
            metadata.add("facets", facets);
        }
        JsonObject body = new JsonObject();
        body.add("metadata", metadata);
        body.add("items", items);
        return LocalBackend.Reply.json(200, body);
    }

    /** Suggestions while typing: the store's products with a word starting with the term. */
    private synchronized LocalBackend.Reply predictive(LocalBackend.Request request) {
        String division = request.query.get("division");
        String store = request.query.get("store");
        String term = request.query.getOrDefault("searchTerm", "").trim().toLowerCase(Locale.US);
        List<Products.Product> found = new ArrayList<>();
        for (Products.Product product : storeProducts(division, store)) {
            for (String word : product.description.toLowerCase(Locale.US).split("\\s+")) {
                if (!term.isEmpty() && word.startsWith(term)) {
                    found.add(product);
                    break;
                }
            }
        }
        return page(found, 0, PREDICTIVE_COUNT, division, store, null, request);
    }

    /** The store's sale items: its products with a promo price, the biggest saving first. */
    private synchronized LocalBackend.Reply yellowTags(LocalBackend.Request request) {
        List<String> segments = request.segmentsAfter(YELLOW_TAGS_PATH);
        if (segments.size() != 3) {
            return LocalBackend.Reply.error(400, "BAD_PATH", "Expected banner, division and store");
        }
        String division = segments.get(1);
        String store = segments.get(2);
        List<Products.Product> onSale = new ArrayList<>();
        for (Products.Product product : storeProducts(division, store)) {
            Prices price = pricesOf(division, store, product.upc);
            if (price != null && price.promo != null) {
                onSale.add(product);
            }
        }
        onSale.sort(Comparator.comparingDouble(
                (Products.Product product) -> pricesOf(division, store, product.upc).saving()).reversed());
        return page(onSale, 0, onSale.size(), division, store, null, request);
    }

    /** Per asked UPC: the store's products found on the same receipts, most often first. */
    private synchronized LocalBackend.Reply complements(LocalBackend.Request request) {
        List<String> segments = request.segmentsAfter(COMPLEMENTS_PATH);
        if (segments.size() != 3) {
            return LocalBackend.Reply.error(400, "BAD_PATH", "Expected banner, division and store");
        }
        String division = segments.get(1);
        String store = segments.get(2);
        List<Products.Product> sold = storeProducts(division, store);
        List<List<String>> baskets = purchases.baskets();
        JsonArray body = new JsonArray();
        for (String upc : request.queryValues("upcs")) {
            Map<String, Integer> together = new HashMap<>();
            for (List<String> basket : baskets) {
                if (basket.contains(upc)) {
                    for (String other : basket) {
                        if (!other.equals(upc)) {
                            together.merge(other, 1, Integer::sum);
                        }
                    }
                }
            }
            List<Products.Product> associated = new ArrayList<>();
            for (Products.Product product : sold) {
                if (together.containsKey(product.upc)) {
                    associated.add(product);
                }
            }
            associated.sort(Comparator.comparingInt((Products.Product product) -> together.get(product.upc)).reversed());
            JsonArray items = new JsonArray();
            for (Products.Product product : associated) {
                items.add(item(product, division, store, request));
            }
            JsonObject complements = new JsonObject();
            complements.addProperty("upc", upc);
            complements.add("associatedItems", items);
            body.add(complements);
        }
        return LocalBackend.Reply.json(200, body);
    }

    /** Per asked UPC: the store's other products of its category that it offers the way asked. */
    private synchronized LocalBackend.Reply substitutions(LocalBackend.Request request) {
        JsonObject asked = request.json();
        String division = asked.get("division").getAsString();
        String store = asked.get("store").getAsString();
        String option = "HomeDelivery".equals(asked.get("fulfillment").getAsString()) ? "DELIVERY" : "PICKUP";
        JsonArray substitutions = new JsonArray();
        for (com.google.gson.JsonElement upc : asked.getAsJsonArray("upcs")) {
            String category = null;
            for (Products.Product product : products.all()) {
                if (product.upc.equals(upc.getAsString())) {
                    category = product.categoryCode;
                }
            }
            JsonArray items = new JsonArray();
            for (Products.Product product : storeProducts(division, store)) {
                if (product.categoryCode.equals(category) && !product.upc.equals(upc.getAsString())
                        && products.offers(product.upc, division, store, option)) {
                    items.add(item(product, division, store, request));
                }
            }
            JsonObject substitution = new JsonObject();
            substitution.addProperty("upc", upc.getAsString());
            substitution.add("associatedItems", items);
            substitutions.add(substitution);
        }
        JsonObject body = new JsonObject();
        body.add("substitutions", substitutions);
        return LocalBackend.Reply.json(200, body);
    }
}
