/*
 * Binds two dependencies for the search category feature: the API as a Retrofit proxy built from
 * the injected Retrofit, and a cache manager built from the TaltelinContext.
 */
package com.taltelin.mobile.search.category.di

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.search.category.cache.SearchCategoryCacheManager
import com.taltelin.mobile.search.category.service.SearchCategoriesApi
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

/**
 * Provides the search categories API and the cache manager of the fetched categories.
 */
@Module
class SearchCategoryModule {

    @Provides
    fun provideSearchCategoriesApi(retrofit: Retrofit): SearchCategoriesApi =
        retrofit.create(SearchCategoriesApi::class.java)

    /**
     * Unscoped, so each injection gets a new manager.
     */
    @Provides
    fun provideCategoriesCacheManager(taltelinContext: TaltelinContext): SearchCategoryCacheManager =
        SearchCategoryCacheManager(taltelinContext)
}
