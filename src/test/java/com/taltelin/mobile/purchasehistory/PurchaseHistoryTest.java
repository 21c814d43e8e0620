/*
 * Covers the purchase history screen against a new local backend for each test, with the process
 * reset and providers started in setup. Each test chooses its own state before calling
 * Screens.start: signed in, signed in with a chosen store, signed out, or signed in as a customer
 * with no orders. The tests reach the screen from the side menu or from a direct intent, then
 * check the order of the receipts and their totals, the receipt details, the sign-in request, or
 * the empty state. Teardown clears the URL property and stops the backend.
 */
package com.taltelin.mobile.purchasehistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.taltelin.mobile.R;
import com.taltelin.mobile.UnauthenticatedFragmentActivity;
import com.taltelin.mobile.purchasehistory.list.PurchaseHistoryTabbedActivity;
import com.taltelin.mobile.purchasehistory.pastpurchases.PastPurchasesFragment;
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
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Purchase history: a signed-in customer opens it from the menu; its past purchases tab lists the
 * receipts of the backend's order history service, newest first, with their totals.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseHistoryTest {

    private LocalBackend backend;
    private Application application;

    /**
     * The app start is left to each test, so sign-in and store choice can happen before it.
     */
    @Before
    public void startBackend() throws IOException {
        backend = LocalBackend.start(0);
        System.setProperty("taltelin.environment.base_url", backend.baseUrl());
        application = RuntimeEnvironment.getApplication();
        Screens.freshProcess();
        Screens.startProviders();
    }

    @After
    public void stopBackend() {
        // Cleared so no later test in the same JVM picks up this backend's address after it has
        // stopped.
        System.clearProperty("taltelin.environment.base_url");
        backend.stop();
    }

    @Test
    public void theMenuOpensThePurchaseHistoryListingThePastPurchasesNewestFirst() throws InterruptedException {
        Screens.signIn(backend);
        Screens.start();
        // The menu entry is found by its label string, and the intent it starts is returned for
        // the test to replay.
        Intent opened = Screens.openFromMenu(application.getString(R.string.side_menu_banner_purchase_history));
        assertEquals(PurchaseHistoryTabbedActivity.class.getName(), opened.getComponent().getClassName());

        Activity history = Robolectric.buildActivity(PurchaseHistoryTabbedActivity.class, opened).setup().get();
        TabLayout tabs = history.findViewById(R.id.tab_layout);
        // Selects the tab at index 1, then idles so its list is built before waiting for text.
        tabs.getTabAt(1).select();
        Screens.idle();
        List<String> texts = Screens.waitForText(history, "October 18, 2026");
        // Texts come in view order, so newest first means the November row appears before the
        // October one.
        assertTrue(texts.toString(), texts.indexOf("November 2, 2026") < texts.indexOf("October 18, 2026"));
        assertTrue(texts.toString(), texts.contains("$10.67"));
    }

    @Test
    public void aPastPurchaseOpensItsReceipt() throws InterruptedException {
        Screens.signIn(backend);
        // Store codes are set before the app starts, alongside the sign-in.
        Screens.shopAt("014", "00101");
        Screens.start();
        Activity history = Robolectric.buildActivity(PurchaseHistoryTabbedActivity.class,
                PurchaseHistoryTabbedActivity.buildIntent(application, PurchaseHistoryTabbedActivity.TabIndex.Past))
                .setup().get();
        Screens.waitForText(history, "November 2, 2026");

        Screens.tap(history, "November 2, 2026");
        // The tapped row's intent is replayed into a real receipt screen, checked first to be the
        // repurchase detail activity.
        Intent receipt = shadowOf(history).getNextStartedActivity();
        assertEquals(RepurchaseDetailActivity.class.getName(), receipt.getComponent().getClassName());
        Activity details = Robolectric.buildActivity(RepurchaseDetailActivity.class, receipt).setup().get();
        List<String> texts = Screens.waitForText(details, "Whole Milk");
        assertTrue(texts.toString(), texts.contains("$10.67"));
        // milk is sold by the unit, so its quantity reads with no unit of measure
        assertTrue(texts.toString(), texts.contains("Qty 2 "));
    }

    @Test
    public void aSignedOutCustomerIsAskedToSignInFirst() throws InterruptedException {
        // No sign-in here, so the screen opens for a signed-out customer.
        Screens.start();
        Intent opened = Screens.openFromMenu(application.getString(R.string.side_menu_banner_purchase_history));

        Activity history = Robolectric.buildActivity(PurchaseHistoryTabbedActivity.class, opened).setup().get();

        // The screen asks for sign-in with startActivityForResult using request code 1, and with
        // no tabs built it shows none of its lists.
        ShadowActivity.IntentForResult signIn = shadowOf(history).getNextStartedActivityForResult();
        assertEquals(UnauthenticatedFragmentActivity.class.getName(), signIn.intent.getComponent().getClassName());
        assertEquals(1, signIn.requestCode);
        assertEquals(0, ((TabLayout) history.findViewById(R.id.tab_layout)).getTabCount());
    }

    @Test
    public void aCustomerWithoutPurchasesIsShownTheWayToStartShopping() throws InterruptedException {
        Screens.signIn(backend, "new.customer@example.com");
        Screens.start();
        Activity history = Robolectric.buildActivity(PurchaseHistoryTabbedActivity.class,
                PurchaseHistoryTabbedActivity.buildIntent(application, PurchaseHistoryTabbedActivity.TabIndex.Past))
                .setup().get();

        // the other tabs (pending, cancelled) share the no-orders view and may show it first
        Screens.waitForText(history, application.getString(R.string.purchase_history_no_orders_text));
        // Finds the past purchases fragment among the manager's fragments (the last one if there
        // are several), so the empty-state check looks only at that tab's view.
        Fragment past = null;
        for (Fragment page : ((FragmentActivity) history).getSupportFragmentManager().getFragments()) {
            if (page instanceof PastPurchasesFragment) {
                past = page;
            }
        }
        // Scoped to the past tab's view, the texts must be exactly the no-orders message followed
        // by the start shopping prompt, in that order and nothing else.
        List<String> texts = Screens.waitForText(past.getView(), application.getString(R.string.purchase_history_no_orders_text));
        assertEquals(Arrays.asList(application.getString(R.string.purchase_history_no_orders_text),
                application.getString(R.string.start_shopping)), texts);
    }
}
