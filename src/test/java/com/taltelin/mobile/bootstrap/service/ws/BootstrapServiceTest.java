/*
 * Starts a JDK HttpServer on loopback that answers /mobile/features with whatever status and body
 * the current test sets. It records the query string and token header of the latest request. The
 * service is built from the app's NetworkModule factories (Gson converter, error-handling call
 * adapter and LiveData adapter) and points at that server. Each test calls execute synchronously,
 * then checks the parsed features, the query that was sent, and how error statuses become a
 * Response with or without an ErrorResponse.
 */
package com.taltelin.mobile.bootstrap.service.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeaturesResponse;
import com.taltelin.mobile.http.ErrorHandlingCallAdapter;
import com.taltelin.mobile.http.LiveDataCallAdapterFactory;
import com.taltelin.mobile.http.NetworkModule;
import com.taltelin.mobile.http.NetworkModule_ProvideGson$http_adapter_releaseFactory;
import com.taltelin.mobile.http.NetworkModule_ProvideJsonConverterFactory$http_adapter_releaseFactory;
import com.taltelin.mobile.http.NetworkModule_ProvideRetrofit$http_adapter_releaseFactory;
import com.taltelin.mobile.http.Response;
import com.taltelin.mobile.util.app.ErrorResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * The bootstrap service called through the app's Retrofit (its JSON converter and its call
 * adapter, which reads error bodies), against a server on this machine's loopback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BootstrapServiceTest {

    private HttpServer server;
    /**
     * The handler runs on the server's thread, while the test writes status and body and reads
     * lastQuery and lastTokenHeader. volatile makes each side's writes visible to the other.
     */
    private volatile int status;
    private volatile String body;
    private volatile String lastQuery;
    private volatile String lastTokenHeader;

    private BootstrapService service;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system choose a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Each test must set status and body before calling the service, because the handler reads
        // them on every request.
        server.createContext("/mobile/features", exchange -> {
            lastQuery = exchange.getRequestURI().getQuery();
            lastTokenHeader = exchange.getRequestHeaders().getFirst("X-ApplicationAuthorizationToken");
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The length given is the exact byte count of the UTF-8 body, so the response carries
            // a fixed Content-Length.
            exchange.sendResponseHeaders(status, bytes.length);
            // Closing the response stream ends the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();

        NetworkModule module = new NetworkModule();
        // The base URL uses the address and port the server actually bound, so the port picked by
        // the system is the one called.
        HttpUrl baseUrl = new HttpUrl.Builder()
                .scheme("http")
                .host(server.getAddress().getAddress().getHostAddress())
                .port(server.getAddress().getPort())
                .build();
        Retrofit retrofit = NetworkModule_ProvideRetrofit$http_adapter_releaseFactory
                .proxyProvideRetrofit$http_adapter_release(
                        module,
                        NetworkModule_ProvideJsonConverterFactory$http_adapter_releaseFactory
                                .proxyProvideJsonConverterFactory$http_adapter_release(module,
                                        NetworkModule_ProvideGson$http_adapter_releaseFactory
                                                .proxyProvideGson$http_adapter_release(module)),
                        baseUrl,
                        new OkHttpClient(),
                        new ErrorHandlingCallAdapter.Factory(),
                        new LiveDataCallAdapterFactory());
        service = retrofit.create(BootstrapService.class);
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void featuresOfTheBannerAreRead() throws IOException {
        status = 200;
        body = "{\"features\":["
                + "{\"featureId\":\"oauthEnabled\",\"enabled\":true},"
                + "{\"featureId\":\"nuroDelivery\",\"enabled\":false,\"value\":\"01400123\"}],"
                + "\"isSupportedVersion\":true}";

        Response<BootstrapFeaturesResponse, ErrorResponse> response =
                service.getBootstrapFeatures("taltelin").execute();

        assertTrue(response.isSuccessful());
        // The banner goes into the query string, not the path.
        assertEquals("banner=taltelin", lastQuery);
        // The service sends BootstrapV2 as its application token header.
        assertEquals("BootstrapV2", lastTokenHeader);
        BootstrapFeaturesResponse features = response.body();
        assertTrue(features.isSupportedVersion());
        assertEquals(2, features.getFeatures().size());
        BootstrapFeatureWrapper oauth = features.getFeatures().get(0);
        // Compares the JSON featureId with the key of OAUTH_ENABLED, which ties the enum to the id
        // the server sends.
        assertEquals(BootstrapFeatureWrapper.BootstrapFeature.OAUTH_ENABLED.getBootstrapKey(),
                oauth.getFeatureId());
        assertTrue(oauth.isEnabled());
        BootstrapFeatureWrapper nuro = features.getFeatures().get(1);
        assertFalse(nuro.isEnabled());
        // The value stays a string, so the leading zero of 01400123 is kept.
        assertEquals("01400123", nuro.getValue());
    }

    @Test
    public void storeRequestSendsDivisionAndStore() throws IOException {
        status = 200;
        body = "{\"features\":[],\"isSupportedVersion\":false}";

        Response<BootstrapFeaturesResponse, ErrorResponse> response =
                service.getBootstrapFeaturesForStore("taltelin", "014", "00123").execute();

        assertTrue(response.isSuccessful());
        // The query parameters arrive in the order banner, division, store.
        assertEquals("banner=taltelin&division=014&store=00123", lastQuery);
        assertFalse(response.body().isSupportedVersion());
    }

    @Test
    public void errorStatusCarriesTheServiceErrorBody() throws IOException {
        status = 503;
        body = "{\"detail\":{\"errorMessage\":\"features unavailable\","
                + "\"userFacingMessage\":\"Please try again later.\"}}";

        Response<BootstrapFeaturesResponse, ErrorResponse> response =
                service.getBootstrapFeatures("taltelin").execute();

        assertFalse(response.isSuccessful());
        assertEquals(503, response.code());
        assertNull(response.body());
        // The text returned by getDetailMessage is userFacingMessage from the body, not
        // errorMessage.
        assertEquals("Please try again later.", response.error().getDetailMessage());
    }

    @Test
    public void unreadableErrorBodyGivesNoError() throws IOException {
        status = 500;
        // An HTML body cannot be read as the JSON error shape.
        body = "<html>gateway error</html>";

        Response<BootstrapFeaturesResponse, ErrorResponse> response =
                service.getBootstrapFeatures("taltelin").execute();

        assertFalse(response.isSuccessful());
        assertEquals(500, response.code());
        // execute still returns a Response with code 500 and does not throw; only the error is
        // null.
        assertNull(response.error());
    }
}
