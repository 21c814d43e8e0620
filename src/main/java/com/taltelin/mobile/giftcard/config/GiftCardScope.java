package com.taltelin.mobile.giftcard.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/** Dagger scope label */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface GiftCardScope {}
