package com.taltelin.mobile.yellowtag

import com.taltelin.mobile.commons.EnrichedProductFetcher
import com.taltelin.mobile.commons.service.EnrichedProductWebServiceAdapter
import com.taltelin.mobile.commons.service.ProductCatalogApi
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.productcatalog.contract.ProductRetriever
import com.taltelin.mobile.yellowtag.service.ws.YellowTagApi
import com.taltelin.mobile.yellowtag.service.ws.YellowTagItemsWebServiceAdapter
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

/**
 * Installed only on the download service subcomponent, which keeps its ProductRetriever binding
 * apart from the catalog one.
 */
@Module
class YellowTagModule {

    @Provides
    fun providesYellowTagApi(retrofit: Retrofit): YellowTagApi =
        retrofit.create(YellowTagApi::class.java)

    /**
     * Builds the same ProductCatalogApi as EnrichedProductCatalogModule, so the two modules should
     * not be installed in one component.
     */
    @Provides
    fun provideSearchProductsByCategory(retrofit: Retrofit): ProductCatalogApi =
        retrofit.create(ProductCatalogApi::class.java)

    /**
     * Binds ProductRetriever<EnrichedProduct> to the yellow tag adapter, which clashes with any
     * other binding of that type in the same graph.
     */
    @Provides
    fun providesProductRetriever(
        yellowTagApi: YellowTagApi,
    ): ProductRetriever<EnrichedProduct> =
        YellowTagItemsWebServiceAdapter(yellowTagApi)

    /**
     * Dagger must also be able to build YellowTagItemsWebServiceAdapter directly, since this asks
     * for the concrete type rather than the ProductRetriever bound above.
     */
    @Provides
    fun providerEnrichedProductFetcher(
        productRetriever: YellowTagItemsWebServiceAdapter,
        adapter: EnrichedProductWebServiceAdapter,
        configurationComponent: ConfigurationComponent
    ): EnrichedProductFetcher =
        EnrichedProductFetcher(
            productRetriever,
            adapter,
            configurationComponent,
            "YELLOW_TAG",
            true
        )
}
