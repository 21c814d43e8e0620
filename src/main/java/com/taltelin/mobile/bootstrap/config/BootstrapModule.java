/*
 * Gives Dagger the bootstrap web service as a Retrofit-generated implementation; since the method
 * is unscoped, each injection calls retrofit.create again.
 */
package com.taltelin.mobile.bootstrap.config;

import com.taltelin.mobile.bootstrap.service.ws.BootstrapService;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

/**
 * Provides the bootstrap web service.
 */
@Module
public class BootstrapModule {

    @Provides
    static BootstrapService provideBootstrapService(Retrofit retrofit) {
        return retrofit.create(BootstrapService.class);
    }
}
