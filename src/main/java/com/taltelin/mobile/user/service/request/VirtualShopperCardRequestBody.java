/*
 * Carries the data that creates a virtual shopper card. Gson serialises the exposed fields,
 * including the nested Address object, into the request body. The four-argument constructor
 * delegates to the five-argument one, so each instance is set up in one place. The Parcelable form
 * writes the four strings and then the address, and the Parcel constructor reads them back in that
 * same order.
 */
package com.taltelin.mobile.user.service.request;

import com.google.gson.annotations.Expose;
import android.os.Parcel;
import android.os.Parcelable;

import com.taltelin.mobile.store.model.Address;

/**
 * Body of the request that creates a virtual shopper card for the user, identified by an
 * alternate id (a phone number), optionally with the user's address.
 */
public class VirtualShopperCardRequestBody implements Parcelable {

    @Expose
    private String alternateId;

    @Expose
    private String firstName;

    @Expose
    private String lastName;

    @Expose
    private String divisionNumber;

    /**
     * Null when the four-argument constructor is used.
     */
    @Expose
    private Address address;

    public VirtualShopperCardRequestBody(String alternateId, String firstName, String lastName,
                                         String divisionNumber) {
        // Passing null is the no-address case. writeParcelable writes a null marker for it, and
        // readParcelable returns null.
        this(alternateId, firstName, lastName, divisionNumber, null);
    }

    public VirtualShopperCardRequestBody(String alternateId, String firstName, String lastName,
                                         String divisionNumber, Address address) {
        this.alternateId = alternateId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.divisionNumber = divisionNumber;
        this.address = address;
    }

    protected VirtualShopperCardRequestBody(Parcel in) {
        alternateId = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        divisionNumber = in.readString();
        // readParcelable needs a class loader that can find Address's CREATOR. The framework's
        // default loader cannot load app classes, so Address's own loader is passed instead.
        address = in.readParcelable(Address.class.getClassLoader());
    }

    public String getAlternateId() {
        return alternateId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getDivisionNumber() {
        return divisionNumber;
    }

    public Address getAddress() {
        return address;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The strings come first and the address last, matching the reads in the Parcel
        // constructor.
        dest.writeString(alternateId);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(divisionNumber);
        // Writes the Address class name and then its contents. The flags are passed on so Address
        // sees the same write context. Address must be Parcelable for this to work.
        dest.writeParcelable(address, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VirtualShopperCardRequestBody> CREATOR =
            new Creator<VirtualShopperCardRequestBody>() {
                @Override
                public VirtualShopperCardRequestBody createFromParcel(Parcel in) {
                    return new VirtualShopperCardRequestBody(in);
                }

                @Override
                public VirtualShopperCardRequestBody[] newArray(int size) {
                    return new VirtualShopperCardRequestBody[size];
                }
            };
}
