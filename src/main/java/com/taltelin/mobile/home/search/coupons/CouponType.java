package com.taltelin.mobile.home.search.coupons;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source retention means the annotation exists only for compile-time checks; nothing can read it
 * at runtime, so only the string constants reach the app.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface CouponType {

    String NORMAL_COUPON = "NORMAL_COUPON";
    String SPELL_COUPON = "SPELL_COUPON";
    String MOST_RELEVANT_COUPON = "MOST_RELEVANT_COUPON";
}
