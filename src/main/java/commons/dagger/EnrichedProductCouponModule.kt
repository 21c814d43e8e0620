package commons.dagger

import com.taltelin.mobile.commons.service.EnrichedProductCatalogService
import com.taltelin.mobile.productcatalog.service.ProductCatalogService
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * dependency injection Module responsible for defining the services which require injectors
 * or access to ContributeAndroidInjector
 *   - [EnrichedProductCatalogService]
 *   - [ProductCatalogService]
 */
@Module
abstract class EnrichedProductCouponModule {

    /**
     * [EnrichedProductCatalogService]'s dependency injection requirements
     *
     * @return a Service defined by [EnrichedProductCatalogService]
     */
    @ContributesAndroidInjector(modules = [EnrichedProductCatalogModule::class])
    abstract fun contributeEnrichedProductCatalogService(): EnrichedProductCatalogService

    /**
     * Takes no extra modules, so ProductCatalogService is injected only from bindings in the
     * parent graph.
     */
    @ContributesAndroidInjector
    abstract fun contributeProductCatalogService(): ProductCatalogService
}
