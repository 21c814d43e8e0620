/*
 * Runs the app's Retrofit stack against a local backend that is started before each test and
 * stopped after. The backend's address is written as the base URL setting. The token interceptor
 * gets its environment from a context wrapper, and Retrofit comes from the network module's
 * factory methods. Calls therefore pass through the app's converter and error-reading call
 * adapter. Between calls the tests change the backend's features and accounts directly, then check
 * what the app sees: feature flags per banner and per store, the supported-version flag, and OAuth
 * sign-in, refresh and refusal.
 */
package com.taltelin.mobile.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.taltelin.mobile.FeatureSetComponent;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeaturesResponse;
import com.taltelin.mobile.bootstrap.service.ws.BootstrapService;
import com.taltelin.mobile.context.TaltelinComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextWrapper;
import com.taltelin.mobile.context.test.TestTaltelinContextFactory;
import com.taltelin.mobile.mobileserviceselector.client.EnvironmentResolver;
import com.taltelin.mobile.mobileserviceselector.client.adapter.MobileServiceSelectorAdapter;
import com.taltelin.mobile.oauth.domain.OAuthErrorResponse;
import com.taltelin.mobile.oauth.domain.OAuthTokenResponse;
import com.taltelin.mobile.oauth.service.ws.OAuthApi;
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

import local.backend.LocalBackend;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;

/**
 * The app's network stack (its environment setting, token header, Retrofit, JSON converter and
 * error-reading call adapter) against the local backend stand-in on this machine's loopback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalBackendNetworkTest {

    private LocalBackend backend;
    private ApplicationEnvironmentComponent environment;
    private Retrofit retrofit;
    private NetworkModule module;

    @Before
    public void setUp() throws IOException {
        // The backend must be running first, since its baseUrl() is the value written to the
        // setting below.
        backend = LocalBackend.start(0);
        Application application = RuntimeEnvironment.getApplication();
        application.getSharedPreferences(EnvironmentResolver.PREFERENCES, Context.MODE_PRIVATE)
                .edit().putString(EnvironmentResolver.KEY_BASE_URL, backend.baseUrl()).commit();
        environment = new ApplicationEnvironmentComponent(
                new FeatureSetComponent(new MobileServiceSelectorAdapter(application)));
        // A local copy for the anonymous class to capture, fixed to this test's environment.
        final ApplicationEnvironmentComponent env = environment;
        TaltelinContext taltelinContext = new TaltelinContextWrapper(
                TestTaltelinContextFactory.createTaltelinContext(application)) {
            @Override
            public <T extends TaltelinComponent> T getComponent(Class<T> component) {
                // Only the environment component is answered; any other component asked for yields
                // null here.
                return component == ApplicationEnvironmentComponent.class ? component.cast(env) : null;
            }
        };
        module = new NetworkModule();
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(new TokenHeaderInterceptor(taltelinContext))
                .build();
        // Each test creates its services from this one Retrofit: JSON converter over the module's
        // Gson, base URL from the environment, the intercepting client and both call adapter
        // factories.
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

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * A linear search by feature id that returns null when the id is absent, so a missing feature
     * fails the caller with a NullPointerException rather than an assertion message.
     */
    private static BootstrapFeatureWrapper feature(BootstrapFeaturesResponse response, String id) {
        for (BootstrapFeatureWrapper feature : response.getFeatures()) {
            if (id.equals(feature.getFeatureId())) {
                return feature;
            }
        }
        return null;
    }

    @Test
    public void bootstrapFeaturesComeFromTheBackendAndFollowItsChanges() throws IOException {
        BootstrapService service = retrofit.create(BootstrapService.class);

        Response<BootstrapFeaturesResponse, ErrorResponse> first =
                service.getBootstrapFeatures("taltelin").execute();
        assertTrue(first.isSuccessful());
        assertTrue(first.body().isSupportedVersion());
        assertTrue(feature(first.body(), "cart").isEnabled());

        // The backend is changed directly: the null store sets cart for the whole banner, while
        // pharmacy is set for one store only.
        backend.features.set("taltelin", null, "cart", false, null);
        backend.features.set("taltelin", "014/00123", "pharmacy", false, null);

        // A fresh request reflects the change: cart is now off for the banner, but pharmacy stays
        // on, because its change was made for a store.
        BootstrapFeaturesResponse second = service.getBootstrapFeatures("taltelin").execute().body();
        assertFalse(feature(second, "cart").isEnabled());
        // a store's change shows only for that store
        assertTrue(feature(second, "pharmacy").isEnabled());
        // The store request passes the parts 014 and 00123 that the backend key 014/00123 holds,
        // and for that store pharmacy is off.
        BootstrapFeaturesResponse forStore =
                service.getBootstrapFeaturesForStore("taltelin", "014", "00123").execute().body();
        assertFalse(feature(forStore, "pharmacy").isEnabled());
        // another banner keeps its own features
        assertTrue(feature(service.getBootstrapFeatures("other").execute().body(), "cart").isEnabled());
    }

    @Test
    public void anUnsupportedVersionIsReported() throws IOException {
        // Changes only this banner's flag, and the next bootstrap answer carries it in its body.
        backend.features.setSupportedVersion("taltelin", false);

        BootstrapFeaturesResponse response = retrofit.create(BootstrapService.class)
                .getBootstrapFeatures("taltelin").execute().body();

        assertFalse(response.isSupportedVersion());
    }

    @Test
    public void signInGivesTokensAndARefreshTokenIsGoodOnce() throws IOException {
        backend.accounts.addAccount("taltelin", "ann@example.com", "Secret-1");
        // The OAuth API comes from the same Retrofit, so it shares the base URL, interceptor and
        // error reading.
        OAuthApi api = OAuthNetworkModule_ProvideOauthApi$http_adapter_releaseFactory
                .proxyProvideOauthApi$http_adapter_release(retrofit);

        // A password grant for the account added just before; the access token returned must map
        // back to that account on the backend.
        Response<OAuthTokenResponse, OAuthErrorResponse> signIn = api.getOAuthTokens(
                "pid-1", "password", "ann@example.com", "Secret-1", "taltelin").execute();
        assertTrue(signIn.isSuccessful());
        String refreshToken = signIn.body().getRefreshToken();
        assertNotNull(backend.accounts.accountOf(signIn.body().getAccessToken()));

        // The refresh call takes a raw form body, so the grant type and token are written by hand
        // as a URL-encoded form.
        RequestBody refresh = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"),
                "grant_type=refresh_token&refresh_token=" + refreshToken);
        Response<OAuthTokenResponse, OAuthErrorResponse> refreshed = api.refreshOAuthTokens(refresh).execute();
        assertTrue(refreshed.isSuccessful());
        // Each refresh issues a new refresh token.
        assertNotEquals(refreshToken, refreshed.body().getRefreshToken());

        // Reusing the first refresh token is refused, and invalid_grant is read from the error
        // body through error().
        Response<OAuthTokenResponse, OAuthErrorResponse> again = api.refreshOAuthTokens(
                RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"),
                        "grant_type=refresh_token&refresh_token=" + refreshToken)).execute();
        assertFalse(again.isSuccessful());
        assertEquals("invalid_grant", again.error().getError());
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheOAuthError() throws IOException {
        backend.accounts.addAccount("taltelin", "ann@example.com", "Secret-1");
        OAuthApi api = OAuthNetworkModule_ProvideOauthApi$http_adapter_releaseFactory
                .proxyProvideOauthApi$http_adapter_release(retrofit);

        Response<OAuthTokenResponse, OAuthErrorResponse> response = api.getOAuthTokens(
                "pid-1", "password", "ann@example.com", "wrong", "taltelin").execute();

        assertFalse(response.isSuccessful());
        // A wrong password gives HTTP 400 with the OAuth error body, parsed into error() rather
        // than body().
        assertEquals(400, response.code());
        assertEquals("invalid_grant", response.error().getError());
    }
}
