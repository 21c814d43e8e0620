package com.taltelin.mobile.myaccount.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * MyAccount dependency injection scope annotation.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
@interface MyAccountScope {
}
