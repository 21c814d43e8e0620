package com.taltelin.mobile.store.contract;

import androidx.annotation.VisibleForTesting;

import com.google.gson.annotations.Expose;

import java.util.Date;

/**
 * Bean for Shopping Context.
 */
@SuppressWarnings("EqualsAndHashcode")
public class ShoppingContextContract {
    @Expose
    private Date lastModifiedDate;

    @Expose
    private String zipCode;

    @Expose
    private ShoppingLocationContract location;

    @Expose
    private String shipmentType;

    public Date getLastModifiedDate() {
        return lastModifiedDate;
    }

    /**
     * Returns the single location object despite the plural name.
     */
    public ShoppingLocationContract getLocations() {
        return location;
    }

    public String getShipmentType() {
        return shipmentType;
    }

    public String getZipCode() {
        return zipCode;
    }

    /**
     * Makes a Shopping Context object for the given lastModifiedDate, zip code, division number,
     * store number, and shipment type.
     *
     * @param lastModifiedDate lastModifiedDate
     * @param zipCode zipCode
     * @param divisionNumber divisionNumber
     * @param storeNumber storeNumber
     * @param shipmentType shipmentType
     */
    @VisibleForTesting
    public ShoppingContextContract(Date lastModifiedDate,
                                   String zipCode,
                                   String divisionNumber,
                                   String storeNumber,
                                   String shipmentType) {
        this.lastModifiedDate = lastModifiedDate;
        this.zipCode = zipCode;
        // The zip code is stored here and also copied into the nested location details, so both
        // places hold the same value after construction.
        this.location = new ShoppingLocationContract(divisionNumber, storeNumber, zipCode);
        this.shipmentType = shipmentType;
    }
}
