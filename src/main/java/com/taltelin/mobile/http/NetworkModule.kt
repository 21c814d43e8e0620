/*
 * Supplies the parts Retrofit is assembled from: base URLs taken from the current application
 * environment, a Gson JSON converter, traffic-recording and logging interceptors, and two Retrofit
 * instances, an unqualified one and an @Atlas one. Both Retrofit providers pass their arguments to
 * buildRetrofit, which OAuthNetworkModule also calls, so every Retrofit gets the same converter
 * and the same order of call adapters. The environment is read when a URL provider runs, so the
 * host a Retrofit points at depends on the environment at the time it is built.
 */
package com.taltelin.mobile.http

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.readystatesoftware.chuck.ChuckInterceptor
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.util.app.ApplicationEnvironment
import com.taltelin.mobile.util.app.ApplicationEnvironmentComponent
import dagger.Module
import dagger.Provides
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Provides what the network clients and the Retrofit instances are built from. The base URLs
 * come from the current application environment, so switching the environment (a setting) points
 * the services at another host.
 */
@Module(includes = [OAuthNetworkModule::class])
class NetworkModule {

    @Provides
    @JvmName("provideBaseUrl\$http_adapter_release")
    internal fun provideBaseUrl(environmentComponent: ApplicationEnvironmentComponent): HttpUrl {
        return toHttpUrl(environmentComponent.currentApplicationEnvironment)
    }

    /**
     * The Atlas services are served from the environment's web service host as well.
     */
    @Provides
    @Atlas
    @JvmName("provideAtlasBaseUrl\$http_adapter_release")
    internal fun provideAtlasBaseUrl(environmentComponent: ApplicationEnvironmentComponent): HttpUrl {
        return toHttpUrl(environmentComponent.currentApplicationEnvironment)
    }

    @Provides
    @JvmName("provideRetrofit\$http_adapter_release")
    internal fun provideRetrofit(
        converterFactory: Converter.Factory,
        baseUrl: HttpUrl,
        okHttpClient: OkHttpClient,
        errorHandlingCallAdapterFactory: ErrorHandlingCallAdapter.Factory,
        liveDataCallAdapterFactory: LiveDataCallAdapterFactory
    ): Retrofit {
        return buildRetrofit(
            converterFactory,
            baseUrl,
            okHttpClient,
            errorHandlingCallAdapterFactory,
            liveDataCallAdapterFactory
        )
    }

    @Provides
    @Atlas
    @JvmName("provideAtlasRetrofit\$http_adapter_release")
    internal fun provideAtlasRetrofit(
        converterFactory: Converter.Factory,
        @Atlas baseUrl: HttpUrl,
        okHttpClient: OkHttpClient,
        errorHandlingCallAdapterFactory: ErrorHandlingCallAdapter.Factory,
        liveDataCallAdapterFactory: LiveDataCallAdapterFactory
    ): Retrofit {
        return buildRetrofit(
            converterFactory,
            baseUrl,
            okHttpClient,
            errorHandlingCallAdapterFactory,
            liveDataCallAdapterFactory
        )
    }

    /**
     * Records the HTTP traffic for the in-app inspector; the release build posts no notification
     * of it (the inspector's notification screens are built on the support library).
     */
    @Provides
    @JvmName("provideChuckInterceptor\$http_adapter_release")
    internal fun provideChuckInterceptor(taltelinContext: TaltelinContext): ChuckInterceptor {
        return ChuckInterceptor(taltelinContext.applicationContext).showNotification(false)
    }

    @Provides
    @JvmName("provideLoggingInterceptor\$http_adapter_release")
    internal fun provideLoggingInterceptor(): HttpLoggingInterceptor {
        // With Level NONE the interceptor logs nothing. Raise the level to see request and
        // response lines.
        return HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE)
    }

    @Provides
    @JvmName("provideGson\$http_adapter_release")
    internal fun provideGson(): Gson {
        // This is a default Gson with no custom type adapters and no naming policy, so JSON field
        // names must match property names exactly.
        return GsonBuilder().create()
    }

    @Provides
    @JvmName("provideJsonConverterFactory\$http_adapter_release")
    internal fun provideJsonConverterFactory(gson: Gson): Converter.Factory {
        // This converter reads success bodies, and LiveDataCallAdapterFactory's
        // responseBodyConverter lookup also resolves to it for error bodies.
        return GsonConverterFactory.create(gson)
    }

    companion object {

        /**
         * Scheme, host and port of the environment; service paths resolve from the root.
         */
        internal fun toHttpUrl(environment: ApplicationEnvironment): HttpUrl {
            return HttpUrl.Builder()
                .scheme(environment.protocol)
                .host(environment.webServiceHost)
                .port(environment.port)
                .build()
        }

        internal fun buildRetrofit(
            converterFactory: Converter.Factory,
            baseUrl: HttpUrl,
            okHttpClient: OkHttpClient,
            errorHandlingCallAdapterFactory: ErrorHandlingCallAdapter.Factory,
            liveDataCallAdapterFactory: LiveDataCallAdapterFactory
        ): Retrofit {
            // Retrofit consults call adapter factories in the order they were added.
            // ErrorHandlingCallAdapter.Factory gets the first chance at each return type, and
            // LiveDataCallAdapterFactory sees only the types it declines.
            return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(errorHandlingCallAdapterFactory)
                .addCallAdapterFactory(liveDataCallAdapterFactory)
                .build()
        }
    }
}
