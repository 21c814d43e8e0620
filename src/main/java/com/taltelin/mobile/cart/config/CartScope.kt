package com.taltelin.mobile.cart.config

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import javax.inject.Scope

/**
 * RUNTIME retention lets reflection see the scope, which javax.inject Scope annotations are
 * expected to allow.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class CartScope
