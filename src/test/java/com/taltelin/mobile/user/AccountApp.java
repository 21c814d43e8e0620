package com.taltelin.mobile.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.http.NetworkComponentProvider;
import com.taltelin.mobile.oauth.service.OAuthIntentService;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.user.service.CustomerProfileIntentService;
import com.taltelin.mobile.user.service.ws.CustomerProfileWebServiceAdapter;
import com.taltelin.mobile.bootstrap.service.is.BootstrapFeaturesIntentService;
import com.taltelin.mobile.cache.BootstrapFeatureCache;
import com.taltelin.mobile.welcome.WelcomeActivity;

import local.backend.LocalBackend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.Locale;

/**
 * The app (under MyApplication) against the backend stand-in on the loopback, for the account
 * tests: the bootstrap features loaded as the loading screen loads them; services the screens
 * start are run as their worker threads would.
 */
public final class AccountApp {

    public static final String EMAIL = "ann@example.com";
    public static final String PASSWORD = "Secret123!";
    /** The test customer's loyalty card (one the backend's loyalty card service issued). */
    public static final String CARD = "041234567890";

    public final LocalBackend backend;
    public final Application application;

    public AccountApp() throws Exception {
        backend = LocalBackend.start(0);
        System.setProperty("taltelin.environment.base_url", backend.baseUrl());
        application = RuntimeEnvironment.getApplication();
        // a new process: the network component and the profile service adapter (built once a
        // process, for the application and backend of the time) and the local broadcasts (bound
        // to the application of the time) are left from a test before
        resetStatic(NetworkComponentProvider.INSTANCE, NetworkComponentProvider.class, "component", null);
        resetStatic(null, LocalBroadcastManager.class, "mInstance", null);
        resetStatic(null, CustomerProfileWebServiceAdapter.class, "instance", null);
        // the system creates the manifest's providers as the process starts (chuck's interceptor
        // records calls into its provider)
        application.getContentResolver()
                .acquireContentProviderClient("com.taltelin.mobile.chuck.provider").close();
    }

    private static void resetStatic(Object owner, Class<?> type, String name, Object value)
            throws ReflectiveOperationException {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }

    public void stop() throws Exception {
        // the process-wide state this test made (the features loaded, the signed-in user, the
        // network component and profile adapter of this application and backend) is let go, so
        // tests after this one start as a new process does
        BootstrapFeatureCache.getInstance().clearCache(taltelinContext());
        taltelinContext().getComponent(TaltelinUserManagerComponent.class).updateUser(null);
        resetStatic(NetworkComponentProvider.INSTANCE, NetworkComponentProvider.class, "component", null);
        resetStatic(null, CustomerProfileWebServiceAdapter.class, "instance", null);
        System.clearProperty("taltelin.environment.base_url");
        backend.stop();
    }

    public TaltelinContext taltelinContext() {
        return ((TaltelinContextProvider) application).getTaltelinContext();
    }

    /** The banner the app sends, as the backend keys accounts by it. */
    public String banner() {
        return taltelinContext().getBanner().getBannerKey().toUpperCase(Locale.US);
    }

    /** Adds the test customer (EMAIL, PASSWORD) with a preferred store and her loyalty card. */
    public void addCustomer() {
        backend.customers.addCustomer(banner(), EMAIL, PASSWORD, "Ann", "Lee", "014", "00101");
        backend.loyaltyCards.linkCard(banner(), EMAIL, CARD);
    }

    /**
     * Loads the bootstrap features as the loading screen does (its bootstrap service) and returns
     * the intent with which it moves on to the welcome screen when signed out.
     */
    public Intent launchToWelcome() throws Exception {
        runService(BootstrapFeaturesIntentService.buildGetBootstrapNoCacheIntent(application,
                new Handler(Looper.getMainLooper())));
        return WelcomeActivity.Companion.buildLaunchIntent(application, true, null);
    }

    /**
     * Signs the test customer in as the login screen does: the token service with the email and
     * password, then the customer profile service.
     */
    public void signIn() throws Exception {
        runService(OAuthIntentService.buildGetTokenIntent(application, EMAIL, PASSWORD));
        runService(CustomerProfileIntentService.buildGetCustomerProfileIntent(application,
                new Handler(Looper.getMainLooper())));
    }

    /** Lets the screens' background work (network threads, coroutines) finish, for at most 5 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.nanoTime() + 5_000_000_000L; !done.getAsBoolean() && System.nanoTime() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        org.junit.Assert.assertTrue("the screen finished its work", done.getAsBoolean());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the services the app started, in turn, as the system would. */
    public void runStartedServices() throws Exception {
        for (Intent intent; (intent = shadowOf(application).getNextStartedService()) != null; ) {
            runService(intent);
        }
    }

    /** Runs the first service of the type that the app started (the others are left unrun). */
    public Intent runStartedService(Class<? extends Service> type) throws Exception {
        idle();
        for (Intent intent; (intent = shadowOf(application).getNextStartedService()) != null; ) {
            if (intent.getComponent().getClassName().equals(type.getName())) {
                runService(intent);
                return intent;
            }
        }
        throw new AssertionError(type.getName() + " was not started");
    }

    /** Runs the service of the intent, as its worker thread would, and delivers its results. */
    public static void runService(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Service> type =
                (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
        Service service = Robolectric.buildService(type, intent).create().get();
        Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, intent);
        idle();
    }
}
