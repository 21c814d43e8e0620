package com.taltelin.mobile.productcatalog.domain;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Parameters list to be passed as part of the product discovery call.
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ProductDiscoveryInclusion {
    /**
     * Info in discovery response.
     */
    String INFO = "info";

    /**
     * Additional details in discovery response.
     */
    String ADDITIONAL_DETAIL = "additionalDetails";

    /**
     * Nutritional details in discovery response.
     */
    String NUTRITIONAL_DETAIL = "nutritionDetails";

    /**
     * Locations details in discovery response.
     */
    String LOCATIONS = "locations";

    /**
     * Price information in discovery response.
     */
    String PRICE = "price";

    /**
     * All coupons information in discovery response.
     */
    String COUPONS = "coupons";

    /**
     * The most relevant coupon in discovery response.
     */

    String MOST_RELEVANT_COUPON = "mostRelevantCoupon";
}
