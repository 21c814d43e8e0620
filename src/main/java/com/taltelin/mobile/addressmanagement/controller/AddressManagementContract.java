package com.taltelin.mobile.addressmanagement.controller;

import androidx.annotation.Nullable;

import com.taltelin.mobile.addressmanagement.domain.DeliveryAddress;
import com.taltelin.mobile.checkout.domain.DeliveryDetailsResponse;
import com.taltelin.mobile.store.model.Location;

/**
 * Navigation callbacks the address fragments make on their host activity. The two
 * navigateToOrderMethodNoValidation overloads differ only in whether delivery details are
 * returned.
 */
public interface AddressManagementContract {

    void navigateToEditAddress(DeliveryAddress contactInfoSaved);
    void navigateToOrderMethodNoValidation();
    void navigateToOrderMethodChangeToPickUp();
    void navigateToOrderMethodNoValidation(@Nullable DeliveryDetailsResponse deliveryDetailsResponse);
    void navigateToMapFragment(DeliveryAddress currentInput, Location location, DeliveryAddress autoCompleteContactInfo);
    void navigateToAddNewAddressFragment();
    void navigateToAddressList();
    /**
     * Records the chosen address without navigating.
     */
    void selectAddress(DeliveryAddress contactInfoSaved);
}
