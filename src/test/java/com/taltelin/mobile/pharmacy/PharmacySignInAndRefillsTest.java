/*
 * Walks the refills flow end to end on the local backend. The fixture signs in from the pharmacy
 * home, and each following screen is opened from the activity the previous one started.
 * runServices is called after a screen opens or a request is sent, so the intent services it
 * started answer before the screen is read. Some tests add patients, refills or a whole account to
 * the backend before signing in. The mail-order tests reach the order summary through
 * mailOrderSummary and then inspect the orders the backend recorded.
 */
package com.taltelin.mobile.pharmacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.home.PharmacyHomeActivity;
import com.taltelin.mobile.pharmacy.patientselector.PatientSelectorActivity;
import com.taltelin.mobile.pharmacy.refillslist.RefillsFromListActivity;
import com.taltelin.mobile.pharmacy.refillslist.RefillsFromListOrderConfirmationMailorderActivity;
import com.taltelin.mobile.pharmacy.refillslist.RefillsFromListOrderSummaryMailorderActivity;
import com.taltelin.mobile.recipes.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/**
 * Pharmacy refills: from the pharmacy home the customer signs in to the pharmacy (password, then a
 * security question), and the refills screen lists the patient's refills from the backend; a
 * mail-order patient's refills are ordered by mail.
 */
@RunWith(RobolectricTestRunner.class)
public class PharmacySignInAndRefillsTest {

    private PharmacyFixture app;

    @Before
    public void setUp() throws Exception {
        app = new PharmacyFixture(true);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void signedInCustomerSeesTheirRefills() throws Exception {
        PharmacyHomeActivity signedIn = app.signIn(app.openPharmacyHome(), "rx.customer@example.com", "Pharmacy#1");
        app.click(signedIn, R.id.pharmacy_menu_refills_id);
        RefillsFromListActivity refills = app.next(signedIn, RefillsFromListActivity.class);
        // The refills screen's started services must run before its texts are read; until then the
        // list holds no refills.
        app.runServices();
        List<String> texts = PharmacyFixture.texts(refills);
        // the retail refills, grouped as the backend groups them
        assertTrue(texts.indexOf("Ready to refill") < texts.indexOf("Atorvastatin 20 MG Tablet"));
        // texts() returns texts in view-tree order, so a smaller index means the status heading
        // sits above the drug.
        assertTrue(texts.indexOf("Not refillable") < texts.indexOf("Lisinopril 10 MG Tablet"));
        // Each row is expected to show its prescription number with the "Rx #: " prefix.
        assertTrue(texts.contains("Rx #: 6204411"));
    }

    private static void layout(View view) {
        // RecyclerView creates and binds child rows only during layout, so getChildCount is zero
        // until this runs. 4000 px leaves room for the rows these tests look for.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    @Test
    public void switchingToAnotherRetailPatientWithARefillInTheCartShowsTheirRefills() throws Exception {
        // the account acts for a second patient, whose refills are filled at another pharmacy
        app.backend.pharmacy.addPatient("rx.customer@example.com", new JsonParser().parse(
                "{\"patientNumber\":\"700101\",\"firstName\":\"Max\",\"lastName\":\"Rivers\",\"dob\":\"2012-06-01\","
                + "\"relationshipType\":\"CHILD\",\"gender\":\"M\"}").getAsJsonObject());
        // The refill is keyed by the new patient's number, 700101, so it shows only once that
        // patient is selected.
        app.backend.pharmacy.addRefill("700101", new JsonParser().parse(
                "{\"rxRecordNumber\":\"RX-5501\",\"drugName\":\"Amoxicillin 250 MG Chewable Tablet\","
                + "\"refillStatus\":\"Ready to refill\",\"isRetail\":true,\"refillable\":true,"
                + "\"prescriptionNumber\":\"6205501\",\"fillLocation\":{\"facilityId\":\"01400101\","
                + "\"pharmacyLegalName\":\"Riverside Market Pharmacy\"}}").getAsJsonObject());
        PharmacyHomeActivity signedIn = app.signIn(app.openPharmacyHome(), "rx.customer@example.com", "Pharmacy#1");
        app.click(signedIn, R.id.pharmacy_menu_refills_id);
        RefillsFromListActivity refills = app.next(signedIn, RefillsFromListActivity.class);
        app.runServices();
        RecyclerView list = refills.findViewById(R.id.allItemsId);
        layout(list);
        // Every visible add button is pressed, so the cart holds refills before the patient is
        // switched, which is the case under test.
        for (int i = 0; i < list.getChildCount(); i++) {
            View add = list.getChildAt(i).findViewById(R.id.pharmacyRefillImageLayoutId);
            if (add != null && add.getVisibility() == View.VISIBLE) {
                add.performClick();
            }
        }
        PharmacyFixture.idle();

        app.click(refills, R.id.patientSelectorId);
        PatientSelectorActivity selector = app.next(refills, PatientSelectorActivity.class);
        RecyclerView patients = selector.findViewById(R.id.allItemsId);
        layout(patients);
        // Matching is by the start of the name, so every row whose name begins with the added
        // child's first name is clicked; only one such patient exists here.
        for (int i = 0; i < patients.getChildCount(); i++) {
            TextView name = patients.getChildAt(i).findViewById(R.id.patientNameId);
            if (name != null && name.getText().toString().startsWith("Max")) {
                patients.getChildAt(i).performClick();
            }
        }
        PharmacyFixture.idle();
        // Choosing a patient starts a fresh refills screen from the selector, so it is taken from
        // the selector's started activities and its services are run again.
        RefillsFromListActivity theirRefills = app.next(selector, RefillsFromListActivity.class);
        app.runServices();
        List<String> texts = PharmacyFixture.texts(theirRefills);
        assertTrue(texts.toString(), texts.contains("Amoxicillin 250 MG Chewable Tablet"));
    }

    /** Presses a view the screen shows and lets the main looper run. */
    private static void press(View view) {
        // Unlike the fixture's click, this takes the view itself, so it can press views inside
        // list rows whose ids repeat across rows.
        assertTrue("not shown", view.isShown());
        assertTrue("not enabled", view.isEnabled());
        view.performClick();
        PharmacyFixture.idle();
    }

    /** The row of {@code rows} (a layout of the screen) that shows {@code text}. */
    private static View row(ViewGroup rows, String text) {
        // Only direct children are scanned, and the first whose texts contain the exact text wins.
        // A missing row fails with every text of the layout in the message.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (Screens.texts(rows.getChildAt(i)).contains(text)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + Screens.texts(rows));
    }

    /**
     * From the launcher (the features the backend serves), the drawer's Pharmacy, signed in: the
     * refills of the patient chosen as {@code patientRow} in the patient selector, the refills
     * {@code drugs} added to the cart, and the cart opened: the mail order's summary.
     */
    private RefillsFromListOrderSummaryMailorderActivity mailOrderSummary(String userId, String password,
            String patientRow, String... drugs) throws Exception {
        Screens.startProviders();
        Screens.start();
        // Here the home comes from the intent the side menu's pharmacy entry produces, not from
        // the launch strategy that openPharmacyHome uses.
        PharmacyHomeActivity home = app.open(PharmacyHomeActivity.class,
                Screens.openFromMenu(app.application.getString(R.string.side_menu_pharmacy)));
        PharmacyHomeActivity signedIn = app.signIn(home, userId, password);
        app.click(signedIn, R.id.pharmacy_menu_refills_id);
        RefillsFromListActivity refills = app.next(signedIn, RefillsFromListActivity.class);
        app.runServices();

        press(refills.findViewById(R.id.patientSelectorId));
        PatientSelectorActivity selector = app.next(refills, PatientSelectorActivity.class);
        RecyclerView patients = selector.findViewById(R.id.allItemsId);
        layout(patients);
        // Rows are matched by their full label, including the "(Mail Order)" suffix the callers
        // pass.
        press(row(patients, patientRow));
        RefillsFromListActivity theirRefills = app.next(selector, RefillsFromListActivity.class);
        app.runServices();
        RecyclerView list = theirRefills.findViewById(R.id.allItemsId);
        for (String drug : drugs) {
            // The list is laid out again before each press, so the row search sees rows bound
            // after the previous add.
            layout(list);
            press(row(list, drug).findViewById(R.id.pharmacyRefillImageLayoutId));
        }
        // The cart count lives in the action view of the options-menu item. With two drugs its
        // label must read "Cart (2)", and it must be enabled before it is clicked.
        TextView cart = shadowOf(theirRefills).getOptionsMenu().findItem(R.id.menu_pharmacy_shoppingcart)
                .getActionView().findViewById(R.id.shoppingCartCountId);
        assertEquals("Cart (" + drugs.length + ")", cart.getText().toString());
        assertTrue(cart.isEnabled());
        cart.performClick();
        PharmacyFixture.idle();

        RefillsFromListOrderSummaryMailorderActivity summary = app.next(theirRefills, RefillsFromListOrderSummaryMailorderActivity.class);
        // Runs the services the summary started, so the shipping, address and card lists the tests
        // read are filled in.
        app.runServices();
        return summary;
    }

    @Test
    public void aMailOrderPatientsRefillsAreShippedToTheirAddressAndPaidWithAWalletCard() throws Exception {
        RefillsFromListOrderSummaryMailorderActivity summary = mailOrderSummary("rx.customer@example.com", "Pharmacy#1",
                "Solveig Dalgaard (Mail Order)", "Metformin 500 MG Tablet", "Levothyroxine 50 MCG Tablet");
        List<String> texts = PharmacyFixture.texts(summary);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Standard (5 to 7 business days) - $0.00",
                "38 Linden Avenue, Apt 2", "Visa", "ending in 4242", "Solveig Dalgaard", "Levothyroxine 50 MCG Tablet")));
        // Picks the two-day method over the standard $0.00 one, which changes the order's total
        // and shipping method id.
        press(row(summary.findViewById(R.id.parentListOfShippingMethodsId), "Two business days - $12.95")
                .findViewById(R.id.shippingMethodSelectionId));
        press(row(summary.findViewById(R.id.parentListOfAddressesId), "38 Linden Avenue, Apt 2")
                .findViewById(R.id.addressSelectionId));
        press(row(summary.findViewById(R.id.parentListOfBillingCardsId), "ending in 4242")
                .findViewById(R.id.billingSelectionId));
        press(summary.findViewById(R.id.submitRefillsButton));
        // Running the services lets the submitted order reach the backend before the confirmation
        // screen is taken from the summary.
        app.runServices();

        Activity confirmation = app.next(summary, RefillsFromListOrderConfirmationMailorderActivity.class);
        // Only one order was submitted, so the first recorded order is this one.
        JsonObject order = app.backend.pharmacy.orders().get(0);
        assertTrue(PharmacyFixture.texts(confirmation).toString(), PharmacyFixture.texts(confirmation)
                .contains("Your mail order was placed. Order number: " + order.get("orderId").getAsString()));
        assertEquals("2", order.getAsJsonObject("shippingMethod").get("shippingMethodId").getAsString());
        assertEquals("ADDR7", order.getAsJsonObject("shippingAddress").get("addressId").getAsString());
        assertEquals("card-visa-1", order.getAsJsonObject("card").get("cardId").getAsString());
        // Two refills were added, so two prescriptions are expected in the order. The total is
        // 12.00 + 8.50 + 12.95 = 33.45, the last being the two-day charge chosen above.
        assertEquals(2, order.getAsJsonArray("orderRefillPrescriptions").size());
        // the refills' prices (12.00 and 8.50) and the method's charge
        assertEquals(33.45, order.get("orderTotal").getAsDouble(), 0.001);
    }

    @Test
    public void withNoCardInTheWalletTheOrderWaitsForACard() throws Exception {
        // an account whose pharmacy wallet holds no card
        app.backend.pharmacy.addAccount("new.rx@example.com", "Pharmacy#2");
        // The question text contains "pet", so the fixture's signIn answers " biscuit ". That
        // matches "Biscuit" once case and surrounding spaces are ignored; without "pet" it would
        // answer "DAYTON" and fail.
        app.backend.pharmacy.addSecurityQuestion("new.rx@example.com", "q1", "What is the name of your first pet?", 1, "Biscuit");
        app.backend.pharmacy.addPatient("new.rx@example.com", new JsonParser().parse(
                "{\"patientNumber\":\"700300\",\"isPrimary\":true,\"firstName\":\"Ole\",\"lastName\":\"Berg\","
                + "\"dob\":\"1961-02-14\",\"relationshipType\":\"SELF\",\"gender\":\"M\"}").getAsJsonObject());
        // Only this second patient is a mail-order patient with an address, so choosing its row
        // leads to the mail-order summary.
        app.backend.pharmacy.addPatient("new.rx@example.com", new JsonParser().parse(
                "{\"patientNumber\":\"700301\",\"firstName\":\"Ida\",\"lastName\":\"Berg\",\"dob\":\"1963-05-02\","
                + "\"relationshipType\":\"OTHER_ADULT\",\"gender\":\"F\",\"isMailOrder\":true,\"addresses\":[{"
                + "\"addressId\":\"ADDR9\",\"shippingAddressId\":\"ADDR9\",\"label\":\"Home\",\"addressDetails\":{"
                + "\"addressLine1\":\"5 Oak Row\",\"city\":\"Dayton\",\"state\":\"OH\",\"zipCode\":\"45402\",\"country\":\"US\"}}]}")
                .getAsJsonObject());
        // The refill belongs to patient 700301 and is not retail, like the mail-order refills the
        // summary handles.
        app.backend.pharmacy.addRefill("700301", new JsonParser().parse(
                "{\"rxRecordNumber\":\"RX-9901\",\"drugName\":\"Metformin 500 MG Tablet\",\"refillStatus\":\"Ready to refill\","
                + "\"isRetail\":false,\"refillable\":true,\"patientPay\":12.0,\"prescriptionNumber\":\"6209901\","
                + "\"fillLocation\":{\"facilityId\":\"01409901\",\"facilityNum\":9901}}").getAsJsonObject());
        RefillsFromListOrderSummaryMailorderActivity summary = mailOrderSummary("new.rx@example.com", "Pharmacy#2",
                "Ida Berg (Mail Order)", "Metformin 500 MG Tablet");

        // no card to choose: the order is not sent
        assertEquals(0, ((ViewGroup) summary.findViewById(R.id.parentListOfBillingCardsId)).getChildCount());
        // An address is chosen, so the card is the only selection left missing.
        press(row(summary.findViewById(R.id.parentListOfAddressesId), "5 Oak Row")
                .findViewById(R.id.addressSelectionId));
        press(summary.findViewById(R.id.submitRefillsButton));
        assertEquals("Please choose a billing card.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Zero handled services shows the submit started no request, and the backend records no
        // order.
        assertEquals(0, app.runServices());
        assertTrue(app.backend.pharmacy.orders().isEmpty());
    }
}
