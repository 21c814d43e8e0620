package com.taltelin.mobile.http;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifies the bindings (base URL, Retrofit) of the Atlas services.
 */
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Atlas {
}
