package com.taltelin.mobile.purchasehistory.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * Request parameters for fetching receipt detail.
 */
public class ReceiptRequest implements Parcelable {

    @Expose
    private String transactionDate;

    @Expose
    private String transactionId;

    @Expose
    private String divisionNumber;

    @Expose
    private String storeNumber;

    @Expose
    private String terminalNumber;

    @Expose
    private ReceiptsPurchaseType purchaseType;

    public ReceiptRequest(
            final String transactionDate,
            final String transactionId,
            final String divisionNumber,
            final String storeNumber,
            final String terminalNumber,
            final ReceiptsPurchaseType purchaseType) {

        this.transactionDate = transactionDate;
        this.transactionId = transactionId;
        this.divisionNumber = divisionNumber;
        this.storeNumber = storeNumber;
        this.terminalNumber = terminalNumber;
        this.purchaseType = purchaseType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, final int flags) {
        dest.writeString(transactionDate);
        dest.writeString(transactionId);
        dest.writeString(divisionNumber);
        dest.writeString(storeNumber);
        dest.writeString(terminalNumber);
        // writeValue writes a type tag with the enum, and readValue below reads it back; this
        // handles a null purchaseType.
        dest.writeValue(purchaseType);
    }

    /**
     * Reads the strings in the same order writeToParcel writes them.
     */
    private ReceiptRequest(final Parcel in) {
        transactionDate = in.readString();
        transactionId = in.readString();
        divisionNumber = in.readString();
        storeNumber = in.readString();
        terminalNumber = in.readString();
        // The class loader is used to rebuild the enum from its parcelled form.
        purchaseType = (ReceiptsPurchaseType) in.readValue(ReceiptsPurchaseType.class.getClassLoader());
    }

    public static final Creator<ReceiptRequest> CREATOR = new Creator<ReceiptRequest>() {
        @Override
        public ReceiptRequest createFromParcel(final Parcel in) {
            return new ReceiptRequest(in);
        }

        @Override
        public ReceiptRequest[] newArray(final int size) {
            return new ReceiptRequest[size];
        }
    };

    public String getTransactionDate() {
        return transactionDate;
    }

    public String getTransactionId() {
        return transactionId;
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

    public ReceiptsPurchaseType getPurchaseType() {
        return purchaseType;
    }
}
