/*
 * Walks the modify-order flow through real screens under Robolectric against a backend from
 * StoreBackend; Screens resets process-wide state, signs in and picks a store before each test.
 * Helpers record every activity controller so tearDown can destroy it, poll the main looper in 50
 * ms steps for started activities, resumed fragments and on-screen text, and run the
 * CartActionIntentService intents the app queues, since Robolectric only records started services.
 * Each test goes from pending purchases to purchase details to ModifyOrderActivity, then changes
 * the milk quantity, or cancels, and checks the screens against the backend's order.
 */
package com.taltelin.mobile.modifyorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.taltelin.mobile.R;
import com.taltelin.mobile.cart.domain.CartItem;
import com.taltelin.mobile.cart.service.CartActionIntentService;
import com.taltelin.mobile.modifyorder.ordersummary.OrderSummaryActivity;
import com.taltelin.mobile.modifyorder.payment.ModifyPaymentFragment;
import com.taltelin.mobile.modifyorder.review.ModifyReviewFragment;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.purchasehistory.details.PurchaseDetailsActivity;
import com.taltelin.mobile.purchasehistory.list.PurchaseHistoryTabbedActivity;
import com.taltelin.mobile.recipes.Screens;
import com.taltelin.mobile.service.CancelModifyOrderService;
import com.taltelin.mobile.storelocator.StoreBackend;
import com.taltelin.mobile.storelocator.config.StoreLocatorComponentProvider;
import com.taltelin.mobile.storelocator.service.ws.StoreLocatorWebServiceAdapter;

import local.backend.LocalBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Modify an order: the customer opens an open order from the pending purchases, taps modify,
 * changes its items, sees what the change costs and submits it; the backend's order takes the
 * items. Then the rules it rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyOrderTest {

    /**
     * The order ids and the UPC are keys into the backend's orders; the order starts with 2 of
     * this item, as the cancel test checks.
     */
    private static final String ORDER = "80012345";
    private static final String OTHER_ORDER = "80012399";
    private static final String MILK = "0001111041700";

    private LocalBackend backend;
    private Application application;
    /**
     * Destroyed in tearDown in the order they were opened.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws IOException, InterruptedException {
        // the order's store is looked up through the store locator's process-wide adapter
        backend = StoreBackend.start();
        application = RuntimeEnvironment.getApplication();
        Screens.freshProcess();
        Screens.startProviders();
        Screens.signIn(backend);
        // the customer shops at another store than the order's
        Screens.shopAt("014", "00102");
        Screens.start();
        // the loading screen has gone on to the home screen
        while (shadowOf(application).getNextStartedActivity() != null) {
            Screens.idle();
        }
    }

    @After
    public void tearDown() {
        // Activities are taken down before the backend stops, so none outlives the test.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        // The shared components are cleared only after the backend has stopped.
        StoreBackend.stop(backend);
        // the components kept process-wide (with this app's features and the backend's address)
        // go, so a later test starts as a new process
        Screens.freshProcess();
        // The provider's component and the adapter's static INSTANCE keep the stopped backend's
        // address; nulling them makes the next test build them again.
        forget(StoreLocatorComponentProvider.INSTANCE, StoreLocatorComponentProvider.class, "component");
        forget(null, StoreLocatorWebServiceAdapter.class, "INSTANCE");
    }

    /**
     * holder is null for a static field; any reflective failure becomes an IllegalStateException,
     * so tearDown fails instead of leaving stale state behind.
     */
    private static void forget(Object holder, Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(holder, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume before it is returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Runs the cart services the app started, as the system would. */
    private void runStartedCartServices() {
        // Drains every queued service intent; only CartActionIntentService ones are handled, and
        // any other started service is dropped. Each is run synchronously through handleIntent,
        // and the final idle delivers the results to the screens.
        Intent started;
        while ((started = shadowOf(application).getNextStartedService()) != null) {
            if (CartActionIntentService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildIntentService(CartActionIntentService.class, started).create().handleIntent();
            }
        }
        Screens.idle();
    }

    /** The next screen the activity starts (waiting for the app's background work). */
    private static Intent nextStarted(Activity activity) throws InterruptedException {
        // Tries up to 200 times, about 10 seconds, and returns null if nothing was started by
        // then.
        Intent started = null;
        for (int i = 0; i < 200 && started == null; i++) {
            Thread.sleep(50);
            Screens.idle();
            started = shadowOf(activity).getNextStartedActivity();
        }
        return started;
    }

    /**
     * Only a resumed instance counts, so a fragment that is still being added is not returned
     * early; it gives up after about 10 seconds with an AssertionError.
     */
    private static <T extends Fragment> T waitFor(FragmentActivity activity, Class<T> type) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Screens.idle();
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && fragment.isResumed()) {
                    return type.cast(fragment);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("not shown: " + type.getSimpleName());
    }

    /** The pending purchases list the order; its details screen offers to modify it. */
    private Activity orderDetails() throws InterruptedException {
        Activity history = open(PurchaseHistoryTabbedActivity.class,
                PurchaseHistoryTabbedActivity.buildIntent(application, PurchaseHistoryTabbedActivity.TabIndex.Pending));
        // The list fills in after the backend answers, so the test waits for the order number
        // before tapping it.
        Screens.waitForText(history, ORDER);
        Screens.tap(history, ORDER);
        Intent details = shadowOf(history).getNextStartedActivity();
        assertEquals(PurchaseDetailsActivity.class.getName(), details.getComponent().getClassName());
        Activity order = open(PurchaseDetailsActivity.class, details);
        // $14.92 is the order's authorized total before any change.
        Screens.waitForText(order, "$14.92");
        return order;
    }

    private FragmentActivity modify(Activity order) throws InterruptedException {
        // the add-to-order note is closed first; the modify button is usable once it has gone
        order.findViewById(R.id.modify_toast_close).performClick();
        // Asserted before the click, since a disabled button would ignore performClick.
        assertTrue(order.findViewById(R.id.purchase_details_modify_order).isEnabled());
        order.findViewById(R.id.purchase_details_modify_order).performClick();
        // The modify screen is started only after the app's background work finishes, hence the
        // polling rather than a single read.
        Intent modify = nextStarted(order);
        assertEquals(ModifyOrderActivity.class.getName(), modify.getComponent().getClassName());
        return open(ModifyOrderActivity.class, modify);
    }

    private void proceed(FragmentActivity modifying) {
        // The bottom toolbar button moves the flow to its next step; the cart work it triggers
        // runs only through runStartedCartServices.
        modifying.findViewById(R.id.cart_bottom_toolbar_button).performClick();
        runStartedCartServices();
    }

    @Test
    public void aCustomerChangesAnOpenOrder() throws InterruptedException {
        FragmentActivity modifying = modify(orderDetails());
        ModifyReviewFragment review = waitFor(modifying, ModifyReviewFragment.class);
        waitForItems(review);
        // Milk goes from 2 to 3; the backend is expected to hold 3 once the order is submitted.
        review.onItemAction(item(review, MILK), 3, ProductManager.ItemAction.CART_INCREMENT, 1);
        runStartedCartServices();
        // the review's menu opens the order's summary: its items and the order's fee
        review.onOptionsItemSelected(new RoboMenuItem(R.id.menu_order_summary));
        Intent summary = shadowOf(modifying).getNextStartedActivity();
        assertEquals(OrderSummaryActivity.class.getName(), summary.getComponent().getClassName());
        List<String> summarized = Screens.waitForText(open(OrderSummaryActivity.class, summary), "$4.95");
        // The summary is expected to show, besides the $4.95 fee, a text of exactly "4".
        assertTrue(summarized.toString(), summarized.contains("4"));

        proceed(modifying);
        waitFor(modifying, ModifyPaymentFragment.class);
        // one more milk: 3 x 3.49 + 2.99 + the 4.95 fee, 3.49 more than authorized
        List<String> texts = Screens.waitForText(modifying, "$18.41");
        assertTrue(texts.toString(), texts.contains("$3.49"));
        assertTrue(texts.toString(), texts.contains("$14.92"));

        proceed(modifying);
        waitFor(modifying, ModifyOrderCompleteFragment.class);
        assertTrue(shows(modifying, "$18.41"));
        // After submission the backend holds the new quantity and no longer marks the order as
        // being modified.
        assertEquals(3, backend.onlineOrders.quantity(ORDER, MILK));
        assertFalse(backend.onlineOrders.isBeingModified(ORDER));
    }

    /** Whether the screen comes to show the amount (the order's new total). */
    private static boolean shows(Activity activity, String amount) throws InterruptedException {
        // Returns false instead of throwing, so that the caller's assertTrue reports the failure;
        // it waits about 10 seconds at most.
        for (int i = 0; i < 200; i++) {
            for (String text : Screens.texts(activity)) {
                if (text.equals(amount)) {
                    return true;
                }
            }
            Thread.sleep(50);
            Screens.idle();
        }
        return false;
    }

    /** Waits until the review lists the order's items. */
    private static void waitForItems(ModifyReviewFragment review) throws InterruptedException {
        // Stops waiting at 2 items, then requires exactly 2: the milk and the order's other item.
        for (int i = 0; i < 200 && review.getCartItems().size() < 2; i++) {
            Thread.sleep(50);
            Screens.idle();
        }
        assertEquals(2, review.getCartItems().size());
    }

    /**
     * Returns the first item with the UPC and fails the test if there is none.
     */
    private CartItem item(ModifyReviewFragment review, String upc) {
        for (CartItem item : review.getCartItems()) {
            if (upc.equals(item.getUpc())) {
                return item;
            }
        }
        throw new AssertionError("no item " + upc);
    }

    @Test
    public void anOrderMadeSmallerNeedsNoNewChargeAndIsUpdatedWithoutAsking() throws InterruptedException {
        FragmentActivity modifying = modify(orderDetails());
        ModifyReviewFragment review = waitFor(modifying, ModifyReviewFragment.class);
        waitForItems(review);
        // Milk goes from 2 to 1: 1 × 3.49 + 2.99 + 4.95 = 11.43, below the authorized $14.92.
        review.onItemAction(item(review, MILK), 1, ProductManager.ItemAction.CART_DECREMENT, 1);
        runStartedCartServices();

        proceed(modifying);
        // within what was authorized: no charges to confirm, the order is updated at once
        waitFor(modifying, ModifyOrderCompleteFragment.class);
        assertTrue(shows(modifying, "$11.43"));
        assertEquals(1, backend.onlineOrders.quantity(ORDER, MILK));
    }

    @Test
    public void goingBackFromTheItemsCancelsTheModificationOnceTheCustomerConfirms() throws InterruptedException {
        FragmentActivity modifying = modify(orderDetails());
        waitFor(modifying, ModifyReviewFragment.class);
        // Opening the modify screen already marks the order as being modified on the backend.
        assertTrue(backend.onlineOrders.isBeingModified(ORDER));

        modifying.onBackPressed();
        // The negative button of the back-press dialog confirms the cancellation.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        // Exactly one cancel service must have been started; running it is what ends the
        // modification on the backend.
        assertEquals(1, Screens.runStartedServices(CancelModifyOrderService.class));

        // The flow returns to the order's details, and the order is left as it was, with 2 of the
        // milk.
        Intent back = nextStarted(modifying);
        assertEquals(PurchaseDetailsActivity.class.getName(), back.getComponent().getClassName());
        assertFalse(backend.onlineOrders.isBeingModified(ORDER));
        assertEquals(2, backend.onlineOrders.quantity(ORDER, MILK));
    }

    @Test
    public void anotherOrderBeingChangedIsLeftOnlyWhenTheCustomerSaysSo() throws InterruptedException {
        // Another order is marked as being modified before this one is opened, so the modify click
        // raises the question instead of starting the flow.
        backend.onlineOrders.startModification(OTHER_ORDER);
        Activity order = orderDetails();

        order.findViewById(R.id.modify_toast_close).performClick();
        order.findViewById(R.id.purchase_details_modify_order).performClick();
        AlertDialog question = null;
        // Polls up to 100 times, about 5 seconds, for the dialog to appear.
        for (int i = 0; i < 100 && question == null; i++) {
            Thread.sleep(50);
            Screens.idle();
            question = ShadowAlertDialog.getLatestAlertDialog();
        }
        assertEquals(application.getString(R.string.notify_aleady_modifying_order),
                shadowOf(question).getMessage().toString());
        // While the question is only being shown, the other order's modification stays in place.
        assertTrue(backend.onlineOrders.isBeingModified(OTHER_ORDER));

        // Only the positive answer releases the other order and starts modifying this one.
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent modify = nextStarted(order);
        assertEquals(ModifyOrderActivity.class.getName(), modify.getComponent().getClassName());
        assertFalse(backend.onlineOrders.isBeingModified(OTHER_ORDER));
        assertTrue(backend.onlineOrders.isBeingModified(ORDER));
    }
}
