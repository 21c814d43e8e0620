package com.taltelin.mobile.digitalcoupons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.taltelin.mobile.R;
import com.taltelin.mobile.digitalcoupons.refinement.view.CouponFilterAndSortActivity;
import com.taltelin.mobile.digitalcoupons.ui.controller.CouponDetailsActivity;
import com.taltelin.mobile.digitalcoupons.ui.controller.CouponsTabActivity;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.home.search.Shopper;
import com.taltelin.mobile.recipes.Screens;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Coupons, as a signed-in customer who picked a store opens them from the bottom bar: the banner's coupons
 * of the backend's coupon service, each with its expiry; a coupon opens its details, and the
 * filter offers the coupons' departments and brands.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class CouponsJobTest {

    /** The Morning Oats coupon's row: its title and description. */
    private static final String MORNING_OATS = "$1.00 off Save $1.00 on any one Morning Oats cereal, 12 oz or larger";

    private LocalBackend backend;
    private Application application;

    @Before
    public void startBackend() throws Exception {
        backend = LocalBackend.start(0);
        System.setProperty("taltelin.environment.base_url", backend.baseUrl());
        application = RuntimeEnvironment.getApplication();
        Screens.freshProcess();
        Screens.startProviders();
        Screens.start();
        Shopper.signsInAtRiverside(backend);
    }

    @After
    public void stopBackend() {
        Shopper.leaves(backend);
    }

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
        assertEquals(shown.toString(), 1, Collections.frequency(shown,
                application.getString(R.string.coupon_days_left_expires_today)));

        Screens.tap(coupons, MORNING_OATS);
        Intent details = shadowOf(coupons).getNextStartedActivity();
        assertEquals(CouponDetailsActivity.class.getName(), details.getComponent().getClassName());
        Activity detailsScreen = Robolectric.buildActivity(CouponDetailsActivity.class, details).setup().get();
        for (long end = System.nanoTime() + 10_000_000_000L;
                !Screens.texts(detailsScreen).toString().contains("Morning Oats") && System.nanoTime() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(Screens.texts(detailsScreen).toString(), Screens.texts(detailsScreen).toString().contains("Morning Oats"));
    }

    @Test
    public void theFilterOffersEveryDepartmentAndBrandOfTheCoupons() throws InterruptedException {
        Activity coupons = openCoupons();

        coupons.findViewById(R.id.filterItems).performClick();
        Intent filter = shadowOf(coupons).getNextStartedActivityForResult().intent;
        assertEquals(CouponFilterAndSortActivity.class.getName(), filter.getComponent().getClassName());
        Activity filterScreen = Robolectric.buildActivity(CouponFilterAndSortActivity.class, filter).setup().get();
        String option = application.getString(R.string.coupon_filter_option);
        Shopper.waitFor(filterScreen, "Departments", "Brands",
                String.format(option, "Breakfast", 2), String.format(option, "Cereal", 1),
                String.format(option, "Morning Oats", 1), String.format(option, "Valley Farms", 1),
                String.format(option, "Clearwave", 1), String.format(option, "Sunny Grove", 1));
    }

    /** The last second of the day {@code days} from today (UTC), as the coupon service dates expiries. */
    private static java.util.Date endOfDayIn(int days) {
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
        day.set(Calendar.HOUR_OF_DAY, 23);
        day.set(Calendar.MINUTE, 59);
        day.set(Calendar.SECOND, 59);
        day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.DAY_OF_MONTH, days);
        return day.getTime();
    }
}
