package com.taltelin.mobile.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.taltelin.mobile.R;
import com.taltelin.mobile.recipes.Screens;
import com.taltelin.mobile.yellowtag.ui.controller.YellowTagItemsActivity;

import local.backend.LocalBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/**
 * The home screen's drawer, once the app has started (its features loaded from the backend): the
 * sale items row (the yellow tag feature is on) opens the sale items, and the nutrition app's row,
 * with that app not installed, opens its page in the app store.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerRowsTest {

    private LocalBackend backend;
    private Application application;

    @Before
    public void startApp() throws IOException, InterruptedException {
        backend = LocalBackend.start(0);
        System.setProperty("taltelin.environment.base_url", backend.baseUrl());
        application = RuntimeEnvironment.getApplication();
        Screens.freshProcess();
        Screens.startProviders();
        Screens.start();
    }

    @After
    public void stopBackend() {
        System.clearProperty("taltelin.environment.base_url");
        backend.stop();
    }

    @Test
    public void theSaleItemsAndNutritionAppRowsOpenTheirScreens() {
        Intent saleItems = Screens.openFromMenu(application.getString(R.string.yellow_tag_items_title));
        assertEquals(YellowTagItemsActivity.class.getName(), saleItems.getComponent().getClassName());

        Intent nutritionApp = Screens.openFromMenu(application.getString(R.string.side_menu_opt_up));
        assertEquals("market://details?id=com.taltelin.optup", nutritionApp.getDataString());
        assertTrue("started from the application", (nutritionApp.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
