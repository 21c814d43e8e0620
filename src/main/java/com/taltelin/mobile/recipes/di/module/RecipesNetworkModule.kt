package com.taltelin.mobile.recipes.di.module

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.recipes.provider.data.api.RecipesService
import com.taltelin.mobile.recipes.provider.data.api.datasource.RecipesCloudDataSourceImpl
import com.taltelin.mobile.recipes.provider.data.repository.datasource.RecipesCloudDataSource
import com.taltelin.mobile.recipes.provider.data.repository.mappers.RecipesDataMapper
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

/**
 * Module responsible for instantiating network components including the Service end points and
 * remote data sources.
 */
@Module
class RecipesNetworkModule {
    /**
     * The cloud data source takes the application context and current banner from TaltelinContext,
     * so results follow the banner active when it is built.
     */
    @Provides
    fun providesRecipesCloudDataSource(
        service: RecipesService,
        taltelinContext: TaltelinContext,
        recipesDataMapper: RecipesDataMapper
    ): RecipesCloudDataSource {
        return RecipesCloudDataSourceImpl(
            service,
            taltelinContext.applicationContext,
            recipesDataMapper,
            taltelinContext.banner
        )
    }

    /**
     * Retrofit is expected from a parent component; create builds the service proxy from
     * RecipesService annotations on each call.
     */
    @Provides
    fun provideRecipesService(retrofit: Retrofit): RecipesService {
        return retrofit.create(RecipesService::class.java)
    }
}
