package com.taltelin.mobile.pharmacy.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.taltelin.mobile.pharmacy.util.CommonUtil;

/**
 * A US phone number as the pharmacy service holds it: the area code and the rest of the number.
 */
public class PhoneNumber implements Parcelable {

    private static final int AREA_CODE_LENGTH = 3;

    @Expose
    @SerializedName("areaCode")
    private String areaCode;

    @Expose
    @SerializedName("number")
    private String number;

    public PhoneNumber(String areaCode, String number) {
        this.areaCode = areaCode;
        this.number = number;
    }

    /**
     * Splits a whole number: the first three digits are the area code, the rest the number. Any
     * characters that are not digits are dropped; a null number gives an empty one.
     */
    public PhoneNumber(String phoneNumber) {
        String digits = phoneNumber == null ? "" : phoneNumber.replaceAll("\\D", "");
        if (digits.length() > AREA_CODE_LENGTH) {
            this.areaCode = digits.substring(0, AREA_CODE_LENGTH);
            this.number = digits.substring(AREA_CODE_LENGTH);
        } else {
            this.areaCode = "";
            this.number = digits;
        }
    }

    public PhoneNumber(PhoneNumber phoneNumber) {
        this.areaCode = phoneNumber == null ? null : phoneNumber.areaCode;
        this.number = phoneNumber == null ? null : phoneNumber.number;
    }

    protected PhoneNumber(Parcel in) {
        areaCode = in.readString();
        number = in.readString();
    }

    public static final Creator<PhoneNumber> CREATOR = new Creator<PhoneNumber>() {
        @Override
        public PhoneNumber createFromParcel(Parcel in) {
            return new PhoneNumber(in);
        }

        @Override
        public PhoneNumber[] newArray(int size) {
            return new PhoneNumber[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(areaCode);
        dest.writeString(number);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getNumber() {
        return number;
    }

    /**
     * The digits of the whole number, area code first.
     */
    public String getDigits() {
        String digits = (areaCode == null ? "" : areaCode) + (number == null ? "" : number);
        return digits.replaceAll("\\D", "");
    }

    /**
     * The number as "(513)555-0100"; a number without ten digits is shown as its digits.
     */
    public String getFormattedPhoneNumber() {
        return CommonUtil.getFormattedPhoneNumber(getDigits());
    }

    /**
     * The number as the service takes it: its digits only, "5135550100".
     */
    public String getUnFormattedPhoneNumber() {
        return getDigits();
    }

    /**
     * The number as the notification messages show it: "(513)555-0100".
     */
    public String getPhoneNumberForNotifications() {
        return getFormattedPhoneNumber();
    }

    @Override
    public String toString() {
        return getFormattedPhoneNumber();
    }
}
