/*
 * Exercises the cart screen and its background service against a local backend without any sign-in
 * screen: setUp installs one store's shopping context and OAuth tokens straight into the app's
 * components. Items go into the basket through CartHelper. runStartedCartServices then runs every
 * CartActionIntentService intent the app queued, on the test's thread, so the stored basket can be
 * read right after. idle passes real time while advancing the main looper; the undo-bar tests
 * depend on it to let the bar's delay run out. Opened activities are kept so tearDown can destroy
 * them, and the row helpers read the CartAdapter, skipping header positions.
 */
package com.taltelin.mobile.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.MyApplication;
import com.taltelin.mobile.R;
import com.taltelin.mobile.cart.config.CartComponentProvider;
import com.taltelin.mobile.cart.domain.CartItem;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.cart.domain.CartSort;
import com.taltelin.mobile.cart.service.CartActionIntentService;
import com.taltelin.mobile.cart.sort.CartSortActivity;
import com.taltelin.mobile.cart.ui.cart.CartActivity;
import com.taltelin.mobile.cart.ui.cart.CartAdapter;
import com.taltelin.mobile.cart.ui.cart.CartFragment;
import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic;
import com.taltelin.mobile.recipes.Screens;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.Address;
import com.taltelin.mobile.store.model.ShoppingContext;
import com.taltelin.mobile.store.model.Store;
import com.taltelin.mobile.store.model.StoreBuilder;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.user.impl.credentials.OAuthCredentials;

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
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The cart under the app's own graph: an item put in the basket the way product screens put it
 * there shows on the cart screen that the cart's intent opens.
 */
// a tall screen, so the whole cart is laid out
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class CartJobsTest {

    private LocalBackend backend;
    private MyApplication application;
    /**
     * The only shopping context installed; addToCart passes it with each add, and the cart's store
     * row reads its address.
     */
    private ShoppingContext shoppingContext;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start(0);
        System.setProperty("taltelin.environment.base_url", backend.baseUrl());
        // The cast is needed for getComponent, which the setup below uses to reach the store and
        // user components.
        application = (MyApplication) RuntimeEnvironment.getApplication();
        // the providers a device starts with the app (Picasso's context for the rows' images)
        Screens.startProviders();
        Address address = new Address();
        address.streetAddress = "100 Main St";
        Store store = new StoreBuilder().setBannerKey("taltelin").setDivisionNumber("014")
                .setStoreNumber("00123").setAddress(address).setVanityName("Main Street").setStoreType(Store.Type.BANNER_STORE).build();
        // The division and store numbers repeat the ones given to the Store above, and the
        // fulfillment type is ELVETRO.
        shoppingContext = new ShoppingContext(new Date(), "014", "00123", "45501", store,
                FulfillmentType.ELVETRO);
        // Installed as the sole context, so the cart has exactly one store to show.
        application.getComponent(StoreManagerComponent.class)
                .setShoppingContexts(Collections.singletonList(shoppingContext));
        // the cart is a signed-in shopper's: the tokens stored as the sign-in stores them
        application.getComponent(TaltelinUserManagerComponent.class).putCredentials("OAUTH_TYPE",
                new OAuthCredentials("access-1", "refresh-1", System.currentTimeMillis(), 1800));
    }

    @After
    public void tearDown() {
        // the screens are closed, so their service handlers and observers are unregistered
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        // The property set in setUp is cleared so it does not outlive this test.
        System.clearProperty("taltelin.environment.base_url");
        backend.stop();
    }

    /** Runs the cart services that the app started, as the system would. */
    private void runStartedCartServices() {
        Intent started;
        // Polls until the queue is empty, so a service started while another is being handled is
        // also run. Intents for other services are dequeued and dropped.
        while ((started = shadowOf(application).getNextStartedService()) != null) {
            if (CartActionIntentService.class.getName().equals(started.getComponent().getClassName())) {
                // create() then handleIntent() processes the intent synchronously, with no
                // background thread involved.
                Robolectric.buildIntentService(CartActionIntentService.class, started).create().handleIntent();
            }
        }
    }

    /**
     * The item carries only its UPC, quantity and title. The started services are run before
     * returning, so the add is stored when the caller goes on.
     */
    private void addToCart(String upc, String title, int quantity) throws Exception {
        CartItem item = new CartItem(upc, quantity);
        item.setTitle(title);
        cartHelper().addToCart(item,
                shoppingContext, new ProductAnalytic.Builder().withFeatureName("test").build(),
                BasketType.FULFILLABLE);
        runStartedCartServices();
    }

    /**
     * Ends by wall clock. Each pass sleeps at least 50 ms and advances the looper 50 ms, so
     * idle(1500) makes at most 30 passes and moves the looper at most 1500 ms; slow passes mean
     * less looper time.
     */
    private static void idle(long millis) throws InterruptedException {
        for (long end = System.nanoTime() + millis * 1_000_000L; System.nanoTime() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Walks the tree depth-first, parent before children, collecting the text of every TextView
     * whose text is non-empty; an empty tree leaves into unchanged.
     */
    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    /**
     * A new helper on each call, but every one wraps the repository taken from the cart component
     * provider.
     */
    private CartHelper cartHelper() {
        return new CartHelper(application, CartComponentProvider.INSTANCE.getComponent().cartRepo());
    }

    /**
     * The 1.5 s idle lets the cart load and lay out its rows before the caller looks at them.
     */
    private Activity openCart() throws InterruptedException {
        // as the bottom bar's and the deep links' cart entries open it
        ActivityController<CartActivity> controller = Robolectric.buildActivity(CartActivity.class,
                CartActivity.Companion.buildIntent(application, "page", "component")).setup();
        opened.add(controller);
        Activity cart = controller.get();
        idle(1500);
        return cart;
    }

    private static CartFragment cartFragment(Activity cart) {
        return (CartFragment) ((AppCompatActivity) cart).getSupportFragmentManager()
                .findFragmentByTag(CartFragment.Companion.getFRAGMENT_TAG());
    }

    /** The adapter position of the cart's row for the UPC, -1 when the cart shows none. */
    private static int rowOf(Activity cart, String upc) {
        // Adapter positions include headers. getItemPositionExcludingHeaders gives a negative
        // value for a header, and otherwise the index into getCartItems. For example, with one
        // header at 0, the first item's row is position 1 and its index is 0. The first match is
        // returned.
        CartAdapter adapter = (CartAdapter) ((RecyclerView) cart.findViewById(R.id.recyclerview)).getAdapter();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            if (adapter.getItemPositionExcludingHeaders(position) >= 0) {
                int index = adapter.getItemPositionExcludingHeaders(position);
                if (upc.equals(adapter.getCartItems().get(index).getUpc())) {
                    return position;
                }
            }
        }
        return -1;
    }

    /** The row's stepper taken to zero, as the cart's action on the row. */
    private static void takeToZero(Activity cart, String upc) {
        // If no item has the UPC, itemOf returns null and the next line throws.
        CartItem item = itemOf(cart, upc);
        // The zero is set on the item taken from the adapter's list, then handed to the fragment
        // with its row position, as the stepper's action would.
        item.setCartQuantity(0);
        cartFragment(cart).onItemActionClicked(item, rowOf(cart, upc));
    }

    /**
     * Returns the first item with a matching UPC, or null.
     */
    private static CartItem itemOf(Activity cart, String upc) {
        CartAdapter adapter = (CartAdapter) ((RecyclerView) cart.findViewById(R.id.recyclerview)).getAdapter();
        for (CartItem item : adapter.getCartItems()) {
            if (upc.equals(item.getUpc())) {
                return item;
            }
        }
        return null;
    }

    @Test
    public void theCartShowsTheItemsInTheBasket() throws Exception {
        addToCart("0001111041700", "Whole Milk 1 gal", 2);

        Activity cart = openCart();

        int row = rowOf(cart, "0001111041700");
        assertTrue("the item's row is shown", row >= 0);
        RecyclerView list = cart.findViewById(R.id.recyclerview);
        // The holder exists only if the row is laid out, which the tall screen set in the class's
        // Config allows.
        assertNotNull(list.findViewHolderForAdapterPosition(row));
        assertEquals(2, itemOf(cart, "0001111041700").getCartQuantity());
        // the store the cart is for heads it
        assertTrue(texts(cart.findViewById(R.id.store_row), new ArrayList<String>()).contains("100 Main St"));
    }

    @Test
    public void aQuantityChangedOnTheCartIsStored() throws Exception {
        addToCart("0001111041700", "Whole Milk 1 gal", 2);
        Activity cart = openCart();

        CartItem item = itemOf(cart, "0001111041700");
        // Raised from 2 to 5 on the adapter's item, then passed to the fragment as a stepper
        // action would be.
        item.setCartQuantity(5);
        cartFragment(cart).onItemActionClicked(item, rowOf(cart, "0001111041700"));
        // The change reaches the basket only once the service started by the fragment is run.
        runStartedCartServices();

        // The count is the sum of quantities; with the single item at 5 it is 5.
        assertEquals(5, cartHelper().getCartItemsCount(BasketType.FULFILLABLE));
    }

    @Test
    public void anItemTakenToZeroLeavesTheCartOnceTheUndoBarIsGone() throws Exception {
        addToCart("0001111041700", "Whole Milk 1 gal", 2);
        addToCart("0004400000063", "Crackers", 1);
        Activity cart = openCart();

        takeToZero(cart, "0001111041700");
        // taken off the list at once, kept in the basket while the undo bar shows
        assertEquals(-1, rowOf(cart, "0001111041700"));
        // Quantities still sum to 2 milk + 1 crackers = 3, because the removal is held while the
        // undo bar shows.
        assertEquals(3, cartHelper().getCartItemsCount(BasketType.FULFILLABLE));

        // Four seconds let the undo bar's delay pass. The services started by the removal are then
        // run, leaving only the crackers' 1.
        idle(4000);
        runStartedCartServices();
        assertEquals(1, cartHelper().getCartItemsCount(BasketType.FULFILLABLE));
    }

    @Test
    public void theCartLeftWhileTheUndoBarShowsStillTakesTheItemOut() throws Exception {
        addToCart("0001111041700", "Whole Milk 1 gal", 2);
        addToCart("0004400000063", "Crackers", 1);
        Activity cart = openCart();
        // Taken out of opened, so tearDown does not destroy the activity a second time after the
        // test destroys it below.
        ActivityController<?> controller = opened.remove(opened.size() - 1);

        takeToZero(cart, "0001111041700");
        // Half a second in, the undo bar is still shown when the cart is closed.
        idle(500);
        // the shopper leaves the cart before the undo bar is gone
        controller.pause().stop().destroy();

        idle(4000);
        runStartedCartServices();
        // The removal is stored even though the screen was destroyed: only the crackers' 1
        // remains.
        assertEquals(1, cartHelper().getCartItemsCount(BasketType.FULFILLABLE));
    }

    @Test
    public void theOnlyItemTakenToZeroLeavesNothingToCheckOutOnceTheUndoBarIsGone() throws Exception {
        addToCart("0001111041700", "Whole Milk 1 gal", 2);
        Activity cart = openCart();

        takeToZero(cart, "0001111041700");
        // No services are run here; only the screen's state after the bar's delay is checked.
        idle(4000);

        // the cart shows empty, so checkout stays off
        assertEquals(View.VISIBLE, cart.findViewById(R.id.cart_empty_view).getVisibility());
        assertFalse(cart.findViewById(R.id.cart_bottom_toolbar_button).isEnabled());
    }

    @Test
    public void theSortPickedFromTheCartsMenuOrdersTheCart() throws Exception {
        addToCart("0001111041700", "Whole Milk 1 gal", 2);
        Activity cart = openCart();

        // Handled by the fragment directly; it starts the sort screen for a result, which the
        // shadow records.
        cartFragment(cart).onOptionsItemSelected(new RoboMenuItem(R.id.cart_sort_all_items));
        Intent sortIntent = shadowOf(cart).getNextStartedActivityForResult().intent;
        assertEquals(CartSortActivity.class.getName(), sortIntent.getComponent().getClassName());

        ActivityController<CartSortActivity> sortController =
                Robolectric.buildActivity(CartSortActivity.class, sortIntent).setup();
        opened.add(sortController);
        Activity sort = sortController.get();
        // Lets the sort screen lay out its option rows.
        idle(300);
        RecyclerView options = sort.findViewById(R.id.shopping_list_sort_recycler);
        // the options in the order the screen offers them: category ascending, then descending
        assertEquals(application.getString(R.string.cart_sort_category_desc),
                ((TextView) options.getChildAt(1).findViewById(R.id.shopping_list_sort_option_checkbox)).getText().toString());
        // Child 1 is a laid-out row, not an adapter position. The assertion above confirms it is
        // the descending category option before it is clicked.
        options.getChildAt(1).performClick();
        idle(500);

        // The pick is stored both as the selected CartSort and as the helper's sort-order string,
        // "categorySortDesc".
        assertEquals(CartSort.CATEGORY_DESC, CartSort.getSelectedSort(application));
        assertEquals("categorySortDesc", cartHelper().getSortOrder());
        // After a pick the sort screen finishes itself.
        assertTrue(sort.isFinishing());
    }
}
