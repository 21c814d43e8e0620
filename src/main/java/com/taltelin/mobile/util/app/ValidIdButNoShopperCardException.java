package com.taltelin.mobile.util.app;

/**
 * Thrown when the user's id is valid but the account has no shopper card.
 */
public class ValidIdButNoShopperCardException extends Exception {

    private static final long serialVersionUID = 1L;

    public ValidIdButNoShopperCardException() {
        super();
    }

    /**
     * @param message the exception's message
     */
    public ValidIdButNoShopperCardException(String message) {
        super(message);
    }
}
