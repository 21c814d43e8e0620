package com.taltelin.mobile.analytics.events.checkout;

import android.os.Parcel;
import android.os.Parcelable;

import com.taltelin.mobile.checkout.domain.FulfillmentOption;
import com.taltelin.mobile.checkout.domain.FulfillmentType;

/**
 * Carries the step one arguments, through a Parcel, to the place where CheckoutStepOneComplete is
 * built.
 */
public class CheckoutStepOneCompleteAnalytics implements Parcelable {

    // The action that sent the user into checkout
    private CheckoutStepOneComplete.Action action;

    // Is this coming from a dialog
    private boolean fromDialogBox;

    // Is the user opting into SMS messages
    private boolean smsOptIn;

    // The basket ID of the finished checkout
    private String basketId;

    // The fulfillment type selected
    private FulfillmentType fulfillmentType;

    // The reservation settings
    private FulfillmentOption reservation;

    // Is this a confirm details action
    private boolean confirmDetails;

    // selected delivery service
    private String deliveryService;

    // Construct
    public CheckoutStepOneCompleteAnalytics(boolean fromDialogBox, boolean smsOptIn, String basketId, CheckoutStepOneComplete.Action action, FulfillmentType fulfillmentType, FulfillmentOption reservation, boolean confirmDetails, String deliveryService) {
        this.fromDialogBox = fromDialogBox;
        this.smsOptIn = smsOptIn;
        this.basketId = basketId;
        this.action = action;
        this.fulfillmentType = fulfillmentType;
        this.reservation = reservation;
        this.confirmDetails = confirmDetails;
        this.deliveryService=deliveryService;
    }

    /**
     * Fields must be read in the same order writeToParcel writes them: dialog flag, SMS flag,
     * basket ID, action, fulfillment type, reservation, confirm flag, delivery service.
     */
    protected CheckoutStepOneCompleteAnalytics(Parcel in) {
        fromDialogBox = in.readByte() != 0;
        smsOptIn = in.readByte() != 0;
        basketId = in.readString();
        action = (CheckoutStepOneComplete.Action) in.readValue(CheckoutStepOneComplete.Action.class.getClassLoader());
        fulfillmentType = (FulfillmentType) in.readValue(FulfillmentType.class.getClassLoader());
        reservation = in.readParcelable(FulfillmentOption.class.getClassLoader());
        confirmDetails = in.readByte() != 0;
        deliveryService = in.readString();
    }

    public static final Creator<CheckoutStepOneCompleteAnalytics> CREATOR = new Creator<CheckoutStepOneCompleteAnalytics>() {
        @Override
        public CheckoutStepOneCompleteAnalytics createFromParcel(Parcel in) {
            return new CheckoutStepOneCompleteAnalytics(in);
        }

        @Override
        public CheckoutStepOneCompleteAnalytics[] newArray(int size) {
            return new CheckoutStepOneCompleteAnalytics[size];
        }
    };

    public void setAction(CheckoutStepOneComplete.Action action) {
        this.action = action;
    }

    public boolean isFromDialogBox() {
        return fromDialogBox;
    }

    public boolean isSmsOptIn() {
        return smsOptIn;
    }

    public String getBasketId() {
        return basketId;
    }

    public CheckoutStepOneComplete.Action getAction() {
        return action;
    }

    public FulfillmentType getFulfillmentType() {
        return fulfillmentType;
    }

    public FulfillmentOption getReservation() {
        return reservation;
    }

    public boolean isConfirmDetails() {
        return confirmDetails;
    }

    public String getDeliveryService() {
        return deliveryService;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Booleans are written as one byte each, 1 for true and 0 for false, and read back as
        // nonzero meaning true.
        parcel.writeByte((byte) (fromDialogBox ? 1 : 0));
        parcel.writeByte((byte) (smsOptIn ? 1 : 0));
        parcel.writeString(basketId);
        parcel.writeValue(action);
        parcel.writeValue(fulfillmentType);
        parcel.writeParcelable(reservation, i);
        parcel.writeByte((byte) (confirmDetails ? 1 : 0));
        parcel.writeString(deliveryService);
    }
}
