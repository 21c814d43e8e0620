package com.taltelin.mobile.pharmacy.dagger;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.http.AkamaiHeaderInterceptor;
import com.taltelin.mobile.http.ErrorHandlingCallAdapter;
import com.taltelin.mobile.http.TokenHeaderInterceptor;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserUtil;
import com.taltelin.mobile.pharmacy.service.PharmacyStoreLocatorService;
import com.taltelin.mobile.pharmacy.service.PharmacyWalletService;
import com.taltelin.mobile.pharmacy.service.ws.PharmacyApi;
import com.taltelin.mobile.pharmacy.service.ws.PharmacyHeaderInterceptor;
import com.taltelin.mobile.util.app.ApplicationEnvironment;
import com.taltelin.mobile.util.app.ApplicationEnvironmentComponent;

import dagger.Provides;

import javax.inject.Named;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * This provides PharmacyApi and the pharmacy network stack behind it
 */
@dagger.Module
public class PharmacyModule {
    /**
     * Qualifier names keep the pharmacy client, Retrofit and base URL apart from unqualified
     * bindings of the same types elsewhere in the graph.
     */
    private static final String PHARM_OK_HTTP = "PharmOkHttp";
    private static final String PHARM_RETROFIT = "PharmRetrofit";
    private static final String PHARM_BASE_URL = "PharmBaseUrl";
    /**
     * Public so other classes can request the pharmacy Gson or logging interceptor by the same
     * qualifier.
     */
    public static final String PHARM_GSON = "PharmGson";
    public static final String PHARM_HTTP_LOGGING = "PharmHttpLogging";

    /**
     * Static and stateless, so the generated factory can share one instance without a module.
     */
    @Provides
    @Named(PHARM_HTTP_LOGGING)
    static HttpLoggingInterceptor provideLoggingInterceptor() {
        // Level NONE logs nothing; raising it would log pharmacy requests and responses.
        return new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE);
    }

    /**
     * The URL holds only scheme, host and port, so endpoint paths in the service interfaces
     * resolve from the root.
     */
    @Provides
    @Named(PHARM_BASE_URL)
    HttpUrl provideBaseUrl(TaltelinContext taltelinContext) {
        final ApplicationEnvironmentComponent component =
                taltelinContext.getComponent(ApplicationEnvironmentComponent.class);

        final ApplicationEnvironment currentApplicationEnvironment = component.getCurrentApplicationEnvironment();

        // HttpUrl.Builder throws if the scheme is not http or https, or if the host is invalid.
        return new HttpUrl.Builder()
                .scheme(currentApplicationEnvironment.getProtocol())
                .host(currentApplicationEnvironment.getWebServiceHost())
                .port(currentApplicationEnvironment.getPort())
                .build();

    }

    @Provides
    PharmacyUserRepo providePharmacyUserRepo(TaltelinContext taltelinContext) {
        return PharmacyUserUtil.getPharmacyUserRepo(taltelinContext);
    }

    @Provides
    PharmacyHeaderInterceptor provideCommonHeaderInterceptor(
            TaltelinContext taltelinContext,
            PharmacyUserRepo pharmacyUserRepo
    ) {
        return new PharmacyHeaderInterceptor(taltelinContext, pharmacyUserRepo);
    }

    /**
     * Interceptors run in the order added, so the logging interceptor, being last, sees headers
     * from the three before it.
     */
    @Provides
    @Named(PHARM_OK_HTTP)
    OkHttpClient provideOkHttpClient(
            TokenHeaderInterceptor tokenHeaderInterceptor,
            PharmacyHeaderInterceptor pharmacyHeaderInterceptor,
            @Named(PHARM_HTTP_LOGGING) HttpLoggingInterceptor httpLoggingInterceptor,
            AkamaiHeaderInterceptor akamaiHeaderInterceptor
    ) {
        return new OkHttpClient.Builder()
                .addInterceptor(akamaiHeaderInterceptor)
                .addInterceptor(tokenHeaderInterceptor)
                .addInterceptor(pharmacyHeaderInterceptor)
                .addInterceptor(httpLoggingInterceptor)
                .build();
    }

    @Provides
    @Named(PHARM_GSON)
    Gson provideGson() {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    }

    /**
     * Uses the qualified client, URL and Gson, so the pharmacy headers and Gson rules apply to
     * every call.
     */
    @Provides
    @Named(PHARM_RETROFIT)
    Retrofit provideRetrofit(
            @Named(PHARM_OK_HTTP) OkHttpClient okHttpClient,
            @Named(PHARM_BASE_URL) HttpUrl taltelinHttpUrl,
            @Named(PHARM_GSON) Gson gson,
            ErrorHandlingCallAdapter.Factory errorHandlingCallAdapterFactory
    ) {
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(errorHandlingCallAdapterFactory)
                .baseUrl(taltelinHttpUrl)
                .client(okHttpClient)
                .build();
    }

    @Provides
    PharmacyApi providePharmacyApi(@Named(PHARM_RETROFIT) Retrofit retrofit) {
        return retrofit.create(PharmacyApi.class);
    }

    @Provides
    PharmacyWalletService providePharmacyWalletService(@Named(PHARM_RETROFIT) Retrofit retrofit) {
        return retrofit.create(PharmacyWalletService.class);
    }

    @Provides
    PharmacyStoreLocatorService providePharmacyStoreLocatorService(Retrofit retrofit) {
        return retrofit.create(PharmacyStoreLocatorService.class);
    }
}
