/*
 * Drives product search end to end under Robolectric against a local backend: setUp points the app
 * at that backend, restarts the app process, picks the store, builds the home screen and follows
 * its search bar's intent into a search screen. Tests submit a term through the search bar, wait
 * until the screen's texts include the expected ones, then inspect the returned text list for
 * order, counts and absences. Results of the filter screen are handed back to the search screen
 * with receiveResult. close destroys both screens before the shopper leaves, which clears
 * process-wide state and stops the backend.
 */
package com.taltelin.mobile.home.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.taltelin.mobile.R;
import com.taltelin.mobile.components.search.TaltelinSearchView;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.home.search.filter.FilterSearchItemsOldActivity;
import com.taltelin.mobile.home.search.filter.adapter.ItemHierarchy;
import com.taltelin.mobile.home.search.filter.model.SortItem;
import com.taltelin.mobile.recipes.Screens;
import com.taltelin.mobile.user.AccountApp;
import com.taltelin.mobile.user.service.CustomerProfileIntentService;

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
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Product search: the home screen's search bar opens the search screen, whose search lists the
 * store's products that match (with their prices there) from the backend's product search; a term
 * nothing matches says so, the sort chosen on the filter screen searches again in that order, a
 * department ticked there narrows the results to it (All Departments widens them again), and the
 * searches made are offered again. A signed-in customer's result shows its product's coupon, to load
 * to her card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class ProductSearchTest {

    private LocalBackend backend;
    private ActivityController<HomeActivity> home;
    private ActivityController<HomeSearchComponentActivity> search;

    @Before
    public void openSearch() throws IOException, InterruptedException {
        backend = LocalBackend.start(0);
        // The base URL property is set before the process is restarted, and Shopper.leaves clears
        // it again, so no later test keeps pointing at a stopped backend.
        System.setProperty("taltelin.environment.base_url", backend.baseUrl());
        Screens.freshProcess();
        Screens.startProviders();
        Screens.start();
        // The store is picked before the home screen is built, so the screens open for a customer
        // who already has a store.
        Shopper.shopsAtRiverside();
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        Screens.idle();
        // The tap only records the started intent; it is checked to name the search screen and
        // then used to build that screen, so whatever it carries reaches it.
        home.get().findViewById(R.id.search_bottom_bar).performClick();
        Intent opened = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(HomeSearchComponentActivity.class.getName(), opened.getComponent().getClassName());
        search = Robolectric.buildActivity(HomeSearchComponentActivity.class, opened).setup();
        Screens.idle();
    }

    @After
    public void close() {
        search.pause().stop().destroy();
        home.pause().stop().destroy();
        Shopper.leaves(backend);
    }

    /**
     * Sets the term with submit on, then waits for every expected text and returns all texts on
     * screen, which callers inspect further.
     */
    private List<String> searchFor(String term, String... expected) throws InterruptedException {
        TaltelinSearchView searchBar = search.get().findViewById(R.id.search_bar);
        searchBar.setQuery(term, true);
        return Shopper.waitFor(search.get(), expected);
    }

    @Test
    public void theHomeSearchListsTheStoresMatchingProducts() throws InterruptedException {
        List<String> shown = searchFor("milk", "Whole Milk - 1 gal", "Chocolate Milk - 0.5 gal");

        assertTrue(shown.toString(), shown.contains("2% Reduced Fat Milk - 1 gal"));
        // The header counts three matches for milk: the two awaited titles plus the reduced-fat
        // milk checked above.
        assertTrue(shown.toString(), shown.contains("Products (3)"));
        assertFalse("not a milk", shown.contains("Large White Eggs - 12 ct"));
    }

    @Test
    public void aTermNothingMatchesSaysSo() throws InterruptedException {
        List<String> shown = searchFor("caviar", "No products match your search.");

        // The header still appears with a count of zero next to the no-match message.
        assertTrue(shown.toString(), shown.contains("Products (0)"));
    }

    @Test
    public void theSortChosenOnTheFilterScreenOrdersTheResultsByPrice() throws InterruptedException {
        searchFor("milk", "Whole Milk - 1 gal");
        Screens.tap(search.get(), "Filter");
        // The tap only records a start-for-result; the test checks its target and keeps its
        // intent, which receiveResult needs to route the answer to the right request.
        ShadowActivity.IntentForResult filter = shadowOf(search.get()).getNextStartedActivityForResult();
        assertEquals(FilterSearchItemsOldActivity.class.getName(), filter.intent.getComponent().getClassName());

        // the filter screen's answer (as SearchFilterJobTest has the filter screens give it): price, low to high
        Intent chosen = new Intent();
        // An empty department list leaves the results unnarrowed, so only the sort changes between
        // the two searches.
        chosen.putParcelableArrayListExtra("EXTRA_DEPARTMENT_FILTER", new ArrayList<ItemHierarchy>());
        chosen.putExtra("EXTRA_SORT", SortItem.getBy(1));
        shadowOf(search.get()).receiveResult(filter.intent, Activity.RESULT_OK, chosen);
        List<String> shown = Shopper.waitFor(search.get(), "Results by Price: Low to High");

        int chocolate = shown.indexOf("Chocolate Milk - 0.5 gal");
        int whole = shown.indexOf("Whole Milk - 1 gal");
        int reducedFat = shown.indexOf("2% Reduced Fat Milk - 1 gal");
        // Order is read from positions in the text list. A missing title gives -1: chocolate is
        // guarded by >= 0, and a missing whole or reduced-fat title makes its comparison fail,
        // since e.g. chocolate 3 < whole -1 is false.
        assertTrue(shown.toString(), chocolate >= 0 && chocolate < whole && whole < reducedFat);
    }

    @Test
    public void aDepartmentTickedOnTheFilterScreenNarrowsTheResultsAndAllDepartmentsWidensThem() throws InterruptedException {
        // "whole" matches products in two departments, milk and bread, so ticking Bakery has
        // something to remove.
        searchFor("whole", "Whole Milk - 1 gal", "Whole Wheat Bread - 20 oz");
        filterBy("Filter", "Bakery");
        List<String> shown = Shopper.waitFor(search.get(), "Whole Wheat Bread - 20 oz", "Products (1)");
        assertFalse(shown.toString(), shown.contains("Whole Milk - 1 gal"));

        // After a department is ticked the filter button reads Filtered, so the tap by text must
        // use the new label.
        filterBy("Filtered", "All Departments");
        Shopper.waitFor(search.get(), "Whole Milk - 1 gal", "Whole Wheat Bread - 20 oz", "Products (2)");
    }

    /** Opens the filter screen from the button showing {@code button}, ticks the row and hands its Done back. */
    private void filterBy(String button, String row) throws InterruptedException {
        Screens.tap(search.get(), button);
        // Builds the filter screen from the recorded request intent, so it opens with the
        // departments the search screen passed to it.
        ShadowActivity.IntentForResult asked = shadowOf(search.get()).getNextStartedActivityForResult();
        ActivityController<FilterSearchItemsOldActivity> filter =
                Robolectric.buildActivity(FilterSearchItemsOldActivity.class, asked.intent).setup();
        Shopper.waitFor(filter.get(), row);
        // Finds the checkbox inside the row showing the given text and clicks it, ticking that
        // department.
        Screens.inItem(filter.get(), row, android.widget.CheckBox.class).performClick();
        Screens.idle();
        filter.get().findViewById(R.id.done_button).performClick();

        ShadowActivity done = shadowOf(filter.get());
        // The result code and intent the filter screen set on Done are passed to the search screen
        // against the original request, as a finished activity's result would be.
        shadowOf(search.get()).receiveResult(asked.intent, done.getResultCode(), done.getResultIntent());
        filter.pause().stop().destroy();
    }

    @Test
    public void aSignedInCustomersResultShowsItsCouponToLoad() throws Exception {
        // Upper-cases with a fixed locale so the key does not depend on the default locale's case
        // rules.
        String banner = ((TaltelinContextProvider) RuntimeEnvironment.getApplication()).getTaltelinContext()
                .getBanner().getBannerKey().toUpperCase(Locale.US);
        // The account and loyalty card are set up on the backend before the sign-in, then the
        // profile service is run on its own, so the app holds her profile before she searches.
        backend.customers.addCustomer(banner, Screens.EMAIL, Screens.PASSWORD, "Ann", "Lee", Shopper.DIVISION, Shopper.STORE);
        backend.loyaltyCards.linkCard(banner, Screens.EMAIL, "041234567890");
        Shopper.signsInAtRiverside(backend);
        AccountApp.runService(CustomerProfileIntentService.buildGetCustomerProfileIntent(
                RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper())));

        // the card shows the yogurt's most relevant coupon; opened, it loads it to her card
        searchFor("yogurt", "Valley Farms Yogurt Cups - 4 ct", "$0.50 off");
        // Tapping the badge opens the coupon's details with Load Coupon; after loading, the button
        // turns to Remove Coupon, and a new search shows the result marked as loaded.
        Screens.tap(search.get(), "$0.50 off");
        Shopper.waitFor(search.get(), "Save $0.50 on two Valley Farms yogurt cups", "Load Coupon");
        Screens.tap(search.get(), "Load Coupon");
        Shopper.waitFor(search.get(), "Remove Coupon");
        searchFor("yogurt cups", "Coupon loaded");
    }

    @Test
    public void aPreviousSearchIsOfferedAgainAndRunsAgain() throws InterruptedException {
        searchFor("cheddar", "Sharp Cheddar Cheese - 8 oz");
        // The first search screen is destroyed and a new one built from buildIntent, so the
        // previous search offered can only come from what the first screen stored, not from that
        // screen's own state.
        search.pause().stop().destroy();

        search = Robolectric.buildActivity(HomeSearchComponentActivity.class,
                HomeSearchComponentActivity.buildIntent(home.get())).setup();
        Shopper.waitFor(search.get(), "Previous Searches", "cheddar");
        // Tapping the offered term must run the search again, bringing back the same cheese as the
        // first search.
        Screens.tap(search.get(), "cheddar");
        Shopper.waitFor(search.get(), "Sharp Cheddar Cheese - 8 oz");
    }
}
