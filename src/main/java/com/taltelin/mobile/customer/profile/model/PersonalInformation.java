/*
 * Immutable holder of the editable part of a profile. Because the constructor is private, an
 * instance comes only from Builder (set field by field or seeded from a CustomerProfile) or from a
 * Parcel. from() seeds a builder from the profile and swaps in a new mobile number. writeToParcel
 * and the Parcel constructor must write and read the six fields in the same order. equals and
 * hashCode both cover all six fields, so equal objects share a hash.
 */
package com.taltelin.mobile.customer.profile.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.core.util.ObjectsCompat;

import com.taltelin.mobile.store.model.Address;

import java.util.List;

/**
 * The customer's personal information that can be updated: names, phone numbers, home address
 * and a delivery address.
 */
public class PersonalInformation implements Parcelable {

    private final String firstName;
    private final String lastName;
    private final String homePhoneNumber;
    private final String mobilePhoneNumber;
    /**
     * Only the two addresses are annotated as nullable, but the names and phone numbers are not
     * checked either; whatever the builder held is stored.
     */
    @Nullable
    private final Address homeAddress;
    @Nullable
    private final Address deliveryAddress;

    /**
     * Builds personal information one part at a time.
     */
    public static class Builder {

        /**
         * Each builder field starts null, so calling build() after setting only some parts leaves
         * the others null.
         */
        private String firstName;
        private String lastName;
        private String homePhoneNumber;
        private String mobilePhoneNumber;
        private Address homeAddress;
        private Address deliveryAddress;

        /**
         * @return A builder holding the profile's names, phone numbers, home address and first
         * delivery address.
         */
        public static Builder fromCustomerProfile(CustomerProfile customerProfile) {
            Builder builder = new Builder()
                    .setFirstName(customerProfile.getFirstName())
                    .setLastName(customerProfile.getLastName())
                    .setHomePhoneNumber(customerProfile.getHomePhoneNumber())
                    .setMobilePhoneNumber(customerProfile.getMobilePhoneNumber())
                    .setHomeAddress(customerProfile.getHomeAddress());
            // Only the first delivery address is kept, and any others in the profile are dropped.
            // A null or empty list leaves deliveryAddress null.
            List<Address> deliveryAddresses = customerProfile.getAllDeliveryAddresses();
            if (deliveryAddresses != null && !deliveryAddresses.isEmpty()) {
                builder.setDeliveryAddress(deliveryAddresses.get(0));
            }
            return builder;
        }

        public Builder setFirstName(String firstName) {
            this.firstName = firstName;
            return this;
        }

        public Builder setLastName(String lastName) {
            this.lastName = lastName;
            return this;
        }

        public Builder setHomePhoneNumber(String homePhoneNumber) {
            this.homePhoneNumber = homePhoneNumber;
            return this;
        }

        public Builder setMobilePhoneNumber(String mobilePhoneNumber) {
            this.mobilePhoneNumber = mobilePhoneNumber;
            return this;
        }

        public Builder setHomeAddress(@Nullable Address homeAddress) {
            this.homeAddress = homeAddress;
            return this;
        }

        public Builder setDeliveryAddress(@Nullable Address deliveryAddress) {
            this.deliveryAddress = deliveryAddress;
            return this;
        }

        /**
         * No field is checked here, so a builder can produce information with null names or
         * numbers.
         */
        public PersonalInformation build() {
            return new PersonalInformation(firstName, lastName, homePhoneNumber, mobilePhoneNumber,
                    homeAddress, deliveryAddress);
        }
    }

    private PersonalInformation(String firstName, String lastName, String homePhoneNumber,
                                String mobilePhoneNumber, @Nullable Address homeAddress,
                                @Nullable Address deliveryAddress) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.homePhoneNumber = homePhoneNumber;
        this.mobilePhoneNumber = mobilePhoneNumber;
        this.homeAddress = homeAddress;
        this.deliveryAddress = deliveryAddress;
    }

    /**
     * @return The profile's personal information with the mobile phone number replaced.
     */
    public static PersonalInformation from(String mobilePhoneNumber, CustomerProfile customerProfile) {
        // For a profile whose mobile number is "555" and a call with "777", the result keeps the
        // profile's other five fields and has mobile number "777".
        return Builder.fromCustomerProfile(customerProfile)
                .setMobilePhoneNumber(mobilePhoneNumber)
                .build();
    }

    /**
     * Reads in the same order writeToParcel writes. A Parcel holds values without names, so
     * swapping two readString calls would silently swap, for example, the first and last name.
     */
    protected PersonalInformation(Parcel in) {
        firstName = in.readString();
        lastName = in.readString();
        homePhoneNumber = in.readString();
        mobilePhoneNumber = in.readString();
        // Passes Address's class loader so the Address parcelable can be found, and returns null
        // where null was written.
        homeAddress = in.readParcelable(Address.class.getClassLoader());
        deliveryAddress = in.readParcelable(Address.class.getClassLoader());
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getHomePhoneNumber() {
        return homePhoneNumber;
    }

    public String getMobilePhoneNumber() {
        return mobilePhoneNumber;
    }

    @Nullable
    public Address getHomeAddress() {
        return homeAddress;
    }

    @Nullable
    public Address getDeliveryAddress() {
        return deliveryAddress;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(homePhoneNumber);
        dest.writeString(mobilePhoneNumber);
        // writeParcelable writes a null marker for a missing address, which readParcelable turns
        // back into null.
        dest.writeParcelable(homeAddress, flags);
        dest.writeParcelable(deliveryAddress, flags);
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no content flags are reported.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator<PersonalInformation> CREATOR = new Creator<PersonalInformation>() {
        @Override
        public PersonalInformation createFromParcel(Parcel in) {
            return new PersonalInformation(in);
        }

        @Override
        public PersonalInformation[] newArray(int size) {
            return new PersonalInformation[size];
        }
    };

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // instanceof answers false for null and also accepts subclasses.
        if (!(object instanceof PersonalInformation)) {
            return false;
        }
        PersonalInformation other = (PersonalInformation) object;
        // ObjectsCompat.equals is null-safe, so two missing addresses compare equal, while present
        // addresses are compared with Address.equals.
        return ObjectsCompat.equals(firstName, other.firstName)
                && ObjectsCompat.equals(lastName, other.lastName)
                && ObjectsCompat.equals(homePhoneNumber, other.homePhoneNumber)
                && ObjectsCompat.equals(mobilePhoneNumber, other.mobilePhoneNumber)
                && ObjectsCompat.equals(homeAddress, other.homeAddress)
                && ObjectsCompat.equals(deliveryAddress, other.deliveryAddress);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, which keeps equal objects at equal
        // hashes.
        return ObjectsCompat.hash(firstName, lastName, homePhoneNumber, mobilePhoneNumber,
                homeAddress, deliveryAddress);
    }
}
