/*
 * Stand-in for Google Play services wallet (com.google.android.gms.wallet), which no registry serves here.
 * Payment data from the Google Pay sheet; since nothing pays, no result intent carries any, and
 * getFromIntent answers null.
 */
package com.google.android.gms.wallet;

import android.content.Intent;

public final class PaymentData {

    private final PaymentMethodToken paymentMethodToken;

    private PaymentData(PaymentMethodToken paymentMethodToken) {
        this.paymentMethodToken = paymentMethodToken;
    }

    public static PaymentData getFromIntent(Intent data) {
        return null;
    }

    public PaymentMethodToken getPaymentMethodToken() {
        return paymentMethodToken;
    }
}
