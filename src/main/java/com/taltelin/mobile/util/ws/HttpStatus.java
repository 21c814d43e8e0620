package com.taltelin.mobile.util.ws;

/**
 * Simple wrapper class to hold the response code and status message.
 *
 */
public class HttpStatus {

    /**
     * Fields are package-private so classes in this package read them directly without getters.
     */
    final int statusCode;
    final String statusMessage;

    /**
     * Simple constructor.
     * 
     * @param statusCode
     *  the response code
     * @param statusMessage
     *  the response message
     */
    public HttpStatus(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

}
