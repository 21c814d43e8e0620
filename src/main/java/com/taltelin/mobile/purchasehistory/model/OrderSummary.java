/*
 * Holds one online order's summary. Gson fills it from JSON using the serialized names, and it
 * travels between Android components as a Parcelable. The public constructor sets the order fields
 * but leaves the purchase type, pickup date and pickup window null. writeToParcel and the Parcel
 * constructor must handle the fields in the same order. isDelivery and isInstacart classify the
 * order by comparing purchaseType and fulfillmentType without regard to case.
 */
package com.taltelin.mobile.purchasehistory.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The summary of an online order: its number and status, how it is fulfilled, the store, the
 * pickup or delivery window and the total.
 */
public class OrderSummary implements Parcelable {

    /**
     * isInstacart checks this value against both fulfillmentType and purchaseType.
     */
    private static final String INSTACART = "INSTACART";

    @Expose
    @SerializedName("orderNo")
    private String orderNo;

    @Expose
    @SerializedName("orderType")
    private String orderType;

    /**
     * Gson matches the JSON string to a constant by its name, for example "CANCELLED" becomes
     * CANCELLED, since the constants carry no serialized names.
     */
    @Expose
    @SerializedName("status")
    private OrderStatus status;

    @Expose
    @SerializedName("fulfillmentType")
    private String fulfillmentType;

    @Expose
    @SerializedName("divisionNumber")
    private String divisionNumber;

    @Expose
    @SerializedName("storeNumber")
    private String storeNumber;

    @Expose
    @SerializedName("terminalNumber")
    private String terminalNumber;

    @Expose
    @SerializedName("transactionId")
    private String transactionId;

    /**
     * Because this is a primitive, a total missing from the JSON stays 0.0 rather than null.
     */
    @Expose
    @SerializedName("grandTotal")
    private double grandTotal;

    /**
     * The constructor fills this field from its lastUpdatedDate parameter.
     */
    @Expose
    @SerializedName("creationDate")
    private String creationDate;

    @Expose
    @SerializedName("purchaseType")
    private String purchaseType;

    @Expose
    @SerializedName("pickupDate")
    private String pickupDate;

    @Expose
    @SerializedName("pickupBeginTime")
    private String pickupBeginTime;

    @Expose
    @SerializedName("pickupEndTime")
    private String pickupEndTime;

    /**
     * @param orderId number of the order
     * @param orderType product type of the order
     * @param orderStatus status of the order
     * @param fulfillmentType how the order is fulfilled
     * @param divisionNumber division of the store
     * @param storeNumber store number
     * @param terminalNumber terminal number
     * @param transactionId transaction id
     * @param total total amount
     * @param lastUpdatedDate date the order was last changed
     */
    public OrderSummary(final String orderId, final String orderType,
            final OrderStatus orderStatus, final String fulfillmentType,
            final String divisionNumber, final String storeNumber, final String terminalNumber,
            final String transactionId, final double total, final String lastUpdatedDate) {
        // The orderId parameter becomes orderNo, the field that getOrderNo returns.
        this.orderNo = orderId;
        this.orderType = orderType;
        this.status = orderStatus;
        this.fulfillmentType = fulfillmentType;
        this.divisionNumber = divisionNumber;
        this.storeNumber = storeNumber;
        this.terminalNumber = terminalNumber;
        this.transactionId = transactionId;
        this.grandTotal = total;
        this.creationDate = lastUpdatedDate;
    }

    protected OrderSummary(final Parcel in) {
        orderNo = in.readString();
        orderType = in.readString();
        // writeToParcel writes -1 for a null status. Any other value indexes values(), so
        // reordering the OrderStatus constants changes what comes back: an ordinal of 2 reads as
        // CANCELLED today.
        int statusIndex = in.readInt();
        status = statusIndex == -1 ? null : OrderStatus.values()[statusIndex];
        fulfillmentType = in.readString();
        divisionNumber = in.readString();
        storeNumber = in.readString();
        terminalNumber = in.readString();
        transactionId = in.readString();
        // Reads the value as a double, matching writeDouble, so the total stays in step with the
        // rest of the write order.
        grandTotal = in.readDouble();
        creationDate = in.readString();
        purchaseType = in.readString();
        pickupDate = in.readString();
        pickupBeginTime = in.readString();
        pickupEndTime = in.readString();
    }

    public static final Creator<OrderSummary> CREATOR = new Creator<OrderSummary>() {
        @Override
        public OrderSummary createFromParcel(final Parcel in) {
            return new OrderSummary(in);
        }

        @Override
        public OrderSummary[] newArray(final int size) {
            return new OrderSummary[size];
        }
    };

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        out.writeString(orderNo);
        out.writeString(orderType);
        // Writes the ordinal rather than the name; the Parcel constructor turns -1 back into null.
        out.writeInt(status == null ? -1 : status.ordinal());
        out.writeString(fulfillmentType);
        out.writeString(divisionNumber);
        out.writeString(storeNumber);
        out.writeString(terminalNumber);
        out.writeString(transactionId);
        out.writeDouble(grandTotal);
        out.writeString(creationDate);
        out.writeString(purchaseType);
        out.writeString(pickupDate);
        out.writeString(pickupBeginTime);
        out.writeString(pickupEndTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public OrderStatus getStatus() {
        return status;
    }

    public String getFulfillmentType() {
        return fulfillmentType;
    }

    public String getDivisionNumber() {
        return divisionNumber;
    }

    public String getStoreNumber() {
        return storeNumber;
    }

    public String getTerminalNumber() {
        return terminalNumber;
    }

    public String getTransactionId() {
        return transactionId;
    }

    /**
     * Boxes the primitive total, so the result is never null and is 0.0 when no total was set.
     */
    public Double getGrandTotal() {
        return grandTotal;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public String getPickupDate() {
        return pickupDate;
    }

    public String getPickupBeginTime() {
        return pickupBeginTime;
    }

    public String getPickupEndTime() {
        return pickupEndTime;
    }

    /**
     * True when the order is delivered to the customer rather than picked up or shipped.
     */
    public boolean isDelivery() {
        // The literals are the receivers, so null fields just compare false. For example,
        // purchaseType "delivery" gives true, fulfillmentType "home_delivery" gives true, and
        // fulfillmentType "instacart" gives true through isInstacart.
        return "Delivery".equalsIgnoreCase(purchaseType) || "HOME_DELIVERY".equalsIgnoreCase(fulfillmentType)
                || isInstacart();
    }

    /**
     * True when a delivery partner fulfills the order.
     */
    public boolean isInstacart() {
        // Either field naming the partner in any case counts, so purchaseType "Instacart" alone
        // returns true.
        return INSTACART.equalsIgnoreCase(fulfillmentType) || INSTACART.equalsIgnoreCase(purchaseType);
    }
}
