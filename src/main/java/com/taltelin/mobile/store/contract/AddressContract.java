/*
 * Gson data holder for an address sent by the services. The fields are marked @Expose, which
 * matters when Gson is set to skip fields without it. The values are set by the constructor or by
 * Gson and are only read back through getters, since there are no setters. Absent JSON fields stay
 * null.
 */
package com.taltelin.mobile.store.contract;

import com.google.gson.annotations.Expose;

import java.util.Date;

/**
 * An address as the services send it.
 */
public class AddressContract {

    /**
     * Identifies the address within the service's data.
     */
    @Expose
    private String addressId;

    @Expose
    private String addressType;

    @Expose
    private String streetAddress;

    @Expose
    private String addressLine2;

    @Expose
    private String addressLine3;

    @Expose
    private String city;

    @Expose
    private String state;

    @Expose
    private String postalCode;

    @Expose
    private String countryCode;

    /**
     * How this Date is parsed from or written to JSON depends on the Gson instance's date
     * settings.
     */
    @Expose
    private Date dateAddressUpdated;

    /**
     * Takes every field in declaration order; each may be null.
     */
    public AddressContract(String addressId, String addressType, String streetAddress,
                           String addressLine2, String addressLine3, String city, String state,
                           String postalCode, String countryCode, Date dateAddressUpdated) {
        this.addressId = addressId;
        this.addressType = addressType;
        this.streetAddress = streetAddress;
        this.addressLine2 = addressLine2;
        this.addressLine3 = addressLine3;
        this.city = city;
        this.state = state;
        this.postalCode = postalCode;
        this.countryCode = countryCode;
        this.dateAddressUpdated = dateAddressUpdated;
    }

    public String getAddressId() {
        return addressId;
    }

    public String getAddressType() {
        return addressType;
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public String getAddressLine3() {
        return addressLine3;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public Date getDateAddressUpdated() {
        return dateAddressUpdated;
    }
}
