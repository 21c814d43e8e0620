package com.taltelin.mobile.thirdpartyintegration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.checkout.service.ClickListStoresIntentService;
import com.taltelin.mobile.checkout.ui.pickupstoreselection.ClickListStoreSelectionActivity;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.preferredstore.UserStoreManagerComponent;
import com.taltelin.mobile.recipes.Screens;
import com.taltelin.mobile.rewards.ShopperFixture;
import com.taltelin.mobile.store.model.ShoppingContext;
import com.taltelin.mobile.storelocator.domain.StoreMapper;
import com.taltelin.mobile.thirdpartyintegration.walgreens.di.WalgreensComponentProvider;
import com.taltelin.mobile.thirdpartyintegration.walgreens.ui.WalgreensOnboardingActivity;
import com.taltelin.mobile.user.AccountApp;
import com.taltelin.mobile.welcome.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

/**
 * The third-party pharmacy customers' onboarding, opened by the welcome link the partner sends
 * (the deep link screen routes it while the bootstrap feature names the partner's store division):
 * a signed-in shopper sees the partner store the link names, looked up at the store locator, with
 * today's hours, and starts shopping; a guest sees the welcome without the store and is asked to
 * sign in first.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyOnboardingTest {

    private ShopperFixture app;
    private ActivityController<WalgreensOnboardingActivity> controller;

    @Before
    public void setUp() throws Exception {
        app = new ShopperFixture();
        // a new start of the app: no component or service adapter of an earlier start
        Screens.freshProcess();
        // the onboarding's component is kept process-wide, built on the graph of the app that
        // first asked for it: a new start of the app builds it afresh
        Field component = WalgreensComponentProvider.class.getDeclaredField("component");
        component.setAccessible(true);
        component.set(WalgreensComponentProvider.INSTANCE, null);
        // the feature's value is the division the partner's stores are listed under
        app.backend.features.set(app.taltelinContext().getBanner().getBannerKey(), null, "shopAtWalgreens", true, "014");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        app.stop();
    }

    /** Opens the welcome link that names the partner store {@code storeId}. */
    private WalgreensOnboardingActivity open(String storeId) throws InterruptedException {
        Intent routed = app.openLink("https://" + app.taltelinContext().getBanner().getBannerUrl()
                + "/welcome-walgreens-customer?storeId=" + storeId + "&cid=c7&customerId=v42");
        assertEquals(WalgreensOnboardingActivity.class.getName(), routed.getComponent().getClassName());
        controller = Robolectric.buildActivity(WalgreensOnboardingActivity.class, routed).setup();
        // the store lookup answers on OkHttp's thread
        for (int i = 0; i < 100; i++) {
            Thread.sleep(30);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
        }
        return controller.get();
    }

    @Test
    public void aSignedInShopperSeesTheLinkedStoreAndStartsShoppingThere() throws Exception {
        app.signIn("onboard@example.com", "u-onboard", null);
        WalgreensOnboardingActivity welcome = open("102");

        assertEquals(View.VISIBLE, welcome.findViewById(R.id.store_container).getVisibility());
        assertEquals("Hillcrest Market", ((TextView) welcome.findViewById(R.id.store_vanity_name)).getText().toString());
        // its hours: Mon-Sat 7:00 AM - 10:00 PM, Sun 8:00 AM - 9:00 PM
        assertEquals(welcome.getString(R.string.todays_hours,
                        Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? "8:00 AM - 9:00 PM" : "7:00 AM - 10:00 PM"),
                ((TextView) welcome.findViewById(R.id.store_hours)).getText().toString());
        String phone = ((TextView) welcome.findViewById(R.id.phoneNumber)).getText().toString();
        assertTrue(phone, phone.matches("Phone: .*\\d{4}"));
        Button start = welcome.findViewById(R.id.action_button);
        assertEquals(welcome.getString(R.string.common_start_shopping_now), start.getText().toString());

        start.performClick();
        for (int i = 0; i < 100 && shadowOf(welcome).peekNextStartedActivity() == null; i++) {
            Thread.sleep(30);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
        }
        // shopping starts at the linked store
        assertEquals(HomeActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        ShoppingContext shoppingContext =
                app.taltelinContext().getComponent(UserStoreManagerComponent.class).getCurrentShoppingContext();
        assertEquals("00102", new StoreMapper().map(shoppingContext.getLocation().getDestination().getStore()).getStoreNumber());
    }

    @Test
    public void theLinkedStoreIsShownAgainWhenTheScreenComesBackAfterTheProcessWasKilled() throws Exception {
        app.signIn("onboard@example.com", "u-onboard", null);
        WalgreensOnboardingActivity welcome = open("102");
        Bundle saved = new Bundle();
        controller.pause().stop().saveInstanceState(saved).destroy();

        // the system brings the screen back in a new process, from its intent and saved state
        controller = Robolectric.buildActivity(WalgreensOnboardingActivity.class, welcome.getIntent()).setup(saved);
        AccountApp.await(() -> controller.get().findViewById(R.id.store_container).getVisibility() == View.VISIBLE);
        assertEquals("Hillcrest Market", ((TextView) controller.get().findViewById(R.id.store_vanity_name)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w411dp-h2000dp") // the store list's rows, the preferred store first
    public void aSignedInShopperChangesTheStoreFromTheWelcome() throws Exception {
        app.signInCustomer("onboard@example.com", "Lee");
        WalgreensOnboardingActivity welcome = open("101");
        assertEquals("Riverside Market", ((TextView) welcome.findViewById(R.id.store_vanity_name)).getText().toString());

        Screens.tap(welcome, welcome.getString(R.string.modality_change_store));
        ShadowActivity.IntentForResult change = shadowOf(welcome).getNextStartedActivityForResult();
        assertEquals(ClickListStoreSelectionActivity.class.getName(), change.intent.getComponent().getClassName());
        ActivityController<ClickListStoreSelectionActivity> stores =
                Robolectric.buildActivity(ClickListStoreSelectionActivity.class, change.intent).setup();
        ((SearchView) stores.get().findViewById(R.id.clicklist_search_view)).setQuery("45202", true);
        // the ZIP code's location is looked up off the main thread before the stores are asked
        for (int i = 0; i < 200 && !Screens.texts(stores.get()).contains("Hillcrest Market Taltelin"); i++) {
            Screens.runStartedServices(ClickListStoresIntentService.class);
            Thread.sleep(30);
            ShopperFixture.idle();
        }
        Screens.tap(stores.get(), "Hillcrest Market Taltelin");
        AccountApp.await(stores.get()::isFinishing);
        shadowOf(welcome).receiveResult(change.intent, shadowOf(stores.get()).getResultCode(), null);
        ShopperFixture.idle();
        // the welcome shows the store picked
        assertEquals("Hillcrest Market", ((TextView) welcome.findViewById(R.id.store_vanity_name)).getText().toString());
        stores.pause().stop().destroy();
    }

    @Test
    public void aGuestIsAskedToSignInFirst() throws Exception {
        WalgreensOnboardingActivity welcome = open("102");

        assertEquals(View.GONE, welcome.findViewById(R.id.store_container).getVisibility());
        List<String> shown = Screens.texts(welcome);
        assertTrue(shown.toString(), shown.contains(welcome.getString(R.string.walgreens_welcome_text)));
        assertFalse(shown.toString(), shown.contains("Hillcrest Market"));
        assertFalse(welcome.findViewById(R.id.change_store_button).isShown());
        welcome.findViewById(R.id.action_button).performClick();
        ShopperFixture.idle();
        // the sign-in starts at the welcome screen
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }
}
