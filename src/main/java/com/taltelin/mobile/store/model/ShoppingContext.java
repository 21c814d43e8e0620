package com.taltelin.mobile.store.model;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.store.contract.ShoppingContextContract;

import java.util.Date;

/**
 * Provides high-level details about the shopping context, containing of the target locations
 * (fulfillment/destination) used during shopping experiences.
 */
public class ShoppingContext implements Parcelable, Comparable<ShoppingContext> {

    /**
     * Key under which this context is stored in an Intent or Bundle. All read, write and remove
     * helpers use it, so changing it orphans contexts already saved under the old key.
     */
    public static final String EXTRA_SHOPPING_CONTEXT = "SHOPPING_CONTEXT";
    @Expose
    private ShoppingLocation location;
    @Expose
    private String shipmentType;
    @Expose
    private String lastModifiedDate;

    /**
     * Removes the {@link ShoppingContext} from the {@link Intent}.
     *
     * @param intent - the {@link Intent} that holds the {@link ShoppingContext} data.
     */
    public static void removeFromIntent(Intent intent) {
        intent.removeExtra(ShoppingContext.EXTRA_SHOPPING_CONTEXT);
    }

    /**
     * Extracts the {@link ShoppingContext} from the {@link Intent}.
     *
     * @param intent - the {@link Intent} that holds the {@link ShoppingContext} data.
     * @return - the {@link ShoppingContext}
     */
    public static ShoppingContext readFromIntent(@NonNull Intent intent) {
        // Returns null when the Intent carries no extra under EXTRA_SHOPPING_CONTEXT, so callers
        // must handle a missing context.
        return intent.getParcelableExtra(ShoppingContext.EXTRA_SHOPPING_CONTEXT);
    }

    public static ShoppingContext readFromBundle(Bundle bundle) {
        return (ShoppingContext) bundle.getParcelable(ShoppingContext.EXTRA_SHOPPING_CONTEXT);
    }

    /**
     * Starts with empty location details and an empty shipment type. A null date here reads back
     * as the epoch from getLastModifiedDate.
     */
    public ShoppingContext() {
        location = new ShoppingLocation();
        shipmentType = "";
        lastModifiedDate = null;
    }

    /**
     * Constructor a {@link ShoppingContext} from an existing {@link ShoppingContextContract}.
     *
     * @param contract - the source contract
     * @return - the resulting {@link ShoppingContext}
     */
    public static ShoppingContext from(ShoppingContextContract contract) {
        return new ShoppingContext(contract);
    }

    /**
     * Constructor a {@link ShoppingContext} from an existing {@link ShoppingContext}.
     *
     * @param shoppingContext - the source shopping context
     * @return - the resulting {@link ShoppingContext}
     */
    public static ShoppingContext from(ShoppingContext shoppingContext) {

        // Deep-copies the location so the copy and the source never share details objects.
        ShoppingLocation newLocation = ShoppingLocation.from(shoppingContext.getLocation());

        // getLastModifiedDate never returns null, so a context with no stored date comes out of
        // this copy with a date of 0 ms rather than null.
        Date date = shoppingContext.getLastModifiedDate() != null ?
                new Date(shoppingContext.getLastModifiedDate().getTime()) : null;

        String shipmentType = shoppingContext.getShipmentType() != null ?
                shoppingContext.getShipmentType() : null;



        return new ShoppingContext(newLocation, shipmentType, date);
    }

    /**
     * Constructor
     *
     * @param dateTime The datetime of the shopping context.
     * @param divisionNumber The division number
     * @param storeNumber The store number
     * @param zipCode the zip code
     * @param store the {@link Store} that matches the shopping context
     */
    public ShoppingContext(Date dateTime, String divisionNumber, String storeNumber,
                           String zipCode, Store store) {
        this.location = new ShoppingLocation(divisionNumber, storeNumber, zipCode, store);
        // This overload always sets the shipment type to "ElveTro", whatever the store.
        this.shipmentType = "ElveTro";

        if (dateTime != null) {
            this.lastModifiedDate = Long.toString(dateTime.getTime());
        } else {
            this.lastModifiedDate = null;
        }
    }

    /**
     *
     * @param dateTime - the datetime of the shopping context.
     * @param divisionNumber - the division number
     * @param storeNumber - the store number
     * @param zipCode - the zip code
     * @param store - the {@link Store} that matches the shopping context
     * @param fulfillmentType - the {@link FulfillmentType} to use
     */
    public ShoppingContext(Date dateTime, String divisionNumber, String storeNumber,
                           String zipCode, Store store, FulfillmentType fulfillmentType ) {
        this.location = new ShoppingLocation(divisionNumber, storeNumber, zipCode, store);
        // Throws NullPointerException if fulfillmentType is null.
        this.shipmentType = fulfillmentType.toString();

        if (dateTime != null) {
            this.lastModifiedDate = Long.toString(dateTime.getTime());
        } else {
            this.lastModifiedDate = null;
        }
    }

    /**
     *
     * @param dateTime - the datetime of the shopping context.
     * @param divisionNumber - the division number
     * @param storeNumber - the store number
     * @param zipCode - the zip code
     * @param store - the {@link Store} that matches the shopping context
     * @param shipmentType - the shipment type
     */
    public ShoppingContext(Date dateTime, String divisionNumber, String storeNumber,
                           String zipCode, Store store, String shipmentType) {
        this.location = new ShoppingLocation(divisionNumber, storeNumber, zipCode, store);
        this.shipmentType = shipmentType;

        if (dateTime != null) {
            this.lastModifiedDate = Long.toString(dateTime.getTime());
        } else {
            this.lastModifiedDate = null;
        }
    }

    /**
     *
     * @param location The {@link ShoppingLocation}
     * @param shipmentType The type of shipment
     * @param dateTime The DateTime the shopping context was generated
     */
    public ShoppingContext(ShoppingLocation location, String shipmentType, Date dateTime) {
        // The location is stored by reference and not copied.
        this.location = location;
        this.shipmentType = shipmentType;

        if (dateTime != null) {
            this.lastModifiedDate = Long.toString(dateTime.getTime());
        } else {
            this.lastModifiedDate = null;
        }
    }

    private ShoppingContext(ShoppingContextContract contract) {
        // A null contract location gives a ShoppingLocation whose fulfillment and destination are
        // both null.
        this.location = ShoppingLocation.from(contract.getLocations());
        this.shipmentType = contract.getShipmentType();
        
        if (contract.getLastModifiedDate() != null) {
            this.lastModifiedDate = Long.toString(contract.getLastModifiedDate().getTime());
        } else {
            this.lastModifiedDate = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor: location,
        // shipment type, then date text.
        dest.writeParcelable(location, flags);
        dest.writeString(shipmentType);
        dest.writeString(lastModifiedDate);
    }

    protected ShoppingContext(Parcel in) {
        location = in.readParcelable(ShoppingLocation.class.getClassLoader());
        shipmentType = in.readString();
        lastModifiedDate = in.readString();
    }

    public static final Creator<ShoppingContext> CREATOR = new Creator<ShoppingContext>() {
        @Override
        public ShoppingContext createFromParcel(Parcel in) {
            return new ShoppingContext(in);
        }

        @Override
        public ShoppingContext[] newArray(int size) {
            return new ShoppingContext[size];
        }
    };

    /**
     * Gets the {@link ShoppingLocation}
     *
     * @return - the {@link ShoppingLocation}
     */
    public ShoppingLocation getLocation() {
        return location;
    }

    /**
     * Gets the shipment type
     *
     * @return - the shipment type
     */
    public String getShipmentType() {
        return shipmentType;
    }

    /**
     * Gets the last modification time.
     *
     * @return - the last modification time.
     */
    public Date getLastModifiedDate() {
        // Converts the stored millisecond text back to a Date. Null or unparsable text falls back
        // to the epoch (new Date(0)), so this never returns null. For example, "1500000000000"
        // becomes that instant, and null becomes 0.
        Date modificationDate;

        try{
            modificationDate = new Date(Long.parseLong(this.lastModifiedDate));
        } catch(NumberFormatException numberException){
            modificationDate = new Date(0);
        } catch(Exception e) {
            modificationDate = new Date(0);
        }

        return modificationDate;
    }

    /**
     * Puts this {@link ShoppingContext} into the passed {@link Intent}
     *
     * @param intent the {@link Intent} that you would like to store this {@link ShoppingContext} into
     */
    public void persistIntoIntent(Intent intent) {
        intent.putExtra(EXTRA_SHOPPING_CONTEXT, this);
    }

    /**
     * Puts this {@link ShoppingContext} into the passed {@link Intent}, and returns the {@code Intent}
     * for chaining.
     *
     * @param intent the {@link Intent} that you would like to store this {@link ShoppingContext} into
     * @return the original {@link Intent}
     */
    public Intent toIntent(Intent intent) {
        return intent.putExtra(EXTRA_SHOPPING_CONTEXT, this);
    }

    /**
     * Puts this {@link ShoppingContext} into a {@link Bundle}.  This can be used to store the
     * {@link ShoppingContext} into an instance state during an {@code Activity} lifecycle
     * transition.
     * @param bundle - the {@link Bundle} to use
     */
    public void persistIntoBundle(Bundle bundle) {
        bundle.putParcelable(EXTRA_SHOPPING_CONTEXT, this);
    }

    @Override
    public int compareTo(@NonNull ShoppingContext shoppingContextToCompareTo) {
        int retval = 0;

        // Both dates are always non-null, so this check never skips the comparison.
        if(getLastModifiedDate() != null && shoppingContextToCompareTo.getLastModifiedDate() != null){
            retval = Long.compare(getLastModifiedDate().getTime(), shoppingContextToCompareTo.getLastModifiedDate().getTime());
            // Sorts newer contexts first. For example, 2000 ms against 1000 ms gives -1.
            retval = retval * -1; //reverse this value.  Newer dates need to show up first
        }

        return retval;
    }

    @Override
    public boolean equals(Object object)
    {
        boolean returnValue = false;

        // A null argument or another type is never equal.
        if (!ShoppingContext.class.isInstance(object)) {
            return false;
        }

        ShoppingContext shoppingContext = (ShoppingContext) object;

        boolean locationEqual = (this.location == null && shoppingContext.location == null);

        // If only this location is null, locationEqual stays false.
        if (!locationEqual  && this.location != null) {
            locationEqual = this.location.equals(shoppingContext.location);
        }

        boolean shipmentTypeEqual = (this.shipmentType == null && shoppingContext.shipmentType == null);

        if (!shipmentTypeEqual  && this.shipmentType != null) {
            shipmentTypeEqual = this.shipmentType.equals(shoppingContext.shipmentType);
        }

        boolean lastModifiedEqual=true;

        // Compares to whole seconds, so for example 1500 ms and 1999 ms count as equal.
        if(this.getLastModifiedDate()!=null && shoppingContext.getLastModifiedDate()!=null) {
            if ((this.getLastModifiedDate().getTime() / 1000) != (shoppingContext.getLastModifiedDate().getTime() / 1000)) {
                lastModifiedEqual = false;
            }
        }


        // A null stored date equals only another null stored date. It does not match an epoch
        // value stored as "0", even though both read back as 0.
        lastModifiedEqual = (this.lastModifiedDate==null && shoppingContext.lastModifiedDate==null) ||
                (this.lastModifiedDate!=null && shoppingContext.lastModifiedDate!=null && lastModifiedEqual);


        returnValue = locationEqual && shipmentTypeEqual && lastModifiedEqual;

        return returnValue;
    }

    @Override
    public int hashCode()
    {
        int result = (location != null) ? location.hashCode() : 0;
        result = 31 * result + ((shipmentType != null) ? shipmentType.hashCode() : 0);
        return result;
    }
}
