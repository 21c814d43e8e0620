/*
 * Fetches store records through the web service adapter from the local backend and opens them the
 * way the store indicator does. It checks the details shown and the shop-this-store button.
 * StoreBackend resets the app's singletons and sets the base URL before each test and clears the
 * URL after. openDetails carries a store from the indicator click to the details fragment's view.
 */
package com.taltelin.mobile.storelocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.MyApplication;
import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.home.fragments.StoreIndicatorView;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.storelocator.details.ShowStoreDetailsFragment;
import com.taltelin.mobile.storelocator.details.StoreDetailFragmentActivity;
import com.taltelin.mobile.storelocator.service.ws.StoreLocatorWebServiceAdapter;

import local.backend.LocalBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A store's details, fetched from the store locator service by the store's numbers and opened as
 * the home screen's store indicator opens them: what they show, and making the store the one the
 * customer shops at.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreDetailsTest {

    private LocalBackend backend;
    private Application application;
    private TaltelinContext taltelinContext;

    /**
     * The backend is started and the singletons reset before the test reads the app's context.
     */
    @Before
    public void setUp() throws Exception {
        backend = StoreBackend.start();
        application = RuntimeEnvironment.getApplication();
        taltelinContext = ((MyApplication) application).getTaltelinContext();
    }

    @After
    public void tearDown() {
        StoreBackend.stop(backend);
    }

    /** Opens the store's details from the store indicator and returns the details' view. */
    private View openDetails(TaltelinStore store) {
        // The locator activity only hosts the indicator view, giving it a context whose started
        // activities can be read back.
        StoreLocatorFragmentActivity host = Robolectric.buildActivity(StoreLocatorFragmentActivity.class).setup().get();
        StoreIndicatorView indicator = new StoreIndicatorView(host);
        indicator.setStore(store);
        indicator.performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(StoreDetailFragmentActivity.class.getName(), started.getComponent().getClassName());
        StoreDetailFragmentActivity details = Robolectric.buildActivity(StoreDetailFragmentActivity.class, started).setup().get();
        // Idling the main looper lets the details activity attach its fragment under the "Primary"
        // tag before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = details.getSupportFragmentManager().findFragmentByTag("Primary");
        assertTrue(fragment instanceof ShowStoreDetailsFragment);
        return fragment.getView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aStoreIsFetchedByItsNumbersAndItsDetailsShown() throws Exception {
        // Division "014" and store number "00102" select the store. The call returns the parsed
        // store and opens nothing.
        TaltelinStore store = StoreLocatorWebServiceAdapter.getInstance().getTaltelinStoreInfo(taltelinContext, "014", "00102");

        View details = openDetails(store);

        assertTrue(text(details, R.id.quick_view_store_name), text(details, R.id.quick_view_store_name).contains("Hillcrest Market"));
        assertEquals("2200 Hill Street", text(details, R.id.quick_view_store_address_line));
        assertTrue(text(details, R.id.quick_view_store_address_line2), text(details, R.id.quick_view_store_address_line2).contains("45206"));
        assertTrue(text(details, R.id.quick_view_store_phone), text(details, R.id.quick_view_store_phone).contains("555"));
    }

    @Test
    public void shoppingAtTheStoreMakesItTheCustomersStore() throws Exception {
        View details = openDetails(StoreLocatorWebServiceAdapter.getInstance().getTaltelinStoreInfo(taltelinContext, "014", "00103"));
        View shopThisStore = details.findViewById(R.id.quick_view_preferred_store_button);
        // Before the click the button is visible and offers to shop at this store.
        assertEquals(View.VISIBLE, shopThisStore.getVisibility());
        assertEquals(application.getString(R.string.store_locator_shop_this_store),
                text(details, R.id.quick_view_preferred_store_text));

        shopThisStore.performClick();

        // The click makes store "00103" the store manager's preferred store. The same details view
        // then changes its text to say the customer is currently shopping there.
        TaltelinStore preferred = taltelinContext.getComponent(StoreManagerComponent.class).getPreferredStore();
        assertNotNull(preferred);
        assertEquals("00103", preferred.getStoreNumber());
        assertEquals(application.getString(R.string.store_locator_currently_shopping),
                text(details, R.id.quick_view_preferred_store_text));
    }

    @Test(expected = com.taltelin.mobile.util.app.ApplicationException.class)
    public void aStoreTheServiceDoesNotHoldIsAnError() throws Exception {
        // The service holds no store "00999", so the adapter throws ApplicationException instead
        // of returning one.
        StoreLocatorWebServiceAdapter.getInstance().getTaltelinStoreInfo(taltelinContext, "014", "00999");
    }
}
