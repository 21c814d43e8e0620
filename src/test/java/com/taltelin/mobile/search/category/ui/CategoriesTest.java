/*
 * Drives the category screens under Robolectric against a local backend. setUp points the app at
 * the backend through a system property, starts the app's screens and picks the Riverside store;
 * teardown hands the backend to Shopper.leaves. The first test walks from the home search bar to
 * the search screen and its main departments. It then signs in, goes to all categories and on to
 * one department's products. The second opens the categories screen for Riverside, then sends it a
 * new intent for another store. Screens reached by a tap are built from the intent the tap
 * started.
 */
package com.taltelin.mobile.search.category.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.taltelin.mobile.R;
import com.taltelin.mobile.digitalcoupons.domain.CouponContentUri;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.home.search.HomeSearchComponentActivity;
import com.taltelin.mobile.home.search.SearchComponentActivity;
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
import java.util.List;

/**
 * Search categories: the search screen (the home screen's search bar) offers the store's main
 * departments (fetched from the backend's search categories as the shopper picks the store, the
 * environment set after the app started, as the README's start sets it) and, once signed in, all
 * of them on the categories screen; a department lists the store's products in it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class CategoriesTest {

    private LocalBackend backend;
    private Application application;

    @Before
    public void pickTheStore() throws IOException, InterruptedException {
        // The base URL is set before the screens start, and the store is picked last.
        backend = LocalBackend.start(0);
        System.setProperty("taltelin.environment.base_url", backend.baseUrl());
        application = RuntimeEnvironment.getApplication();
        Screens.freshProcess();
        Screens.startProviders();
        Screens.start();
        Shopper.shopsAtRiverside();
    }

    @After
    public void stopBackend() {
        Shopper.leaves(backend);
    }

    @Test
    public void aDepartmentOfAllCategoriesListsItsProducts() throws InterruptedException {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        Screens.idle();
        home.get().findViewById(R.id.search_bottom_bar).performClick();
        ActivityController<HomeSearchComponentActivity> search = Robolectric.buildActivity(
                HomeSearchComponentActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup();
        // waitFor returns every offered text once the three wanted ones appear; Pantry must be
        // absent because only main departments are offered.
        List<String> offered = Shopper.waitFor(search.get(), "Dairy", "Bakery", "View All");
        assertFalse("not a main department", offered.contains("Pantry"));

        // the categories screen is for a signed-in customer
        Shopper.signsInAtRiverside(backend);
        // The tap starts an activity rather than showing one, so its intent is read from the
        // application's queue and built on the next lines.
        Screens.tap(search.get(), "View All");
        Intent all = shadowOf(application).getNextStartedActivity();
        assertEquals(CategoriesActivity.class.getName(), all.getComponent().getClassName());
        ActivityController<CategoriesActivity> categories = Robolectric.buildActivity(CategoriesActivity.class, all).setup();
        // Unlike the search screen, the categories screen also lists Pantry.
        Shopper.waitFor(categories.get(), "Dairy", "Bakery", "Pantry");

        Screens.tap(categories.get(), "Pantry");
        Intent department = shadowOf(application).getNextStartedActivity();
        assertEquals(SearchComponentActivity.class.getName(), department.getComponent().getClassName());
        ActivityController<SearchComponentActivity> products =
                Robolectric.buildActivity(SearchComponentActivity.class, department).setup();
        // the sign-in's coupon refresh may end while the department loads
        application.getContentResolver().notifyChange(CouponContentUri.CONTENT_URI_COUPON_DATABASE, null);
        // The department shows a pantry product and leaves out a dairy one.
        List<String> shown = Shopper.waitFor(products.get(), "Crunchy Peanut Butter - 16 oz");
        assertFalse("not in the pantry", shown.contains("Whole Milk - 1 gal"));

        // Torn down in the reverse of the order they were opened.
        products.pause().stop().destroy();
        categories.pause().stop().destroy();
        search.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    @Test
    public void theCategoriesScreenOpenedAgainForAnotherStoreDropsTheFirstStoresCategories() throws InterruptedException {
        Shopper.signsInAtRiverside(backend);
        // Riverside's categories are opened directly by intent, without going through search.
        ActivityController<CategoriesActivity> categories = Robolectric.buildActivity(CategoriesActivity.class,
                CategoriesActivity.buildIntent(application, Shopper.DIVISION + Shopper.STORE, null, false, false)).setup();
        Shopper.waitFor(categories.get(), "Dairy", "Bakery", "Pantry");

        // a store whose categories the app has not fetched: none of Riverside's stay
        categories.newIntent(CategoriesActivity.buildIntent(application, Shopper.DIVISION + "00104", null, false, false));
        Screens.idle();
        assertFalse(Screens.texts(categories.get()).toString(), Screens.texts(categories.get()).contains("Pantry"));

        categories.pause().stop().destroy();
    }
}
