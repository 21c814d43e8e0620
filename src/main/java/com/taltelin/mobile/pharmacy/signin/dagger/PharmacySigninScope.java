package com.taltelin.mobile.pharmacy.signin.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Scope for PharmacySigninComponent
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
@interface PharmacySigninScope {
}
