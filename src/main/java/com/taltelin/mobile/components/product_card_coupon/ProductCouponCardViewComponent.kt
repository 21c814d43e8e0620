package com.taltelin.mobile.components.product_card_coupon

import com.taltelin.mobile.dagger.AppComponent
import com.taltelin.mobile.digitalcoupons.dagger.CouponModule
import com.taltelin.mobile.http.LegacyNetworkModule
import dagger.Component

/**
 * Provide connection between taltelin application component and module provider with dependencies.
 */
@ProductCouponCardViewScope
@Component(
    dependencies = [
        AppComponent::class
    ],
    modules = [
        CouponModule::class,
        LegacyNetworkModule::class
    ]
)
/**
 * The component takes the application component as a dependency and adds the coupon and legacy
 * network modules, all under the view's own scope.
 */
interface ProductCouponCardViewComponent {
    /**
     * Builder for [ProductCouponCardViewComponent]
     */
    @Component.Builder
    interface Builder {
        /**
         * Set app dependency for [ProductCouponCardViewComponent]
         * @return builder
         * */
        fun appComponent(appComponent: AppComponent): Builder

        /**
         * build [ProductCouponCardViewComponent]
         * @return component
         * */
        fun build(): ProductCouponCardViewComponent
    }

    fun inject(productCardCouponView: ProductCardCouponView)
}
