/*
 * Drives the product coupon list screen under Robolectric from its launcher to its rendered rows.
 * Two coupons are handed to the details-page launcher on a bare Activity, and the intent it starts
 * is replayed into a real ProductCouponListActivity. The main looper is then pumped for two
 * seconds of wall time, and the texts visible under the list view are collected and checked for
 * both coupon titles. The screen is walked through pause, stop and destroy at the end.
 */
package com.taltelin.mobile.productcatalog.productdetails.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics;
import com.taltelin.mobile.productcatalog.domain.Product;
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The coupons of a product under the app's own graph: the product details page opens the list
 * with the product's coupons, and the list shows them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class ProductCouponListJobTest {

    /**
     * Robolectric's application for this test; its content resolver is used to create the image
     * loader's provider before any screen is built.
     */
    private final Application application = RuntimeEnvironment.getApplication();

    /**
     * Builds a fully filled coupon from just an id and title, so each row has all the fields it
     * might bind; for title "Save $1.00 on Milk" the description becomes "Save $1.00 on Milk off",
     * and the image path ends in the id plus ".png".
     */
    private static Coupon coupon(String id, String title) {
        Coupon coupon = new Coupon();
        coupon.setId(id);
        coupon.setTitle(title);
        coupon.setDescription(title + " off");
        coupon.setCategory("Dairy");
        coupon.setImageLocation("https://example.com/" + id + ".png");
        coupon.setBrandName("Brand");
        // 86,400,000 ms is 24 hours, so the coupon expires a day after it is made and is still
        // live while the test runs.
        coupon.setCouponExpirationDate(new Date(System.currentTimeMillis() + 86_400_000L));
        return coupon;
    }

    /**
     * Depth-first walk that appends each non-empty TextView's text, parent before children and
     * children in index order; the visibility check wraps the recursion, so an INVISIBLE or GONE
     * view hides its whole subtree. It returns the same list it was given, so a caller can pass a
     * new list and use the result directly.
     */
    private static List<String> texts(View view, List<String> into) {
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                into.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts(((ViewGroup) view).getChildAt(i), into);
                }
            }
        }
        return into;
    }

    @Test
    public void theProductDetailsPageOpensTheProductsCoupons() throws InterruptedException {
        // a device creates the manifest's providers as the app starts, Robolectric on first use:
        // the image loader takes its context from its provider
        application.getContentResolver()
                .acquireContentProviderClient("com.taltelin.mobile.com.squareup.picasso").close();
        // the product details page opens the list from its coupons' "see more", with the product's
        // analytics
        Activity productDetails = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the UPC and title are set; the product is used here just to build the analytics the
        // launcher passes on.
        Product product = new Product();
        product.setUpc("0001111041700");
        product.setTitle("Whole Milk 1 gal");
        CouponAnalytics analytics = CouponAnalytics.buildCouponAnalyticsWithProduct(0, "product details",
                product, new ProductAnalytic.Builder().withFeatureName("product details").build(),
                "app:products:details");
        // The launcher is given the bare activity; the test does not run what it starts, but reads
        // the intent back from the shadow.
        ProductCouponListActivity.startActivityFromPDP(
                Arrays.asList(coupon("c1", "Save $1.00 on Milk"), coupon("c2", "Save $0.50 on Butter")),
                productDetails, analytics);
        // getNextStartedActivity takes the intent off the shadow's queue, so asking again would
        // return the next one, not this.
        Intent started = shadowOf(productDetails).getNextStartedActivity();
        assertEquals(ProductCouponListActivity.class.getName(), started.getComponent().getClassName());

        // Built from the exact started intent, so whatever extras the launcher packed (the coupons
        // and analytics) reach the list screen as they would on a device.
        ActivityController<ProductCouponListActivity> controller =
                Robolectric.buildActivity(ProductCouponListActivity.class, started).setup();
        Activity list = controller.get();
        // About 40 passes over two seconds: each real 50 ms sleep gives work on other threads time
        // to post back, and idleFor advances the paused main looper by the same 50 ms, running
        // whatever was posted. The loop always runs the full two seconds; it does not stop early
        // once the rows appear.
        for (long end = System.nanoTime() + 2_000_000_000L; System.nanoTime() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }

        // Only texts under the list view count, not the toolbar or other parts of the window; the
        // printout and the assert messages show what was collected when a check fails.
        List<String> shown = texts(list.findViewById(R.id.product_coupons_list), new ArrayList<String>());
        System.out.println("Coupons shown: " + shown);
        // The check runs on the joined list text, so a substring match is enough: "Milk" is found
        // inside "Save $1.00 on Milk".
        assertTrue(shown.toString(), shown.toString().contains("Milk"));
        assertTrue(shown.toString(), shown.toString().contains("Butter"));
        // its coupon service handler is registered process-wide until the screen goes
        controller.pause().stop().destroy();
    }
}
