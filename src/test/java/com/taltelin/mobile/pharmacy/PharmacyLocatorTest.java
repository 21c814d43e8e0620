/*
 * Drives the pharmacy locator through the fixture. Each test opens the pharmacy home, taps its
 * locator entry and opens the screen that entry started, then searches by a typed ZIP code or by a
 * simulated GPS fix. Results are read from the list's adapter by listedStoreNumbers, which polls
 * until an adapter appears, so a search that never fills the list yields an empty list. Row texts
 * are read only after the list is measured and laid out, because a ListView creates its row views
 * during layout.
 */
package com.taltelin.mobile.pharmacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.home.PharmacyHomeActivity;
import com.taltelin.mobile.pharmacy.pharmlocator.PharmacyLocatorFragmentActivity;
import com.taltelin.mobile.store.model.TaltelinStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The pharmacy locator, opened from the pharmacy home: the pharmacies near a ZIP code, or near the
 * customer once location is allowed, are found at the store locator's pharmacy search and listed
 * nearest first; stores without a pharmacy are not.
 */
@RunWith(RobolectricTestRunner.class)
public class PharmacyLocatorTest {

    private PharmacyFixture app;

    @Before
    public void setUp() throws Exception {
        app = new PharmacyFixture(true);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private PharmacyLocatorFragmentActivity openLocator() {
        PharmacyHomeActivity home = app.openPharmacyHome();
        app.click(home, R.id.pharmacy_menu_pharmacy_locator_id);
        return app.next(home, PharmacyLocatorFragmentActivity.class);
    }

    /** Runs the main looper in step with the wall clock until the list shows stores (5 s at most). */
    private static List<String> listedStoreNumbers(PharmacyLocatorFragmentActivity locator) throws InterruptedException {
        ListView list = locator.findViewById(android.R.id.list);
        // Each pass sleeps 25 ms of real time and advances the main looper's clock by the same 25
        // ms, so work finishing off the main thread and delayed posts on the main looper both get
        // to run. 200 passes give the 5 s cap, after which the adapter may still be null.
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        List<String> numbers = new ArrayList<>();
        // The null check turns a search that never set an adapter into an empty result instead of
        // an exception. Store numbers come out in adapter order, which is the order the list
        // shows.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            numbers.add(((TaltelinStore) list.getAdapter().getItem(i)).getStoreNumber());
        }
        return numbers;
    }

    @Test
    public void aZipCodeListsThePharmaciesNearItNearestFirst() throws Exception {
        PharmacyLocatorFragmentActivity locator = openLocator();
        ((EditText) locator.findViewById(R.id.store_search_text)).setText("45202");
        app.click(locator, R.id.store_search_button);

        // Hillcrest, between the two, has no pharmacy
        assertEquals(Arrays.asList("00101", "00103"), listedStoreNumbers(locator));
        // each row names the pharmacy's store and its address
        ListView list = locator.findViewById(android.R.id.list);
        // An exact 1080 by 4000 px size is tall enough for the rows to be created, so texts() can
        // find the store names and addresses in them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> shown = PharmacyFixture.texts(locator);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Riverside Market", "100 River Road",
                "Millbrook, OH 45202", "Lakeview Market", "35 Lake Avenue")));
    }

    @Test
    public void onceLocationIsAllowedThePharmaciesNearTheCustomerAreListed() throws Exception {
        // The permission and the enabled GPS provider are set before the locator is created, and
        // the fix is delivered only after the screen exists.
        shadowOf(app.application).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.application.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        PharmacyLocatorFragmentActivity locator = openLocator();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        // about 70 m north of Lakeview (39.2500, -84.3000), searched to its last decimal
        here.setLatitude(39.25064);
        here.setLongitude(-84.3000);
        here.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(here);

        // From this point Lakeview (00103) is nearer than Riverside (00101), so the order is the
        // reverse of the ZIP search's.
        assertEquals(Arrays.asList("00103", "00101"), listedStoreNumbers(locator));
        ListView list = locator.findViewById(android.R.id.list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> shown = PharmacyFixture.texts(locator);
        // 70 m is about 0.043 mi, so the row is expected to show "0.04" followed by the localized
        // miles string.
        assertTrue(shown.toString(), shown.contains("0.04 " + locator.getString(R.string.miles)));
    }

    @Test
    public void aPlaceWithNoPharmacyNearIsReported() throws Exception {
        PharmacyLocatorFragmentActivity locator = openLocator();
        ((EditText) locator.findViewById(R.id.store_search_text)).setText("Nowhere");
        app.click(locator, R.id.store_search_button);

        // No adapter is ever set for this search, so listedStoreNumbers runs all 200 passes (5 s)
        // and returns an empty list. The report is then read from the latest alert dialog.
        assertEquals(Arrays.asList(), listedStoreNumbers(locator));
        assertEquals(locator.getString(R.string.store_locator_no_long_lat_found),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
