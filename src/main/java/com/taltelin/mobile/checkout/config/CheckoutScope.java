package com.taltelin.mobile.checkout.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Scope annotation for checkout.
 */
@Scope @Retention(value = RetentionPolicy.RUNTIME)
public @interface CheckoutScope {
    // Dagger scope annotation
}
