package com.taltelin.mobile.http

import com.readystatesoftware.chuck.ChuckInterceptor
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Named
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Annotate network provisions with [NetworkScope].
 */
@Module(
    includes = [NetworkModule::class]
)
/**
 * This copy matches the unscoped module, except that both clients are cached for the lifetime of
 * the component that carries NetworkScope.
 */
class LegacyScopedNetworkModule {

    @NetworkScope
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
        // The order of the network interceptors matters: logging sits before the header
        // interceptors, so it does not see the headers they add to the request.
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

    /**
     * The scope holds one derived client per scoped component, and it is built on that component's
     * scoped base client.
     */
    @NetworkScope
    @Provides
    @JvmName("provideCommonOkHttpClient\$http_adapter_release")
    internal fun provideCommonOkHttpClient(
        @Named("BaseOkHttp3") baseClient: OkHttpClient,
        authorizationInterceptor: AuthorizationInterceptor
    ): OkHttpClient {
        return baseClient
            .newBuilder()
            .addInterceptor(authorizationInterceptor)
            .build()
    }
}
