package com.taltelin.mobile.pharmacy.domain.patient;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Shipping or mailing address entry with display selection state, filled by Gson from field names
 * and passed as a Parcelable.
 */
public class PPSRXAddress  implements Parcelable{
    @Expose
    private String addressId;
    @Expose
    private String accountId;
    @Expose
    private List<String> addressType;
    @Expose
    private String usage;
    @Expose
    private PPSRXAddressDetails addressDetails;
    @Expose
    private boolean sharedAddress;
    @Expose
    private boolean readOnly;
    @Expose
    private String label;
    @Expose
    private String shippingAddressId;

    /**
     * selectedPos is not written to the Parcel, so a parceled copy always restores it as 0.
     */
    @Expose
    private int selectedPos;


    public int getSelectedPos() {
        return selectedPos;
    }

    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
    }

    /**
     *
     * @return
     * The addressId
     */
    public String getAddressId() {
        return addressId;
    }

    /**
     *
     * @param addressId
     * The addressId
     */
    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    /**
     *
     * @return
     * The accountId
     */
    public String getAccountId() {
        return accountId;
    }

    /**
     *
     * @param accountId
     * The accountId
     */
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     *
     * @return
     * The addressType
     */
    public List<String> getAddressType() {
        return addressType;
    }

    /**
     *
     * @param addressType
     * The addressType
     */
    public void setAddressType(List<String> addressType) {
        this.addressType = addressType;
    }

    /**
     *
     * @return
     * The usage
     */
    public String getUsage() {
        return usage;
    }

    /**
     *
     * @param usage
     * The usage
     */
    public void setUsage(String usage) {
        this.usage = usage;
    }

    /**
     *
     * @return
     * The addressDetails
     */
    public PPSRXAddressDetails getAddressDetails() {
        return addressDetails;
    }

    /**
     *
     * @param addressDetails
     * The addressDetails
     */
    public void setAddressDetails(PPSRXAddressDetails addressDetails) {
        this.addressDetails = addressDetails;
    }

    /**
     *
     * @return
     * The sharedAddress
     */
    public boolean getSharedAddress() {
        return sharedAddress;
    }

    /**
     *
     * @param sharedAddress
     * The sharedAddress
     */
    public void setSharedAddress(boolean sharedAddress) {
        this.sharedAddress = sharedAddress;
    }

    /**
     *
     * @return
     * The readOnly
     */
    public boolean getReadOnly() {
        return readOnly;
    }

    /**
     *
     * @param readOnly
     * The readOnly
     */
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /**
     *
     * @return
     * The label
     */
    public String getLabel() {
        return label;
    }

    /**
     *
     * @param label
     * The label
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     *
     * @return
     * The shippingAddressId
     */
    public String getShippingAddressId() {
        return shippingAddressId;
    }

    /**
     *
     * @param shippingAddressId
     * The shippingAddressId
     */
    public void setShippingAddressId(String shippingAddressId) {
        this.shippingAddressId = shippingAddressId;
    }

    /**
     * Only addressDetails affects the result, matching equals; a null addressDetails hashes to 0.
     */
    @Override
    public int hashCode() {
        // Only addressDetails is used, so entries that compare equal hash the same.
        int result;
        result = addressDetails != null ? addressDetails.hashCode() : 0;
        return result;
    }

    /**
     * Equality looks only at addressDetails, so two entries with different ids but the same
     * details compare equal. hashCode also uses only addressDetails, so such equal entries hash
     * the same in sets and maps.
     */
    @Override
    public boolean equals(Object o) {
        // The cast throws ClassCastException for a non-PPSRXAddress argument and
        // NullPointerException for null.
        PPSRXAddressDetails d1 = ((PPSRXAddress) o).getAddressDetails();
        PPSRXAddressDetails d2 = getAddressDetails();
        return d2.equals(d1);
    }
    /**
     * No-argument constructor for creating an empty instance; every field stays at its default
     * until set.
     */
    public PPSRXAddress(){}
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nine values are written in a fixed order that the Parcel constructor reads back in the same
     * order; selectedPos is not included.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.addressId);
        dest.writeString(this.accountId);
        // writeStringList accepts null, and createStringArrayList below then returns null, so a
        // null type list stays null after the round trip.
        dest.writeStringList(this.addressType);
        dest.writeString(this.usage);
        dest.writeParcelable(this.addressDetails, flags);
        dest.writeByte(sharedAddress ? (byte) 1 : (byte) 0);
        dest.writeByte(readOnly ? (byte) 1 : (byte) 0);
        dest.writeString(this.label);
        dest.writeString(this.shippingAddressId);
    }

    protected PPSRXAddress(Parcel in) {
        this.addressId = in.readString();
        this.accountId = in.readString();
        this.addressType = in.createStringArrayList();
        this.usage = in.readString();
        this.addressDetails = in.readParcelable(PPSRXAddressDetails.class.getClassLoader());
        this.sharedAddress = in.readByte() != 0;
        this.readOnly = in.readByte() != 0;
        this.label = in.readString();
        this.shippingAddressId = in.readString();
    }

    public static final Creator<PPSRXAddress> CREATOR = new Creator<PPSRXAddress>() {
        @Override
        public PPSRXAddress createFromParcel(Parcel source) {
            return new PPSRXAddress(source);
        }

        @Override
        public PPSRXAddress[] newArray(int size) {
            return new PPSRXAddress[size];
        }
    };
}
