package com.taltelin.mobile.checkout.controller;

import androidx.annotation.StringRes;

import com.taltelin.mobile.checkout.domain.ClickListCheckout;
import com.taltelin.mobile.components.mvp.AbstractPresenter;

/**
 * A contract for the checkout activity, it is just a way of defining levers for
 * high level flow logic
 */
public interface CheckoutActivityContract {
    /**
     * Top level controller for the checkout flow
     */
    abstract class Presenter extends AbstractPresenter<View> {

        /**
         * navigate back to previous screen
         */
        abstract void onNavigateBack();

        /**
         * @return the id of the fulfillable basket
         */
        abstract String getBasketId();

        /**
         * The checkout shared with the view; it holds the shopping context and current step set by
         * the presenter.
         */
        abstract ClickListCheckout getCheckout();

    }

    /**
     * The view for the checkout flow
     */
    interface View {
        /**
         * show the app bar title
         * @param title integer id of message
         */
        void showAppBarTitleText(@StringRes int title);

        /**
         * show the step text
         * @param step integer id of message
         */
        void showAppBarStepText(@StringRes int step);

        /**
         * Hide step text
         */
        void hideAppBarStepText();

        /**
         * Hide step container
         */
        void hideAppBarContainer();

        /**
         * return to home screen
         */
        void goToHomeScreen();

        /**
         * leave the checkout flow
         */
        void exit();

        /**
         *
         * @return the reservation flow or not
         */
        boolean isReservationFlow();

        /**
         * show the order method screen
         */
        void showOrderMethodScreen();

        /**
         * show the cart review screen
         */
        void showCartReviewScreen();

        /**
         * show the third party fallout screen
         */
        void showItemFalloutScreen();

        /**
         * show the checkout login screen
         */
        void showCheckoutLoginScreen();

        /**
         * show checkout login screen
         */
        void showCheckoutLoginSignedOutScreen();

        /**
         * show the native checkout screen used for payment methods
         */
        void showCheckoutPaymentScreen();

        /**
         * Shown as a dialog over the current step rather than replacing it.
         */
        void showOrderCompleteScreen();
    }
}
