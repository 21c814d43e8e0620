/*
 * Drives checkout under Robolectric through a ShopperFixture. setUp signs the shopper in and
 * stores a profile with contact details, makes one pickup store the only shopping context, and
 * seeds the backend with a pickup fee, one pickup time with 3 places and one card. Most tests
 * reach checkout through checkoutFromCart, then step on with pickTimeAndContinue and
 * continueCheckout. Each press is followed by idle, which interleaves real sleep, the main looper
 * and runStartedServices. That method runs queued intent services by hand and re-posts the
 * fulfillment service's answers to the main thread. Tests check both what the screens show and
 * what the backend recorded; tearDown destroys every activity opened through open.
 */
package com.taltelin.mobile.checkout.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elvetro.sdk.ForegroundService;
import com.elvetro.sdk.config.SdkConfig;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import com.evernote.android.job.v21.PlatformJobService;
import com.taltelin.mobile.MyApplication;
import com.taltelin.mobile.R;
import com.taltelin.mobile.addressdomain.AddressContract;
import com.taltelin.mobile.analytics.events.checkout.CheckoutSubmitOrder;
import com.taltelin.mobile.addressmanagement.controller.AddressManagementActivity;
import com.taltelin.mobile.addressmanagement.service.AddressIntentService;
import com.taltelin.mobile.addressmanagement.util.DeliveryAddressPreferences;
import com.taltelin.mobile.androidjob.jobs.ArriveStartTripJob;
import com.taltelin.mobile.arrive.ElvetroUtils;
import com.taltelin.mobile.cache.BootstrapFeatureCache;
import com.taltelin.mobile.cart.BasketType;
import com.taltelin.mobile.cart.domain.CartItem;
import com.taltelin.mobile.cart.domain.CartSyncResponse;
import com.taltelin.mobile.cart.service.CartActionIntentService;
import com.taltelin.mobile.cart.service.CartIntentServiceHelper;
import com.taltelin.mobile.cart.ui.cart.CartActivity;
import com.taltelin.mobile.checkout.controller.CheckoutActivity;
import com.taltelin.mobile.checkout.domain.ClickListCheckout;
import com.taltelin.mobile.checkout.domain.DeliveryProvider;
import com.taltelin.mobile.checkout.domain.FeeAdjustment;
import com.taltelin.mobile.checkout.domain.FulfillmentConfirmation;
import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.checkout.interactors.ShippingServiceManager;
import com.taltelin.mobile.checkout.service.MobileFulfillmentService;
import com.taltelin.mobile.checkout.service.api.ShippingService;
import com.taltelin.mobile.checkout.ui.itemfallout.ItemFalloutAdapter;
import com.taltelin.mobile.checkout.ui.pickupstoreselection.ClickListStoreSelectionActivity;
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil;
import com.taltelin.mobile.databinding.HomeDeliveryContactInfoInputBinding;
import com.taltelin.mobile.http.NetworkComponentProvider;
import com.taltelin.mobile.recipes.Screens;
import com.taltelin.mobile.rewards.ShopperFixture;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.Address;
import com.taltelin.mobile.store.model.Department;
import com.taltelin.mobile.store.model.ShoppingContext;
import com.taltelin.mobile.store.model.Store;
import com.taltelin.mobile.store.model.StoreBuilder;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import local.backend.LocalBackend;

/**
 * Checkout under MyApplication against the backend stand-in: from the cart's checkout button
 * through the order method, cart review and payment steps to the order-complete screen; then what
 * stops an order on the way (a time taken meanwhile, an item the store doesn't offer that way, an
 * expired card) and the delivery address it asks for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class CheckoutJobTest {

    /** The extra the fulfillment service finds its receiver under (MobileFulfillmentService.EXTRA_RESULTS_RECEIVER). */
    private static final String RESULTS_RECEIVER = "resultsReceiver";

    /**
     * Owns the application and the backend; tearDown stops it only after the features and the user
     * have been cleared.
     */
    private ShopperFixture shopper;
    private MyApplication application;
    private Store store;
    private ShoppingContext shoppingContext;
    /**
     * Holds every controller this test set up through open, or added by hand. tearDown pauses,
     * stops and destroys them in the order they were opened.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        shopper = new ShopperFixture();
        application = (MyApplication) shopper.application;
        // Runs right after the fixture's application is taken, before any provider starts, feature
        // loads or user signs in.
        Screens.freshProcess();
        Screens.startProviders();
        shopper.loadFeatures();
        shopper.signIn("shopper@example.com", "{profile-1}", "40001234567");
        // the profile the app keeps for the shopper gives checkout its contact information
        shopper.taltelinContext().getPreferencesManager().setString(
                CustomerProfileUtil.PREFERENCE_CUSTOMER_PROFILE_NEW,
                "{\"emailAddress\":\"shopper@example.com\",\"userId\":\"{profile-1}\","
                        + "\"loyaltyCardNumber\":\"40001234567\",\"firstName\":\"Pat\","
                        + "\"lastName\":\"Lee\",\"mobilePhoneNumber\":\"5135550123\"}");
        // Only the street is set on the store's address.
        Address address = new Address();
        address.streetAddress = "100 River Road";
        // The store's only department is this one.
        Department pickup = new Department(null, "94", "Pickup", "Pickup",
                Collections.emptyList(), false, "open", "Open", "555-0101");
        store = new StoreBuilder().setBannerKey("taltelin").setDivisionNumber("014")
                .setStoreNumber("00101").setAddress(address).setVanityName("Riverside Market")
                .setDepartments(Collections.singletonList(pickup))
                .setStoreType(Store.Type.BANNER_STORE).build();
        // Dated now and of type ELVETRO, this is the pickup context the order method screen starts
        // on.
        shoppingContext = new ShoppingContext(new Date(), "014", "00101", "45202", store,
                FulfillmentType.ELVETRO);
        application.getComponent(StoreManagerComponent.class)
                .setShoppingContexts(Collections.singletonList(shoppingContext));
        // This fee appears on the order method screen as "$ 4.95".
        shopper.backend.fulfillment.addFee("014", "00101", "ElveTro", 4.95, 4.95);
        // The store's one pickup time, 10:00 to 11:00, has 3 places. Holding it leaves 2, and
        // three other shoppers taking it leave 0.
        shopper.backend.fulfillment.addPickupSlot("014", "00101", "2099-01-02", "10:00:00", "11:00:00", 3);
        // The only card for profile-1, shown at payment as "•••• 1111".
        shopper.backend.checkout.addCard("profile-1", "card-visa", "Visa", "VS", "1111", "12", "2099", true);
    }

    @After
    public void tearDown() {
        // Activities are destroyed before the process-wide state below is cleared.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        // the process-wide state these tests made (the features loaded, the signed-in user) is let
        // go, so tests after them start as a new process does
        BootstrapFeatureCache.getInstance().clearCache(shopper.taltelinContext());
        shopper.taltelinContext().getComponent(TaltelinUserManagerComponent.class).updateUser(null);
        shopper.stop();
    }

    /** Runs the services the app started (the cart's, the addresses' and the fulfillment service), as the system would. */
    private void runStartedServices() {
        Intent started;
        // getNextStartedService removes each intent from the queue, so the loop ends once the
        // queue is drained. A started service of any other class is taken off the queue and not
        // run.
        while ((started = shadowOf(application).getNextStartedService()) != null) {
            String name = started.getComponent().getClassName();
            if (CartActionIntentService.class.getName().equals(name)) {
                // handleIntent runs the service's work synchronously on the test thread.
                Robolectric.buildIntentService(CartActionIntentService.class, started).create().handleIntent();
            } else if (AddressIntentService.class.getName().equals(name)) {
                Robolectric.buildIntentService(AddressIntentService.class, started).create().handleIntent();
            } else if (MobileFulfillmentService.class.getName().equals(name)) {
                // the service answers from its worker thread through the screen's receiver, which
                // Android runs on the receiver's handler (the main thread); Robolectric's runs it at once
                final ResultReceiver screen = started.getParcelableExtra(RESULTS_RECEIVER);
                // A ResultReceiver built with a null handler calls onReceiveResult directly on the
                // sending thread. This wrapper then re-posts the answer to the main looper and
                // forwards it to the screen's own receiver. The screen therefore sees the result
                // on a later looper pass, as it would on a device. The wrapper replaces the extra
                // before the service is built, so the service only ever finds the wrapper.
                started.putExtra(RESULTS_RECEIVER, new ResultReceiver(null) {
                    @Override
                    protected void onReceiveResult(final int resultCode, final Bundle resultData) {
                        new Handler(Looper.getMainLooper()).post(() -> screen.send(resultCode, resultData));
                    }
                });
                // Delivers the intent as the first start command (flags 0, start id 1).
                Robolectric.buildService(MobileFulfillmentService.class, started).create().startCommand(0, 1);
            }
        }
    }

    /** Presses the control as a customer can: only one that is shown and enabled. */
    private static void press(View control) {
        // isShown also needs every ancestor to be visible and the view to be attached, so a
        // control on a hidden step fails here instead of being clicked.
        assertTrue(control + " shown and enabled", control.isShown() && control.isEnabled());
        control.performClick();
    }

    private void idle(long millis) throws InterruptedException {
        // Runs in 50 ms rounds for the given wall time; idle(3000), for example, makes about 60
        // rounds. A service started by work the looper ran in one round is run at the start of the
        // next round.
        for (long end = System.nanoTime() + millis * 1_000_000L; System.nanoTime() < end; ) {
            runStartedServices();
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Same walk as the wallet test's: visible, non-empty TextView texts in pre-order, with hidden
     * subtrees skipped.
     */
    private static List<String> texts(View view, List<String> into) {
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                into.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts(((ViewGroup) view).getChildAt(i), into);
                }
            }
        }
        return into;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // Registered for teardown as soon as it is set up, so an assertion failing later still has
        // it destroyed.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Opens checkout the way the cart's checkout button does, for a basket of the product as the
     * cart service's last sync left it on the device, and waits for the order method screen.
     */
    private Activity checkoutFromCart(String upc, String title) throws InterruptedException {
        // Quantity 2 of the one product.
        CartItem item = new CartItem(upc, 2);
        item.setTitle(title);
        new CartIntentServiceHelper(shopper.taltelinContext(), BasketType.FULFILLABLE).updateCartCache(
                new CartSyncResponse("profile-1", "basket-1", "cart", "etag-1", Collections.singletonList(item)));
        Activity cart = open(CartActivity.class,
                CartActivity.Companion.buildIntent(application, "page", "component"));
        // Gives the cart screen time to load the cached basket before its checkout button is
        // pressed.
        idle(1500);
        press(cart.findViewById(R.id.cart_bottom_toolbar_button));
        // Robolectric only records the activity the cart starts. The test opens checkout itself
        // with that same intent.
        Intent checkoutIntent = shadowOf(cart).getNextStartedActivity();
        assertEquals(CheckoutActivity.class.getName(), checkoutIntent.getComponent().getClassName());
        Activity checkout = open(CheckoutActivity.class, checkoutIntent);
        // Gives the order method screen time for its fee, time and contact requests to finish.
        idle(3000);
        return checkout;
    }

    /** Picks the first pickup time offered and goes on (the toolbar's button). */
    private void pickTimeAndContinue(Activity checkout) throws InterruptedException {
        RecyclerView times = checkout.findViewById(R.id.checkout_time_recyclerview);
        // The setup offers a single time, so the first row is the 10:00 AM - 11:00 AM one.
        press(times.getChildAt(0));
        idle(300);
        continueCheckout(checkout);
    }

    private void continueCheckout(Activity checkout) throws InterruptedException {
        // The cart and each checkout step use this same bottom toolbar button to go on.
        press(checkout.findViewById(R.id.cart_bottom_toolbar_button));
        idle(3000);
    }

    private static Fragment shownFragment(Activity checkout, String tag) {
        // Returns null while no fragment with that tag is in the activity's manager.
        return ((AppCompatActivity) checkout).getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void aPickupOrderIsPlacedFromTheCart() throws Exception {
        Activity checkout = checkoutFromCart("0001111041700", "Whole Milk 1 gal");
        // order method: pickup at the store, its fee, its time, the shopper's contact information
        List<String> shown = texts(checkout.getWindow().getDecorView(), new ArrayList<String>());
        // Each check needs an exact entry: "Pat" and "5135550123" are the first name and phone
        // from the stored profile JSON.
        assertTrue(shown.toString(), shown.contains("$ 4.95") && shown.contains("10:00 AM - 11:00 AM")
                && shown.contains("Pat") && shown.contains("5135550123"));
        pickTimeAndContinue(checkout);
        // the time is held for the shopper
        assertEquals(2, shopper.backend.fulfillment.capacityLeft("014", "00101", "2099-01-02", "10:00:00"));
        // cart review, then payment with the wallet's card
        continueCheckout(checkout);
        shown = texts(checkout.getWindow().getDecorView(), new ArrayList<String>());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("•••• 1111", "Place Pickup Order",
                "Prices are estimates. Your card is charged the final total. Learn more")));
        // One draft order exists once the payment step shows; the next press places it.
        assertEquals(1, shopper.backend.checkout.orderIds("DRAFT").size());
        continueCheckout(checkout);

        // The same order is now recorded as placed, and the order-complete dialog fragment is
        // shown.
        assertEquals(1, shopper.backend.checkout.orderIds("PLACED").size());
        assertNotNull(shownFragment(checkout, "OrderCompleteDialogFragment"));
    }

    @Test
    public void aPickupOrdersTripToTheStoreStartsWithTheArrivalPlatformAndItsForegroundService() throws Exception {
        // Turns the arrival feature on and points that library's endpoint at the backend; the
        // finally block clears the endpoint.
        shopper.feature("elvetroSdk", true);
        System.setProperty(SdkConfig.ENDPOINT_PROPERTY, shopper.backend.baseUrl());
        // Location permissions and an enabled location service are granted up front, so the trip
        // can take the device's location.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) application.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        try {
            Activity checkout = checkoutFromCart("0001111041700", "Whole Milk 1 gal");
            pickTimeAndContinue(checkout);
            continueCheckout(checkout);
            continueCheckout(checkout);
            assertNotNull(shownFragment(checkout, "OrderCompleteDialogFragment"));

            // the order complete screen registers the trip to the store at once
            String tid = ElvetroUtils.formatUserId("shopper@example.com");
            // Polls at most 100 rounds of idle(100), about 10 s of wall time, for a trip open
            // under the key that joins division "014" and store "00101".
            for (int i = 0; i < 100 && !shopper.backend.arrivals.openTrips(tid).containsKey("01400101"); i++) {
                idle(100);
            }
            assertTrue(shopper.backend.arrivals.openTrips(tid).toString(),
                    shopper.backend.arrivals.openTrips(tid).containsKey("01400101"));
            // and schedules the trip's start before the pickup time, which runs as the system runs it
            JobRequest trip = null;
            // When more than one request carries the trip tag prefix, the last one in the list is
            // the one run.
            for (JobRequest request : JobManager.instance().getAllJobRequests()) {
                if (request.getTag().startsWith(ArriveStartTripJob.TAG)) {
                    trip = request;
                }
            }
            assertNotNull(trip);
            // Runs the scheduled request through the job library's platform job service path, as
            // the system would run it, and expects SUCCESS.
            Service jobService = Robolectric.buildService(PlatformJobService.class).create().get();
            JobProxy.Common common = new JobProxy.Common(jobService, new JobCat("test"), trip.getJobId());
            assertEquals(Job.Result.SUCCESS, common.executeJobRequest(common.getPendingRequest(true, true), null));

            Intent foreground = null;
            // Polls at most 100 rounds of 50 ms. Each round drains every started service without
            // running it, keeping the last ForegroundService intent found.
            for (int i = 0; i < 100 && foreground == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                for (Intent started = shadowOf(application).getNextStartedService(); started != null;
                        started = shadowOf(application).getNextStartedService()) {
                    if (ForegroundService.class.getName().equals(started.getComponent().getClassName())) {
                        foreground = started;
                    }
                }
            }
            assertNotNull("the trip's foreground service", foreground);

            // the device's fixes on the way reach the platform as the trip's update strategy says
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            // One GPS location, stamped now, is fed to the location manager's listeners.
            fix.setLatitude(39.0950);
            fix.setLongitude(-84.5200);
            fix.setTime(System.currentTimeMillis());
            shadowOf((LocationManager) application.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
            // Waits until the backend has recorded at least one location for the trip.
            for (int i = 0; i < 100 && shopper.backend.arrivals.locations(tid).isEmpty(); i++) {
                idle(100);
            }
            // The first location recorded must carry the latitude sent, within 1e-6.
            assertEquals(shopper.backend.arrivals.locations(tid).toString(), 39.0950,
                    shopper.backend.arrivals.locations(tid).get(0).get("lat").getAsDouble(), 1e-6);
        } finally {
            // Runs even when an assertion fails, so later tests do not inherit the endpoint.
            System.clearProperty(SdkConfig.ENDPOINT_PROPERTY);
        }
    }

    @Test
    public void aTimeTakenMeanwhileIsNotHeldAndCheckoutStaysOnTheOrderMethod() throws Exception {
        Activity checkout = checkoutFromCart("0001111041700", "Whole Milk 1 gal");
        // other shoppers take the time's last places while this one looks at it
        for (int shopperNo = 2; shopperNo <= 4; shopperNo++) {
            // Three other shoppers, each with a distinct bearer token, take the 3 places one by
            // one (3 → 0). Each request must succeed.
            assertEquals(200, reserveAsAnotherShopper("Bearer other-" + shopperNo));
        }

        // The shopper's own hold now fails.
        pickTimeAndContinue(checkout);

        // the time can't be had: the shopper is told so and stays on the order method, with no order
        DialogFragment alert = (DialogFragment) shownFragment(checkout, "AlertDialogNoListener");
        assertTrue(texts(alert.getDialog().getWindow().getDecorView(), new ArrayList<String>())
                .contains(application.getString(R.string.checkout_reservation_error_body)));
        // Still 0: the shopper's failed attempt took no place.
        assertEquals(0, shopper.backend.fulfillment.capacityLeft("014", "00101", "2099-01-02", "10:00:00"));
        // No cart_review fragment means checkout never went past the order method step.
        assertNull(shownFragment(checkout, "cart_review"));
        assertTrue(shopper.backend.checkout.orderIds("DRAFT").isEmpty());
    }

    @Test
    public void anExpiredCardIsNotChargedButSentToBeUpdated() throws Exception {
        // profile-2's only card has an expiry date that has already passed.
        shopper.backend.checkout.addCard("profile-2", "card-old", "Visa", "VS", "4242", "01", "2020", true);
        // Swapping the stored profile's user id makes checkout use profile-2's wallet, where the
        // expired card is the only one.
        shopper.taltelinContext().getPreferencesManager().setString(
                CustomerProfileUtil.PREFERENCE_CUSTOMER_PROFILE_NEW,
                "{\"emailAddress\":\"shopper@example.com\",\"userId\":\"{profile-2}\","
                        + "\"loyaltyCardNumber\":\"40001234567\",\"firstName\":\"Pat\","
                        + "\"lastName\":\"Lee\",\"mobilePhoneNumber\":\"5135550123\"}");
        Activity checkout = checkoutFromCart("0001111041700", "Whole Milk 1 gal");
        pickTimeAndContinue(checkout);
        continueCheckout(checkout);

        // Tries to place the order with the expired card.
        continueCheckout(checkout);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView(), new ArrayList<String>()).toString(),
                texts(dialog.getWindow().getDecorView(), new ArrayList<String>())
                        .contains(application.getString(R.string.expired_card_dialog_title)));
        // The draft from the cart step stays, and nothing is placed.
        assertEquals(1, shopper.backend.checkout.orderIds("DRAFT").size());
        assertTrue(shopper.backend.checkout.orderIds("PLACED").isEmpty());
        assertNull(shownFragment(checkout, "OrderCompleteDialogFragment"));
    }

    @Test
    public void anItemTheStoreDoesNotOfferForPickupGoesToTheUnavailableItems() throws Exception {
        // sold in the store only, not for pickup orders
        Activity checkout = checkoutFromCart("0001111009442", "Sandwich Bread");
        // Picks the time and goes on, as a shopper would for any item.
        pickTimeAndContinue(checkout);

        continueCheckout(checkout);

        // no order: the unavailable items screen lists the item
        assertTrue(shopper.backend.checkout.orderIds("DRAFT").isEmpty());
        // Instead of a draft, checkout shows the unavailable items step under this fragment tag.
        assertNotNull(shownFragment(checkout, "third_party_fallout"));
        ItemFalloutAdapter unavailable = (ItemFalloutAdapter)
                ((RecyclerView) checkout.findViewById(R.id.instacart_fallout_recycler)).getAdapter();
        // The first unavailable item listed is the one sold in the store only.
        assertEquals("0001111009442", unavailable.getUnavailableItems().get(0).getUpc());
    }

    @Test
    public void deliveryWantsAnAddressWhichIsValidatedAndKept() throws Exception {
        // the shopper also shops the store for delivery to the ZIP code, where it delivers
        application.getComponent(StoreManagerComponent.class).setShoppingContexts(Arrays.asList(shoppingContext,
                new ShoppingContext(new Date(0), "014", "00101", "45202", store, FulfillmentType.HOME_DELIVERY)));
        // The backend delivers to this ZIP from the store.
        shopper.backend.fulfillment.addDeliveryZip("014", "00101", "45202");
        Activity checkout = checkoutFromCart("0001111041700", "Whole Milk 1 gal");
        // Switches the order method to delivery.
        press(checkout.findViewById(R.id.delivery));
        idle(1000);
        // no address on the device for the delivery ZIP: the shopper is asked for one and can't go on
        assertEquals(View.VISIBLE, checkout.findViewById(R.id.add_first_address_button).getVisibility());
        // The go-on button stays disabled until an address is given.
        assertFalse(checkout.findViewById(R.id.cart_bottom_toolbar_button).isEnabled());
        press(checkout.findViewById(R.id.add_first_address_button));
        // ButterKnife's click listeners take no click until the one taken is done (the main looper)
        idle(300);
        // Robolectric only records the activity started for a result, with its intent and request
        // code. The test opens the address screen itself.
        Intent add = shadowOf(checkout).getNextStartedActivityForResult().intent;

        // the address screen: the shopper types the address, the fulfillment service validates it,
        // the map screen shows it and the delivery store is found for it
        AppCompatActivity addresses = (AppCompatActivity) open(AddressManagementActivity.class, add);
        idle(500);
        // The form's data binding is found from the root view of the fragment tagged as the
        // address input.
        HomeDeliveryContactInfoInputBinding form = DataBindingUtil.findBinding(
                addresses.getSupportFragmentManager().findFragmentByTag("DeliveryAddressInputFragment").getView());
        form.addressLineOne.setText("12 Elm Street");
        // Typed in lower case. The screen then shows "Millbrook" after validation, which the
        // assertion below checks.
        form.city.setText("millbrook");
        form.zipcode.setText("45202");
        // Selects the position of "OH" in the array the state spinner uses.
        form.spinnerStates.setSelection(Arrays.asList(addresses.getResources()
                .getStringArray(R.array.state_abbreviation_array_required_usa_only)).indexOf("OH"));
        idle(300);
        // The form's first Button in layout order is the one that sends the address to be
        // validated.
        press(firstButton(form.getRoot()));
        idle(2000);
        assertTrue(texts(addresses.getWindow().getDecorView(), new ArrayList<String>()).toString().contains("Millbrook"));
        press(addresses.findViewById(R.id.useButton));
        idle(2000);

        // a store delivers there: the address is kept on the device and goes back to checkout
        assertNotNull(DeliveryAddressPreferences.getPreviousAddress(shopper.taltelinContext(), "45202"));
        assertTrue(addresses.isFinishing());
        // Robolectric does not pass results between activities, so the address screen's result
        // code and intent are handed back to checkout with the original intent.
        shadowOf(checkout).receiveResult(add, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        idle(2000);
        // Checkout's delivery step now shows the street that was kept.
        assertTrue(texts(checkout.getWindow().getDecorView(), new ArrayList<String>()).toString(),
                texts(checkout.getWindow().getDecorView(), new ArrayList<String>()).toString().contains("12 Elm Street"));
    }

    @Test
    public void anAddressCheckedJustBeforeTheAppGoesAwayLeavesNoSpinnerOnReturn() throws Exception {
        // Opens the add address screen on its own, without checkout.
        ActivityController<AddressManagementActivity> addresses = Robolectric.buildActivity(AddressManagementActivity.class,
                AddressManagementActivity.buildIntentToAddNewAddress(application, true)).setup();
        opened.add(addresses);
        idle(500);
        HomeDeliveryContactInfoInputBinding form = DataBindingUtil.findBinding(addresses.get()
                .getSupportFragmentManager().findFragmentByTag("DeliveryAddressInputFragment").getView());
        form.addressLineOne.setText("12 Elm Street");
        form.city.setText("millbrook");
        form.zipcode.setText("45202");
        form.spinnerStates.setSelection(Arrays.asList(application.getResources()
                .getStringArray(R.array.state_abbreviation_array_required_usa_only)).indexOf("OH"));
        idle(300);
        press(firstButton(form.getRoot()));
        // Sending the address shows a progress dialog while it is checked.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // the shopper switches to another app while the address is checked, then comes back
        addresses.pause().stop();
        idle(2000);
        addresses.restart().resume();

        // No dialog is left showing after the screen comes back.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPlaceSearchedForFromTheStoresScreenLeftOpensNoDialogOnceItIsGone() throws Exception {
        // setQuery with true submits the search at once.
        ActivityController<ClickListStoreSelectionActivity> stores = Robolectric.buildActivity(
                ClickListStoreSelectionActivity.class, ClickListStoreSelectionActivity.buildIntent(application, false)).setup();
        ((SearchView) stores.get().findViewById(R.id.clicklist_search_view)).setQuery("99999", true);
        // the shopper goes back before the places are found
        stores.pause().stop().destroy();
        // The latest dialog before idling, which may be null. assertSame then asks that no newer
        // dialog was created after the screen was destroyed.
        Dialog last = ShadowDialog.getLatestDialog();
        idle(2000);

        assertSame(last, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aNewAddressOpenedAfterTheAddressScreenTurnsGoesBackToTheList() throws Exception {
        ActivityController<AddressManagementActivity> addresses = Robolectric.buildActivity(
                AddressManagementActivity.class, AddressManagementActivity.buildIntentToAddressList(application, true)).setup();
        opened.add(addresses);
        idle(500);
        // recreate builds a new activity instance, as a configuration change does, so the later
        // lookups go through get() again.
        addresses.recreate();
        idle(500);

        press(addresses.get().findViewById(R.id.add_first_address_button));
        idle(300);

        // the new address form is put over the list, so back returns to the list
        assertEquals(1, addresses.get().getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void aDeliveryOrderAtALockerStoreIsReportedAsDeliveryAndAPickupThereAsLockerPickup() {
        // Same store numbers as setUp's store, now with locker pickup enabled.
        Store lockers = new StoreBuilder().setBannerKey("taltelin").setDivisionNumber("014")
                .setStoreNumber("00101").setVanityName("Riverside Market")
                .setStoreType(Store.Type.BANNER_STORE).setLockerPickupEnabled(true).build();
        application.getComponent(StoreManagerComponent.class).setShoppingContexts(Collections.singletonList(
                new ShoppingContext(new Date(), "014", "00101", "45202", lockers, FulfillmentType.HOME_DELIVERY)));
        // The order is built by hand, with no screen: delivery provider, both fees, a home
        // delivery reservation, and an item offered for both methods.
        ClickListCheckout order = new ClickListCheckout();
        order.setDeliveryProvider(DeliveryProvider.HomeDelivery);
        order.updateFees(Arrays.asList(new FeeAdjustment("HomeDelivery", 9.95, 9.95),
                new FeeAdjustment("ElveTro", 4.95, 4.95)));
        order.setFulfillmentReservation(new FulfillmentConfirmation("slot", "2099-01-03", FulfillmentType.HOME_DELIVERY,
                "16:00:00", "18:00:00", "014", "00101", null, "reservation-1", null, null));
        CartItem milk = new CartItem("0001111041700", 2);
        milk.setFulfillmentOptions(Arrays.asList("ElveTro", "HomeDelivery"));
        List<CartItem> items = Collections.singletonList(milk);

        // Only the fulfillment type changes between the two events. HOME_DELIVERY is reported as
        // "delivery", while ELVETRO at this locker store is reported as "locker pickup".
        order.setFulfillmentType(FulfillmentType.HOME_DELIVERY);
        assertEquals("delivery", new CheckoutSubmitOrder(shopper.taltelinContext(), order, items, "basket-1", "order-1")
                .getContextData().get("fulfillmentMethod"));
        order.setFulfillmentType(FulfillmentType.ELVETRO);
        assertEquals("locker pickup", new CheckoutSubmitOrder(shopper.taltelinContext(), order, items, "basket-1", "order-1")
                .getContextData().get("fulfillmentMethod"));
    }

    @Test
    public void shippingOptionsAreAskedForTheAddressAndTheItems() {
        final List<String> asked = new ArrayList<>();
        // Records each request body on this route and answers 204 with no body.
        shopper.backend.route("POST", "/mobilefulfillment/api/v1/ship/options", request -> {
            asked.add(request.body);
            return LocalBackend.Reply.empty(204);
        });
        // Uses the app's own retrofit instance, so the request reaches the backend's route above.
        ShippingServiceManager shipping = new ShippingServiceManager(
                NetworkComponentProvider.INSTANCE.getComponent().retrofit().create(ShippingService.class),
                shopper.taltelinContext());

        shipping.getShippingOptions(new AddressContract(Collections.singletonList("12 Elm Street"), "Millbrook",
                "45202", "OH", "US", null, null), Collections.singletonList(new CartItem("0001111041700", 2)));

        // Exactly one request was made, and its body holds both the street and the item's UPC.
        assertTrue(asked.toString(), asked.size() == 1 && asked.get(0).contains("12 Elm Street")
                && asked.get(0).contains("0001111041700"));
    }

    /**
     * Depth-first search in child order that returns the first Button, or null when there is none.
     * Unlike texts, it does not check visibility.
     */
    static View firstButton(View view) {
        if (view instanceof Button) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View button = firstButton(((ViewGroup) view).getChildAt(i));
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }

    /** Reserves the store's first pickup time for another shopper, as that shopper's app does. */
    private int reserveAsAnotherShopper(String authorization) throws IOException {
        // A raw POST with another bearer token, so the backend counts it as a different shopper's
        // hold on the same time.
        HttpURLConnection connection = (HttpURLConnection) new URL(shopper.backend.baseUrl()
                + "/mobilefulfillment/api/v1/reservations").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Authorization", authorization);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.getOutputStream().write(("{\"pickupDate\":\"2099-01-02\",\"pickupBeginTime\":\"10:00:00\","
                + "\"pickupEndTime\":\"11:00:00\",\"fulfillment\":\"ElveTro\",\"divisionNumber\":\"014\","
                + "\"storeNumber\":\"00101\"}").getBytes(StandardCharsets.UTF_8));
        // Reading the response code sends the request; only the status is returned.
        return connection.getResponseCode();
    }
}
