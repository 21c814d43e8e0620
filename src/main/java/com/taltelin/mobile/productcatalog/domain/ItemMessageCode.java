package com.taltelin.mobile.productcatalog.domain;

/**
 * The fulfilment message code of a purchased item.
 */
public enum ItemMessageCode {
    REGULAR_ITEM,
    IN_STORE_ONLY,
    UNAVAILABLE_FOR_SALE;

    public boolean isInstoreOnly() {
        return this == IN_STORE_ONLY;
    }

    public boolean isUnavailable() {
        return this == UNAVAILABLE_FOR_SALE;
    }
}
