package com.taltelin.mobile.rewards.di

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.rewards.preferences.RewardsPreferences
import com.taltelin.mobile.rewards.preferences.RewardsPreferencesImpl
import com.taltelin.mobile.rewards.service.RewardsApi

import dagger.Module
import dagger.Provides

import retrofit2.Retrofit

/**
 * Unscoped, so each injection builds a new preferences object and a new Retrofit proxy.
 */
@Module
class RewardsModule {
    @Provides
    fun providePreferences(taltelinContext: TaltelinContext): RewardsPreferences =
        RewardsPreferencesImpl(taltelinContext)

    @Provides
    fun provideCustomerProfileApi(retrofit: Retrofit): RewardsApi =
        retrofit.create(RewardsApi::class.java)
}
