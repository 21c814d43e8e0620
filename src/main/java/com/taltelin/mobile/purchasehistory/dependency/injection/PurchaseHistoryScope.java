package com.taltelin.mobile.purchasehistory.dependency.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Scope annotation kept at runtime; bindings marked with it share one instance per component
 * carrying this scope.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
@interface PurchaseHistoryScope {
}
