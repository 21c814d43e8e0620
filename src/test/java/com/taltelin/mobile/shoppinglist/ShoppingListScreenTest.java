/*
 * Drives the shopping list screen and the screens it opens. Each test starts from a fresh
 * signed-in process that shops at the Riverside store and has already run the list syncs against a
 * local backend. Every activity a test opens, whether through open or the fixture's helpers, has
 * its controller recorded in opened. The teardown closes each one before the backend stops and the
 * fixture lets go of process-wide state. Assertions poll the main looper for texts, since the rows
 * appear only after sync and service work settles.
 */
package com.taltelin.mobile.shoppinglist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.components.search.TaltelinSearchView;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.home.search.SearchComponentActivity;
import com.taltelin.mobile.recipes.Screens;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListSort;
import com.taltelin.mobile.shoppinglist.service.ShoppingListActionService;
import com.taltelin.mobile.shoppinglist.single_list.view.ShoppingListActivity;
import com.taltelin.mobile.shoppinglist.sort.ShoppingListSortActivity;
import com.taltelin.mobile.storelocator.StoreLocatorFragmentActivity;

import local.backend.LocalBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The shopping list screen of a signed-in customer: its add box opens the search for the list,
 * which offers the store's products as the customer types, and a product added from its search
 * shows its coupon on the list; its sort menu opens the list's sorts, and the one picked is kept;
 * a list emptied shows the store it is for, which opens the store locator.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingListScreenTest {

    private LocalBackend backend;
    private Application application;
    /**
     * Controllers of every activity a test built, in the order opened; the teardown closes them in
     * that same order.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        backend = LocalBackend.start(0);
        System.setProperty("taltelin.environment.base_url", backend.baseUrl());
        application = RuntimeEnvironment.getApplication();
        Screens.freshProcess();
        Screens.startProviders();
        Screens.signIn(backend);
        // The store must be set before startAndSync, which launches the app and runs the syncs
        // that fill the list for it.
        ListsFixture.shopAtRiverside();
        ListsFixture.startAndSync();
    }

    @After
    public void stopBackend() throws ReflectiveOperationException {
        // Activities are closed first, then the property is cleared and the backend stopped. Last,
        // letGo resets the shared components so the next test starts as a new process.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        System.clearProperty("taltelin.environment.base_url");
        backend.stop();
        ListsFixture.letGo();
    }

    @Test
    public void theAddBoxOffersTheStoresProductsAsTheCustomerTypes() throws Exception {
        ShoppingListActivity screen = open(ShoppingListActivity.class, ListsFixture.listsFromHome(opened));
        // Bananas showing is the sign that the synced list has reached the screen, so the add box
        // is used only after that.
        ListsFixture.waitForItem(screen, "Bananas");

        screen.findViewById(R.id.shoppinglist_search).performClick();
        Intent adding = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchComponentActivity.class.getName(), adding.getComponent().getClassName());
        SearchComponentActivity search = open(SearchComponentActivity.class, adding);
        ((TaltelinSearchView) search.findViewById(R.id.search_bar)).setQuery("chee", false);

        // The query is set with false, where addFromSearch passes true, so this checks what is
        // offered while typing. The wait lasts up to ten seconds for the cheddar row.
        List<String> offered = ListsFixture.waitForRow(search, R.id.search_results_view, "Sharp Cheddar Cheese - 8 oz");
        // Among the offered rows there must be a View all entry and no coupon-load button.
        assertTrue(offered.toString(), offered.contains(application.getString(R.string.view_all)));
        assertFalse(offered.toString(), offered.contains(application.getString(R.string.button_load_coupon)));
    }

    @Test
    public void aProductAddedFromTheSearchShowsItsCouponOnTheList() throws Exception {
        ShoppingListActivity screen = open(ShoppingListActivity.class, ListsFixture.listsFromHome(opened));
        ListsFixture.waitForItem(screen, "Bananas");

        // Goes through the search, the product page and its Add to List, then runs the action
        // service that carries the add.
        ListsFixture.addFromSearch(screen, "yogurt", "Valley Farms Yogurt Cups - 4 ct", opened);
        ListsFixture.waitForItem(screen, "Valley Farms Yogurt Cups - 4 ct");
        // The coupon text is waited for on its own among the row texts, after the product's title
        // has shown.
        ListsFixture.waitForItem(screen, "$0.50 off");
    }

    @Test
    public void theSortPickedFromTheListsMenuIsKept() throws Exception {
        // A null intent opens the list screen directly rather than through the home screen's
        // bottom navigation.
        ShoppingListActivity screen = open(ShoppingListActivity.class, null);
        ListsFixture.waitForItem(screen, "Bananas");

        // The sort item is handed straight to the options handler as a RoboMenuItem, without
        // tapping the toolbar.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.sortList));
        Intent sorting = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShoppingListSortActivity.class.getName(), sorting.getComponent().getClassName());
        ShoppingListSortActivity sort = open(ShoppingListSortActivity.class, sorting);
        List<String> options = ListsFixture.waitForRow(sort, R.id.shopping_list_sort_recycler,
                application.getString(R.string.list_sort_category_desc));
        System.out.println("Sorts: " + options);
        RecyclerView rows = sort.findViewById(R.id.shopping_list_sort_recycler);
        // Relies on each row giving one text in order, so that text's index among the row texts is
        // also the row's child index.
        rows.getChildAt(options.indexOf(application.getString(R.string.list_sort_category_desc))).performClick();
        // 300 ms of main looper time lets the pick be stored and the sort screen finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        // The pick is read back from the app's context, which shows it is kept after the sort
        // screen closes.
        assertEquals(ShoppingListSort.CATEGORY_DESC, ShoppingListSort.getSelectedSort(
                ((TaltelinContextProvider) application).getTaltelinContext()));
        assertTrue(sort.isFinishing());
    }

    @Test
    public void anEmptiedListShowsItsStoreWhichOpensTheStoreLocator() throws Exception {
        ShoppingListActivity screen = open(ShoppingListActivity.class, null);
        ListsFixture.waitForItem(screen, "Bananas");

        // Idling lets the toolbar menu be built, so remove_all can be found on it and checked as
        // visible and enabled.
        Screens.idle();
        MenuItem removeAll = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.remove_all);
        assertTrue(removeAll.isVisible() && removeAll.isEnabled());
        screen.onOptionsItemSelected(removeAll);
        // Confirming the dialog starts the action service that the next line runs, and that run is
        // what empties the list.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ListsFixture.runStartedServices(ShoppingListActionService.class);
        View empty = screen.findViewById(R.id.shopping_list_empty_view);
        // Polls at most 100 times, 30 ms each (about three seconds), until the empty view shows.
        for (int i = 0; i < 100 && !empty.isShown(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
        }
        assertTrue(Screens.texts(empty).toString(), Screens.texts(empty).contains("100 River Road"));

        // Tapping the store's street address must start the store locator.
        Screens.tap(screen, "100 River Road");
        assertEquals(StoreLocatorFragmentActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Builds and sets up the activity, records its controller for teardown, and idles so the first
     * loads settle before the activity is returned.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        Screens.idle();
        return controller.get();
    }
}
