package com.taltelin.mobile.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.taltelin.mobile.R;
import com.taltelin.mobile.alerts.view.ImportantAlertDetailsActivity;
import com.taltelin.mobile.deeplink.moderndeeplink.view.DeepLinkingActivity;
import com.taltelin.mobile.home.search.Shopper;
import com.taltelin.mobile.promotion.service.is.PromotionIntentService;
import com.taltelin.mobile.recipes.Screens;
import com.taltelin.mobile.service.FakeHandler;
import com.taltelin.mobile.shoppinglist.ListsFixture;
import com.taltelin.mobile.shoppinglist.service.ShoppingListActionService;
import com.taltelin.mobile.shoppinglist.service.ShoppingListSyncService;
import com.taltelin.mobile.weeklyads.ui.controller.WeeklyAdItemDetailActivity;

import local.backend.LocalBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The home screen of a customer signed in through the sign-in screen's token request, shopping at
 * a store picked in the app: the hero shows the promotions of the backend's promotions service,
 * each opening its link through the deep link screen when tapped, and the ways to save show the
 * items of the store's weekly ad (a card opens the item's details, whose list buttons change the
 * list) and, on their Coupons page, the coupons the sign-in fetched; the store's alert shows, See
 * More Alerts opening it.
 */
@RunWith(RobolectricTestRunner.class)
public class SignedInHomeTest {

    private static final String ALERT = "The River Road entrance is closed for repaving until Friday: please use"
            + " the Mill Street entrance.";

    private LocalBackend backend;

    @Before
    public void signIn() throws IOException, InterruptedException {
        backend = LocalBackend.start(0);
        System.setProperty("taltelin.environment.base_url", backend.baseUrl());
        Screens.freshProcess();
        Screens.startProviders();
        Screens.start();
        Shopper.signsInAtRiverside(backend);
    }

    @After
    public void signOut() {
        Shopper.leaves(backend);
    }

    @Test
    public void theHeroShowsTheBannersPromotionsAndATapOpensItsLink() throws InterruptedException {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        Activity home = controller.get();
        Screens.idle();
        // the hero's fragment asks the promotion service as it resumes
        Screens.runStartedServices(PromotionIntentService.class);
        ArrayList<View> promotion = new ArrayList<>();
        for (int i = 0; i < 100 && promotion.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            home.getWindow().getDecorView().findViewsWithText(promotion, "Save with digital coupons",
                    View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        }
        assertFalse("no hero promotion shown", promotion.isEmpty());

        promotion.get(0).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(DeepLinkingActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://www.grocer.example/coupons", opened.getDataString());
        controller.pause().stop().destroy();
    }

    @Test
    public void theWaysToSaveCouponsPageShowsTheCouponsTheSignInFetched() throws InterruptedException {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        Shopper.waitFor(controller.get(), "Whole Milk", "$2.49");
        // the carousel's Coupons page (its tab, before the bottom navigation's Coupons)
        Screens.tap(controller.get(), "Coupons");
        List<String> shown = Shopper.waitFor(controller.get(), "Save $2.00 on Clearwave laundry detergent, 50 oz",
                "Save $0.50 on two Valley Farms yogurt cups");
        assertFalse(shown.toString(), shown.contains(controller.get().getString(com.taltelin.mobile.R.string.home_coupons_no_coupons)));
        controller.pause().stop().destroy();
    }

    @Test
    public void theStoresAlertShowsAndSeeMoreAlertsOpensIt() throws InterruptedException {
        // the app started again: the loading screen loads the features of the customer's store
        Screens.freshProcess();
        Screens.start();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        Shopper.waitFor(controller.get(), ALERT);
        Screens.tap(controller.get(), "See More Alerts");
        Intent opened = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ImportantAlertDetailsActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<ImportantAlertDetailsActivity> details =
                Robolectric.buildActivity(ImportantAlertDetailsActivity.class, opened).setup();
        Shopper.waitFor(details.get(), ALERT);
        details.pause().stop().destroy();
        controller.pause().stop().destroy();
    }

    @Test
    public void theWaysToSaveShowTheItemsOfTheStoresWeeklyAdWhoseDetailsChangeTheList() throws Exception {
        ListsFixture.letGo();
        // the customer's lists, as the app syncs them at its start
        ListsFixture.runSync(ShoppingListSyncService.buildSyncMultipleShoppingListsIntent(
                RuntimeEnvironment.getApplication(), FakeHandler.getInstance()));
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // the carousel's first cards, in the weekly ad's order
        List<String> shown = Shopper.waitFor(controller.get(), "Whole Milk", "$2.49", "Bananas");
        assertFalse(shown.toString(), shown.contains(controller.get().getString(com.taltelin.mobile.R.string.home_no_weekly_ad_tags)));

        // a card opens its item's details, whose Add to List, + and - change the list
        press(card(controller.get(), "Bananas"));
        controller.pause().stop();
        ActivityController<WeeklyAdItemDetailActivity> details = Robolectric.buildActivity(
                WeeklyAdItemDetailActivity.class, shadowOf(controller.get()).getNextStartedActivity()).setup();
        Shopper.waitFor(details.get(), "Bananas", "$0.49/lb");
        int[] buttons = {R.id.add_to_list_btn, R.id.increment_list_btn, R.id.decrement_list_btn};
        for (int i = 0; i < buttons.length; i++) {
            press(details.get().findViewById(buttons[i]));
            ListsFixture.runStartedServices(ShoppingListActionService.class);
            ListsFixture.runSync(ShoppingListSyncService.buildSyncActiveShoppingListIntent(RuntimeEnvironment.getApplication()));
            String onList = backend.shoppingLists.listNamed(Screens.EMAIL, "Shopping List").items.values().toString();
            assertTrue(onList, onList.contains("\"Name\":\"Bananas\",\"ProductName\":\"Bananas\",\"Quantity\":" + (i == 1 ? 2 : 1)));
        }
        // back on Home, the card opens the details again
        details.get().onBackPressed();
        details.pause().stop().destroy();
        controller.restart().resume();
        Screens.idle();
        press(card(controller.get(), "Bananas"));
        assertEquals(WeeklyAdItemDetailActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
        ListsFixture.letGo();
    }

    private static View card(Activity home, String title) {
        ArrayList<View> found = new ArrayList<>();
        home.getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        return (View) found.get(0).getParent();
    }

    private static void press(View view) {
        assertTrue(view.isShown() && view.isEnabled());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
