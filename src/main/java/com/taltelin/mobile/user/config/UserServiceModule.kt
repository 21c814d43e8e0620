package com.taltelin.mobile.user.config

import com.taltelin.mobile.user.service.UserApi

import dagger.Module
import dagger.Provides

import retrofit2.Retrofit

/**
 * This module provides the common user services via Dagger.
 */
@Module
class UserServiceModule {

    /**
     * Unscoped, so each request calls retrofit.create and builds a new proxy; the Retrofit
     * instance must be bound by an enclosing component.
     */
    @Provides
    fun provideUserApi(retrofit: Retrofit): UserApi {
        return retrofit.create(UserApi::class.java)
    }
}
