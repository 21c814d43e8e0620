package com.taltelin.mobile.checkout.release_modification;

import com.taltelin.mobile.checkout.domain.Adjustment;
import com.taltelin.mobile.checkout.domain.DeliveryAddress;
import com.taltelin.mobile.checkout.domain.PaymentOrder;
import com.taltelin.mobile.checkout.domain.Store;

/**
 * Success body of the release modification call; all fields may be null if absent from the
 * payload.
 */
public class ReleaseModificationResponse {

    private String userFacingTitle;

    private String userFacingMessage;

    private DeliveryAddress deliveryAddress;

    private PaymentOrder paymentOrder;

    private Adjustment adjustment;

    private Store store;


    public String getUserFacingTitle() {
        return userFacingTitle;
    }

    public String getUserFacingMessage() {
        return userFacingMessage;
    }

    public DeliveryAddress getDeliveryAddress() {
        return deliveryAddress;
    }

    public PaymentOrder getPaymentOrder() {
        return paymentOrder;
    }

    public Adjustment getAdjustment() {
        return adjustment;
    }

    public Store getStore() {
        return store;
    }

    /**
     * Every field is quoted, including the nested objects.
     */
    @Override
    public String toString() {
        return "ReleaseModificationResponse{" +
                "userFacingTitle = '" + userFacingTitle + '\'' +
                ",userFacingMessage = '" + userFacingMessage + '\'' +
                ",deliveryAddress = '" + deliveryAddress + '\'' +
                ",paymentOrder = '" + paymentOrder + '\'' +
                ",adjustment = '" + adjustment + '\'' +
                ",store = '" + store + '\'' +
                '}';
    }
}
