package com.taltelin.mobile.yellowtag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.home.search.Shopper;
import com.taltelin.mobile.recipes.Screens;
import com.taltelin.mobile.yellowtag.ui.controller.YellowTagItemsActivity;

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
import java.util.List;

/**
 * Sale items (yellow tags): the home screen's products to discover open the store's sale items,
 * which the sign-in refresh downloaded from the backend's yellow tag service into the app's
 * database; the screen lists them from there, biggest saving first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class SaleItemsTest {

    private LocalBackend backend;
    private Application application;

    @Before
    public void startBackend() throws IOException, InterruptedException {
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

    @Test
    public void theHomeScreensSaleItemsListTheStoresSaleItemsBiggestSavingFirst() throws InterruptedException {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        Shopper.waitFor(home.get(), "Discover Our Products");
        // the home screen's products to discover: the sale items page, then its "shop all"
        Screens.tap(home.get(), "Sale Items");
        Screens.tap(home.get(), "Shop All");
        Intent opened = shadowOf(application).getNextStartedActivity();
        assertEquals(YellowTagItemsActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<YellowTagItemsActivity> controller =
                Robolectric.buildActivity(YellowTagItemsActivity.class, opened).setup();
        List<String> shown = Shopper.waitFor(controller.get(), "3 Sale Items at 100 River Road",
                "Crunchy Peanut Butter - 16 oz", "Whole Milk - 1 gal", "Chocolate Milk - 0.5 gal");
        assertTrue(shown.toString(), shown.indexOf("Crunchy Peanut Butter - 16 oz") < shown.indexOf("Whole Milk - 1 gal"));
        assertTrue(shown.toString(), shown.indexOf("Whole Milk - 1 gal") < shown.indexOf("Chocolate Milk - 0.5 gal"));
        assertFalse("not on sale", shown.contains("Large White Eggs - 12 ct"));
        controller.pause().stop().destroy();
        home.pause().stop().destroy();
    }
}
