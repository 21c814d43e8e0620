package com.taltelin.mobile.util.app;

/**
 * Thrown when the customer profile has no preferred store for the banner.
 */
public class BannerPreferredStoreMissingException extends UnauthorizedException {

    private static final long serialVersionUID = 1L;

    public BannerPreferredStoreMissingException() {
        super();
    }

    /**
     * @param message the exception's message
     */
    public BannerPreferredStoreMissingException(String message) {
        super(message);
    }
}
