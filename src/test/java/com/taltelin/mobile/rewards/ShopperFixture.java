package com.taltelin.mobile.rewards;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.taltelin.mobile.bootstrap.service.is.BootstrapFeaturesIntentService;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil;
import com.taltelin.mobile.deeplink.moderndeeplink.view.DeepLinkingActivity;
import com.taltelin.mobile.oauth.service.OAuthIntentService;
import com.taltelin.mobile.user.AccountApp;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.user.service.CustomerProfileIntentService;
import com.taltelin.mobile.user.impl.credentials.BasicAuthCredentials;
import com.taltelin.mobile.user.impl.credentials.OAuthCredentials;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import local.backend.LocalBackend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * The app under MyApplication pointed at the backend stand-in, with the bootstrap features loaded
 * by the app's own service; a shopper signs in as the sign-in leaves one (credentials and the
 * backend's OAuth tokens in the user manager, the customer profile stored as JSON in the
 * preferences).
 */
public final class ShopperFixture {

    public static final String PASSWORD = "Secret123!";

    public final LocalBackend backend;
    public final Application application;

    public ShopperFixture() throws IOException {
        backend = LocalBackend.start(0);
        System.setProperty("taltelin.environment.base_url", backend.baseUrl());
        application = RuntimeEnvironment.getApplication();
        // the system creates the manifest's providers as the process starts (chuck's interceptor
        // records every call into its provider)
        application.getContentResolver()
                .acquireContentProviderClient("com.taltelin.mobile.chuck.provider").close();
    }

    public void stop() {
        System.clearProperty("taltelin.environment.base_url");
        backend.stop();
    }

    public TaltelinContext taltelinContext() {
        return ((TaltelinContextProvider) application).getTaltelinContext();
    }

    public String banner() {
        return taltelinContext().getBanner().getBannerKey().toUpperCase(Locale.US);
    }

    /** Sets a bootstrap feature on the backend (as for this banner) and loads the features. */
    public void feature(String featureId, boolean enabled) {
        backend.features.set(taltelinContext().getBanner().getBannerKey(), null, featureId, enabled, null);
        loadFeatures();
    }

    /** Loads the bootstrap features through the app's bootstrap service, as the loading screen does. */
    public void loadFeatures() {
        Intent intent = BootstrapFeaturesIntentService.buildGetBootstrapNoCacheIntent(application, null);
        runBootstrap(intent);
    }

    /**
     * Signs in an account of the backend; {@code loyaltyCardNumber} (may be null) is the card its
     * profile names and that the loyalty card service links to it.
     */
    public void signIn(String email, String userId, String loyaltyCardNumber) {
        backend.accounts.addAccount(banner(), email, PASSWORD);
        if (loyaltyCardNumber != null) {
            backend.loyaltyCards.linkCard(banner(), email, loyaltyCardNumber);
        }
        TaltelinContext context = taltelinContext();
        TaltelinUserManagerComponent userManager = context.getComponent(TaltelinUserManagerComponent.class);
        userManager.putCredentials("BASIC_AUTH_TYPE", new BasicAuthCredentials(email, PASSWORD));
        // the tokens the sign-in's token request got from the backend's token service
        JsonObject tokens = token("grant_type=password&username=" + email + "&password=" + PASSWORD
                + "&banner=" + banner());
        userManager.putCredentials("OAUTH_TYPE", new OAuthCredentials(tokens.get("access_token").getAsString(),
                tokens.get("refresh_token").getAsString(), System.currentTimeMillis(),
                tokens.get("expires_in").getAsLong()));
        context.getPreferencesManager().setBoolean("OAUTH_LOGIN_PREF", true);
        context.getPreferencesManager().setString(CustomerProfileUtil.PREFERENCE_CUSTOMER_PROFILE_NEW,
                "{\"emailAddress\":\"" + email + "\",\"userId\":\"" + userId + "\""
                        + (loyaltyCardNumber == null ? "" : ",\"loyaltyCardNumber\":\"" + loyaltyCardNumber + "\"")
                        + "}");
    }

    /** Runs the bootstrap service on an intent, as its worker thread would, and delivers its results. */
    private void runBootstrap(Intent intent) {
        BootstrapFeaturesIntentService service =
                Robolectric.buildService(BootstrapFeaturesIntentService.class, intent).create().get();
        try {
            Method handle = BootstrapFeaturesIntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
            handle.setAccessible(true);
            handle.invoke(service, intent);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        idle();
    }

    /**
     * Opens a link through the app's deep link screen, once the app has started (the features
     * loaded), and returns the screen it routes to.
     */
    public Intent openLink(String link) {
        loadFeatures();
        Activity deepLink = Robolectric.buildActivity(DeepLinkingActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        runBootstrap(shadowOf(application).getNextStartedService());
        return shadowOf(deepLink).getNextStartedActivity();
    }

    private JsonObject token(String form) {
        try {
            HttpURLConnection connection =
                    (HttpURLConnection) new URL(backend.baseUrl() + "/v1/connect/oauth2/token").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return new Gson().fromJson(in, JsonObject.class);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Signs in a new customer of the backend (preferred store 014/00101, no card) as the app's
     * sign-in does: the token service, then the profile service.
     */
    public void signInCustomer(String email, String lastName) throws Exception {
        backend.customers.addCustomer(banner(), email, PASSWORD, "Bo", lastName, "014", "00101");
        AccountApp.runService(
                OAuthIntentService.buildGetTokenIntent(application, email, PASSWORD));
        AccountApp.runService(CustomerProfileIntentService.buildGetCustomerProfileIntent(
                application, new Handler(Looper.getMainLooper())));
    }

    /** Runs the first service of the type that the app started, as the system would. */
    public void runStartedService(Class<?> type) throws Exception {
        idle();
        for (Intent intent; (intent = shadowOf(application).getNextStartedService()) != null; ) {
            if (intent.getComponent().getClassName().equals(type.getName())) {
                AccountApp.runService(intent);
                return;
            }
        }
        throw new AssertionError(type.getName() + " was not started");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
