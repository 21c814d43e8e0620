package com.taltelin.mobile.http;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Scope annotation; bindings marked with it live once per component carrying this scope.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface NetworkScope {}
