package com.taltelin.mobile.customerprofile.di

import com.taltelin.mobile.customerprofile.service.CustomerProfileApi
import com.taltelin.mobile.storelocator.StoreLocatorNetworkModule

import dagger.Module
import dagger.Provides

import kotlin.jvm.JvmStatic

import retrofit2.Retrofit

/**
 * Dependency Injection Module for CustomerProfile endpoint.
 */
@Module(includes = [StoreLocatorNetworkModule::class])
abstract class CustomerProfileModule {

    @Module
    companion object {
        /**
         * Provides CustomerProfileApi.
         *
         * @param retrofit The retrofit instance used to create the api.
         * @return CustomerProfileApi
         */
        @Provides
        @JvmStatic
        fun provideCustomerProfileApi(retrofit: Retrofit): CustomerProfileApi {
            // Uses the Retrofit provided to this graph, so the API shares its base URL and client
            // settings.
            return retrofit.create(CustomerProfileApi::class.java)
        }
    }
}
