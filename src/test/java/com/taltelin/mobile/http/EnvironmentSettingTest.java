/*
 * Checks that the network module's base URL and the token header follow the environment read from
 * shared preferences. Each test starts a JDK HttpServer on the loopback at a free port and stops
 * it afterwards. Writing its address as the base URL setting points the app there; with no
 * setting, the default https host comes back. The third test wires the same environment into the
 * token interceptor and into a Retrofit built from the module's factory methods. It then calls the
 * bootstrap features endpoint and compares the header the server saw with the environment's
 * option.
 */
package com.taltelin.mobile.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.sun.net.httpserver.HttpServer;
import com.taltelin.mobile.FeatureSetComponent;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeaturesResponse;
import com.taltelin.mobile.bootstrap.service.ws.BootstrapService;
import com.taltelin.mobile.context.TaltelinComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextWrapper;
import com.taltelin.mobile.context.test.TestTaltelinContextFactory;
import com.taltelin.mobile.mobileserviceselector.client.EnvironmentResolver;
import com.taltelin.mobile.mobileserviceselector.client.adapter.MobileServiceSelectorAdapter;
import com.taltelin.mobile.util.app.ApplicationEnvironmentComponent;
import com.taltelin.mobile.util.app.ErrorResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * The services' base URL and application tokens come from the environment the settings describe,
 * so a setting points the app at a server on this machine's loopback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EnvironmentSettingTest {

    private Application application;
    private HttpServer server;
    /**
     * Written by the handler on the server's thread and read on the test thread after the call
     * returns, hence volatile; it stays null until a request reaches the handler.
     */
    private volatile String lastTokenHeader;

    @Before
    public void setUp() throws IOException {
        application = RuntimeEnvironment.getApplication();
        // Port 0 lets the system choose a free port and backlog 0 takes the system default; the
        // chosen port is read back through getAddress.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Contexts match by path prefix, so every request under this path gets the same fixed
        // answer: an empty feature list and a supported version.
        server.createContext("/mobile/features", exchange -> {
            lastTokenHeader = exchange.getRequestHeaders().getFirst("X-ApplicationAuthorizationToken");
            byte[] bytes = "{\"features\":[],\"isSupportedVersion\":true}".getBytes(StandardCharsets.UTF_8);
            // The length given is the exact byte count of the body, so the response goes out with
            // that content length rather than chunked.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once, and the next test starts its own.
        server.stop(0);
    }

    private String serverBaseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":"
                + server.getAddress().getPort();
    }

    /**
     * Built anew on each call, after any setting the test has already committed.
     */
    private ApplicationEnvironmentComponent environment() {
        return new ApplicationEnvironmentComponent(
                new FeatureSetComponent(new MobileServiceSelectorAdapter(application)));
    }

    @Test
    public void baseUrlFollowsTheSetting() {
        // commit() writes synchronously, so the setting is in place before the environment is
        // built and read.
        application.getSharedPreferences(EnvironmentResolver.PREFERENCES, Context.MODE_PRIVATE)
                .edit().putString(EnvironmentResolver.KEY_BASE_URL, serverBaseUrl()).commit();

        // Calls the provider method directly through its generated factory instead of building a
        // component graph.
        HttpUrl baseUrl = NetworkModule_ProvideAtlasBaseUrl$http_adapter_releaseFactory
                .proxyProvideAtlasBaseUrl$http_adapter_release(new NetworkModule(), environment());

        assertEquals(server.getAddress().getAddress().getHostAddress(), baseUrl.host());
        assertEquals(server.getAddress().getPort(), baseUrl.port());
        assertEquals("http", baseUrl.scheme());
    }

    @Test
    public void withoutSettingTheDefaultEnvironmentIsUsed() {
        HttpUrl baseUrl = NetworkModule_ProvideAtlasBaseUrl$http_adapter_releaseFactory
                .proxyProvideAtlasBaseUrl$http_adapter_release(new NetworkModule(), environment());

        // No setting was written, so the URL comes from the default environment and must be this
        // https host.
        assertEquals("https", baseUrl.scheme());
        assertEquals("mobile.invalid", baseUrl.host());
    }

    @Test
    public void requestCarriesTheEnvironmentsApplicationToken() throws IOException {
        application.getSharedPreferences(EnvironmentResolver.PREFERENCES, Context.MODE_PRIVATE)
                .edit().putString(EnvironmentResolver.KEY_BASE_URL, serverBaseUrl()).commit();
        final ApplicationEnvironmentComponent environment = environment();
        // Hands the interceptor the environment built above; every other component still comes
        // from the test context.
        TaltelinContext taltelinContext = new TaltelinContextWrapper(
                TestTaltelinContextFactory.createTaltelinContext(application)) {
            @Override
            public <T extends TaltelinComponent> T getComponent(Class<T> component) {
                if (component == ApplicationEnvironmentComponent.class) {
                    return component.cast(environment);
                }
                return super.getComponent(component);
            }
        };
        NetworkModule module = new NetworkModule();
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(new TokenHeaderInterceptor(taltelinContext))
                .build();
        // Assembled from the module's own converter, base URL and both call adapter factories,
        // plus the client with the token interceptor, so the request goes out as the app's would;
        // the base URL comes from the same environment.
        BootstrapService service = NetworkModule_ProvideRetrofit$http_adapter_releaseFactory
                .proxyProvideRetrofit$http_adapter_release(module,
                        NetworkModule_ProvideJsonConverterFactory$http_adapter_releaseFactory
                                .proxyProvideJsonConverterFactory$http_adapter_release(module,
                                        NetworkModule_ProvideGson$http_adapter_releaseFactory
                                                .proxyProvideGson$http_adapter_release(module)),
                        NetworkModule_ProvideBaseUrl$http_adapter_releaseFactory
                                .proxyProvideBaseUrl$http_adapter_release(module, environment),
                        client,
                        new ErrorHandlingCallAdapter.Factory(),
                        new LiveDataCallAdapterFactory())
                .create(BootstrapService.class);

        Response<BootstrapFeaturesResponse, ErrorResponse> response =
                service.getBootstrapFeatures("taltelin").execute();

        assertTrue(response.isSuccessful());
        // The header must equal the environment's BootstrapV2 option, and for this loopback
        // environment that option is local-bootstrap.
        assertEquals(environment.getOption("BootstrapV2"), lastTokenHeader);
        assertEquals("local-bootstrap", lastTokenHeader);
    }
}
