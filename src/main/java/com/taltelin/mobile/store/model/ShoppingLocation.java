package com.taltelin.mobile.store.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.VisibleForTesting;

import com.google.gson.annotations.Expose;
import com.taltelin.mobile.store.contract.ShoppingLocationContract;
import com.taltelin.mobile.store.contract.ShoppingLocationDetailsContract;

/**
 * Provides location details for fulfillment and destination for a shopping context.  This is organized into
 * fulfillment and destination for support of cases where one or the other may not be available,
 * such as "DestinationOnly" service types.
 */
public class ShoppingLocation
        implements Parcelable {

    @Expose
    private ShoppingLocationDetails destination;

    @Expose
    private ShoppingLocationDetails fulfillment;

    /**
     * Both sides start as empty details, never null.
     */
    public ShoppingLocation() {
        this.destination = new ShoppingLocationDetails();
        this.fulfillment = new ShoppingLocationDetails();
    }

    /**
     * Constructor a {@link ShoppingLocation} from an existing {@link ShoppingLocationContract}.
     *
     * @param contract - the source contract
     * @return - the resulting {@link ShoppingLocation}
     */
    public static ShoppingLocation from( final ShoppingLocationContract contract) {
        return new ShoppingLocation(contract);
    }

    /**
     * Clones a new instance of {@link ShoppingLocation}
     *
     * @param shoppingLocation - existing instance to clone from
     * @return - the cloned instance of {@link ShoppingLocation}
     */
    public static ShoppingLocation from(ShoppingLocation shoppingLocation) {

        // Each side is copied, and a null side becomes empty details. The Store reference inside
        // is shared with the source.
        ShoppingLocationDetails destinationDetails = ShoppingLocationDetails.from(shoppingLocation.destination);

        ShoppingLocationDetails fulfillmentDetails = ShoppingLocationDetails.from(shoppingLocation.fulfillment);

        // The constructor takes fulfillment first, then destination. Swapping these arguments
        // would quietly exchange the two sides.
        return new ShoppingLocation(fulfillmentDetails, destinationDetails);
    }

    public ShoppingLocation(String divisionNumber, String storeNumber,
                            String zipCode, Store store) {
        // Both sides get identical values, but they are separate objects.
        this.fulfillment = new ShoppingLocationDetails( divisionNumber,
                                                        storeNumber,
                                                        zipCode,
                                                        store);
        this.destination = new ShoppingLocationDetails( divisionNumber,
                                                        storeNumber,
                                                        zipCode,
                                                        store);
    }

    public ShoppingLocation(ShoppingLocationDetails fulfillment, ShoppingLocationDetails destination) {
        this.fulfillment = fulfillment;
        this.destination = destination;
    }

    private ShoppingLocation(ShoppingLocationContract contract) {

        // A null contract leaves both fields null, unlike the no-argument constructor.
        if (contract != null) {
            this.fulfillment = mapShoppingLocationDetails(contract.getFulfillment());

            // Destination is filled from the contract's pickup details.
            this.destination = mapShoppingLocationDetails(contract.getPickup());
        }
    }

    public ShoppingLocationDetails getFulfillment() {
        return fulfillment;
    }

    public ShoppingLocationDetails getDestination() {
        return destination;
    }

    private ShoppingLocationDetails mapShoppingLocationDetails(final ShoppingLocationDetailsContract contract) {
        if (contract == null) {
            return new ShoppingLocationDetails();
        }

        return ShoppingLocationDetails.from(contract);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, fulfillment then destination, must match the reads in the Parcel
        // constructor.
        dest.writeParcelable(fulfillment, flags);
        dest.writeParcelable(destination, flags);
    }

    protected ShoppingLocation(Parcel in) {
        this.fulfillment = in.readParcelable(ShoppingLocationDetails.class.getClassLoader());
        this.destination = in.readParcelable(ShoppingLocationDetails.class.getClassLoader());
    }

    public static final Creator<ShoppingLocation> CREATOR = new Creator<ShoppingLocation>() {
        @Override
        public ShoppingLocation createFromParcel(Parcel in) {
            return new ShoppingLocation(in);
        }

        @Override
        public ShoppingLocation[] newArray(int size) {
            return new ShoppingLocation[size];
        }
    };

    @VisibleForTesting
    void setDestination(ShoppingLocationDetails destination) {
        this.destination = destination;
    }

    @VisibleForTesting
    void setFullfilment(ShoppingLocationDetails fulfillment) {
        this.fulfillment = fulfillment;
    }


    @Override
    public boolean equals(Object object)
    {
        boolean result = false;

        if (!ShoppingLocation.class.isInstance(object)) {
            return false;
        }

        ShoppingLocation that = (ShoppingLocation) object;

        // Null-safe comparison: both sides null counts as equal.
        boolean fulfillmentEqual = (this.getFulfillment() == null && that.getFulfillment() == null)
                || (this.getFulfillment() != null && this.getFulfillment().equals(that.getFulfillment()));

        boolean destinationEqual = (this.getDestination() == null && that.getDestination() == null)
                || (this.getDestination() != null && this.getDestination().equals(that.getDestination()));

        result = fulfillmentEqual && destinationEqual;

        return result;
    }

    @Override
    public int hashCode()
    {
        int result = (getFulfillment() != null) ? getFulfillment().hashCode() : 0;
        result = 31 * result + ((getDestination() != null) ? getDestination().hashCode() : 0);
        return result;
    }

}
