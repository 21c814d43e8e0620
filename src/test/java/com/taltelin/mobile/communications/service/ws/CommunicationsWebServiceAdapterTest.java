/*
 * Runs the communications adapter end to end against a JDK HttpServer on a loopback ephemeral
 * port. The server's handler reads each JSON body and keys opt-ins by phone number and trigger
 * type. It answers status queries from that map and stores opt-in writes in it. setUp builds a
 * fresh server and wires the app's Retrofit stack to its address for each test, and tearDown stops
 * it. The failing flag and stopping the server drive the two error paths.
 */
package com.taltelin.mobile.communications.service.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.taltelin.mobile.R;
import com.taltelin.mobile.communications.domain.OptInRequest;
import com.taltelin.mobile.communications.domain.OptInStatusRequest;
import com.taltelin.mobile.communications.domain.OptInStatusResponse;
import com.taltelin.mobile.communications.domain.TriggerType;
import com.taltelin.mobile.communications.service.MobileCommunicationsApi;
import com.taltelin.mobile.communications.service.module.CommunicationsProviderModule;
import com.taltelin.mobile.context.test.TestTaltelinContextFactory;
import com.taltelin.mobile.http.ErrorHandlingCallAdapter;
import com.taltelin.mobile.http.LiveDataCallAdapterFactory;
import com.taltelin.mobile.http.NetworkModule;
import com.taltelin.mobile.http.NetworkModule_ProvideGson$http_adapter_releaseFactory;
import com.taltelin.mobile.http.NetworkModule_ProvideJsonConverterFactory$http_adapter_releaseFactory;
import com.taltelin.mobile.http.NetworkModule_ProvideRetrofit$http_adapter_releaseFactory;
import com.taltelin.mobile.util.app.ApplicationException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * A customer's message opt-ins through the communications adapter, its service interface and the
 * app's Retrofit, against a small opt-in service on this machine's loopback that remembers what
 * each phone number opted in to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommunicationsWebServiceAdapterTest {

    private HttpServer server;
    /**
     * Keys look like "phone/triggerType", so each trigger type for one number is stored
     * separately.
     */
    private final Map<String, Boolean> optIns = new HashMap<>();
    /**
     * volatile because the handler writes lastPath on the server's thread while the test thread
     * reads it, and failing is set the other way round.
     */
    private volatile String lastPath;
    private volatile boolean failing;

    private Application application;
    private CommunicationsWebServiceAdapter adapter;

    @Before
    public void setUp() throws IOException {
        application = RuntimeEnvironment.getApplication();
        // Port 0 lets the system choose a free port, and a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // One context prefix serves both the optin and optinstatus paths.
        server.createContext("/mobilecommunications/api/v1/", exchange -> {
            lastPath = exchange.getRequestURI().getPath();
            JsonObject request;
            try (InputStream in = exchange.getRequestBody()) {
                request = new JsonParser().parse(
                        new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
            String key = request.get("phoneNumber").getAsString() + "/"
                    + request.get("triggerType").getAsString();
            int status;
            String body;
            // failing is checked first, so every request, status queries included, gets a 500
            // whose detail.userFacingMessage is what serviceErrorGivesItsMessage expects back.
            if (failing) {
                status = 500;
                body = "{\"detail\":{\"errorMessage\":\"down\","
                        + "\"userFacingMessage\":\"Messages are unavailable.\"}}";
            } else if (lastPath.contains("/optinstatus/")) {
                status = 200;
                // A number and trigger type never written read back as false, which is why the
                // promotional query reports no opt-in.
                body = "{\"phoneNumber\":\"" + request.get("phoneNumber").getAsString()
                        + "\",\"customerOptedIn\":" + optIns.getOrDefault(key, false) + "}";
            } else {
                optIns.put(key, request.get("optIn").getAsBoolean());
                status = 204;
                body = "";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer that no body follows, which suits the empty 204. A
            // length of 0 would instead start a chunked body.
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();

        NetworkModule module = new NetworkModule();
        // The base URL is built from the server's actual host and port, so whatever port was
        // chosen is reached.
        HttpUrl baseUrl = new HttpUrl.Builder()
                .scheme("http")
                .host(server.getAddress().getAddress().getHostAddress())
                .port(server.getAddress().getPort())
                .build();
        // Uses the NetworkModule providers with the Gson converter, a plain OkHttpClient and the
        // app's error-handling and LiveData call adapters. Responses therefore take the same error
        // conversion the app uses.
        MobileCommunicationsApi api = new CommunicationsProviderModule().provideCommunicationsApi(
                NetworkModule_ProvideRetrofit$http_adapter_releaseFactory
                        .proxyProvideRetrofit$http_adapter_release(module,
                                NetworkModule_ProvideJsonConverterFactory$http_adapter_releaseFactory
                                        .proxyProvideJsonConverterFactory$http_adapter_release(module,
                                                NetworkModule_ProvideGson$http_adapter_releaseFactory
                                                        .proxyProvideGson$http_adapter_release(module)),
                                baseUrl,
                                new OkHttpClient(),
                                new ErrorHandlingCallAdapter.Factory(),
                                new LiveDataCallAdapterFactory()));
        adapter = new CommunicationsWebServiceAdapter(api,
                TestTaltelinContextFactory.createTaltelinContext(application));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void optInIsRememberedPerKindOfMessage() throws ApplicationException {
        String clicklist = TriggerType.CLICKLIST.getValue();
        String promotional = TriggerType.PROMOTIONAL.getValue();

        // A 204 with no body counts as a successful opt-in. The adapter appends "/optin/Taltelin"
        // to the base path.
        assertTrue(adapter.optIn(new OptInRequest("5135550100", true, clicklist)));
        assertEquals("/mobilecommunications/api/v1/optin/Taltelin", lastPath);

        OptInStatusResponse orders =
                adapter.getOptInStatus(new OptInStatusRequest("5135550100", clicklist));
        OptInStatusResponse promotions =
                adapter.getOptInStatus(new OptInStatusRequest("5135550100", promotional));

        // lastPath now holds the second status query's path, since every request overwrites it.
        assertEquals("/mobilecommunications/api/v1/optinstatus/Taltelin", lastPath);
        assertEquals("5135550100", orders.getPhoneNumber());
        assertTrue(orders.isCustomerOptedIn());
        // Only the clicklist key was stored for this number, so the promotional trigger type stays
        // out.
        assertFalse(promotions.isCustomerOptedIn());
    }

    @Test
    public void optOutIsReadBack() throws ApplicationException {
        String clicklist = TriggerType.CLICKLIST.getValue();
        adapter.optIn(new OptInRequest("5135550101", true, clicklist));

        // The second write replaces the same map entry, so the earlier true is lost.
        adapter.optIn(new OptInRequest("5135550101", false, clicklist));

        assertFalse(adapter.getOptInStatus(new OptInStatusRequest("5135550101", clicklist))
                .isCustomerOptedIn());
    }

    @Test
    public void serviceErrorGivesItsMessage() {
        failing = true;
        try {
            adapter.optIn(new OptInRequest("5135550102", true, TriggerType.CLICKLIST.getValue()));
            fail("an error status must fail the opt-in");
        } catch (ApplicationException e) {
            // The exception message is the body's userFacingMessage, not its errorMessage.
            assertEquals("Messages are unavailable.", e.getMessage());
        }
    }

    @Test
    public void unreachableServiceGivesTheGenericMessage() {
        // With the server stopped, the connection fails before any HTTP status exists. The adapter
        // then falls back to the http_response_error string as its message to display.
        server.stop(0);
        try {
            adapter.getOptInStatus(new OptInStatusRequest("5135550103",
                    TriggerType.PROMOTIONAL.getValue()));
            fail("an unreachable service must fail");
        } catch (ApplicationException e) {
            assertEquals(application.getString(R.string.http_response_error),
                    e.getMessageToDisplay());
        }
    }
}
