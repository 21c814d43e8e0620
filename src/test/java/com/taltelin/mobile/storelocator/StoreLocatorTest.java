/*
 * Each test opens the store locator through the navigation menu's own launch path and submits a
 * search or a location. It waits for StoreLocatorCache to hold results, then checks the cached
 * stores and the list, dialogs and toasts on screen. StoreBackend resets the cache and the app's
 * singletons before each test, so lastResults starts out null. The static helpers keep no state of
 * their own and act only on what is passed in. Waiting goes through waitFor, which sleeps real
 * time between looper steps so work outside the main looper can finish.
 */
package com.taltelin.mobile.storelocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.taltelin.mobile.MyApplication;
import com.taltelin.mobile.R;
import com.taltelin.mobile.navigation.NavItem;
import com.taltelin.mobile.navigation.NavigationItemsModule;
import com.taltelin.mobile.navigation.NewTaskLaunchStrategyFactory;
import com.taltelin.mobile.navigation.SelectedNavigationItem;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.storelocator.filters.StoreFilterDialogFragment;
import com.taltelin.mobile.storelocator.map.ShowStoreMapFragment;

import local.backend.LocalBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The store locator, opened from the navigation menu's store locator entry under the app's own
 * graph: a ZIP code or city typed in its search field, or the customer's location once it is
 * allowed, is looked up at the backend stand-in and the stores near it are listed, nearest first.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreLocatorTest {

    private LocalBackend backend;
    private Application application;
    /**
     * Kept in a field so the lambdas passed to waitFor can read it; each test assigns it first.
     */
    private StoreLocatorFragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = StoreBackend.start();
        application = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        StoreBackend.stop(backend);
    }

    /** Opens the store locator as the navigation menu's store locator entry does. */
    static StoreLocatorFragmentActivity openFromNavigationMenu(Application application) {
        // Builds the menu entry with the same module and launch strategy factory the app uses,
        // plus a new selected-item tracker. Launching it through the application only records the
        // intent.
        NavItem storeLocator = new NavigationItemsModule().provideStoreLocator(
                new NewTaskLaunchStrategyFactory(application, new SelectedNavigationItem()));
        storeLocator.getLaunchStrategy().launch(storeLocator, null);
        Intent started = shadowOf(application).getNextStartedActivity();
        assertEquals(StoreLocatorFragmentActivity.class.getName(), started.getComponent().getClassName());
        // Building from the recorded intent gives the activity the extras and flags the menu entry
        // set.
        StoreLocatorFragmentActivity activity =
                Robolectric.buildActivity(StoreLocatorFragmentActivity.class, started).setup().get();
        // Idles the main looper so work posted during setup runs before the test searches.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Types the query into the store locator's search field and submits it. */
    static void search(StoreLocatorFragmentActivity activity, String query) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        MenuItem searchItem = toolbar.getMenu().findItem(R.id.menu_search);
        // The search field is the toolbar item's action view, so the item is expanded first.
        // setQuery with submit set to true then fires the query as if the user pressed search.
        searchItem.expandActionView();
        ((SearchView) searchItem.getActionView()).setQuery(query, true);
    }

    /** Runs the main looper in step with the wall clock until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each round, so one that already holds costs no wait.
        // Otherwise the loop runs up to 10 s (10_000_000_000 ns) of 50 ms rounds, each sleeping
        // real time and then advancing the looper. Timing out doesn't throw, so the caller's next
        // assertion is what fails.
        for (long end = System.nanoTime() + 10_000_000_000L; !condition.getAsBoolean() && System.nanoTime() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // A final idle runs whatever is already queued, whether the loop ended on the condition or
        // on the deadline.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The store names the list shows, top to bottom. */
    static List<String> listedStoreNames(StoreLocatorFragmentActivity activity) {
        RecyclerView list = activity.findViewById(R.id.stores_list_recycler_view);
        // Robolectric doesn't lay views out by itself, so the list is measured and laid out at
        // exactly 1080 × 4000 px. Only then does the RecyclerView bind rows, and only rows that
        // fit in that height are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.store_name)).getText().toString());
        }
        return names;
    }

    private static List<String> storeNumbers(List<TaltelinStore> stores) {
        List<String> numbers = new ArrayList<>();
        for (TaltelinStore store : stores) {
            numbers.add(store.getStoreNumber());
        }
        return numbers;
    }

    @Test
    public void aZipCodeListsTheStoresNearItNearestFirst() throws InterruptedException {
        activity = openFromNavigationMenu(application);

        search(activity, "45202");
        waitFor(() -> StoreLocatorCache.lastResults != null && !StoreLocatorCache.lastResults.stores.isEmpty());

        // The cache holds the stores nearest first: 00101, then 00102, 00104 and 00103.
        assertEquals(java.util.Arrays.asList("00101", "00102", "00104", "00103"),
                storeNumbers(StoreLocatorCache.lastResults.stores));
        List<String> shown = listedStoreNames(activity);
        assertTrue(shown.toString(), shown.size() >= 1);
        assertTrue(shown.get(0), shown.get(0).contains("Riverside Market"));
        // each store's distance, to a tenth of a mile
        String distance = ((TextView) ((RecyclerView) activity.findViewById(R.id.stores_list_recycler_view))
                .getChildAt(1).findViewById(R.id.store_distance)).getText().toString();
        // The second row's distance must look like "2.3 mi": digits, a point, exactly one decimal,
        // then " mi".
        assertTrue(distance, distance.matches("\\d+\\.\\d mi"));
    }

    @Test
    public void onceLocationIsAllowedTheStoresNearTheCustomerAreListed() throws InterruptedException {
        activity = openFromNavigationMenu(application);
        // The permission and the GPS provider are set up on the shadows before the grant is
        // reported to the activity.
        shadowOf(application).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.LocationManager locationManager =
                (android.location.LocationManager) application.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);

        // Hands the activity the grant as the system would report it after its permission request.
        activity.onRequestPermissionsResult(1, new String[] {android.Manifest.permission.ACCESS_FINE_LOCATION},
                new int[] {android.content.pm.PackageManager.PERMISSION_GRANTED});
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        // about 70 m north of Lakeview (39.2500, -84.3000), searched to its last decimal
        here.setLatitude(39.25064);
        here.setLongitude(-84.3000);
        here.setTime(System.currentTimeMillis());
        // simulateLocation delivers this location to registered listeners; the search string then
        // reads "geolocation" instead of typed text.
        shadowOf(locationManager).simulateLocation(here);
        waitFor(() -> StoreLocatorCache.lastResults != null && !StoreLocatorCache.lastResults.stores.isEmpty());

        // Lakeview stands at the customer's location; the others follow by distance
        assertEquals("00103", StoreLocatorCache.lastResults.stores.get(0).getStoreNumber());
        assertEquals("geolocation", StoreLocatorCache.currentSearchString);
        // 0.00064° of latitude is about 71 m, or 0.044 mi, which rounds to "0.0 mi" at one
        // decimal.
        assertEquals("0.0 mi", ((TextView) ((RecyclerView) activity.findViewById(R.id.stores_list_recycler_view))
                .getChildAt(0).findViewById(R.id.store_distance)).getText().toString());
    }

    @Test
    public void aCityWithSeveralPlacesAsksWhichOneIsMeant() throws InterruptedException {
        activity = openFromNavigationMenu(application);

        search(activity, "Millbrook");
        // the choice of places is the dialog with a list (another dialog may come up first)
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);

        // Two places match. The second, at index 1, is "Millbrook, OH 45206", and choosing it runs
        // a search that puts store 00102 first.
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        ListView places = choice.getListView();
        assertEquals(2, places.getAdapter().getCount());
        assertEquals("Millbrook, OH 45206", places.getAdapter().getItem(1));

        shadowOf(choice).clickOnItem(1);
        waitFor(() -> StoreLocatorCache.lastResults != null && !StoreLocatorCache.lastResults.stores.isEmpty());

        assertEquals("00102", StoreLocatorCache.lastResults.stores.get(0).getStoreNumber());
    }

    @Test
    public void aPlaceTheServiceCannotFindIsReported() throws InterruptedException {
        activity = openFromNavigationMenu(application);

        search(activity, "Nowhere");
        // the search's progress dialog comes up first
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && application.getString(R.string.store_locator_no_long_lat_found)
                .equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));

        // After the progress dialog, the latest alert carries the not-found message, and the cache
        // stays null as StoreBackend left it.
        assertEquals(application.getString(R.string.store_locator_no_long_lat_found),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(null, StoreLocatorCache.lastResults);
    }

    @Test
    public void aSearchOfSignsAloneIsRefusedWithoutLeavingItsProgressUp() throws InterruptedException {
        activity = openFromNavigationMenu(application);

        search(activity, "#?");
        // The test allows only a single idle here. By then a toast carries the empty-search
        // message and the latest dialog is no longer showing.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(application.getString(R.string.store_locator_no_search_value_entered_text), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theFuelTabFindsOnlyFuelCentersAndSaysSoWhenNoneIsNear() throws InterruptedException {
        activity = openFromNavigationMenu(application);
        ((com.google.android.material.tabs.TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();

        // With tab index 1 selected, 45241 yields only fuel center 00104.
        search(activity, "45241");
        waitFor(() -> StoreLocatorCache.lastResults != null && !StoreLocatorCache.lastResults.stores.isEmpty());
        assertEquals(java.util.Arrays.asList("00104"), storeNumbers(StoreLocatorCache.lastResults.stores));

        // no fuel center within 20 miles of Elmwood, nor within the 90 miles searched next
        search(activity, "43210");
        // For 43210 the search ends with the no-stores toast and an empty result list, which is
        // not null.
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals(application.getString(R.string.store_locator_no_stores_found), ShadowToast.getTextOfLatestToast());
        assertTrue(StoreLocatorCache.lastResults.stores.isEmpty());
    }

    @Test
    public void aStoreTappedInTheListIsCentredOnTheMapWithItsDetailsAndCanBecomeTheCustomersStore() throws InterruptedException {
        activity = openFromNavigationMenu(application);
        search(activity, "45202");
        waitFor(() -> StoreLocatorCache.lastResults != null && !StoreLocatorCache.lastResults.stores.isEmpty());
        assertTrue(listedStoreNames(activity).get(0).contains("Riverside Market"));

        RecyclerView list = activity.findViewById(R.id.stores_list_recycler_view);
        // Tapping the first row, Riverside Market, opens its details in the same activity under
        // the "details" fragment tag.
        list.getChildAt(0).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("details") != null);

        View details = activity.getSupportFragmentManager().findFragmentByTag("details").getView();
        assertTrue(((TextView) details.findViewById(R.id.quick_view_store_name)).getText().toString().contains("Riverside Market"));
        LinearLayout hours = details.findViewById(R.id.store_details_store_hours_area);
        // The first hours row shows the store's hours for the whole week on one line.
        assertEquals("Mon-Sun 6:00 AM - 11:00 PM",
                ((TextView) hours.getChildAt(0).findViewById(R.id.store_locator_store_details_hour)).getText().toString());
        // getMapAsync takes a callback, so the camera target is passed out through a one-element
        // array. The array is read straight after the loop, so the callback must have run by then.
        LatLng[] target = new LatLng[1];
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ShowStoreMapFragment) {
                ((ShowStoreMapFragment) fragment).getMapAsync(map -> target[0] = map.getCameraPosition().target);
            }
        }
        // The map is centred on the tapped store's coordinates, to within 1e-6 degrees.
        assertEquals(39.1031, target[0].latitude, 1e-6);
        assertEquals(-84.5120, target[0].longitude, 1e-6);

        details.findViewById(R.id.quick_view_preferred_store_button).performClick();
        StoreManagerComponent stores = ((MyApplication) application).getTaltelinContext().getComponent(StoreManagerComponent.class);
        // The test waits for a preferred store to be set, then checks that it is 00101, the store
        // tapped.
        waitFor(() -> stores.getPreferredStore() != null);
        assertEquals("00101", stores.getPreferredStore().getStoreNumber());
    }

    @Test
    public void backFromAStoresDetailsReturnsToTheList() throws InterruptedException {
        activity = openFromNavigationMenu(application);
        search(activity, "45202");
        waitFor(() -> StoreLocatorCache.lastResults != null && !StoreLocatorCache.lastResults.stores.isEmpty());
        assertTrue(listedStoreNames(activity).get(0).contains("Riverside Market"));

        ((RecyclerView) activity.findViewById(R.id.stores_list_recycler_view)).getChildAt(0).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("details") != null);

        // Back pops the details fragment; the activity stays open and the list shows again, still
        // with Riverside first.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("details"));
        assertTrue(listedStoreNames(activity).get(0).contains("Riverside Market"));
    }

    @Test
    public void thePharmacyFilterKeepsTheStoresWithAPharmacy() throws InterruptedException {
        activity = openFromNavigationMenu(application);
        search(activity, "45202");
        // Waits for all four stores, so the filter has the full set to narrow.
        waitFor(() -> StoreLocatorCache.lastResults != null && StoreLocatorCache.lastResults.stores.size() == 4);

        activity.findViewById(R.id.store_locator_filter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StoreFilterDialogFragment filters = null;
        // The filter dialog is found among the activity's fragments by its type; if several
        // matched, the last one would be kept.
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof StoreFilterDialogFragment) {
                filters = (StoreFilterDialogFragment) fragment;
            }
        }
        ViewGroup filterView = (ViewGroup) filters.getView();
        // The dialog's second child is the services list, whose entry 1 must be "Pharmacy"; it is
        // clicked at position 1 with id 1.
        ListView services = (ListView) filterView.getChildAt(1);
        assertEquals("Pharmacy", services.getAdapter().getItem(1));
        services.performItemClick(null, 1, 1);
        // The dialog's third child is clicked, and the results shrink to the two stores that have
        // a pharmacy.
        filterView.getChildAt(2).performClick();
        waitFor(() -> StoreLocatorCache.lastResults.stores.size() == 2);

        // The filtered stores keep their order from the search, 00101 before 00103.
        assertEquals(java.util.Arrays.asList("00101", "00103"), storeNumbers(StoreLocatorCache.lastResults.stores));
    }
}
