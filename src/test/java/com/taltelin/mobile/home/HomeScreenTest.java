package com.taltelin.mobile.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.circular.view.WeeklyAdCircularsActivity;
import com.taltelin.mobile.digitalcoupons.ui.controller.CouponsTabActivity;
import com.taltelin.mobile.recipes.Screens;
import com.taltelin.mobile.shoppinglist.single_list.view.ShoppingListActivity;
import com.taltelin.mobile.welcome.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;

/**
 * The home screen as the loading and welcome screens open it, under MyApplication: its bottom
 * navigation opens the weekly ad, coupons and shopping list screens, and those that need no
 * preferred store open.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private Application application;
    private ActivityController<HomeActivity> homeController;
    private Activity home;

    @Before
    public void openHome() {
        application = RuntimeEnvironment.getApplication();
        // a new process: no bootstrap features loaded by an earlier test's network component
        Screens.freshProcess();
        homeController = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.buildHomeActivityIntent(application)).setup();
        home = homeController.get();
        idle(Duration.ofSeconds(1));
    }

    @After
    public void closeHome() {
        homeController.pause().stop().destroy();
    }

    @Test
    public void bottomNavigationOpensTheWeeklyAdCouponsAndLists() {
        assertEquals(WeeklyAdCircularsActivity.class.getName(),
                tapBottomItem(R.string.bottom_nav_weekly_ad).getComponent().getClassName());

        Intent coupons = tapBottomItem(R.string.bottom_nav_coupons);
        assertEquals(CouponsTabActivity.class.getName(), coupons.getComponent().getClassName());
        ActivityController<CouponsTabActivity> couponsController =
                Robolectric.buildActivity(CouponsTabActivity.class, coupons).setup();
        Activity couponsScreen = couponsController.get();
        idle(Duration.ofSeconds(1));
        // signed out, the card's coupons ask for a sign-in
        assertTrue(shows(couponsScreen, application.getString(R.string.coupons_sign_in_message)));

        Intent lists = tapBottomItem(R.string.bottom_nav_lists);
        assertEquals(ShoppingListActivity.class.getName(), lists.getComponent().getClassName());
        ActivityController<ShoppingListActivity> listController =
                Robolectric.buildActivity(ShoppingListActivity.class, lists).setup();
        Activity listScreen = listController.get();
        idle(Duration.ofSeconds(1));
        assertTrue(shows(listScreen, application.getString(R.string.shoppinglists_title)));
        // their service event handlers are registered process-wide until the screens go
        couponsController.pause().stop().destroy();
        listController.pause().stop().destroy();
    }

    /**
     * A new user's first home screen shows the new user onboarding with its first page; its sign
     * in button opens the welcome screen's sign in, and the onboarding does not show again.
     */
    @Test
    public void theFirstHomeScreenShowsTheOnboardingOnce() throws InterruptedException {
        java.util.List<String> shown = onboardingShown(home);
        assertTrue(shown.toString(), shown.contains("Welcome") && shown.contains("Your store, in your pocket."));

        // its sign in button opens the welcome screen's sign in and create account
        androidx.fragment.app.DialogFragment onboarding = (androidx.fragment.app.DialogFragment)
                ((HomeActivity) home).getSupportFragmentManager().findFragmentByTag("NewUserOnboarding");
        TextView signIn = onboarding.getDialog().findViewById(R.id.primary_button);
        assertEquals("Sign In", signIn.getText().toString());
        while (shadowOf(home).getNextStartedActivity() != null) {
            // screens the home screen started before
        }
        signIn.performClick();
        assertEquals(WelcomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // the home screen that leaving it on a phone asks for does not show it again
        ActivityController<HomeActivity> askedAgain = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.buildHomeActivityWithOnboarding(application, false)).setup();
        idle(Duration.ofSeconds(1));
        assertTrue(askedAgain.get().getSupportFragmentManager().findFragmentByTag("NewUserOnboarding") == null);
        askedAgain.pause().stop().destroy();
    }

    /** The texts of the onboarding over the home screen, once its first page shows (2 s at most). */
    private static java.util.List<String> onboardingShown(Activity screen) throws InterruptedException {
        java.util.List<String> shown = new ArrayList<>();
        for (int i = 0; i < 100 && !shown.contains("Welcome"); i++) {
            Thread.sleep(20);
            idle(Duration.ofMillis(50));
            androidx.fragment.app.DialogFragment onboarding = (androidx.fragment.app.DialogFragment)
                    ((HomeActivity) screen).getSupportFragmentManager().findFragmentByTag("NewUserOnboarding");
            if (onboarding != null && onboarding.getDialog() != null) {
                shown = Screens.texts(onboarding.getDialog().getWindow().getDecorView());
            }
        }
        return shown;
    }

    /** Taps the bottom navigation item with that title; its launch is posted 35 ms later. */
    private Intent tapBottomItem(int title) {
        ArrayList<View> found = new ArrayList<>();
        home.getWindow().getDecorView()
                .findViewsWithText(found, application.getString(title), View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        idle(Duration.ofMillis(100));
        return shadowOf(home).getNextStartedActivity();
    }

    private static boolean shows(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isShown() && ((TextView) view).getText().toString().equals(text)) {
                return true;
            }
        }
        return false;
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
