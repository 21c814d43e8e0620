package com.taltelin.mobile.shoppinglist.single_list.dependency_injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Scope for objects bound to the shopping list component.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
@interface ShoppingListScope {
}
