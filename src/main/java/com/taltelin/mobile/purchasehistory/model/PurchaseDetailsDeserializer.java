package com.taltelin.mobile.purchasehistory.model;

import androidx.annotation.NonNull;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.taltelin.mobile.productcatalog.domain.Product;
import com.taltelin.mobile.util.json.JsonHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Deserializer to convert {@link JsonObject} to {@link PurchaseDetails}
 */

public class PurchaseDetailsDeserializer implements JsonDeserializer<PurchaseDetails> {

    @Override
    public PurchaseDetails deserialize(final JsonElement jsonElement, final Type type,
            final JsonDeserializationContext jsonDeserializationContext)
            throws JsonParseException {
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        // The whole object is parsed once as the summary and its fields are then read again one by
        // one below.
        OrderDetailedSummary orderDetailedSummary = JsonHelper.parse(jsonElement.toString(),
                OrderDetailedSummary.class);
        // Throws if "items" is missing, because get returns null before toString is called; the
        // same holds for the required keys that follow.
        List<OrderItem> orderItemList = JsonHelper.parse(jsonObject.get("items")
                .toString(), new TypeToken<List<OrderItem>>() {}.getType());
        boolean isModifiable = jsonObject.get("modifiable").getAsBoolean();
        boolean substitutionAllowed = jsonObject.get("substitutionAllowedForAllItems")
                .getAsBoolean();
        String divisionNumber = jsonObject.get("divisionNumber").getAsString();
        String storeNumber = jsonObject.get("storeNumber").getAsString();
        JsonElement bannerElement = jsonObject.get("banner");
        // "banner" is the only optional key read here; when it is absent the banner stays null.
        String banner = bannerElement != null ? bannerElement.getAsString() : null;

        Map<String, Product> productMap = getProducts(jsonObject);

        // The raw cast to ArrayList assumes JsonHelper returns an ArrayList for a List type.
        return new PurchaseDetails(orderDetailedSummary, isModifiable,
                (ArrayList) orderItemList, substitutionAllowed, divisionNumber, storeNumber, banner,
                productMap);
    }


    /**
     * Returns an empty map, never null, when "products" is absent; each product keeps its JSON
     * key.
     */
    @NonNull
    private Map<String, Product> getProducts(final JsonObject jsonObject) {
        JsonElement productElement = jsonObject.get("products");
        Map<String, Product> productMap = new HashMap<>();
        if (productElement != null) {
            Set<Map.Entry<String, JsonElement>> entrySet =
                    productElement.getAsJsonObject().entrySet();
            for (Map.Entry<String, JsonElement> entry : entrySet) {
                productMap.put(entry.getKey(),
                        JsonHelper.parse(entry.getValue().toString(), Product.class));
            }
        }
        return productMap;
    }
}
