/*
 * Runs the coupons screens under Robolectric against a LocalBackend started fresh for each test.
 * Setup stores the customer with her store and linked card, signs her in and fetches her profile.
 * openCoupons goes through Home's bottom bar to CouponsTabActivity and waits for the Morning Oats
 * row. The tests build the details, filter and push opt-in screens from the intents the coupons
 * screen started, and action and offers find a row's button by its shown text and label.
 * Asynchronous results are awaited by loops that sleep 50 ms and idle the main looper, for at most
 * 10 s.
 */
package com.taltelin.mobile.digitalcoupons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.digitalcoupons.coupondetail.state.CouponState;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.digitalcoupons.refinement.view.CouponFilterAndSortActivity;
import com.taltelin.mobile.digitalcoupons.ui.controller.CouponDetailsActivity;
import com.taltelin.mobile.digitalcoupons.ui.controller.CouponsTabActivity;
import com.taltelin.mobile.digitalcoupons.ui.vm.CouponDetailsViewModel;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.home.search.Shopper;
import com.taltelin.mobile.onboarding.push.PushNotificationsOnboardingActivity;
import com.taltelin.mobile.onboarding.push.PushNotificationsOnboardingHelper;
import com.taltelin.mobile.recipes.Screens;
import com.taltelin.mobile.user.AccountApp;
import com.taltelin.mobile.user.service.CustomerProfileIntentService;
import com.taltelin.mobile.util.app.GeneralUtil;

import local.backend.LocalBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Coupons, as a signed-in customer with her loyalty card who picked a store opens them from the
 * bottom bar: the banner's coupons of the backend's coupon service, each with its expiry; a coupon
 * opens its details (opened while the coupons refresh, they load it once the refresh ends), the
 * filter offers the coupons' departments and brands, and coupons are loaded to the card and
 * unloaded from it; a load brings up the push opt-in on a phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class CouponsJobTest {

    /** The Morning Oats coupon's row: its title and description. */
    private static final String MORNING_OATS = "$1.00 off Save $1.00 on any one Morning Oats cereal, 12 oz or larger";
    /**
     * Like MORNING_OATS, this text is searched with findViewsWithText, which matches any view
     * whose text contains it, ignoring case.
     */
    private static final String VALLEY_FARMS = "$0.50 off Save $0.50 on two Valley Farms yogurt cups";
    /**
     * Loyalty card number linked to her profile in setup.
     */
    private static final String CARD = "041234567890";

    private LocalBackend backend;
    private Application application;

    @Before
    public void startBackend() throws Exception {
        // The backend's base URL goes into the system property before Screens starts the app, so
        // the app's requests reach this test's backend.
        backend = LocalBackend.start(0);
        System.setProperty("taltelin.environment.base_url", backend.baseUrl());
        application = RuntimeEnvironment.getApplication();
        Screens.freshProcess();
        Screens.startProviders();
        Screens.start();
        // the customer's profile, with her store and loyalty card
        String banner = ((TaltelinContextProvider) application).getTaltelinContext().getBanner().getBannerKey()
                .toUpperCase(Locale.US);
        // The banner key, upper-cased with Locale.US, keys both the customer and the card, so both
        // sit under the banner the app runs as. Locale.US keeps the case mapping independent of
        // the default locale; a Turkish default, for example, would turn i into a dotted capital
        // I.
        backend.customers.addCustomer(banner, Screens.EMAIL, Screens.PASSWORD, "Ann", "Lee", Shopper.DIVISION, Shopper.STORE);
        backend.loyaltyCards.linkCard(banner, Screens.EMAIL, CARD);
        Shopper.signsInAtRiverside(backend);
        // the sign-in screen fetches the profile after the token
        AccountApp.runService(CustomerProfileIntentService.buildGetCustomerProfileIntent(application,
                new Handler(Looper.getMainLooper())));
    }

    @After
    public void stopBackend() {
        Shopper.leaves(backend);
    }

    /**
     * Builds Home and idles a second. It then clicks the parent of every view whose text contains
     * the coupons label, but only where the view's id is bottom_nav_title, so other text with the
     * same words is not clicked.
     */
    private Activity openCoupons() throws InterruptedException {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ArrayList<View> found = new ArrayList<>();
        home.getWindow().getDecorView().findViewsWithText(found, application.getString(R.string.bottom_nav_coupons),
                View.FIND_VIEWS_WITH_TEXT);
        for (View title : found) {
            if (title.getId() == R.id.bottom_nav_title) {
                ((View) title.getParent()).performClick();
            }
        }
        // the bottom bar posts its launch
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Home only records the launch; the coupons screen is built by hand from the same intent.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(CouponsTabActivity.class.getName(), opened.getComponent().getClassName());
        Activity coupons = Robolectric.buildActivity(CouponsTabActivity.class, opened).setup().get();
        Shopper.waitFor(coupons, MORNING_OATS);
        return coupons;
    }

    @Test
    public void theCouponsShowTheirExpiryAndOpenTheirDetails() throws InterruptedException {
        Activity coupons = openCoupons();

        List<String> shown = Screens.texts(coupons);
        // Morning Oats runs 11 more days, the detergent's coupon ends today
        assertTrue(shown.toString(), shown.contains(GeneralUtil.buildExpirationDateLabel(endOfDayIn(11))));
        // Exactly one shown text may be the expires-today label, so a second coupon ending today,
        // or none, fails.
        assertEquals(shown.toString(), 1, Collections.frequency(shown,
                application.getString(R.string.coupon_days_left_expires_today)));

        Screens.tap(coupons, MORNING_OATS);
        Intent details = shadowOf(coupons).getNextStartedActivity();
        assertEquals(CouponDetailsActivity.class.getName(), details.getComponent().getClassName());
        Activity detailsScreen = Robolectric.buildActivity(CouponDetailsActivity.class, details).setup().get();
        // Polls for up to 10 s (10_000_000_000 ns). Each pass sleeps 50 ms of real time for
        // background work and idles the main looper 50 ms to deliver its results; if the title
        // never comes, the assert below reports the texts.
        for (long end = System.nanoTime() + 10_000_000_000L;
                !Screens.texts(detailsScreen).toString().contains("Morning Oats") && System.nanoTime() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(Screens.texts(detailsScreen).toString(), Screens.texts(detailsScreen).toString().contains("Morning Oats"));
    }

    @Test
    public void couponDetailsOpenedWhileTheCouponsRefreshLoadTheCouponOnceTheRefreshEnds() throws Exception {
        Activity coupons = openCoupons();
        Screens.tap(coupons, MORNING_OATS);
        // the details open while the coupon table refreshes: its coupons are flagged until the new ones are in
        ContentValues refreshing = new ContentValues();
        refreshing.put("couponTableLoading", true);
        // A null selection and null arguments make the update apply to every row under the coupons
        // URI.
        application.getContentResolver().update(Coupon.CONTENT_URI_COUPONS, refreshing, null, null);
        FragmentActivity details = detailsOnceLoadable(coupons);

        // Loading must turn the button into remove-from-card, which shows the coupon loaded after
        // the refreshing state.
        Screens.tap(details, application.getString(R.string.coupon_load_to_card));
        Screens.waitForText(details, application.getString(R.string.coupon_remove_from_card));
    }

    @Test
    public void aFailedRefreshLeavesTheCouponsLoadable() throws Exception {
        openCoupons();
        // the coupon service is down when the coupons are opened again
        for (String path : new String[] {"/mobilecoupon/api/v1/coupons", "/mobilecoupon/api/v1/coupons/card"}) {
            // Both coupon endpoints answer 500 for the rest of the test, so the Morning Oats row
            // that the second openCoupons waits for comes from the first load.
            backend.route("GET", path, request -> LocalBackend.Reply.error(500, "DOWN", "Down"));
        }
        // Toast count before reopening; the loop below waits, for up to 10 s, until the count
        // grows.
        int toasts = ShadowToast.shownToastCount();
        Activity coupons = openCoupons();
        for (long end = System.nanoTime() + 10_000_000_000L; ShadowToast.shownToastCount() == toasts && System.nanoTime() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        Screens.tap(coupons, MORNING_OATS);
        detailsOnceLoadable(coupons);
    }

    /** The coupon details that the coupons screen started, once they offer loading the coupon. */
    private FragmentActivity detailsOnceLoadable(Activity coupons) throws InterruptedException {
        // Reads the view model through the fragment in fragment_container and polls, with the same
        // 10 s loop, until its state is Removed. If that never happens, the assert reports the
        // last state.
        FragmentActivity details = Robolectric.buildActivity(CouponDetailsActivity.class,
                shadowOf(coupons).getNextStartedActivity()).setup().get();
        CouponDetailsViewModel model = ViewModelProviders.of(details.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container)).get(CouponDetailsViewModel.class);
        for (long end = System.nanoTime() + 10_000_000_000L; model.getState() != CouponState.Removed && System.nanoTime() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(CouponState.Removed, model.getState());
        return details;
    }

    @Test
    public void theFilterOffersEveryDepartmentAndBrandOfTheCoupons() throws InterruptedException {
        Activity coupons = openCoupons();

        coupons.findViewById(R.id.filterItems).performClick();
        // The filter is started for a result, so its intent is read through
        // getNextStartedActivityForResult.
        Intent filter = shadowOf(coupons).getNextStartedActivityForResult().intent;
        assertEquals(CouponFilterAndSortActivity.class.getName(), filter.getComponent().getClassName());
        Activity filterScreen = Robolectric.buildActivity(CouponFilterAndSortActivity.class, filter).setup().get();
        // Each option is this format filled with a name and a number, for example (Valley Farms,
        // 2) or (Breakfast, 2). waitFor needs every option and both headings.
        String option = application.getString(R.string.coupon_filter_option);
        Shopper.waitFor(filterScreen, "Departments", "Brands",
                String.format(option, "Breakfast", 2), String.format(option, "Cereal", 1),
                String.format(option, "Morning Oats", 1), String.format(option, "Valley Farms", 2),
                String.format(option, "Clearwave", 1), String.format(option, "Sunny Grove", 1));
    }

    @Test
    public void aCustomerLoadsTwoCouponsToHerCardAndUnloadsOneInMyCoupons() throws Exception {
        Activity coupons = openCoupons();

        String load = application.getString(R.string.coupon_load_to_card);
        // Each load is confirmed by the My Coupons tab count, first 1 and then 2. The removal is
        // then done on the Valley Farms row inside My Coupons.
        action(coupons, MORNING_OATS, load).performClick();
        Shopper.waitFor(coupons, "My Coupons (1)");
        action(coupons, VALLEY_FARMS, load).performClick();
        Shopper.waitFor(coupons, "My Coupons (2)");
        Screens.tap(coupons, "My Coupons (2)");
        action(coupons, VALLEY_FARMS, application.getString(R.string.coupon_remove_from_card)).performClick();

        Shopper.waitFor(coupons, "My Coupons (1)");
        // the unloaded one can be loaded again; my coupons hold the one left on the card
        for (long end = System.nanoTime() + 10_000_000_000L; !offers(coupons, VALLEY_FARMS, load) && System.nanoTime() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // action throws when no button matches, so these two calls assert that Valley Farms offers
        // loading and Morning Oats offers removal.
        action(coupons, VALLEY_FARMS, load);
        action(coupons, MORNING_OATS, application.getString(R.string.coupon_remove_from_card));
        // No shown Valley Farms row, in either list, may still offer removal.
        assertTrue(!offers(coupons, VALLEY_FARMS, application.getString(R.string.coupon_remove_from_card)));
    }

    @Test
    public void afterALoadToCardNotNowPutsThePushOptInOff() throws Exception {
        answerThePushOptInAndLoadAnother("Not Now");
    }

    @Test
    public void afterALoadToCardTurnOnNotificationsKeepsTheCustomersGuid() throws Exception {
        answerThePushOptInAndLoadAnother("Turn On Notifications");
        // Turn On Notifications must also leave a guid mapped in the context.
        assertNotNull(PushNotificationsOnboardingHelper.getMappedGuid(
                ((TaltelinContextProvider) application).getTaltelinContext()));
    }

    /**
     * A coupon loaded to the card: the phone shows the push opt-in, answered with the button; the
     * next coupon loaded shows it no more.
     */
    private void answerThePushOptInAndLoadAnother(String answer) throws Exception {
        Activity coupons = openCoupons();
        // The opt-in is only recorded as started by the coupons screen, so the prompt is built
        // here from that intent.
        action(coupons, MORNING_OATS, application.getString(R.string.coupon_load_to_card)).performClick();
        Shopper.waitFor(coupons, "My Coupons (1)");
        Intent optIn = pushOptIn(coupons);
        assertNotNull(optIn);
        Activity prompt = Robolectric.buildActivity(PushNotificationsOnboardingActivity.class, optIn).setup().get();
        Screens.tap(prompt, answer);
        // Runs each service the application started, including ones started while another ran,
        // until none is left; then the prompt must be finishing.
        for (Intent service; (service = shadowOf(application).getNextStartedService()) != null; ) {
            AccountApp.runService(service);
        }
        assertTrue(prompt.isFinishing());

        action(coupons, VALLEY_FARMS, application.getString(R.string.coupon_load_to_card)).performClick();
        Shopper.waitFor(coupons, "My Coupons (2)");
        // pushOptIn drains the activities started since the first load, so null means this second
        // load started no opt-in.
        assertNull(pushOptIn(coupons));
    }

    /** The push opt-in the coupons screen started, after any other screens started, or null. */
    private static Intent pushOptIn(Activity coupons) {
        // Each call pops one intent, so any intents ahead of the opt-in are consumed and not seen
        // by later reads.
        for (Intent started; (started = shadowOf(coupons).getNextStartedActivity()) != null; ) {
            if (PushNotificationsOnboardingActivity.class.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        return null;
    }

    private static boolean offers(Activity coupons, String text, String label) {
        // Only AssertionError is caught, so any other failure in action still propagates.
        try {
            action(coupons, text, label);
            return true;
        } catch (AssertionError none) {
            return false;
        }
    }

    /** The button of the coupon row showing {@code text} that offers {@code label} (in either list). */
    private static View action(Activity coupons, String text, String label) {
        ArrayList<View> found = new ArrayList<>();
        // One row can yield several matches. Each match is walked up to the RecyclerView's direct
        // child, the row, before its coupon_action button is checked.
        coupons.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View row : found) {
            while (!(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            TextView button = row.findViewById(R.id.coupon_action);
            // The first shown button whose text equals the label wins; isShown skips rows in the
            // hidden list.
            if (button.isShown() && label.contentEquals(button.getText())) {
                return button;
            }
        }
        throw new AssertionError("no " + label + " for " + text);
    }

    /** The last second of the day {@code days} from today (UTC), as the coupon service dates expiries. */
    private static java.util.Date endOfDayIn(int days) {
        // Example: called at 08:00 UTC with 11, this sets today to 23:59:59.000 and then adds 11
        // days, giving 23:59:59 UTC eleven days on. Calendar rolls over month ends in the add.
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
        day.set(Calendar.HOUR_OF_DAY, 23);
        day.set(Calendar.MINUTE, 59);
        day.set(Calendar.SECOND, 59);
        day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.DAY_OF_MONTH, days);
        return day.getTime();
    }
}
