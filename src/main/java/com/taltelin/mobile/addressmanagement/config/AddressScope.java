package com.taltelin.mobile.addressmanagement.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Scope of the address management component.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
@interface AddressScope {

}
