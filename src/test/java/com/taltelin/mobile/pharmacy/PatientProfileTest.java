/*
 * Tests the signed-in patient profile. Every test goes through openProfile, which signs in, opens
 * the profile from the home menu and runs the queued service calls so the backend's patient is
 * loaded. The tests then read the profile's texts and follow its links to the allergies, addresses
 * and contacts screens. They also save edits, judging a save either by the latest toast text or by
 * the patient profiles held in the app's pharmacy user repo afterwards.
 */
package com.taltelin.mobile.pharmacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserUtil;
import com.taltelin.mobile.pharmacy.home.PharmacyHomeActivity;
import com.taltelin.mobile.pharmacy.patientprofile.PatientProfileActivity;
import com.taltelin.mobile.pharmacy.patientprofile.address.PatientProfileAddressesBillingActivity;
import com.taltelin.mobile.pharmacy.patientprofile.allergies.PatientProfileAllergiesActivity;
import com.taltelin.mobile.pharmacy.patientprofile.contacts.PatientProfileContactsActivity;
import com.taltelin.mobile.store.model.Address;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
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

    /**
     * The profile is returned only after runServices, so the patient's data is on screen before
     * any test reads or edits it.
     */
    private PatientProfileActivity openProfile() throws Exception {
        PharmacyHomeActivity home = app.signIn(app.openPharmacyHome(), "rx.customer@example.com", "Pharmacy#1");
        app.click(home, R.id.pharmacy_menu_patientprofile_id);
        PatientProfileActivity profile = app.next(home, PatientProfileActivity.class);
        app.runServices();
        return profile;
    }

    @Test
    public void signedInCustomerSeesTheirPatientProfile() throws Exception {
        PatientProfileActivity profile = openProfile();

        List<String> texts = PharmacyFixture.texts(profile);
        assertTrue(texts.contains("Dana Rivers"));
        // The profile shows allergies only as a count; the names themselves are on the allergies
        // screen that the link opens.
        assertTrue(texts.toString(), texts.contains("2 allergies"));
        // View all lists them
        app.click(profile, R.id.pharmacy_profile_multiple_allergies_link_id);
        List<String> allergies = PharmacyFixture.texts(app.next(profile, PatientProfileAllergiesActivity.class));
        assertTrue(allergies.toString(), allergies.containsAll(Arrays.asList("Penicillin", "Sulfa drugs")));
        // Both conditions must hold: the names appear and the empty-state text does not.
        assertFalse(allergies.toString(), allergies.contains("No data to display"));
    }

    @Test
    public void theProfilesChangesAreSaved() throws Exception {
        PatientProfileActivity profile = openProfile();
        // a new shopper's card
        ((EditText) profile.findViewById(R.id.pharmacy_profile_shopper_card_id)).setText("40098765432");
        app.click(profile, R.id.pharmacy_profile_save_button);
        app.runServices();
        // A successful save is judged by the toast text, which must match the profile's
        // save-successful string.
        assertEquals(profile.getString(R.string.pharmacy_profile_save_successful), ShadowToast.getTextOfLatestToast());

        // the patient's addresses
        app.click(profile, R.id.address_section);
        // The addresses screen, opened from the profile's address section, is expected to list an
        // address labelled Home.
        PatientProfileAddressesBillingActivity addresses = app.next(profile, PatientProfileAddressesBillingActivity.class);
        List<String> shown = PharmacyFixture.texts(addresses);
        assertTrue(shown.toString(), shown.contains("Home"));

        // the contacts: notified by email
        app.click(profile, R.id.contacts_section);
        PatientProfileContactsActivity contacts = app.next(profile, PatientProfileContactsActivity.class);
        app.click(contacts, R.id.pharmacy_profile_notify_by_email);
        app.click(contacts, R.id.pharmacy_profile_notification_save);
        app.runServices();
        // The notification save has its own success toast, separate from the profile save above.
        assertEquals(contacts.getString(R.string.pharmacy_profile_notification_change_successful_text),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCardChangedBackAfterASaveIsSavedToo() throws Exception {
        PatientProfileActivity profile = openProfile();
        EditText card = profile.findViewById(R.id.pharmacy_profile_shopper_card_id);
        String first = card.getText().toString();
        card.setText("40098765432");
        app.click(profile, R.id.pharmacy_profile_save_button);
        app.runServices();
        // Clearing toasts after the first save means the assertion below can only pass on a toast
        // from the second save.
        ShadowToast.reset();

        // back to the card the patient had: a change from the saved one
        card.setText(first);
        // The card now differs from the last saved value, even though it equals the loaded one,
        // and the save is still expected to succeed.
        app.click(profile, R.id.pharmacy_profile_save_button);
        app.runServices();
        assertEquals(profile.getString(R.string.pharmacy_profile_save_successful), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSavedProfileKeepsItsHomePharmacysAddress() throws Exception {
        PatientProfileActivity profile = openProfile();
        ((EditText) profile.findViewById(R.id.pharmacy_profile_shopper_card_id)).setText("40098765432");
        app.click(profile, R.id.pharmacy_profile_save_button);
        app.runServices();

        // Stays null unless some patient has a home pharmacy, in which case the assertion fails.
        String address = null;
        // Patients are read from the app's pharmacy user repo, not from the screen, so the check
        // is on what the save left stored; the loop keeps the last patient with a home pharmacy.
        for (PatientProfile patient : PharmacyUserUtil.getPharmacyUserRepo(app.application).getPatientProfiles()) {
            if (patient.getHomePharmacy() != null) {
                Address home = patient.getHomePharmacy().getAddress();
                // Formatted as city, state and postal code, as in Cincinnati, OH 45202.
                address = home.getCity() + ", " + home.getState() + " " + home.getPostalCode();
            }
        }
        assertEquals("Cincinnati, OH 45202", address);
    }
}
