package com.taltelin.mobile.checkout.controller;

/**
 * Callbacks the checkout fragments use to drive the hosting activity's toolbar, header and bottom
 * bar.
 */
public interface CheckoutFragmentHost {

    void setActionBarTitle(String actionBarTitle);

    void setPlaceOrderButtonText(String buttonText);

    void isDeliverySelected(boolean isDelivery);

    void updatePickupOrDeliveryHeader(int index);

    void updateCheckoutActionBarIcon(boolean showBackButton);

    void hideBottomBar();

    void setBottomBarTotals(int cartQuantity, String formattedEstimatedTotal);

    void showBottomBar();

    void updatePreferredStore(boolean isConfirmed);
}
