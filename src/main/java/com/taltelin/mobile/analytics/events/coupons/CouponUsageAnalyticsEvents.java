package com.taltelin.mobile.analytics.events.coupons;

import androidx.annotation.NonNull;

import com.taltelin.mobile.analytics.events.util.CouponAnalyticUtil;
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent;
import com.taltelin.mobile.commons.viewmodel.MonetizationDetails;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Class to prepare coupon data for analytic tracking based on user interaction or error.
 */
public class CouponUsageAnalyticsEvents {

    /**
     * Creates UsageAnalyticsBannerEvent to capture data for when user interacts with a coupon.
     * User can add or remove a coupon and track when the user interacts via a button tap.
     * @param eventName - String eventName
     * @param componentName - String componentName
     * @param usageContext - String usageContext
     * @param eventCategory - String category
     * @param myAction     - String representing the user's action for a coupon, can be load or remove
     * @param itemIndex    - Integer representing the index which the coupon is shown.
     * @param coupons      - Coupons object to send info for
     * @param couponAnalytics  - CouponAnalytics object which holds analytics data necessary to be sent
     * @param layoutType - LayoutType type represents whether it is the full, half, or other param.
     * @param pageName - String - Page name for analytics tracking
     * @param showKpm - Boolean determining whether or not to include kpm tracking data
     * @param isLoaded - Boolean determining whether or not coupon is loaded or unloaded
     * @param isFavorite - Boolean determining whether or not product is a favorite
     * @param productSearchId - product search id
     * @return UsageAnalyticsBannerEvent an event ready to track analytic data for coupon items
     */
    public static UsageAnalyticsBannerEvent buildCouponItemEvent(String eventName, String componentName, String usageContext,
                                                                 String eventCategory, String myAction, final int itemIndex,
                                                                 @NonNull List<Coupon> coupons, @NonNull CouponAnalytics couponAnalytics,
                                                                 int layoutType, String pageName,
                                                                 boolean showKpm,
                                                                 boolean isLoaded,
                                                                 boolean isFavorite,
                                                                 String productSearchId) {

        // Sets eventCategory, myAction, products, coupons, pageName and productSearchID; the kpm
        // flag and itemIndex are added only when their conditions hold.
        UsageAnalyticsBannerEvent usageEvent = new UsageAnalyticsBannerEvent(eventName,
                componentName, usageContext);
        usageEvent.addContextData("eventCategory", eventCategory);
        usageEvent.addContextData("myAction", myAction);
        // One map per non-null coupon; null coupons are skipped, so the list can be shorter than
        // coupons.
        usageEvent.addContextData("products", buildProductData(coupons, couponAnalytics, isLoaded, isFavorite));
        usageEvent.addContextData("coupons", CouponAnalyticUtil.buildCouponDataForCouponAction(coupons, componentName, layoutType, couponAnalytics));
        usageEvent.addContextData("pageName", pageName);
        usageEvent.addContextData("productSearchID", productSearchId);

        // Adds a top-level kpm flag only for loads with showKpm set that come from a product with
        // analytics.
        addKPMKey(usageEvent, isLoaded, showKpm, couponAnalytics);

        // The index is expected 1-based; 0 or less means no position and the key is left out.
        if (itemIndex > 0) {
            usageEvent.addContextData("itemIndex", itemIndex);
        }
        return usageEvent;
    }

    /**
     * Builds event to track user course with view coupon details.
     * @param eventName             - String eventName
     * @param componentName         - String componentName
     * @param usageContext          - String usageContext
     * @param eventCategory         - String category
     * @param pageName              - String name of page
     * @param itemIndex             - Integer representing the index which the coupon is shown.
     * @param coupons               - Coupons object to send info for
     * @param couponAnalytics       - CouponAnalytics object which holds analytics data necessary to be sent
     * @param layoutType            - LayoutType type represents whether it is the full, half, or other param.
     * @param isFavorite            - Boolean determining whether or not product is a favorite
     * @param productSearchId - product search id
     * @return UsageAnalyticsBannerEvent            - event which will be used to send data
     */
    public static UsageAnalyticsBannerEvent buildCouponViewDetailsEvent(String eventName, String componentName,
                                                                        String usageContext, String eventCategory, String pageName,
                                                                        final int itemIndex, @NonNull List<Coupon> coupons,
                                                                        @NonNull CouponAnalytics couponAnalytics,
                                                                        int layoutType,
                                                                        boolean isFavorite,
                                                                        String productSearchId) {
        // Like the item event but with no myAction or kpm, and products built as not loaded, so
        // coupon id and description are never added.
        UsageAnalyticsBannerEvent usageEvent = new UsageAnalyticsBannerEvent(eventName, componentName, usageContext);
        usageEvent.addContextData("eventCategory", eventCategory);
        usageEvent.addContextData("pageName", pageName);
        usageEvent.addContextData("products", buildProductData(coupons, couponAnalytics, false, isFavorite));
        usageEvent.addContextData("coupons", CouponAnalyticUtil.buildCouponDataForCouponAction(coupons, componentName, layoutType, couponAnalytics));
        usageEvent.addContextData("productSearchID", productSearchId);

        if (itemIndex > 0) {
            usageEvent.addContextData("itemIndex", itemIndex);
        }
        return usageEvent;
    }

    /**
     * Builds UsageAnalyticsBannerEvent to track Coupon See More event, which occurs when user clicks
     * the view all available coupons.
     * @param eventName        - String eventName
     * @param componentName    - String componentName
     * @param usageContext     - String usageContext
     * @param eventCategory    - String category
     * @param pageName         - String name of page
     * @param itemIndex        - Integer representing the index which the coupon is shown.
     * @return UsageAnalyticsBannerEvent - Event with all necessary data to be sent
     */
    public static UsageAnalyticsBannerEvent buildCouponSeeMoreEvent(String eventName,
                                                                    String componentName,
                                                                    String usageContext,
                                                                    String eventCategory,
                                                                    String pageName,
                                                                    final int itemIndex) {
        // Holds only the category, page and an optional positive index; no coupon or product data.
        UsageAnalyticsBannerEvent usageEvent = new UsageAnalyticsBannerEvent(eventName, componentName, usageContext);
        usageEvent.addContextData("eventCategory", eventCategory);
        usageEvent.addContextData("pageName", pageName);

        if (itemIndex > 0) {
            usageEvent.addContextData("itemIndex", itemIndex);
        }
        return usageEvent;
    }

    /**
     * Builds UsageAnalyticsBannerEvent to track sort and filter options for all available and my coupons.
     * @param eventName               - String eventName
     * @param componentName           - String componentName
     * @param usageContext            - String usageContext
     * @param eventCategory           - String category
     * @param pageName                - String name of page
     * @param selectedFilters         - String of selected filter options
     * @param filteredCount           - String of selected filter options count
     * @param filterTabName           - String for filter navigation tab name
     * @param sortOptions             - String for sort option selected
     * @return UsageAnalyticsBannerEvent - Event with all necessary data to be sent
     */
    public static UsageAnalyticsBannerEvent buildCouponSortFilterEvent(String eventName, String componentName,
                                                                       String usageContext, String eventCategory, String pageName,
                                                                       String selectedFilters, String filteredCount, String filterTabName, String sortOptions) {

        // componentName must be non-null, as equals is called on it below.
        UsageAnalyticsBannerEvent usageEvent = new UsageAnalyticsBannerEvent(eventName, componentName, usageContext);
        usageEvent.addContextData("eventCategory", eventCategory);
        usageEvent.addContextData("pageName", pageName);
        usageEvent.addContextData("filterChoice", selectedFilters);
        usageEvent.addContextData("filterOption", filteredCount);
        // Any component other than "my coupons" is reported as all coupons.
        usageEvent.addContextData("filterSource", !componentName.equals(CouponAnalyticsValueConstants.MY_COUPON_CATEGORY) ? CouponAnalyticsValueConstants.SELECTED_ALL_COUPONS : CouponAnalyticsValueConstants.SELECTED_MY_COUPONS);
        usageEvent.addContextData("sortProductsBy", sortOptions);

        return usageEvent;
    }

    /**
     * Builds UsageAnalyticsBannerEvent to track error data when user interacts with coupon items.
     * @param eventName - String eventName
     * @param componentName - String componentName
     * @param usageContext - String usageContext
     * @param eventCategory      - String category
     * @param myAction     - String representing the user's action for a coupon, can be load or remove
     * @param errorMessage  - String representing the error message
     * @param errorName  - String representing the error name
     * @return UsageAnalyticsBannerEvent an event ready to track analytic data for coupon error
     */
    public static UsageAnalyticsBannerEvent buildCouponErrorEvent(String eventName, String componentName, String usageContext,
                                                                 String eventCategory, String myAction, String errorMessage,
                                                                 String errorName) {
        UsageAnalyticsBannerEvent errorEvent = new UsageAnalyticsBannerEvent(eventName,
                componentName, usageContext);
        errorEvent.addContextData("eventCategory", eventCategory);
        errorEvent.addContextData("myAction", myAction);
        errorEvent.addContextData("errorName", errorName);
        errorEvent.addContextData("errorMessage", errorMessage);
        return errorEvent;
    }

    /**
     * A null couponAnalytics still adds an empty map per non-null coupon.
     */
    private static ArrayList<HashMap<String, Object>> buildProductData(List<Coupon> coupons, CouponAnalytics couponAnalytics, boolean isLoaded, boolean isFavorite) {
        ArrayList<HashMap<String, Object>> productsData = new ArrayList<>();

        for (Coupon coupon : coupons) {
            if (coupon != null) {
                HashMap<String, Object> productInfo = new HashMap<>();
                if (couponAnalytics != null) {
                    // Product and search info can both land in the same map when the coupon came
                    // from a product search.
                    if (couponAnalytics.isFromProduct()) {
                        setProductInfo(couponAnalytics, productInfo, isLoaded, coupon, isFavorite);
                    }
                    if (couponAnalytics.isFromSearch()) {
                        setSearchInfo(couponAnalytics, productInfo, formatCouponName(coupon.getId(), getCouponName(coupon)),
                                couponAnalytics.isFromProduct() ? "products" : "coupons");
                    }

                }
                productsData.add(productInfo);
            }
        }

        return productsData;
    }

    private static String getCouponName(Coupon coupon) {
        // Falls back to the description only when the title is null; an empty title is kept.
        return coupon.getTitle() == null ? coupon.getDescription() : coupon.getTitle();
    }

    private static void setSearchInfo(CouponAnalytics couponAnalytics, HashMap<String, Object> productInfo, String couponName, String resultType) {
        // Checked again here, so the method is also harmless if called without the caller's search
        // check.
        if (couponAnalytics != null && couponAnalytics.isFromSearch()) {
            productInfo.put("searchTerm", couponAnalytics.getSearchTerm());
            if (couponAnalytics.getSearchType() != null) {
                productInfo.put("searchType", couponAnalytics.getSearchType().getAnalyticValue());
            }
            productInfo.put("resultName", couponName);

            productInfo.put("resultType", resultType);
        }
    }

    private static void setProductInfo(CouponAnalytics couponAnalytics, HashMap<String, Object> productInfo, boolean isLoaded, Coupon coupon, boolean isFavorite) {
        // Needs both the product and its analytic; if either is missing the map gets no product
        // keys at all.
        if (couponAnalytics != null && couponAnalytics.getProduct() != null && couponAnalytics.getProductAnalytic() != null) {
            productInfo.put("upc", couponAnalytics.getProduct().getUpc());
            productInfo.put("category", couponAnalytics.getProduct().getPrimaryCategoryName());
            productInfo.put("name", couponAnalytics.getProduct().getTitle());
            MonetizationDetails monitizationDetails = couponAnalytics.getProductAnalytic().getMonetizationDetails();
            boolean hasMonetization = monitizationDetails != null;
            // kpm is true exactly when monetization details exist, and only then are the
            // impression and payload keys added.
            productInfo.put("kpm", hasMonetization);
            productInfo.put("favoriteProduct", isFavorite);
            if (hasMonetization) {
                productInfo.put("impression_id", monitizationDetails.getImpressionId());
                productInfo.put("monetization_payload", monitizationDetails.getMonetizationPayload());
            }

            // Coupon id and description are included only for a load.
            if (isLoaded) {
                productInfo.put("couponDesc", coupon.getDescription());
                productInfo.put("couponID", coupon.getId());
            }
        }
    }

    /**
     * Strips commas, semicolons and pipes and lowercases the name, then appends the id; "Save,
     * 50¢;" with id 12 gives "save 50¢ - 12". A null name fails at toLowerCase.
     */
    private static String formatCouponName(String id, String couponName) {
        return String.format("%s - %s",
                StringUtils.replaceChars(couponName, ",;|", "").toLowerCase(),
                id);
    }

    private static void addKPMKey(UsageAnalyticsBannerEvent usageEvent, boolean isLoaded, boolean showKpm,
                                  CouponAnalytics couponAnalytics) {
        // Every condition must hold; otherwise no kpm key is added rather than false.
        if (showKpm && isLoaded && couponAnalytics != null && couponAnalytics.isFromProduct() && couponAnalytics.getProductAnalytic() != null) {
            MonetizationDetails monitizationDetails = couponAnalytics.getProductAnalytic().getMonetizationDetails();
            // addData is used instead of addContextData, so this flag is stored apart from the
            // context data keys.
            usageEvent.addData("kpm", monitizationDetails != null);
        }
    }
}
