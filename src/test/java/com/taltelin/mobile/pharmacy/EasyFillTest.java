/*
 * Tests easy fill, which is opened from the pharmacy home without signing in. The entry screen
 * takes one or more prescription numbers, the patient's last phone digits and the pharmacy's phone
 * number. Submit checks them with the backend and opens a review screen, whose own submit button
 * places an order that the backend records. The tests read that order's rxNumbers array and check
 * that the confirmation screen was started. One test checks the inline field errors and the
 * refusal dialog instead.
 */
package com.taltelin.mobile.pharmacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.common.PharmacyConfirmationFragmentActivity;
import com.taltelin.mobile.pharmacy.easyfill.EasyFillFragmentActivity;
import com.taltelin.mobile.pharmacy.easyfill.EasyFillSubmitFragmentActivity;
import com.taltelin.mobile.pharmacy.home.PharmacyHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;


/**
 * Easy fill: without signing in, the customer enters a prescription number with the last 4 digits
 * of their phone number and the pharmacy's phone number; the pharmacy finds the prescription, the
 * customer picks it up when it can be ready and the refill is ordered.
 */
@RunWith(RobolectricTestRunner.class)
public class EasyFillTest {

    private PharmacyFixture app;

    @Before
    public void setUp() throws Exception {
        // A fixture is built per test and stopped in tearDown, so each test drives its own app and
        // backend.
        app = new PharmacyFixture(true);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Easy fill, opened from the pharmacy's home. */
    private EasyFillFragmentActivity openEasyFill() throws Exception {
        // No sign-in call is made here, unlike the other pharmacy tests.
        PharmacyHomeActivity home = app.openPharmacyHome();
        app.click(home, R.id.pharmacy_menu_easyfill_id);
        return app.next(home, EasyFillFragmentActivity.class);
    }

    @Test
    public void aPrescriptionIsRefilledByItsNumber() throws Exception {
        EasyFillFragmentActivity entry = openEasyFill();
        ((EditText) entry.findViewById(R.id.easyfill_scan_number_id)).setText("6204411");
        // the patient's phone number by its last 4 digits (513-555-0142)
        ((EditText) entry.findViewById(R.id.easyfill_phone_number_id)).setText("0142");
        ((EditText) entry.findViewById(R.id.easyfill_pharmacy_phone_number_id)).setText("5135550100");
        app.click(entry, R.id.easyfill_submit);
        // Submit only queues the lookup; runServices lets it answer before the review screen is
        // looked for.
        app.runServices();

        EasyFillSubmitFragmentActivity submit = app.next(entry, EasyFillSubmitFragmentActivity.class);
        // The review screen must show the number entered, 6204411, somewhere among its texts.
        assertTrue(PharmacyFixture.texts(submit).toString(), PharmacyFixture.texts(submit).toString().contains("6204411"));
        app.click(submit, R.id.pharmacy_easyfill_submit_button);
        app.runServices();

        List<JsonObject> orders = app.backend.pharmacy.orders();
        assertEquals(1, orders.size());
        // The single order carries the number as the rxNumber of the first entry in its rxNumbers
        // array.
        assertEquals("6204411", orders.get(0).getAsJsonArray("rxNumbers").get(0).getAsJsonObject().get("rxNumber").getAsString());
        assertTrue(app.started(submit, PharmacyConfirmationFragmentActivity.class));
    }

    @Test
    public void aPhoneNumberMistypedIsToldAndAPrescriptionItDoesNotMatchIsRefusedWithTheReason() throws Exception {
        EasyFillFragmentActivity entry = openEasyFill();
        List<String> errors = Arrays.asList(entry.getString(R.string.ada_pharmacy_easyfill_screen1_phone_number_error),
                entry.getString(R.string.ada_pharmacy_easyfill_screen1_pharmacy_phone_number_error));
        // Neither error is shown before anything is typed, so the later check proves that the
        // typing raised them.
        assertTrue(Collections.disjoint(PharmacyFixture.texts(entry), errors));
        ((EditText) entry.findViewById(R.id.easyfill_scan_number_id)).setText("6204411");
        ((EditText) entry.findViewById(R.id.easyfill_phone_number_id)).setText("014");
        ((EditText) entry.findViewById(R.id.easyfill_pharmacy_phone_number_id)).setText("513555");
        // Three digits where four are asked, and six where a ten-digit pharmacy number is asked,
        // bring up both errors at once without a submit.
        assertTrue(PharmacyFixture.texts(entry).toString(), PharmacyFixture.texts(entry).containsAll(errors));

        // the patient's number ends in 0142, not 0143
        ((EditText) entry.findViewById(R.id.easyfill_phone_number_id)).setText("0143");
        ((EditText) entry.findViewById(R.id.easyfill_pharmacy_phone_number_id)).setText("5135550100");
        app.click(entry, R.id.easyfill_submit);
        app.runServices();
        // A mismatch is refused in a dialog rather than on a review screen; the message is read
        // from the latest dialog's standard message view.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Prescription 6204411 cannot be refilled by this pharmacy for this phone number.",
                message.getText().toString());
    }

    @Test
    public void aMailOrderPatientsPrescriptionsAreRefilledTogetherWithoutTheRowRemoved() throws Exception {
        EasyFillFragmentActivity entry = openEasyFill();
        // the mail-order patient (513-555-0177) and the mail-order pharmacy
        ((EditText) entry.findViewById(R.id.easyfill_phone_number_id)).setText("0177");
        ((EditText) entry.findViewById(R.id.easyfill_pharmacy_phone_number_id)).setText("8005550199");
        // Rows are children of this container in the order they were added. Index 0 is the row
        // shown at start, and each add click appends one more.
        ViewGroup rows = entry.findViewById(R.id.easyfill_prescriptions_dynamic_view_container_id);
        ((EditText) rows.getChildAt(0).findViewById(R.id.easyfill_scan_number_id)).setText("6207703");
        app.click(entry, R.id.easyfillAddAnotherPrescriptionId);
        ((EditText) rows.getChildAt(1).findViewById(R.id.easyfill_scan_number_id)).setText("6207701");
        app.click(entry, R.id.easyfillAddAnotherPrescriptionId);
        ((EditText) rows.getChildAt(2).findViewById(R.id.easyfill_scan_number_id)).setText("6207702");
        // 6207703 has no refills left: its row, the first, is removed
        app.click(entry, R.id.easyFillPrescriptionRemoveId);
        // Of the three numbers entered, only the two rows left after the removal are sent.
        app.click(entry, R.id.easyfill_submit);
        app.runServices();

        EasyFillSubmitFragmentActivity submit = app.next(entry, EasyFillSubmitFragmentActivity.class);
        app.click(submit, R.id.pharmacy_easyfill_submit_button);
        app.runServices();

        JsonArray ordered = app.backend.pharmacy.orders().get(0).getAsJsonArray("rxNumbers");
        // Two numbers are ordered in row order, 6207701 then 6207702; 6207703 is absent because
        // its row was removed.
        assertEquals(2, ordered.size());
        assertEquals("6207701", ordered.get(0).getAsJsonObject().get("rxNumber").getAsString());
        assertEquals("6207702", ordered.get(1).getAsJsonObject().get("rxNumber").getAsString());
        assertTrue(app.started(submit, PharmacyConfirmationFragmentActivity.class));
    }
}
