package com.taltelin.mobile.analytics.events.shoppinglist;

import androidx.annotation.NonNull;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.events.util.CouponAnalyticUtil;
import com.taltelin.mobile.analyticsmanager.shoppingList.ShoppingListUsageAnalytics;
import com.taltelin.mobile.commons.viewmodel.MonetizationDetails;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.home.search.SearchType;
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemType;
import com.taltelin.mobile.shoppinglist.domain.WeeklyAdShoppingListItem;
import com.taltelin.mobile.util.StringUtil;
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem;

import java.util.Collections;

import org.apache.commons.lang3.StringUtils;

/**
 * Event Class for Shopping list add item
 */
public class ShoppingListAddItemEvent extends AnalyticsEvent {

    private String mProductString;
    private String featureName;
    private String pageName;
    private boolean mFromSearch;

    /**
     *
     * @param context
     * @param addItem
     * @param analytic
     * @param isOptionalWeeklyAdItem
     * @param isStrategicModel
     */
    public ShoppingListAddItemEvent(TaltelinContext context, ShoppingListItem addItem,
            @NonNull ProductAnalytic analytic, Boolean isOptionalWeeklyAdItem,
            boolean isStrategicModel) {
        featureName = analytic.getFeatureName();
        // A non-empty search term is what marks the add as coming from search. It picks the event
        // name and the search fields below.
        mFromSearch = !StringUtils.isEmpty(analytic.getSearchTerm());
        pageName = analytic.getPageName();
        MonetizationDetails monetizationDetails = analytic.getMonetizationDetails();
        Coupon coupon = analytic.getCoupon();
        // The index is 1-based, and empty when the item was auto-launched from a scan or the
        // position is negative. For example, position 4 gives "5".
        String index = analytic.isAutoLaunchedFromScan() || analytic.getAdapterPosition() <= -1 ? ""
                : String.valueOf(analytic.getAdapterPosition() + 1);
        putContextData("app.event.primaryCategory", "list");
        putContextData("app.event.eventInfo.eventName",
                mFromSearch ? "list-add-from-search" : "list-add");
        putContextData("&&events", "event17,event40");
        putContextData("listInput", ShoppingListUsageAnalytics.getListInput(addItem));
        // The component name may be replaced by the search type below; the channel keeps the original one.
        String featureName = analytic.getFeatureName();
        if (coupon != null) {
            putContextData("couponList", CouponAnalyticUtil.getCouponListValue(analytic.getCoupon()));
        }
        if (mFromSearch) {
            final SearchType searchType = analytic.getSearchType();
            if (searchType != null) {
                // Scanned items, product details and coupon details keep their own component name.
                // Any other non-null feature name becomes "internal search" for DEEP_SEARCH and
                // "predictive search" for any other type.
                if (featureName != null
                        && !featureName.equals("scanned items")
                                &&
                                !featureName.equals("product details")
                                &&
                                !featureName.equals("coupon details")) {
                    featureName = analytic.getSearchType() == SearchType.DEEP_SEARCH ?
                            "internal search" :
                            "predictive search";
                }
                putContextData("searchType", searchType.getAnalyticValue());
            }
            putContextData("searchTerm", analytic.getSearchTerm());
            putContextData("resultName", addItem.getName());
            putContextData("resultType", "products");
        }
        if (addItem.getItemType() == ShoppingListItemType.WEEKLY_AD) {
            // The item type WEEKLY_AD is relied on to mean the object is a
            // WeeklyAdShoppingListItem; otherwise this cast throws ClassCastException.
            WeeklyAdItem weeklyAdItem = ((WeeklyAdShoppingListItem) addItem).getWeeklyAdItem();
            putContextData("flyerID", weeklyAdItem.getCircularId());
            putContextData("flyerItemID", weeklyAdItem.getItemId());
            putContextData("weeklyAdView", analytic.getWeeklyAdView());
        }

        // Uses the possibly replaced local featureName, so eVar36 and componentName show the
        // search-type value.
        this.mProductString = ShoppingListAnalyticUtil
                .buildShoppingListAddInfo(addItem, featureName, index,
                        analytic.getSearchTerm(), isOptionalWeeklyAdItem,
                        monetizationDetails != null, analytic.getSelectedCategory(),
                        analytic.getItemFalloutStatus(), analytic.getItemFalloutRefrenceUPC());
        putContextData("componentName", featureName);
        putContextData("usageContext", ShoppingListAnalyticsValueConstants.ADD_ITEMS_TO_LIST_UC);
        if (StringUtil.isNotEmpty(index)) {
            putContextData("itemIndex", index);
        }
        // This event is sent with sendServerAnalytics, while the check/uncheck event uses send.
        ShoppingListUsageAnalytics
                .buildUsageAnalyticsEvent("list", (mFromSearch ? "list-add-from-search" : "list-add"), featureName,
                        ShoppingListAnalyticsValueConstants.ADD_ITEMS_TO_LIST_UC, getAction(),
                        Collections.singletonList(addItem),
                        index, analytic, isOptionalWeeklyAdItem,0,ShoppingListUsageAnalytics.ADD_ITEM_EVENT, isStrategicModel, analytic.getPageName(), analytic.getSelectedCategory(), null)
                .sendServerAnalytics(context);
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

    @Override
    public String getAction() {
        return ShoppingListAnalyticsValueConstants.ADD_ITEMS_TO_LIST_UC;
    }

}
