package com.taltelin.mobile.http

import com.readystatesoftware.chuck.ChuckInterceptor
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Named
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Binds network provisions without [NetworkScope].
 */
@Module(
    includes = [NetworkModule::class]
)
/**
 * Every injection gets a fresh client, so connection pools and interceptor chains are not shared
 * between consumers.
 */
class LegacyNetworkModule {

    @Provides
    @Named("BaseOkHttp3")
    fun provideNetworkScopedOkHttp(
        chuckInterceptor: ChuckInterceptor,
        commonHeaderInterceptor: CommonHeaderInterceptor,
        tokenHeaderInterceptor: TokenHeaderInterceptor,
        loggingInterceptor: HttpLoggingInterceptor,
        cannedResponseHeaderInterceptor: CannedResponseHeaderInterceptor,
        errorReportingInterceptor: ErrorReportingInterceptor,
        akamaiHeaderInterceptor: AkamaiHeaderInterceptor,
        virtualizedServiceInterceptor: VirtualizedServiceInterceptor,
        authenticationFailedInterceptor: AuthenticationFailedInterceptor
    ): OkHttpClient {
        // Network interceptors run in the order added, after redirects and retries, so headers
        // added here are on every attempt; the two application interceptors run once per call,
        // before them.
        return OkHttpClient.Builder()
            .addNetworkInterceptor(virtualizedServiceInterceptor)
            .addNetworkInterceptor(chuckInterceptor)
            .addNetworkInterceptor(loggingInterceptor)
            .addNetworkInterceptor(commonHeaderInterceptor)
            .addNetworkInterceptor(tokenHeaderInterceptor)
            .addNetworkInterceptor(cannedResponseHeaderInterceptor)
            .addNetworkInterceptor(authenticationFailedInterceptor)
            .addInterceptor(errorReportingInterceptor)
            .addInterceptor(akamaiHeaderInterceptor)
            .connectTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .build()
    }

    @Provides
    @JvmName("provideCommonOkHttpClient\$http_adapter_release")
    internal fun provideCommonOkHttpClient(
        @Named("BaseOkHttp3") baseClient: OkHttpClient,
        authorizationInterceptor: AuthorizationInterceptor
    ): OkHttpClient {
        // newBuilder shares the base client's connection pool and dispatcher, and the
        // authorization interceptor is added after the base's application interceptors, so it runs
        // last among them.
        return baseClient
            .newBuilder()
            .addInterceptor(authorizationInterceptor)
            .build()
    }
}
