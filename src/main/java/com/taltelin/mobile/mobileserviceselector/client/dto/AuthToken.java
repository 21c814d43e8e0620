package com.taltelin.mobile.mobileserviceselector.client.dto;

/**
 * The application authorization tokens an environment holds, by the option key they are stored
 * under.
 */
public enum AuthToken {
    PRODUCT_CATALOG("ProductCatalog"),
    CUSTOMER_SERVICE("CustomerService");

    private final String key;

    AuthToken(String key) {
        this.key = key;
    }

    /**
     * @return the option key of the token
     */
    public String key() {
        return key;
    }
}
