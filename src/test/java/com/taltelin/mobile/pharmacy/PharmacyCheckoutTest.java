/*
 * Tests the pharmacy refill checkout from the refills list through to a placed order, plus the
 * date and parcel helpers it relies on. With the pharmacy and native pay features switched on,
 * checkOutTheReadyRefill goes through the cart, the pick-up location and the soonest pick-up time
 * to the payment screen. submit then continues through review to the submit screen and checks the
 * single order the backend recorded. Without those features, the cart opens a retail order summary
 * whose checkout places the order directly. Screens whose calls answer on other threads are waited
 * on with settle, the others with the fixture's runServices.
 */
package com.taltelin.mobile.pharmacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltelin.mobile.R;
import com.taltelin.mobile.checkout.cards.WalletPage;
import com.taltelin.mobile.pharmacy.checkout.cards.CardOperationsActivity;
import com.taltelin.mobile.pharmacy.checkout.payment.CardInfo;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.mobileserviceselector.client.dto.ConfigurationFeature;
import com.taltelin.mobile.pharmacy.common.PharmacyConfirmationFragmentActivity;
import com.taltelin.mobile.pharmacy.domain.easyfill.DateTimeParts;
import com.taltelin.mobile.pharmacy.domain.refills.RefillsSubmitOrderPrescriptionRequest;
import com.taltelin.mobile.pharmacy.home.PharmacyHomeActivity;
import com.taltelin.mobile.pharmacy.refillslist.RefillsFromListActivity;
import com.taltelin.mobile.pharmacy.refillslist.RefillsFromListOrderSummaryRetailActivity;
import com.taltelin.mobile.pharmacy.refillslist.RefillsOrderSummaryRetailActivity;
import com.taltelin.mobile.pharmacy.refillslist.ui.cart.RXCartSummaryActivity;
import com.taltelin.mobile.pharmacy.refillslist.ui.pay.RefillPaymentMethodActivity;
import com.taltelin.mobile.pharmacy.refillslist.ui.pickup.RxCartCheckoutPickupLocationPresenter;
import com.taltelin.mobile.pharmacy.refillslist.ui.review.RefillsCheckoutReviewOrderActivity;
import com.taltelin.mobile.pharmacy.refillslist.ui.submit.RefillsCheckoutSubmitOrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

/**
 * Pharmacy checkout: a signed-in customer puts a ready refill in the pharmacy cart, checks out to
 * pick it up at the pharmacy that filled it as soon as it is ready, and pays now with the card
 * saved in the pharmacy wallet, or at the pharmacy; the pharmacy takes the order. Without the
 * pharmacy's native pay (as the stand-in ships its features) the cart orders it to pay at the
 * pharmacy.
 */
@RunWith(RobolectricTestRunner.class)
public class PharmacyCheckoutTest {

    /**
     * The account most tests sign in with; its checkout is expected to show the RX-4411
     * Atorvastatin refill and a $4.00 hold.
     */
    private static final String USER = "rx.customer@example.com";
    private static final String PASSWORD = "Pharmacy#1";

    private PharmacyFixture app;

    @Before
    public void setUp() throws Exception {
        // A fresh fixture per test, stopped in tearDown, so each test's backend orders are counted
        // on their own.
        app = new PharmacyFixture(true);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Runs the main looper in step with the wall clock for a while (calls answer on other threads). */
    private static void settle() throws InterruptedException {
        // Forty rounds of a 25 ms sleep plus a 25 ms idle give about one second of both wall time
        // and looper time, so replies posted from background threads get run on the main looper.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
    }

    /** Signs in, adds the ready refill to the cart from the refills list and opens the cart. */
    private RefillsFromListActivity openTheCartWithTheReadyRefill(String userId, String password) throws Exception {
        PharmacyHomeActivity signedIn = app.signIn(app.openPharmacyHome(), userId, password);
        app.click(signedIn, R.id.pharmacy_menu_refills_id);
        RefillsFromListActivity refills = app.next(signedIn, RefillsFromListActivity.class);
        app.runServices();
        // Measuring and laying out the RecyclerView at 1080 by 4000 makes it bind its rows; before
        // layout, getChildCount is zero and nothing would be added.
        RecyclerView list = refills.findViewById(R.id.allItemsId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View add = list.getChildAt(i).findViewById(R.id.pharmacyRefillImageLayoutId);
            // Only rows whose add control exists and is visible are clicked; every such row in the
            // laid-out list goes into the cart.
            if (add != null && add.getVisibility() == View.VISIBLE) {
                add.performClick();
            }
        }
        // Idling lets the cart update before its count view is clicked.
        PharmacyFixture.idle();
        // The cart is opened from the count view inside the options menu's cart action view.
        shadowOf(refills).getOptionsMenu().findItem(R.id.menu_pharmacy_shoppingcart).getActionView()
                .findViewById(R.id.shoppingCartCountId).performClick();
        PharmacyFixture.idle();
        return refills;
    }

    /**
     * With the pharmacy's native pay on: signs in, adds the ready refill to the cart from the
     * refills list, checks out and picks the soonest pick-up time: the payment screen opens.
     */
    private RefillPaymentMethodActivity checkOutTheReadyRefill(String userId, String password) throws Exception {
        // Both features are set before the cart opens. With them, the cart goes to the cart
        // summary; without them, it goes to the retail order summary used by the shipped-features
        // test.
        app.application.getComponent(ConfigurationClient.class).updateBootstrapFeatures(Arrays.asList(
                new ConfigurationFeature("pharmacy", true),
                new ConfigurationFeature("pharmacyNativePay", true)));
        RefillsFromListActivity refills = openTheCartWithTheReadyRefill(userId, password);
        RXCartSummaryActivity cart = app.next(refills, RXCartSummaryActivity.class);
        app.click(cart, R.id.pharmacy_checkout_btn);
        RefillsOrderSummaryRetailActivity pickup = app.next(cart, RefillsOrderSummaryRetailActivity.class);
        app.runServices();
        assertTrue(PharmacyFixture.texts(pickup).contains("Taltelin Pharmacy Vine Street"));
        // The soonest pick-up option is chosen before continuing, so the order gets a pick-up
        // time.
        app.click(pickup, R.id.pharmacy_promise_time_option_asap);
        app.click(pickup, R.id.pharmacy_pickup_continue_button);
        RefillPaymentMethodActivity payment = app.next(pickup, RefillPaymentMethodActivity.class);
        // The payment screen's calls answer on other threads, so settle is used here rather than
        // runServices.
        settle();
        return payment;
    }

    /**
     * Continues with the given payment button, checks the review screen, submits, and returns the
     * one order the backend holds; rxRecordNum is the refill record that the order must carry.
     */
    private JsonObject submit(RefillPaymentMethodActivity payment, int continueButton, String rxRecordNum) throws Exception {
        app.click(payment, continueButton);
        RefillsCheckoutReviewOrderActivity review = app.next(payment, RefillsCheckoutReviewOrderActivity.class);
        String placed = review.getString(R.string.pharmacy_refills_order_complete);
        assertTrue(PharmacyFixture.texts(review).contains("Atorvastatin 20 MG Tablet"));
        // The completion text must be absent on review and present after submit, so a review
        // screen that showed it too early would fail.
        assertFalse(PharmacyFixture.texts(review).contains(placed));
        app.click(review, R.id.pharmacy_refills_order_submit_btn);
        settle();
        assertTrue(PharmacyFixture.texts(app.next(review, RefillsCheckoutSubmitOrderActivity.class)).contains(placed));
        List<JsonObject> orders = app.backend.pharmacy.orders();
        assertEquals(1, orders.size());
        JsonObject order = orders.get(0);
        // 01400376 is the same ID that the new patient's refill below uses as its fill location's
        // facilityId.
        assertEquals("01400376", order.get("pickUpStoreID").getAsString());
        assertEquals(rxRecordNum, order.getAsJsonArray("orderRefillPrescriptions").get(0).getAsJsonObject()
                .get("rxRecordNum").getAsString());
        // pickupDateTime is read as a string and must not be the text null, which shows that a
        // pick-up time was sent.
        assertFalse(order.get("pickupDateTime").getAsString(), order.get("pickupDateTime").getAsString().equals("null"));
        return order;
    }

    @Test
    public void aReadyRefillIsOrderedForPickupAndPaidWithTheWalletCard() throws Exception {
        RefillPaymentMethodActivity payment = checkOutTheReadyRefill(USER, PASSWORD);
        // the wallet's default card is offered, with the hold of the order's refills on it
        assertTrue(PharmacyFixture.texts(payment).contains("Expires 08/2029"));
        // The hold matches the refill's price: $4.00 here, and $3.00 for the new patient, whose
        // refill has a patientPay of 3.0.
        assertEquals("A hold of up to $4.00 may be placed on your card until your order is ready.",
                ((TextView) payment.findViewById(R.id.refill_pre_auth_footer_note)).getText().toString());

        JsonObject order = submit(payment, R.id.pharmacy_payment_continue_pay_now, "RX-4411");
        // Paying now with the default card sends its paymentId, card-visa-1.
        assertEquals("card-visa-1", order.getAsJsonObject("card").get("paymentId").getAsString());
    }

    @Test
    public void withTheShippedFeaturesTheCartOrdersTheReadyRefillToPayAtThePharmacy() throws Exception {
        // No features are set here, so the cart opens the retail order summary instead of
        // RXCartSummaryActivity, and checkout has no payment step.
        RefillsFromListActivity refills = openTheCartWithTheReadyRefill(USER, PASSWORD);
        RefillsFromListOrderSummaryRetailActivity summary = app.next(refills, RefillsFromListOrderSummaryRetailActivity.class);
        app.runServices();
        List<String> shown = PharmacyFixture.texts(summary);
        assertTrue(shown.toString(), shown.contains("Taltelin Pharmacy Vine Street"));
        assertTrue(shown.toString(), shown.contains("Atorvastatin 20 MG Tablet"));
        assertTrue(shown.toString(), shown.contains("$4.00"));
        app.click(summary, R.id.button_pharmacy_refill_checkout);
        app.runServices();

        List<JsonObject> orders = app.backend.pharmacy.orders();
        assertEquals(1, orders.size());
        assertEquals("01400376", orders.get(0).get("pickUpStoreID").getAsString());
        assertEquals("RX-4411", orders.get(0).getAsJsonArray("orderRefillPrescriptions").get(0).getAsJsonObject()
                .get("rxRecordNum").getAsString());
        assertTrue(app.started(summary, PharmacyConfirmationFragmentActivity.class));
    }

    @Test
    public void payingAtThePharmacySendsNoCard() throws Exception {
        RefillPaymentMethodActivity payment = checkOutTheReadyRefill(USER, PASSWORD);
        ((TabLayout) payment.findViewById(R.id.tabs)).getTabAt(1).select();
        settle();

        JsonObject order = submit(payment, R.id.pharmacy_payment_continue_pay_at_store, "RX-4411");
        // Passes whether the card has no paymentId member or has one that is an explicit JSON
        // null.
        assertTrue(order.getAsJsonObject("card").get("paymentId") == null
                || order.getAsJsonObject("card").get("paymentId").isJsonNull());
    }

    @Test
    public void aCardAddedToTheWalletPaysTheRefills() throws Exception {
        RefillPaymentMethodActivity payment = checkOutTheReadyRefill(USER, PASSWORD);
        // the card shown picks another one: the wallet's cards, each with its last four digits
        app.click(payment, R.id.pharmacy_checkout_payment_card_information);
        CardOperationsActivity cards = app.next(payment, CardOperationsActivity.class);
        settle();
        // Before anything is added, the existing wallet card is listed by its last four digits.
        assertTrue(PharmacyFixture.texts(cards).toString(), PharmacyFixture.texts(cards).contains("•••• 4242"));
        RecyclerView list = cards.findViewById(R.id.select_card_recycler);
        // Laid out so the card rows and the footer with the add card button exist to be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        app.click(cards, R.id.payment_card_footer_add_card_button);

        // Fills the named wallet form fields with the paired values and sends the form, after
        // which the card screen is expected to be finishing.
        WalletPage.send(cards, "cardNumber", "4000 0566 5566 5556", "expirationMonth", "11",
                "expirationYear", "2097", "zip", "45202");
        assertTrue(cards.isFinishing());
        // Robolectric does not deliver a finished screen's result on its own, so the card screen's
        // result intent is handed to the payment screen here.
        shadowOf(payment).receiveResult(cards.getIntent(), Activity.RESULT_OK, shadowOf(cards).getResultIntent());
        settle();
        // The new card's month 11 and year 2097 are shown as Expires 11/2097.
        assertTrue(PharmacyFixture.texts(payment).toString(), PharmacyFixture.texts(payment).contains("Expires 11/2097"));

        JsonObject order = submit(payment, R.id.pharmacy_payment_continue_pay_now, "RX-4411");
        String added = order.getAsJsonObject("card").get("paymentId").getAsString();
        // The order must name a card other than the default card-visa-1.
        assertFalse(added, added.equals("card-visa-1"));
    }

    @Test
    public void aNewPatientWithoutACardAddsOneToPayNow() throws Exception {
        String user = "ines.berg@example.com";
        // Builds a second account in the backend: a login, two security questions, a primary
        // patient, and one ready, refillable retail refill at the same pharmacy with online
        // payments on and a patientPay of 3.0.
        app.backend.pharmacy.addAccount(user, "Pharmacy#2");
        app.backend.pharmacy.addSecurityQuestion(user, "q1", "What is the name of your first pet?", 1, "Biscuit");
        app.backend.pharmacy.addSecurityQuestion(user, "q2", "In what city were you born?", 2, "Dayton");
        app.backend.pharmacy.addPatient(user, new JsonParser().parse("{\"patientNumber\":\"800100\",\"isPrimary\":true,"
                + "\"firstName\":\"Ines\",\"lastName\":\"Berg\",\"dob\":\"1985-01-02\",\"relationshipType\":\"SELF\",\"gender\":\"F\","
                + "\"loyaltyCardNumber\":\"40012345699\"}").getAsJsonObject());
        app.backend.pharmacy.addRefill("800100", new JsonParser().parse("{\"rxRecordNumber\":\"RX-8801\","
                + "\"drugName\":\"Atorvastatin 20 MG Tablet\",\"refillStatus\":\"Ready to refill\",\"isRetail\":true,"
                + "\"refillable\":true,\"patientPay\":3.0,\"prescriptionNumber\":\"6208801\",\"fillLocation\":"
                + "{\"facilityId\":\"01400376\",\"facilityNum\":376,\"pharmacyLegalName\":\"Taltelin Pharmacy Vine Street\","
                + "\"pharmacyTimeZone\":\"America/New_York\",\"onlinePaymentsEnabled\":true,\"phoneNumber\":{\"areaCode\":\"513\",\"number\":\"5550100\"},\"address\":{\"streetAddress\":"
                + "\"1000 Vine Street\",\"city\":\"Cincinnati\",\"state\":\"OH\",\"postalCode\":\"45202\"}}}").getAsJsonObject());
        RefillPaymentMethodActivity payment = checkOutTheReadyRefill(user, "Pharmacy#2");
        // no card to pay with: Pay Now waits for one, the screen offers to add it
        assertFalse(payment.findViewById(R.id.pharmacy_payment_continue_pay_now).isEnabled());
        app.click(payment, R.id.pharmacy_checkout_payment_add_card_button);
        CardOperationsActivity cards = app.next(payment, CardOperationsActivity.class);
        settle();
        WalletPage.send(cards, "cardNumber", "4000 0566 5566 5556", "expirationMonth", "11",
                "expirationYear", "2097", "zip", "45202");
        shadowOf(payment).receiveResult(cards.getIntent(), Activity.RESULT_OK, shadowOf(cards).getResultIntent());
        settle();
        assertEquals("A hold of up to $3.00 may be placed on your card until your order is ready.",
                ((TextView) payment.findViewById(R.id.refill_pre_auth_footer_note)).getText().toString());

        // The added card's paymentId is not known in advance, so only its card- prefix is checked.
        JsonObject order = submit(payment, R.id.pharmacy_payment_continue_pay_now, "RX-8801");
        // the card added
        assertTrue(order.getAsJsonObject("card").get("paymentId").getAsString().startsWith("card-"));
    }

    @Test
    public void aWalletCardIsEditedAndDeleted() throws Exception {
        RefillPaymentMethodActivity payment = checkOutTheReadyRefill(USER, PASSWORD);
        app.click(payment, R.id.pharmacy_checkout_payment_card_information);
        CardOperationsActivity cards = app.next(payment, CardOperationsActivity.class);
        settle();
        RecyclerView list = cards.findViewById(R.id.select_card_recycler);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // The edit form is opened from the laid-out card row and given a new expiry of 09/2031.
        app.click(cards, R.id.payment_card_edit_button);
        WalletPage.send(cards, "expirationMonth", "09", "expirationYear", "2031", "zip", "45202");
        settle();
        assertTrue(PharmacyFixture.texts(cards).toString(), PharmacyFixture.texts(cards).contains("Expires 09/2031"));

        // The list is fetched and laid out again after the edit, so the delete button is looked up
        // in rows bound to the edited card.
        list = cards.findViewById(R.id.select_card_recycler);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        app.click(cards, R.id.payment_card_delete_button);
        // "Delete your Visa card ending in 4242?"
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(PharmacyFixture.texts(cards).toString(), PharmacyFixture.texts(cards).contains("•••• 4242"));
    }

    @Test
    public void aPickupOnNewYearsDayIsCountedInDaysFromToday() throws Exception {
        // Today is taken in the store's zone, so the expected count is in store days whatever the
        // device zone is.
        LocalDate today = LocalDate.now(ZoneId.of("America/New_York")); // the store's day
        // Noon at -0500 on January 1 of next year is still January 1 in New York, so the expected
        // value is the whole days from today to that date.
        DateTimeParts newYear = new DateTimeParts((today.getYear() + 1) + "-01-01T12:00:00.000-0500", "America/New_York");

        assertEquals(ChronoUnit.DAYS.between(today, LocalDate.of(today.getYear() + 1, 1, 1)), newYear.daysDifference());
    }

    @Test
    public void aPickupOnASummerEveningIsCountedInTheStoresDays() throws Exception {
        TimeZone device = TimeZone.getDefault();
        // 21:00 at -0400 is 01:00 the next day in UTC. Setting the default zone to New York makes
        // the device day match the store's day, so the pick-up counts as July 1.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            LocalDate today = LocalDate.now();
            DateTimeParts evening = new DateTimeParts((today.getYear() + 1) + "-07-01T21:00:00.000-0400", "America/New_York");

            long days = ChronoUnit.DAYS.between(today, LocalDate.of(today.getYear() + 1, 7, 1));
            assertEquals(days, evening.daysDifference());
            // The pick-up presenter must give the same day count as DateTimeParts.
            assertEquals(days, new RxCartCheckoutPickupLocationPresenter(app.application).daysDifference(evening));
        } finally {
            // The default zone is global to the JVM, so it is restored even if an assertion fails,
            // keeping other tests on the device zone.
            TimeZone.setDefault(device);
        }
    }

    @Test
    public void theCardOfAnOrderIsKeptThroughAParcel() {
        Parcel parcel = Parcel.obtain();
        new RefillsSubmitOrderPrescriptionRequest("376", "01400376", "2030-05-01T10:00:00",
                new CardInfo("card-visa-1"), new ArrayList<>()).writeToParcel(parcel, 0);
        // Reading must start at position 0; without this rewind, createFromParcel would begin
        // after the written data.
        parcel.setDataPosition(0);

        // Only the card's paymentId is checked after the round trip.
        assertEquals("card-visa-1", RefillsSubmitOrderPrescriptionRequest.CREATOR.createFromParcel(parcel).getCard().getPaymentId());
    }
}
