package com.taltelin.mobile.home.favorites;

import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics;
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction;
import com.taltelin.mobile.itemcache.domain.Item;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;

/**
 * Interactions the adapter needs to perform on its host.
 */
public interface AdapterHost {

    /**
     * Call when the action button is clicked.
     *
     * @param item Item at the given position.
     * @param position The position of the item that the click targets.
     * @param itemAction The default item action associated with this button.
     */
    void actionButtonClicked(
            final Item item,
            final int position,
            final ProductManager.ItemAction itemAction);

    /**
     * Indicates that the item has been selected.
     *
     * @param item The item that was selected.
     * @param itemPosition The position in the list that is impacted.
     */
    void showItemDetails(
            final Item item,
            final int itemPosition);

    /**
     * Event fired when a coupon analytics event happens.
     * @param item The item being interacted with
     * @param position The position in the list we are referencing
     * @param action The coupon analytics action
     *
     * @return An object to be used for additional analytics
     * capturing, as needed.
     */
    CouponAnalytics onCouponAnalyticsAction(
            final Item item,
            final int position,
            final ProductCouponAnalyticAction action);
}
