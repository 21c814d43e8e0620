package com.taltelin.mobile.purchasehistory.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.VisibleForTesting;

import com.google.gson.annotations.SerializedName;
import com.taltelin.mobile.checkout.domain.ContactInformation;
import com.taltelin.mobile.store.model.Address;

/**
 * {@link OrderSummary} with the store and delivery addresses, contact information and charges of the order.
 */
public class OrderDetailedSummary extends OrderSummary implements Parcelable {

    private int itemsCount;

    private String modifiableUntil;

    private double lineSubTotal;

    private double serviceCharge;

    private double discountedServiceCharge;

    private double discount;

    private ContactInformation contactInfo;

    private Address deliveryAddress;

    /**
     * Gson fills this from the "storeDetails" key, so renaming the field does not change the JSON
     * name.
     */
    @SerializedName("storeDetails")
    private Address address;

    /**
     * @param orderId for current OrderSummary
     * @param orderType Product Type for the order
     * @param orderStatus status of order
     * @param fulfillmentType fulfillment type for the order
     * @param divisionNumber division number corresponding to divisional store.
     * @param storeNumber store number
     * @param terminalNumber terminal number
     * @param transactionId transaction ID
     * @param total total amount
     * @param lastUpdatedDate last updated date
     */
    public OrderDetailedSummary(final String orderId, final String orderType,
            final OrderStatus orderStatus, final String fulfillmentType,
            final String divisionNumber, final String storeNumber, final String terminalNumber,
            final String transactionId, final double total, final String lastUpdatedDate) {
        super(orderId, orderType, orderStatus, fulfillmentType, divisionNumber, storeNumber,
                terminalNumber, transactionId, total, lastUpdatedDate);
    }

    /**
     * Leaves every OrderSummary field null and the total at 0, so only the detail fields carry
     * values.
     */
    @VisibleForTesting
    public OrderDetailedSummary(Address address, Address deliveryAddress, ContactInformation contactInfo, int itemsCount, double lineSubTotal, double serviceCharge, double discountedServiceCharge, double discount, String modifiableUntil) {
        super(null, null, null, null, null, null, null, null, 0d, null);
        this.address = address;
        this.deliveryAddress = deliveryAddress;
        this.contactInfo = contactInfo;
        this.itemsCount = itemsCount;
        this.lineSubTotal = lineSubTotal;
        this.serviceCharge = serviceCharge;
        this.discountedServiceCharge = discountedServiceCharge;
        this.discount = discount;
        this.modifiableUntil = modifiableUntil;
    }

    public static final Creator<OrderDetailedSummary> CREATOR =
            new Creator<OrderDetailedSummary>() {
                @Override
                public OrderDetailedSummary createFromParcel(final Parcel in) {
                    return new OrderDetailedSummary(in);
                }

                @Override
                public OrderDetailedSummary[] newArray(final int size) {
                    return new OrderDetailedSummary[size];
                }
            };

    /**
     * Fields are read back in exactly the order writeToParcel writes them, after the superclass
     * part, so both methods must change together.
     */
    protected OrderDetailedSummary(final Parcel in) {
        super(in);
        // Only the store address and the charges go through the parcel; contactInfo and
        // deliveryAddress come back null after a round trip.
        address = in.readParcelable(Address.class.getClassLoader());
        itemsCount = in.readInt();
        lineSubTotal = in.readDouble();
        serviceCharge = in.readDouble();
        discountedServiceCharge = in.readDouble();
        // discount is parcelled, so isDiscountAvailable gives the same answer after a round trip.
        discount = in.readDouble();
        modifiableUntil = in.readString();
    }

    public String getModifiableUntil() {
        return modifiableUntil;
    }

    public double getLineSubTotal() {
        return lineSubTotal;
    }

    public double getServiceCharge() {
        return serviceCharge;
    }

    public double getDiscountedServiceCharge() {
        return discountedServiceCharge;
    }

    /**
     * True only for a strictly positive discount; zero or negative counts as no discount.
     */
    public boolean isDiscountAvailable() {
        return discount > 0;
    }

    public Address getAddress() {
        return address;
    }

    /**
     * Returns no of items in the order
     *
     * @return integer representing item count for the order
     */
    public int getItemsCount() {
        return itemsCount;
    }

    /** Return {@link ContactInformation} of the order */
    public ContactInformation getContactInfo() {
        return contactInfo;
    }

    /** Return {@link Address} where order is to be delivered */
    public Address getDeliveryAddress() {
        return deliveryAddress;
    }


    /**
     * Tells whether a store address came with the order, so callers can check before reading
     * getAddress.
     */
    public boolean isStoreAddressPresent() {
        return address != null;
    }


    public boolean isDeliveryAddressPresent() {
        return deliveryAddress != null;
    }


    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * The superclass part is written first, then the detail fields in a fixed order that the
     * Parcel constructor mirrors.
     */
    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        super.writeToParcel(out, flags);
        out.writeParcelable(address, flags);
        out.writeInt(itemsCount);
        out.writeDouble(lineSubTotal);
        out.writeDouble(serviceCharge);
        out.writeDouble(discountedServiceCharge);
        out.writeDouble(discount);
        out.writeString(modifiableUntil);
    }
}
