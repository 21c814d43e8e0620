/*
 * Stand-in for Google Play services wallet (com.google.android.gms.wallet), which no registry serves here.
 * The payment data request: transaction, allowed payment methods, card requirements and
 * tokenization parameters.
 */
package com.google.android.gms.wallet;

import java.util.ArrayList;
import java.util.List;

/**
 * Builder setters write into one request in place, and build() returns that same object; unlike
 * the library's class, the request is not Parcelable.
 */
public final class PaymentDataRequest {

    TransactionInfo transactionInfo;
    final List<Integer> allowedPaymentMethods = new ArrayList<>();
    CardRequirements cardRequirements;
    PaymentMethodTokenizationParameters paymentMethodTokenizationParameters;

    private PaymentDataRequest() {
    }

    public static Builder newBuilder() {
        return new PaymentDataRequest().new Builder();
    }

    public TransactionInfo getTransactionInfo() {
        return transactionInfo;
    }

    public final class Builder {

        private Builder() {
        }

        public Builder setTransactionInfo(TransactionInfo transactionInfo) {
            PaymentDataRequest.this.transactionInfo = transactionInfo;
            return this;
        }

        public Builder addAllowedPaymentMethod(int paymentMethod) {
            allowedPaymentMethods.add(paymentMethod);
            return this;
        }

        public Builder setCardRequirements(CardRequirements cardRequirements) {
            PaymentDataRequest.this.cardRequirements = cardRequirements;
            return this;
        }

        public Builder setPaymentMethodTokenizationParameters(PaymentMethodTokenizationParameters parameters) {
            PaymentDataRequest.this.paymentMethodTokenizationParameters = parameters;
            return this;
        }

        public PaymentDataRequest build() {
            return PaymentDataRequest.this;
        }
    }
}
