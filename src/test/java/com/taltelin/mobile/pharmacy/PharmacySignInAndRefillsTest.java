package com.taltelin.mobile.pharmacy;

import static org.junit.Assert.assertTrue;

import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.home.PharmacyHomeActivity;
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
}
