package com.taltelin.mobile.itemcache.dagger

import com.taltelin.mobile.commons.EnrichedProductFetcher
import com.taltelin.mobile.commons.service.EnrichedProductWebServiceAdapter
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.itemcache.service.ws.RecommendedProductWebServiceAdapter
import commons.service.RecommendedProductsService
import dagger.Module
import dagger.Provides
import javax.inject.Named
import retrofit2.Retrofit

@Module
class ItemCacheModule {

  /**
   * The service is built from whatever Retrofit instance the graph supplies, so its base URL and
   * converters come from there.
   */
  @Provides
  fun providesRecommendedProductsService(
    retrofit: Retrofit
  ): RecommendedProductsService = retrofit.create(RecommendedProductsService::class.java)

  @Provides
  fun providesProductRetriever(
    recommendedProductsService: RecommendedProductsService
  ): RecommendedProductWebServiceAdapter {
    return RecommendedProductWebServiceAdapter(recommendedProductsService)
  }

  /**
   * Qualified by name so it does not clash with other EnrichedProductFetcher bindings; consumers
   * must request it with the same name.
   */
  @Provides
  @Named("RecommendedProductsFetcher")
  fun providerEnrichedProductFetcher(
    productRetriever: RecommendedProductWebServiceAdapter,
    adapter: EnrichedProductWebServiceAdapter,
    configurationComponent: ConfigurationComponent,
    @Named("itemCacheFeature") feature: String,
    @Named("itemCacheIsMonetizationEnabled") isMonetizationEnabled: Boolean,
  ): EnrichedProductFetcher {
    return EnrichedProductFetcher(
      productRetriever, adapter, configurationComponent, feature, isMonetizationEnabled
    )
  }

  /**
   * Fixed feature value passed to the fetcher; this binding and the flag below are what fill the
   * named parameters above.
   */
  @Named("itemCacheFeature")
  @Provides
  fun providesFeature() = "START_MY_CART"

  /**
   * Always true here, so this fetcher runs with monetization enabled.
   */
  @Named("itemCacheIsMonetizationEnabled")
  @Provides
  fun providesMonetizationFlag() = true
}
