package com.taltelin.mobile.instore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.home.search.Shopper;
import com.taltelin.mobile.instore.ui.controller.InStoreHomeActivity;
import com.taltelin.mobile.instore.ui.controller.InStoreShoppingListActivity;
import com.taltelin.mobile.instore.ui.controller.InStoreWelcomeActivity;
import com.taltelin.mobile.recipes.Screens;
import com.taltelin.mobile.service.FakeHandler;
import com.taltelin.mobile.shoppinglist.ListsFixture;
import com.taltelin.mobile.shoppinglist.service.ShoppingListSyncService;
import com.taltelin.mobile.storelocator.StoreBackend;

import local.backend.LocalBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/**
 * In-store mode as a signed-in customer meets it: the home screen watches where the device is
 * (its location fixes, played here by the GPS provider), and once the customer stands at a store
 * whose bootstrap has in-store mode on, the welcome to that store opens, leading to the in-store
 * home with its greeting and the customer's list, whose header hides and shows its completed
 * items.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class InStoreNearAStoreTest {

    private LocalBackend backend;
    private Application application;

    @Before
    public void signIn() throws Exception {
        backend = StoreBackend.start();
        application = RuntimeEnvironment.getApplication();
        ListsFixture.letGo();
        Screens.startProviders();
        Screens.start();
        Shopper.signsInAtRiverside(backend);
        // the customer's lists and the active list's items, synced as the job scheduler runs the sync work
        ListsFixture.runSync(ShoppingListSyncService.buildSyncMultipleShoppingListsIntent(application, FakeHandler.getInstance()));
        ListsFixture.runSync(ShoppingListSyncService.buildSyncActiveShoppingListIntent(application));
    }

    @After
    public void stop() {
        Shopper.leaves(backend);
    }

    /** The activity started next of the type asked for, the others dropped (10 s at most). */
    private Intent waitForStarted(Class<?> type, Runnable meanwhile) throws InterruptedException {
        for (long end = System.nanoTime() + 10_000_000_000L; System.nanoTime() < end; ) {
            for (Intent started = shadowOf(application).getNextStartedActivity(); started != null;
                    started = shadowOf(application).getNextStartedActivity()) {
                if (started.getComponent() != null && type.getName().equals(started.getComponent().getClassName())) {
                    return started;
                }
            }
            meanwhile.run();
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        throw new AssertionError("not started: " + type.getSimpleName());
    }

    private static boolean tapInside(android.view.View view) {
        if (view.hasOnClickListeners()) {
            return view.performClick();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (tapInside(((android.view.ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void atAStoreTheHomeScreenOpensInStoreModeWithTheCustomersList() throws Exception {
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();

        // the customer walks into Riverside Market, the store the list was synced for
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.1031);
        here.setLongitude(-84.5120);
        Intent welcome = waitForStarted(InStoreWelcomeActivity.class, () -> {
            here.setTime(System.currentTimeMillis());
            shadowOf(locationManager).simulateLocation(here);
        });
        assertTrue(home.get().isFinishing());

        ActivityController<InStoreWelcomeActivity> welcomeScreen =
                Robolectric.buildActivity(InStoreWelcomeActivity.class, welcome).setup();
        Shopper.waitFor(welcomeScreen.get(), "Riverside Market");
        welcomeScreen.get().findViewById(R.id.btnGoToInStoreLanding).performClick();
        Intent inStoreHome = waitForStarted(InStoreHomeActivity.class, () -> { });

        ActivityController<InStoreHomeActivity> inStore =
                Robolectric.buildActivity(InStoreHomeActivity.class, inStoreHome).setup();
        String greeting = ((TextView) inStore.get().findViewById(R.id.current_title)).getText().toString();
        assertTrue(greeting, greeting.matches("(Good (morning|afternoon|evening)|Welcome).*"));
        Shopper.waitFor(inStore.get(), "Coupons", "List", "Search", "More");
        // the list button's face is the image button inside it
        tapInside(inStore.get().findViewById(R.id.btn_list));
        Intent list = waitForStarted(InStoreShoppingListActivity.class, () -> { });

        ActivityController<InStoreShoppingListActivity> listScreen =
                Robolectric.buildActivity(InStoreShoppingListActivity.class, list).setup();
        Screens.idle();
        RecyclerView items = listScreen.get().findViewById(R.id.in_store_shopping_list_items);
        assertNotNull(items.getLayoutManager());
        // no search results before a search
        assertFalse(Screens.texts(listScreen.get()).toString(), Screens.texts(listScreen.get()).toString().contains("Results for"));
        // the list's items (the product with its aisle); a checked item moves below the completed items' header, and back
        Shopper.waitFor(listScreen.get(), "Bananas", "Whole Milk - 1 gal", "Dairy");
        Screens.inItem(listScreen.get(), "Whole Milk - 1 gal", CheckBox.class).performClick();
        List<String> shown = Shopper.waitFor(listScreen.get(), "Hide completed items (1)");
        assertTrue(shown.toString(), shown.indexOf("Whole Milk - 1 gal") > shown.indexOf("Hide completed items (1)"));
        // the header hides the completed items, and shows them again
        Screens.tap(listScreen.get(), "Hide completed items (1)");
        shown = Shopper.waitFor(listScreen.get(), "Show completed items (1)");
        assertFalse(shown.toString(), shown.contains("Whole Milk - 1 gal"));
        Screens.tap(listScreen.get(), "Show completed items (1)");
        shown = Shopper.waitFor(listScreen.get(), "Hide completed items (1)", "Whole Milk - 1 gal");
        Screens.inItem(listScreen.get(), "Whole Milk - 1 gal", CheckBox.class).performClick();
        for (long end = System.nanoTime() + 10_000_000_000L; shown.contains("Hide completed items (1)")
                && System.nanoTime() < end; shown = Screens.texts(listScreen.get())) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(shown.toString(), shown.contains("Whole Milk - 1 gal") && !shown.contains("Hide completed items (1)"));
    }
}
