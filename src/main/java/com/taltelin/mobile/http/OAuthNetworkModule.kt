package com.taltelin.mobile.http

import com.taltelin.mobile.oauth.service.ws.OAuthApi
import dagger.Module
import dagger.Provides
import javax.inject.Named
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Provides the Retrofit instance and API of the OAuth token service. Token requests go through
 * the base client (without the authorization interceptor, which itself needs the tokens) plus the
 * [OAuthSecretInterceptor].
 */
@Module
object OAuthNetworkModule {

    @Provides
    @Named("OAuthRetrofit")
    @JvmStatic
    @JvmName("provideOAuthRetrofit\$http_adapter_release")
    internal fun provideOAuthRetrofit(
        converterFactory: Converter.Factory,
        baseUrl: HttpUrl,
        @Named("BaseOkHttp3") okHttpClient: OkHttpClient,
        oAuthSecretInterceptor: OAuthSecretInterceptor,
        errorHandlingCallAdapterFactory: ErrorHandlingCallAdapter.Factory,
        liveDataCallAdapterFactory: LiveDataCallAdapterFactory
    ): Retrofit {
        val client = okHttpClient.newBuilder()
            .addInterceptor(oAuthSecretInterceptor)
            .build()
        return NetworkModule.buildRetrofit(
            converterFactory,
            baseUrl,
            client,
            errorHandlingCallAdapterFactory,
            liveDataCallAdapterFactory
        )
    }

    @Provides
    @JvmStatic
    @JvmName("provideOauthApi\$http_adapter_release")
    internal fun provideOauthApi(@Named("OAuthRetrofit") retrofit: Retrofit): OAuthApi {
        return retrofit.create(OAuthApi::class.java)
    }
}
