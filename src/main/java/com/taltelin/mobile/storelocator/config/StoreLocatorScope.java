package com.taltelin.mobile.storelocator.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * A scope annotation used by the store locator feature to
 * provide scoping for all of its dependencies.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface StoreLocatorScope {
}
