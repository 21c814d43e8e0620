package com.taltelin.mobile.fingerprint.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Dagger Component Scoping for Fingerprint.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
@interface FingerPrintScope {

}
