/*
 * Drives the regulars flow under Robolectric against a LocalBackend, whose base URL is handed to
 * the app through a system property. Each test signs in, shops at a store, syncs the lists, and
 * then opens activities through open(). open() records every controller so that teardown can
 * destroy them before the backend stops. The first test walks from the shopping list to the list
 * of lists, to the regulars screen and on to the cart, running the started services by hand in
 * between. The second removes the regulars list on the backend and polls until the backend and the
 * app's local store hold the same replacement.
 */
package com.taltelin.mobile.regulars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.taltelin.mobile.R;
import com.taltelin.mobile.cart.service.CartActionIntentService;
import com.taltelin.mobile.cart.ui.cart.CartActivity;
import com.taltelin.mobile.home.search.Shopper;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.recipes.Screens;
import com.taltelin.mobile.regulars.activities.RegularsActivity;
import com.taltelin.mobile.regulars.service.RepurchaseRegularsActionService;
import com.taltelin.mobile.shoppinglist.ListsFixture;
import com.taltelin.mobile.shoppinglist.dao.ShoppingListDAO;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;
import com.taltelin.mobile.shoppinglist.listoflists.ListOfShoppingListsActivity;
import com.taltelin.mobile.shoppinglist.single_list.view.ShoppingListActivity;

import local.backend.LocalBackend;
import local.backend.ShoppingLists;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Regulars (buy again): the customer's regulars list, kept by the backend's shopping list service
 * (which makes it from the customer's purchases), synced when the app starts and shown with its
 * products on the regulars screen, which the list of lists opens, and from which they go to the
 * cart; a regulars list removed on another device is dropped and made afresh.
 */
@RunWith(RobolectricTestRunner.class)
public class RegularsTest {

    private static final String REGULARS = "My_Regulars_List";
    private static final String NEW_CUSTOMER = "new.shopper@example.com";

    private LocalBackend backend;
    /**
     * Controllers of the activities opened by open(), destroyed in teardown in the order they were
     * opened.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        backend = LocalBackend.start(0);
        // Points the app at the local backend. It is set before freshProcess and startProviders
        // run, and cleared in teardown.
        System.setProperty("taltelin.environment.base_url", backend.baseUrl());
        Screens.freshProcess();
        Screens.startProviders();
    }

    @After
    public void stopBackend() throws ReflectiveOperationException {
        for (ActivityController<?> controller : opened) {
            // Activities are torn down first, while the backend is still up, before the property
            // is cleared and the backend stopped.
            controller.pause().stop().destroy();
        }
        System.clearProperty("taltelin.environment.base_url");
        backend.stop();
        ListsFixture.letGo();
    }

    @Test
    public void theListOfListsOpensANewCustomersRegularsFromTheirPurchasesWhichGoToTheCart() throws Exception {
        Screens.signIn(backend, NEW_CUSTOMER);
        // The only purchase this new customer has, an in-store receipt with two items. Selecting
        // all on the regulars screen is therefore expected to offer to add 2.
        backend.purchases.addReceipt(NEW_CUSTOMER, new Gson().fromJson("{\"transactionDate\":\"2026-11-05\","
                + "\"transactionId\":\"5301\",\"terminalNumber\":\"012\",\"divisionNumber\":\"014\",\"storeNumber\":"
                + "\"00101\",\"purchaseType\":\"IN_STORE\",\"items\":[{\"upc\":\"0001111085245\",\"description\":"
                + "\"Large White Eggs\",\"pricePaid\":2.99,\"quantity\":2},{\"upc\":\"0001111009442\",\"description\":"
                + "\"Sandwich Bread\",\"pricePaid\":2.49,\"quantity\":1}]}", JsonObject.class));
        ListsFixture.shopAtRiverside();
        ListsFixture.startAndSync();

        Activity list = open(ShoppingListActivity.class, ListsFixture.listsFromHome(opened));
        // Tapping the current list's title starts the list of lists; Robolectric records the
        // intent, and open() builds the activity from it.
        list.findViewById(R.id.txt_currentlist).performClick();
        Activity lists = open(ListOfShoppingListsActivity.class, shadowOf(list).getNextStartedActivity());
        lists.findViewById(R.id.view_regulars).performClick();
        Intent regulars = shadowOf(lists).getNextStartedActivity();
        assertEquals(RegularsActivity.class.getName(), regulars.getComponent().getClassName());

        Activity screen = open(RegularsActivity.class, regulars);
        // Rows carry a size that the receipt descriptions lack, as "Large White Eggs - 12 ct" for
        // "Large White Eggs".
        List<String> texts = ListsFixture.waitForRow(screen, R.id.build_collection_recyclerView, "Large White Eggs - 12 ct");
        assertTrue(texts.toString(), texts.contains("Sandwich Bread - 20 oz"));
        Screens.tap(screen, "Select All");
        // Waiting for the count of 2 in the button's label confirms that both products are
        // selected before the tap.
        Shopper.waitFor(screen, "Add 2 to Cart");
        Screens.tap(screen, "Add 2 to Cart");
        // Running the repurchase and cart action services started by the tap puts the products in
        // the cart before it opens.
        ListsFixture.runStartedServices(RepurchaseRegularsActionService.class, CartActionIntentService.class);
        // The cart is opened directly from a built intent rather than by navigating to it.
        Activity cart = open(CartActivity.class, CartActivity.Companion.buildIntent(screen, "page", "component"));
        texts = ListsFixture.waitForRow(cart, R.id.recyclerview, "Large White Eggs - 12 ct");
        assertTrue(texts.toString(), texts.contains("Sandwich Bread - 20 oz"));
    }

    @Test
    public void aRegularsListRemovedOnAnotherDeviceIsDroppedAndTheServiceMakesANewOne() throws Exception {
        Screens.signIn(backend);
        ListsFixture.shopAtRiverside();
        ListsFixture.startAndSync();
        // The regulars list that the sync made is removed on the backend, as another device would
        // do, before the regulars screen opens.
        ShoppingLists.ShoppingList removed = backend.shoppingLists.listNamed(Screens.EMAIL, REGULARS);
        backend.shoppingLists.removeList(Screens.EMAIL, removed);

        Activity regulars = open(RegularsActivity.class,
                RegularsActivity.buildIntentForRegulars(RuntimeEnvironment.getApplication(), false));

        // its sync is told the list is gone: the app drops it and asks for the lists again
        ShoppingListDAO lists = new ShoppingListDAO(((TaltelinContextProvider) RuntimeEnvironment.getApplication()).getTaltelinContext());
        ShoppingLists.ShoppingList made = null;
        // Polls for up to ten seconds, idling and then sleeping 50 ms between passes. It stops
        // once the backend's regulars list and the one the DAO finds locally both exist with the
        // same id; the break skips the last sleep.
        for (long end = System.nanoTime() + 10_000_000_000L; System.nanoTime() < end; Thread.sleep(50)) {
            Screens.idle();
            made = backend.shoppingLists.listNamed(Screens.EMAIL, REGULARS);
            ShoppingList kept = lists.findRegulars();
            if (made != null && kept != null && made.id.equals(kept.getShoppingListId())) {
                break;
            }
        }
        // The new list has a different id from the removed one, and the local copy now refers to
        // the new list.
        assertNotEquals(removed.id, made.id);
        assertEquals(made.id, lists.findRegulars().getShoppingListId());
        // The screen does not list the Sandwich Bread row.
        assertFalse(ListsFixture.rows(regulars, R.id.build_collection_recyclerView).contains("Sandwich Bread - 20 oz"));
    }

    private Activity open(Class<? extends Activity> type, Intent intent) {
        // setup() runs create, start and resume. The controller is recorded before idling, so
        // teardown destroys it even if the idle throws.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        Screens.idle();
        return controller.get();
    }
}
