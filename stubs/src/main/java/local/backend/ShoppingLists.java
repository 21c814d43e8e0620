/*
 * Stand-in for the shopping list service (shoppinglist.service.ws.ShoppingListApi): each
 * customer's shopping lists and their items, kept here (starting from
 * local/backend/shopping_lists.json, by the customer's user name) and changed by what the app
 * sends. A customer is named by the request's Authorization header, as for the order history
 * (Purchases): the account of a bearer token the token service issued, or the user name of basic
 * credentials; without one: 401.
 *
 *   POST /mobileshoppinglist/api/v1/{banner}/lists/initialize?regulars-sync
 *        -> [list...] the customer's lists ({"shoppingListId","name","defaultList","itemCount"});
 *           a customer without lists is given a default "Shopping List"; the regulars list
 *           ("My_Regulars_List") is made if missing, holding the products the customer bought
 *           (the Purchases stand-in's receipts) that the catalog holds, most units first, and is
 *           listed only when regulars-sync is true
 *   POST .../lists/{listId}/synchronize-items {"Adds","Updates","Deletes"} (items: "CorrelationId",
 *        "Id", "Upc", "Name", "Quantity", "CheckedStatus", "Comments", "CategoryId", "Source", ...)
 *        -> {"Id","name","DefaultList","ItemCount","ListItems":[item...],"Results":[...],"SyncTime"}
 *           adds get a new item id (an add of a product the list holds already adds its quantity
 *           to that item); updates and deletes name the item by id: an update of an item no
 *           longer on the list (removed on another device) fails ("Result":"failed" with an
 *           "Error"), a delete of one is done already; ListItems is the list as it now stands
 *   POST .../lists/{listId}/delete -> 204, the list is gone
 *   POST .../lists/{listId} {"ListName"} -> 204, the list renamed
 *   POST .../lists {"ListName"} -> 201 and the new list
 * A list the customer does not hold: 404 with the message the app looks for ("The list could not
 * be found..."); a blank list name: 400.
 */
package local.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class ShoppingLists {

    static final String PATH = "/mobileshoppinglist/api/v1/";
    static final String DEFAULT_NAME = "Shopping List";
    static final String REGULARS_NAME = "My_Regulars_List";
    static final String LIST_NOT_FOUND =
            "The list could not be found. It may have been removed by another user or on another device.";

    /** One list as the service keeps it: its items by item id, in the order they were added. */
    public static final class ShoppingList {
        public final String id = UUID.randomUUID().toString();
        public String name;
        public final boolean defaultList;
        public final Map<String, JsonObject> items = new LinkedHashMap<>();

        ShoppingList(String name, boolean defaultList) {
            this.name = name;
            this.defaultList = defaultList;
        }
    }

    private final Map<String, List<ShoppingList>> lists = new HashMap<>();
    private OAuthTokens accounts;
    private Purchases purchases;
    private Products products;

    ShoppingLists() {
        try (InputStream in = ShoppingLists.class.getResourceAsStream("shopping_lists.json")) {
            JsonObject data = LocalBackend.GSON.fromJson(
                    new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
            for (Map.Entry<String, JsonElement> customer : data.getAsJsonObject("customers").entrySet()) {
                for (JsonElement element : customer.getValue().getAsJsonObject().getAsJsonArray("lists")) {
                    JsonObject given = element.getAsJsonObject();
                    ShoppingList list = addList(customer.getKey(), given.get("name").getAsString(),
                            given.has("default") && given.get("default").getAsBoolean());
                    for (JsonElement item : given.getAsJsonArray("items")) {
                        add(list, item.getAsJsonObject());
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("local/backend/shopping_lists.json unreadable", e);
        }
    }

    void register(LocalBackend backend) {
        accounts = backend.accounts;
        purchases = backend.purchases;
        products = backend.products;
        backend.route("POST", PATH, this::post);
    }

    /** Gives a customer a new list. */
    public synchronized ShoppingList addList(String username, String name, boolean defaultList) {
        ShoppingList list = new ShoppingList(name, defaultList);
        lists.computeIfAbsent(username.toLowerCase(Locale.US), key -> new ArrayList<>()).add(list);
        return list;
    }

    /** The customer's lists as the service holds them now. */
    public synchronized List<ShoppingList> listsOf(String username) {
        return new ArrayList<>(lists.getOrDefault(username.toLowerCase(Locale.US), new ArrayList<>()));
    }

    /** The customer's list of that name, or null. */
    public synchronized ShoppingList listNamed(String username, String name) {
        for (ShoppingList list : listsOf(username)) {
            if (list.name.equals(name)) {
                return list;
            }
        }
        return null;
    }

    /** Adds a product to a list, as another device of the customer's does. */
    public synchronized void addItem(ShoppingList list, String name, String upc) {
        JsonObject item = new JsonObject();
        item.addProperty("Name", name);
        item.addProperty("Upc", upc);
        add(list, item);
    }

    /** Removes an item from a list, as another device of the customer's does. */
    public synchronized void removeItem(ShoppingList list, String itemName) {
        list.items.values().removeIf(item -> item.get("Name").getAsString().equals(itemName));
    }

    /** Removes a customer's list, as another device of the customer's does. */
    public synchronized void removeList(String username, ShoppingList list) {
        lists.getOrDefault(username.toLowerCase(Locale.US), new ArrayList<>()).remove(list);
    }

    private String customer(String authorization) {
        if (authorization == null || authorization.trim().isEmpty()) {
            return null;
        }
        if (authorization.regionMatches(true, 0, "basic ", 0, 6)) {
            String credentials = new String(Base64.getDecoder().decode(authorization.substring(6).trim()),
                    StandardCharsets.UTF_8);
            return credentials.substring(0, Math.max(credentials.indexOf(':'), 0)).toLowerCase(Locale.US);
        }
        String account = accounts == null ? null
                : accounts.accountOf(authorization.replaceFirst("(?i)^bearer\\s+", ""));
        return account == null ? null : account.substring(account.indexOf('|') + 1).toLowerCase(Locale.US);
    }

    private synchronized LocalBackend.Reply post(LocalBackend.Request request) {
        String customer = customer(request.header("Authorization"));
        if (customer == null) {
            return LocalBackend.Reply.error(401, "UNAUTHORIZED", "Sign in to see your lists");
        }
        // {banner}/lists[/initialize | /{listId}[/synchronize-items | /delete]]
        List<String> segments = request.segmentsAfter(PATH);
        if (segments.size() < 2 || !segments.get(1).equals("lists") || segments.size() > 4) {
            return LocalBackend.Reply.error(404, "NOT_FOUND", "No service at " + request.path);
        }
        if (segments.size() == 2) {
            String name = listName(request);
            if (name == null) {
                return LocalBackend.Reply.error(400, "INVALID_LIST_NAME", "A list needs a name");
            }
            return LocalBackend.Reply.json(201, summary(addList(customer, name, false)));
        }
        if (segments.size() == 3 && segments.get(2).equals("initialize")) {
            return initialize(customer, Boolean.parseBoolean(request.query.get("regulars-sync")));
        }
        ShoppingList list = find(customer, segments.get(2));
        if (list == null) {
            return LocalBackend.Reply.error(404, "LIST_NOT_FOUND", LIST_NOT_FOUND);
        }
        if (segments.size() == 3) {
            String name = listName(request);
            if (name == null) {
                return LocalBackend.Reply.error(400, "INVALID_LIST_NAME", "A list needs a name");
            }
            list.name = name;
            return LocalBackend.Reply.empty(204);
        }
        switch (segments.get(3)) {
            case "delete":
                removeList(customer, list);
                return LocalBackend.Reply.empty(204);
            case "synchronize-items":
                return LocalBackend.Reply.json(200, synchronize(list, request.json()));
            default:
                return LocalBackend.Reply.error(404, "NOT_FOUND", "No service at " + request.path);
        }
    }

    private static String listName(LocalBackend.Request request) {
        JsonElement name = request.json().get("ListName");
        return name == null || name.isJsonNull() || name.getAsString().trim().isEmpty()
                ? null : name.getAsString().trim();
    }

    private ShoppingList find(String customer, String listId) {
        for (ShoppingList list : listsOf(customer)) {
            if (list.id.equals(listId)) {
                return list;
            }
        }
        return null;
    }

    private LocalBackend.Reply initialize(String customer, boolean withRegulars) {
        List<ShoppingList> mine = listsOf(customer);
        boolean hasShoppingList = false;
        for (ShoppingList list : mine) {
            hasShoppingList |= !list.name.equals(REGULARS_NAME);
        }
        if (!hasShoppingList) {
            addList(customer, DEFAULT_NAME, true);
        }
        if (withRegulars && listNamed(customer, REGULARS_NAME) == null) {
            ShoppingList regulars = addList(customer, REGULARS_NAME, false);
            for (String upc : purchases.mostBought(customer)) {
                Products.Product product = products.product(upc);
                if (product != null) {
                    JsonObject item = new JsonObject();
                    item.addProperty("Upc", upc);
                    item.addProperty("Name", product.description);
                    item.addProperty("CategoryId", Long.parseLong(product.categoryCode));
                    item.addProperty("CategoryName", product.category);
                    add(regulars, item);
                }
            }
        }
        JsonArray body = new JsonArray();
        for (ShoppingList list : listsOf(customer)) {
            if (withRegulars || !list.name.equals(REGULARS_NAME)) {
                body.add(summary(list));
            }
        }
        return LocalBackend.Reply.json(200, body);
    }

    /** A list as the app's ShoppingList reads it. */
    private static JsonObject summary(ShoppingList list) {
        JsonObject summary = new JsonObject();
        summary.addProperty("shoppingListId", list.id);
        summary.addProperty("name", list.name);
        summary.addProperty("defaultList", list.defaultList);
        summary.addProperty("itemCount", list.items.size());
        return summary;
    }

    /** Applies the device's adds, updates and deletes, in that order, and answers the list as it stands. */
    private JsonObject synchronize(ShoppingList list, JsonObject changes) {
        JsonArray results = new JsonArray();
        for (JsonElement element : array(changes, "Adds")) {
            JsonObject item = element.getAsJsonObject();
            results.add(result(item, add(list, item).get("Id").getAsString(), null));
        }
        for (JsonElement element : array(changes, "Updates")) {
            JsonObject change = element.getAsJsonObject();
            JsonObject item = list.items.get(text(change, "Id", ""));
            if (item == null) {
                results.add(result(change, text(change, "Id", ""),
                        "The item " + text(change, "Name", "") + " is no longer on the list."));
            } else {
                copyChanges(change, item);
                results.add(result(change, item.get("Id").getAsString(), null));
            }
        }
        for (JsonElement element : array(changes, "Deletes")) {
            JsonObject change = element.getAsJsonObject();
            list.items.remove(text(change, "Id", ""));
            results.add(result(change, text(change, "Id", ""), null));
        }
        JsonArray items = new JsonArray();
        for (JsonObject item : list.items.values()) {
            items.add(item.deepCopy());
        }
        JsonObject body = new JsonObject();
        body.addProperty("Id", list.id);
        body.addProperty("name", list.name);
        body.addProperty("DefaultList", list.defaultList);
        body.addProperty("ItemCount", list.items.size());
        body.add("ListItems", items);
        body.add("Results", results);
        body.addProperty("SyncTime", new SimpleDateFormat("MMM d, yyyy H:mm:ss", Locale.US).format(new Date()));
        return body;
    }

    /** Adds an item to the list, or its quantity to the list's item of the same product; the item added to. */
    private static JsonObject add(ShoppingList list, JsonObject given) {
        String upc = text(given, "Upc", "");
        if (!upc.isEmpty()) {
            for (JsonObject item : list.items.values()) {
                if (upc.equals(item.get("Upc").getAsString())) {
                    item.addProperty("Quantity", item.get("Quantity").getAsInt() + quantity(given));
                    item.addProperty("CheckedStatus", false);
                    return item;
                }
            }
        }
        JsonObject item = new JsonObject();
        item.addProperty("Id", UUID.randomUUID().toString());
        item.addProperty("Upc", upc);
        item.addProperty("Name", text(given, "Name", ""));
        item.addProperty("ProductName", text(given, "ProductName", text(given, "Name", "")));
        item.addProperty("Quantity", quantity(given));
        item.addProperty("CheckedStatus", given.has("CheckedStatus") && given.get("CheckedStatus").getAsBoolean());
        item.addProperty("Comments", text(given, "Comments", ""));
        item.addProperty("CategoryId", given.has("CategoryId") ? given.get("CategoryId").getAsLong() : 0L);
        item.addProperty("CategoryName", text(given, "CategoryName", ""));
        item.addProperty("ImageFileURI", text(given, "ImageFileURI", ""));
        item.addProperty("SmallImageFileURI", text(given, "SmallImageFileURI", ""));
        item.addProperty("Source", text(given, "Source", upc.isEmpty() ? "CustomerDefined" : "ItemCatalog"));
        list.items.put(item.get("Id").getAsString(), item);
        return item;
    }

    /** What a device may change of an item: its name, quantity, check mark, comments and category. */
    private static void copyChanges(JsonObject change, JsonObject item) {
        if (change.has("Name") && !change.get("Name").isJsonNull()) {
            item.addProperty("Name", change.get("Name").getAsString());
        }
        item.addProperty("Quantity", quantity(change));
        item.addProperty("CheckedStatus", change.has("CheckedStatus") && change.get("CheckedStatus").getAsBoolean());
        item.addProperty("Comments", text(change, "Comments", ""));
        if (change.has("CategoryId")) {
            item.addProperty("CategoryId", change.get("CategoryId").getAsLong());
        }
    }

    private static JsonObject result(JsonObject change, String itemId, String error) {
        JsonObject result = new JsonObject();
        result.addProperty("CorrelationId", text(change, "CorrelationId", ""));
        result.addProperty("Id", itemId);
        result.addProperty("Result", error == null ? "success" : "failed");
        result.addProperty("Error", error);
        return result;
    }

    private static int quantity(JsonObject item) {
        return item.has("Quantity") && item.get("Quantity").getAsInt() > 0 ? item.get("Quantity").getAsInt() : 1;
    }

    private static JsonArray array(JsonObject changes, String name) {
        JsonElement element = changes.get(name);
        return element == null || element.isJsonNull() ? new JsonArray() : element.getAsJsonArray();
    }

    private static String text(JsonObject object, String name, String otherwise) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? otherwise : element.getAsString();
    }
}
