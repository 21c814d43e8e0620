package com.taltelin.mobile.productcatalog.productdetails.config.coupons;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Dagger scope annotation
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PersonalizedCouponScope {
}
