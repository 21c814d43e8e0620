package com.taltelin.mobile.pharmacy.refillslist;

import com.taltelin.mobile.pharmacy.domain.patient.PPSRXAddress;
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile;
import com.taltelin.mobile.pharmacy.domain.refills.RefillCartItem;

import java.util.List;

/**
 * Prepares the cart of a mail order refill summary for display.
 */
public interface RefillsFromListOrderSummaryMailorderPresenter {

    /**
     * @return the cart items in the order they are shown
     */
    List<RefillCartItem> formatCartItemsToDisplay(List<RefillCartItem> cartItems);

    /**
     * @return each shipping address of the cart's patients once
     */
    List<PPSRXAddress> getUniqueAddressesOfItemsInCart(List<PatientProfile> patientProfiles,
            List<RefillCartItem> valuesList);
}
