/*
 * Drives the sale items screen end to end against a local backend. Each test starts that backend
 * and points the app at it, then signs in or picks a store through the Shopper helper and opens
 * YellowTagItemsActivity, either from the home screen or directly. The tests then wait for text on
 * screen, query the yellow tag content provider, or follow the intents the screen starts. Opening
 * the screen directly relies on running the one download service it starts. The Riverside store
 * shows three sale items and Hillcrest, store 00102, none.
 */
package com.taltelin.mobile.yellowtag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.home.search.Shopper;
import com.taltelin.mobile.recipes.Screens;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.Address;
import com.taltelin.mobile.store.model.StoreType;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.yellowtag.provider.YellowTagUriDelegate;
import com.taltelin.mobile.yellowtag.service.YellowTagDownloadIntentService;
import com.taltelin.mobile.yellowtag.ui.controller.YellowTagItemsActivity;
import com.taltelin.mobile.yellowtag.ui.controller.YellowTagSignInDelegateActivity;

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

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Sale items (yellow tags): the home screen's products to discover open the store's sale items,
 * which the sign-in refresh (or the screen itself, on its first open) downloads from the
 * backend's yellow tag service into the app's database; the screen lists them from there,
 * biggest saving first, or says the store has none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class SaleItemsTest {

    /**
     * A fresh backend is started for each test and shut down in stopBackend through
     * Shopper.leaves.
     */
    private LocalBackend backend;
    private Application application;

    @Before
    public void startBackend() throws IOException, InterruptedException {
        backend = LocalBackend.start(0);
        // The property is set before the screens start, so the app's requests go to this test's
        // backend.
        System.setProperty("taltelin.environment.base_url", backend.baseUrl());
        application = RuntimeEnvironment.getApplication();
        Screens.freshProcess();
        Screens.startProviders();
        Screens.start();
    }

    @After
    public void stopBackend() {
        Shopper.leaves(backend);
    }

    @Test
    public void theHomeScreensSaleItemsListTheStoresSaleItemsBiggestSavingFirst() throws InterruptedException {
        // Unlike openSaleItems, this test runs no download service by hand.
        Shopper.signsInAtRiverside(backend);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        Shopper.waitFor(home.get(), "Discover Our Products");
        // the home screen's products to discover: the sale items page, then its "shop all"
        Screens.tap(home.get(), "Sale Items");
        Screens.tap(home.get(), "Shop All");
        // Shop All starts the list screen through the application. The intent is therefore read
        // from the application's shadow and then used to build the real activity.
        Intent opened = shadowOf(application).getNextStartedActivity();
        assertEquals(YellowTagItemsActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<YellowTagItemsActivity> controller =
                Robolectric.buildActivity(YellowTagItemsActivity.class, opened).setup();
        // The list of shown texts lets the next lines compare positions. Peanut butter, with the
        // biggest saving, must come before whole milk, and whole milk before chocolate milk.
        List<String> shown = Shopper.waitFor(controller.get(), "3 Sale Items at 100 River Road",
                "Crunchy Peanut Butter - 16 oz", "Whole Milk - 1 gal", "Chocolate Milk - 0.5 gal");
        assertTrue(shown.toString(), shown.indexOf("Crunchy Peanut Butter - 16 oz") < shown.indexOf("Whole Milk - 1 gal"));
        assertTrue(shown.toString(), shown.indexOf("Whole Milk - 1 gal") < shown.indexOf("Chocolate Milk - 0.5 gal"));
        // The eggs are not on sale, so they must not be among the shown texts.
        assertFalse("not on sale", shown.contains("Large White Eggs - 12 ct"));
        // Both controllers go through pause, stop and destroy, so neither activity is left open
        // after the test.
        controller.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    /** Opens the sale items as the home screen's quick navigation does and runs the download it starts. */
    private YellowTagItemsActivity openSaleItems() {
        ActivityController<YellowTagItemsActivity> controller = Robolectric.buildActivity(YellowTagItemsActivity.class,
                new Intent(application, YellowTagItemsActivity.class)).setup();
        // Exactly one start of the download service must have been recorded. Running it fills the
        // database that the list reads from.
        assertEquals(1, Screens.runStartedServices(YellowTagDownloadIntentService.class));
        return controller.get();
    }

    @Test
    public void aNewCustomersFirstOpenListsTheSaleItemsOnceTheyAreDownloaded() throws InterruptedException {
        Shopper.shopsAtRiverside();

        Shopper.waitFor(openSaleItems(), "3 Sale Items at 100 River Road", "Crunchy Peanut Butter - 16 oz");
    }

    @Test
    public void aSaleItemDeletedByItsUpcLeavesTheStoresOtherSaleItems() throws InterruptedException {
        Shopper.shopsAtRiverside();
        Shopper.waitFor(openSaleItems(), "3 Sale Items at 100 River Road");
        ContentResolver resolver = application.getContentResolver();
        // This is the Riverside store's own URI; the first row's upc is kept for the deletes
        // below.
        Uri store = YellowTagUriDelegate.buildUri(Shopper.DIVISION, Shopper.STORE);
        String upc;
        try (Cursor c = resolver.query(store, null, null, null, null)) {
            c.moveToFirst();
            upc = c.getString(c.getColumnIndexOrThrow("upc"));
        }
        // another store's path keeps a caller's OR, and an update without a clause, inside that store
        Uri hillcrest = YellowTagUriDelegate.buildUri(Shopper.DIVISION, "00102");
        String[] twoUpcs = {"0001111085245", upc};
        // Neither upc belongs to Hillcrest. A count of 0 therefore shows that the caller's OR
        // stays inside the store's condition instead of reaching the Riverside row.
        assertEquals(0, resolver.delete(hillcrest, "upc = ? OR upc = ?", twoUpcs));
        try (Cursor c = resolver.query(hillcrest, null, "upc = ? OR upc = ?", twoUpcs, null)) {
            assertEquals(0, c.getCount());
        }
        ContentValues values = new ContentValues();
        values.put("rank_order", 0);
        // An update with no clause touches only the store named in the path, and Hillcrest has no
        // rows.
        assertEquals(0, resolver.update(hillcrest, values, null, null));

        // The items URI names no store, so the delete goes by the clause alone and removes the one
        // row with that upc.
        assertEquals(1, resolver.delete(YellowTagUriDelegate.YELLOW_TAG_ITEMS_URI, "upc = ?", new String[] {upc}));
        try (Cursor c = resolver.query(store, null, null, null, null)) {
            // Two of Riverside's three items remain after that delete.
            assertEquals(2, c.getCount());
        }
    }

    @Test
    public void aStoreWithoutSaleItemsSaysSo() throws InterruptedException {
        TaltelinContext context = ((TaltelinContextProvider) application).getTaltelinContext();
        // Making Hillcrest the current store, with the PICKUP argument, before the screen opens
        // means the download and the list are for a store that has no sale items.
        context.getComponent(StoreManagerComponent.class).updateCurrentShoppingContext(new TaltelinStore(
                context.getBanner().getBannerKey(), Shopper.DIVISION, "00102", null, 0, "Hillcrest Market",
                "Hillcrest Market", "555-0102", "",
                new Address("2200 Hill Street", "", "", "Millbrook", "OH", "45206", "US", null, null),
                Collections.emptyList(), Collections.emptyList(), Collections.emptyList(),
                StoreType.BANNER_STORE, false), "PICKUP", null, null);

        // The expected text comes from the app's own string resource rather than a literal, so it
        // follows any wording change there.
        Shopper.waitFor(openSaleItems(), application.getString(R.string.home_no_yellow_tags));
    }

    @Test
    public void signingInFromTheSaleItemsNamesThemToTheSignInScreen() {
        Shopper.shopsAtRiverside();
        YellowTagItemsActivity saleItems = openSaleItems();

        // The sign-in menu item does not open the sign-in screen itself. It starts the delegate
        // activity, which then starts sign-in for a result.
        shadowOf(saleItems).clickMenuItem(R.id.menu_sign_in);
        Intent delegate = shadowOf(saleItems).getNextStartedActivity();
        assertEquals(YellowTagSignInDelegateActivity.class.getName(), delegate.getComponent().getClassName());
        // The delegate uses a start for result, so the sign-in intent is read from the delegate's
        // own shadow once it is set up.
        Intent signIn = shadowOf(Robolectric.buildActivity(YellowTagSignInDelegateActivity.class, delegate).setup().get())
                .getNextStartedActivityForResult().intent;
        // the sign-in screen's signed-in event takes the feature and page the sale items name
        assertEquals("sale items", signIn.getStringExtra("EXTRA_ANALYTICS_COMPONENT_NAME"));
        assertEquals("app:products:my-sale-items", signIn.getStringExtra("EXTRA_ANALYTICS_PAGE_NAME"));
    }
}
