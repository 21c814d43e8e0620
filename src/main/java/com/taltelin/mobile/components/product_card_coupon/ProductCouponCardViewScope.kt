package com.taltelin.mobile.components.product_card_coupon

import javax.inject.Scope

/**
 * The Dagger Scope for the Product Card view.
 */
@Scope
@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
annotation class ProductCouponCardViewScope
