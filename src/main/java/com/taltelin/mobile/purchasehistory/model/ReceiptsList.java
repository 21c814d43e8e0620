package com.taltelin.mobile.purchasehistory.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * List POJO to hold {@link ReceiptsSummary} data.
 */

public class ReceiptsList {

    @Expose
    @SerializedName("receipts")
    private List<ReceiptsSummary> receiptsSummaries;

    /**
     * pageNo and pageSize are filled by Gson but have no getters.
     */
    @Expose
    private int pageNo;

    @Expose
    private int pageSize;

    /**
     * Gson matches the JSON key "isLastPage" to this field by its name.
     */
    @Expose
    private boolean isLastPage;

    /**
     * @return list of {@link ReceiptsSummary} available in the list
     */
    public List<ReceiptsSummary> getReceiptsSummaries() {
        return receiptsSummaries;
    }


    /**
     * @return returns boolean value stating last page or not.
     */
    public boolean isLastPage() {
        return isLastPage;
    }
}
