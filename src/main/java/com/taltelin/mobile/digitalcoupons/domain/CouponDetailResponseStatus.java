package com.taltelin.mobile.digitalcoupons.domain;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The response status from the mobile coupon detail call.
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CouponDetailResponseStatus {

    /**
     * The status code from the call.
     */
    private int statusCode;
    /**
     * The status message from the call.
     */
    private String statusMessage;

    /**
     * Creates the response status.
     * 
     * @param statusCode
     *            The status code.
     * @param statusMessage
     *            The status message.
     */
    @JsonCreator
    public CouponDetailResponseStatus(@JsonProperty("StatusCode") final int statusCode,
            @JsonProperty("StatusMessage") final String statusMessage) {
        // A missing "StatusCode" becomes 0 for the primitive int, so 0 cannot be told apart from
        // an absent code.
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    /**
     * Gets the status code.
     * 
     * @return The status code.
     */
    @JsonProperty("StatusCode")
    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Gets the status message.
     * 
     * @return The status message.
     */
    @JsonProperty("StatusMessage")
    public String getStatusMessage() {
        return statusMessage;
    }

}
