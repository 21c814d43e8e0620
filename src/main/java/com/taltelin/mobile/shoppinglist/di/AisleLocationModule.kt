package com.taltelin.mobile.shoppinglist.di

import com.taltelin.mobile.shoppinglist.service.ws.AisleLocationFeedbackApi
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

/**
 * Dependency injection module for the [AisleLocationFeedbackApi]
 *
 */
@Module
internal class AisleLocationModule {

    /**
     * Unscoped, so each injection asks the given Retrofit instance for a new implementation of the
     * interface.
     */
    @Provides
    fun providesAisleLocationFeedbackApi(retrofit: Retrofit): AisleLocationFeedbackApi {
        return retrofit.create(AisleLocationFeedbackApi::class.java)
    }
}
