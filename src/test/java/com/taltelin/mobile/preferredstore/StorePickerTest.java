/*
 * Follows a new user from the welcome screen's Not Now into the embedded store picker, searches it
 * by ZIP code, picks one store and moves on. waitFor polls until the picker fragment, and then the
 * four search results, are in place. The picked store must then be the app's preferred store, and
 * the home screen must be among the activities the welcome screen started. The local backend is
 * started before each test and stopped after.
 */
package com.taltelin.mobile.preferredstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.taltelin.mobile.storelocator.StoreLocatorTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.MyApplication;
import com.taltelin.mobile.R;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.storelocator.StoreBackend;
import com.taltelin.mobile.welcome.WelcomeActivity;

import local.backend.LocalBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The welcome screen's Not Now for a new user with no store (the new store picker feature off):
 * the embedded picker finds the stores near a ZIP code on its map and list, and the store picked
 * becomes the customer's before the home screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StorePickerTest {

    private LocalBackend backend;
    private Application application;

    @Before
    public void setUp() throws Exception {
        backend = StoreBackend.start();
        application = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        StoreBackend.stop(backend);
    }

    @Test
    public void notNowLetsANewUserPickTheirStoreNearAZipCode() throws InterruptedException {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Not Now adds the picker as a fragment, found by the tag
        // RegistrationPickPreferredStoreTag.
        welcome.findViewById(R.id.notNowButton).performClick();
        waitFor(() -> welcome.getSupportFragmentManager().findFragmentByTag("RegistrationPickPreferredStoreTag") != null);
        View picker = welcome.getSupportFragmentManager().findFragmentByTag("RegistrationPickPreferredStoreTag").getView();

        ((SearchView) picker.findViewById(R.id.search_item)).setQuery("45202", true);
        RecyclerView stores = picker.findViewById(R.id.recycler_view);
        // Four stores are expected for this ZIP; the adapter is checked for null first, as it may
        // not be set yet.
        waitFor(() -> stores.getAdapter() != null && stores.getAdapter().getItemCount() == 4);
        // Measured and laid out by hand at 1080 by 4000 pixels so the list builds its view
        // holders; without this findViewHolderForAdapterPosition finds none.
        stores.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        stores.layout(0, 0, 1080, 4000);
        // Position 1 is the second store listed, which the assertion below expects to be 00102.
        stores.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> true);
        // Next saves the picked store and leaves for the home screen.
        picker.findViewById(R.id.pick_preferred_store_next).performClick();

        assertEquals("00102", ((MyApplication) application).getTaltelinContext()
                .getComponent(StoreManagerComponent.class).getPreferredStore().getStoreNumber());
        // Every started activity is drained into a list, since the home screen need not be the
        // first one; getNextStartedActivity returns null once none are left.
        java.util.List<String> started = new java.util.ArrayList<>();
        for (android.content.Intent next = shadowOf(welcome).getNextStartedActivity(); next != null;
                next = shadowOf(welcome).getNextStartedActivity()) {
            started.add(next.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(HomeActivity.class.getName()));
    }
}
