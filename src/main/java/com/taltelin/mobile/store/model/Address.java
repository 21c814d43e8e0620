/*
 * Holds a postal address as a mutable value that can come from a service AddressContract, from the
 * Builder, or back out of a Parcel, and can be written to a Parcel for passing between Android
 * components. The contract constructor maps the type text through Type.fromValue, while the parcel
 * keeps the type as its enum name and the date as epoch milliseconds. equals and hashCode cover
 * the same eleven fields, so two addresses are equal only when every part matches, the update date
 * and the preferred flag included.
 */
package com.taltelin.mobile.store.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.core.util.ObjectsCompat;

import com.google.gson.annotations.Expose;
import com.taltelin.mobile.store.contract.AddressContract;

import java.util.Date;

/**
 * A postal address: of a store, a department, or of the customer (whose addresses have a
 * {@link Type}).
 */
public class Address implements Parcelable {

    /**
     * What a customer's address is for.
     */
    public enum Type {
        HOME,
        DELIVERY;

        /**
         * @return The type with the given name, ignoring case; null for null or an unknown name.
         */
        public static Type fromValue(String value) {
            // Compares each constant's name with equalsIgnoreCase, so "delivery" and "DELIVERY"
            // both give DELIVERY; equalsIgnoreCase is false for a null argument, so null falls
            // through to the null return.
            for (Type type : values()) {
                if (type.name().equalsIgnoreCase(value)) {
                    return type;
                }
            }
            return null;
        }
    }

    @Expose
    public String addressId;

    @Expose
    public Type addressType;

    @Expose
    public String streetAddress;

    @Expose
    public String addressLine2;

    @Expose
    public String addressLine3;

    @Expose
    public String city;

    @Expose
    public String state;

    @Expose
    public String postalCode;

    @Expose
    public String countryCode;

    @Expose
    public Date dateAddressUpdated;

    @Expose
    public boolean preferredAddress;

    /**
     * Builds an address one part at a time.
     */
    public static class Builder {

        /**
         * A scratch address the setters fill; build copies it into a new Address, so setting more
         * parts afterwards does not change addresses already built.
         */
        private final Address address = new Address();

        public Builder setAdddressId(String addressId) {
            address.addressId = addressId;
            return this;
        }

        public Builder setAddressType(Type addressType) {
            address.addressType = addressType;
            return this;
        }

        public Builder setStreetAddress(String streetAddress) {
            address.streetAddress = streetAddress;
            return this;
        }

        public Builder setAddressLine2(String addressLine2) {
            address.addressLine2 = addressLine2;
            return this;
        }

        public Builder setCity(String city) {
            address.city = city;
            return this;
        }

        public Builder setState(String state) {
            address.state = state;
            return this;
        }

        public Builder setPostalCode(String postalCode) {
            address.postalCode = postalCode;
            return this;
        }

        public Builder setCountryCode(String countryCode) {
            address.countryCode = countryCode;
            return this;
        }

        public Builder setPreferredAddress(boolean preferredAddress) {
            address.preferredAddress = preferredAddress;
            return this;
        }

        public Address build() {
            // The constructor covers the nine text and date parts; the type and preferred flag
            // have no constructor parameter, so they are copied across after it.
            Address built = new Address(address.streetAddress, address.addressLine2,
                    address.addressLine3, address.city, address.state, address.postalCode,
                    address.countryCode, address.addressId, address.dateAddressUpdated);
            built.addressType = address.addressType;
            built.preferredAddress = address.preferredAddress;
            return built;
        }
    }

    public Address() {
    }

    public Address(String streetAddress, String addressLine2, String addressLine3, String city,
                   String state, String postalCode, String countryCode, String addressId,
                   Date dateAddressUpdated) {
        this.streetAddress = streetAddress;
        this.addressLine2 = addressLine2;
        this.addressLine3 = addressLine3;
        this.city = city;
        this.state = state;
        this.postalCode = postalCode;
        this.countryCode = countryCode;
        this.addressId = addressId;
        this.dateAddressUpdated = dateAddressUpdated;
    }

    public Address(AddressContract contract) {
        this(contract.getStreetAddress(), contract.getAddressLine2(), contract.getAddressLine3(),
                contract.getCity(), contract.getState(), contract.getPostalCode(),
                contract.getCountryCode(), contract.getAddressId(), contract.getDateAddressUpdated());
        // Unlike the parcel path, the contract's type text is read leniently: "home" gives HOME,
        // and null or an unknown word leaves the type null rather than failing.
        this.addressType = Type.fromValue(contract.getAddressType());
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a Parcel holds no field
     * names, so adding, removing or reordering a field means changing both methods together.
     */
    protected Address(Parcel in) {
        addressId = in.readString();
        String type = in.readString();
        // The name was written with name(), so valueOf gets back the same constant; a null name
        // stands for no type.
        addressType = type == null ? null : Type.valueOf(type);
        streetAddress = in.readString();
        addressLine2 = in.readString();
        addressLine3 = in.readString();
        city = in.readString();
        state = in.readString();
        postalCode = in.readString();
        countryCode = in.readString();
        long date = in.readLong();
        // -1 is the marker writeToParcel uses for a missing date, turned back into null here.
        dateAddressUpdated = date == -1 ? null : new Date(date);
        // The flag travels as an int, and any non-zero value reads as true.
        preferredAddress = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(addressId);
        // The enum travels as its constant name so the reading constructor can use valueOf.
        dest.writeString(addressType == null ? null : addressType.name());
        dest.writeString(streetAddress);
        dest.writeString(addressLine2);
        dest.writeString(addressLine3);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(postalCode);
        dest.writeString(countryCode);
        // Dates go as epoch milliseconds; a null date is written as -1, which the reading
        // constructor maps back to null.
        dest.writeLong(dateAddressUpdated == null ? -1 : dateAddressUpdated.getTime());
        dest.writeInt(preferredAddress ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // No field is a file descriptor, so there are no special contents to flag.
        return 0;
    }

    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    public String getAddressId() {
        return addressId;
    }

    public Type getAddressType() {
        return addressType;
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    public void setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public String getAddressLine3() {
        return addressLine3;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public Date getDateAddressUpdated() {
        return dateAddressUpdated;
    }

    public boolean isPreferredAddress() {
        return preferredAddress;
    }

    /**
     * Two addresses are equal when all their parts are.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Address)) {
            return false;
        }
        Address other = (Address) object;
        // The flag and enum are compared with ==, the rest with ObjectsCompat.equals so two null
        // parts count as equal; for example, two addresses alike except that one has a null city
        // and the other "" are not equal.
        return preferredAddress == other.preferredAddress
                && addressType == other.addressType
                && ObjectsCompat.equals(addressId, other.addressId)
                && ObjectsCompat.equals(streetAddress, other.streetAddress)
                && ObjectsCompat.equals(addressLine2, other.addressLine2)
                && ObjectsCompat.equals(addressLine3, other.addressLine3)
                && ObjectsCompat.equals(city, other.city)
                && ObjectsCompat.equals(state, other.state)
                && ObjectsCompat.equals(postalCode, other.postalCode)
                && ObjectsCompat.equals(countryCode, other.countryCode)
                && ObjectsCompat.equals(dateAddressUpdated, other.dateAddressUpdated);
    }

    @Override
    public int hashCode() {
        // Hashes the same eleven fields equals compares, keeping equal addresses at equal hashes;
        // the flag is boxed to a Boolean for the varargs call.
        return ObjectsCompat.hash(addressId, addressType, streetAddress, addressLine2, addressLine3,
                city, state, postalCode, countryCode, dateAddressUpdated, preferredAddress);
    }

    /**
     * @return true when the street, city, state and postal code are all filled in.
     */
    public boolean isEverythingPopulated() {
        // TextUtils.isEmpty is true for null and for "", so either fails the check, while "  "
        // passes; addressLine2, addressLine3 and the country code are not required.
        return !TextUtils.isEmpty(streetAddress) && !TextUtils.isEmpty(city)
                && !TextUtils.isEmpty(state) && !TextUtils.isEmpty(postalCode);
    }
}
