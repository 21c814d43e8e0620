package com.taltelin.mobile.productcatalog.productdetails.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.taltelin.mobile.R;
import com.taltelin.mobile.components.search.TaltelinSearchView;
import com.taltelin.mobile.home.search.HomeSearchComponentActivity;
import com.taltelin.mobile.home.search.Shopper;
import com.taltelin.mobile.recipes.Screens;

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
 * with it.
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
}
