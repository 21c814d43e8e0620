/*
 * Signs a shopper in against a fresh LocalBackend before each test and opens the favorites screen,
 * either from Home or directly. The first test goes from Home's product discovery section through
 * Shop All to FavoritesActivity and checks which products are listed. The second taps Add to Cart,
 * runs the cart action service it started, and counts the cart through CartHelper. Each test
 * destroys the screens it built through their controllers.
 */
package com.taltelin.mobile.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.taltelin.mobile.cart.BasketType;
import com.taltelin.mobile.cart.config.CartComponentProvider;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.cart.service.CartActionIntentService;
import com.taltelin.mobile.favorites.view.controller.FavoritesActivity;
import com.taltelin.mobile.home.HomeActivity;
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
 * Favorites: the home screen's products to discover open the customer's favorites (start my
 * cart), the products the customer buys most that the sign-in refresh cached from the backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class FavoritesTest {

    private LocalBackend backend;
    private Application application;

    @Before
    public void signIn() throws IOException, InterruptedException {
        backend = LocalBackend.start(0);
        // The base URL property is set before Screens starts the app, so the app is pointed at
        // this test's backend.
        System.setProperty("taltelin.environment.base_url", backend.baseUrl());
        application = RuntimeEnvironment.getApplication();
        Screens.freshProcess();
        Screens.startProviders();
        Screens.start();
        Shopper.signsInAtRiverside(backend);
    }

    @After
    public void stop() {
        Shopper.leaves(backend);
    }

    @Test
    public void theHomeScreensStartMyCartListsTheCustomersFavorites() throws InterruptedException {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        Shopper.waitFor(home.get(), "Discover Our Products", "Start My Cart");
        // Drains every activity started so far, so the next read is the one the Shop All tap
        // starts.
        while (shadowOf(application).getNextStartedActivity() != null) {
            // the screens the app's start opened
        }
        Screens.tap(home.get(), "Shop All");
        // Read from the application's shadow rather than Home's.
        Intent opened = shadowOf(application).getNextStartedActivity();
        assertEquals(FavoritesActivity.class.getName(), opened.getComponent().getClassName());

        ActivityController<FavoritesActivity> favorites =
                Robolectric.buildActivity(FavoritesActivity.class, opened).setup();
        List<String> shown = Shopper.waitFor(favorites.get(), "Whole Milk - 1 gal", "Large White Eggs - 12 ct");
        assertFalse("never bought", shown.contains("Sandwich Bread - 20 oz"));
        // the header counts them
        assertTrue(shown.toString(), shown.stream().anyMatch(text -> text.matches("\\d+ Items")));
        // Torn down in lifecycle order, favorites before the Home screen that opened it.
        favorites.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    @Test
    public void aFavoritesAddToCartPutsOneInTheCart() throws InterruptedException {
        // Opened directly with an explicit intent, without Home.
        ActivityController<FavoritesActivity> favorites = Robolectric.buildActivity(FavoritesActivity.class,
                new Intent(application, FavoritesActivity.class)).setup();
        Shopper.waitFor(favorites.get(), "Whole Milk - 1 gal");

        Screens.tap(favorites.get(), "Add to Cart");
        // The tap only starts the cart action service; running it applies the add before the cart
        // is read.
        Screens.runStartedServices(CartActionIntentService.class);

        CartHelper cart = new CartHelper((com.taltelin.mobile.MyApplication) application, CartComponentProvider.INSTANCE.getComponent().cartRepo());
        // The fulfillable basket must hold exactly one item after the single tap.
        assertEquals(1, cart.getCartItemsCount(BasketType.FULFILLABLE));
        favorites.pause().stop().destroy();
    }
}
