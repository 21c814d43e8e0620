package com.taltelin.mobile.productcatalog.productdetails.config

import com.taltelin.mobile.cart.config.CartRepositoryModule
import com.taltelin.mobile.dagger.ActivityScope
import com.taltelin.mobile.dagger.FragmentScope
import com.taltelin.mobile.productcatalog.addproduct.config.AddProductModule
import com.taltelin.mobile.productcatalog.productdetails.productcomplements.ui.ProductComplementsFragment
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductCouponListActivity
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailFragment
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailFragmentActivity
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailModalityFragment
import com.taltelin.mobile.shoppinglist.single_list.dependency_injection.ShoppingListModule
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ProductDetailsFeatureModule {

    /**
     * Each injector gets its own subcomponent, holding only the listed modules. A fragment's
     * dependencies must come from these modules or the parent graph.
     */
    @FragmentScope
    @ContributesAndroidInjector(
        modules = [
            ProductComplementsModule::class,
            AddProductModule::class,
            CartRepositoryModule::class
        ]
    )
    abstract fun contributeProductComplementsFragment(): ProductComplementsFragment

    /**
     * The detail fragment gets cart and shopping-list bindings but no complements bindings.
     * Anything it injects from ProductComplementsModule fails to compile.
     */
    @ContributesAndroidInjector(
        modules = [
            CartRepositoryModule::class,
            ShoppingListModule::class
        ]
    )
    @FragmentScope
    abstract fun contributeProductDetailFragment(): ProductDetailFragment

    /**
     * There are no extra modules here, so the activity gets only what the parent graph provides.
     */
    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeProductDetailFragmentActivity(): ProductDetailFragmentActivity

    /**
     * The coupons of a product, which the product's coupon card opens.
     */
    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeProductCouponListActivity(): ProductCouponListActivity

    /**
     * This is the only injector that includes ProductModalityModule, so ProductModalityViewModel
     * is in the map here alone.
     */
    @ContributesAndroidInjector(
        modules = [
            ProductModalityModule::class,
            CartRepositoryModule::class,
            ShoppingListModule::class
        ]
    )
    @FragmentScope
    abstract fun contributeProductDetailModalityFragment(): ProductDetailModalityFragment
}
