package com.taltelin.mobile.checkout.release_modification;

import androidx.annotation.NonNull;

import com.taltelin.mobile.checkout.domain.Adjustment;
import com.taltelin.mobile.checkout.domain.DeliveryAddress;
import com.taltelin.mobile.checkout.domain.PaymentOrder;
import com.taltelin.mobile.checkout.domain.Store;

/**
 * Immutable view of a successful release modification handed to the receiver, copied field by
 * field from the response.
 */
public class ModificationResults {

    /**
     * The response must be non-null; the caller checks this before mapping.
     */
    @NonNull
    public static ModificationResults from(ReleaseModificationResponse response) {
        return new ModificationResults(
                response.getUserFacingTitle(),
                response.getUserFacingMessage(),
                response.getDeliveryAddress(),
                response.getPaymentOrder(),
                response.getAdjustment(),
                response.getStore()
        );
    }

    private final String userFacingTitle;
    private final String userFacingMessage;
    private final DeliveryAddress deliveryAddress;
    private final PaymentOrder paymentOrder;
    private final Adjustment adjustment;
    private final Store store;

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
     * Private so instances come only from the from() factory.
     */
    private ModificationResults(String userFacingTitle, String userFacingMessage, DeliveryAddress deliveryAddress, PaymentOrder paymentOrder, Adjustment adjustment, Store store) {
        this.userFacingTitle = userFacingTitle;
        this.userFacingMessage = userFacingMessage;
        this.deliveryAddress = deliveryAddress;
        this.paymentOrder = paymentOrder;
        this.adjustment = adjustment;
        this.store = store;
    }

    @Override
    public String toString() {
        return "ModificationResults{" +
                "userFacingTitle='" + userFacingTitle + '\'' +
                ", userFacingMessage='" + userFacingMessage + '\'' +
                ", deliveryAddress=" + deliveryAddress +
                ", paymentOrder=" + paymentOrder +
                ", adjustment=" + adjustment +
                ", store=" + store +
                '}';
    }
}
