package com.taltelin.mobile.analyticsmanager.shoppingList;

import androidx.annotation.Nullable;

import com.taltelin.mobile.analytics.events.util.CouponAnalyticUtil;
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent;
import com.taltelin.mobile.commons.viewmodel.MonetizationDetails;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic;
import com.taltelin.mobile.shoppinglist.domain.ProductShoppingListItem;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemType;
import com.taltelin.mobile.shoppinglist.domain.WeeklyAdShoppingListItem;
import com.taltelin.mobile.util.StringUtil;
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Builds shopping list analytics events; the int constants select which per-product fields
 * getProductData adds.
 */
public class ShoppingListUsageAnalytics {
    public static final int MANAGE_LIST = 1;
    public static final int ADD_ITEM_EVENT = 2;
    public static final int CHECK_UNCHECK_EVENT = 3;
    public static final int REMOVE_ITEMS_EVENT = 4;
    public static final int UPDATE_ITEM_QUANTITY = 5;
    public static final int VIEW_PRODUCT_EVENT = 6;
    public static final int SHARE_ITEMS = 7;

    /**
     * shoppingListItem may be null only for MANAGE_LIST; any other action reads its size and
     * throws on null.
     */
    public static UsageAnalyticsBannerEvent buildUsageAnalyticsEvent(String eventCategory,
                                                                     String eventName,
                                                                     String eventType,
                                                                     String usageAnalyticsEvent,
                                                                     String myAction,
                                                                     @Nullable List<ShoppingListItem> shoppingListItem,
                                                                     @Nullable String indexOfListItem,
                                                                     @Nullable ProductAnalytic productAnalytic,
                                                                     @Nullable Boolean favoriteProduct,
                                                                     int numberOfUnits,
                                                                     int eventAction,
                                                                     boolean isMonetized,
                                                                     String pageName,
                                                                     String selectedCategory,
                                                                     @Nullable String listToolVariables) {
        // The coupon is read only when an analytic is present; without one, no coupon context is
        // added.
        Coupon couponItem = productAnalytic == null ? null : productAnalytic.getCoupon();
        UsageAnalyticsBannerEvent usageAnalyticsBannerEvent = new UsageAnalyticsBannerEvent(eventName, eventType, usageAnalyticsEvent);
        usageAnalyticsBannerEvent.addContextData("eventCategory", eventCategory);
        usageAnalyticsBannerEvent.addContextData("myAction", myAction);
        usageAnalyticsBannerEvent.addContextData("pageName", pageName);
        // Flag to suppress Adobe reporting for this event
        usageAnalyticsBannerEvent.addContextData("X-SuppressAdobe", true);
        // The list tool value is added only when supplied, so a null never overwrites or appears
        // in the context.
        if(listToolVariables!=null) {
            usageAnalyticsBannerEvent.addContextData("listToolValue", listToolVariables);
        }

        // Manage-list events stop here with just the base context, before any index, product or
        // coupon data is added.
        if (eventAction == ShoppingListUsageAnalytics.MANAGE_LIST) {
            return usageAnalyticsBannerEvent;
        }

        // Add the item index if one is available
        if (StringUtil.isNotEmpty(indexOfListItem)) {
            usageAnalyticsBannerEvent.addContextData("itemIndex", indexOfListItem);
        }

        usageAnalyticsBannerEvent.addContextData("products",
                getProductData(shoppingListItem, productAnalytic, numberOfUnits, favoriteProduct, eventAction, selectedCategory));
        if (couponItem != null) {
            usageAnalyticsBannerEvent.addContextData("coupons", CouponAnalyticUtil.buildCouponDataForAddProduct(couponItem));
        }
        // kpm is reported only when the caller marks the event as monetized and supplies an
        // analytic.
        if (isMonetized && productAnalytic != null) {
            boolean isKpmEnabled = productAnalytic.getMonetizationDetails() != null;
            usageAnalyticsBannerEvent.addContextData("kpm", isKpmEnabled);
        }
        return usageAnalyticsBannerEvent;
    }

    public static UsageAnalyticsBannerEvent buildShoppingListErrorEvent(String eventCategory,
                                                                        String eventName,
                                                                        String errorMessage,
                                                                        String errorName,
                                                                        String eventType,
                                                                        String usageAnalyticsEvent,
                                                                        String pageName) {
        UsageAnalyticsBannerEvent usageAnalyticsBannerEvent = new UsageAnalyticsBannerEvent(eventName, eventType, usageAnalyticsEvent);
        usageAnalyticsBannerEvent.addContextData("eventCategory", eventCategory);
        usageAnalyticsBannerEvent.addContextData("errorMessage", errorMessage);
        usageAnalyticsBannerEvent.addContextData("errorName", errorName);
        // The page name is reported under "myAction"; no "pageName" key is set for error events.
        usageAnalyticsBannerEvent.addContextData("myAction", pageName);
        return usageAnalyticsBannerEvent;
    }

    public static UsageAnalyticsBannerEvent buildShoppingListNavigationAnalyticsEvent(String eventCategory,
                                                                               String eventName,
                                                                               String hierName2,
                                                                               String usageContext) {
        UsageAnalyticsBannerEvent usageAnalyticsBannerEvent = new UsageAnalyticsBannerEvent(eventName, hierName2, usageContext);
        usageAnalyticsBannerEvent.addContextData("eventCategory", eventCategory);
        usageAnalyticsBannerEvent.addContextData("pageName", "app:shopping:list");
        usageAnalyticsBannerEvent.addContextData("usageContext", usageContext);
        return usageAnalyticsBannerEvent;
    }

    public static UsageAnalyticsBannerEvent buildShoppingListViewAnalyticsEvent(String eventCategory,
                                                                                String eventName,
                                                                                String hierName2,
                                                                                String usageContext,
                                                                                boolean isPrimary,
                                                                                int indexOfListItem,
                                                                                String listCount) {
        UsageAnalyticsBannerEvent usageAnalyticsBannerEvent = new UsageAnalyticsBannerEvent(eventName, hierName2, usageContext);
        usageAnalyticsBannerEvent.addContextData("eventCategory", eventCategory);
        usageAnalyticsBannerEvent.addContextData("pageName", "app:shopping:list");
        usageAnalyticsBannerEvent.addContextData("primaryList", isPrimary);
        usageAnalyticsBannerEvent.addContextData("listToolValue", "number of lists_" + listCount);
        // A negative index means no item; otherwise it is made one-based, so index 0 reports as 1.
        if (indexOfListItem >= 0) {
            usageAnalyticsBannerEvent.addContextData("itemIndex", ++indexOfListItem);
        }
        return usageAnalyticsBannerEvent;
    }

    public static UsageAnalyticsBannerEvent buildShoppingListSortAnalyticsEvent(String eventCategory,
                                                                                String eventName,
                                                                                String hierName2,
                                                                                String usageContext,
                                                                                String pageName,
                                                                                String sortMethod) {
        UsageAnalyticsBannerEvent usageAnalyticsBannerEvent = new UsageAnalyticsBannerEvent(eventName, hierName2, usageContext);
        usageAnalyticsBannerEvent.addContextData("eventCategory", eventCategory);
        usageAnalyticsBannerEvent.addContextData("pageName", pageName);
        usageAnalyticsBannerEvent.addContextData("sortProductsBy", sortMethod);
        return usageAnalyticsBannerEvent;
    }

    public static UsageAnalyticsBannerEvent buildShoppingListShareAnalyticsEvent(String eventCategory,
                                                                                String eventName,
                                                                                String hierName2,
                                                                                String usageContext,
                                                                                String pageName,
                                                                                 String mediumRaw,
                                                                                 List<ShoppingListItem> items) {
        UsageAnalyticsBannerEvent usageAnalyticsBannerEvent = new UsageAnalyticsBannerEvent(eventName, hierName2, usageContext);
        usageAnalyticsBannerEvent.addContextData("eventCategory", eventCategory);
        usageAnalyticsBannerEvent.addContextData("myAction", pageName);
        usageAnalyticsBannerEvent.addContextData("shareMediumRaw", mediumRaw);
        usageAnalyticsBannerEvent.addContextData("pageName", "app:shopping:list");

        // SHARE_ITEMS matches no switch case, so shared products carry only the common fields.
        usageAnalyticsBannerEvent.addContextData("products",
                getProductData(items, null, null, null, ShoppingListUsageAnalytics.SHARE_ITEMS, ""));

        return usageAnalyticsBannerEvent;
    }

    public static UsageAnalyticsBannerEvent buildManageListsNavigationEvent(String eventCategory,
                                                                            String eventName,
                                                                            String hierName2,
                                                                            String usageContext) {
        UsageAnalyticsBannerEvent usageAnalyticsBannerEvent = new UsageAnalyticsBannerEvent(eventName, hierName2, usageContext);
        usageAnalyticsBannerEvent.addContextData("eventCategory", eventCategory);
        usageAnalyticsBannerEvent.addContextData("pageName", "app:shopping:list");
        return usageAnalyticsBannerEvent;
    }

    /**
     * Builds one map per list item; the analytic, and therefore the search id, applies to every
     * item alike.
     */
    private static ArrayList<HashMap<String, Object>> getProductData(List<ShoppingListItem> shoppingListItems,
                                                                     ProductAnalytic productAnalytic,
                                                                     @Nullable Integer numberOfUnits,
                                                                     @Nullable Boolean favoriteProduct,
                                                                     int eventAction, String selectedCategory) {
        ArrayList<HashMap<String, Object>> products = new ArrayList<HashMap<String, Object>>();
        String productSearchId = productAnalytic == null ? null : productAnalytic.getProductSearchId();
        for (int i = 0; i < shoppingListItems.size(); i++) {
            ShoppingListItem shoppingListItem = shoppingListItems.get(i);
            HashMap<String, Object> productItem = new HashMap<String, Object>();
            productItem.put("category", shoppingListItem.getCategoryName());
            productItem.put("name", shoppingListItem.getName());
            productItem.put("listInput", getListInput(shoppingListItem));
            productItem.put("productSearchID", productSearchId);

            // The upc is read only for product items; the cast relies on the PRODUCT type check.
            if (shoppingListItem.getItemType() == ShoppingListItemType.PRODUCT) {
                productItem.put("upc", ((ProductShoppingListItem) shoppingListItem).getUpc());
            }

            if (StringUtil.isNotEmpty(selectedCategory)) {
                productItem.put("selectedCategory", selectedCategory);
            }

            switch (eventAction) {
                case ShoppingListUsageAnalytics.ADD_ITEM_EVENT:
                    productItem.put("numberOfUnits", shoppingListItem.getQuantity());
                    getWeeklyAdInfo(productItem, shoppingListItem, productAnalytic);
                    getSearchInfo(productItem, shoppingListItem, productAnalytic, favoriteProduct);
                    getMonetizationInfo(productAnalytic, productItem);
                    addFavoriteInfo(favoriteProduct, productItem);
                    addItemFallout(productAnalytic, productItem);
                    break;
                case ShoppingListUsageAnalytics.REMOVE_ITEMS_EVENT:
                    // Removals are reported as negative unit counts, e.g. quantity 3 becomes -3.
                    int rmListItemQuantity = shoppingListItem.getQuantity() * -1;
                    productItem.put("numberOfUnits", rmListItemQuantity);
                    // Passing null omits the weekly ad view on removal while still recording the
                    // flyer ids.
                    getWeeklyAdInfo(productItem, shoppingListItem, null);
                    break;
                case ShoppingListUsageAnalytics.UPDATE_ITEM_QUANTITY:
                    // Sent as a string, and a null count becomes "null", unlike the int counts
                    // from add and remove.
                    productItem.put("numberOfUnits", String.valueOf(numberOfUnits));
                    addItemFallout(productAnalytic, productItem);
                    break;
                case ShoppingListUsageAnalytics.VIEW_PRODUCT_EVENT:
                    getWeeklyAdInfo(productItem, shoppingListItem, null);
                    getSearchInfo(productItem, shoppingListItem, productAnalytic, favoriteProduct);
                    getMonetizationInfo(productAnalytic, productItem);
                    addFavoriteInfo(favoriteProduct, productItem);
                    break;
            }
            products.add(productItem);
        }
        return products;
    }

    private static void addFavoriteInfo(@Nullable Boolean favoriteProduct, HashMap<String, Object> productItem) {
        productItem.put("favoriteProduct", favoriteProduct);
    }

    private static void addItemFallout(@Nullable ProductAnalytic productAnalytic, HashMap<String, Object> productItem) {
        // Fallout fields are added only when a non-blank status exists.
        if (productAnalytic != null && !StringUtil.isNullOrBlank(productAnalytic.getItemFalloutStatus())) {
            productItem.put("itemReference", productAnalytic.getItemFalloutRefrenceUPC());
            productItem.put("productToolValue", productAnalytic.getItemFalloutStatus());
        }
    }

    public static String getListInput(ShoppingListItem shoppingListItem) {
        if (shoppingListItem.getItemType() == ShoppingListItemType.WEEKLY_AD) {
            return "weekly ad";
        } else if (shoppingListItem.getItemType() == ShoppingListItemType.PRODUCT) {
            return "product";
        } else {
            return "freeform";
        }
    }

    /**
     * Always writes kpm, false when there is no analytic or no monetization details.
     */
    private static void getMonetizationInfo(@Nullable ProductAnalytic productAnalytic, HashMap<String, Object> productItem) {
        MonetizationDetails monetizationDetails = productAnalytic == null ? null : productAnalytic.getMonetizationDetails();
        Boolean isKpm = monetizationDetails != null;
        productItem.put("kpm", isKpm);
        if (isKpm) {
            productItem.put("monetization_payload", monetizationDetails.getMonetizationPayload());
            productItem.put("impression_id", monetizationDetails.getImpressionId());
        }
    }

    private static HashMap<String, Object> getWeeklyAdInfo(HashMap<String, Object> productItem,
                                                           ShoppingListItem shoppingListItem,
                                                           ProductAnalytic productAnalytic) {
        // The cast is valid only because the WEEKLY_AD type is checked first.
        if (shoppingListItem.getItemType() == ShoppingListItemType.WEEKLY_AD) {
            WeeklyAdItem weeklyAdItem = ((WeeklyAdShoppingListItem) shoppingListItem).getWeeklyAdItem();
            productItem.put("flyerID", weeklyAdItem.getCircularId());
            productItem.put("flyerItemID", weeklyAdItem.getItemId());
            if (productAnalytic != null && productAnalytic.getWeeklyAdView() != null) {
                productItem.put("weeklyAdView", productAnalytic.getWeeklyAdView());
            }
        }
        return productItem;
    }

    private static HashMap<String, Object> getSearchInfo(HashMap<String, Object> productItem,
                                                         ShoppingListItem shoppingListItem,
                                                         ProductAnalytic productAnalytic, @Nullable Boolean isFavoriteItem) {
        // The search type is optional, unlike in the regulars builder, so a null type is simply
        // left out.
        if (productAnalytic != null && !StringUtils.isEmpty(productAnalytic.getSearchTerm())) {
            productItem.put("searchTerm", productAnalytic.getSearchTerm());
            productItem.put("resultName", shoppingListItem.getName());
            productItem.put("resultType", "products");
            if (productAnalytic.getSearchType() != null) {
                productItem.put("searchType", productAnalytic.getSearchType().getAnalyticValue());
            }
        }
        return productItem;
    }
}
