/*
 * Sets a preferred store the way the app does and checks the result in three places: the toast,
 * the local backend's stores and the app's StoreManagerComponent. setAsMyStore creates a
 * SetAsMyStoreAction on a store locator host, lets it start PreferredStoreService, runs that
 * service by hand and waits for a toast, which marks the end of its work. Stores are read from the
 * backend through the store locator web service adapter; the refused one is built locally with a
 * number the backend does not have. Each test starts the backend before it and stops it after.
 */
package com.taltelin.mobile.preferredstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.taltelin.mobile.MyApplication;
import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.preferredstore.service.PreferredStoreService;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.storelocator.StoreBackend;
import com.taltelin.mobile.storelocator.StoreLocatorFragmentActivity;
import com.taltelin.mobile.storelocator.service.ws.StoreLocatorWebServiceAdapter;

import local.backend.LocalBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Making a store the customer's preferred store with {@link SetAsMyStoreAction} (as the settings
 * screen does): the {@link PreferredStoreService} it starts saves the store at the backend
 * stand-in's profile service and then in the app's store manager.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferredStoreServiceTest {

    private LocalBackend backend;
    private Application application;
    private TaltelinContext taltelinContext;
    private StoreLocatorFragmentActivity host;

    @Before
    public void setUp() throws Exception {
        backend = StoreBackend.start();
        application = RuntimeEnvironment.getApplication();
        taltelinContext = ((MyApplication) application).getTaltelinContext();
        // The host activity is the context the action starts its service from.
        host = Robolectric.buildActivity(StoreLocatorFragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        StoreBackend.stop(backend);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Waits at most ten seconds (10_000_000_000 ns): each round sleeps 50 ms of real time for
        // background threads and advances the main looper 50 ms for its posted work. It returns on
        // timeout without failing, so an unmet condition shows up in the next assertion.
        for (long end = System.nanoTime() + 10_000_000_000L; !condition.getAsBoolean() && System.nanoTime() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Sets the store as the preferred store and runs the service the action starts. */
    private void setAsMyStore(TaltelinStore store) throws InterruptedException {
        SetAsMyStoreAction action = new SetAsMyStoreAction();
        // The action is given the host through onResume before it is used; the service intent it
        // starts is then read from the host.
        action.onResume(host);
        action.onSetAsMyStore(store);
        Intent started = shadowOf(host).getNextStartedService();
        assertEquals(PreferredStoreService.class.getName(), started.getComponent().getClassName());
        // Robolectric records started services without running them, so the service is created and
        // given its start command here.
        Robolectric.buildService(PreferredStoreService.class, started).create().startCommand(0, 1);
        // The service's toast marks that it has finished, whether the store was saved or refused.
        waitFor(() -> ShadowToast.getLatestToast() != null);
    }

    private TaltelinStore store(String division, String number) throws Exception {
        // Reads a store by division and store number from the backend through the store locator
        // web service.
        return StoreLocatorWebServiceAdapter.getInstance().getTaltelinStoreInfo(taltelinContext, division, number);
    }

    @Test
    public void theStoreIsSavedAtTheProfileServiceAndInTheApp() throws Exception {
        TaltelinStore hillcrest = store("014", "00102");

        setAsMyStore(hillcrest);

        assertEquals(application.getString(R.string.preferredstore_update_success), ShadowToast.getTextOfLatestToast());
        // The backend keeps the preferred store as division and number joined by a slash, here
        // 014/00102.
        assertEquals("014/00102", backend.stores.preferredStoreOf("taltelin", ""));
        TaltelinStore preferred = taltelinContext.getComponent(StoreManagerComponent.class).getPreferredStore();
        assertNotNull(preferred);
        assertEquals("00102", preferred.getStoreNumber());
    }

    @Test
    public void aStoreTheServiceDoesNotKnowIsRefusedAndNothingChanges() throws Exception {
        TaltelinStore riverside = store("014", "00101");
        setAsMyStore(riverside);
        // The first toast is cleared so the second call waits for its own toast, not the one
        // already shown.
        ShadowToast.reset();
        // No store 00999 exists at the backend; this store is built locally from only division and
        // number.
        setAsMyStore(new TaltelinStore("014", "00999"));

        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("No such store"));
        // The refusal changes neither the backend nor the app: both still hold 00101.
        assertEquals("014/00101", backend.stores.preferredStoreOf("taltelin", ""));
        assertEquals("00101", taltelinContext.getComponent(StoreManagerComponent.class).getPreferredStore().getStoreNumber());
    }
}
