/*
 * Checks that the app's shopping lists meet the local backend's shopping list service. Each test
 * starts signed in at the Riverside store, after the app's first syncs have run. Changes made as
 * another device would are written straight into the backend's lists, and a sync intent is then
 * run through ListsFixture.runSync as the job scheduler would. Changes made on the device go
 * through the action services the views start, which ListsFixture.runStartedServices runs, and the
 * backend is then read back. Screens are checked by polling their row texts, and rowShowing and
 * positionOf find a row by its text among the laid-out children.
 */
package com.taltelin.mobile.shoppinglist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.recipes.Screens;
import com.taltelin.mobile.service.FakeHandler;
import com.taltelin.mobile.shoppinglist.listoflists.ListOfShoppingListsActivity;
import com.taltelin.mobile.shoppinglist.service.ListManagementActionService;
import com.taltelin.mobile.shoppinglist.service.ShoppingListSyncService;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shopping lists kept by the backend's shopping list service: the app starts signed in, syncs the
 * customer's lists and the active list's items, and the shopping list screen shows them; changes
 * made on the device, on another device and on the list of lists meet by the service's rules.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingListSyncTest {

    private LocalBackend backend;
    private Application application;
    /**
     * Controllers of every activity a test built, closed in order by the teardown.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        backend = LocalBackend.start(0);
        // Set before the providers start and sign-in runs, so every request the app makes goes to
        // this backend.
        System.setProperty("taltelin.environment.base_url", backend.baseUrl());
        application = RuntimeEnvironment.getApplication();
        Screens.freshProcess();
        Screens.startProviders();
        Screens.signIn(backend);
        ListsFixture.shopAtRiverside();
        // The store is chosen before startAndSync, so the first syncs run for it.
        ListsFixture.startAndSync();
    }

    @After
    public void stopBackend() throws ReflectiveOperationException {
        // Closes the activities before the backend stops. Then letGo clears the shared components,
        // so the next test starts as a new process.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        System.clearProperty("taltelin.environment.base_url");
        backend.stop();
        ListsFixture.letGo();
    }

    @Test
    public void theShoppingListScreenShowsTheCustomersListFromTheService() throws Exception {
        ShoppingListActivity screen = open(ShoppingListActivity.class, ListsFixture.listsFromHome(opened));

        // The returned texts come from the same poll in which Bananas showed, so milk is checked
        // against that snapshot.
        List<String> items = ListsFixture.waitForItem(screen, "Bananas");
        assertTrue(items.toString(), items.contains("Whole Milk - 1 gal"));
        // the row's list + puts one more on the list
        RecyclerView rows = screen.findViewById(R.id.shopping_list_recycler);
        // findViewHolderForAdapterPosition needs the row laid out, and positionOf takes the
        // position from the current children, so milk must be on screen.
        View more = rows.findViewHolderForAdapterPosition(positionOf(screen, "Whole Milk - 1 gal"))
                .itemView.findViewById(R.id.increment_list_btn);
        assertTrue(more.isShown() && more.isEnabled());
        more.performClick();
        // After one tap on the row's plus, the rows must come to show 2 in list.
        ListsFixture.waitForItem(screen, "2 in list");
    }

    @Test
    public void aProductAddedOnAnotherDeviceShowsItsCouponOnTheList() throws Exception {
        // Written straight into the backend's list, so the app learns of the item only when a sync
        // runs.
        backend.shoppingLists.addItem(backend.shoppingLists.listNamed(Screens.EMAIL, "Shopping List"),
                "Valley Farms Yogurt Cups", "0001111070001");
        // Only the active list is synced, and that alone must bring the item and its coupon.
        ListsFixture.runSync(ShoppingListSyncService.buildSyncActiveShoppingListIntent(application));

        ShoppingListActivity screen = open(ShoppingListActivity.class, null);
        // The product's full title and then its coupon text must both appear on the screen.
        ListsFixture.waitForItem(screen, "Valley Farms Yogurt Cups - 4 ct");
        ListsFixture.waitForItem(screen, "$0.50 off");
    }

    @Test
    public void anItemAddedOnAnotherDeviceShowsOnceTheSignedInRefreshSyncsTheListsAndTheActiveList() throws Exception {
        backend.shoppingLists.addItem(backend.shoppingLists.listNamed(Screens.EMAIL, "Shopping List"),
                "Valley Farms Yogurt Cups", "0001111070001");
        // the work the app enqueues when the customer has signed in
        ListsFixture.runSync(ShoppingListSyncService.buildSyncMultiAndActive(application, FakeHandler.getInstance()));

        // The screen opens after the sync, so the item must already be in what the sync stored.
        ShoppingListActivity screen = open(ShoppingListActivity.class, null);
        ListsFixture.waitForItem(screen, "Valley Farms Yogurt Cups - 4 ct");
    }

    @Test
    public void anItemCheckedOffHereButRemovedOnAnotherDeviceFailsToSyncAndLeavesTheList() throws Exception {
        ShoppingListActivity screen = open(ShoppingListActivity.class, null);
        ListsFixture.waitForItem(screen, "Bananas");
        // Bananas is removed on the backend only after the screen shows it, so the app still holds
        // it when the customer checks it off.
        ShoppingLists.ShoppingList list = backend.shoppingLists.listNamed(Screens.EMAIL, "Shopping List");
        backend.shoppingLists.removeItem(list, "Bananas");

        // Checks off the row at Bananas' adapter position directly on the activity.
        screen.onItemChecked(positionOf(screen, "Bananas"));
        // The sync sends the check for an item the backend no longer has, and this must fail.
        ListsFixture.runSync(ShoppingListSyncService.buildSyncActiveShoppingListIntent(application));

        // The failure reaches the customer as a toast naming the item.
        assertEquals("The item Bananas is no longer on the list.", ShadowToast.getTextOfLatestToast());
        // Waiting for Whole Milk reads the rows after the list refreshes, and Bananas must be gone
        // from them.
        assertFalse(ListsFixture.waitForItem(screen, "Whole Milk - 1 gal").contains("Bananas"));
    }

    @Test
    public void aListAddedOnTheListOfListsIsMadeByTheServiceAndDeletedThere() throws Exception {
        ShoppingListActivity screen = open(ShoppingListActivity.class, null);
        // Tapping the current list's name starts the list of lists, whose intent is opened next.
        screen.findViewById(R.id.txt_currentlist).performClick();
        Intent manage = shadowOf(screen).getNextStartedActivity();
        ListOfShoppingListsActivity lists = open(ListOfShoppingListsActivity.class, manage);
        ListsFixture.waitForRow(lists, R.id.listOfShoppingLists, "Shopping List");

        lists.findViewById(R.id.add_new_list).performClick();
        Screens.idle();
        // The latest dialog is the naming dialog that the add button opened, shown once the looper
        // has idled.
        AlertDialog naming = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) naming.findViewById(R.id.newValueText)).setText("Party");
        naming.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The list is made by the service only when the management action service runs here.
        ListsFixture.runStartedServices(ListManagementActionService.class);
        ListsFixture.waitForRow(lists, R.id.listOfShoppingLists, "Party");
        // The backend now holds a list named Party for the customer.
        assertTrue(backend.shoppingLists.listNamed(Screens.EMAIL, "Party") != null);

        // Deleting goes through the row's delete control and then the confirm dialog's delete
        // button.
        rowShowing(lists, "Party").findViewById(R.id.list_of_lists_row_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteList).performClick();
        ListsFixture.runStartedServices(ListManagementActionService.class);
        // After the service runs, the backend no longer has Party.
        assertNull(backend.shoppingLists.listNamed(Screens.EMAIL, "Party"));
        // Waits for Shopping List so the rows are read after the refresh, and Party must be absent
        // from them.
        assertFalse(ListsFixture.waitForRow(lists, R.id.listOfShoppingLists, "Shopping List").contains("Party"));
    }

    @Test
    public void anItemAddedOnAnotherDeviceToAnotherListCountsOnTheListOfLists() throws Exception {
        // Party is created on the backend and synced first, so the app knows the list before it
        // gains an item.
        ShoppingLists.ShoppingList party = backend.shoppingLists.addList(Screens.EMAIL, "Party", false);
        ListsFixture.runSync(ShoppingListSyncService.buildSyncMultipleShoppingListsIntent(application, FakeHandler.getInstance()));
        backend.shoppingLists.addItem(party, "Valley Farms Yogurt Cups", "0001111070001");
        // The second sync of all lists carries Party's new item count.
        ListsFixture.runSync(ShoppingListSyncService.buildSyncMultipleShoppingListsIntent(application, FakeHandler.getInstance()));

        ShoppingListActivity screen = open(ShoppingListActivity.class, null);
        screen.findViewById(R.id.txt_currentlist).performClick();
        ListOfShoppingListsActivity lists = open(ListOfShoppingListsActivity.class, shadowOf(screen).getNextStartedActivity());
        ListsFixture.waitForRow(lists, R.id.listOfShoppingLists, "Party");
        List<String> row = Screens.texts(rowShowing(lists, "Party"));
        // Party's row must count the one item added on the backend.
        assertTrue(row.toString(), row.contains("1 item"));
    }

    /**
     * Builds and sets up the activity, records its controller for teardown, and idles before
     * returning it.
     */
    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        Screens.idle();
        return controller.get();
    }

    /**
     * Returns the first laid-out child whose texts include the name, and throws AssertionError
     * when no child shows it.
     */
    private static View rowShowing(ListOfShoppingListsActivity lists, String name) {
        RecyclerView rows = lists.findViewById(R.id.listOfShoppingLists);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (Screens.texts(rows.getChildAt(i)).contains(name)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no list " + name);
    }

    /**
     * Gives the adapter position of the first laid-out row whose texts include the name, and fails
     * when that row is not among the children.
     */
    private static int positionOf(ShoppingListActivity screen, String name) {
        RecyclerView items = screen.findViewById(R.id.shopping_list_recycler);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (Screens.texts(items.getChildAt(i)).contains(name)) {
                return items.getChildAdapterPosition(items.getChildAt(i));
            }
        }
        throw new AssertionError("no item " + name);
    }
}
