package com.taltelin.mobile.analytics.events.shoppinglist;

import androidx.annotation.NonNull;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.shoppingList.ShoppingListUsageAnalytics;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.home.search.SearchType;
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;

import java.util.Collections;

/**
 * Shopping List Update Item Event
 *
 */
public class ShoppingListUpdateItemEvent extends AnalyticsEvent {

    private String mProductString = "";
    private boolean mAdding;
    private String featureName;

    private final String pageName;

    public ShoppingListUpdateItemEvent(final TaltelinContext taltelinContext, final ShoppingListItem shoppingListItem,
                                       @NonNull final ProductAnalytic productAnalytic, final int quantity, final boolean isCouponItem) {

        // Product string is built before feature-name remapping, from the raw analytic data and
        // the signed quantity.
        mProductString += ShoppingListAnalyticUtil.buildShoppingListUpdateInfo(shoppingListItem, quantity, productAnalytic.getItemFalloutStatus(), productAnalytic.getItemFalloutRefrenceUPC());

        // The field keeps the unmapped feature name for getChannel(); the local below may be
        // remapped.
        this.featureName = productAnalytic.getFeatureName();
        this.pageName = productAnalytic.getPageName();

        // Zero counts as a decrement: quantity 0 reports event41 and "update quantity decrement".
        mAdding = quantity > 0;

        // Component name reported with the event; the channel keeps the original feature name
        String featureName = productAnalytic.getFeatureName();
        SearchType searchType = productAnalytic.getSearchType();
        String searchTerm = productAnalytic.getSearchTerm();

        // A non-empty search term with a known type renames the component, except for scanned
        // items and product details; a null feature name is never remapped.
        if (searchTerm != null && !searchTerm.isEmpty() && searchType != null && featureName != null && !featureName.equals("scanned items") && !featureName.equals("product details")) {
            if (searchType == SearchType.DEEP_SEARCH) {
                featureName = "internal search";
            } else {
                featureName = "predictive search";
            }
        }

        String eventLineItems = (mAdding) ? "event40" : "event41";
        String usageContext = (mAdding) ? "update quantity increment" : "update quantity decrement";

        putContextData("&&events", eventLineItems);
        putContextData("app.event.primaryCategory", "list");
        putContextData("app.event.eventInfo.eventName", "list-update-quantity");
        putContextData("componentName", featureName);
        putContextData("usageContext", usageContext);

        if (!productAnalytic.isAutoLaunchedFromScan()) {
            // 1-based position, e.g. adapter position 2 reports "3"; omitted for scan-launched
            // updates.
            putContextData("itemIndex", Integer.toString(productAnalytic.getAdapterPosition() + 1));
        }

        // Server event uses the same remapped component name and index rule as the Adobe data
        // above.
        ShoppingListUsageAnalytics
                .buildUsageAnalyticsEvent(
                        "list",
                        "list-update-quantity",
                        featureName,
                        usageContext,
                        getAction(),
                        Collections.singletonList(shoppingListItem),
                        (!productAnalytic.isAutoLaunchedFromScan()) ? Integer.toString(productAnalytic.getAdapterPosition() + 1) : "",
                        productAnalytic,
                        null,
                        quantity,
                        ShoppingListUsageAnalytics.UPDATE_ITEM_QUANTITY,
                        isCouponItem,
                        productAnalytic.getPageName(),
                        null,
                        null)
                .send(taltelinContext);
    }

    @Override
    public String getAction() {
        return (mAdding) ? "update quantity increment" : "update quantity decrement";
    }

    @Override
    public String getChannel() {
        return featureName;
    }

    @Override
    public String getProducts() {
        return mProductString;
    }

    @Override
    public String getState() {
        return pageName;
    }
}
