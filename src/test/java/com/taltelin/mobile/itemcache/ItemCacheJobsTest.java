package com.taltelin.mobile.itemcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.squareup.otto.Subscribe;
import com.taltelin.mobile.analytics.AnalyticsBus;
import com.taltelin.mobile.analytics.events.cart.CartAddItemEvent;
import com.taltelin.mobile.cart.BasketType;
import com.taltelin.mobile.cart.config.CartComponentProvider;
import com.taltelin.mobile.cart.domain.CartItem;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.cart.service.CartActionIntentService;
import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic;
import com.taltelin.mobile.analytics.events.util.ProductAnalyticUtil;
import com.taltelin.mobile.favorites.view.data.FavoritesFetcher;
import com.taltelin.mobile.itemcache.domain.Item;
import com.taltelin.mobile.itemcache.service.ItemCacheIntentService;
import com.taltelin.mobile.service.ApplicationActionService;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.Address;
import com.taltelin.mobile.store.model.ShoppingContext;
import com.taltelin.mobile.store.model.Store;
import com.taltelin.mobile.store.model.StoreBuilder;
import com.taltelin.mobile.user.AccountApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The item cache under MyApplication against the backend stand-in: signing in fills it with the
 * customer's usual products (the sign-in action starts the item cache service, which asks the
 * recommended products service for the customer's store); signing out clears them; the cart's
 * add analytics tell a usual product from another by it. Then the rules these rest on: a store's
 * items are fetched once while the cache lasts, signed out nothing is fetched, and the items read
 * for display carry their basket quantity.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemCacheJobsTest {

    private static final String MILK = "0001111041700";
    private static final String EGGS = "0001111085245";
    private static final String BREAD = "0001111009442";

    private AccountApp app;

    @Before
    public void start() throws Exception {
        app = new AccountApp();
        resetCartComponent();
        app.addCustomer();
        app.launchToWelcome();
        app.signIn();
        // the customer shops for pickup at the store (as the modality picker sets it)
        Store store = new StoreBuilder().setBannerKey("taltelin").setDivisionNumber("014")
                .setStoreNumber("00101").setAddress(new Address()).setStoreType(Store.Type.BANNER_STORE).build();
        app.taltelinContext().getComponent(StoreManagerComponent.class).setShoppingContexts(
                Collections.singletonList(new ShoppingContext(new Date(), "014", "00101", "45501", store,
                        FulfillmentType.ELVETRO)));
    }

    @After
    public void stop() throws Exception {
        resetCartComponent();
        app.stop();
    }

    /** The cart component is built once a process, for the application of the time: a new one. */
    private static void resetCartComponent() throws ReflectiveOperationException {
        java.lang.reflect.Field cart = CartComponentProvider.class.getDeclaredField("cartComponent");
        cart.setAccessible(true);
        cart.set(null, null);
    }

    private List<String> favoriteUpcs() {
        List<String> upcs = new ArrayList<>();
        for (Item item : new FavoritesFetcher(app.taltelinContext()).getFavoritesItems(
                app.taltelinContext().getComponent(StoreManagerComponent.class).getCurrentShoppingContext())) {
            upcs.add(item.getUpc());
        }
        return upcs;
    }

    /** Signs in as the login screen goes on once the customer is signed in (its sign-in action). */
    private void signInAction() throws Exception {
        AccountApp.runService(ApplicationActionService.buildSigninIntent(app.application));
        app.runStartedService(ItemCacheIntentService.class);
    }

    private boolean isFavorite(String upc) {
        return ProductAnalyticUtil.isFavoriteProduct(upc, app.taltelinContext());
    }

    @Test
    public void signingInFillsTheItemCacheWithTheCustomersUsualProducts() throws Exception {
        signInAction();

        assertEquals(1, app.backend.recommendations.timesAsked());
        // read as the favorites carousel reads them, most bought first
        assertEquals(Arrays.asList(MILK, EGGS), favoriteUpcs());
    }

    @Test
    public void signingOutClearsTheUsualProducts() throws Exception {
        signInAction();
        assertTrue(isFavorite(MILK));

        // as the account screen's sign-out does
        AccountApp.runService(ApplicationActionService.buildSignoutIntent(app.application));

        assertFalse(isFavorite(MILK));
        assertFalse(isFavorite(EGGS));
        // signed out, a request for the store's items (as the store details screen makes) asks nothing
        AccountApp.runService(ItemCacheIntentService.buildGetItemsIntent(app.application, "014", "00101", "taltelin"));
        assertEquals(1, app.backend.recommendations.timesAsked());
        assertFalse(isFavorite(MILK));
    }

    @Test
    public void theUsualProductsAreFetchedOncePerStoreWhileTheCacheLasts() throws Exception {
        signInAction();

        // as the store details screen asks when a store is picked
        AccountApp.runService(ItemCacheIntentService.buildGetItemsIntent(app.application, "014", "00101", "taltelin"));
        assertEquals(1, app.backend.recommendations.timesAsked());

        AccountApp.runService(ItemCacheIntentService.buildGetItemsIntent(app.application, "014", "00102", "taltelin"));
        assertEquals(2, app.backend.recommendations.timesAsked());
        // the division's items were replaced, not added to
        assertEquals(Arrays.asList(MILK, EGGS), favoriteUpcs());
    }

    @Test
    public void aUsualProductShowsTheQuantityInTheBasket() throws Exception {
        signInAction();
        ShoppingContext context = app.taltelinContext().getComponent(StoreManagerComponent.class)
                .getCurrentShoppingContext();
        new CartHelper(app.taltelinContext(), CartComponentProvider.INSTANCE.getComponent().cartRepo())
                .addToCart(new CartItem(EGGS, 3), context,
                        new ProductAnalytic.Builder().withFeatureName("test").build(), BasketType.FULFILLABLE);
        app.runStartedService(CartActionIntentService.class);

        List<Item> favorites = new FavoritesFetcher(app.taltelinContext()).getFavoritesItems(context);
        assertEquals(0, favorites.get(0).getCartQuantity());
        assertEquals(3, favorites.get(1).getCartQuantity());
        assertEquals("Large White Eggs", favorites.get(1).getTitle());
    }

    @Test
    public void aProductAddedToTheCartIsReportedAsAUsualOneWhenItIs() throws Exception {
        // the app reports the cart's adds itself (its Adobe hit) while server analytics are off
        app.backend.features.set(app.taltelinContext().getBanner().getBannerKey(), null,
                "serverAnalytics", false, null);
        app.launchToWelcome();
        signInAction();
        List<CartAddItemEvent> events = new CopyOnWriteArrayList<>();
        Object listener = new Object() {
            @Subscribe
            public void on(CartAddItemEvent event) {
                events.add(event);
            }
        };
        AnalyticsBus.getInstance().register(listener);
        try {
            ShoppingContext context = app.taltelinContext().getComponent(StoreManagerComponent.class)
                    .getCurrentShoppingContext();
            CartHelper cart = new CartHelper(app.taltelinContext(), CartComponentProvider.INSTANCE.getComponent().cartRepo());
            cart.addToCart(new CartItem(MILK, 1), context,
                    new ProductAnalytic.Builder().withFeatureName("test").build(), BasketType.FULFILLABLE);
            cart.addToCart(new CartItem(BREAD, 1), context,
                    new ProductAnalytic.Builder().withFeatureName("test").build(), BasketType.FULFILLABLE);
            AccountApp.await(() -> events.size() == 2);
        } finally {
            AnalyticsBus.getInstance().unregister(listener);
        }

        assertTrue(eventFor(events, MILK).getProducts().contains("eVar98=true"));
        assertTrue(eventFor(events, BREAD).getProducts().contains("eVar98=false"));
    }

    private static CartAddItemEvent eventFor(List<CartAddItemEvent> events, String upc) {
        for (CartAddItemEvent event : events) {
            if (event.getProducts().startsWith(";" + upc)) {
                return event;
            }
        }
        throw new AssertionError("no cart event for " + upc);
    }
}
