/*
 * Drives the deep-link router under Robolectric for a signed-in customer. Each test starts
 * DeepLinkingActivity with a VIEW intent, runs the bootstrap features service it started, idles,
 * and then builds whichever screen the router started from that intent. The first test follows the
 * banner's web weekly ad link and waits for the circulars pager to fill. The second syncs her
 * lists and waits for Home, follows an app-scheme item link to the item details, and checks the
 * add button against the backend's list. A fresh AccountApp is built before each test and stopped
 * after it.
 */
package com.taltelin.mobile.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.taltelin.mobile.R;
import com.taltelin.mobile.bootstrap.service.is.BootstrapFeaturesIntentService;
import com.taltelin.mobile.circular.view.WeeklyAdCircularsActivity;
import com.taltelin.mobile.deeplink.moderndeeplink.view.DeepLinkingActivity;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.home.search.Shopper;
import com.taltelin.mobile.recipes.Screens;
import com.taltelin.mobile.service.FakeHandler;
import com.taltelin.mobile.shoppinglist.ListsFixture;
import com.taltelin.mobile.shoppinglist.service.ShoppingListActionService;
import com.taltelin.mobile.shoppinglist.service.ShoppingListSyncService;
import com.taltelin.mobile.user.AccountApp;
import com.taltelin.mobile.weeklyads.ui.controller.WeeklyAdItemDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The banner site's weekly ad link, opened by a customer who signed in on this device (her
 * profile names her preferred store, and she has picked no way of shopping yet): it opens the
 * weekly ads of her store; the app's link to an ad's item opens the item's details.
 */
@RunWith(RobolectricTestRunner.class)
public class WeeklyAdLinkTest {

    private AccountApp app;

    @Before
    public void signIn() throws Exception {
        // Setup order: the customer is added to the backend, then the app is launched to the
        // welcome screen, then she signs in.
        app = new AccountApp();
        app.addCustomer();
        app.launchToWelcome();
        app.signIn();
    }

    @After
    public void stop() throws Exception {
        // JUnit runs this after every test, failing ones included, so the fixture is stopped
        // either way.
        app.stop();
    }

    @Test
    public void theWeeklyAdLinkOpensTheWeeklyAdsOfThePreferredStore() throws Exception {
        String link = "https://www." + app.taltelinContext().getBanner().getBannerUrl() + "/weeklyad";
        Activity deepLink = Robolectric.buildActivity(DeepLinkingActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        // The router's bootstrap service is run and the looper idled before the routed intent is
        // read; getNextStartedActivity returns null when nothing was started, which would fail at
        // getComponent.
        app.runStartedService(BootstrapFeaturesIntentService.class);
        AccountApp.idle();
        Intent routed = shadowOf(deepLink).getNextStartedActivity();
        assertEquals(WeeklyAdCircularsActivity.class.getName(), routed.getComponent().getClassName());

        // A client for this authority is acquired and closed at once; only the call's effect
        // matters, and it comes before the circulars screen is built.
        app.application.getContentResolver()
                .acquireContentProviderClient("com.taltelin.mobile.com.squareup.picasso").close();
        Activity circulars = Robolectric.buildActivity(WeeklyAdCircularsActivity.class, routed).setup().get();
        ViewPager covers = circulars.findViewById(R.id.weekly_ad_print_view_pager);
        // The null check comes first so getCount is never called on a null adapter; at least one
        // page must be present to pass.
        AccountApp.await(() -> covers.getAdapter() != null && covers.getAdapter().getCount() > 0);
    }

    @Test
    public void theItemLinkOpensTheItemsDetailsWhoseAddToListAddsIt() throws Exception {
        // letGo runs both here and as the test's last step.
        ListsFixture.letGo();
        Screens.startProviders();
        // her lists, as the app syncs them; Home's weekly ad carousel keeps her store's ad items
        ListsFixture.runSync(ShoppingListSyncService.buildSyncMultipleShoppingListsIntent(app.application, FakeHandler.getInstance()));
        // Home is built only for this wait; the item link below is followed once Bananas shows
        // there.
        Shopper.waitFor(Robolectric.buildActivity(HomeActivity.class).setup().get(), "Bananas");
        // The path names circular 5001 and item 700102; the details screen must then show Bananas
        // at $0.49/lb.
        Activity deepLink = Robolectric.buildActivity(DeepLinkingActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("taltelin://circulars/circular/5001/item/700102"))).setup().get();
        app.runStartedService(BootstrapFeaturesIntentService.class);
        AccountApp.idle();
        Intent routed = shadowOf(deepLink).getNextStartedActivity();
        Activity details = Robolectric.buildActivity(WeeklyAdItemDetailActivity.class, routed).setup().get();
        Shopper.waitFor(details, "Bananas", "$0.49/lb");
        View add = details.findViewById(R.id.add_to_list_btn);
        // isShown also checks every ancestor's visibility, so a hidden but enabled button still
        // fails.
        assertTrue(add.isShown() && add.isEnabled());
        add.performClick();
        // The click only starts the action service; running it and then syncing the active list
        // comes before the backend's list is read.
        ListsFixture.runStartedServices(ShoppingListActionService.class);
        ListsFixture.runSync(ShoppingListSyncService.buildSyncActiveShoppingListIntent(app.application));
        String onList = app.backend.shoppingLists.listNamed(AccountApp.EMAIL, "Shopping List").items.values().toString();
        // Items are matched as their JSON text, so name, product name and a quantity of 1 must
        // appear with this exact spelling and order; the whole text is the failure message.
        assertTrue(onList, onList.contains("\"Name\":\"Bananas\",\"ProductName\":\"Bananas\",\"Quantity\":1"));
        ListsFixture.letGo();
    }
}
