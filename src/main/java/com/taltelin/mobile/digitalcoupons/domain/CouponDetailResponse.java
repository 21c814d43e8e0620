package com.taltelin.mobile.digitalcoupons.domain;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/***
 * The response from the mobile coupon detail service call.
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CouponDetailResponse {

    /**
     * The coupon details.
     */
    private Coupon couponDetail;

    /**
     * The response status.
     */
    private CouponDetailResponseStatus responseStatus;

    /***
     * Constructs the response.
     * 
     * @param couponDetail
     *            The coupon detail.
     * @param responseStatus
     *            The response status.
     */
    @JsonCreator
    public CouponDetailResponse(@JsonProperty("CouponDetail") final Coupon couponDetail,
            @JsonProperty("ResponseStatus") final CouponDetailResponseStatus responseStatus) {
        // Jackson builds this through the creator, taking the "CouponDetail" and "ResponseStatus"
        // keys; other keys are ignored. A missing key leaves its field null.
        this.couponDetail = couponDetail;
        this.responseStatus = responseStatus;
    }

    /**
     * Gets the coupon detail.
     * 
     * @return The coupon detail.
     */
    @JsonProperty("CouponDetail")
    public Coupon getCouponDetail() {
        return couponDetail;
    }

    /**
     * Gets the response status for the call.
     * 
     * @return The response status.
     */
    @JsonProperty("ResponseStatus")
    public CouponDetailResponseStatus getResponseStatus() {
        return responseStatus;
    }
}
