package com.taltelin.mobile.checkout.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.google.android.material.textfield.TextInputEditText;
import com.taltelin.mobile.addressmanagement.controller.AddressManagementActivity;
import com.taltelin.mobile.addressmanagement.service.AddressIntentService;
import com.taltelin.mobile.bootstrap.service.is.BootstrapFeaturesIntentService;
import com.taltelin.mobile.storelocator.service.GetStoreIntentService;
import com.taltelin.design.components.KdsStepper;
import com.taltelin.mobile.cart.BasketType;
import com.taltelin.mobile.cart.config.CartComponentProvider;
import com.taltelin.mobile.cart.domain.CartItem;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.cart.service.CartActionIntentService;
import com.taltelin.mobile.cart.service.GetCartIntentService;
import com.taltelin.mobile.cart.ui.cart.CartActivity;
import com.taltelin.mobile.checkout.controller.CheckoutActivity;
import com.taltelin.mobile.checkout.service.ClickListStoresIntentService;
import com.taltelin.mobile.checkout.ui.itemresolution.ItemResolutionActivity;
import com.taltelin.mobile.checkout.ui.ordercomplete.OrderCompleteSubPageActivity;
import com.taltelin.mobile.checkout.ui.pickupstoreselection.ClickListStoreSelectionActivity;
import com.taltelin.mobile.checkout.service.MobileFulfillmentService;
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil;
import com.taltelin.mobile.databinding.HomeDeliveryContactInfoInputBinding;
import com.taltelin.mobile.modifyorder.ModifyOrderActivity;
import com.taltelin.mobile.modifyorder.ModifyOrderCompleteFragment;
import com.taltelin.mobile.modifyorder.ordersummary.OrderSummaryActivity;
import com.taltelin.mobile.modifyorder.review.ModifyReviewFragment;
import com.taltelin.mobile.oauth.service.OAuthIntentService;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.purchasehistory.details.PurchaseDetailsActivity;
import com.taltelin.mobile.purchasehistory.list.PurchaseHistoryTabbedActivity;
import com.taltelin.mobile.purchasehistory.ui.controller.AddAllToCartAcknowledgementActivity;
import com.taltelin.mobile.purchasehistory.ui.controller.RepurchaseDetailActivity;
import com.taltelin.mobile.refund.RefundActivity;
import com.taltelin.mobile.refund.fragments.RefundReasonSelectionFragment;
import com.taltelin.mobile.refund.fragments.RefundResultFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.taltelin.mobile.service.CancelModifyOrderService;
import com.taltelin.mobile.deeplink.moderndeeplink.view.DeepLinkingActivity;
import com.taltelin.mobile.substitutions.SubstitutionsActivity;
import com.taltelin.mobile.substitutions.fragments.SubstitutionsActionFragment;
import com.taltelin.mobile.substitutions.fragments.SubstitutionsCompletedFragment;
import com.taltelin.mobile.substitutions.fragments.SubstitutionsConfirmationFragment;
import com.taltelin.mobile.substitutions.fragments.SubstitutionsIntroFragment;
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic;
import com.taltelin.mobile.recipes.Screens;
import com.taltelin.mobile.service.ApplicationActionService;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.home.fragments.StoreIndicatorView;
import com.taltelin.mobile.home.search.ModifyOrderSearchActivity;
import com.taltelin.mobile.home.search.Shopper;
import com.taltelin.mobile.components.search.TaltelinSearchView;
import com.taltelin.mobile.storelocator.StoreLocatorFragmentActivity;
import com.taltelin.mobile.storelocator.config.StoreLocatorComponentProvider;
import com.taltelin.mobile.storelocator.details.StoreDetailFragmentActivity;
import com.taltelin.mobile.storelocator.service.ws.StoreLocatorWebServiceAdapter;
import com.taltelin.mobile.user.AccountApp;
import com.taltelin.mobile.user.service.CustomerProfileIntentService;
import com.taltelin.mobile.user.ui.LoginToApplicationActivity;
import com.taltelin.design.components.input.KdsGenericInput;
import com.taltelin.mobile.newmyaccount.MyAccountActivity;
import com.taltelin.mobile.registration.domain.RegistrationStep;
import com.taltelin.mobile.registration.ui.RegistrationActivity;
import com.taltelin.mobile.registration.ui.RegistrationViewModel;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.welcome.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Checkout as a new customer runs it: her account made in the app (with a digital card), signed
 * out, then signed in through the sign-in screen (the token request and the profile the backend
 * stand-in holds, with its loyalty card), the store picked in the app
 * (the store details' "shop this store"), products put in the cart, which the cart service keeps
 * for the customer, then the cart's Check Out, to a placed pickup or delivery order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class NewCustomerCheckoutTest {

    /** The extra the fulfillment service finds its receiver under (MobileFulfillmentService.EXTRA_RESULTS_RECEIVER). */
    private static final String RESULTS_RECEIVER = "resultsReceiver";
    private static final String CHICKEN = "0001111041600";
    private static final String DRUMSTICKS = "0001111041602";
    private static final String MILK = "0001111041700";
    private static final String BEANS = "0001111085000";
    private static final String EGGS = "0001111085245";

    /** The services the cart, the address screen, the delivery store lookup and the pickup store search start. */
    private static final List<String> APP_SERVICES = Arrays.asList(CartActionIntentService.class.getName(),
            AddressIntentService.class.getName(), GetStoreIntentService.class.getName(),
            BootstrapFeaturesIntentService.class.getName(), ClickListStoresIntentService.class.getName());

    private AccountApp app;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = new AccountApp();
        Screens.freshProcess();
        Screens.startProviders();
        // the store locator's service keeps the base URL of the process's first backend
        for (Object[] field : new Object[][] {{StoreLocatorComponentProvider.INSTANCE, "component"},
                {StoreLocatorWebServiceAdapter.class, "INSTANCE"}}) {
            Class<?> type = field[0] instanceof Class ? (Class<?>) field[0] : field[0].getClass();
            java.lang.reflect.Field declared = type.getDeclaredField((String) field[1]);
            declared.setAccessible(true);
            declared.set(field[0] instanceof Class ? null : field[0], null);
        }
        app.backend.fulfillment.addFee("014", "00102", "ElveTro", 4.95, 4.95);
        app.backend.fulfillment.addFee("014", "00101", "HomeDelivery", 9.95, 9.95);
        app.backend.fulfillment.addFee("014", "00102", "HomeDelivery", 9.95, 9.95);
        app.backend.fulfillment.addPickupSlot("014", "00102", "2099-01-02", "10:00:00", "11:00:00", 3);
        app.backend.fulfillment.addDeliveryZip("014", "00101", "45202");
        app.backend.fulfillment.addDeliverySlot("014", "00101", "2099-01-03", "16:00:00", "18:00:00", 2);
        signUpInTheAppAndSignOut();
        signInThroughTheSignInScreen();
        String profileId = CustomerProfileUtil.getCustomerProfile(app.taltelinContext()).getUserId()
                .replaceAll("[{,}]", "");
        app.backend.checkout.addCard(profileId, "card-visa", "Visa", "VS", "1111", "12", "2099", true);
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        app.stop();
    }

    /**
     * The customer makes her account in the app (the welcome screen's create account; the account
     * and store steps as filled in, Riverside her store; a digital card for her phone number),
     * then signs out from My Account.
     */
    private void signUpInTheAppAndSignOut() throws Exception {
        Activity welcome = open(WelcomeActivity.class, app.launchToWelcome());
        press(welcome.findViewById(R.id.createAccountButton));
        RegistrationActivity registration = open(RegistrationActivity.class, shadowOf(welcome).getNextStartedActivity());
        RegistrationViewModel account = ViewModelProviders.of(registration).get(RegistrationViewModel.class);
        account.setFirstName("Ann");
        account.setLastName("Lee");
        account.setEmail(AccountApp.EMAIL);
        account.setPassword(AccountApp.PASSWORD);
        account.setSelectedTaltelinStore(new TaltelinStore("014", "00101"));
        account.moveToStep(RegistrationStep.REWARDS);
        AccountApp.idle();
        press(registration.findViewById(R.id.create_button));
        AccountApp.idle();
        View card = registration.findViewById(R.id.rewards_content);
        ((KdsGenericInput) card.findViewById(R.id.create_input)).setText("5135550123");
        AccountApp.await(() -> card.findViewById(R.id.alt_id_check_unique_image).getVisibility() == View.VISIBLE);
        press(card.findViewById(R.id.create_next_button));
        AccountApp.await(() -> registration.findViewById(R.id.confirm_preferences_finish) != null);
        press(registration.findViewById(R.id.confirm_preferences_finish));
        AccountApp.idle();
        for (int round = 0; round < 10; round++) {
            app.runStartedServices();
        }
        assertTrue(CustomerProfileUtil.getCustomerProfile(app.taltelinContext()).getLoyaltyCardNumber().startsWith("049"));

        MyAccountActivity myAccount = open(MyAccountActivity.class,
                new Intent(app.application, MyAccountActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        assertTrue(((Toolbar) myAccount.findViewById(R.id.toolbar)).getMenu()
                .performIdentifierAction(R.id.profileSignout, 0));
        press(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        AccountApp.idle();
    }

    private void signInThroughTheSignInScreen() throws Exception {
        LoginToApplicationActivity login = open(LoginToApplicationActivity.class,
                new Intent(app.application, LoginToApplicationActivity.class));
        ((com.taltelin.design.components.input.KdsInput) login.findViewById(R.id.login_email_field)).setText(AccountApp.EMAIL);
        ((com.taltelin.design.components.input.KdsInput) login.findViewById(R.id.login_password_field)).setText(AccountApp.PASSWORD);
        login.findViewById(R.id.login_sign_in_button).performClick();
        app.runStartedService(OAuthIntentService.class);
        app.runStartedService(CustomerProfileIntentService.class);
        app.runStartedService(ApplicationActionService.class);
        // the sign-in's refresh fetches the customer's basket
        app.runStartedService(GetCartIntentService.class);
    }

    /**
     * The customer opens Hillcrest's details (the store indicator) and shops this store, for
     * pickup (her preferred store is Riverside).
     */
    private void shopsAtHillcrest() throws Exception {
        StoreLocatorFragmentActivity host = open(StoreLocatorFragmentActivity.class,
                new Intent(app.application, StoreLocatorFragmentActivity.class));
        StoreIndicatorView indicator = new StoreIndicatorView(host);
        indicator.setStore(StoreLocatorWebServiceAdapter.getInstance()
                .getTaltelinStoreInfo(app.taltelinContext(), "014", "00102"));
        indicator.performClick();
        StoreDetailFragmentActivity details = open(StoreDetailFragmentActivity.class,
                shadowOf(host).getNextStartedActivity());
        Fragment fragment = details.getSupportFragmentManager().findFragmentByTag("Primary");
        fragment.getView().findViewById(R.id.quick_view_preferred_store_button).performClick();
        AccountApp.idle();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        AccountApp.idle();
        return controller.get();
    }

    /** Runs the services the app started (the cart's and the fulfillment service), as the system would. */
    private void runStartedServices() {
        Intent started;
        while ((started = shadowOf(app.application).getNextStartedService()) != null) {
            String name = started.getComponent().getClassName();
            if (APP_SERVICES.contains(name)) {
                try {
                    AccountApp.runService(started);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            } else if (MobileFulfillmentService.class.getName().equals(name)) {
                // the service answers from its worker thread through the screen's receiver, which
                // Android runs on the receiver's handler (the main thread)
                final ResultReceiver screen = started.getParcelableExtra(RESULTS_RECEIVER);
                started.putExtra(RESULTS_RECEIVER, new ResultReceiver(null) {
                    @Override
                    protected void onReceiveResult(final int resultCode, final Bundle resultData) {
                        new Handler(Looper.getMainLooper()).post(() -> screen.send(resultCode, resultData));
                    }
                });
                Robolectric.buildService(MobileFulfillmentService.class, started).create().startCommand(0, 1);
            }
        }
    }

    private void idle(long millis) throws InterruptedException {
        for (long end = System.nanoTime() + millis * 1_000_000L; System.nanoTime() < end; ) {
            runStartedServices();
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Puts the product in the cart as the product screens do, at the store the customer shops,
     * opens the cart (its sync job sends the basket to the cart service) and taps Check Out.
     */
    private Activity checkoutFromTheCart(String upc) throws Exception {
        Activity cart = cartOf(2, upc);
        assertEquals(2, app.backend.carts.quantity(AccountApp.EMAIL, upc));
        return checkOut(cart);
    }

    /**
     * Puts the products in the cart (each in the quantity) as the product screens do, at the store
     * the customer shops, and opens the cart (its sync job sends the basket to the cart service).
     */
    private Activity cartOf(int quantity, String... upcs) throws Exception {
        for (String upc : upcs) {
            new CartHelper(app.taltelinContext(), CartComponentProvider.INSTANCE.getComponent().cartRepo()).addToCart(
                    new CartItem(upc, quantity),
                    app.taltelinContext().getComponent(StoreManagerComponent.class).getCurrentShoppingContext(),
                    new ProductAnalytic.Builder().withFeatureName("search").build(), BasketType.FULFILLABLE);
        }
        Activity cart = open(CartActivity.class, CartActivity.Companion.buildIntent(app.application, "page", "component"));
        // the cart's sync job starts the sync service
        app.application.startService(CartActionIntentService.buildSyncIntent(app.application, true, BasketType.FULFILLABLE));
        idle(1500);
        return cart;
    }

    /** Taps the cart's Check Out and opens the checkout it starts. */
    private Activity checkOut(Activity cart) throws Exception {
        press(cart.findViewById(R.id.cart_bottom_toolbar_button));
        Intent checkoutIntent = shadowOf(cart).getNextStartedActivity();
        assertEquals(CheckoutActivity.class.getName(), checkoutIntent.getComponent().getClassName());
        Activity checkout = open(CheckoutActivity.class, checkoutIntent);
        idle(3000);
        return checkout;
    }

    /**
     * The customer types the phone number the new profile lacks, picks the first time offered,
     * then goes on through the cart review and payment steps.
     */
    private void pickTimeAndPlaceTheOrder(Activity checkout) throws InterruptedException {
        pickTime(checkout);
        goOn(checkout, 3);
        assertEquals(1, app.backend.checkout.orderIds("PLACED").size());
        assertNotNull(((AppCompatActivity) checkout).getSupportFragmentManager()
                .findFragmentByTag("OrderCompleteDialogFragment"));
    }

    private void pickTime(Activity checkout) throws InterruptedException {
        for (TextInputEditText field : fields(checkout.getWindow().getDecorView(), new ArrayList<TextInputEditText>())) {
            if (field.getText().length() == 0) {
                field.setText("5135550123");
            }
        }
        RecyclerView times = checkout.findViewById(R.id.checkout_time_recyclerview);
        press(times.getChildAt(0));
        idle(2000);
    }

    /** Goes on through the given number of checkout's steps. */
    private void goOn(Activity checkout, int steps) throws InterruptedException {
        for (int step = 0; step < steps; step++) {
            press(checkout.findViewById(R.id.cart_bottom_toolbar_button));
            idle(3000);
        }
    }

    /** Taps the control as the customer does: one that is shown and enabled. */
    private static void press(View control) {
        assertTrue(control + " is shown", control.isShown());
        assertTrue(control + " is enabled on " + Screens.texts(control.getRootView()), control.isEnabled());
        control.performClick();
    }

    private static List<TextInputEditText> fields(View view, List<TextInputEditText> into) {
        if (view instanceof TextInputEditText && view.isShown()) {
            into.add((TextInputEditText) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                fields(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    /**
     * The pickup order placed shows in purchase history's pending orders with its estimated total;
     * the customer cancels it there and finds it, with its details, under the cancelled orders,
     * whose Add All to Cart puts its items back in the cart once.
     */
    @Test
    public void aPickupOrderIsPlacedFromTheCartAndCancelledFromPurchaseHistory() throws Exception {
        shopsAtHillcrest();
        Activity checkout = checkOut(cartOf(2, CHICKEN, MILK));
        assertTrue(Screens.texts(checkout).toString(), Screens.texts(checkout).containsAll(
                Arrays.asList("$ 4.95", "Pickup date", "Pickup time")));

        pickTimeAndPlaceTheOrder(checkout);

        assertEquals(2, app.backend.fulfillment.capacityLeft("014", "00102", "2099-01-02", "10:00:00"));
        // the confirmation's number is the one purchase history's pending orders show
        View confirmation = ((AppCompatActivity) checkout).getSupportFragmentManager()
                .findFragmentByTag("OrderCompleteDialogFragment").getView();
        assertTrue(Screens.texts(confirmation).contains("We'll send your order confirmation to " + AccountApp.EMAIL + "."));
        String orderNo = ((TextView) confirmation.findViewById(R.id.order_comp_order_number)).getText().toString();
        Activity history = open(PurchaseHistoryTabbedActivity.class, PurchaseHistoryTabbedActivity.buildIntent(
                app.application, PurchaseHistoryTabbedActivity.TabIndex.Pending));
        // the milk at the store's price, as checkout charged it, and the pickup fee (the chicken
        // has no price at the store)
        assertTrue(Screens.waitForText(history, orderNo).contains("$12.13*"));

        Screens.tap(history, orderNo);
        Activity order = open(PurchaseDetailsActivity.class, shadowOf(history).getNextStartedActivity());
        idle(1500);
        press(order.findViewById(R.id.modify_toast_close));
        press(order.findViewById(R.id.purchase_details_cancel_order));
        press(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        idle(1500);
        history = open(PurchaseHistoryTabbedActivity.class, PurchaseHistoryTabbedActivity.buildIntent(
                app.application, PurchaseHistoryTabbedActivity.TabIndex.Cancelled));
        Screens.waitForText(history, orderNo);
        Screens.tap(history, orderNo);
        Activity cancelled = open(RepurchaseDetailActivity.class, shadowOf(history).getNextStartedActivity());
        // its rows show the quantities in the cart, which the order emptied
        assertFalse(Shopper.waitFor(cancelled, "Pickup", "$4.95", "Add to Cart").contains("2 in cart"));
        press(cancelled.findViewById(R.id.repurchase_action_button));
        press(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // the cart takes the items, then the acknowledgement opens (among the screens started)
        boolean acknowledged = false;
        for (int i = 0; i < 100 && !acknowledged; i++) {
            idle(50);
            for (Intent started; !acknowledged && (started = shadowOf(cancelled).getNextStartedActivity()) != null; ) {
                acknowledged = new ComponentName(cancelled, AddAllToCartAcknowledgementActivity.class).equals(started.getComponent());
            }
        }
        assertTrue(acknowledged);
        // each item once, in the quantity ordered (the chicken has no price at the store)
        Shopper.waitFor(open(CartActivity.class, CartActivity.Companion.buildIntent(app.application, "page", "component")),
                "Estimated total (4 items):$7.18");
    }

    /**
     * At checkout the customer taps the pickup store's address, finds the stores near her ZIP code
     * and picks Riverside: checkout shows its fee and times, and the order is placed there.
     */
    @Test
    public void thePickupStoreIsChangedAtCheckout() throws Exception {
        app.backend.fulfillment.addFee("014", "00101", "ElveTro", 2.95, 2.95);
        app.backend.fulfillment.addPickupSlot("014", "00101", "2099-01-04", "14:00:00", "15:00:00", 3);
        shopsAtHillcrest();
        Activity checkout = checkoutFromTheCart(CHICKEN);
        press(checkout.findViewById(R.id.fulfillment_address_container));
        Intent change = shadowOf(checkout).getNextStartedActivityForResult().intent;
        Activity stores = open(ClickListStoreSelectionActivity.class, change);
        ((SearchView) stores.findViewById(R.id.clicklist_search_view)).setQuery("45202", true);
        idle(2000);
        Screens.tap(stores, "Riverside Market Taltelin");
        AccountApp.await(stores::isFinishing);
        shadowOf(checkout).receiveResult(change, shadowOf(stores).getResultCode(), shadowOf(stores).getResultIntent());
        idle(3000);
        assertTrue(Screens.texts(checkout).toString(), Screens.texts(checkout).containsAll(Arrays.asList("$ 2.95", "2:00 PM - 3:00 PM")));

        pickTimeAndPlaceTheOrder(checkout);

        assertEquals(2, app.backend.fulfillment.capacityLeft("014", "00101", "2099-01-04", "14:00:00"));
    }

    /**
     * Hillcrest doesn't stock the eggs in the cart: checkout lists them, Find New Item suggests the
     * store's own dairy, the customer takes its milk instead and checkout places the order with it.
     */
    @Test
    public void anItemTheStoreLacksIsReplacedFromFindNewItem() throws Exception {
        shopsAtHillcrest();
        Activity checkout = checkoutFromTheCart(EGGS);
        ActivityController<?> checkingOut = opened.get(opened.size() - 1);
        pickTime(checkout);
        goOn(checkout, 2);
        press(checkout.findViewById(R.id.item_fallout_find_new_item_button));
        idle(500);
        Intent find;
        while (!(find = shadowOf(checkout).getNextStartedActivity()).getComponent().getClassName()
                .equals(ItemResolutionActivity.class.getName())) {
            // screens checkout started before
        }
        checkingOut.pause().stop();
        Activity resolution = open(ItemResolutionActivity.class, find);
        Shopper.waitFor(resolution, "Whole Milk - 1 gal");
        Screens.tap(resolution, "Add to Cart");
        // the cart's sync job starts the sync service
        app.application.startService(CartActionIntentService.buildSyncIntent(app.application, true, BasketType.FULFILLABLE));
        idle(1500);
        resolution.onBackPressed();
        checkingOut.restart().resume();
        idle(3000);
        // the fallout has nothing left to resolve and goes back to the items
        assertTrue(Screens.texts(checkout).contains("Review your items"));
        goOn(checkout, 2);

        assertEquals(1, app.backend.checkout.orderIds("PLACED").size());
        assertEquals(1, app.backend.onlineOrders.quantity("90000001", MILK));
        assertEquals(0, app.backend.onlineOrders.quantity("90000001", EGGS));
    }

    /**
     * Hillcrest doesn't stock the eggs of the synced cart: the customer removes them from the
     * unavailable items, the review lists the milk alone and the order is placed with it.
     */
    @Test
    public void theUnavailableItemsRemovedLeaveTheReviewAndTheOrderIsPlaced() throws Exception {
        shopsAtHillcrest();
        Activity checkout = checkOut(cartOf(2, EGGS, MILK));
        pickTime(checkout);
        goOn(checkout, 3);
        assertTrue(Screens.texts(checkout).contains("Review your items"));
        assertFalse(Screens.texts(checkout).toString(), Screens.texts(checkout).toString().contains("Eggs"));
        goOn(checkout, 2);

        assertEquals(1, app.backend.checkout.orderIds("PLACED").size());
        assertEquals(2, app.backend.onlineOrders.quantity("90000001", MILK));
    }

    /**
     * Home reminds the customer of the pickup order placed: its store and number; the reminder
     * opens the pending orders, and Dismiss puts it away.
     */
    @Test
    public void homeRemindsOfThePickupOrderPlacedUntilDismissed() throws Exception {
        shopsAtHillcrest();
        pickTimeAndPlaceTheOrder(checkoutFromTheCart(CHICKEN));

        Activity home = open(HomeActivity.class, HomeActivity.buildHomeActivityIntent(app.application));
        String orderNumber = home.getString(R.string.post_order_number, "90000001");
        Shopper.waitFor(home, orderNumber);
        assertEquals(Arrays.asList("Hillcrest Market", orderNumber), Screens.texts(home.findViewById(R.id.post_order_card)));
        while (shadowOf(home).getNextStartedActivity() != null) {
            // screens the home screen started before
        }
        press(home.findViewById(R.id.post_order_card));
        assertEquals(PurchaseHistoryTabbedActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        press(home.findViewById(R.id.post_order_dismiss));
        idle(500);
        assertFalse(Screens.texts(home).contains(orderNumber));
    }

    /**
     * The customer takes the chicken out of the cart and undoes it, then takes the milk out and
     * lets the undo bar go: the cart keeps the chicken alone, and Check Out opens checkout.
     */
    @Test
    public void anItemTakenOutAndUndoneThenAnotherTakenOutLeavesCheckOutToTap() throws Exception {
        shopsAtHillcrest();
        Activity cart = cartOf(1, CHICKEN, MILK);
        Shopper.waitFor(cart, "Chicken Thighs - 2.5 lb", "Whole Milk - 1 gal");

        press(decrement(cart, "Chicken Thighs - 2.5 lb"));
        idle(500);
        ArrayList<View> undo = new ArrayList<>();
        cart.getWindow().getDecorView().findViewsWithText(undo, cart.getString(R.string.cart_undo_delete_snackbar_undo),
                View.FIND_VIEWS_WITH_TEXT);
        press(undo.get(0));
        idle(500);
        press(decrement(cart, "Whole Milk - 1 gal"));
        idle(4000);

        assertTrue(Screens.texts(cart).contains("Chicken Thighs - 2.5 lb"));
        assertFalse(Screens.texts(cart).contains("Whole Milk - 1 gal"));
        checkOut(cart);
        // opened again, the cart keeps the milk out, and its sync takes it out of the cart service's basket
        Activity again = open(CartActivity.class, CartActivity.Companion.buildIntent(app.application, "page", "component"));
        assertFalse(Shopper.waitFor(again, "Chicken Thighs - 2.5 lb").contains("Whole Milk - 1 gal"));
        app.application.startService(CartActionIntentService.buildSyncIntent(app.application, true, BasketType.FULFILLABLE));
        idle(1500);
        assertEquals(0, app.backend.carts.quantity(AccountApp.EMAIL, MILK));
    }

    /** The minus of the stepper in the cart's row of the product. */
    private static View decrement(Activity cart, String title) {
        ArrayList<View> minus = new ArrayList<>();
        Screens.inItem(cart, title, KdsStepper.class).findViewsWithText(minus,
                cart.getString(R.string.kds_stepper_decrement), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return minus.get(0);
    }

    /**
     * The order placed is the customer's open order: purchase history's pending orders open it,
     * the customer changes it (one more) and it takes the change; a change begun and left is
     * cancelled.
     */
    @Test
    public void theOrderPlacedIsChangedFromPurchaseHistoryAndAChangeCancelled() throws Exception {
        shopsAtHillcrest();
        pickTimeAndPlaceTheOrder(checkoutFromTheCart(CHICKEN));
        String orderNo = "90000001";

        FragmentActivity modifying = modify(orderNo);
        ModifyReviewFragment review = waitFor(modifying, ModifyReviewFragment.class);
        Shopper.waitFor(modifying, "Chicken Thighs - 2.5 lb");
        review.onItemAction(review.getCartItems().get(0), 3, ProductManager.ItemAction.CART_INCREMENT, 1);
        idle(500);
        release(modifying, orderNo);
        assertEquals(3, app.backend.onlineOrders.quantity(orderNo, CHICKEN));

        modifying = modify(orderNo);
        waitFor(modifying, ModifyReviewFragment.class);
        assertTrue(app.backend.onlineOrders.isBeingModified(orderNo));
        modifying.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AccountApp.idle();
        assertEquals(1, Screens.runStartedServices(CancelModifyOrderService.class));
        assertFalse(app.backend.onlineOrders.isBeingModified(orderNo));
        assertEquals(3, app.backend.onlineOrders.quantity(orderNo, CHICKEN));
    }

    /**
     * Within the change the customer searches the store, adds a product found (one no order held
     * before), sees it in the order's summary and releases the change: the order holds it, at the
     * store's price.
     */
    @Test
    public void aProductFoundWithinTheChangeIsAddedToTheOrder() throws Exception {
        shopsAtHillcrest();
        pickTimeAndPlaceTheOrder(checkoutFromTheCart(CHICKEN));
        String orderNo = "90000001";

        FragmentActivity modifying = modify(orderNo);
        ModifyReviewFragment review = waitFor(modifying, ModifyReviewFragment.class);
        press(modifying.findViewById(R.id.modify_search));
        Intent searching = shadowOf(modifying).getNextStartedActivity();
        assertEquals(ModifyOrderSearchActivity.class.getName(), searching.getComponent().getClassName());
        Activity search = open(ModifyOrderSearchActivity.class, searching);
        ((TaltelinSearchView) search.findViewById(R.id.search_bar)).setQuery("beans", true);
        Shopper.waitFor(search, "Black Beans - 15 oz");
        Screens.tap(search, "Add to Order");
        idle(1500);
        for (int i = 0; i < 100 && review.getCartItems().size() < 2; i++) {
            idle(50);
        }
        assertEquals(2, review.getCartItems().size());

        review.onOptionsItemSelected(new RoboMenuItem(R.id.menu_order_summary));
        Intent summary = shadowOf(modifying).getNextStartedActivity();
        assertEquals(OrderSummaryActivity.class.getName(), summary.getComponent().getClassName());
        // three items, the beans' price (the chicken has none at the store)
        Shopper.waitFor(open(OrderSummaryActivity.class, summary), "3", "$1.39");

        release(modifying, orderNo);
        // the beans and the pickup fee
        Shopper.waitFor(modifying, "$6.34");
        assertEquals(1, app.backend.onlineOrders.quantity(orderNo, BEANS));
        assertEquals(2, app.backend.onlineOrders.quantity(orderNo, CHICKEN));
        // the complete screen's links, each opening its page (When You Arrive's with its words, the store has no lockers)
        for (String[] link : new String[][] {{"What's next", "What's next"}, {"When You Arrive", "When You Arrive",
                app.application.getString(R.string.when_you_arrive_pickup_copy)}, {"Payment", "Payment"}, {"FAQs", "Questions"}}) {
            Screens.tap(modifying, link[0]);
            Intent page = shadowOf(modifying).getNextStartedActivity();
            assertEquals(OrderCompleteSubPageActivity.class.getName(), page.getComponent().getClassName());
            Shopper.waitFor(open(OrderCompleteSubPageActivity.class, page), Arrays.copyOfRange(link, 1, link.length));
        }
        // Add to Calendar hands the pickup to the calendar app
        ResolveInfo calendar = new ResolveInfo();
        calendar.activityInfo = new ActivityInfo();
        calendar.activityInfo.packageName = "calendar";
        calendar.activityInfo.name = "calendar.Events";
        shadowOf(app.application.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI), calendar);
        Screens.tap(modifying, "Add to Calendar");
        Intent event = shadowOf(modifying).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, event.getAction());
        assertEquals("Grocery Pickup", event.getStringExtra(CalendarContract.Events.TITLE));
        // the pickup address opens in a map app
        ComponentName maps = new ComponentName("maps", "maps.View");
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        shadowOf(app.application.getPackageManager()).addActivityIfNotPresent(maps);
        shadowOf(app.application.getPackageManager()).addIntentFilterForActivity(maps, geo);
        Screens.tap(modifying, ((TextView) modifying.findViewById(R.id.order_complete_pickup_address)).getText().toString());
        String place = shadowOf(modifying).getNextStartedActivity().getDataString();
        assertTrue(place, place.startsWith("geo:0,0?q=2200 Hill Street"));
    }

    /**
     * Goes on from the changed items, confirming a charge beyond what was authorized; the order
     * complete screen releases the change.
     */
    private void release(FragmentActivity modifying, String orderNo) throws InterruptedException {
        press(modifying.findViewById(R.id.cart_bottom_toolbar_button));
        idle(1000);
        if (!(shown(modifying) instanceof ModifyOrderCompleteFragment)) {
            press(modifying.findViewById(R.id.cart_bottom_toolbar_button));
        }
        waitFor(modifying, ModifyOrderCompleteFragment.class);
        for (int i = 0; i < 100 && app.backend.onlineOrders.isBeingModified(orderNo); i++) {
            idle(50);
        }
    }

    /**
     * The store picks the order placed with drumsticks for the chicken and texts the customer the
     * link to its substitutions; the customer opens it and accepts (the store's number given for
     * questions): the order holds the drumsticks.
     */
    @Test
    public void theSubstituteForAnItemOfTheOrderIsAcceptedFromItsLink() throws Exception {
        shopsAtHillcrest();
        pickTimeAndPlaceTheOrder(checkoutFromTheCart(CHICKEN));
        String orderNo = "90000001";
        app.backend.onlineOrders.picked(orderNo, "Tk7", Collections.singletonMap(CHICKEN, DRUMSTICKS));

        Activity link = open(DeepLinkingActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(
                "https://www." + app.taltelinContext().getBanner().getBannerUrl() + "/s/Tk7")));
        idle(500);
        Intent intent = shadowOf(link).getNextStartedActivity();
        assertEquals(SubstitutionsActivity.class.getName(), intent.getComponent().getClassName());
        FragmentActivity substitutions = open(SubstitutionsActivity.class, intent);
        waitFor(substitutions, SubstitutionsIntroFragment.class);
        press(substitutions.findViewById(R.id.substitutions_intro_start_button));
        waitFor(substitutions, SubstitutionsActionFragment.class);
        Shopper.waitFor(substitutions, "Chicken Thighs", "Chicken Drumsticks");
        press(substitutions.findViewById(R.id.substitutions_accept_button));
        waitFor(substitutions, SubstitutionsConfirmationFragment.class);
        Shopper.waitFor(substitutions, substitutions.getString(R.string.substitutions_questions_call) + " 555-0102");
        press(substitutions.findViewById(R.id.substitutions_submit_button));
        waitFor(substitutions, SubstitutionsCompletedFragment.class);

        assertEquals(2, app.backend.onlineOrders.quantity(orderNo, DRUMSTICKS));
        assertEquals(0, app.backend.onlineOrders.quantity(orderNo, CHICKEN));
    }

    /**
     * A shipped order delivered last week: its receipt, opened from purchase history, says where it
     * was shipped and offers a refund; the customer keeps the items chosen, goes on to the reasons
     * and asks for it, which ends on its result.
     */
    @Test
    public void aRefundIsAskedForFromTheReceiptOfAShippedOrder() throws Exception {
        LocalDate shipped = LocalDate.now().minusDays(7);
        app.backend.purchases.addReceipt(AccountApp.EMAIL, new Gson().fromJson("{\"transactionDate\":\"" + shipped
                + "\",\"transactionId\":\"5120\",\"terminalNumber\":\"095\",\"divisionNumber\":\"014\","
                + "\"storeNumber\":\"00101\",\"purchaseType\":\"SHIP\",\"deliveryDetails\":{\"address1\":"
                + "\"12 Elm Street\",\"address2\":\"Millbrook, OH 45202\"},\"taxRate\":\"0.07\",\"items\":[{\"upc\":\""
                + CHICKEN + "\",\"description\":\"Chicken Thighs\",\"pricePaid\":7.98,\"quantity\":2,"
                + "\"unitOfMeasure\":\"EA\",\"itemType\":\"NORMAL\"}]}", JsonObject.class));
        String date = shipped.format(DateTimeFormatter.ofPattern("MMMM d, yyyy", Locale.US));
        Activity history = open(PurchaseHistoryTabbedActivity.class, PurchaseHistoryTabbedActivity.buildIntent(
                app.application, PurchaseHistoryTabbedActivity.TabIndex.Past));
        // the list's summaries hold no store
        assertFalse(Screens.waitForText(history, date).contains(app.application.getString(R.string.past_purchase_store_heading)));
        Screens.tap(history, date);
        Activity receipt = open(RepurchaseDetailActivity.class, shadowOf(history).getNextStartedActivity());
        List<String> shown = Screens.waitForText(receipt, "Chicken Thighs");
        assertTrue(shown.toString(), shown.contains("12 Elm Street\nMillbrook, OH 45202"));

        press(receipt.findViewById(R.id.past_purchase_refund_button));
        Intent intent = shadowOf(receipt).getNextStartedActivity();
        assertEquals(RefundActivity.class.getName(), intent.getComponent().getClassName());
        FragmentActivity refund = open(RefundActivity.class, intent);
        Shopper.waitFor(refund, "Chicken Thighs");
        press(refund.findViewById(R.id.refund_bottom_next_button));
        AccountApp.idle();
        assertTrue(refundStep(refund) instanceof RefundReasonSelectionFragment);
        // the code holds no refund service: the loading step's buttons end the request
        press(refund.findViewById(R.id.refund_bottom_next_button));
        AccountApp.idle();
        assertTrue(refund.findViewById(R.id.loading_frame).isShown());
        press(refund.findViewById(R.id.QA_TEMP_proceed_success));
        AccountApp.idle();
        assertTrue(refundStep(refund) instanceof RefundResultFragment);
        assertTrue(Screens.texts(refund).contains(refund.getString(R.string.refund_succeeded_message)));
    }

    private static Fragment refundStep(FragmentActivity refund) {
        return refund.getSupportFragmentManager().findFragmentById(R.id.refund_fragment_container);
    }

    /** Opens the order from purchase history's pending orders and taps modify. */
    private FragmentActivity modify(String orderNo) throws InterruptedException {
        Activity history = open(PurchaseHistoryTabbedActivity.class, PurchaseHistoryTabbedActivity.buildIntent(
                app.application, PurchaseHistoryTabbedActivity.TabIndex.Pending));
        Screens.waitForText(history, orderNo);
        Screens.tap(history, orderNo);
        Activity order = open(PurchaseDetailsActivity.class, shadowOf(history).getNextStartedActivity());
        idle(1500);
        order.findViewById(R.id.modify_toast_close).performClick();
        order.findViewById(R.id.purchase_details_modify_order).performClick();
        Intent modify = null;
        for (int i = 0; i < 100 && modify == null; i++) {
            idle(50);
            modify = shadowOf(order).getNextStartedActivity();
        }
        assertEquals(ModifyOrderActivity.class.getName(), modify.getComponent().getClassName());
        return open(ModifyOrderActivity.class, modify);
    }

    private static Fragment shown(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isResumed()) {
                return fragment;
            }
        }
        return null;
    }

    private <T extends Fragment> T waitFor(FragmentActivity activity, Class<T> type) throws InterruptedException {
        for (int i = 0; i < 100 && !type.isInstance(shown(activity)); i++) {
            idle(50);
        }
        assertTrue("shows " + shown(activity), type.isInstance(shown(activity)));
        return type.cast(shown(activity));
    }

    /**
     * The customer chooses delivery at checkout and adds the address there: the address screen
     * takes it, the fulfillment service validates it and finds the store that delivers there, and
     * "Use this address" brings it back to checkout, which shows its days and times.
     */
    @Test
    public void aDeliveryOrderIsPlacedToAnAddressAddedAtCheckout() throws Exception {
        shopsAtHillcrest();
        Activity checkout = checkoutFromTheCart(CHICKEN);
        press(checkout.findViewById(R.id.delivery));
        idle(2000);
        press(checkout.findViewById(R.id.add_first_address_button));
        idle(300);
        Intent add = shadowOf(checkout).getNextStartedActivityForResult().intent;
        AppCompatActivity addresses = open(AddressManagementActivity.class, add);
        idle(500);
        assertTrue(Screens.texts(addresses).contains("Add address"));
        HomeDeliveryContactInfoInputBinding form = DataBindingUtil.findBinding(
                addresses.getSupportFragmentManager().findFragmentByTag("DeliveryAddressInputFragment").getView());
        form.addressLineOne.setText("12 Elm Street");
        form.city.setText("Millbrook");
        form.zipcode.setText("45202");
        form.spinnerStates.setSelection(Arrays.asList(addresses.getResources()
                .getStringArray(R.array.state_abbreviation_array_required_usa_only)).indexOf("OH"));
        idle(300);
        press(CheckoutJobTest.firstButton(form.getRoot()));
        idle(2000);
        press(addresses.findViewById(R.id.useButton));
        idle(2000);
        assertTrue(addresses.isFinishing());
        // the store that delivers there was looked up once, with no error told on the way
        assertFalse(ShadowToast.showedToast(app.application.getString(R.string.technical_difficulty_error)));
        shadowOf(checkout).receiveResult(add, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        idle(3000);
        List<String> shown = Screens.texts(checkout);
        assertTrue(shown.toString(), shown.toString().contains("12 Elm Street") && shown.contains("Delivery date"));
        assertTrue(((RecyclerView) checkout.findViewById(R.id.checkout_time_recyclerview)).getChildCount() > 0);
        // the customer agrees that a delivery partner may deliver the order
        press(checkout.findViewById(R.id.delivery_checkbox));

        pickTimeAndPlaceTheOrder(checkout);

        assertEquals(1, app.backend.fulfillment.capacityLeft("014", "00101", "2099-01-03", "16:00:00"));
    }
}
