package com.taltelin.mobile.purchasehistory.model;

import com.google.gson.annotations.Expose;

public class ReceiptsSummary {
    @Expose
    private String userId;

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

    /**
     * Kept as a double, so the total is a binary floating point value rather than an exact decimal
     * amount.
     */
    @Expose
    private double total;

    /**
     * Stores every argument as given; nulls are neither checked nor replaced.
     */
    public ReceiptsSummary(
            String userId,
            String transactionDate,
            String transactionId,
            String divisionNumber,
            String storeNumber,
            String terminalNumber,
            ReceiptsPurchaseType purchaseType,
            double total) {

        this.userId = userId;
        this.transactionDate = transactionDate;
        this.transactionId = transactionId;
        this.divisionNumber = divisionNumber;
        this.storeNumber = storeNumber;
        this.terminalNumber = terminalNumber;
        this.purchaseType = purchaseType;
        this.total = total;
    }

    public String getUserId() {
        return userId;
    }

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

    public double getTotal() {
        return total;
    }
}
