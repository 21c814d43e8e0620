/*
 * Drives the pharmacy sign-in through its screens on a PharmacyFixture and checks the outcome both
 * on screen and in the pharmacy user repository. Each test opens the pharmacy home, and
 * submitPassword clicks the sign-in menu, fills email and password, presses sign-in and runs the
 * started services. It returns the sign-in screen so the caller can follow the next screen from it
 * with app.next. Security answers go the same way: fill the field, submit, run the services. The
 * state the tests share is the fixture, created fresh before each test and stopped after it, and
 * the repository reached through its application.
 */
package com.taltelin.mobile.pharmacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.common.PharmacyLockedFragmentActivity;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserUtil;
import com.taltelin.mobile.pharmacy.home.PharmacyHomeActivity;
import com.taltelin.mobile.pharmacy.signin.PharmacySigninFragmentActivity;
import com.taltelin.mobile.pharmacy.signin.SecurityQuestionFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The pharmacy sign-in's rules: a wrong password keeps the customer on the sign-in screen, three
 * wrong security answers lock the pharmacy account, and a device the customer trusts skips the
 * security question at the next sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PharmacySignInRulesTest {

    /**
     * The one account every test signs in as; the backend's lock check and both sign-ins use this
     * address.
     */
    private static final String USER = "rx.customer@example.com";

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
     * Returns the sign-in screen rather than what follows it, because the outcome differs: a wrong
     * password stays there, while a right one moves on to the security question or straight home.
     */
    private PharmacySigninFragmentActivity submitPassword(PharmacyHomeActivity home, String password) throws Exception {
        app.click(home, R.id.pharmacy_menu_signin_id);
        PharmacySigninFragmentActivity signIn = app.next(home, PharmacySigninFragmentActivity.class);
        ((EditText) signIn.findViewById(R.id.pharmacy_signin_email_id)).setText(USER);
        ((EditText) signIn.findViewById(R.id.pharmacy_signin_password_id)).setText(password);
        app.click(signIn, R.id.pharmacy_signin_button_id);
        // Running the services after the click lets the submit's work finish, so the caller's
        // assertions or app.next see its result and not the screen before any answer.
        app.runServices();
        return signIn;
    }

    @Test
    public void aWrongPasswordKeepsTheCustomerOnTheSignInScreen() throws Exception {
        PharmacySigninFragmentActivity signIn = submitPassword(app.openPharmacyHome(), "not-it");

        // A wrong password starts no further screen and leaves the sign-in open, with only the
        // password field emptied for a new try.
        assertNull(shadowOf(signIn).getNextStartedActivity());
        assertFalse(signIn.isFinishing());
        assertEquals("", ((EditText) signIn.findViewById(R.id.pharmacy_signin_password_id)).getText().toString());
        assertFalse(PharmacyUserUtil.getPharmacyUserRepo(app.application).isUserPharmacySignedIn());
    }

    @Test
    public void threeWrongAnswersLockThePharmacyAccount() throws Exception {
        // The right password, so the flow goes on to the security question.
        PharmacySigninFragmentActivity signIn = submitPassword(app.openPharmacyHome(), "Pharmacy#1");
        SecurityQuestionFragmentActivity question = app.next(signIn, SecurityQuestionFragmentActivity.class);
        // Each of the three attempts is its own submit with its services run, so the backend
        // counts three separate wrong answers; after the third the account is locked there and the
        // app opens the locked screen.
        for (int attempt = 0; attempt < 3; attempt++) {
            ((EditText) question.findViewById(R.id.pharmacy_security_answer_id)).setText("wrong answer");
            app.click(question, R.id.pharmacy_security_question_submit_button_id);
            app.runServices();
        }

        assertTrue(app.backend.pharmacy.isLocked(USER));
        Intent locked = shadowOf(question).getNextStartedActivity();
        assertEquals(PharmacyLockedFragmentActivity.class.getName(), locked.getComponent().getClassName());
        // A lock also leaves the customer signed out.
        assertFalse(PharmacyUserUtil.getPharmacyUserRepo(app.application).isUserPharmacySignedIn());
    }

    @Test
    public void aTrustedDeviceSkipsTheSecurityQuestionNextTime() throws Exception {
        PharmacySigninFragmentActivity signIn = submitPassword(app.openPharmacyHome(), "Pharmacy#1");
        SecurityQuestionFragmentActivity question = app.next(signIn, SecurityQuestionFragmentActivity.class);
        // The question asked is read off the screen and the answer matched to it: a question
        // mentioning a pet gets "Biscuit", any other gets "Dayton".
        String asked = ((android.widget.TextView) question.findViewById(R.id.pharmacy_security_question_id)).getText().toString();
        ((EditText) question.findViewById(R.id.pharmacy_security_answer_id)).setText(asked.contains("pet") ? "Biscuit" : "Dayton");
        ((CheckBox) question.findViewById(R.id.pharmacy_security_question_device_trust_id)).setChecked(true);
        // The trust box is ticked before the submit, so the same submit that answers the question
        // also marks this device.
        app.click(question, R.id.pharmacy_security_question_submit_button_id);
        app.runServices();
        // A correct answer opens the pharmacy home.
        PharmacyHomeActivity home = app.next(question, PharmacyHomeActivity.class);

        // signed out, the next sign-in goes from the password straight to the patients
        app.click(home, R.id.pharmacy_menu_signout_id);
        PharmacySigninFragmentActivity again = submitPassword(app.openPharmacyHome(), "Pharmacy#1");
        // The home is expected right after the sign-in screen, with no security question between
        // them.
        app.next(again, PharmacyHomeActivity.class);
        assertTrue(PharmacyUserUtil.getPharmacyUserRepo(app.application).isUserPharmacySignedIn());
        // the account's patients: Dana Rivers and Solveig Dalgaard
        assertEquals(2, PharmacyUserUtil.getPharmacyUserRepo(app.application).getPatientProfiles().size());
    }

    @Test
    public void aSignInWithoutItsPatientsInMemoryCountsAsSignedOut() throws Exception {
        // app.signIn does the whole sign-in in one call, so the test starts from a signed-in
        // customer.
        app.signIn(app.openPharmacyHome(), USER, "Pharmacy#1");
        assertTrue(PharmacyUserUtil.getPharmacyUserRepo(app.application).isUserPharmacySignedIn());

        // the patients are held in memory only: when they are gone (the process was restarted),
        // the pharmacy home signs the customer out and offers the sign-in again
        PharmacyUserUtil.getPharmacyUserRepo(app.application).setPatientProfiles(null);
        // Opening the home again is the step that finds the patients gone.
        PharmacyHomeActivity home = app.openPharmacyHome();

        // The repository now reports signed out, and the menu shows sign-in and hides sign-out.
        assertFalse(PharmacyUserUtil.getPharmacyUserRepo(app.application).isUserPharmacySignedIn());
        assertEquals(android.view.View.VISIBLE, home.findViewById(R.id.pharmacy_menu_signin_id).getVisibility());
        assertEquals(android.view.View.GONE, home.findViewById(R.id.pharmacy_menu_signout_id).getVisibility());
    }
}
