package com.taltelin.mobile.shoppinglist.search;

import com.taltelin.mobile.cart.domain.CartProduct;
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct;
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics;
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.productcatalog.domain.Product;
import com.taltelin.mobile.productcatalog.service.ProductJsonWrapper;

/**
 * Host for the product adapter.
 */
public interface ProductAdapterHost {

    /**
     * Get the search by text string so that we can show what searched on when search results are zero.
     *
     * @return search by text string
     */
    String getSearchByText();

    /**
     * Get the search string to display in the loader text.
     *
     * @return search string
     */
    String getSearchString();

    /**
     * Requests the next set of products to be loaded.
     */
    void getNextSetOfProducts();

    /**
     * Click handler for when someone clicks on an item in the product list.
     *
     * @param cartProduct a valid ProductResult
     * @param position index in the list of the product clicked.
     */
    void listItemClicked(Product cartProduct, int position, String productSearchId);

    /**
     * Action handler for when someone hits the action (add/remove) button on an item in
     * the product list.
     *
     * @param cartProduct a valid ProductResult
     * @param position    index in the list of the product clicked.
     * @param itemAction  the type of action the user invoked either add or remove
     */
    void actionButtonClicked(CartProduct cartProduct, int position, ProductManager.ItemAction itemAction, String productSearchId);

    /**
     * Triggers the coupon analytics pixel related to the {@param CouponAnalyticAction} that was hit.
     */
    CouponAnalytics onCouponAnalyticsAction(CartProduct product, int position, ProductCouponAnalyticAction productCouponAnalyticAction, String productSearchId);

    /**
     * Presenting the Bottom sheet when clicked on Coupon on Product Card in 'In Store Search Mode'
     *
     * @param enrichedProduct a valid Product
     */
    void inStoreModeShowBottomSheetFragment(EnrichedProduct enrichedProduct);

    /**
     * Called by the banner holder, which is given this host, when an eSpot banner is shown.
     */
    void onESpotRendered(ProductJsonWrapper.Espot espotSource);

    /**
     * Called by the banner holder when an eSpot banner is tapped; the eSpot passed is the one for
     * that banner row.
     */
    void onESpotTapped(ProductJsonWrapper.Espot espotSource);
}
