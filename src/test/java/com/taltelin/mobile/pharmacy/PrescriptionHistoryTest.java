/*
 * Signs in on a PharmacyFixture, opens prescription history from the pharmacy home and checks
 * first the list and then one fill's detail screen. The services are run after each screen opens,
 * so its data has come from the backend before its texts are read. Texts are gathered with
 * PharmacyFixture.texts and matched exactly, and a failing check prints them all.
 */
package com.taltelin.mobile.pharmacy;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.prescriptiondetail.PrescriptionDetailActivity;
import com.taltelin.mobile.pharmacy.home.PharmacyHomeActivity;
import com.taltelin.mobile.pharmacy.newprescriptionhistory.NewPrescriptionHistoryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Prescription history: a signed-in customer opens it from the pharmacy home and sees the
 * patient's fills from the backend (on a screen tall enough to show them all).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1400dp")
public class PrescriptionHistoryTest {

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
    public void signedInCustomerSeesThePatientsFills() throws Exception {
        // signIn returns the pharmacy home it ends on, so the menu click goes to the signed-in
        // home.
        PharmacyHomeActivity home = app.signIn(app.openPharmacyHome(), "rx.customer@example.com", "Pharmacy#1");
        app.click(home, R.id.pharmacy_menu_prescription_history_id);
        NewPrescriptionHistoryActivity history = app.next(home, NewPrescriptionHistoryActivity.class);
        app.runServices();

        List<String> texts = PharmacyFixture.texts(history);
        assertTrue(texts.contains("Atorvastatin 20 MG Tablet"));
        assertTrue(texts.contains("Lisinopril 10 MG Tablet"));
        // each fill with its date
        assertTrue(texts.toString(), texts.contains("11/2/2026"));
        assertTrue(texts.toString(), texts.contains("10/20/2026"));

        // a fill's details
        RecyclerView list = history.findViewById(R.id.pharmacy_prescription_history_list);
        // The list is measured and laid out by hand at 1080 by 4000 pixels so it creates its rows;
        // without rows the detail view below could not be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // findViewById returns the first detail view in the list, so this opens the first row's
        // fill.
        list.findViewById(R.id.pharmacy_prescription_history_detail).performClick();
        PrescriptionDetailActivity detail = app.next(history, PrescriptionDetailActivity.class);
        // The detail's data is loaded by services too, run before its texts are read.
        app.runServices();
        List<String> shown = PharmacyFixture.texts(detail);
        assertTrue(shown.toString(), shown.contains("Rx #6204411"));
        assertTrue(shown.toString(), shown.contains("Last filled: 11/02/2026"));
        assertTrue(shown.toString(), shown.contains("Taltelin Pharmacy Vine Street"));
    }
}
