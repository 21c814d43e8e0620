package com.taltelin.mobile.checkout.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request Object for delivery details
 */
public class DeliveryDetailsRequest implements Parcelable {

    @Expose
    private final String banner;
    @Expose
    private final String zipCode;
    @Expose
    private final String basketId;
    /**
     * Sent as "cartTotal" in whole cents, so $12.34 becomes 1234.
     */
    @Expose
    @SerializedName("cartTotal")
    private final int cartTotalInCents;
    @Expose
    @SerializedName("itemCount")
    private final int cartQuantity;

    public DeliveryDetailsRequest(String banner, String zipCode, int cartTotalInCents, int cartQuantity,
                                  String basketId) {
        this.banner = banner;
        this.zipCode = zipCode;
        this.cartTotalInCents = cartTotalInCents;
        this.cartQuantity = cartQuantity;
        this.basketId = basketId;
    }

    public static final Creator<DeliveryDetailsRequest> CREATOR = new Creator<DeliveryDetailsRequest>() {
        @Override
        public DeliveryDetailsRequest createFromParcel(Parcel parcel) {
            return new DeliveryDetailsRequest(parcel);
        }

        @Override
        public DeliveryDetailsRequest[] newArray(int i) {
            return new DeliveryDetailsRequest[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the private Parcel constructor exactly; reordering either
     * one silently misreads values.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.banner);
        parcel.writeString(this.zipCode);
        parcel.writeInt(this.cartTotalInCents);
        parcel.writeInt(this.cartQuantity);
        parcel.writeString(this.basketId);
    }

    private DeliveryDetailsRequest(Parcel parcel) {
        this.banner = parcel.readString();
        this.zipCode = parcel.readString();
        this.cartTotalInCents = parcel.readInt();
        this.cartQuantity = parcel.readInt();
        this.basketId = parcel.readString();
    }
}
