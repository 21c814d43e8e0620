/*
 * Checks a receipt's Add All to Cart end to end against a local backend. Setup starts the backend,
 * puts its address in a system property, resets the process, starts the app, signs in, and runs
 * one cart sync so the cart begins from the backend's basket. The test goes from purchase history
 * to a receipt, through Add All and its confirmation dialog, then pumps the looper and the cart
 * service until the acknowledgement is started. It then checks the cart count, the
 * acknowledgement's text and close, the cart total and Favorites. Every screen is opened through
 * open(), which records its controller so leave() can tear them all down before signing out and
 * resetting the process.
 */
package com.taltelin.mobile.purchasehistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.taltelin.mobile.MyApplication;
import com.taltelin.mobile.R;
import com.taltelin.mobile.cart.BasketType;
import com.taltelin.mobile.cart.config.CartComponentProvider;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.cart.service.CartActionIntentService;
import com.taltelin.mobile.cart.ui.cart.CartActivity;
import com.taltelin.mobile.favorites.view.controller.FavoritesActivity;
import com.taltelin.mobile.home.search.Shopper;
import com.taltelin.mobile.purchasehistory.list.PurchaseHistoryTabbedActivity;
import com.taltelin.mobile.purchasehistory.ui.controller.AddAllToCartAcknowledgementActivity;
import com.taltelin.mobile.purchasehistory.ui.controller.RepurchaseDetailActivity;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A receipt's Add All to Cart: the signed-in customer confirms, the receipt's items go into the
 * cart and the acknowledgement says so; the cart prices them and Favorites still sells them.
 */
@RunWith(RobolectricTestRunner.class)
public class AddAllToCartTest {

    /**
     * A new backend for each test; its base URL goes into the system property before the process
     * reset and the app start run.
     */
    private LocalBackend backend;
    private Application application;
    /**
     * Controllers of every screen opened through open(), in the order opened; leave() destroys
     * each one.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() throws IOException, InterruptedException {
        backend = LocalBackend.start(0);
        System.setProperty("taltelin.environment.base_url", backend.baseUrl());
        application = RuntimeEnvironment.getApplication();
        Screens.freshProcess();
        Screens.startProviders();
        Screens.start();
        Shopper.signsInAtRiverside(backend);
        // the cart sync the app's start schedules, as its job runs it: the customer's basket
        application.startService(CartActionIntentService.buildSyncIntent(application, true, BasketType.FULFILLABLE));
        Screens.runStartedServices(CartActionIntentService.class);
    }

    @After
    public void leave() {
        // Destroying the screens before signing out keeps them from living on into the next test's
        // fresh process.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        Shopper.leaves(backend);
        Screens.freshProcess();
    }

    /**
     * setup() takes the activity through create, start and resume; recording the controller here
     * is what lets leave() clean it up.
     */
    private Activity open(Class<? extends Activity> type, Intent intent) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @Test
    public void aReceiptsAddAllToCartPutsItsItemsInTheCartAndSaysSo() throws InterruptedException {
        Activity history = open(PurchaseHistoryTabbedActivity.class,
                PurchaseHistoryTabbedActivity.buildIntent(application, PurchaseHistoryTabbedActivity.TabIndex.Past));
        // Waits until the receipt list has loaded the dated row, then taps that row to open its
        // receipt.
        Screens.waitForText(history, "November 2, 2026");
        Screens.tap(history, "November 2, 2026");
        Activity details = open(RepurchaseDetailActivity.class, shadowOf(history).getNextStartedActivity());
        // the receipt's items have no coupon, so their rows show no coupon card
        assertFalse(Screens.waitForText(details, "Whole Milk").contains(application.getString(R.string.button_load_coupon)));

        // The receipt's Add All button must be shown and enabled before it is clicked, so a hidden
        // or disabled button fails here rather than later.
        View addAll = details.findViewById(R.id.repurchase_action_button);
        assertTrue(addAll.isShown() && addAll.isEnabled());
        addAll.performClick();
        // The click opens a confirmation dialog, read back as the latest dialog; its positive
        // button confirms the add.
        View confirm = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE);
        assertTrue(confirm.isShown() && confirm.isEnabled());
        confirm.performClick();
        Intent acknowledged = null;
        // Up to five seconds in 50 ms passes: each pass advances the main looper, runs any cart
        // service started since the last pass, and checks whether the receipt screen has started
        // the next activity. The loop stops at the first started intent, so any later one stays
        // queued.
        for (long end = System.nanoTime() + 5_000_000_000L; acknowledged == null && System.nanoTime() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Screens.runStartedServices(CartActionIntentService.class);
            acknowledged = shadowOf(details).getNextStartedActivity();
        }

        // Three items is the count in the fulfillable basket after the add, read through a
        // CartHelper over the app's cart repository.
        assertEquals(3, new CartHelper((MyApplication) application, CartComponentProvider.INSTANCE.getComponent().cartRepo())
                .getCartItemsCount(BasketType.FULFILLABLE));
        assertEquals(AddAllToCartAcknowledgementActivity.class.getName(), acknowledged.getComponent().getClassName());
        // the acknowledgement opens on the count added; OK closes it
        Activity acknowledgement = open(AddAllToCartAcknowledgementActivity.class, acknowledged);
        // The acknowledgement states the same count of three that the cart holds.
        Screens.waitForText(acknowledgement, "3 items added to your cart");
        View ok = acknowledgement.findViewById(R.id.okay_got_it_button);
        assertTrue(ok.isShown() && ok.isEnabled());
        ok.performClick();
        // OK finishing the activity is enough; no other screen is expected to start.
        assertTrue(acknowledgement.isFinishing());
        // the cart totals them at the store's prices, and Favorites shows how many of each are in it
        Shopper.waitFor(open(CartActivity.class, CartActivity.Companion.buildIntent(application, "page", "component")),
                "Estimated total (3 items):$8.97");
        // Favorites must show "2 in cart" and have no text that is exactly "Add to Cart", so the
        // check fails if any listed product still shows the plain add button.
        Activity favorites = open(FavoritesActivity.class, new Intent(application, FavoritesActivity.class));
        List<String> shown = Shopper.waitFor(favorites, "Whole Milk - 1 gal", "Large White Eggs - 12 ct", "2 in cart");
        assertFalse(shown.toString(), shown.contains("Add to Cart"));
    }
}
