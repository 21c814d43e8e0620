package com.taltelin.mobile.addressmanagement.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.taltelin.mobile.addressmanagement.viewmodel.DeliveryAddressViewModel;
import com.taltelin.mobile.store.model.Address;
import com.taltelin.mobile.util.app.AccessibilityUtil;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class DeliveryAddress implements Parcelable {

    @Expose private String  streetAddressLine1;
    @Expose private String  streetAddressLine2;
    @Expose private String  city;
    @Expose private String  state;
    @Expose private String  zipCode;
    @Expose private boolean valid;
    @Expose private boolean saveAddress;
    @Expose private Date    dateAddressUpdated;
    @Expose private boolean selected;
    @Expose private String countryCode;

    @Expose private String  addressId;
    public static final String EXTRA_IN_MEMORY_ADDRESS = "InMemoryAddress";
    @SuppressWarnings("deprecation")
    @Expose @Deprecated private Long lastUsedTimestamp;

    public DeliveryAddress() {
        //default constructor
    }

    /**
     * @return A DeliveryAddress from the view model input.
     */
    public static DeliveryAddress buildFromViewModel( DeliveryAddressViewModel deliveryAddressViewModel ) {
        return deliveryAddressViewModel.getDeliveryInfo();
    }

    /**
     * Copies the address fields, saveAddress, date, id and country. valid and selected start false
     * on the copy. Because getters are used, street, city, state and zip arrive trimmed.
     */
    public static DeliveryAddress build(DeliveryAddress contactInfoSaved){
        DeliveryAddress deliveryAddress = new DeliveryAddress();
        deliveryAddress.setStreetAddressLine1(contactInfoSaved.getStreetAddressLine1());
        deliveryAddress.setStreetAddressLine2(contactInfoSaved.getStreetAddressLine2());
        deliveryAddress.setCity(contactInfoSaved.getCity());
        deliveryAddress.setState(contactInfoSaved.getState());
        deliveryAddress.setZipCode(contactInfoSaved.getZipCode());

        deliveryAddress.setSaveAddress(contactInfoSaved.isSaveAddress());

        deliveryAddress.setDateAddressUpdated(contactInfoSaved.getDateAddressUpdated());
        deliveryAddress.setAddressId(contactInfoSaved.getAddressId());
        deliveryAddress.setCountryCode(contactInfoSaved.getCountryCode());
        return deliveryAddress;
    }

    /**
     * Profile addresses always come back with saveAddress true, while valid and selected stay
     * false.
     */
    public static DeliveryAddress buildFromCustomerProfileAddress(Address address) {
        DeliveryAddress deliveryAddress = new DeliveryAddress();

        deliveryAddress.setStreetAddressLine1(address.getStreetAddress());
        deliveryAddress.setStreetAddressLine2(address.getAddressLine2());
        deliveryAddress.setCity(address.getCity());
        deliveryAddress.setState(address.getState());
        deliveryAddress.setZipCode(address.getPostalCode());
        deliveryAddress.setDateAddressUpdated(address.getDateAddressUpdated());
        deliveryAddress.setAddressId(address.getAddressId());

        deliveryAddress.setSaveAddress(true);
        deliveryAddress.setCountryCode(address.getCountryCode());
        return deliveryAddress;
    }





    public String getStreetAddressLine1() {
        // Getters trim, but the fields keep what was set. equals, hashCode and the format methods
        // all read the untrimmed fields.
        return streetAddressLine1 != null ?  streetAddressLine1.trim() : null;
    }

    public void setStreetAddressLine1(String streetAddressLine1) {
        this.streetAddressLine1 = streetAddressLine1;
    }

    public String getStreetAddressLine2() {
        return streetAddressLine2 != null ? streetAddressLine2.trim() : null;
    }

    public void setStreetAddressLine2(String streetAddressLine2) { this.streetAddressLine2 = streetAddressLine2;}

    public String getCity() {
        return city != null ? city.trim() : null;
    }

    public void setCity(String city) {this.city = city;}

    public String getState() {
        return state != null ? state.trim() : null;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZipCode() {
        return zipCode != null ? zipCode.trim() : null;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public boolean isSaveAddress() {
        return saveAddress;
    }

    public void setSaveAddress(boolean saveAddress) {
        this.saveAddress = saveAddress;
    }

    public Date getDateAddressUpdated() {
        return dateAddressUpdated;
    }

    /**
     * Last used timestamp is deprecated.
     * @see DeliveryAddress#getDateAddressUpdated()
     *
     * @return lastUsedTimestamp
     */
    @SuppressWarnings("WeakerAccess")
    public Long getLastUsedTimestamp() {
        return lastUsedTimestamp;
    }

    public void setDateAddressUpdated(Date dateAddressUpdated) {
        this.dateAddressUpdated = dateAddressUpdated;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }


    public void setCountryCode(String countryCode) { this.countryCode = countryCode; }

    public String getCountryCode() { return countryCode; }

    /**
     * Read order must match writeToParcel exactly, including saveAddress before valid. Reordering
     * only one side silently swaps values.
     */
    public DeliveryAddress(Parcel in) {
        streetAddressLine1 = in.readString();
        streetAddressLine2 = in.readString();
        city = in.readString();
        state = in.readString();
        zipCode = in.readString();
        saveAddress = in.readByte() != 0;
        valid = in.readByte() != 0;
        // Paired with writeValue, which also carries a null date.
        dateAddressUpdated = (Date) in.readValue(Date.class.getClassLoader());
        selected = in.readByte() != 0;
        addressId = in.readString();
        countryCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(streetAddressLine1);
        dest.writeString(streetAddressLine2);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(zipCode);
        dest.writeByte((byte) (saveAddress ? 1 : 0));
        dest.writeByte((byte) (valid ? 1 : 0));
        dest.writeValue(dateAddressUpdated);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeString(addressId);
        dest.writeString(countryCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DeliveryAddress> CREATOR = new Creator<DeliveryAddress>() {
        @Override
        public DeliveryAddress createFromParcel(Parcel in) {
            return new DeliveryAddress(in);
        }

        @Override
        public DeliveryAddress[] newArray(int size) {
            return new DeliveryAddress[size];
        }
    };



    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal addresses share a hash. Id,
        // date, flags and country are ignored by both.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((streetAddressLine1 == null) ? 0 : streetAddressLine1.hashCode());
        result = prime * result + ((streetAddressLine2 == null) ? 0 : streetAddressLine2.hashCode());
        result = prime * result + ((city == null) ? 0 : city.hashCode());
        result = prime * result + ((state == null) ? 0 : state.hashCode());
        result = prime * result + ((zipCode == null) ? 0 : zipCode.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof DeliveryAddress)) {
            return false;
        }

        DeliveryAddress deliveryAddress = (DeliveryAddress) obj;

        // Compares untrimmed fields case-sensitively: "Main St" and "Main St " are unequal,
        // although both getters return "Main St".
        if (streetAddressLine1 == null) {
            if (deliveryAddress.streetAddressLine1 != null) {
                return false;
            }
        } else if (!streetAddressLine1.equals(deliveryAddress.streetAddressLine1)) {
            return false;
        }
        if (streetAddressLine2 == null) {
            if (deliveryAddress.streetAddressLine2 != null) {
                return false;
            }
        } else if (!streetAddressLine2.equals(deliveryAddress.streetAddressLine2)) {
            return false;
        }
        if (city == null) {
            if (deliveryAddress.city != null) {
                return false;
            }
        } else if (!city.equals(deliveryAddress.city)) {
            return false;
        }
        if (zipCode == null) {
            if (deliveryAddress.zipCode != null) {
                return false;
            }
        } else if (!zipCode.equals(deliveryAddress.zipCode)) {
            return false;
        }
        if (state == null) {
            if (deliveryAddress.state != null) {
                return false;
            }
        } else if (!state.equals(deliveryAddress.state)) {
            return false;
        }

        return true;
    }


    @Override
    public String toString() {
        // Includes the second street line when it is set.
        return formatAddress();
    }

    public String formatAddress(){
        return getFullAddress(true);
    }

    public String formatAddressNoStreetTwo(){
        return getFullAddress(false);
    }

    public String getAccessibilityFormattedAddress(boolean addressLine2) {
        StringBuilder accessibilityAddress = new StringBuilder();
        // Puts a space after every digit so each one is spoken separately, e.g. "123 Elm" becomes
        // "1 2 3  Elm". Fields are used untrimmed here.
        accessibilityAddress.append(streetAddressLine1.replaceAll("[0-9]{1}", "$0 "));
        if (addressLine2 && streetAddressLine2 != null) {
            accessibilityAddress.append(" ").append(streetAddressLine2.replaceAll("[0-9]{1}", "$0 "));
        }
        accessibilityAddress.append("\n");
        accessibilityAddress.append(city).append(", ").append(state)
                .append(" ").append(AccessibilityUtil.formatNumber(zipCode));
        return accessibilityAddress.toString();
    }

    /**
     * Builds two lines: street (plus line 2 when asked and non-null), then "city, state zip". For
     * example, "1 Elm" with line 2 "Apt 2", Austin, TX, 78701 gives "1 Elm Apt 2\nAustin, TX
     * 78701".
     */
    private String getFullAddress(boolean includeStreetAddressLine2) {
        StringBuilder fullAddress = new StringBuilder();
        fullAddress.append(streetAddressLine1);
        if (includeStreetAddressLine2 && streetAddressLine2 != null) {
            fullAddress.append(" ").append(streetAddressLine2);
        }
        fullAddress.append("\n").append(city).append(", ").append(state).append(" ").append(zipCode);
        return fullAddress.toString();
    }

    /**
     * Null, blank, and empty strings are considered empty.
     * @return True if no required field is empty
     */
    public boolean isEverythingPopulated() {
        // Uses the trimming getters, so a field of only spaces counts as empty. streetAddressLine2
        // and country are not required.
        return !StringUtils.isAnyEmpty(getStreetAddressLine1(), getCity(), getState(), getZipCode());
    }


}
