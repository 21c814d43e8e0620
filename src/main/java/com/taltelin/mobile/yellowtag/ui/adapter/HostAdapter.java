package com.taltelin.mobile.yellowtag.ui.adapter;

import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics;
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.yellowtag.domain.YellowTagShoppingList;

/**
 * The interface to hold the required actions for YellowTagListAdapter
 *
 ***/
public interface HostAdapter {

    /**
     * Method to show a bottom-Sheet fragment from {@link YellowTagListAdapter}
     * @param productItem
     */
    void inStoreModeShowBottomSheetFragment(YellowTagShoppingList productItem);

    /**
     * Passes the event related to Button pressed in the item to its host
     * @param item
     * @param adapterPosition
     * @param itemAction
     */
    void onActionPressed(YellowTagShoppingList item, int adapterPosition, ProductManager.ItemAction itemAction);

    /**
     * Asks the host for the analytics object for a coupon action on the item; the adapter returns
     * whatever the host gives back, unchanged, to the view holder.
     */
    CouponAnalytics onCouponAnalyticsAction(YellowTagShoppingList item, int position, ProductCouponAnalyticAction analyticAction);
    /**
     * Passes a launch request related to product details page to its host
     * @param item
     * @param position
     * @param selection
     */
    void showItemDetails(YellowTagShoppingList item, int position, boolean selection);


}
