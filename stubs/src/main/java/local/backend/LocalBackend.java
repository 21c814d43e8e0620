/*
 * Stand-in for the app's REST backend, which can't be had: a small HTTP server on this machine's
 * loopback that does the work of the services the app calls, on data it holds and changes (no
 * canned answers). The services it serves are the classes beside this one (bootstrap features,
 * message opt-ins, OAuth tokens, usage analytics, coupons, checkout, fulfillment, search
 * categories, store locator and preferred store, customer profiles, password recovery, recipes,
 * order history, pharmacy, rewards, gift cards, substitutions, product catalog, product search); each registers
 * order history, pharmacy, rewards, gift cards, substitutions, product catalog, shopping lists, loyalty cards, hero promotions, customer comments); each registers
 * its routes here.
 *
 * Start it in-process with LocalBackend.start(port) (port 0: any free port) or on its own with
 * `java local.backend.LocalBackend [port]`; it prints its base URL. The app is pointed at it by
 * the environment setting: EnvironmentResolver's "environment_base_url" preference or the
 * "taltelin.environment.base_url" system property.
 */
package local.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class LocalBackend {

    /** One request as the services see it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final String body;
        private final HttpExchange exchange;

        Request(HttpExchange exchange, String body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            this.query = decodeForm(exchange.getRequestURI().getRawQuery());
            this.body = body;
        }

        /** Every value of a query parameter that repeats (name=a&name=b), in order. */
        public List<String> queryValues(String name) {
            List<String> values = new ArrayList<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                Map<String, String> one = decodeForm(pair);
                if (one.containsKey(name)) {
                    values.add(one.get(name));
                }
            }
            return values;
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The path segments after {@code prefix}, split on '/'. */
        public List<String> segmentsAfter(String prefix) {
            String rest = path.substring(prefix.length());
            List<String> segments = new ArrayList<>();
            for (String segment : rest.split("/")) {
                if (!segment.isEmpty()) {
                    segments.add(segment);
                }
            }
            return segments;
        }

        /** The body as an application/x-www-form-urlencoded form. */
        public Map<String, String> form() {
            return decodeForm(body);
        }

        /** The body as a JSON object (an empty one when there is no body). */
        public JsonObject json() {
            if (body == null || body.trim().isEmpty()) {
                return new JsonObject();
            }
            return GSON.fromJson(body, JsonObject.class);
        }
    }

    /** A service's answer: a status and an optional JSON body (or a web page, or a redirect). */
    public static final class Reply {
        final int status;
        final String json;
        String contentType = "application/json; charset=utf-8";
        String location;

        private Reply(int status, String json) {
            this.status = status;
            this.json = json;
        }

        /** A web page, for the pages the app shows in a web view. */
        public static Reply page(int status, String html) {
            Reply reply = new Reply(status, html);
            reply.contentType = "text/html; charset=utf-8";
            return reply;
        }

        /** A redirect (303) to {@code location}. */
        public static Reply redirect(String location) {
            Reply reply = new Reply(303, null);
            reply.location = location;
            return reply;
        }

        public static Reply json(int status, Object body) {
            return new Reply(status, body instanceof String ? (String) body : GSON.toJson(body));
        }

        public static Reply empty(int status) {
            return new Reply(status, null);
        }

        /** The error body the app's services share (util.app.ErrorResponse). */
        public static Reply error(int status, String appErrorCode, String message) {
            JsonObject detail = new JsonObject();
            detail.addProperty("errorMessage", message);
            detail.addProperty("userFacingMessage", message);
            JsonObject error = new JsonObject();
            error.add("detail", detail);
            error.addProperty("transactionId", UUID.randomUUID().toString());
            error.addProperty("httpStatus", status);
            error.addProperty("appErrorCode", appErrorCode);
            return json(status, error);
        }
    }

    /** A route's work. */
    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer server;
    private final Map<String, Handler> routes = Collections.synchronizedMap(new LinkedHashMap<>());

    public final BootstrapFeatures features = new BootstrapFeatures();
    public final SearchCategories searchCategories = new SearchCategories();
    public final MessageOptIns optIns = new MessageOptIns();
    public final OAuthTokens accounts = new OAuthTokens();
    public final Clickstream clickstream = new Clickstream();
    public final Coupons coupons = new Coupons();
    public final Checkout checkout = new Checkout();
    public final Fulfillment fulfillment = new Fulfillment();
    public final Stores stores = new Stores();
    public final CustomerProfiles customers = new CustomerProfiles();
    public final PasswordRecovery passwordRecovery = new PasswordRecovery();
    public final Recipes recipes = new Recipes();
    public final Purchases purchases = new Purchases();
    public final Pharmacy pharmacy = new Pharmacy();
    public final PharmacyStores pharmacyStores = new PharmacyStores(stores);
    public final Rewards rewards = new Rewards();
    public final GiftCards giftCards = new GiftCards();
    public final Substitutions substitutions = new Substitutions();
    public final Products products = new Products(coupons);
    public final WeeklyAds weeklyAds = new WeeklyAds();
    public final Recommendations recommendations = new Recommendations();
    public final ProductSearch productSearch = new ProductSearch(products, purchases);
    public final OnlineOrders onlineOrders = new OnlineOrders();
    public final ShoppingLists shoppingLists = new ShoppingLists();
    public final LoyaltyCards loyaltyCards = new LoyaltyCards();
    public final Promotions promotions = new Promotions();
    public final CustomerComments customerComments = new CustomerComments();
    public final Arrivals arrivals = new Arrivals(stores);
    public final Carts carts = new Carts(onlineOrders, products);

    private LocalBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        features.register(this);
        searchCategories.register(this);
        optIns.register(this);
        accounts.register(this);
        clickstream.register(this);
        coupons.register(this);
        checkout.register(this);
        fulfillment.register(this);
        stores.register(this);
        customers.register(this);
        passwordRecovery.register(this);
        recipes.register(this);
        purchases.register(this);
        pharmacy.register(this);
        pharmacyStores.register(this);
        rewards.register(this);
        giftCards.register(this);
        substitutions.register(this);
        products.register(this);
        weeklyAds.register(this);
        recommendations.register(this);
        productSearch.register(this);
        onlineOrders.register(this);
        shoppingLists.register(this);
        loyaltyCards.register(this);
        promotions.register(this);
        customerComments.register(this);
        arrivals.register(this);
        carts.register(this);
    }

    /** Starts a backend on the loopback at {@code port} (0: any free port). */
    public static LocalBackend start(int port) throws IOException {
        LocalBackend backend = new LocalBackend(port);
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL the app's environment setting takes, e.g. http://127.0.0.1:40123 */
    public String baseUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    /**
     * Adds a route: requests of {@code method} whose path starts with {@code pathPrefix} go to
     * {@code handler}; the longest matching prefix wins.
     */
    public void route(String method, String pathPrefix, Handler handler) {
        routes.put(method + " " + pathPrefix, handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request(exchange, readBody(exchange.getRequestBody()));
            Handler handler = find(request.method, request.path);
            reply = handler == null
                    ? Reply.error(404, "NOT_FOUND", "No service at " + request.path)
                    : handler.handle(request);
        } catch (RuntimeException e) {
            reply = Reply.error(400, "BAD_REQUEST", String.valueOf(e.getMessage()));
        } catch (Exception e) {
            reply = Reply.error(500, "SERVER_ERROR", String.valueOf(e.getMessage()));
        }
        try (OutputStream out = exchange.getResponseBody()) {
            if (reply.location != null) {
                exchange.getResponseHeaders().add("Location", reply.location);
            }
            if (reply.json == null) {
                exchange.sendResponseHeaders(reply.status, -1);
            } else {
                byte[] bytes = reply.json.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", reply.contentType);
                exchange.sendResponseHeaders(reply.status, bytes.length);
                out.write(bytes);
            }
        }
    }

    private Handler find(String method, String path) {
        Handler best = null;
        int bestLength = -1;
        synchronized (routes) {
            for (Map.Entry<String, Handler> entry : routes.entrySet()) {
                String key = entry.getKey();
                int space = key.indexOf(' ');
                String prefix = key.substring(space + 1);
                if (key.substring(0, space).equals(method) && path.startsWith(prefix)
                        && prefix.length() > bestLength) {
                    best = entry.getValue();
                    bestLength = prefix.length();
                }
            }
        }
        return best;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toString("UTF-8");
    }

    static Map<String, String> decodeForm(String encoded) {
        Map<String, String> values = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return values;
        }
        for (String pair : encoded.split("&")) {
            int equals = pair.indexOf('=');
            try {
                String name = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8");
                String value = equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8");
                values.put(name, value);
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return values;
    }

    /** Runs the backend on its own until the process is stopped. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        LocalBackend backend = start(port);
        System.out.println(backend.baseUrl());
    }
}
