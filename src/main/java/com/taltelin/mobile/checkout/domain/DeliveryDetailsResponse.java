package com.taltelin.mobile.checkout.domain;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.VisibleForTesting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Model Object for delivery details
 */
public class DeliveryDetailsResponse implements Parcelable {

    /**
     * The JSON names differ from the field names, for example "days" maps to fulfillmentOptions
     * and "isEligible" maps to eligibleForDelivery.
     */
    @Expose
    @SerializedName("isEligible")
    private boolean eligibleForDelivery;
    @Expose
    private DeliveryProvider deliveryProvider;
    @Expose
    @SerializedName("store")
    private DeliveryStore store;
    @Expose
    @SerializedName("days")
    private ArrayList<FulfillmentOption> fulfillmentOptions;
    @Expose
    @SerializedName("reservationRequired")
    private boolean reservationRequired;

    /**
     * Constructor setting every field.
     * For testing.
     */
    @VisibleForTesting
    public DeliveryDetailsResponse(boolean eligibleForDelivery, DeliveryProvider deliveryProvider, DeliveryStore store,
                                   ArrayList<FulfillmentOption> fulfillmentOptions, boolean reservationRequired) {
        this.eligibleForDelivery = eligibleForDelivery;
        this.deliveryProvider = deliveryProvider;
        this.store = store;
        this.fulfillmentOptions = fulfillmentOptions;
        this.reservationRequired = reservationRequired;
    }

    public ArrayList<FulfillmentOption> getFulfillmentOptions() {
        return fulfillmentOptions;
    }

    public boolean isEligibleForDelivery() {
        return eligibleForDelivery;
    }

    public DeliveryStore getStore() {
        return store;
    }

    /**
     * Returns the deliveryProvider field, despite the getter's name.
     */
    public DeliveryProvider getDeliveryFulfillmentType() {
        return deliveryProvider;
    }

    public boolean isReservationRequired() {
        return reservationRequired;
    }

    public static final Creator<DeliveryDetailsResponse> CREATOR = new Creator<DeliveryDetailsResponse>() {
        @Override
        public DeliveryDetailsResponse createFromParcel(Parcel parcel) {
            return new DeliveryDetailsResponse(parcel);
        }

        @Override
        public DeliveryDetailsResponse[] newArray(int i) {
            return new DeliveryDetailsResponse[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Booleans are written as a byte, 1 or 0, and read back as non-zero is true. The write order
     * must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeByte(this.eligibleForDelivery ? (byte) 1 : (byte) 0);
        // The enum is written with Serializable, so reading it back relies on Java serialization
        // of the enum.
        parcel.writeSerializable(this.deliveryProvider);
        parcel.writeParcelable(this.store, i);
        parcel.writeTypedList(this.fulfillmentOptions);
        parcel.writeByte(this.reservationRequired ? (byte) 1 : (byte) 0);
    }

    private DeliveryDetailsResponse(Parcel parcel) {
        this.eligibleForDelivery = parcel.readByte() != 0;
        this.deliveryProvider = (DeliveryProvider) parcel.readSerializable();
        // Loaded with Store's class loader and cast to DeliveryStore, so the parcelled object must
        // actually be a DeliveryStore.
        this.store = (DeliveryStore) parcel.readParcelable(Store.class.getClassLoader());
        // Gives null when null was written, because writeTypedList records null as a -1 length.
        this.fulfillmentOptions = parcel.createTypedArrayList(FulfillmentOption.CREATOR);
        this.reservationRequired = parcel.readByte() != 0;
    }

}
