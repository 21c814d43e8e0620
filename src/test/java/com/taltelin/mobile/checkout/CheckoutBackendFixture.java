/*
 * Builds a working Retrofit for the checkout tests: it starts a local backend and writes its URL
 * into the environment resolver's shared preferences. It then calls NetworkModule's provider
 * methods one by one, passing each result into the next, in place of an injection graph. Callers
 * create service interfaces from retrofit, seed data through backend.checkout, and must call stop
 * when done.
 */
package com.taltelin.mobile.checkout;

import android.app.Application;
import android.content.Context;

import com.taltelin.mobile.FeatureSetComponent;
import com.taltelin.mobile.http.ErrorHandlingCallAdapter;
import com.taltelin.mobile.http.LiveDataCallAdapterFactory;
import com.taltelin.mobile.http.NetworkModule;
import com.taltelin.mobile.http.NetworkModule_ProvideBaseUrl$http_adapter_releaseFactory;
import com.taltelin.mobile.http.NetworkModule_ProvideGson$http_adapter_releaseFactory;
import com.taltelin.mobile.http.NetworkModule_ProvideJsonConverterFactory$http_adapter_releaseFactory;
import com.taltelin.mobile.http.NetworkModule_ProvideRetrofit$http_adapter_releaseFactory;
import com.taltelin.mobile.mobileserviceselector.client.EnvironmentResolver;
import com.taltelin.mobile.mobileserviceselector.client.adapter.MobileServiceSelectorAdapter;
import com.taltelin.mobile.util.app.ApplicationEnvironmentComponent;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import local.backend.LocalBackend;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * The app's network stack (environment setting, Retrofit, JSON converter, error-reading call
 * adapter) pointed at the local backend stand-in, for the checkout services.
 */
final class CheckoutBackendFixture {

    /**
     * Tests seed cards and orders and read order state through its checkout member.
     */
    final LocalBackend backend;

    final Retrofit retrofit;

    CheckoutBackendFixture() throws IOException {
        backend = LocalBackend.start(0);
        Application application = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the base URL is stored before the environment
        // component and the base URL provider below are built from it.
        application.getSharedPreferences(EnvironmentResolver.PREFERENCES, Context.MODE_PRIVATE)
                .edit().putString(EnvironmentResolver.KEY_BASE_URL, backend.baseUrl()).commit();
        // The feature set and service selector read the same application whose preferences were
        // just written.
        final ApplicationEnvironmentComponent environment = new ApplicationEnvironmentComponent(
                new FeatureSetComponent(new MobileServiceSelectorAdapter(application)));
        NetworkModule module = new NetworkModule();
        // A default client with nothing added to it here.
        OkHttpClient client = new OkHttpClient.Builder().build();
        // Gson feeds the JSON converter, and the base URL comes from the environment component.
        // The error-handling factory is passed before the LiveData one, with the same client for
        // every call.
        retrofit = NetworkModule_ProvideRetrofit$http_adapter_releaseFactory
                .proxyProvideRetrofit$http_adapter_release(module,
                        NetworkModule_ProvideJsonConverterFactory$http_adapter_releaseFactory
                                .proxyProvideJsonConverterFactory$http_adapter_release(module,
                                        NetworkModule_ProvideGson$http_adapter_releaseFactory
                                                .proxyProvideGson$http_adapter_release(module)),
                        NetworkModule_ProvideBaseUrl$http_adapter_releaseFactory
                                .proxyProvideBaseUrl$http_adapter_release(module, environment),
                        client,
                        new ErrorHandlingCallAdapter.Factory(),
                        new LiveDataCallAdapterFactory());
    }

    /**
     * Stops the backend started in the constructor; each test's tearDown calls it.
     */
    void stop() {
        backend.stop();
    }
}
