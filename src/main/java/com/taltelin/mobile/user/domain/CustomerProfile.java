/*
 * Passes the customer's profile between Android components as a Parcelable with plain public
 * fields. writeToParcel and the Parcel constructor share one fixed order: nineteen strings, then
 * the two booleans as single bytes, then the two typed lists. The lists are rebuilt through the
 * CREATOR of UserEmailPreference and TaltelinStore, so both of those types must stay Parcelable.
 */
package com.taltelin.mobile.user.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.taltelin.mobile.storelocator.domain.TaltelinStore;

import java.util.List;

/**
 * The signed-in customer's profile as the older profile service gives it (see
 * CustomerProfileParser and CustomerProfileEncoder): contact details, shopper card, preferred
 * store, email preferences and preferred stores.
 */
public class CustomerProfile implements Parcelable {
    public String id;
    public String addressLineOne;
    public String addressLineTwo;
    public String addressName;
    public String city;
    public String countryCode;
    public String emailAddress;
    public String firstName;
    public String lastName;
    public String middleInitial;
    public String state;
    public String zip;
    public String shopperCardNumber;
    /**
     * The phone number is held in three separate parts: area code, exchange code and station code.
     * Any code that needs the full number has to join them itself.
     */
    public String phoneAreaCode;
    public String phoneExchangeCode;
    public String phoneStationCode;
    public String preferredStoreNumber;
    public String preferredDivisionNumber;
    public String cardBanner;
    public boolean activated;
    /**
     * This field is read through getMBEEnrolled rather than a getter that follows the field name.
     */
    public boolean mBeEnrolled;
    public List<UserEmailPreference> userEmailPreferences;
    public List<TaltelinStore> preferredStores;

    /**
     * The empty constructor leaves every string and list null and both booleans false until a
     * caller fills them in.
     */
    public CustomerProfile() {
    }

    /**
     * @return true when the customer is enrolled in MBE.
     */
    public boolean getMBEEnrolled() {
        return mBeEnrolled;
    }

    /**
     * Must mirror writeToParcel field for field. Adding a field on one side only shifts every
     * later read, so all the values after it come back wrong.
     */
    protected CustomerProfile(Parcel in) {
        id = in.readString();
        addressLineOne = in.readString();
        addressLineTwo = in.readString();
        addressName = in.readString();
        city = in.readString();
        countryCode = in.readString();
        emailAddress = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        middleInitial = in.readString();
        state = in.readString();
        zip = in.readString();
        shopperCardNumber = in.readString();
        phoneAreaCode = in.readString();
        phoneExchangeCode = in.readString();
        phoneStationCode = in.readString();
        preferredStoreNumber = in.readString();
        preferredDivisionNumber = in.readString();
        cardBanner = in.readString();
        // Each boolean travels as one byte, and any nonzero byte reads back as true.
        activated = in.readByte() != 0;
        mBeEnrolled = in.readByte() != 0;
        // When writeTypedList was given a null list, createTypedArrayList returns null here, so
        // both lists can still be null after unparcelling.
        userEmailPreferences = in.createTypedArrayList(UserEmailPreference.CREATOR);
        preferredStores = in.createTypedArrayList(TaltelinStore.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(addressLineOne);
        dest.writeString(addressLineTwo);
        dest.writeString(addressName);
        dest.writeString(city);
        dest.writeString(countryCode);
        dest.writeString(emailAddress);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(middleInitial);
        dest.writeString(state);
        dest.writeString(zip);
        dest.writeString(shopperCardNumber);
        dest.writeString(phoneAreaCode);
        dest.writeString(phoneExchangeCode);
        dest.writeString(phoneStationCode);
        dest.writeString(preferredStoreNumber);
        dest.writeString(preferredDivisionNumber);
        dest.writeString(cardBanner);
        dest.writeByte((byte) (activated ? 1 : 0));
        dest.writeByte((byte) (mBeEnrolled ? 1 : 0));
        // The lists go last and in this order, matching the two createTypedArrayList calls in the
        // Parcel constructor.
        dest.writeTypedList(userEmailPreferences);
        dest.writeTypedList(preferredStores);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CustomerProfile> CREATOR = new Creator<CustomerProfile>() {
        @Override
        public CustomerProfile createFromParcel(Parcel in) {
            return new CustomerProfile(in);
        }

        @Override
        public CustomerProfile[] newArray(int size) {
            return new CustomerProfile[size];
        }
    };
}
