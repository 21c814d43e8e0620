package com.taltelin.mobile.cart.config

import android.content.ContentResolver
import android.content.Context
import com.taltelin.mobile.cart.repository.CartRepo
import com.taltelin.mobile.cart.repository.CartRepoImpl
import com.taltelin.mobile.cart.service.CartActionIntentService
import com.taltelin.mobile.cart.service.GetCartIntentService
import com.taltelin.mobile.cart.sort.CartSortActivity
import com.taltelin.mobile.cart.ui.cart.CartFragment
import com.taltelin.mobile.checkout.ui.pickupstoreselection.ClickListStoreSelectorFragment
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.dagger.AndroidInjectorShim
import com.taltelin.mobile.http.NetworkComponent
import com.taltelin.mobile.modifyorder.review.ModifySyncLoader
import com.taltelin.mobile.productcatalog.ProductFetcher
import com.taltelin.mobile.service.CancelModifyOrderService
import com.taltelin.mobile.service.DetachableResultsReceiver
import com.taltelin.mobile.service.PostExecutionThread
import com.taltelin.mobile.util.BootstrapNotifier
import commons.dagger.EnrichedProductCatalogModule
import dagger.Component
import java.util.concurrent.Executor
import retrofit2.Retrofit

/**
 * Objects in this component marked with CartScope live as long as this component instance.
 * NetworkComponent must be supplied through the builder before build().
 */
@CartScope
@Component(dependencies = [NetworkComponent::class], modules = [CartModule::class, EnrichedProductCatalogModule::class])
interface CartComponent : AndroidInjectorShim {

    /**
     * A builder to create instances of [CartComponent].
     *
     * About .networkComponent() function being exposed.
     * The [CartComponent] depends on [NetworkComponent],
     * whenever a new instance of [CartComponent] is created, [NetworkComponent] should be available to be
     * injected into [CartComponent]
     */
    @Component.Builder
    interface Builder {
        /**
         * Dagger requires every declared dependency to be set before build(). Leaving out
         * networkComponent() fails when build() is called.
         */
        fun build(): CartComponent

        /**
         * Takes the NetworkComponent whose exposed bindings, such as Retrofit, back this
         * component's graph.
         */
        fun networkComponent(networkComponent: NetworkComponent): Builder
    }

    /**
     * The provision methods below re-expose bindings so that components or classes built on top of
     * this one can reach them.
     */
    fun context(): Context

    fun executor(): Executor

    fun bootstrapNotifier(): BootstrapNotifier

    fun postExecutionThread(): PostExecutionThread

    fun taltelinContext(): TaltelinContext

    fun retrofit(): Retrofit

    fun contentResolver(): ContentResolver

    /**
     * Member-injection targets are classes the framework creates itself, such as services,
     * activities and fragments, so they cannot use constructor injection.
     */
    fun inject(getCartIntentService: GetCartIntentService)

    /**
     * CartRepoImpl can be member-injected here and also constructor-injected through
     * CartRepositoryModule.
     */
    fun inject(cartRepoImpl: CartRepoImpl)

    fun inject(cartActionIntentService: CartActionIntentService)

    /**
     * Each call returns whatever CartRepositoryModule supplies. That provider is unscoped, so a
     * new CartRepoImpl may be created per request.
     */
    fun cartRepo(): CartRepo

    fun inject(cartSortActivity: CartSortActivity)

    fun inject(cancelModifyOrderService: CancelModifyOrderService)

    fun detachableResultsReceiver(): DetachableResultsReceiver

    fun inject(modifySyncLoader: ModifySyncLoader)

    fun inject(productFetcher: ProductFetcher)

    fun inject(cartFragment: CartFragment)

    fun inject(clickListStoreSelectorFragment: ClickListStoreSelectorFragment)

    fun configurationComponent(): ConfigurationComponent
}
