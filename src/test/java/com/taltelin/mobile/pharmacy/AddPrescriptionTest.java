/*
 * Drives the add-prescription flow under Robolectric against PharmacyFixture's local backend. The
 * flow runs from the pharmacy home through the patient, prescription, pick-up or shipping, and
 * review screens to the order confirmation. Each step clicks a button and takes the activity that
 * the click started with app.next. Where a step loads or sends data the test runs the started
 * services, and it uses settle where answers arrive on other threads. Each test ends by reading
 * the JSON bodies the backend received as added prescriptions. A fixture is built before each test
 * and stopped after it.
 */
package com.taltelin.mobile.pharmacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.addprescription.OrderConfirmationActivity;
import com.taltelin.mobile.pharmacy.addprescription.PickUpInformationActivity;
import com.taltelin.mobile.pharmacy.addprescription.PrescriptionInformationActivity;
import com.taltelin.mobile.pharmacy.addprescription.ReviewRequestActivity;
import com.taltelin.mobile.pharmacy.addprescription.SelectPatientActivity;
import com.taltelin.mobile.pharmacy.home.PharmacyHomeActivity;
import com.taltelin.mobile.util.app.StateSpinnerUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Add a prescription: from the pharmacy home a guest enters the patient, the prescription and its
 * prescriber, finds a pharmacy near a ZIP code to pick it up at (with the time it will be ready)
 * and sends the request, which the pharmacy confirms.
 */
@RunWith(RobolectricTestRunner.class)
public class AddPrescriptionTest {

    private PharmacyFixture app;

    @Before
    public void setUp() throws Exception {
        app = new PharmacyFixture(true);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * The view is cast to EditText, so the id must name an EditText on that activity.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Runs the main looper in step with the wall clock for a while (calls answer on other threads). */
    private static void settle() throws InterruptedException {
        // Forty rounds of a 25 ms sleep and a 25 ms advance of the main looper's clock. That is
        // about one second of real time, during which delayed main-thread messages run and answers
        // from other threads can arrive and be handled.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
    }

    /**
     * An exact 1080 by 4000 px measure and layout makes lists create their children, so rows can
     * be read and clicked; 4000 px leaves room for every row these tests use.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /**
     * Stops before pressing next, so a caller can still change fields before going on, as the
     * validation test does.
     */
    private SelectPatientActivity guestPatient() {
        PharmacyHomeActivity home = app.openPharmacyHome();
        app.click(home, R.id.pharmacy_menu_transfer_or_add_prescription_id);
        SelectPatientActivity patient = app.next(home, SelectPatientActivity.class);
        enterPatient(patient);
        return patient;
    }

    /** Enters the patient who is not one of the account's: Sam Lee of Millbrook, OH. */
    private static void enterPatient(SelectPatientActivity patient) {
        type(patient, R.id.pharmacy_edit_text_add_prescription_first_name, "Sam");
        type(patient, R.id.pharmacy_edit_text_add_prescription_last_name, "Lee");
        type(patient, R.id.pharmacy_edit_text_add_prescription_birth_date_id, "04/12/1980");
        type(patient, R.id.pharmacy_edit_text_add_prescription_address_line1, "12 Elm Street");
        type(patient, R.id.pharmacy_edit_text_add_prescription_city, "Millbrook");
        ((Spinner) patient.findViewById(R.id.pharmacy_spinner_add_prescription_state_or_province_id))
                .setSelection(StateSpinnerUtil.getStateIndexByAbbreviation(patient, "OH"));
        type(patient, R.id.pharmacy_edit_text_add_prescription_zipcode, "45202");
        type(patient, R.id.pharmacy_edit_text_add_prescription_mobile_number, "5135550123");
    }

    @Test
    public void aGuestAddsAPrescriptionToPickUpAtAPharmacyNearby() throws Exception {
        SelectPatientActivity patient = guestPatient();
        app.click(patient, R.id.pharmacy_add_prescription_next_button);

        PickUpInformationActivity pickUp = prescribe(patient);
        type(pickUp, R.id.pharmacy_add_transfer_search_location_text, "45202");
        app.click(pickUp, R.id.pharmacy_add_transfer_search_pharmacies);
        // Settling first lets the search answer arrive from its thread; the services it started
        // are then run.
        settle();
        app.runServices();
        RecyclerView stores = pickUp.findViewById(R.id.add_prescription_store_locations_list_items);
        layout(stores);
        // the pharmacies near 45202, nearest first: Hillcrest has no pharmacy
        assertEquals(2, stores.getAdapter().getItemCount());
        // The first row is the nearest pharmacy, Riverside Market, whose details must then be
        // shown.
        stores.getChildAt(0).performClick();
        app.runServices();

        PickUpInformationActivity details = app.next(pickUp, PickUpInformationActivity.class);
        List<String> shown = PharmacyFixture.texts(details);
        assertTrue(shown.toString(), shown.contains("Riverside Market"));
        app.click(details, R.id.pharmacy_add_prescription_review_request_button);

        // the guest leaves the app while the request is sent, and comes back to the confirmation
        ActivityController<ReviewRequestActivity> review = Robolectric.buildActivity(ReviewRequestActivity.class,
                shadowOf(details).getNextStartedActivity()).setup();
        app.click(review.get(), R.id.pharmacy_add_prescription_submit_request_button);
        // The screen is paused and stopped right after the submit and the services run while it is
        // stopped, so the confirmation must still start once it is started and resumed again.
        review.pause().stop();
        app.runServices();
        review.start().resume();

        app.next(review.get(), OrderConfirmationActivity.class);
        List<JsonObject> sent = app.backend.pharmacy.addedPrescriptions();
        assertEquals(1, sent.size());
        // The request names the facility of the pharmacy that was tapped.
        assertEquals("01400101", sent.get(0).get("facilityId").getAsString());
        assertEquals("Sam", sent.get(0).getAsJsonObject("patient").get("firstName").getAsString());
        assertEquals("Amoxicillin 500 MG Capsule",
                sent.get(0).getAsJsonArray("prescriptions").get(0).getAsJsonObject().get("drugName").getAsString());
    }

    /**
     * Enters the one prescription to fill, prescribed by a doctor, and goes on (once the screen has
     * the pharmacies a signed-in patient has used, for a guest none).
     */
    private PickUpInformationActivity prescribe(Activity patient) throws Exception {
        PrescriptionInformationActivity information = app.next(patient, PrescriptionInformationActivity.class);
        // Runs the loading that this screen started, which fetches the pharmacies the patient has
        // used.
        app.runServices();
        ListView rows = information.findViewById(R.id.pharmacy_add_or_transfer_prescription_list);
        layout(rows);
        View row = rows.getChildAt(0);
        ((Spinner) row.findViewById(R.id.pharmacy_add_prescription_row_action)).setSelection(1);
        layout(rows);
        PharmacyFixture.idle();
        ((EditText) row.findViewById(R.id.pharmacy_add_prescription_row_medication)).setText("Amoxicillin 500 MG Capsule");
        ((EditText) row.findViewById(R.id.pharmacy_add_prescription_row_prescriber_name)).setText("Dr. Ada Park");
        ((EditText) row.findViewById(R.id.pharmacy_add_prescription_row_prescriber_phone)).setText("5135550177");
        // The next button is looked up inside the list's view tree.
        rows.findViewById(R.id.pharmacy_add_prescription_next_button_two).performClick();
        PharmacyFixture.idle();
        return app.next(information, PickUpInformationActivity.class);
    }

    /** Ships to the first address with the first card, submits, and gives what was sent. */
    private List<JsonObject> shipByMailAndSubmit(SelectPatientActivity patient) throws Exception {
        PickUpInformationActivity shipping = prescribe(patient);
        // Taps the first entry in the shipping address list and then in the billing card list,
        // idling after each tap so the choice is applied.
        for (int list : new int[] {R.id.add_prescription_address_list, R.id.add_prescription_billing_list}) {
            RecyclerView choices = shipping.findViewById(list);
            layout(choices);
            choices.getChildAt(0).performClick();
            PharmacyFixture.idle();
        }
        app.click(shipping, R.id.pharmacy_add_prescription_pickup_info_next_button);

        ReviewRequestActivity review = app.next(shipping, ReviewRequestActivity.class);
        app.click(review, R.id.pharmacy_add_prescription_submit_button);
        app.runServices();

        app.next(review, OrderConfirmationActivity.class);
        return app.backend.pharmacy.addedPrescriptions();
    }

    @Test
    public void aSignedInPatientAddsAPrescriptionByMail() throws Exception {
        PharmacyHomeActivity home = app.signIn(app.openPharmacyHome(), "rx.customer@example.com", "Pharmacy#1");
        app.click(home, R.id.pharmacy_menu_transfer_or_add_prescription_id);
        SelectPatientActivity patient = app.next(home, SelectPatientActivity.class);
        ((Spinner) patient.findViewById(R.id.pharmacy_add_prescription_patient_order_type_filter)).setSelection(1);
        PharmacyFixture.idle();
        app.click(patient, R.id.pharmacy_add_prescription_signed_in_next_button);
        app.runServices();

        // shipped to the patient's address, paid with their card
        List<JsonObject> sent = shipByMailAndSubmit(patient);
        assertEquals(1, sent.size());
        assertEquals("MAIL_ORDER", sent.get(0).get("type").getAsString());
        assertEquals("700100", sent.get(0).get("patientNumber").getAsString());
        assertEquals("ADDR1", sent.get(0).get("shippingAddressId").getAsString());
        assertEquals("card-visa-1", sent.get(0).get("cardId").getAsString());
    }

    @Test
    public void aSignedInCustomerAddsAPrescriptionForSomeoneElseByMail() throws Exception {
        PharmacyHomeActivity home = app.signIn(app.openPharmacyHome(), "rx.customer@example.com", "Pharmacy#1");
        app.click(home, R.id.pharmacy_menu_transfer_or_add_prescription_id);
        SelectPatientActivity patient = app.next(home, SelectPatientActivity.class);
        // "Someone else", the last of the patients, with the order type chosen: mail order
        Spinner patients = patient.findViewById(R.id.pharmacy_add_prescription_patient_filter);
        patients.setSelection(patients.getAdapter().getCount() - 1);
        PharmacyFixture.idle();
        enterPatient(patient);
        ((Spinner) patient.findViewById(R.id.pharmacy_add_prescription_patient_order_type_filter)).setSelection(1);
        PharmacyFixture.idle();
        app.click(patient, R.id.pharmacy_add_prescription_next_button);
        app.runServices();

        List<JsonObject> sent = shipByMailAndSubmit(patient);
        assertEquals(1, sent.size());
        assertEquals("MAIL_ORDER", sent.get(0).get("type").getAsString());
        assertEquals("Sam", sent.get(0).getAsJsonObject("patient").get("firstName").getAsString());
    }

    @Test
    public void aSignedInPatientPicksUpAtAPharmacyTheyHaveUsed() throws Exception {
        // the patient had a prescription filled at Lakeview Market's pharmacy
        app.backend.pharmacy.addRefill("700100", new JsonParser().parse(
                "{\"rxRecordNumber\":\"RX-4413\",\"drugName\":\"Metformin 500 MG Tablet\","
                + "\"refillStatus\":\"No refills left\",\"isRetail\":true,\"refillable\":false,"
                + "\"prescriptionNumber\":\"6204413\",\"fillLocation\":{\"facilityId\":\"01400103\","
                + "\"pharmacyLegalName\":\"Lakeview Market Pharmacy\",\"address\":{\"streetAddress\":"
                + "\"35 Lake Avenue\",\"city\":\"Fairhaven\",\"state\":\"OH\",\"postalCode\":\"45241\"}}}")
                .getAsJsonObject());
        PharmacyHomeActivity home = app.signIn(app.openPharmacyHome(), "rx.customer@example.com", "Pharmacy#1");
        app.click(home, R.id.pharmacy_menu_transfer_or_add_prescription_id);
        SelectPatientActivity patient = app.next(home, SelectPatientActivity.class);
        app.click(patient, R.id.pharmacy_add_prescription_signed_in_next_button);
        app.runServices();

        PickUpInformationActivity pickUp = prescribe(patient);
        app.click(pickUp, R.id.pharmacy_add_transfer_select_recent_button);
        app.click(pickUp, R.id.pharmacy_add_prescription_pharmacy_filter_frame_Layout);
        // the pharmacies the patient has used, by their addresses, in a popup list
        ListView used = (ListView) shadowOf(app.application).getLatestPopupWindow().getContentView();
        layout(used);
        // lakeview stays -1 if no entry's title starts with the street. The assertion below
        // requires that an entry was found and that it is not at index 0.
        int lakeview = -1;
        for (int i = 0; i < used.getAdapter().getCount(); i++) {
            if (((MenuItem) used.getAdapter().getItem(i)).getTitle().toString().startsWith("35 Lake Avenue")) {
                lakeview = i;
            }
        }
        assertTrue(lakeview > 0);
        // Clicks the entry with the child view, position and id that the list would pass for a
        // tap.
        used.performItemClick(used.getChildAt(lakeview), lakeview, used.getAdapter().getItemId(lakeview));
        // Two rounds of settling and running services, so answers from other threads and the
        // services they start all finish before the details screen is taken.
        settle();
        app.runServices();
        settle();
        app.runServices();

        PickUpInformationActivity details = app.next(pickUp, PickUpInformationActivity.class);
        List<String> shown = PharmacyFixture.texts(details);
        // the pharmacy's hours (pharmacy_hours.tsv)
        assertTrue(shown.toString(), shown.contains("Lakeview Market") && shown.contains("8:00 AM - 8:00 PM"));
        app.click(details, R.id.pharmacy_add_prescription_review_request_button);

        ReviewRequestActivity review = app.next(details, ReviewRequestActivity.class);
        app.click(review, R.id.pharmacy_add_prescription_submit_request_button);
        app.runServices();

        app.next(review, OrderConfirmationActivity.class);
        List<JsonObject> sent = app.backend.pharmacy.addedPrescriptions();
        assertEquals(1, sent.size());
        assertEquals("01400103", sent.get(0).get("facilityId").getAsString());
        assertEquals("700100", sent.get(0).get("patientNumber").getAsString());
    }

    @Test
    public void aGuestWithoutAFullPhoneNumberOrWithABirthDateToComeDoesNotGoOn() {
        SelectPatientActivity patient = guestPatient();
        // Six digits is not a full phone number, and 04/12/2999 is a birth date that has not yet
        // come.
        type(patient, R.id.pharmacy_edit_text_add_prescription_mobile_number, "555012");
        type(patient, R.id.pharmacy_edit_text_add_prescription_birth_date_id, "04/12/2999");
        app.click(patient, R.id.pharmacy_add_prescription_next_button);

        // Drains every activity the click started; none may be the prescription screen.
        for (Intent started; (started = shadowOf(patient).getNextStartedActivity()) != null; ) {
            assertNotEquals(PrescriptionInformationActivity.class.getName(), started.getComponent().getClassName());
        }
        assertEquals(View.VISIBLE, patient.findViewById(R.id.pharmacy_phone_number_error_layout).getVisibility());
        assertEquals(View.VISIBLE, patient.findViewById(R.id.pharmacy_date_of_birth_error_layout).getVisibility());
        // The first name is valid, so its error stays hidden: only the two bad fields show errors.
        assertEquals(View.GONE, patient.findViewById(R.id.pharmacy_first_name_error_layout).getVisibility());
    }
}
