package com.taltelin.mobile.pharmacy;

import static org.junit.Assert.assertTrue;

import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.home.PharmacyHomeActivity;
import com.taltelin.mobile.pharmacy.patientprofile.PatientProfileActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Patient profiles: a signed-in customer opens the patient profile from the pharmacy home and sees
 * the patient the backend holds for the account.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientProfileTest {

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
    public void signedInCustomerSeesTheirPatientProfile() throws Exception {
        PharmacyHomeActivity home = app.signIn(app.openPharmacyHome(), "rx.customer@example.com", "Pharmacy#1");
        app.click(home, R.id.pharmacy_menu_patientprofile_id);
        PatientProfileActivity profile = app.next(home, PatientProfileActivity.class);
        app.runServices();

        List<String> texts = PharmacyFixture.texts(profile);
        assertTrue(texts.contains("Dana Rivers"));
        assertTrue(texts.contains("Penicillin"));
    }
}
