package commons.dagger

import com.taltelin.mobile.commons.EnrichedProductFetcher
import com.taltelin.mobile.commons.service.CouponToUpcFetcher
import com.taltelin.mobile.commons.service.EnrichedProductWebServiceAdapter
import com.taltelin.mobile.commons.service.PredictiveSearchClient
import com.taltelin.mobile.commons.service.ProductCatalogApi
import com.taltelin.mobile.commons.service.ProductSearchEventHelper
import com.taltelin.mobile.commons.service.ProductSubstitutionsFetcher
import com.taltelin.mobile.commons.service.SearchClient
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.productcatalog.contract.ProductRetriever
import dagger.Module
import dagger.Provides
import javax.inject.Named
import retrofit2.Retrofit

/**
 * Produces dependencies for [EnrichedProductCatalogComponent]
 */
@Module
class EnrichedProductCatalogModule {

    /**
     * Provides an [EnrichedProductWebServiceAdapter] instance
     */
    @Provides
    fun providesProductRetriever(): ProductRetriever<EnrichedProduct> =
        EnrichedProductWebServiceAdapter()

    /**
     * Coupon UPC fetcher provider.
     */
    @Provides
    fun providesCouponUPCFetcher(
        enrichedProductFetcher: EnrichedProductFetcher,
        productCatalogApi: ProductCatalogApi,
        configurationComponent: ConfigurationComponent,
        taltelinContext: TaltelinContext
    ): CouponToUpcFetcher {
        // The TaltelinContext is passed as profileRepo, so it has to satisfy whatever profile type
        // CouponToUpcFetcher expects.
        return CouponToUpcFetcher(
            enrichedProductFetcher = enrichedProductFetcher,
            productCatalogApi = productCatalogApi,
            configurationComponent = configurationComponent,
            profileRepo = taltelinContext
        )
    }

    /**
     * Substitutions fetcher provider.
     */
    @Provides
    fun providesSubstitutionsFetcher(
        enrichedProductFetcher: EnrichedProductFetcher,
        productCatalogApi: ProductCatalogApi,
        taltelinContext: TaltelinContext
    ): ProductSubstitutionsFetcher {
        // Shares the EnrichedProductFetcher with the other fetchers, so they all fetch products
        // through the same path.
        return ProductSubstitutionsFetcher(enrichedProductFetcher, productCatalogApi, taltelinContext)
    }

    /**
     * Predictive search api
     */
    @Provides
    fun providesPredictiveSearchClient(
        productCatalogApi: ProductCatalogApi
    ): PredictiveSearchClient =
        PredictiveSearchClient(productCatalogApi, ProductSearchEventHelper())

    /**
     * Search api
     */
    @Provides
    fun providesDeepSearchClient(
        taltelinContext: TaltelinContext,
        productCatalogApi: ProductCatalogApi,
        configurationComponent: ConfigurationComponent,
        enrichedProductFetcher: EnrichedProductFetcher
    ): SearchClient {
        // Each call builds a new ProductSearchEventHelper, since that helper is not provided
        // through Dagger.
        return SearchClient(
            productCatalogApi,
            configurationComponent,
            enrichedProductFetcher,
            taltelinContext,
            ProductSearchEventHelper()
        )
    }

    /**
     * Retrofit has to come from the parent graph; for EnrichedProductCatalogComponent that is
     * NetworkComponent.
     */
    @Provides
    fun providesProductCatalogApi(retrofit: Retrofit): ProductCatalogApi =
        retrofit.create(ProductCatalogApi::class.java)

    /**
     * Provides Feature flag
     */
    @Provides
    @Named("feature") fun providesFeature(): String = ""

    /**
     * Provides MonetizationFlag
     */
    @Named("isMonetizationEnabled")
    @Provides
    fun providesMonetizationFlag(): Boolean = false
}
