package com.taltelin.mobile.analytics.events.cart;

import androidx.annotation.Nullable;

import com.taltelin.mobile.analytics.events.util.AnalyticStringFormatter;
import com.taltelin.mobile.analytics.events.util.CouponAnalyticUtil;
import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.productcatalog.domain.Product;
import com.taltelin.mobile.store.model.ShoppingContextType;
import com.taltelin.mobile.util.StringUtil;

import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Contains common cart analytic strings and static utility methods used for cart analytics
 */
public class CartAnalyticsUtils {

    /**
     * @param basketId a server side basket id
     * @return The Adobe analytic encoding of the passed basket
     */
    public static String encodeBasketId(String basketId) {
        // A null or empty basket id encodes to an empty string.
        String encodedBasketId = "";

        if (!StringUtils.isEmpty(basketId)) {
            //server basketIds are stored with dashes human readable not adobe
            encodedBasketId = basketId.replace("-", "");
            //analytic basket ids are limited to 20 characters
            if (encodedBasketId.length() > 20) {
                encodedBasketId = encodedBasketId.substring(0, 20);
            }
        }
        return encodedBasketId;
    }

    /**
     * Builds an update to a product in the cart (add or remove)
     * @param product product in the cart
     * @param quantity the quantity to add/remove
     * @param promoPriceAvailable true if promo price available for item
     * @param featureName the name of the feature from which the cart change occurs
     * @param adapterPosition position in a list of items that is being updated
     * @param searchTerm the search term used to find the item or
     *                   null if no search term (e.g., clicking '-' in cart).
     * @param isAdd true if showing string for add update, false if showing string for remove
     * @param itemUpcBeingReplaced upc of the item being replaced, may be null
     * @param addedFromSuggestion true if item was added from suggestions
     * @param isMonetizationAvailable true if monetization details are available
     * @param autoAddOnHomeScreen boolean to differentiate  autoadds on HomeScreen
     * @param coupon coupon for this product
     * @param fromCouponSection boolean to confirm the product is added form the coupon section
     *         @return a formatted products string for the analytic hit
     */
    public static String buildProductUpdate(Product product,
                                            int quantity,
                                            boolean promoPriceAvailable,
                                            String featureName,
                                            int adapterPosition,
                                            String searchTerm,
                                            boolean isAdd,
                                            @Nullable String itemUpcBeingReplaced,
                                            @Nullable Boolean addedFromSuggestion,
                                            boolean isMonetizationAvailable,
                                            boolean autoAddOnHomeScreen,
                                            Coupon coupon,
                                            boolean fromCouponSection,
                                            ShoppingContextType shoppingContextType){
        // Add and remove write different events and eVars (eVar36 vs eVar38), and only adds carry
        // search, suggestion and replacement fields.
        if (isAdd) {
            return buildUpdateAdd(product, quantity, promoPriceAvailable, featureName,  adapterPosition, searchTerm, itemUpcBeingReplaced, addedFromSuggestion,  isMonetizationAvailable,autoAddOnHomeScreen,coupon,fromCouponSection,shoppingContextType);
        } else {
            return buildUpdateRemove(product, quantity, promoPriceAvailable, featureName, adapterPosition,  autoAddOnHomeScreen,shoppingContextType);
        }
    }

    private static String buildUpdateAdd(Product product,
                                         int quantity,
                                         boolean promoPriceAvailable,
                                         String featureName,
                                         int adapterPosition,
                                         String searchTerm,
                                         String itemUpcBeingReplaced,
                                         Boolean addedFromSuggestion,
                                         boolean isMonetizationAvailable,
                                         boolean autoAddOnHomeScreen,
                                         Coupon coupon,boolean fromCouponSection,
                                         ShoppingContextType shoppingContextType) {
        // Callers may pass a signed difference, so the count and the price are always reported as
        // positive.
        quantity = Math.abs(quantity);
        // The layout is ";upc;;;events;eVars". Events are joined by "|" and their values must be
        // numeric. The price is unit price times quantity, e.g. 2 at 1.50 gives 3.00.
        String productData = ";"
                + product.getUpc()
                + ";;;"
                + "event146"
                + "="
                + Integer.toString(quantity)
                + "|"
                + "event147"
                + "="
                + getProductPrice(product, quantity,shoppingContextType)
                + ";"
                + "eVar36"
                + "="
                + featureName
                + (autoAddOnHomeScreen ? "" : "_" + Integer.toString(adapterPosition + 1))
                + "|"
                + "eVar45"
                + "="
                + isMonetizationAvailable
                + "|evar49=" + product.getDisplayTitle()
                + "|evar50=" + product.getPrimaryCategoryName()
                + "|eVar108=" + promoPriceAvailable;
        if(fromCouponSection && coupon != null){
            productData += CouponAnalyticUtil.generateEvar145Value(coupon);
        }
        if (searchTerm != null && !searchTerm.isEmpty()) {
            productData += "|eVar101=" + searchTerm;
        }
        // addedFromSuggestion is written even when null, which appears as "null".
        productData += "|eVar98=" + addedFromSuggestion;

        // An empty replaced UPC is still written; only null is left out.
        if (itemUpcBeingReplaced != null) {
            productData += "|eVar110=" + itemUpcBeingReplaced;
        }

        // Commas separate products in the hit, so commas inside titles or categories must be
        // stripped.
        return AnalyticStringFormatter.removeCommas(productData);
    }

    private static String buildUpdateRemove(Product product,
                                            int quantity,
                                            boolean promoPriceAvailable,
                                            String featureName,
                                            int adapterPosition,
                                            boolean autoAddOnHomeScreen,
                                            ShoppingContextType shoppingContextType) {
        quantity = Math.abs(quantity);
        String productData = ";"
                + product.getUpc()
                + ";;;"
                + "event149"
                + "="
                + Integer.toString(quantity)
                + "|"
                + "event150"
                + "="
                + getProductPrice(product, quantity,shoppingContextType)
                + ";"
                + "eVar38"
                + "="
                + featureName
                + (autoAddOnHomeScreen ? "" : "_" + Integer.toString(adapterPosition + 1))
                + "|evar49=" + product.getDisplayTitle()
                + "|evar50=" + product.getPrimaryCategoryName()
                + "|eVar108=" + promoPriceAvailable;
        return AnalyticStringFormatter.removeCommas(productData);
    }

    /**
     * Builds the initial add of a product to the cart
     * @param product product in the cart
     * @param quantity the quantity to add
     * @param promoPriceAvailable true if promo price available for item, otherwise false
     * @param featureName the name of the feature from which the update occurs
     * @param adapterPosition position of the item that is being updated in the list
     * @param searchTerm the search term used to find the item
     * @param itemUpcBeingReplaced upc of the item being replaced, may be null
     * @param addedFromSuggestion true if item was added from suggestions
     * @param isMonetizationAvailable true if monetization available, otherwise false
     * @param autoAddOnHomeScreen boolean to differentiate  autoadds on HomeScreen
     * @param selectedCategory category of product in add
     * @param coupon coupon for this product
     * @param fromCouponSection boolean to confirm the product is added form the coupon section
     * @return a formatted products string for the analytic hit
     */
    public static String buildProductInitialAdd(Product product,
                                                int quantity,
                                                boolean promoPriceAvailable,
                                                String featureName,
                                                int adapterPosition,
                                                String searchTerm,
                                                String itemUpcBeingReplaced,
                                                Boolean addedFromSuggestion,
                                                boolean isMonetizationAvailable,
                                                boolean autoAddOnHomeScreen,
                                                String selectedCategory,
                                                Coupon coupon, boolean fromCouponSection,
                                                ShoppingContextType shoppingContextType) {
        quantity = Math.abs(quantity);
        String productData = ";"
                + product.getUpc()
                + ";;;"
                + "event107"
                + "="
                + Integer.toString(quantity)
                + "|"
                + "event108"
                + "="
                + getProductPrice(product, quantity,shoppingContextType)
                + "|"
                + "event123"
                + "="
                + (product.isAgeRestricted() ? "1" : "0")
                + ";"
                + "eVar36"
                + "="
                + featureName
                + (autoAddOnHomeScreen ? "" : "_" + Integer.toString(adapterPosition + 1))
                + "|"
                + "eVar45"
                + "="
                + isMonetizationAvailable
                + "|evar49=" + product.getDisplayTitle()
                + "|evar50=" + product.getPrimaryCategoryName()
                + "|evar88=" + getProductInitialAnalyticFulfillmentMethod(product)
                + "|evar89=" + getProductAvailableFulfillmentModalities(product)
                + "|eVar108=" + promoPriceAvailable;
        if (StringUtil.isNotEmpty(selectedCategory)) {
            productData += "|evar186=" + selectedCategory;
        }
        if (fromCouponSection && coupon != null) {
            productData += CouponAnalyticUtil.generateEvar145Value(coupon);
        }
        if (searchTerm != null && !searchTerm.isEmpty()) {
            productData += "|eVar101=" + searchTerm;
        }
        productData += "|eVar98=" + addedFromSuggestion;
        if (itemUpcBeingReplaced != null) {
            productData += "|eVar110=" + itemUpcBeingReplaced;
        }

        return AnalyticStringFormatter.removeCommas(productData);
    }

    /**
     * Builds the initial add of a product to the cart
     * @param product product in the cart
     * @param quantity the quantity to add
     * @param promoPriceAvailable true if promo price available for item, otherwise false
     * @param featureName the name of the feature from which the update occurs
     * @return a formatted products string for the analytic hit
     */
    public static String buildProductIntialAddFromMoveToCart(Product product,
                                                             int quantity,
                                                             boolean promoPriceAvailable,
                                                             String featureName,
                                                             ShoppingContextType shoppingContextType) {
        // This builder, unlike the others, does not take the absolute value, so a negative
        // quantity stays negative in event107 and the price.
        String productData = ";"
                + product.getUpc()
                + ";;;"
                + "event107"
                + "="
                + Integer.toString(quantity)
                + "|"
                + "event108"
                + "="
                + getProductPrice(product, quantity,shoppingContextType)
                + "|"
                + "event123"
                + "="
                + (product.isAgeRestricted() ? "1" : "0")
                + ";"
                + "eVar36"
                + "="
                + featureName
                + "_addall|evar49=" + product.getDisplayTitle()
                + "|evar50=" + product.getPrimaryCategoryName()
                + "|evar88=" + getProductInitialAnalyticFulfillmentMethod(product)
                + "|evar89=" + getProductAvailableFulfillmentModalities(product)
                + "|eVar108=" + promoPriceAvailable;

        // eVar45 is always false here and is added after eVar108.
        productData += "|eVar45=false";

        return AnalyticStringFormatter.removeCommas(productData);
    }

    /**
     * Builds an update of a product to the cart
     * @param product product in the cart
     * @param quantity the quantity to add
     * @param promoPriceAvailable true if promo price available for item, otherwise false
     * @param featureName the name of the feature from which the update occurs
     * @return a formatted products string for the analytic hit
     */
    public static String buildUpdateAddFromMoveToCart(Product product, int quantity,
                                                      boolean promoPriceAvailable,
                                                      String featureName,
                                                      ShoppingContextType shoppingContextType) {
        quantity = Math.abs(quantity);
        String productData = ";"
                + product.getUpc()
                + ";;;"
                + "event146"
                + "="
                + Integer.toString(quantity)
                + "|"
                + "event147"
                + "="
                + getProductPrice(product, quantity,shoppingContextType)
                + ";"
                + "eVar36"
                + "="
                + featureName
                + "_addall|evar49=" + product.getDisplayTitle()
                + "|evar50=" + product.getPrimaryCategoryName()
                + "|eVar108=" + promoPriceAvailable;

        productData += "|eVar45=false";

        return AnalyticStringFormatter.removeCommas(productData);
    }

    /**
     * Builds a String for the Adobe products value containing a product that had its fulfillment method
     * changed
     * @param product A product that had fulfillment changed
     * @param fulfillmentType the product's fulfillment type
     * @param promoPriceAvailable true if promo price available for item otherwise false
     * @return a formatted products string for the analytic hit
     */
    public static String buildProductChangeFulfillment(Product product, FulfillmentType fulfillmentType, boolean promoPriceAvailable) {
        // Any type other than ELVETRO, including null, is reported as "shipping".
        String fulfillmentMethod = fulfillmentType == FulfillmentType.ELVETRO ? "pickup or delivery" : "shipping";
        String modalities = "";

        // This throws if the product has no fulfillment options list, unlike
        // getProductAvailableFulfillmentModalities, which treats null as all false.
        modalities += product.getFulfillmentOptions().contains(FulfillmentType.ELVETRO.toString()) ? "true_" : "false_";
        modalities += product.getFulfillmentOptions().contains(FulfillmentType.HOME_DELIVERY.toString()) ? "true_" : "false_";
        modalities += product.getFulfillmentOptions().contains(FulfillmentType.SHIP_TO_HOME.toString()) ? "true" : "false";

        String productData = ";"
                + product.getUpc()
                + ";;;;eVar49=" + product.getDisplayTitle()
                + "|eVar50=" + product.getPrimaryCategoryName()
                + "|eVar88=" + fulfillmentMethod
                + "|eVar89=" + modalities
                + "|eVar108=" +promoPriceAvailable;

        return AnalyticStringFormatter.removeCommas(productData);
    }

    /**
     * Builds basic information from a product. Includes upc, display name and category
     * @param product The product to show the basic info on
     * @return The formatted products string for the analytic hit
     */
    public static String buildBasicProductInfo(Product product) {
        String productData = ";"
                + product.getUpc()
                + ";;;;evar49=" + product.getDisplayTitle()
                + "|evar50=" + product.getPrimaryCategoryName();

        return AnalyticStringFormatter.removeCommas(productData);
    }

    private static BigDecimal getProductPrice(Product product, int quantity,ShoppingContextType shoppingContextType) {
        return getTotalItemCost(product.getPromoUnitPriceOrRegularUnitPrice(shoppingContextType), quantity);
    }


    /**
     * Helper method that gets the total item cost.
     * @param cost only the unit price
     * @param quantity the quantity purchased or the quantity to add to the cart
     * @return The unit price multiplied by the quantity.
     */
    public static BigDecimal getTotalItemCost(BigDecimal cost, int quantity) {
        // Throws if the unit price is null.
        return cost.multiply(new BigDecimal(quantity));
    }

    /**
     * Returns the fulfillment method appropriate for the PIP analytics Evar 88 set on product view.
     * @param product the product to get the fulfillment method from
     * @return String of most appropriate fulfillment method
     */
    public static String getProductInitialAnalyticFulfillmentMethod(Product product) {
        // Pickup wins over shipping when both exist. Pickup is also used when there are no options
        // or only home delivery.
        String fulfillmentMethod = "pickup"; // needs to be in display format
        List<String> options = product.getFulfillmentOptions();

        if (options != null) {
            if (options.contains(FulfillmentType.ELVETRO.toString())) {
                fulfillmentMethod = "pickup";
            } else if (options.contains(FulfillmentType.SHIP_TO_HOME.toString())) {
                fulfillmentMethod = "shipping";
            }
        }

        return fulfillmentMethod;
    }

    /**
     * Returns the string representation of the available Fulfillment modalities for a product
     * Values in the String are true or false split by _
     * in the order elvetro_delivery_shiptohome
     * @param product the product to get the modalities from
     * @return A string with availabilities separated by _
     */
    public static String getProductAvailableFulfillmentModalities(Product product) {
        String modalities = "";
        List<String> options = product.getFulfillmentOptions();

        if (options != null) {
            // Order is elvetro_delivery_shiptohome, e.g. elvetro and ship only gives
            // "true_false_true".
            modalities += options.contains(FulfillmentType.ELVETRO.toString()) ? "true_" : "false_";
            modalities += options.contains(FulfillmentType.HOME_DELIVERY.toString()) ? "true_" : "false_";
            modalities += options.contains(FulfillmentType.SHIP_TO_HOME.toString()) ? "true" : "false";
        } else {
            modalities  += "false_false_false";
        }
        return modalities;
    }

}
