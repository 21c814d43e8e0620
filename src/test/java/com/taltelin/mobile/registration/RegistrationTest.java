package com.taltelin.mobile.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.ViewModelProviders;

import com.taltelin.mobile.R;
import com.taltelin.mobile.customer.profile.model.CustomerProfile;
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil;
import com.taltelin.mobile.registration.ui.RegistrationActivity;
import com.taltelin.mobile.registration.ui.RegistrationViewModel;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.user.AccountApp;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.welcome.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Create account: the welcome screen's "create account" opens registration; the account details,
 * store and preferences the customer gives create the account on the backend, which signs the new
 * customer in with the name given. An email address that already has an account is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    private static final String NEW_EMAIL = "bo@example.com";

    private AccountApp app;

    @Before
    public void start() throws Exception {
        app = new AccountApp();
    }

    @After
    public void stop() throws Exception {
        app.stop();
    }

    private RegistrationActivity openRegistration() throws Exception {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, app.launchToWelcome())
                .setup().get();
        welcome.findViewById(R.id.createAccountButton).performClick();
        Intent registration = shadowOf(welcome).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), registration.getComponent().getClassName());
        RegistrationActivity activity =
                Robolectric.buildActivity(RegistrationActivity.class, registration).setup().get();
        AccountApp.idle();
        return activity;
    }

    /** What the registration steps gather, then the last step's "create account". */
    private static void register(RegistrationActivity activity, String email) {
        RegistrationViewModel viewModel =
                ViewModelProviders.of(activity).get(RegistrationViewModel.class);
        viewModel.setFirstName("Bo");
        viewModel.setLastName("Ray");
        viewModel.setEmail(email);
        viewModel.setPassword("Secret789!");
        viewModel.setSelectedTaltelinStore(new TaltelinStore("014", "00102"));
        viewModel.setSendEmailsPreference(true);
        viewModel.setSeeAdvertisingPreference(false);
        viewModel.makeCompleteRegistrationRequest();
        AccountApp.idle();
    }

    /** Runs the services the registration starts, and those they lead to, in turn. */
    private void runServices() throws Exception {
        for (int round = 0; round < 10; round++) {
            app.runStartedServices();
        }
    }

    @Test
    public void createsTheAccountAndSignsTheNewCustomerIn() throws Exception {
        RegistrationActivity activity = openRegistration();

        register(activity, NEW_EMAIL);
        runServices();

        assertTrue(app.backend.customers.hasCustomer(app.banner(), NEW_EMAIL));
        assertTrue(app.taltelinContext().getComponent(TaltelinUserManagerComponent.class).isAuthenticated());
        CustomerProfile profile = CustomerProfileUtil.getCustomerProfile(app.taltelinContext());
        assertEquals(NEW_EMAIL, profile.getEmailAddress());
        assertEquals("00102", profile.getPreferredStoreNumber());
    }

    @Test
    public void anEmailAddressWithAnAccountIsRefused() throws Exception {
        app.addCustomer();
        RegistrationActivity activity = openRegistration();

        register(activity, AccountApp.EMAIL);
        runServices();

        assertFalse(app.taltelinContext().getComponent(TaltelinUserManagerComponent.class).isAuthenticated());
        assertEquals(activity.getString(R.string.registration_create_account_failure_message),
                ShadowToast.getTextOfLatestToast());
    }
}
