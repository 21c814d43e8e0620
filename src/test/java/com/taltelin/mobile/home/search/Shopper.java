package com.taltelin.mobile.home.search;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.cache.BootstrapFeatureCache;
import com.taltelin.mobile.http.NetworkComponentProvider;
import com.taltelin.mobile.itemcache.service.ItemCacheIntentService;
import com.taltelin.mobile.oauth.service.OAuthIntentService;
import com.taltelin.mobile.recipes.Screens;
import com.taltelin.mobile.service.ApplicationActionService;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.Address;
import com.taltelin.mobile.store.model.StoreType;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.user.service.ws.CustomerProfileWebServiceAdapter;
import com.taltelin.mobile.yellowtag.service.YellowTagDownloadIntentService;
import com.taltelin.mobile.yellowtag.service.YellowTagPurgeIntentService;

import local.backend.LocalBackend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

/**
 * The customer of the search, sale items and favorites tests: picks up at a store of the backend's
 * store list (its name and address as the store locator gives them).
 */
public final class Shopper {

    public static final String DIVISION = "014";
    public static final String STORE = "00101";

    private Shopper() {
    }

    /** The customer picks the store for pickup, as the app's store picker does. */
    public static void shopsAtRiverside() {
        TaltelinContext context = ((TaltelinContextProvider) RuntimeEnvironment.getApplication()).getTaltelinContext();
        TaltelinStore store = new TaltelinStore(context.getBanner().getBannerKey(), DIVISION, STORE, null, 0,
                "Riverside Market", "Riverside Market", "555-0101", "",
                new Address("100 River Road", "", "", "Millbrook", "OH", "45202", "US", null, null),
                Collections.emptyList(), Collections.emptyList(), Collections.emptyList(),
                StoreType.BANNER_STORE, false);
        StoreManagerComponent stores = context.getComponent(StoreManagerComponent.class);
        stores.updateCurrentShoppingContext(store, FulfillmentType.ELVETRO.toString(), null, null);
    }

    /**
     * The customer signs in (an account of the backend's token service) as the sign-in screen
     * ends: the app's sign-in refresh (ApplicationActionService) fetches the store's search
     * categories, sale items and the customer's favorites; the services it starts run here.
     */
    public static void signsInAtRiverside(LocalBackend backend) throws InterruptedException {
        Screens.signIn(backend);
        shopsAtRiverside();
        Application application = RuntimeEnvironment.getApplication();
        // the sign-in screen's token request
        run(OAuthIntentService.buildGetTokenIntent(application, Screens.EMAIL, Screens.PASSWORD));
        while (shadowOf(application).getNextStartedService() != null) {
            // services started before the sign-in are not part of it
        }
        run(ApplicationActionService.buildSigninIntent(application));
        for (Intent started = shadowOf(application).getNextStartedService(); started != null;
                started = shadowOf(application).getNextStartedService()) {
            if (REFRESHES.contains(started.getComponent().getClassName())) {
                run(started);
            }
        }
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static final List<String> REFRESHES = java.util.Arrays.asList(
            YellowTagPurgeIntentService.class.getName(), YellowTagDownloadIntentService.class.getName(),
            ItemCacheIntentService.class.getName());

    /** Runs a started service as its worker thread would (Robolectric runs none by itself). */
    private static void run(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Service service = Robolectric.buildService(type, intent).create().get();
            Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
            handle.setAccessible(true);
            handle.invoke(service, intent);
            shadowOf(Looper.getMainLooper()).idle();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Lets go of the process-wide state the test made (the features loaded, the signed-in user,
     * the network component and profile adapter of its application and backend), so tests after
     * it start as a new process does, and stops the backend.
     */
    public static void leaves(LocalBackend backend) {
        TaltelinContext context = ((TaltelinContextProvider) RuntimeEnvironment.getApplication()).getTaltelinContext();
        BootstrapFeatureCache.getInstance().clearCache(context);
        context.getComponent(TaltelinUserManagerComponent.class).updateUser(null);
        try {
            for (Object[] field : new Object[][] {
                    {NetworkComponentProvider.INSTANCE, NetworkComponentProvider.class, "component"},
                    {null, CustomerProfileWebServiceAdapter.class, "instance"}}) {
                java.lang.reflect.Field declared = ((Class<?>) field[1]).getDeclaredField((String) field[2]);
                declared.setAccessible(true);
                declared.set(field[0], null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        System.clearProperty("taltelin.environment.base_url");
        backend.stop();
    }

    /** Runs the main looper in step with the wall clock until the screen shows every text (10 s at most). */
    public static List<String> waitFor(Activity activity, String... texts) throws InterruptedException {
        List<String> shown = Screens.texts(activity);
        for (long end = System.nanoTime() + 10_000_000_000L;
                !shown.containsAll(java.util.Arrays.asList(texts)) && System.nanoTime() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            shown = Screens.texts(activity);
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " " + shown);
        org.junit.Assert.assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList(texts)));
        return shown;
    }
}
