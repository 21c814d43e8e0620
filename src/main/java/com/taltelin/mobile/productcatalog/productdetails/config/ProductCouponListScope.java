package com.taltelin.mobile.productcatalog.productdetails.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Kept at runtime so the annotation can be read reflectively. It marks bindings scoped to one
 * ProductCouponListComponent.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
@interface ProductCouponListScope {}
