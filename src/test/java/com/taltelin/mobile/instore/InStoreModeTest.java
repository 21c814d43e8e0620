/*
 * Exercises the switch into and out of in-store mode and the screens it leads to, with the
 * StoreBackend backend started before each test. The switcher is built from the application's own
 * context, so it shares the configuration, preferences and user manager the screens use.
 * loadBootstrap fetches the features through the intent service, and launchHome asks the
 * navigation's home entry which screen to start. Two tests sign in and sync lists through the
 * fixtures, then go through the in-store home into the in-store list. There they check a product's
 * coupon line and the name given to a new list.
 */
package com.taltelin.mobile.instore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.MyApplication;
import com.taltelin.mobile.R;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.bootstrap.service.is.BootstrapFeaturesIntentService;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.home.search.Shopper;
import com.taltelin.mobile.instore.ui.controller.InStoreHomeActivity;
import com.taltelin.mobile.instore.ui.controller.InStoreShoppingListActivity;
import com.taltelin.mobile.instore.utils.InStorePreferences;
import com.taltelin.mobile.instore.utils.InStoreSwitcher;
import com.taltelin.mobile.navigation.HomeLaunchStrategy;
import com.taltelin.mobile.navigation.NavItem;
import com.taltelin.mobile.navigation.NavigationItemsModule;
import com.taltelin.mobile.navigation.SelectedNavigationItem;
import com.taltelin.mobile.recipes.Screens;
import com.taltelin.mobile.shoppinglist.ListsFixture;
import com.taltelin.mobile.shoppinglist.service.ListManagementActionService;
import com.taltelin.mobile.shoppinglist.single_list.view.ShoppingListActivity;
import com.taltelin.mobile.storelocator.StoreBackend;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;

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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * In-store mode: with the bootstrap's in-store feature on and the app put in store (as the
 * in-store management service does when a customer enters a store), the navigation's home entry
 * opens the in-store home; leaving in-store mode brings the normal home back.
 */
@RunWith(RobolectricTestRunner.class)
public class InStoreModeTest {

    private LocalBackend backend;
    private Application application;
    private TaltelinContext taltelinContext;
    private InStoreSwitcher switcher;

    @Before
    public void setUp() throws Exception {
        backend = StoreBackend.start();
        application = RuntimeEnvironment.getApplication();
        // Relies on the running application being MyApplication, whose context supplies every
        // component used below.
        taltelinContext = ((MyApplication) application).getTaltelinContext();
        switcher = new InStoreSwitcher(taltelinContext.getComponent(ConfigurationClient.class),
                new InStorePreferences(taltelinContext),
                taltelinContext.getComponent(TaltelinUserManagerComponent.class));
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        Shopper.leaves(backend);
        ListsFixture.letGo();
    }

    /** Loads the bootstrap features from the backend stand-in as the loading screen does. */
    private void loadBootstrap() throws InterruptedException {
        Intent bootstrap = BootstrapFeaturesIntentService.buildGetBootstrapNoCacheIntent(application, null);
        // startCommand(0, 1) passes no flags and start id 1; the service's work then finishes off
        // the test thread.
        Robolectric.buildService(BootstrapFeaturesIntentService.class, bootstrap).create().startCommand(0, 1);
        // Polls for up to ten seconds (10_000_000_000 ns). Each round sleeps 50 ms of real time
        // for background work, then advances the main looper 50 ms to run what it posted, so at
        // most about 200 rounds run. On timeout it simply returns, and the caller's assertion
        // decides.
        for (long end = System.nanoTime() + 10_000_000_000L; !switcher.isInStoreEnabled() && System.nanoTime() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The screen the navigation's home entry opens. */
    private Intent launchHome() {
        // The same home entry the navigation module provides, with a launch strategy over this
        // test's switcher, so the screen chosen follows the switcher's state.
        NavItem home = new NavigationItemsModule().provideHome(
                new HomeLaunchStrategy(switcher, application, new SelectedNavigationItem()));
        home.getLaunchStrategy().launch(home, null);
        // The launch is recorded on the application's shadow; this takes the oldest unread start,
        // so earlier starts must be drained before calling it.
        return shadowOf(application).getNextStartedActivity();
    }

    @Test
    public void inStoreTheHomeEntryOpensTheInStoreHome() throws InterruptedException {
        loadBootstrap();
        assertTrue(switcher.isInStoreEnabled());

        // Takes effect only because loadBootstrap turned the feature on; compare the test that
        // loads no bootstrap.
        switcher.startInStoreMode();
        Intent started = launchHome();

        assertEquals(InStoreHomeActivity.class.getName(), started.getComponent().getClassName());
        InStoreHomeActivity inStoreHome = Robolectric.buildActivity(InStoreHomeActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, inStoreHome.findViewById(R.id.btn_list).getVisibility());
        assertEquals(View.VISIBLE, inStoreHome.findViewById(R.id.btn_search).getVisibility());
        // its toolbar shows no default title beside the screen's own
        assertTrue(TextUtils.isEmpty(((Toolbar) inStoreHome.findViewById(R.id.toolbar)).getTitle()));
        // In store the display mode is no longer normal.
        assertFalse(switcher.isDisplayModeNormal());
    }

    @Test
    public void inStoreTheListsRowOfAProductAddedFromTheSearchShowsItsCoupon() throws Exception {
        // Fresh process state, providers, sign-in on the backend, the store and a synced set of
        // lists all come before any screen is built.
        Screens.freshProcess();
        Screens.startProviders();
        Screens.signIn(backend);
        ListsFixture.shopAtRiverside();
        ListsFixture.startAndSync();
        List<ActivityController<?>> opened = new ArrayList<>();
        // The lists screen as reached from home; controllers opened on the way are kept in opened
        // for the search step that follows.
        Activity list = Robolectric.buildActivity(ShoppingListActivity.class, ListsFixture.listsFromHome(opened)).setup().get();
        ListsFixture.addFromSearch(list, "yogurt", "Valley Farms Yogurt Cups - 4 ct", opened);

        switcher.startInStoreMode();
        // Earlier steps recorded screen starts; the empty loop pops every one so the next start
        // read is the home launch.
        while (shadowOf(application).getNextStartedActivity() != null) {
            // the screens opened before
        }
        InStoreHomeActivity inStoreHome = Robolectric.buildActivity(InStoreHomeActivity.class, launchHome()).setup().get();
        Shopper.waitFor(inStoreHome, "List");
        // the list button's face is the image button inside it
        View listButton = inStoreHome.findViewById(R.id.btn_list).findViewById(R.id.in_store_button_image);
        // isShown and isEnabled are checked first, and performClick returns true only if a click
        // listener ran.
        assertTrue(listButton.isShown() && listButton.isEnabled() && listButton.performClick());
        Activity inStoreList = Robolectric.buildActivity(InStoreShoppingListActivity.class,
                shadowOf(application).getNextStartedActivity()).setup().get();
        // Waits until the product added from search and the coupon-available text both show on the
        // in-store list.
        Shopper.waitFor(inStoreList, "Valley Farms Yogurt Cups - 4 ct", application.getString(R.string.coupon_available_text));
        // its coupon line opens the coupon's details
        Screens.tap(inStoreList, application.getString(R.string.coupon_available_text));
        // The coupon's details open as a dialog, so the text is looked for in the latest dialog's
        // window.
        Screens.waitForText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "$0.50 off Save $0.50 on two Valley Farms yogurt cups");
    }

    @Test
    public void inStoreANewListAfterTheUntitledOnesGetsTheNextNumber() throws Exception {
        Screens.freshProcess();
        Screens.startProviders();
        Screens.signIn(backend);
        // the customer's one list (beside the regulars) is an untitled list made in the store before
        for (ShoppingLists.ShoppingList given : backend.shoppingLists.listsOf(Screens.EMAIL)) {
            if (given.defaultList) {
                given.name = "Untitled List 1";
            }
        }
        ListsFixture.shopAtRiverside();
        ListsFixture.startAndSync();

        switcher.startInStoreMode();
        while (shadowOf(application).getNextStartedActivity() != null) {
            // the screens opened before
        }
        InStoreHomeActivity inStoreHome = Robolectric.buildActivity(InStoreHomeActivity.class, launchHome()).setup().get();
        Shopper.waitFor(inStoreHome, "List");
        View listButton = inStoreHome.findViewById(R.id.btn_list).findViewById(R.id.in_store_button_image);
        assertTrue(listButton.performClick());
        Activity inStoreList = Robolectric.buildActivity(InStoreShoppingListActivity.class,
                shadowOf(application).getNextStartedActivity()).setup().get();
        Shopper.waitFor(inStoreList, "Untitled List 1");
        // the list menu's "Create a new list"
        assertTrue(inStoreList.findViewById(R.id.image_more).performClick());
        // The list menu opens as a popup window, read back from the application's shadow.
        View menu = shadowOf(application).getLatestPopupWindow().getContentView();
        // the menu scrolled to its last row, "Create a new list"
        RecyclerView rows = menu.findViewById(R.id.recycler_view);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        // The popup's content is measured and laid out by hand at 1000 by 2000 pixels, so the
        // recycler view creates its rows after the scroll.
        menu.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 1000, 2000);
        Screens.waitForText(menu, application.getString(R.string.in_store_create_new_list));
        ArrayList<View> found = new ArrayList<>();
        menu.findViewsWithText(found, application.getString(R.string.in_store_create_new_list), View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        // The text found sits inside the clickable row, so parents are climbed until one has a
        // click listener.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        assertTrue(row.performClick());
        Screens.idle();
        // The new list is created by a started service, which has to run before the backend
        // receives it.
        ListsFixture.runStartedServices(ListManagementActionService.class);

        List<ShoppingLists.ShoppingList> lists = backend.shoppingLists.listsOf(Screens.EMAIL);
        // The new list is the backend's last, and it takes the number after the existing Untitled
        // List 1.
        assertEquals("Untitled List 2", lists.get(lists.size() - 1).name);
    }

    @Test
    public void leavingInStoreModeBringsTheNormalHomeBackForAWhile() throws InterruptedException {
        loadBootstrap();
        switcher.startInStoreMode();

        // true marks the exit as the user's own, which inStoreUserDisabled then reports.
        switcher.userExitInStoreMode(true);

        assertFalse(switcher.isInStore());
        assertTrue(switcher.inStoreUserDisabled());
        assertEquals(HomeActivity.class.getName(), launchHome().getComponent().getClassName());
    }

    @Test
    public void withoutTheBootstrapFeatureTheAppIsNeverInStore() {
        // No bootstrap was loaded, so the in-store feature is off and starting in-store mode
        // leaves the app out of store.
        switcher.startInStoreMode();

        assertFalse(switcher.isInStore());
        assertEquals(HomeActivity.class.getName(), launchHome().getComponent().getClassName());
    }
}
