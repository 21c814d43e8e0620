package com.taltelin.mobile.analyticsmanager.PDP;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent;
import com.taltelin.mobile.commons.viewmodel.CouponDetails;
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct;
import com.taltelin.mobile.commons.viewmodel.MonetizationDetails;
import com.taltelin.mobile.home.search.SearchType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ProductDisplayPageUsageAnalyticsEventFactory {

    /**
     * positionInList is zero-based and is reported one-based as itemIndex. A null pageName falls
     * back to the name mapped from pageLabel. Any non-null monetizationDetails marks the product
     * as KPM.
     */
    public static UsageAnalyticsBannerEvent buildViewProductDetailsEvent(String pageLabel, int positionInList,
                                                                         EnrichedProduct product, String pageName, @Nullable String areaTitle,
                                                                         Boolean favoriteProduct, MonetizationDetails monetizationDetails,
                                                                         boolean kpmFlag) {

        UsageAnalyticsBannerEvent viewProductEvent = new UsageAnalyticsBannerEvent("product-view", pageLabel, "view product");
        boolean isKPM = monetizationDetails != null;

        viewProductEvent.addContextData("eventCategory", "products");
        viewProductEvent.addContextData("itemIndex", positionInList + 1);
        viewProductEvent.addContextData("pageName",
                pageName == null ? getPageNameFromFeature(pageLabel) : pageName);
        viewProductEvent.addContextData("kpm", isKPM);

        // Both builders send the product as a single-element list under "products".
        List<HashMap<String, Object>> products = new ArrayList<>(1);

        HashMap<String, Object> productData = new HashMap<>();
        putProductData(product, favoriteProduct, productData);
        if (areaTitle != null) {
            productData.put("itemReference", areaTitle);
        }
        putCouponAnalytics(product, productData);
        putMonetizationData(monetizationDetails, productData, isKPM);
        if (kpmFlag) {
            // kpmFlag only controls the extra top-level "kpm" entry; the context data and product
            // map always carry "kpm".
            viewProductEvent.addData("kpm", isKPM);
        }

        products.add(productData);
        viewProductEvent.addContextData("products", products);

        return viewProductEvent;
    }

    private static void putProductData(EnrichedProduct product, Boolean favoriteProduct,
                                       HashMap<String, Object> productData) {
        // Display title and primary category must be non-null, since both are lowercased.
        productData.put("upc", product.getUpc());
        productData.put("name", product.getDisplayTitle().toLowerCase());
        productData.put("category", product.getPrimaryCategoryName().toLowerCase());
        productData.put("favoriteProduct", favoriteProduct);
    }

    /**
     * A category search is reported as a plain "product-view"; every other search type uses
     * "product-view-from-search".
     */
    public static UsageAnalyticsBannerEvent buildSearchProductViewEvent(@NonNull String searchType,
                                                                        @NonNull String pageLabel,
                                                                        @NonNull String pageName,
                                                                        String searchTerm, int positionInList,
                                                                        EnrichedProduct product,
                                                                        @Nullable String areaTitle,
                                                                        Boolean favoriteProduct,
                                                                        MonetizationDetails monetizationDetails,
                                                                        boolean kpmFlag, String productSearchId) {

        String event = SearchType.CATEGORY_SEARCH.getAnalyticValue().equals(searchType)
                ? "product-view" : "product-view-from-search";
        UsageAnalyticsBannerEvent viewEvent = new UsageAnalyticsBannerEvent(event, pageLabel, "view product");
        boolean isKPM = monetizationDetails != null;

        viewEvent.addContextData("eventCategory", "products");
        viewEvent.addContextData("itemIndex", positionInList + 1);
        viewEvent.addContextData("pageName", pageName);
        viewEvent.addContextData("kpm", isKPM);
        viewEvent.addContextData("productSearchID", productSearchId);

        List<HashMap<String, Object>> products = new ArrayList<>(1);
        HashMap<String, Object> productData = new HashMap<>();
        putProductData(product, favoriteProduct, productData);
        if (areaTitle != null) {
            productData.put("itemReference", areaTitle);
        }
        // The search fields are added only for a non-empty term; resultName keeps the title's
        // original case, unlike the lowercased name.
        if (!StringUtils.isEmpty(searchTerm)) {
            productData.put("searchTerm", searchTerm);
            productData.put("searchType", searchType);
            productData.put("resultType", "products");
            productData.put("resultName", product.getDisplayTitle());
        }
        putMonetizationData(monetizationDetails, productData, isKPM);
        putCouponAnalytics(product, productData);
        products.add(productData);
        viewEvent.addContextData("products", products);
        if (kpmFlag) {
            viewEvent.addData("kpm", isKPM);
        }

        return viewEvent;
    }

    /**
     * Impression and payload are read only when isKPM is true, so callers must pass isKPM =
     * monetizationDetails != null to avoid dereferencing null.
     */
    private static void putMonetizationData(MonetizationDetails monetizationDetails,
                                            HashMap<String, Object> productData, boolean isKPM) {
        productData.put("kpm", isKPM);
        if (isKPM) {
            productData.put("impression_id", monetizationDetails.getImpressionId());
            productData.put("monetization_payload",
                    monetizationDetails.getMonetizationPayload());
        }
    }

    private static void putCouponAnalytics(EnrichedProduct product, HashMap<String, Object> productData) {
        CouponDetails couponDetails = product.getCouponDetails();
        // A product without coupon details reports zero available coupons.
        productData.put("availableCoupons",
                couponDetails != null ? couponDetails.getAssociatedCouponCount() : 0);
    }

    /**
     * Maps known feature labels to analytics page names and returns any other label unchanged; a
     * null feature throws because switch on a string dereferences it.
     */
    public static String getPageNameFromFeature(String feature) {
        switch (feature) {
            case "cart":
                return "app:shopping:cart";
            case "list details":
                return "app:shopping:list";
            case "replacement item suggestions":
                return "app:checkout:clicklist:replacement-item-suggestions";
            case "replacement item search":
                return "app:checkout:clicklist:replacement-item-search";
            case "order details":
                return "app:mypurchases:detail";
            case "checkout":
                return "app:checkout:clicklist:cartii";

            default:
                return feature;
        }
    }
}
