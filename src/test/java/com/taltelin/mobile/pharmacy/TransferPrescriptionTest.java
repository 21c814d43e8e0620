/*
 * Walks the app's prescription flows on a PharmacyFixture, filling each screen's fields and moving
 * on with app.next, then checks what the backend received and what the confirmation screen shows.
 * enterThePatient fills the patient screen both flows share and checks its phone error on the way.
 * pickRiverside completes a store locator opened from a screen by giving it one store, tapping it
 * and handing its result back to that screen. The new-prescription test goes patient, pharmacy,
 * send; the transfer test goes patient, both pharmacies, medication, summary, send. In each, the
 * confirmation number the backend recorded must appear on the confirmation screen.
 */
package com.taltelin.mobile.pharmacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.prescriptionnew.NewPrescriptionPatientFragmentActivity;
import com.taltelin.mobile.pharmacy.common.PharmacyConfirmationFragmentActivity;
import com.taltelin.mobile.pharmacy.home.PharmacyHomeActivity;
import com.taltelin.mobile.pharmacy.pharmlocator.PharmacySelectorFragment;
import com.taltelin.mobile.pharmacy.pharmlocator.PharmacyStoreLocatorFragmentActivity;
import com.taltelin.mobile.pharmacy.prescriptiontransfer.TransferPrescriptionPatientFragmentActivity;
import com.taltelin.mobile.pharmacy.prescriptiontransfer.TransferPrescriptionPharmaciesFragmentActivity;
import com.taltelin.mobile.pharmacy.prescriptiontransfer.TransferPrescriptionPrescriptionsFragmentActivity;
import com.taltelin.mobile.pharmacy.prescriptiontransfer.TransferPrescriptionSummaryFragmentActivity;
import com.taltelin.mobile.store.model.Address;
import com.taltelin.mobile.store.model.Hours;
import com.taltelin.mobile.store.model.StoreFeatures;
import com.taltelin.mobile.store.model.StoreType;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.util.app.StateSpinnerUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

/**
 * Transfer a prescription: from the pharmacy home (with add-prescription off) the customer enters
 * the patient, the pharmacy the prescription is at and the pharmacy it goes to, the medication,
 * reviews and sends it; the backend confirms the transfer with a number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1400dp")
public class TransferPrescriptionTest {

    private PharmacyFixture app;

    @Before
    public void setUp() throws Exception {
        app = new PharmacyFixture(false);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Sets a field's text; the view is looked up by id on the given screen and must be an
     * EditText.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Enters the patient on the patient screen (PatientFragment) and goes on. */
    private void enterThePatient(Activity patient) {
        type(patient, R.id.patient_first_name_id, "Dana");
        type(patient, R.id.patient_last_name_id, "Rivers");
        // Six digits are too few: the phone error text must appear before the ten-digit number
        // replaces them.
        type(patient, R.id.patient_mobile_phone_id, "513555");
        assertTrue(PharmacyFixture.texts(patient).contains(patient.getString(R.string.ada_pharmacy_new_prescription_phone_numbers_error)));
        type(patient, R.id.patient_mobile_phone_id, "5135550142");
        type(patient, R.id.patient_address_id, "12 Elm Street");
        type(patient, R.id.patient_city_id, "Cincinnati");
        ((Spinner) patient.findViewById(R.id.patient_state_or_province_id))
                .setSelection(StateSpinnerUtil.getStateIndexByAbbreviation(patient, "OH"));
        type(patient, R.id.patient_zip_id, "45202");
        type(patient, R.id.patient_email_id, "dana@example.com");
        // The birthday is chosen through the date picker the click shows, found as the dialog
        // fragment tagged datePicker.
        app.click(patient, R.id.patient_birthday_id);
        DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) ((FragmentActivity) patient)
                .getSupportFragmentManager().findFragmentByTag("datePicker")).getDialog();
        // DatePicker months count from zero, so 3 is April: the birthday is 12 April 1980.
        picker.updateDate(1980, 3, 12);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after OK lets the picker's date callback reach the form before the next button is
        // pressed.
        PharmacyFixture.idle();
        app.click(patient, R.id.prescription_transfer_patient_next_id);
    }

    /** Picks Riverside Market in the pharmacy store locator that {@code from} opened. */
    private void pickRiverside(Activity from) {
        // The locator is the screen that from opened next; what it lists is set below rather than
        // searched.
        PharmacyStoreLocatorFragmentActivity locator = app.next(from, PharmacyStoreLocatorFragmentActivity.class);
        // the store search itself is the store locator's; here it lists the stand-in's pharmacy store
        Address address = new Address();
        address.setStreetAddress("100 River Road");
        address.setCity("Millbrook");
        address.setState("OH");
        address.setPostalCode("45202");
        TaltelinStore riverside = new TaltelinStore("taltelin", "014", "00101", null, 1.2, "Riverside Market",
                "Riverside Market", "5135550101", "5135550109", address, Collections.<Hours>emptyList(),
                Collections.<Hours>emptyList(), Collections.<StoreFeatures>emptyList(), StoreType.BANNER_STORE, false);
        ((PharmacySelectorFragment) locator.getSupportFragmentManager().findFragmentByTag("Secondary"))
                .setStoresList(Collections.singletonList(riverside));
        // Tapping the only row, position 0, picks Riverside, and the locator then finishes with
        // its result.
        ListView stores = locator.findViewById(android.R.id.list);
        stores.performItemClick(stores.getAdapter().getView(0, null, stores), 0, 0);
        assertTrue(locator.isFinishing());
        // Robolectric does not send a finished activity's result back to its caller, so the
        // locator's intent, result code and result intent are handed to from by hand, with an idle
        // after so from can act on them.
        shadowOf(from).receiveResult(locator.getIntent(), shadowOf(locator).getResultCode(),
                shadowOf(locator).getResultIntent());
        PharmacyFixture.idle();
    }

    @Test
    public void aNewPrescriptionIsSentAndConfirmed() throws Exception {
        PharmacyHomeActivity home = app.openPharmacyHome();
        app.click(home, R.id.pharmacy_menu_new_prescription_id);
        NewPrescriptionPatientFragmentActivity patient = app.next(home, NewPrescriptionPatientFragmentActivity.class);
        enterThePatient(patient);
        // Here the store locator opens straight from the patient screen's next button, and picking
        // the store is the last step before sending.
        pickRiverside(patient);
        // Running the services sends the prescription to the backend.
        app.runServices();

        // Exactly one prescription reaches the backend, carrying the patient's last name and the
        // picked store's legal name.
        List<JsonObject> sent = app.backend.pharmacy.addedPrescriptions();
        assertEquals(1, sent.size());
        assertEquals("Rivers", sent.get(0).getAsJsonObject("patient").get("lastName").getAsString());
        assertEquals("Riverside Market", sent.get(0).getAsJsonObject("pharmacy").get("pharmacyLegalName").getAsString());
        PharmacyConfirmationFragmentActivity confirmed = app.next(patient, PharmacyConfirmationFragmentActivity.class);
        // The number the backend gave this prescription must be on the confirmation screen.
        assertTrue(PharmacyFixture.texts(confirmed).toString().contains(sent.get(0).get("confirmationNumber").getAsString()));
    }

    @Test
    public void aTransferIsSentAndConfirmed() throws Exception {
        PharmacyHomeActivity home = app.openPharmacyHome();
        app.click(home, R.id.pharmacy_menu_transfer_id);
        TransferPrescriptionPatientFragmentActivity patient =
                app.next(home, TransferPrescriptionPatientFragmentActivity.class);
        enterThePatient(patient);

        TransferPrescriptionPharmaciesFragmentActivity pharmacies =
                app.next(patient, TransferPrescriptionPharmaciesFragmentActivity.class);
        type(pharmacies, R.id.prescription_from_pharmacy_name_id, "Corner Drug");
        String phoneError = pharmacies.getString(R.string.ada_pharmacy_transfer_prescription_phone_number_error);
        // The from-pharmacy phone error is absent while the field is empty, shown for six digits
        // and gone again for ten.
        assertFalse(PharmacyFixture.texts(pharmacies).contains(phoneError));
        type(pharmacies, R.id.prescription_from_pharmacy_phone_number_id, "513555");
        assertTrue(PharmacyFixture.texts(pharmacies).contains(phoneError));
        type(pharmacies, R.id.prescription_from_pharmacy_phone_number_id, "5135550199");
        assertFalse(PharmacyFixture.texts(pharmacies).contains(phoneError));
        type(pharmacies, R.id.prescription_from_city_id, "Dayton");
        ((Spinner) pharmacies.findViewById(R.id.prescription_from_state_or_province_id))
                .setSelection(StateSpinnerUtil.getStateIndexByAbbreviation(pharmacies, "OH"));
        // The to-pharmacy is picked in the store locator; the from-pharmacy is typed in.
        app.click(pharmacies, R.id.prescription_to_pharmacy_id);
        pickRiverside(pharmacies);
        // Next on the pharmacies screen leads to the prescriptions screen.
        app.click(pharmacies, R.id.prescription_from_button_id);

        TransferPrescriptionPrescriptionsFragmentActivity prescriptions =
                app.next(pharmacies, TransferPrescriptionPrescriptionsFragmentActivity.class);
        type(prescriptions, R.id.prescriptionTransferAddPrescriptionMedicationNameId, "Metformin 500 MG Tablet");
        type(prescriptions, R.id.prescriptionTransferAddPrescriptionPrescriptionId, "88123");
        // Review leads to the summary, which must list both pharmacies and the medication.
        app.click(prescriptions, R.id.prescriptionReviewId);

        TransferPrescriptionSummaryFragmentActivity summary =
                app.next(prescriptions, TransferPrescriptionSummaryFragmentActivity.class);
        List<String> review = PharmacyFixture.texts(summary);
        assertTrue(review.contains("Riverside Market"));
        assertTrue(review.contains("Corner Drug"));
        assertTrue(review.contains("Metformin 500 MG Tablet"));
        app.click(summary, R.id.summaryButtonId);
        // Submitting and running the services sends the transfer.
        app.runServices();

        List<JsonObject> sent = app.backend.pharmacy.transfers();
        assertEquals(1, sent.size());
        JsonObject transfer = sent.get(0);
        assertEquals("Rivers", transfer.getAsJsonObject("patient").get("lastName").getAsString());
        // The state comes from the spinner set to OH and is sent as its abbreviation.
        assertEquals("OH", transfer.getAsJsonObject("patient").get("state").getAsString());
        // The typed prescription number is sent as the first medication's rxNumber.
        assertEquals("88123", transfer.getAsJsonArray("medications").get(0).getAsJsonObject().get("rxNumber").getAsString());
        assertEquals("Riverside Market", transfer.getAsJsonObject("newPharmacy").get("pharmacyLegalName").getAsString());
        // Robolectric records started activities without creating them, so the confirmation intent
        // is checked by class and then opened with app.open.
        Intent confirmation = shadowOf(summary).getNextStartedActivity();
        assertEquals(PharmacyConfirmationFragmentActivity.class.getName(), confirmation.getComponent().getClassName());
        PharmacyConfirmationFragmentActivity confirmed = app.open(PharmacyConfirmationFragmentActivity.class, confirmation);
        assertTrue(PharmacyFixture.texts(confirmed).toString().contains(transfer.get("confirmationNumber").getAsString()));
    }
}
