package com.taltelin.mobile.analytics.events.product;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.events.util.AnalyticStringFormatter;
import com.taltelin.mobile.analyticsmanager.PDP.ProductDisplayPageUsageAnalyticsEventFactory;
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct;
import com.taltelin.mobile.commons.viewmodel.MonetizationDetails;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.home.search.SearchType;

import org.apache.commons.lang3.StringUtils;

/**
 * When a product is selected, we should log it. It could be from a list view of products, a
 * recommended product, etc
 */
public class ViewProductDetailsEvent extends AnalyticsEvent {
    private String mProductData;
    private String pageName;
    private TaltelinContext taltelinContext;

    public ViewProductDetailsEvent(@NonNull TaltelinContext taltelinContext,
            @NonNull EnrichedProduct product, String feature, @NonNull int index,  @Nullable String resultCategory,
                                   @Nullable SearchType searchType, @Nullable String usageContext,
                                   @Nullable String upcEntered, @Nullable Boolean onlyEVar112Context,
                                   @Nullable MonetizationDetails monetizationDetails,
                                   boolean isMonetizationInTest,
                                   String productSearchId) {
        // Sent first, before feature can be replaced with the search component name below, so the
        // usage event gets the original feature.
        sendUsageAnalyticsEvent(taltelinContext, product, feature, index, resultCategory, searchType, usageContext, upcEntered,
                onlyEVar112Context, monetizationDetails, isMonetizationInTest, productSearchId);
        // Throws if feature is null, because equals is called on it.
        boolean isFromReplacementSearch = feature.equals("replacement item suggestions") || feature.equals("replacement item search");
        boolean isFromSearch = !StringUtils.isEmpty(resultCategory);

        if (usageContext == null) {
            // An explicit usage context always wins. Otherwise a non-empty result category means
            // the view came from search.
            pageName = isFromSearch ? "internal search results" : getPageNameFromFeature(feature);
        } else {
            pageName = usageContext;
        }

        String resultCategoryInsert = isFromSearch ? "|eVar101=" + resultCategory : StringUtils.EMPTY;
        // The UPC entered is added only for a replacement search or replacement suggestion, and
        // only when it is non-null.
        String upcEnteredInsert = isFromReplacementSearch && upcEntered != null ? "|eVar110=" + upcEntered : StringUtils.EMPTY;
        // eVar45 is true when monetization details are present. A null onlyEVar112Context is
        // written as "null".
        mProductData = AnalyticStringFormatter.removeCommas(";" + product.getUpc() + ";;;;eVar45=" +
                (monetizationDetails != null) + "|eVar49=" + product.getDisplayTitle() + "|eVar50=" +
                product.getPrimaryCategoryName() + resultCategoryInsert + "|eVar98=" + onlyEVar112Context +
                upcEnteredInsert);

        if (product.getCouponDetails() != null) {
            // Appended after comma removal, so the coupon count is never checked for commas. A
            // missing coupon record counts as 0.
            mProductData = mProductData + "|eVar120=" + product.getCouponDetails().getAssociatedCouponCount();
        } else {
            mProductData = mProductData + "|eVar120=0";
        }

        putContextData("app.event.primaryCategory", "products");
        putContextData("app.event.eventInfo.eventName", isFromSearch ? "product-view-from-search" : "product-view");

        // The index is reported 1-based, so position 0 is sent as "1".
        putContextData("itemIndex", Integer.toString(index+1));
        putContextData("productSearchID", productSearchId);

        if (!StringUtils.isEmpty(resultCategory)) {
            // For search views this replaces the page name chosen above, including one taken from
            // usageContext.
            pageName = searchType == SearchType.SCAN_SEARCH ? "app:search:scan" : "app:search:products";
            putContextData("resultName", product.getDisplayTitle());
            putContextData("searchTerm", resultCategory);
            putContextData("resultType", "products");

            // Override the component name with the search type
            if (searchType != null) {
                // Only here is the sent componentName different from the feature passed in.
                feature = getComponentName(feature, searchType);
                putContextData("searchType", searchType.getAnalyticValue());
            }
        }

        putContextData("componentName", feature);
        putContextData("usageContext", "view product");
    }

    void sendUsageAnalyticsEvent(TaltelinContext taltelinContext,
                                         @NonNull EnrichedProduct product,
                                         String feature, @NonNull int index,
                                         @Nullable String resultCategory,
                                         @Nullable SearchType searchType,
                                         @Nullable String usageContext,
                                         @Nullable String upcEntered,
                                         @Nullable Boolean eVar98Value,
                                         @Nullable MonetizationDetails monetizationDetails,
                                         boolean isMonetizationInTest,
                                         String productSearchId) {

        this.taltelinContext = taltelinContext;

        if (searchType != null) {
            String pageName;
            // A category search uses the usage context, which may be null, as the page name. Scan
            // and other search types use fixed names.
            switch (searchType) {
                case SCAN_SEARCH:
                    pageName = "app:search:scan";
                    break;
                case CATEGORY_SEARCH:
                    pageName = usageContext;
                    break;
                default:
                    pageName = "app:search:products";
                    break;
            }

            String componentName = getComponentName(feature, searchType);

            ProductDisplayPageUsageAnalyticsEventFactory
                .buildSearchProductViewEvent(searchType.getAnalyticValue(), componentName, pageName,
                                             resultCategory, index, product, upcEntered, eVar98Value, monetizationDetails, isMonetizationInTest,
                                             productSearchId)
                .sendServerAnalytics(taltelinContext);
        } else {
            ProductDisplayPageUsageAnalyticsEventFactory
                .buildViewProductDetailsEvent(feature, index, product, usageContext,
                                              upcEntered, eVar98Value, monetizationDetails, isMonetizationInTest)
                .sendServerAnalytics(taltelinContext);
        }
    }

    @Override
    public void post() {
        // The base event is posted only while the app still uses Adobe Analytics; the server usage
        // event has already been sent in the constructor.
        if (isStillUsingAppAdobeAnalytics(taltelinContext)) {
            super.post();
        }
    }

    private String getComponentName(String itemLocation, @NonNull SearchType searchType) {
        // A replacement item search keeps the feature as its component name
        if (itemLocation.equals("replacement item search")) {
            return itemLocation;
        }

        return searchType.getComponentName();
    }

    @Override
    public String getState() {
        return pageName;
    }

    @Override
    public String getProducts() {
        return mProductData;
    }

    private String getPageNameFromFeature(String feature) {
        String pageName;
        // Unknown features are passed through unchanged as the page name.
        switch (feature) {
            case "cart":
                pageName = "app:shopping:cart";
                break;
            case "list details":
                pageName = "app:shopping:list";
                break;
            case "checkout":
                pageName = "app:checkout:clicklist:cartii";
                break;
            case "replacement item suggestions":
                pageName = "app:checkout:clicklist:replacement-item-suggestions";
                break;
            case "replacement item search":
                pageName = "app:checkout:clicklist:replacement-item-search";
                break;
            case "order details":
                pageName = "app:mypurchases:detail";
                break;
            default:
                pageName = feature;
                break;
        }

        return pageName;
    }
}
