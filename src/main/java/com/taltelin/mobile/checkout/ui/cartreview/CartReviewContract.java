package com.taltelin.mobile.checkout.ui.cartreview;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.cart.domain.CartItem;
import com.taltelin.mobile.components.mvp.AbstractPresenter;
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic;

import java.util.List;

/**
 * This MVP Contract defines functionality of the {@link CartReviewFragment}.
 *
 */
public interface CartReviewContract {

    /**
     * Define the functionality of the {@link CartReviewFragment} view instance.
     */
    interface View {

        /**
         * Explicitly requests saving the current cart items.
         */
        void updateCartItems();

        /**
         * Signals view to navigate to the product detail screen
         *
         * @param productId id of the product
         * @param productUpc upc associated with the product
         * @param productAnalytics analytics data pertaining to this product
         */
        void navigateToProductDetail(String productId, String productUpc,
                ProductAnalytic productAnalytics);

        /**
         * Signals view to display list of cart items.
         */
        void displayCartItems(@NonNull List<CartItem> cartItemList);

        /**
         * Signals view to display the empty view.
         */
        void showEmptyView();

        /**
         * Signals the view to start showing the progress dialog.
         */
        void showProgressDialog();

        /**
         * Signals the view to hide the progress dialog.
         */
        void hideProgressDialog();

        /**
         * Signals the view to display a generic alert dialog.
         *
         * @param title The title to be shown in the dialog.
         * @param message The message to be shown in the dialog.
         */
        void showAlertDialog(String title, String message);

        /**
         * Shows a common alert dialog.
         *
         * @param isNetworkError Indicates if the message should be presented as a network error.
         */
        void showCommonAlertDialog(boolean isNetworkError);

        /**
         * Display when an error occurred while validating user's address
         */
        void showAddressValidationErrorDialog();

        /**
         * Updates the cart totals to the view
         *
         * @param totalItems total number of items in the cart.
         * @param totalPrice total price of the items in the cart.
         */
        void updateRunningTotal(int totalItems, String totalPrice);

        /**
         * Returns the feature name that this view reports to analytics; the fragment returns
         * "checkout", which must match the feature name used for this screen's error events.
         */
        String getAnalyticsFeatureName();
    }

    /**
     * CartReviewPresenter is responsible for the business logic in the CartReview screen. This
     * is an abstract class for enforcing lifecycle management.
     *
     */
    abstract class Presenter extends AbstractPresenter<View> {
        /**
         * This method initializes the basket items to the view
         */
        public abstract void onResume();

        /**
         * Helps changes an instance of the cart given a list of cart items
         * @param cartItemList changes to the cart
         */
        abstract void saveCartChanges(List<CartItem> cartItemList);

        /**
         * Passes cart item details to the view for further processing
         *
         * @param cartItem {@link CartItem} object
         * @param adapterItemPosition item position in the adapter
         */
        public abstract void onViewProductDetails(CartItem cartItem, int adapterItemPosition);

        /**
         * Handles updating the running tally totals in the bottom bar when a cart change occurs.
         */
        abstract void onCartItemsChanged();

        /**
         * Fires analytics for the allow all substitutions selection.
         *
         * @param allowAll allow substitution flag
         * @param allowSubstitutionWarning additional analytics value
         */
        public abstract void fireAllSubsAnalytics(boolean allowAll, @Nullable String allowSubstitutionWarning);

        /**
         * Return back to order method, pickup or delivery
         *
         * @param isDelivery delivery or elvetro
         */
        public abstract void returnToOrderMethod(boolean isDelivery);
    }
}
