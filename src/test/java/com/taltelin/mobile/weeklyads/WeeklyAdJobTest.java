/*
 * Runs the weekly ad screens under the real application in Robolectric, with StoreBackend serving
 * store, ad, account, customer and list data. Most tests first make a store the preferred one,
 * then build each screen from the intent the previous screen started. Robolectric only records
 * started services, so the tests run the background services those screens started by hand. Every
 * activity built through open is ended in tearDown, which also clears the signed-in user and the
 * bootstrap feature cache so no test sees another's state. waitFor and idle move the main looper
 * forward so posted work and asynchronous loads can finish.
 */
package com.taltelin.mobile.weeklyads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.taltelin.fragments.common.VideoPlayerActivity;
import com.taltelin.mobile.MyApplication;
import com.taltelin.mobile.R;
import com.flipp.flyerkit.FlyerView;
import com.taltelin.mobile.cart.domain.CartProduct;
import com.taltelin.mobile.circular.model.WeeklyAdItem;
import com.taltelin.mobile.circular.util.RoomStringToListOfStringConverter;
import com.taltelin.mobile.circular.view.WeeklyAdCircularsActivity;
import com.taltelin.mobile.circular.view.adapter.WAItemQualifyingProductAdapter;
import com.taltelin.mobile.circular.view.adapter.WeeklyAdListQualifyingProductsAdapter;
import com.taltelin.mobile.components.MultiLineEditTextWithCharCount;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.preferredstore.SetAsMyStoreAction;
import com.taltelin.mobile.preferredstore.UserStoreManagerComponent;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.productcatalog.domain.Product;
import com.taltelin.mobile.recipes.Screens;
import com.taltelin.mobile.service.FakeHandler;
import com.taltelin.mobile.shoppinglist.ListsFixture;
import com.taltelin.mobile.shoppinglist.service.ShoppingListActionService;
import com.taltelin.mobile.shoppinglist.service.ShoppingListSyncService;
import com.taltelin.mobile.preferredstore.service.PreferredStoreService;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.storelocator.StoreBackend;
import com.taltelin.mobile.storelocator.StoreLocatorFragmentActivity;
import com.taltelin.mobile.storelocator.service.ws.StoreLocatorWebServiceAdapter;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.weeklyads.service.WeeklyAdItemsIntentService;
import com.taltelin.mobile.weeklyads.service.WeeklyAdService;
import com.taltelin.mobile.weeklyads.service.ws.WeeklyAdItemsWebServiceAdapter;
import com.taltelin.mobile.weeklyads.ui.controller.WeeklyAdItemDetailActivity;
import com.taltelin.mobile.weeklyads.ui.controller.WeeklyAdItemsTabActivity;
import com.taltelin.mobile.weeklyads.ui.controller.WeeklyAdSignInDelegateActivity;
import com.taltelin.mobile.welcome.WelcomeActivity;
import com.taltelin.design.components.input.KdsInput;
import com.taltelin.mobile.oauth.service.OAuthIntentService;
import com.taltelin.mobile.bootstrap.service.is.BootstrapFeaturesIntentService;
import com.taltelin.mobile.cache.BootstrapFeatureCache;
import com.taltelin.mobile.user.AccountApp;
import com.taltelin.mobile.user.service.ws.CustomerProfileWebServiceAdapter;
import com.taltelin.mobile.user.service.CustomerProfileIntentService;
import com.taltelin.mobile.user.ui.LoginToApplicationActivity;

import local.backend.LocalBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The weekly ad under MyApplication, for a customer who chose a preferred store (as the settings
 * screen sets one): the home screen's bottom navigation opens the store's weekly ads (from the
 * backend stand-in's weekly ad service), a cover opens that ad's flyer (its products from the
 * stand-in's flyer service) and item list, and an item opens its details; a customer with no
 * store is sent to pick one.
 */
@RunWith(RobolectricTestRunner.class)
public class WeeklyAdJobTest {

    /**
     * The backend started for this test. tearDown stops it, or a test that needs its services gone
     * stops it sooner.
     */
    private LocalBackend backend;
    private Application application;
    /**
     * Every controller built through open, in the order opened, so tearDown can pause, stop and
     * destroy them all. A test may take the last one to drive its lifecycle itself.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = StoreBackend.start();
        application = RuntimeEnvironment.getApplication();
        // the items service's adapter is kept for the process, with the backend of its time
        Field items = WeeklyAdItemsWebServiceAdapter.class.getDeclaredField("instance");
        // Setting the static instance field to null drops the adapter kept from an earlier test,
        // so it is not left pointing at an earlier test's backend.
        items.setAccessible(true);
        items.set(null, null);
        Field profiles = CustomerProfileWebServiceAdapter.class.getDeclaredField("instance");
        // The customer profile adapter is dropped in the same way, for the tests that sign in and
        // fetch a profile.
        profiles.setAccessible(true);
        profiles.set(null, null);
        // a device starts the manifest's providers with the app; Robolectric on first use
        application.getContentResolver().acquireContentProviderClient("com.taltelin.mobile.com.squareup.picasso").close();
    }

    @After
    public void tearDown() {
        // Controllers are ended in the order they were opened. A test that already ended one
        // removes it from opened first, so none is destroyed twice.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        ((MyApplication) application).getComponent(TaltelinUserManagerComponent.class).updateUser(null);
        // Clearing the signed-in user and the bootstrap feature cache keeps one test's sign-in and
        // features from reaching the next test.
        BootstrapFeatureCache.getInstance().clearCache(((MyApplication) application).getTaltelinContext());
        StoreBackend.stop(backend);
    }

    /**
     * Builds the activity through setup (create, start, resume) and records its controller for
     * tearDown. The caller gets only the activity.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Makes the store the preferred one as the settings screen does (its service saves it). */
    private void choosePreferredStore(String division, String store) throws Exception {
        TaltelinContext taltelinContext = ((MyApplication) application).getTaltelinContext();
        // A store locator screen hosts the action. It is opened through open, so it is torn down
        // with the other screens.
        StoreLocatorFragmentActivity host = open(StoreLocatorFragmentActivity.class,
                new Intent(application, StoreLocatorFragmentActivity.class));
        SetAsMyStoreAction action = new SetAsMyStoreAction();
        // onResume is given the host before onSetAsMyStore, so the action has a screen to start
        // its service from, and the host's started-service queue holds that service.
        action.onResume(host);
        // The store's info is fetched for the given division and store numbers from the store
        // locator adapter.
        action.onSetAsMyStore(StoreLocatorWebServiceAdapter.getInstance().getTaltelinStoreInfo(taltelinContext, division, store));
        // The action only starts PreferredStoreService. Here the service is created and given one
        // start command, as the system would do, so the store gets saved.
        Robolectric.buildService(PreferredStoreService.class, shadowOf(host).getNextStartedService())
                .create().startCommand(0, 1);
        // A toast marks the end of the save. waitFor gives up after ten seconds without failing,
        // so a save that never happens shows up in the later assertions.
        waitFor(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void theWeeklyAdOfThePreferredStoreOpensFromHomeWithItsItemsAndTheirDetails() throws Exception {
        // Store 00102 of division 014 runs two ads, as the cover count below shows.
        choosePreferredStore("014", "00102");
        Activity home = open(HomeActivity.class, HomeActivity.buildHomeActivityIntent(application));
        // One second of looper time lets the home screen finish building its bottom navigation
        // before its views are searched.
        idle(Duration.ofSeconds(1));
        ArrayList<View> found = new ArrayList<>();
        // The weekly ad tab is found by its label text. The click goes to the label's parent, the
        // navigation item that takes taps.
        home.getWindow().getDecorView().findViewsWithText(found, application.getString(R.string.bottom_nav_weekly_ad),
                View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        idle(Duration.ofMillis(100));
        Intent circularsIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(WeeklyAdCircularsActivity.class.getName(), circularsIntent.getComponent().getClassName());

        Activity circulars = open(WeeklyAdCircularsActivity.class, circularsIntent);
        ViewPager covers = circulars.findViewById(R.id.weekly_ad_print_view_pager);
        // The covers load asynchronously. The wait ends once the adapter has any page, and the
        // exact count is checked afterwards.
        waitFor(() -> covers.getAdapter() != null && covers.getAdapter().getCount() > 0);
        assertEquals(2, covers.getAdapter().getCount());
        // Runs the services the weekly ad screen started, so their data is stored before a cover
        // is opened.
        runStartedServices();
        // findViewById on the pager returns the first cover image among the pages it has laid out.
        covers.findViewById(R.id.weekly_ad_ginormous_image).performClick();
        Intent adIntent = shadowOf(circulars).getNextStartedActivity();
        assertEquals(WeeklyAdItemsTabActivity.class.getName(), adIntent.getComponent().getClassName());

        Activity ad = open(WeeklyAdItemsTabActivity.class, adIntent);
        ((ViewPager) ad.findViewById(R.id.view_pager)).setCurrentItem(1);
        idle(Duration.ofMillis(100));
        // After switching to the item tab at index 1, the services started so far are run before
        // the list is awaited.
        runStartedServices();
        RecyclerView items = ad.findViewById(R.id.weekly_ad_items_list);
        waitFor(() -> items.getAdapter() != null && items.getAdapter().getItemCount() > 0);
        // the ad's three items at the store; the first row shown is opened
        assertEquals(3, items.getAdapter().getItemCount());
        // getChildAt(0) is the first row laid out, which is the first row shown.
        View firstRow = items.getChildAt(0);
        // The title and price are read from the row, so the details screen can be checked against
        // what the list showed.
        String title = ((TextView) firstRow.findViewById(R.id.weekly_ad_item_title)).getText().toString();
        String price = ((TextView) firstRow.findViewById(R.id.weekly_ad_item_price)).getText().toString();
        // The tap goes to the row card's container, whose id comes from the design library.
        firstRow.findViewById(com.taltelin.design.R.id.container).performClick();
        idle(Duration.ofMillis(100));
        Intent detailIntent = shadowOf(ad).getNextStartedActivity();
        assertEquals(WeeklyAdItemDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        Activity detail = open(WeeklyAdItemDetailActivity.class, detailIntent);
        // Half a second lets the details screen load before its texts are searched.
        idle(Duration.ofMillis(500));
        // The expected text also serves as the failure message.
        assertTrue(title, shows(detail, title));
        assertTrue(price, shows(detail, price));
    }

    @Test
    public void theStoreOfTheCustomersShoppingContextComesBeforeThePreferredStore() throws Exception {
        choosePreferredStore("014", "00102");
        TaltelinContext taltelinContext = ((MyApplication) application).getTaltelinContext();
        // A pickup shopping context at store 00103 is set after the preferred store, and the
        // covers must follow it.
        taltelinContext.getComponent(StoreManagerComponent.class).updateCurrentShoppingContext(
                StoreLocatorWebServiceAdapter.getInstance().getTaltelinStoreInfo(taltelinContext, "014", "00103"),
                "PICKUP", null, null);

        Activity circulars = open(WeeklyAdCircularsActivity.class, new Intent(application, WeeklyAdCircularsActivity.class));
        ViewPager covers = circulars.findViewById(R.id.weekly_ad_print_view_pager);
        waitFor(() -> covers.getAdapter() != null && covers.getAdapter().getCount() > 0);
        // the pickup store runs one ad of its own
        assertEquals(1, covers.getAdapter().getCount());
        // Covers are told apart by their content description, which starts with the ad's title and
        // a period.
        assertTrue(((View) covers.findViewById(R.id.weekly_ad_ginormous_image).getParent())
                .getContentDescription().toString().startsWith("Lakeview Savings."));
    }

    @Test
    public void withoutTheWeeklyAdServiceTheScreenSaysThereAreNoWeeklyAds() throws Exception {
        choosePreferredStore("014", "00101");
        // Stopping the backend after the store is saved leaves a chosen store whose weekly ad
        // service cannot be reached.
        backend.stop();

        Activity circulars = open(WeeklyAdCircularsActivity.class, new Intent(application, WeeklyAdCircularsActivity.class));
        waitFor(() -> shows(circulars, application.getString(R.string.weekly_ad_no_circulars)));
        // The check is repeated after the wait because waitFor returns quietly on timeout.
        assertTrue(shows(circulars, application.getString(R.string.weekly_ad_no_circulars)));
        // The pager still has an adapter, with no pages in it.
        assertEquals(0, ((ViewPager) circulars.findViewById(R.id.weekly_ad_print_view_pager)).getAdapter().getCount());
    }

    @Test
    public void withNoStoreYetTheWeeklyAdSendsTheCustomerToPickAStore() throws Exception {
        // No preferred store is chosen in this test.
        Activity home = open(HomeActivity.class, HomeActivity.buildHomeActivityIntent(application));
        idle(Duration.ofSeconds(1));
        ArrayList<View> found = new ArrayList<>();
        home.getWindow().getDecorView().findViewsWithText(found, application.getString(R.string.bottom_nav_weekly_ad),
                View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        idle(Duration.ofMillis(100));

        // The weekly ad screen is built from the intent the home screen started. It starts the
        // store locator on its own and finishes.
        Activity circulars = open(WeeklyAdCircularsActivity.class, shadowOf(home).getNextStartedActivity());
        assertEquals(StoreLocatorFragmentActivity.class.getName(),
                shadowOf(circulars).getNextStartedActivity().getComponent().getClassName());
        assertTrue(circulars.isFinishing());
    }

    @Test
    public void eachWeeklyAdOpenedListsItsOwnItemsAndItsFlyerOpensThem() throws Exception {
        choosePreferredStore("014", "00102");
        Activity circulars = open(WeeklyAdCircularsActivity.class, new Intent(application, WeeklyAdCircularsActivity.class));
        ViewPager covers = circulars.findViewById(R.id.weekly_ad_print_view_pager);
        waitFor(() -> covers.getAdapter() != null && covers.getAdapter().getCount() > 0);
        runStartedServices();

        // This Week's Ad lists three items and Holiday Baking two, so each list must hold only its
        // own ad's items.
        assertEquals(3, itemsOf(openAd(circulars, covers, "This Week's Ad")).getAdapter().getItemCount());
        // a second ad's items are fetched too (the first one's refresh marked only its own ad)
        Activity baking = openAd(circulars, covers, "Holiday Baking");
        // Had the second ad's items not been fetched, this wait would time out and the count would
        // not be 2.
        assertEquals(2, itemsOf(baking).getAdapter().getItemCount());

        // the flyer's products (the flyer service's publication): a tap on the first opens its details
        ((ViewPager) baking.findViewById(R.id.view_pager)).setCurrentItem(0);
        // The flyer tab is index 0, and its view is looked up after switching to it.
        FlyerView flyer = baking.findViewById(R.id.weekly_ad_flyer_view);
        // A content width above 1 means the flyer's content has loaded and been measured.
        waitFor(() -> flyer.getContentSize().x > 1);
        // A tap is sent as a down event and an up event 50 ms apart, at a quarter of the width and
        // a quarter of the height. Both events share the same down time, as one gesture needs.
        long now = SystemClock.uptimeMillis();
        float x = flyer.getWidth() / 4f;
        float y = flyer.getHeight() / 4f;
        flyer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        flyer.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // One second of looper time lets the flyer turn the tap into a product click.
        idle(Duration.ofSeconds(1));
        Intent detailIntent = shadowOf(baking).getNextStartedActivity();
        assertEquals(WeeklyAdItemDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        Activity detail = open(WeeklyAdItemDetailActivity.class, detailIntent);
        idle(Duration.ofMillis(500));
        // The tap at that spot hit the Sugar Cookies product.
        assertTrue(shows(detail, "Sugar Cookies"));

        // its video tile (below the products) opens the video screen
        now = SystemClock.uptimeMillis();
        // Same x, at three quarters of the height, which lands on the video tile below the
        // products.
        y = flyer.getHeight() * 3 / 4f;
        flyer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        flyer.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(Duration.ofSeconds(1));
        Intent videoIntent = shadowOf(baking).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), videoIntent.getComponent().getClassName());
        assertTrue(shows(open(VideoPlayerActivity.class, videoIntent), "Holiday Baking Tips"));
    }

    @Test
    public void anAdOpenedBeforeTheWeeklyAdServiceHasStoredItShowsItsFlyer() throws Exception {
        choosePreferredStore("014", "00102");
        Activity circulars = open(WeeklyAdCircularsActivity.class, new Intent(application, WeeklyAdCircularsActivity.class));
        ViewPager covers = circulars.findViewById(R.id.weekly_ad_print_view_pager);
        waitFor(() -> covers.getAdapter() != null && covers.getAdapter().getCount() > 0);

        // the cover is tapped while the weekly ad service the screen started has not run yet
        Activity ad = openAd(circulars, covers, "Holiday Baking");
        FlyerView flyer = ad.findViewById(R.id.weekly_ad_flyer_view);
        // runStartedServices is never called in this test, so the flyer must load without the
        // weekly ad service having stored the ad.
        waitFor(() -> flyer.getContentSize().x > 1);
        // The check is repeated because waitFor does not fail on timeout.
        assertTrue(flyer.getContentSize().x > 1);
    }

    @Test
    public void signingInFromAnItemsDetailsAtAnotherStoreReopensTheWeeklyAd() throws Exception {
        choosePreferredStore("014", "00102");
        Activity circulars = open(WeeklyAdCircularsActivity.class, new Intent(application, WeeklyAdCircularsActivity.class));
        ViewPager covers = circulars.findViewById(R.id.weekly_ad_print_view_pager);
        waitFor(() -> covers.getAdapter() != null && covers.getAdapter().getCount() > 0);
        runStartedServices();
        Activity ad = openAd(circulars, covers, "This Week's Ad");
        // The first item's details are opened from the ad's item list.
        itemsOf(ad).getChildAt(0).findViewById(com.taltelin.design.R.id.container).performClick();
        idle(Duration.ofMillis(100));
        Activity detail = open(WeeklyAdItemDetailActivity.class, shadowOf(ad).getNextStartedActivity());
        idle(Duration.ofMillis(500));

        // The details screen's sign-in goes through a delegate screen, which starts the welcome
        // screen for a result.
        detail.findViewById(R.id.login_button).performClick();
        Intent delegateIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(WeeklyAdSignInDelegateActivity.class.getName(), delegateIntent.getComponent().getClassName());
        Activity delegate = open(WeeklyAdSignInDelegateActivity.class, delegateIntent);
        Intent signIn = shadowOf(delegate).getNextStartedActivityForResult().intent;
        assertEquals(WelcomeActivity.class.getName(), signIn.getComponent().getClassName());
        // a new customer taps the welcome screen's Sign In and signs in on the sign-in screen
        // (which the navigation then has selected); their profile's store is another one
        TaltelinContext taltelinContext = ((MyApplication) application).getTaltelinContext();
        // Accounts and customers are keyed by the banner key in upper case. Locale.US keeps the
        // upper-casing the same whatever the default locale.
        String banner = taltelinContext.getBanner().getBannerKey().toUpperCase(java.util.Locale.US);
        backend.accounts.addAccount(banner, Screens.EMAIL, Screens.PASSWORD);
        // This customer's profile names store 00103 of division 014, not the preferred 00102.
        backend.customers.addCustomer(banner, Screens.EMAIL, Screens.PASSWORD, "Ann", "Lee", "014", "00103");
        // the bootstrap features, as the app's start loads them (the sign-in screen's OAuth)
        AccountApp.runService(BootstrapFeaturesIntentService.buildGetBootstrapNoCacheIntent(application,
                new Handler(Looper.getMainLooper())));
        // The welcome screen is built from the intent the delegate started for a result.
        Activity welcome = open(WelcomeActivity.class, signIn);
        press(welcome.findViewById(R.id.signInButton));
        Activity login = open(LoginToApplicationActivity.class, shadowOf(welcome).getNextStartedActivity());
        ((KdsInput) login.findViewById(R.id.login_email_field)).setText(Screens.EMAIL);
        ((KdsInput) login.findViewById(R.id.login_password_field)).setText(Screens.PASSWORD);
        press(login.findViewById(R.id.login_sign_in_button));
        // Started services are taken in order. For the OAuth service and then the profile service,
        // intents are taken until one of that class turns up, and that one is run. Intents of
        // other services taken on the way are dropped.
        for (Class<?> service : new Class<?>[] {OAuthIntentService.class, CustomerProfileIntentService.class}) {
            for (Intent started; (started = shadowOf(application).getNextStartedService()) != null; ) {
                if (started.getComponent().getClassName().equals(service.getName())) {
                    AccountApp.runService(started);
                    break;
                }
            }
        }
        // The login screen finishes once both services have run.
        assertTrue(login.isFinishing());
        // The current shopping context is moved to store 00103, the store in the new customer's
        // profile.
        taltelinContext.getComponent(StoreManagerComponent.class).updateCurrentShoppingContext(
                StoreLocatorWebServiceAdapter.getInstance().getTaltelinStoreInfo(taltelinContext, "014", "00103"),
                "PICKUP", null, null);
        // Empties the application's started-activity queue.
        while (shadowOf(application).getNextStartedActivity() != null) {
            // the sign-in screen returns to the delegate (its breadcrumb)
        }
        // the sign-in screen's result, forwarded by the welcome screen
        shadowOf(delegate).receiveResult(signIn, Activity.RESULT_OK, null);

        // The OK result is what ends the delegate.
        assertTrue(delegate.isFinishing());
        // the home screen, then the weekly ad on top (the newest started)
        assertEquals(WeeklyAdCircularsActivity.class.getName(),
                shadowOf(delegate).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSignedInCustomerAddsItemsToTheListFromTheListTabAndFromAnItemsDetails() throws Exception {
        // the shopping list component of this application (an earlier test's may be kept)
        ListsFixture.letGo();
        // The signed-in customer owns the lists the items are added to.
        Screens.signIn(backend);
        choosePreferredStore("014", "00102");
        // the customer's lists, as the app syncs them at its start
        ListsFixture.runSync(ShoppingListSyncService.buildSyncMultipleShoppingListsIntent(application, FakeHandler.getInstance()));
        Activity circulars = open(WeeklyAdCircularsActivity.class, new Intent(application, WeeklyAdCircularsActivity.class));
        ViewPager covers = circulars.findViewById(R.id.weekly_ad_print_view_pager);
        waitFor(() -> covers.getAdapter() != null && covers.getAdapter().getCount() > 0);
        runStartedServices();
        Activity ad = openAd(circulars, covers, "This Week's Ad");
        // The item tab's controller is kept so the test can stop it while the details screen is on
        // top and restart it afterwards.
        ActivityController<?> adScreen = opened.get(opened.size() - 1);
        RecyclerView items = itemsOf(ad);
        // The label a row shows once its item is on the list.
        String onList = application.getString(R.string.weekly_ad_item_on_list);

        // the first row's Add: the row reads On List once the list service has stored the item
        press(items.getChildAt(0).findViewById(R.id.weekly_ad_item_action_container));
        // The Add tap starts the list action service. Running it stores the item, after which the
        // test waits for the row's label to change.
        ListsFixture.runStartedServices(ShoppingListActionService.class);
        waitFor(() -> onList.equals(actionOf(items, 0)));
        assertEquals(onList, actionOf(items, 0));

        // the second row's details, over the ad: Add to List there puts it on the list too
        press(items.getChildAt(1).findViewById(com.taltelin.design.R.id.container));
        // The ad screen is paused and stopped as if covered by the details screen, so its restart
        // below takes the path of a real return.
        adScreen.pause().stop();
        Activity detail = open(WeeklyAdItemDetailActivity.class, shadowOf(ad).getNextStartedActivity());
        idle(Duration.ofMillis(500));
        // Add to List starts the list action service again, and running it puts the second item on
        // the list.
        press(detail.findViewById(R.id.add_to_list_btn));
        ListsFixture.runStartedServices(ShoppingListActionService.class);
        // its notes, shown once it is on the list, take what the customer types and are kept on the list item
        EditText notes = ((MultiLineEditTextWithCharCount) detail.findViewById(R.id.item_detail_notes)).getEditText();
        // press fails unless the notes field is shown and enabled.
        press(notes);
        // The text is appended straight to the editable, not typed key by key.
        notes.getText().append("Ripe ones");
        detail.onBackPressed();
        // the finished screen is paused and ended as the system does: its notes are saved then
        opened.remove(opened.size() - 1).pause().stop().destroy();
        // The notes' save is run, then the active list is synced, before the backend's copy of the
        // list is read.
        ListsFixture.runStartedServices(ShoppingListActionService.class);
        ListsFixture.runSync(ShoppingListSyncService.buildSyncActiveShoppingListIntent(application));
        // The first list's items are turned into a string, and the notes are looked for in their
        // JSON form.
        String listed = backend.shoppingLists.listsOf(Screens.EMAIL).get(0).items.values().toString();
        assertTrue(listed, listed.contains("\"Comments\":\"Ripe ones\""));
        // Restarting and resuming the ad screen lets it refresh its rows, after which the second
        // row reads On List.
        adScreen.restart().resume();
        waitFor(() -> onList.equals(actionOf(items, 1)));
        assertEquals(onList, actionOf(items, 1));
        // The list component is let go again, so the next test gets a fresh one.
        ListsFixture.letGo();
    }

    @Test
    public void anItemsQualifyingProductsReportTheirRowsRightlyWhenTheListGrowsOrShrinks() {
        TaltelinContext taltelinContext = ((MyApplication) application).getTaltelinContext();
        // The adapter starts with three products, which RowCount takes as the rows its list holds.
        WeeklyAdListQualifyingProductsAdapter adapter = new WeeklyAdListQualifyingProductsAdapter(
                taltelinContext.getComponent(UserStoreManagerComponent.class), dealItem(),
                Collections.emptyList(), products("Apples", "Pears", "Plums"));
        RecyclerView list = productList(adapter);
        RowCount rows = new RowCount(adapter);

        // Growing from 3 to 5 and then shrinking to 2 must be reported through notifications that
        // add up. RowCount fails if an insert starts past the end or a removal reaches beyond it.
        adapter.setItems(products("Milk", "Eggs", "Bread", "Butter", "Cheese"));
        assertEquals(5, rows.rows);
        adapter.setItems(products("Tea", "Coffee"));
        assertEquals(2, rows.rows);
        // After the shrink, the laid-out rows show only the new titles, in order.
        assertEquals(Arrays.asList("Tea", "Coffee"), titlesOf(list));
    }

    @Test
    public void aDealsQualifyingProductsShowEachProductInTheCartAndReportTheOneAdded() {
        TaltelinContext taltelinContext = ((MyApplication) application).getTaltelinContext();
        // Created with Apples and Pears and three flags. The listener does nothing because only
        // the rows are checked.
        WAItemQualifyingProductAdapter adapter = new WAItemQualifyingProductAdapter(taltelinContext,
                dealItem(), products("Apples", "Pears"),
                new WAItemQualifyingProductAdapter.WAItemQualifyingProductActionListener() {
                    @Override public void onItemAction(int quantity, int position, ProductManager.ItemAction action) { }
                    @Override public void onProductClick(int position) { }
                }, false, true, false);
        RecyclerView list = productList(adapter);
        assertEquals(Arrays.asList("Apples", "Pears"), titlesOf(list));
        RowCount rows = new RowCount(adapter);

        // The adapter's current products are copied and Plums is appended, so the adapter is
        // handed one product more than it shows.
        List<CartProduct> products = new ArrayList<>(adapter.getCartProducts());
        products.addAll(products("Plums"));
        adapter.setCartProducts(products);
        // the deal's header and its three products
        assertEquals(4, rows.rows);
        assertEquals(Arrays.asList("Apples", "Pears", "Plums"), titlesOf(list));
    }

    @Test
    public void aDealsQualifyingProductsLoadingRowFollowsTheSignIn() {
        TaltelinContext taltelinContext = ((MyApplication) application).getTaltelinContext();
        // The adapter starts with no products, and only setAuthenticated changes afterwards.
        WAItemQualifyingProductAdapter adapter = new WAItemQualifyingProductAdapter(taltelinContext,
                dealItem(), Collections.emptyList(),
                new WAItemQualifyingProductAdapter.WAItemQualifyingProductActionListener() {
                    @Override public void onItemAction(int quantity, int position, ProductManager.ItemAction action) { }
                    @Override public void onProductClick(int position) { }
                }, true, false, false);
        productList(adapter);
        RowCount rows = new RowCount(adapter);

        adapter.setAuthenticated(true);
        // the deal's header and the loading row
        assertEquals(2, rows.rows);
    }

    /** Keeps count of an adapter's rows from what it reports, as its list does. */
    private static final class RowCount extends RecyclerView.AdapterDataObserver {
        private final RecyclerView.Adapter<?> adapter;
        private int rows;

        /**
         * Starts from the adapter's current count, then follows only the notifications, so a wrong
         * notification shows up as a wrong count.
         */
        RowCount(RecyclerView.Adapter<?> adapter) {
            this.adapter = adapter;
            rows = adapter.getItemCount();
            adapter.registerAdapterDataObserver(this);
        }

        /**
         * A full change carries no range, so the count is read again from the adapter.
         */
        @Override public void onChanged() {
            rows = adapter.getItemCount();
        }

        @Override public void onItemRangeInserted(int start, int count) {
            // An insert may start at the current end at most. With 3 rows, an insert at 3 passes
            // and one at 4 fails.
            assertTrue(start + " of " + rows, start <= rows);
            rows += count;
        }

        @Override public void onItemRangeRemoved(int start, int count) {
            // A removal must fit inside the rows. With 5 rows, removing 3 from position 2 passes
            // and removing 3 from position 3 fails.
            assertTrue(start + "+" + count + " of " + rows, start + count <= rows);
            rows -= count;
        }
    }

    /**
     * A deal item for store 00102 of division 014 with fixed ids, whose two dates are both the
     * time of the call.
     */
    private static WeeklyAdItem dealItem() {
        return new WeeklyAdItem(1L, 1L, "Produce", null, new Date(), new Date(), "", "", "Fresh Fruit",
                "2 for $5", Collections.emptyList(), null, true, "014", "00102", 1L);
    }

    private static List<CartProduct> products(String... titles) {
        List<CartProduct> products = new ArrayList<>();
        for (String title : titles) {
            Product product = new Product();
            // The UPC is built from the title's hash, so a title always gets the same UPC.
            product.setUpc("000" + Math.abs(title.hashCode()));
            product.setTitle(title);
            products.add(new CartProduct(product));
        }
        return products;
    }

    /** A screen's list of products, its rows side by side so that every one is laid out. */
    private static RecyclerView productList(RecyclerView.Adapter<?> adapter) {
        // A plain host activity gives the list a window to be laid out in.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        // Ten columns put up to ten rows side by side, so every row in these tests is laid out and
        // counted by getChildCount.
        list.setLayoutManager(new GridLayoutManager(host, 10));
        list.setAdapter(adapter);
        host.setContentView(list);
        // 100 ms of looper time lets the first layout run before the list is used.
        idle(Duration.ofMillis(100));
        return list;
    }

    /** The product titles the list's rows show, in their order, once it is laid out. */
    private static List<String> titlesOf(RecyclerView list) {
        // Half a second of looper time lets pending adapter updates be laid out first.
        idle(Duration.ofMillis(500));
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row is read from card_product_title or, failing that, from item_title. Rows with
            // neither id are skipped.
            TextView title = list.getChildAt(i).findViewById(R.id.card_product_title);
            if (title == null) {
                title = list.getChildAt(i).findViewById(R.id.item_title);
            }
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    @Test
    public void anAdItemWithoutUpcsIsReadBackWithoutUpcs() {
        RoomStringToListOfStringConverter converter = new RoomStringToListOfStringConverter();

        // An empty list turned into its stored string and back must come back empty.
        assertTrue(converter.covertToListOfString(converter.convertFromListOfString(Collections.<String>emptyList())).isEmpty());
    }

    private static String actionOf(RecyclerView items, int row) {
        // Reads the row's action label, such as the On List text.
        return ((TextView) items.getChildAt(row).findViewById(R.id.weekly_ad_item_action_text)).getText().toString();
    }

    private static void press(View view) {
        // Fails the test rather than clicking a view the user could not reach: the view must be
        // shown and enabled.
        assertTrue(view.isShown() && view.isEnabled());
        view.performClick();
        // 100 ms of looper time lets the click's posted work run.
        idle(Duration.ofMillis(100));
    }

    /** Taps the cover of the weekly ad titled {@code title} and opens the ad it starts. */
    private Activity openAd(Activity circulars, ViewPager covers, String title) {
        for (int i = 0; i < covers.getChildCount(); i++) {
            View cover = covers.getChildAt(i);
            // Every laid-out cover whose description starts with the title and a period is
            // clicked. The period keeps a title such as Ad from matching a cover titled Ad Two. If
            // no cover matches, no intent is started and the check below fails.
            if (cover.getContentDescription() != null && cover.getContentDescription().toString().startsWith(title + ".")) {
                cover.findViewById(R.id.weekly_ad_ginormous_image).performClick();
            }
        }
        Intent adIntent = shadowOf(circulars).getNextStartedActivity();
        assertEquals(WeeklyAdItemsTabActivity.class.getName(), adIntent.getComponent().getClassName());
        return open(WeeklyAdItemsTabActivity.class, adIntent);
    }

    /** The ad's item list (its second tab), once the items service has run. */
    private RecyclerView itemsOf(Activity ad) throws InterruptedException {
        ((ViewPager) ad.findViewById(R.id.view_pager)).setCurrentItem(1);
        // 100 ms of looper time lets the tab switch start its services before they are run.
        idle(Duration.ofMillis(100));
        runStartedServices();
        RecyclerView items = ad.findViewById(R.id.weekly_ad_items_list);
        waitFor(() -> items.getAdapter() != null && items.getAdapter().getItemCount() > 0);
        return items;
    }

    /** Runs the weekly ad services the screens started, as a device does in the background. */
    private void runStartedServices() throws InterruptedException {
        // Empties the application's started-service queue. Intents of services other than
        // WeeklyAdService and WeeklyAdItemsIntentService are taken off the queue and not run.
        for (Intent started; (started = shadowOf(application).getNextStartedService()) != null; ) {
            String name = started.getComponent().getClassName();
            // Each matching service is created and given one start command. Its instance is kept
            // so the test can wait on it.
            Service service = name.equals(WeeklyAdService.class.getName())
                    ? Robolectric.buildService(WeeklyAdService.class, started).create().startCommand(0, 1).get()
                    : name.equals(WeeklyAdItemsIntentService.class.getName())
                    ? Robolectric.buildService(WeeklyAdItemsIntentService.class, started).create().startCommand(0, 1).get()
                    : null;
            if (service != null) {
                // A service counts as done once it has stopped itself, which is awaited for up to
                // ten seconds.
                waitFor(() -> shadowOf(service).isStoppedBySelf());
            }
        }
    }

    private static boolean shows(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText also matches text that only contains the given text, ignoring case.
        // The loop keeps only shown views whose text is exactly equal.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isShown() && ((TextView) view).getText().toString().equals(text)) {
                return true;
            }
        }
        return false;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most ten seconds (10,000,000,000 ns), each round sleeping 50 ms and running 50
        // ms of looper time. It returns quietly on timeout, so callers assert afterwards.
        for (long end = System.nanoTime() + 10_000_000_000L; !condition.getAsBoolean() && System.nanoTime() < end; ) {
            Thread.sleep(50);
            idle(Duration.ofMillis(50));
        }
    }

    private static void idle(Duration duration) {
        // Moves the main looper forward by the duration, running the tasks posted for that span.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
