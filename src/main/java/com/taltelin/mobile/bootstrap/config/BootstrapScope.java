package com.taltelin.mobile.bootstrap.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * The scope of the {@link BootstrapComponent}.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface BootstrapScope {
}
