package com.taltelin.mobile.productcatalog.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Runtime retention lets the scope be read reflectively.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ProductScope {

}
