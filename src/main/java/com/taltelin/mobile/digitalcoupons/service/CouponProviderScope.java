package com.taltelin.mobile.digitalcoupons.service;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Custom annotation to define the scope of an injected component. The annotation provide an un-
 * ambiguous name so that this component's singleton is not confused with any other components.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
@interface CouponProviderScope {

}
