package com.taltelin.mobile.pharmacy.refillslist;

import com.taltelin.mobile.pharmacy.domain.patient.BillingInfo;
import com.taltelin.mobile.pharmacy.domain.patient.PPSRXAddress;
import com.taltelin.mobile.pharmacy.domain.refills.RefillCartItem;
import com.taltelin.mobile.pharmacy.domain.refills.ShippingMethod;

import java.util.List;

/**
 * The mail order refill summary screen: the shipping methods, addresses, cards and cart items it
 * shows.
 */
public interface RefillsFromListOrderSummaryMailorderView {

    void addShippingMethodsInfoToView(List<ShippingMethod> shippingItems);

    void addAddressesToView(List<PPSRXAddress> addressItems);

    void addBillingInfoToView(List<BillingInfo> billingItems);

    void addCartItemsToView(List<RefillCartItem> cartItems);
}
