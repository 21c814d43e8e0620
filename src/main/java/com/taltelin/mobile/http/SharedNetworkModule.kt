package com.taltelin.mobile.http

import com.readystatesoftware.chuck.ChuckInterceptor
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Provides the network clients as singletons.
 */
@Module(
    includes = [NetworkModule::class]
)
/**
 * The singleton clients live as long as the application component, so all consumers share one
 * connection pool and one set of interceptors.
 */
class SharedNetworkModule {

    @Provides
    @Named("BaseOkHttp3")
    @Singleton
    @JvmName("provideOkHttpClient\$http_adapter_release")
    internal fun provideOkHttpClient(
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
        // Changes to this chain or these timeouts have to be repeated in both of the legacy
        // modules, which build the same client.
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
    @Singleton
    @JvmName("provideCommonOkHttpClient\$http_adapter_release")
    internal fun provideCommonOkHttpClient(
        @Named("BaseOkHttp3") baseClient: OkHttpClient,
        authorizationInterceptor: AuthorizationInterceptor
    ): OkHttpClient {
        // Because the derived client is a singleton, it shares the base singleton's pools, and the
        // authorization interceptor runs after error reporting and the Akamai header interceptor.
        return baseClient
            .newBuilder()
            .addInterceptor(authorizationInterceptor)
            .build()
    }
}
