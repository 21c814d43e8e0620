/*
 * Drives the recipe details and shop-ingredients screens under Robolectric against a store backend
 * started fresh for each test, checking what a signed-in or signed-out customer sees and what
 * reaches the cart or the shopping list. Most tests sign in through Screens, make a store the
 * customer's store through the preferred-store service, open a recipe from the recipes list, then
 * run the main looper until the expected texts show. Activities opened through open are kept so
 * tearDown can end them before it clears the loaded features and the signed-in user and stops the
 * backend. Tests that need a bootstrap feature off set it on the backend and rerun the bootstrap
 * service before signing in, so the app reads the changed flag.
 */
package com.taltelin.mobile.recipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.taltelin.mobile.MyApplication;
import com.taltelin.mobile.R;
import com.taltelin.mobile.bootstrap.service.is.BootstrapFeaturesIntentService;
import com.taltelin.mobile.cache.BootstrapFeatureCache;
import com.taltelin.mobile.cart.BasketType;
import com.taltelin.mobile.cart.config.CartComponentProvider;
import com.taltelin.mobile.cart.domain.CartItem;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.cart.service.CartActionIntentService;
import com.taltelin.mobile.preferredstore.SetAsMyStoreAction;
import com.taltelin.mobile.preferredstore.service.PreferredStoreService;
import com.taltelin.mobile.recipes.ui.activity.RecipeBrowseAlternativesActivity;
import com.taltelin.mobile.recipes.ui.activity.RecipeShopIngredientsActivity;
import com.taltelin.mobile.recipes.ui.activity.RecipesDetailActivity;
import com.taltelin.mobile.recipes.ui.activity.RecipesMainActivity;
import com.taltelin.mobile.service.FakeHandler;
import com.taltelin.mobile.shoppinglist.ListsFixture;
import com.taltelin.mobile.shoppinglist.service.ShoppingListActionService;
import com.taltelin.mobile.shoppinglist.service.ShoppingListSyncService;
import com.taltelin.mobile.storelocator.StoreBackend;
import com.taltelin.mobile.storelocator.StoreLocatorFragmentActivity;
import com.taltelin.mobile.storelocator.service.ws.StoreLocatorWebServiceAdapter;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.welcome.WelcomeActivity;

import local.backend.LocalBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A recipe's ingredients on its details screen (the bootstrap's embedded shop): for a signed-in
 * customer, each ingredient with the products behind its UPCs at the customer's store, from the
 * backend's product catalog, ready to put in the cart; signed out, the ingredients alone.
 */
@RunWith(RobolectricTestRunner.class)
public class RecipeIngredientsTest {

    /**
     * UPC of the beans' product, used for the cart lookup, the catalog request count and the
     * shopping-list check.
     */
    private static final String BLACK_BEANS = "0001111085000";

    private LocalBackend backend;
    private MyApplication application;
    /**
     * Controllers of the activities opened through open, which tearDown pauses, stops and destroys
     * in the order they were opened; a controller built elsewhere is only ended there if it is
     * added here by hand.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The backend starts before Screens.start, whose run of the bootstrap service loads the
        // features from it.
        backend = StoreBackend.start();
        application = (MyApplication) RuntimeEnvironment.getApplication();
        // Statics left by earlier tests are cleared before the providers start and the loading
        // screen runs, so this test's components are built against this backend.
        Screens.freshProcess();
        Screens.startProviders();
        Screens.start();
    }

    @After
    public void tearDown() {
        // Every opened activity ends its lifecycle before the shared feature cache and user are
        // cleared below.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        // the process-wide state made here (the features loaded, the signed-in user) is let go
        BootstrapFeatureCache.getInstance().clearCache(application.getTaltelinContext());
        application.getComponent(TaltelinUserManagerComponent.class).updateUser(null);
        // The backend stops last, after the application state that was loaded from it is let go.
        StoreBackend.stop(backend);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs the activity through create, start and resume to visible, so its views
        // exist when it is returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The customer makes the store their store, as the store screens' "set as my store" does. */
    private void makeMyStore(String division, String number) throws Exception {
        // The store locator screen hosts the action, which takes it in onResume before the store
        // is set.
        StoreLocatorFragmentActivity host = open(StoreLocatorFragmentActivity.class,
                new Intent(application, StoreLocatorFragmentActivity.class));
        SetAsMyStoreAction action = new SetAsMyStoreAction();
        action.onResume(host);
        // The store's info for this division and number comes from the store locator adapter and
        // is handed to the action as if the customer had picked it.
        action.onSetAsMyStore(StoreLocatorWebServiceAdapter.getInstance()
                .getTaltelinStoreInfo(application.getTaltelinContext(), division, number));
        // The action only starts PreferredStoreService; Robolectric runs no started service, so
        // the test checks the intent and runs the service itself with flags 0 and start id 1.
        Intent started = shadowOf(host).getNextStartedService();
        assertEquals(PreferredStoreService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(PreferredStoreService.class, started).create().startCommand(0, 1);
        // Polls for up to 10 s (10_000_000_000 ns), each round sleeping 50 ms and moving the main
        // looper 50 ms, until any toast shows; the assertion then requires the success text.
        for (long end = System.nanoTime() + 10_000_000_000L;
                ShadowToast.getLatestToast() == null && System.nanoTime() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(application.getString(R.string.preferredstore_update_success), ShadowToast.getTextOfLatestToast());
    }

    /** Opens the recipe from the recipes screen's list, as its card does. */
    private Activity openRecipe(String headline) throws InterruptedException {
        // The recipes screen is built with 0 as newInstance's second argument, and the headline
        // must show on a card before it can be tapped.
        Activity recipes = open(RecipesMainActivity.class, RecipesMainActivity.newInstance(application, 0));
        Screens.waitForText(recipes, headline);
        Screens.tap(recipes, headline);
        // The card's tap only records the started intent, so the details screen is built from that
        // intent here.
        return open(RecipesDetailActivity.class, shadowOf(recipes).getNextStartedActivity());
    }

    @Test
    public void aSignedInCustomerPutsAnIngredientsProductAtTheirStoreInTheCart() throws Exception {
        Screens.signIn(backend);
        makeMyStore("014", "00102");
        Activity details = openRecipe("Black Bean Tacos");
        Screens.waitForText(details, "Black Beans - 15 oz");

        Screens.tap(details, application.getString(R.string.add_to_cart));
        // Tapping add to cart starts CartActionIntentService; the test checks the intent and runs
        // the service's work directly on the test thread.
        Intent cartAction = shadowOf(application).getNextStartedService();
        assertEquals(CartActionIntentService.class.getName(), cartAction.getComponent().getClassName());
        Robolectric.buildIntentService(CartActionIntentService.class, cartAction).create().handleIntent();

        // Reads the fulfillable basket at division 014, store 00102 for the beans' UPC alone; one
        // item with quantity 1 shows the single tap added exactly one unit.
        List<CartItem> inCart = new CartHelper(application, CartComponentProvider.INSTANCE.getComponent().cartRepo())
                .getCartItemsByUPC(new ArrayList<>(Collections.singletonList(BLACK_BEANS)),
                        BasketType.FULFILLABLE, "014", "00102");
        assertEquals(1, inCart.size());
        assertEquals(1, inCart.get(0).getCartQuantity());
    }

    @Test
    public void anIngredientWhoseProductsAreSoldOnlyInTheStoreHasNoProductToShop() throws Exception {
        Screens.signIn(backend);
        makeMyStore("014", "00102");
        Activity details = openRecipe("Black Bean Tacos");
        Screens.waitForText(details, "Black Beans - 15 oz");

        // the corn tortillas are in the catalog, for the store's shelves only
        assertEquals(1, backend.products.timesAskedFor("0001111085100"));
        assertFalse(Screens.texts(details).toString(), Screens.texts(details).contains("Corn Tortillas - 30 ct"));
        List<String> card = Screens.texts(Screens.inItem(details, "8 corn tortillas", View.class));
        assertTrue(card.toString(), card.contains(application.getString(R.string.recipe_no_product_found)));
    }

    @Test
    public void aSignedOutCustomerSeesTheIngredientsAloneAndIsAskedToSignInToShopThem() throws Exception {
        Activity details = openRecipe("Black Bean Tacos");
        Screens.waitForText(details, "8 corn tortillas");

        Screens.tap(details, application.getString(R.string.recipe_sign_in_to_shop_ingredients));

        // Signed out, the button starts the welcome screen for a result with request code 1, no
        // product line shows and the catalog was never asked for the beans.
        ShadowActivity.IntentForResult signIn = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(WelcomeActivity.class.getName(), signIn.intent.getComponent().getClassName());
        assertEquals(1, signIn.requestCode);
        assertFalse(Screens.texts(details).contains("Black Beans - 15 oz"));
        assertEquals(0, backend.products.timesAskedFor(BLACK_BEANS));
    }

    @Test
    public void anIngredientWithMoreProductsThanItsCardShowsListsThemAllOnViewAll() throws Exception {
        Screens.signIn(backend);
        makeMyStore("014", "00102");
        Activity details = openRecipe("Lemon Garlic Chicken");
        Screens.waitForText(details, "Chicken Thighs - 2.5 lb");

        // the chicken thighs have 11 products, more than the card's 10
        Screens.tap(details, application.getString(R.string.recipe_view_all_products));

        // View all starts the alternatives screen; opened from that intent it must show a further
        // chicken product, a heading naming the ingredient and the product the card showed.
        Intent viewAll = shadowOf(details).getNextStartedActivity();
        assertEquals(RecipeBrowseAlternativesActivity.class.getName(), viewAll.getComponent().getClassName());
        Activity alternatives = open(RecipeBrowseAlternativesActivity.class, viewAll);
        List<String> texts = Screens.waitForText(alternatives, "Chicken Thighs Family Pack - 2 lb");
        assertTrue(texts.toString(), texts.contains("Alternatives to 8 chicken thighs"));
        assertTrue(texts.toString(), texts.contains("Chicken Thighs - 2.5 lb"));
    }

    /** Signed in at store 00102 without the embedded shop, the recipe's "shop ingredients" opens. */
    private Intent shopIngredientsOfLemonGarlicChicken() throws Exception {
        String banner = application.getTaltelinContext().getBanner().getBannerKey();
        // Turns recipesDetailsShopEmbedded off for the app's banner on the backend, then reruns
        // the bootstrap service bypassing its cache so the app sees the change before sign-in.
        backend.features.set(banner, null, "recipesDetailsShopEmbedded", false, null);
        application.startService(BootstrapFeaturesIntentService.buildGetBootstrapNoCacheIntent(application, null));
        Screens.runStartedServices(BootstrapFeaturesIntentService.class);
        Screens.signIn(backend);
        makeMyStore("014", "00102");
        Activity details = openRecipe("Lemon Garlic Chicken");
        // Waits on the serving count rather than a product name, then taps the shop-ingredients
        // title and returns the started intent without opening it.
        Screens.waitForText(details, "Serves: 4");
        Screens.tap(details, application.getString(R.string.recipe_shop_ingredients_title));
        return shadowOf(details).getNextStartedActivity();
    }

    @Test
    public void afterAddToCartOnShopIngredientsARowWithNoAlternativesShowsNoBrowseButton() throws Exception {
        Activity shop = open(RecipeShopIngredientsActivity.class, shopIngredientsOfLemonGarlicChicken());
        Screens.waitForText(shop, "Lemons - 1 ea");

        // the chicken thighs' row, then the lemons' (the rows redraw after each)
        Screens.tap(shop, application.getString(R.string.add_to_cart));
        Screens.tap(shop, application.getString(R.string.add_to_cart));
        // Passes only when a browse label for 10 alternatives shows and no text anywhere reads
        // Browse 0 after both rows were added.
        List<String> shown = Screens.waitForText(shop, "Browse 10 alternatives");
        assertFalse(shown.toString(), shown.toString().contains("Browse 0"));
    }

    @Test
    public void shopIngredientsBroughtBackAfterTheAppWasLetGoShowsTheProductsAgain() throws Exception {
        Intent shop = shopIngredientsOfLemonGarlicChicken();
        ActivityController<RecipeShopIngredientsActivity> first =
                Robolectric.buildActivity(RecipeShopIngredientsActivity.class, shop).setup();
        Screens.waitForText(first.get(), "Lemons - 1 ea");

        // the system lets the app go while the screen is in the background, then brings the
        // screen back from the state it saved
        Bundle saved = new Bundle();
        // State is saved during pause before stop and destroy; this first controller is never
        // added to opened, so tearDown does not end it a second time.
        first.pause().saveInstanceState(saved).stop().destroy();
        ActivityController<RecipeShopIngredientsActivity> back =
                Robolectric.buildActivity(RecipeShopIngredientsActivity.class, shop).setup(saved);
        opened.add(back);
        Screens.waitForText(back.get(), "Lemons - 1 ea");
    }

    @Test
    public void withoutTheEmbeddedShopOrTheCartShopIngredientsPutsAnIngredientsProductOnTheList() throws Exception {
        // the shopping list component of this application (an earlier test's may be kept)
        ListsFixture.letGo();
        String banner = application.getTaltelinContext().getBanner().getBannerKey();
        backend.features.set(banner, null, "recipesDetailsShopEmbedded", false, null);
        // With both the embedded shop and the cart off, the shop screen offers add to list rather
        // than add to cart.
        backend.features.set(banner, null, "cart", false, null);
        application.startService(BootstrapFeaturesIntentService.buildGetBootstrapNoCacheIntent(application, null));
        Screens.runStartedServices(BootstrapFeaturesIntentService.class);
        Screens.signIn(backend);
        makeMyStore("014", "00102");
        // the customer's lists, as the app syncs them at its start
        ListsFixture.runSync(ShoppingListSyncService.buildSyncMultipleShoppingListsIntent(application, FakeHandler.getInstance()));
        Activity details = openRecipe("Black Bean Tacos");
        Screens.waitForText(details, "Serves: 2");

        // The button is clicked by its id rather than found by its text.
        details.findViewById(R.id.recipes_shop_ingredients_button).performClick();
        Intent shop = shadowOf(details).getNextStartedActivity();
        assertEquals(RecipeShopIngredientsActivity.class.getName(), shop.getComponent().getClassName());
        // the beans' product; the tortillas have none to shop at this store
        Activity shopScreen = open(RecipeShopIngredientsActivity.class, shop);
        List<String> shown = Screens.waitForText(shopScreen, "Black Beans - 15 oz");
        assertFalse(shown.toString(), shown.contains("8 corn tortillas"));
        // the beans have no alternatives to browse
        assertFalse(shown.toString(), shown.toString().contains("Browse 0"));

        // After add to list, the list action service runs, the active list syncs, and the first
        // list the backend holds for the test email must contain the beans' UPC.
        Screens.tap(shopScreen, application.getString(R.string.common_add_to_list));
        ListsFixture.runStartedServices(ShoppingListActionService.class);
        ListsFixture.runSync(ShoppingListSyncService.buildSyncActiveShoppingListIntent(application));
        String onList = backend.shoppingLists.listsOf(Screens.EMAIL).get(0).items.values().toString();
        assertTrue(onList, onList.contains(BLACK_BEANS));
        // Lets the list component go again so a later test starts without this one's lists.
        ListsFixture.letGo();
    }
}
