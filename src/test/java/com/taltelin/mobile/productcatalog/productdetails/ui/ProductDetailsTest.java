package com.taltelin.mobile.productcatalog.productdetails.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.taltelin.mobile.MyApplication;
import com.taltelin.mobile.R;
import com.taltelin.mobile.cart.BasketType;
import com.taltelin.mobile.cart.config.CartComponentProvider;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.cart.service.CartActionIntentService;
import com.taltelin.mobile.components.MultiLineEditTextWithCharCount;
import com.taltelin.mobile.components.search.TaltelinSearchView;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.home.search.HomeSearchComponentActivity;
import com.taltelin.mobile.home.search.Shopper;
import com.taltelin.mobile.recipes.Screens;
import com.taltelin.mobile.shoppinglist.aislefeedback.AisleFeedbackFragmentActivity;
import com.taltelin.mobile.shoppinglist.service.AisleLocationFeedbackIntentService;
import com.taltelin.mobile.user.AccountApp;
import com.taltelin.mobile.user.service.CustomerProfileIntentService;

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
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Product details: a product of the search results opens its details page, which shows the
 * product as the backend gives it for the store (size, prices, aisle) and the products bought
 * with it; a signed-in customer's page also loads the product's extra details once (a food's
 * ingredients among them), shows its coupons (See More lists them all, to load to her card) and
 * takes word that the product is not where its aisle says; a product the store sells goes into the cart from its page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class ProductDetailsTest {

    private LocalBackend backend;
    private Application application;
    private ActivityController<HomeSearchComponentActivity> search;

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
        // the special instructions' field counts down from its length
        assertEquals("250 of 250 characters left", ((TextView) details.get().findViewById(R.id.product_detail_notes)
                .findViewById(R.id.char_count_id)).getText().toString());
        details.pause().stop().destroy();
        search.pause().stop().destroy();
    }

    @Test
    public void aSignedInCustomersProductDetailsShowItsCouponsAndTakeAisleFeedback() throws Exception {
        // the customer's profile, with her store and loyalty card
        String banner = ((TaltelinContextProvider) application).getTaltelinContext().getBanner().getBannerKey()
                .toUpperCase(Locale.US);
        backend.customers.addCustomer(banner, Screens.EMAIL, Screens.PASSWORD, "Ann", "Lee", Shopper.DIVISION, Shopper.STORE);
        backend.loyaltyCards.linkCard(banner, Screens.EMAIL, "041234567890");
        Shopper.signsInAtRiverside(backend);
        AccountApp.runService(CustomerProfileIntentService.buildGetCustomerProfileIntent(application,
                new Handler(Looper.getMainLooper())));
        ActivityController<ProductDetailFragmentActivity> details = yogurtFromSearch();

        // the extra details are asked for once: the answer holds each one asked for
        String coupon = "$0.50 off Save $0.50 on two Valley Farms yogurt cups";
        List<String> shown = Shopper.waitFor(details.get(), "Valley Farms Yogurt Cups - 4 ct", coupon, "Let us know",
                "Ingredients", "Cultured low fat milk, sugar, strawberries, corn starch, natural flavor, pectin, live and active cultures.",
                "Nutrition Facts");
        // its nutrition facts open under their title
        Screens.tap(details.get(), "Nutrition Facts");
        WebView facts = details.get().findViewById(R.id.nutritional_fact_view);
        assertTrue(facts.isShown());
        assertTrue(shadowOf(facts).getLastLoadDataWithBaseURL().data.contains("<td>Calories</td><td>100</td>"));
        // the page's coupons have no qualifying products section
        assertFalse(shown.contains(application.getString(R.string.coupon_view_qualifying_products)));
        int asked = backend.products.timesAskedFor(YOGURT);
        Shopper.waitFor(details.get(), coupon);
        assertEquals(asked, backend.products.timesAskedFor(YOGURT));

        // See More lists each of the product's coupons; one is loaded to the card
        Screens.tap(details.get(), "See More");
        Intent all = shadowOf(application).getNextStartedActivity();
        assertEquals(ProductCouponListActivity.class.getName(), all.getComponent().getClassName());
        ActivityController<ProductCouponListActivity> list = Robolectric.buildActivity(ProductCouponListActivity.class, all).setup();
        String other = "$1.00 off Save $1.00 on any three Valley Farms yogurt 4-packs";
        Shopper.waitFor(list.get(), coupon, other);
        ArrayList<View> rows = new ArrayList<>();
        list.get().getWindow().getDecorView().findViewsWithText(rows, other, View.FIND_VIEWS_WITH_TEXT);
        View row = rows.get(0);
        while (row.findViewById(R.id.coupon_action) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.coupon_action).performClick();
        Shopper.waitFor(list.get(), application.getString(R.string.coupon_added_to_card_snackbar));
        list.pause().stop().destroy();

        // the customer says where the product was not found
        Screens.tap(details.get(), "Let us know");
        Intent feedback = shadowOf(application).getNextStartedActivity();
        assertEquals(AisleFeedbackFragmentActivity.class.getName(), feedback.getComponent().getClassName());
        ActivityController<AisleFeedbackFragmentActivity> form =
                Robolectric.buildActivity(AisleFeedbackFragmentActivity.class, feedback).setup();
        Screens.idle();
        ((RadioGroup) form.get().findViewById(R.id.aisle_location_group)).getChildAt(0).performClick();
        // the comment field counts what the customer writes against its 250 characters
        ((MultiLineEditTextWithCharCount) form.get().findViewById(R.id.aisle_location_feedback)).getEditText()
                .append("Not on the shelf");
        Shopper.waitFor(form.get(), "234 of 250 characters left");
        form.get().findViewById(R.id.aisle_feedback_submit).performClick();
        Screens.runStartedServices(AisleLocationFeedbackIntentService.class);
        assertEquals(1, backend.products.aisleFeedback().size());
        assertEquals(YOGURT, backend.products.aisleFeedback().get(0).get("upc").getAsString());
        form.pause().stop().destroy();
        details.pause().stop().destroy();
        search.pause().stop().destroy();
    }

    @Test
    public void aProductTheSearchSellsGoesToTheCartFromItsDetails() throws Exception {
        Shopper.signsInAtRiverside(backend);
        ActivityController<ProductDetailFragmentActivity> details = yogurtFromSearch();
        // the page sells it as the search does: Add to Cart puts one in the cart
        Shopper.waitFor(details.get(), "Valley Farms Yogurt Cups - 4 ct", "Pickup available", "Add to Cart");
        // and again once the app, ended in the background, brings the page back
        Bundle saved = new Bundle();
        Intent opened = details.get().getIntent();
        details.pause().stop().saveInstanceState(saved).destroy();
        details = Robolectric.buildActivity(ProductDetailFragmentActivity.class, opened).setup(saved);
        Shopper.waitFor(details.get(), "Valley Farms Yogurt Cups - 4 ct", "Pickup available", "Add to Cart");
        View add = details.get().findViewById(R.id.product_stepper_view_bottom).findViewById(R.id.add_to_cart_btn);
        assertTrue(add.isShown() && add.isEnabled());
        add.performClick();
        Shopper.waitFor(details.get(), "1 in cart");
        assertEquals(1, Screens.runStartedServices(CartActionIntentService.class));
        assertEquals(1, new CartHelper((MyApplication) application, CartComponentProvider.INSTANCE.getComponent().cartRepo())
                .getCartItemsCount(BasketType.FULFILLABLE));
        details.pause().stop().destroy();
        search.pause().stop().destroy();
    }

    @Test
    public void aDeliveryOnlyProductsPageStillOffersDeliveryAloneWhenTheCustomerComesBack() throws Exception {
        Shopper.signsInAtRiverside(backend);
        ActivityController<ProductDetailFragmentActivity> details = fromSearch("sparkling", "Sparkling Water - 1 L");
        Shopper.waitFor(details.get(), "Sparkling Water - 1 L", "Delivery available");
        // she leaves the page and comes back to it
        details.pause().stop().start().resume();
        Shopper.waitFor(details.get(), "Sparkling Water - 1 L", "Delivery available");
        details.pause().stop().destroy();
        search.pause().stop().destroy();
    }

    private ActivityController<ProductDetailFragmentActivity> yogurtFromSearch() throws InterruptedException {
        return fromSearch("yogurt", "Valley Farms Yogurt Cups - 4 ct");
    }

    /** Searches the term and taps the product's result, as the customer does: its details page. */
    private ActivityController<ProductDetailFragmentActivity> fromSearch(String term, String product)
            throws InterruptedException {
        search = Robolectric.buildActivity(
                HomeSearchComponentActivity.class, HomeSearchComponentActivity.buildIntent(application)).setup();
        Screens.idle();
        ((TaltelinSearchView) search.get().findViewById(R.id.search_bar)).setQuery(term, true);
        Shopper.waitFor(search.get(), product);
        while (shadowOf(application).getNextStartedActivity() != null) {
            // the screens the app's start opened
        }
        Screens.tap(search.get(), product);
        return Robolectric.buildActivity(
                ProductDetailFragmentActivity.class, shadowOf(application).getNextStartedActivity()).setup();
    }

    private static final String YOGURT = "0001111070001";
}
