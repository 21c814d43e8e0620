package com.taltelin.mobile.loyalty;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Contains a summary of loyalty status, i.e. existing loyalty card number, creating new loyalty
 * card, etc.
 */
public class LoyaltyInfo implements Parcelable {

    /**
     * At most one of these two fields is non-null once a setter has applied a value; each setter
     * clears the other field.
     */
    private String existingLoyalty;
    private String createLoyalty;

    public LoyaltyInfo() {
        existingLoyalty = null;
        createLoyalty = null;
    }

    /**
     * The read order must match writeToParcel: existing loyalty first, then create loyalty.
     */
    protected LoyaltyInfo(final Parcel in) {
        existingLoyalty = in.readString();
        createLoyalty = in.readString();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(existingLoyalty);
        dest.writeString(createLoyalty);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LoyaltyInfo> CREATOR = new Creator<LoyaltyInfo>() {
        @Override
        public LoyaltyInfo createFromParcel(final Parcel in) {
            return new LoyaltyInfo(in);
        }

        @Override
        public LoyaltyInfo[] newArray(final int size) {
            return new LoyaltyInfo[size];
        }
    };

    public void setExistingLoyalty(final String barcode) {
        // A null barcode is ignored and leaves both fields unchanged, rather than clearing the
        // current state.
        if (barcode == null) {
            return;
        }
        existingLoyalty = barcode;
        createLoyalty = null;
    }

    public void setCreateLoyalty(final String barcodeType) {
        // A null barcode type is ignored, the same way as in setExistingLoyalty.
        if (barcodeType == null) {
            return;
        }
        createLoyalty = barcodeType;
        existingLoyalty = null;
    }

    public String getCreateLoyalty() {
        return createLoyalty;
    }

    public String getExistingLoyalty() {
        return existingLoyalty;
    }
}
