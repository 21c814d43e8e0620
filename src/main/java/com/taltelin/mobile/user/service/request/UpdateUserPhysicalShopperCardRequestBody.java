/*
 * Carries the card number, last name and division number used to link a physical card. When Gson
 * is built to require @Expose, only these annotated fields go into the request JSON. Being
 * Parcelable, the same object can travel in a Bundle or Intent. The Parcel constructor and
 * writeToParcel share one field order: card number, last name, division number.
 */
package com.taltelin.mobile.user.service.request;

import com.google.gson.annotations.Expose;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Body of the request that links a physical shopper card to the user's account.
 */
public class UpdateUserPhysicalShopperCardRequestBody implements Parcelable {

    @Expose
    private String cardNumber;

    @Expose
    private String lastName;

    @Expose
    private String divisionNumber;

    public UpdateUserPhysicalShopperCardRequestBody(String cardNumber, String lastName, String divisionNumber) {
        this.cardNumber = cardNumber;
        this.lastName = lastName;
        this.divisionNumber = divisionNumber;
    }

    /**
     * Reads the values in the order writeToParcel writes them. Because every field is a string, a
     * mismatched order would swap values rather than throw.
     */
    protected UpdateUserPhysicalShopperCardRequestBody(Parcel in) {
        cardNumber = in.readString();
        lastName = in.readString();
        divisionNumber = in.readString();
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getLastName() {
        return lastName;
    }

    public String getDivisionNumber() {
        return divisionNumber;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be appended here and read at the same position in the Parcel
        // constructor.
        dest.writeString(cardNumber);
        dest.writeString(lastName);
        dest.writeString(divisionNumber);
    }

    @Override
    public int describeContents() {
        // Zero, because no field is a file descriptor.
        return 0;
    }

    /**
     * Unparcelling looks this field up by name, and createFromParcel hands the Parcel to the
     * protected constructor.
     */
    public static final Creator<UpdateUserPhysicalShopperCardRequestBody> CREATOR =
            new Creator<UpdateUserPhysicalShopperCardRequestBody>() {
                @Override
                public UpdateUserPhysicalShopperCardRequestBody createFromParcel(Parcel in) {
                    return new UpdateUserPhysicalShopperCardRequestBody(in);
                }

                @Override
                public UpdateUserPhysicalShopperCardRequestBody[] newArray(int size) {
                    return new UpdateUserPhysicalShopperCardRequestBody[size];
                }
            };
}
