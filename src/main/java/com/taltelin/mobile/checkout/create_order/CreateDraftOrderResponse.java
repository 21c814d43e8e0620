package com.taltelin.mobile.checkout.create_order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.taltelin.mobile.checkout.domain.TipAmountItem;

import java.util.List;
import java.util.Objects;

/**
 * Class that encapsulates response data for a created draft order.
 *
 */
public class CreateDraftOrderResponse {

    /**
     * No SerializedName, so Gson maps this from the JSON key "orderId", matching the field name.
     */
    @Expose
    private String orderId;

    @SerializedName("alreadyAuthorized")
    @Expose
    private boolean alreadyAuthorized;

    @SerializedName("paymentUrl")
    @Expose
    private String paymentUrl;

    /**
     * Null when the response has no gratuity object; callers must check before reading tip data.
     */
    @SerializedName("gratuity")
    @Expose
    private Gratuity gratuity;

    public String getOrderId() {
        return orderId;
    }

    public boolean isAlreadyAuthorized() {
        return alreadyAuthorized;
    }

    public String getPaymentUrl() {
        return paymentUrl;
    }

    public Gratuity getGratuity() {
        return gratuity;
    }

    /**
     * Tip details for the draft order; amount and applicableTotal are floats, so cents may not be
     * exact.
     */
    public static class Gratuity {
        @Expose
        @SerializedName("amount")
        private float amount;

        @Expose
        @SerializedName("canUpdate")
        private boolean canUpdate;

        @Expose
        @SerializedName("applicableTotal")
        private float applicableTotal;

        /**
         * The JSON key is plural but holds a single object that wraps the suggestion list.
         */
        @Expose
        @SerializedName("gratuitySuggestions")
        private GratuitySuggestion gratuitySuggestions;

        public float getAmount() {
            return amount;
        }

        public float getApplicableTotal() {
            return applicableTotal;
        }

        public boolean getCanUpdate() {
            return canUpdate;
        }

        public GratuitySuggestion getGratuitySuggestion() {
            return this.gratuitySuggestions;
        }
    }

    public static class GratuitySuggestion {
        @Expose
        @SerializedName("maximumGratuityAmount")
        private float maximumGratuityAmount;
        @Expose
        @SerializedName("suggestions")
        private List<TipAmountItem> suggestions;

        public float getMaximumGratuityAmount() {
            return maximumGratuityAmount;
        }

        public List<TipAmountItem> getSuggestions() {
            return suggestions;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || CreateDraftOrderResponse.class != o.getClass()) return false;
        CreateDraftOrderResponse that = (CreateDraftOrderResponse) o;
        // Gratuity does not override equals, so two responses with separately parsed gratuity
        // objects compare unequal unless both are null.
        return alreadyAuthorized == that.alreadyAuthorized &&
                Objects.equals(orderId, that.orderId) &&
                Objects.equals(paymentUrl, that.paymentUrl) &&
                Objects.equals(gratuity, that.gratuity);
    }

    @Override
    public int hashCode() {
        return Objects.hash(orderId, alreadyAuthorized, paymentUrl, gratuity);
    }

    @Override
    public String toString() {
        return "CreateDraftOrderResponse{" +
                "orderId='" + orderId + '\'' +
                ", alreadyAuthorized=" + alreadyAuthorized +
                ", paymentUrl='" + paymentUrl + '\'' +
                ", gratuity=" + gratuity +
                '}';
    }
}
