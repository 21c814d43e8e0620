package com.taltelin.mobile.productcatalog.productdetails.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.RadioGroup;

import com.taltelin.mobile.R;
import com.taltelin.mobile.components.search.TaltelinSearchView;
import com.taltelin.mobile.home.search.HomeSearchComponentActivity;
import com.taltelin.mobile.home.search.Shopper;
import com.taltelin.mobile.recipes.Screens;
import com.taltelin.mobile.shoppinglist.aislefeedback.AisleFeedbackFragmentActivity;
import com.taltelin.mobile.shoppinglist.service.AisleLocationFeedbackIntentService;

import local.backend.LocalBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.IOException;

/**
 * Product details: a product of the search results opens its details page, which shows the
 * product as the backend gives it for the store (size, prices, aisle) and the products bought
 * with it; a signed-in customer's page also loads the product's extra details once, shows its
 * coupons and takes word that the product is not where its aisle says.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class ProductDetailsTest {

    private LocalBackend backend;
    private Application application;

    @Before
    public void start() throws IOException, InterruptedException {
        backend = LocalBackend.start(0);
        System.setProperty("taltelin.environment.base_url", backend.baseUrl());
        application = RuntimeEnvironment.getApplication();
        Screens.freshProcess();
        Screens.startProviders();
        Screens.start();
        Shopper.shopsAtRiverside();
    }

    @After
    public void stop() {
        Shopper.leaves(backend);
    }

    @Test
    public void aSearchResultOpensItsProductDetails() throws InterruptedException {
        ActivityController<HomeSearchComponentActivity> search = Robolectric.buildActivity(
                HomeSearchComponentActivity.class, HomeSearchComponentActivity.buildIntent(application)).setup();
        Screens.idle();
        ((TaltelinSearchView) search.get().findViewById(R.id.search_bar)).setQuery("whole milk", true);
        Shopper.waitFor(search.get(), "Whole Milk - 1 gal");

        while (shadowOf(application).getNextStartedActivity() != null) {
            // the screens the app's start opened
        }
        Screens.tap(search.get(), "View All Options");
        Intent opened = shadowOf(application).getNextStartedActivity();
        assertEquals(ProductDetailFragmentActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<ProductDetailFragmentActivity> details =
                Robolectric.buildActivity(ProductDetailFragmentActivity.class, opened).setup();
        // its sale and regular price at the store, its aisle there, and what customers bought with
        // it (the complements)
        Shopper.waitFor(details.get(), "Whole Milk - 1 gal", "$2.99", "$3.49", "Dairy - Dairy", "Large White Eggs");
        details.pause().stop().destroy();
        search.pause().stop().destroy();
    }

    @Test
    public void aSignedInCustomersProductDetailsShowItsCouponsAndTakeAisleFeedback() throws InterruptedException {
        Shopper.signsInAtRiverside(backend);
        ActivityController<HomeSearchComponentActivity> search = Robolectric.buildActivity(
                HomeSearchComponentActivity.class, HomeSearchComponentActivity.buildIntent(application)).setup();
        Screens.idle();
        ((TaltelinSearchView) search.get().findViewById(R.id.search_bar)).setQuery("yogurt", true);
        Shopper.waitFor(search.get(), "Valley Farms Yogurt Cups - 4 ct");
        while (shadowOf(application).getNextStartedActivity() != null) {
            // the screens the app's start opened
        }
        Screens.tap(search.get(), "Valley Farms Yogurt Cups - 4 ct");
        ActivityController<ProductDetailFragmentActivity> details = Robolectric.buildActivity(
                ProductDetailFragmentActivity.class, shadowOf(application).getNextStartedActivity()).setup();

        // the extra details are asked for once: the answer holds each one asked for
        String coupon = "$0.50 off Save $0.50 on two Valley Farms yogurt cups";
        Shopper.waitFor(details.get(), "Valley Farms Yogurt Cups - 4 ct", coupon, "Let us know");
        int asked = backend.products.timesAskedFor(YOGURT);
        Shopper.waitFor(details.get(), coupon);
        assertEquals(asked, backend.products.timesAskedFor(YOGURT));

        // the customer says where the product was not found
        Screens.tap(details.get(), "Let us know");
        Intent feedback = shadowOf(application).getNextStartedActivity();
        assertEquals(AisleFeedbackFragmentActivity.class.getName(), feedback.getComponent().getClassName());
        ActivityController<AisleFeedbackFragmentActivity> form =
                Robolectric.buildActivity(AisleFeedbackFragmentActivity.class, feedback).setup();
        Screens.idle();
        ((RadioGroup) form.get().findViewById(R.id.aisle_location_group)).getChildAt(0).performClick();
        form.get().findViewById(R.id.aisle_feedback_submit).performClick();
        Screens.runStartedServices(AisleLocationFeedbackIntentService.class);
        assertEquals(1, backend.products.aisleFeedback().size());
        assertEquals(YOGURT, backend.products.aisleFeedback().get(0).get("upc").getAsString());
        form.pause().stop().destroy();
        details.pause().stop().destroy();
        search.pause().stop().destroy();
    }

    private static final String YOGURT = "0001111070001";
}
