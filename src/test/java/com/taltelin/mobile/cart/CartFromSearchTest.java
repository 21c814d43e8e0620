/*
 * Drives one signed-in shopper through real activities under Robolectric: search, add a result,
 * sync the cart service, open the cart, then walk its sort screen twice, first with default
 * features and then with the fulfillment-headers toggle on. signIn starts a local backend and
 * points the app's base URL property at it before any screen or sign-in step runs. Every activity
 * opened through open is kept in opened, and leave pauses, stops and destroys each one before it
 * resets the feature set and signs the shopper out. Screens.freshProcess runs both first in signIn
 * and last in leave.
 */
package com.taltelin.mobile.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.taltelin.design.components.KdsStepper;
import com.taltelin.mobile.FeatureSet;
import com.taltelin.mobile.R;
import com.taltelin.mobile.cart.service.CartActionIntentService;
import com.taltelin.mobile.cart.sort.CartSortActivity;
import com.taltelin.mobile.cart.ui.cart.CartActivity;
import com.taltelin.mobile.cart.ui.cart.CartFragment;
import com.taltelin.mobile.components.search.TaltelinSearchView;
import com.taltelin.mobile.home.search.HomeSearchComponentActivity;
import com.taltelin.mobile.home.search.Shopper;
import com.taltelin.mobile.recipes.Screens;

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
import org.robolectric.fakes.RoboMenuItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The cart of a signed-in customer who adds a product from the search: on the cart its quantity
 * can be raised up to the product's order limit, and sorted by fulfillment it shows under the way
 * it is fulfilled.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class CartFromSearchTest {

    /**
     * The exact title that the search result and the cart row are matched on, by both waitFor
     * calls and by Screens.inItem.
     */
    private static final String YOGURT = "Valley Farms Yogurt Cups - 4 ct";

    private LocalBackend backend;
    private Application application;
    /**
     * Controllers in the order open built them; leave tears each one down, including the first
     * cart, which stays open after the second is opened.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() throws IOException, InterruptedException {
        backend = LocalBackend.start(0);
        // Set before the Screens start-up calls and before sign-in, which all follow it in this
        // method.
        System.setProperty("taltelin.environment.base_url", backend.baseUrl());
        application = RuntimeEnvironment.getApplication();
        Screens.freshProcess();
        Screens.startProviders();
        Screens.start();
        Shopper.signsInAtRiverside(backend);
    }

    @After
    public void leave() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        // Resets the feature set that the test changes before it reopens the cart.
        FeatureSet.setEnabledFeatures(null);
        Shopper.leaves(backend);
        Screens.freshProcess();
    }

    /**
     * setup() takes the activity through create, start and resume. The controller is recorded
     * before Screens.idle() lets the screen's pending work run, so the activity is torn down even
     * if a later step fails.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        Screens.idle();
        return controller.get();
    }

    @Test
    public void anItemAddedFromSearchCanBeRaisedAndShowsWhenSortedByFulfillment() throws InterruptedException {
        HomeSearchComponentActivity search = open(HomeSearchComponentActivity.class,
                HomeSearchComponentActivity.buildIntent(application));
        ((TaltelinSearchView) search.findViewById(R.id.search_bar)).setQuery("yogurt", true);
        // Blocks until the search screen shows the product and the store's item count, so the Add
        // to Cart tap below has a row to act on.
        Shopper.waitFor(search, YOGURT, "Items at 100 River Road: 1");
        Screens.tap(search, "Add to Cart");
        // The tap starts the cart service. Running it here stores the add before the sync below is
        // started.
        Screens.runStartedServices(CartActionIntentService.class);
        // A sync of the fulfillable basket is started by hand and run, so the cart opened next
        // reads the basket after the add.
        application.startService(CartActionIntentService.buildSyncIntent(application, true, BasketType.FULFILLABLE));
        Screens.runStartedServices(CartActionIntentService.class);

        CartActivity cart = open(CartActivity.class, CartActivity.Companion.buildIntent(application, "page", "component"));
        Shopper.waitFor(cart, YOGURT);
        // Filled by findViewsWithText with the views whose content description is the stepper's
        // increment label.
        ArrayList<View> more = new ArrayList<>();
        Screens.inItem(cart, YOGURT, KdsStepper.class).findViewsWithText(more,
                application.getString(R.string.kds_stepper_increment), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // If the row's stepper has no such view, get(0) throws before the assertion is reached.
        assertTrue("one more can be added", more.get(0).isEnabled());

        CartFragment fragment = (CartFragment) ((AppCompatActivity) cart).getSupportFragmentManager()
                .findFragmentByTag(CartFragment.Companion.getFRAGMENT_TAG());
        // The menu item is handed to the fragment directly. It starts the sort screen for a
        // result, and the activity's shadow records that start.
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.cart_sort_all_items));
        Intent sorting = shadowOf(cart).getNextStartedActivityForResult().intent;
        assertEquals(CartSortActivity.class.getName(), sorting.getComponent().getClassName());
        // The sort screen is opened with the very intent the cart sent; while the headers toggle
        // is off, its texts lack the ascending fulfillment option.
        assertFalse("no fulfillment sort without its headers", Screens.texts(open(CartSortActivity.class, sorting))
                .contains(application.getString(R.string.cart_sort_fulfillment_asc)));

        // Only this one toggle is put in the enabled set, and it must be set before the cart is
        // reopened, since the sort screen is opened again from the new cart.
        FeatureSet.setEnabledFeatures(Collections.singletonMap(
                FeatureSet.FeatureToggle.FEATURE_TOGGLE_CART_FULFILLMENT_HEADERS.getFeatureName(), ""));
        // A second cart activity, opened after the toggle change; the first one stays in opened.
        cart = open(CartActivity.class, CartActivity.Companion.buildIntent(application, "page", "component"));
        fragment = (CartFragment) ((AppCompatActivity) cart).getSupportFragmentManager()
                .findFragmentByTag(CartFragment.Companion.getFRAGMENT_TAG());
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.cart_sort_all_items));
        sorting = shadowOf(cart).getNextStartedActivityForResult().intent;
        // Picks the ascending fulfillment option on a fresh sort screen built from the second
        // cart's intent.
        Screens.tap(open(CartSortActivity.class, sorting), application.getString(R.string.cart_sort_fulfillment_asc));
        // The sort screen's OK result is handed to the cart through its shadow, with the sort
        // intent as the request, so the cart applies the pick.
        shadowOf(cart).receiveResult(sorting, Activity.RESULT_OK, null);

        // Waits until the cart shows both the item and the pickup-only header, and returns the
        // texts it saw.
        List<String> shown = Shopper.waitFor(cart, YOGURT, application.getString(R.string.cart_pickup_only_header));
        // The raw fulfillment value "ElveTro" must not appear among the shown texts; only the
        // header's label may.
        assertFalse("the fulfillment's key is not shown", shown.contains("ElveTro"));
    }
}
