package com.taltelin.mobile.pharmacy.domain.refills;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Holds information that represents the mail only submit request.
 */
public class RefillsFromListMailOrderSubmitRequest implements Parcelable {

    /** JSON name for Account Number. */
    public static final String JSON_ACCOUNT_NUMBER = "accountNumber";

    /** JSON name for Shipping Method. */
    public static final String JSON_SHIPPING_METHOD = "shippingMethod";

    /** JSON name for Shipping Address. */
    public static final String JSON_SHIPPING_ADDRESS = "shippingAddress";

    /** JSON name for Billing Card. */
    public static final String JSON_CARD = "card";

    /** JSON name for the prescriptions. */
    public static final String JSON_ORDER_REFILL_PRESCRIPTIONS = "orderRefillPrescriptions";

    /** The account number. */
    @Expose @SerializedName("accountNumber") private String accountNumber;

    /** The shipping method. */
    @Expose @SerializedName("shippingMethod") private RefillsFromListMailOrderSubmitShippingMethod shippingMethod;

    /** The shipping address. */
    @Expose @SerializedName("shippingAddress") private RefillsFromListMailOrderSubmitShippingAddress shippingAddress;

    /** The billing card. */
    @Expose @SerializedName("card") private RefillsFromListMailOrderSubmitBillingCard billingCard;

    /** The list of prescriptions to refill. */
    @Expose @SerializedName("orderRefillPrescriptions") private List<RefillsFromListMailOrderSubmitPrescription> prescriptions;

    /** Empty constructor required for serialization. */
    @SuppressWarnings("unused")
    public RefillsFromListMailOrderSubmitRequest() {
        // no-op
    }

    /**
     * Constructor.
     *
     * @param accountNumber The account number.
     * @param shippingMethod The shipping method.
     * @param shippingAddress The shipping address.
     * @param billingCard The billing card.
     * @param prescriptions The list of prescription for the mail only order.
     */
    public RefillsFromListMailOrderSubmitRequest(String accountNumber,
                                                 RefillsFromListMailOrderSubmitShippingMethod shippingMethod,
                                                 RefillsFromListMailOrderSubmitShippingAddress shippingAddress,
                                                 RefillsFromListMailOrderSubmitBillingCard billingCard,
                                                 List<RefillsFromListMailOrderSubmitPrescription> prescriptions) {
        // The list is kept by reference, so later changes by the caller to that list show up in
        // this request.
        this.accountNumber = accountNumber;
        this.shippingMethod = shippingMethod;
        this.shippingAddress = shippingAddress;
        this.billingCard = billingCard;
        this.prescriptions = prescriptions;
    }

    /**
     * Gets the account number.
     *
     * @return The account number.
     */
    public String getAccountNumber() {
        return accountNumber;
    }

    /**
     * Sets the account number.
     *
     * @param accountNumber The account number.
     */
    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    /**
     * Gets the shipping method.
     *
     * @return The shipping method.
     */
    public RefillsFromListMailOrderSubmitShippingMethod getShippingMethod() {
        return shippingMethod;
    }

    /**
     * Sets the shipping method.
     *
     * @param shippingMethod The shipping method.
     */
    public void setShippingMethod(RefillsFromListMailOrderSubmitShippingMethod shippingMethod) {
        this.shippingMethod = shippingMethod;
    }

    /**
     * Gets the shipping address.
     *
     * @return The shipping address.
     */
    public RefillsFromListMailOrderSubmitShippingAddress getShippingAddress() {
        return shippingAddress;
    }

    /**
     * Sets the shipping address.
     *
     * @param shippingAddress The shipping address.
     */
    public void setShippingAddress(RefillsFromListMailOrderSubmitShippingAddress shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    /**
     * Gets the billing card.
     *
     * @return The billing card.
     */
    public RefillsFromListMailOrderSubmitBillingCard getBillingCard() {
        return billingCard;
    }

    /**
     * Sets the billing card.
     *
     * @param billingCard The billing card.
     */
    public void setBillingCard(RefillsFromListMailOrderSubmitBillingCard billingCard) {
        this.billingCard = billingCard;
    }

    /**
     * Gets the list of prescriptions to refill.
     *
     * @return The list of prescriptions to refill.
     */
    public List<RefillsFromListMailOrderSubmitPrescription> getPrescriptions() {
        return prescriptions;
    }

    /**
     * Sets the prescriptions to refill.
     *
     * @param prescriptions The list of prescriptions to refill.
     */
    public void setPrescriptions(List<RefillsFromListMailOrderSubmitPrescription> prescriptions) {
        this.prescriptions = prescriptions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor; the nested objects are written through
     * their own writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.accountNumber);
        // writeParcelable records each nested object's class name before its data, so each one can
        // be null and still read back as null.
        dest.writeParcelable(this.shippingMethod, flags);
        dest.writeParcelable(this.shippingAddress, flags);
        dest.writeParcelable(this.billingCard, flags);
        // writeTypedList stores only the items without class names; the reader must use the item
        // CREATOR. A null list is written as a marker and reads back as null.
        dest.writeTypedList(this.prescriptions);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them.
     */
    protected RefillsFromListMailOrderSubmitRequest(Parcel in) {
        this.accountNumber = in.readString();
        // Each nested read uses that type's class loader so the class name written by
        // writeParcelable can be resolved.
        this.shippingMethod = in.readParcelable(RefillsFromListMailOrderSubmitShippingMethod.class.getClassLoader());
        this.shippingAddress = in.readParcelable(RefillsFromListMailOrderSubmitShippingAddress.class.getClassLoader());
        this.billingCard = in.readParcelable(RefillsFromListMailOrderSubmitBillingCard.class.getClassLoader());
        // Builds a new ArrayList, so the restored request never shares a list with the one that
        // was written.
        this.prescriptions = in.createTypedArrayList(RefillsFromListMailOrderSubmitPrescription.CREATOR);
    }

    /**
     * Must be public, static and named CREATOR for Android to rebuild this type.
     */
    public static final Parcelable.Creator<RefillsFromListMailOrderSubmitRequest> CREATOR
            = new Parcelable.Creator<RefillsFromListMailOrderSubmitRequest>() {
        @Override
        public RefillsFromListMailOrderSubmitRequest createFromParcel(Parcel source) {
            return new RefillsFromListMailOrderSubmitRequest(source);
        }

        @Override
        public RefillsFromListMailOrderSubmitRequest[] newArray(int size) {
            return new RefillsFromListMailOrderSubmitRequest[size];
        }
    };
}
