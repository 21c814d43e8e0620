package com.taltelin.mobile.pharmacy;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;

import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.home.PharmacyHomeActivity;
import com.taltelin.mobile.pharmacy.patientselector.PatientSelectorActivity;
import com.taltelin.mobile.pharmacy.refillslist.RefillsFromListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Pharmacy refills: from the pharmacy home the customer signs in to the pharmacy (password, then a
 * security question), and the refills screen lists the patient's refills from the backend.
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
        app.runServices();
        List<String> texts = PharmacyFixture.texts(refills);
        // the retail refills, grouped as the backend groups them
        assertTrue(texts.indexOf("Ready to refill") < texts.indexOf("Atorvastatin 20 MG Tablet"));
        assertTrue(texts.indexOf("Not refillable") < texts.indexOf("Lisinopril 10 MG Tablet"));
        assertTrue(texts.contains("Rx #: 6204411"));
    }

    private static void layout(View view) {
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
        for (int i = 0; i < patients.getChildCount(); i++) {
            TextView name = patients.getChildAt(i).findViewById(R.id.patientNameId);
            if (name != null && name.getText().toString().startsWith("Max")) {
                patients.getChildAt(i).performClick();
            }
        }
        PharmacyFixture.idle();
        RefillsFromListActivity theirRefills = app.next(selector, RefillsFromListActivity.class);
        app.runServices();
        List<String> texts = PharmacyFixture.texts(theirRefills);
        assertTrue(texts.toString(), texts.contains("Amoxicillin 250 MG Chewable Tablet"));
    }
}
