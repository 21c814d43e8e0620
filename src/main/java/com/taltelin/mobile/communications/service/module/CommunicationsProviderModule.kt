package com.taltelin.mobile.communications.service.module

import com.taltelin.mobile.communications.service.MobileCommunicationsApi

import dagger.Module
import dagger.Provides

import retrofit2.Retrofit

@Module
class CommunicationsProviderModule {

    /**
     * A new proxy is created from the injected Retrofit on each injection, because the method
     * carries no scope annotation.
     */
    @Provides
    fun provideCommunicationsApi(
        retrofit: Retrofit
    ): MobileCommunicationsApi =
        retrofit.create(MobileCommunicationsApi::class.java)
}
