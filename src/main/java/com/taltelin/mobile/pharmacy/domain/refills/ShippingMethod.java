package com.taltelin.mobile.pharmacy.domain.refills;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.NumberFormat;

/**
 * POJO that represents data for a shipping method
 */
public class ShippingMethod implements Parcelable {

    @Expose
    @SerializedName("shippingMethodId")
    private String shippingMethodId;
    @Expose
    @SerializedName("shippingCharge")
    private String shippingCharge;
    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("defaultShippingMethod")
    private boolean defaultShippingMethod;

    /**
     * Initializes rx shipping information
     */
    public ShippingMethod(String shippingMethodId, String shippingCharge, String code,
                          String description, boolean defaultShippingMethod) {
        this.shippingMethodId = shippingMethodId;
        this.shippingCharge = shippingCharge;
        this.code = code;
        this.description = description;
        this.defaultShippingMethod = defaultShippingMethod;
    }

    public String getShippingMethodId() {
        return shippingMethodId;
    }

    public void setShippingMethodId(String shippingMethodId) {
        this.shippingMethodId = shippingMethodId;
    }

    public String getShippingCharge() {
        return shippingCharge;
    }

    public void setShippingCharge(String shippingCharge) {
        this.shippingCharge = shippingCharge;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isDefaultShippingMethod() {
        return defaultShippingMethod;
    }

    public void setDefaultShippingMethod(boolean defaultShippingMethod) {
        this.defaultShippingMethod = defaultShippingMethod;
    }

    /**
     * Formats the shipping charge cost into a currency string of the default locale
     * @return  the formatted string
     */
    public String formatShippingCharge() {
        return formatShippingCharge(getShippingCharge());
    }

    /**
     * Formats the shipping charge cost into a currency string of the default locale
     * @return  the formatted string
     */
    public static String formatShippingCharge(String shippingCharge) {
        // The charge is a numeric string. A null string throws NullPointerException, and text that
        // is not a number throws NumberFormatException.
        double workingCost = Double.parseDouble(shippingCharge);

        // Uses the device's default locale, so 5.0 can show as "$5.00" in one locale and with
        // another currency symbol in another.
        NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();
        return currencyFormat.format(workingCost);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shippingMethodId);
        dest.writeString(this.shippingCharge);
        dest.writeString(this.code);
        dest.writeString(this.description);
        dest.writeByte(this.defaultShippingMethod ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads fields in the order writeToParcel writes them.
     */
    protected ShippingMethod(Parcel in) {
        this.shippingMethodId = in.readString();
        this.shippingCharge = in.readString();
        this.code = in.readString();
        this.description = in.readString();
        this.defaultShippingMethod = in.readByte() != 0;
    }

    public static final Creator<ShippingMethod> CREATOR = new Creator<ShippingMethod>() {
        @Override
        public ShippingMethod createFromParcel(Parcel source) {
            return new ShippingMethod(source);
        }

        @Override
        public ShippingMethod[] newArray(int size) {
            return new ShippingMethod[size];
        }
    };
}
