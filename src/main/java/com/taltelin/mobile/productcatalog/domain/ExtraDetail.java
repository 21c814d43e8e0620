package com.taltelin.mobile.productcatalog.domain;

/**
 * A detail of a product that is loaded apart from the product itself (coupons, nutrition,
 * additional details), with the status of its loading: 1 loaded, 2 failed, -1 not loaded yet.
 */
public abstract class ExtraDetail {

    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAILURE = 2;

    private int status;

    public ExtraDetail(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSuccess() {
        return status == STATUS_SUCCESS;
    }

    /**
     * Whether the detail holds something to show.
     */
    public abstract boolean isValid();
}
