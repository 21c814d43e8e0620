package com.taltelin.mobile.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;


import androidx.lifecycle.ViewModelProviders;

import com.taltelin.design.components.input.KdsGenericInput;
import com.taltelin.mobile.R;
import com.taltelin.mobile.customer.profile.model.CustomerProfile;
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil;
import com.taltelin.mobile.registration.domain.RegistrationStep;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Create account: the welcome screen's "create account" opens registration; the account details,
 * store and preferences the customer gives create the account on the backend, which signs the new
 * customer in with the name given; a card typed, scanned or made digital (for an alt id) at the
 * rewards step is linked to the new account. An email address that already has an account is
 * refused.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    private static final String NEW_EMAIL = "bo@example.com";

    private AccountApp app;
    private ActivityController<RegistrationActivity> registration;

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
        this.registration = Robolectric.buildActivity(RegistrationActivity.class, registration).setup();
        AccountApp.idle();
        return this.registration.get();
    }

    /** What the account, store and preferences steps gather. */
    private static RegistrationViewModel fillIn(RegistrationActivity activity, String email) {
        RegistrationViewModel viewModel =
                ViewModelProviders.of(activity).get(RegistrationViewModel.class);
        viewModel.setFirstName("Bo");
        viewModel.setLastName("Ray");
        viewModel.setEmail(email);
        viewModel.setPassword("Secret789!");
        viewModel.setSelectedTaltelinStore(new TaltelinStore("014", "00102"));
        viewModel.setSendEmailsPreference(true);
        viewModel.setSeeAdvertisingPreference(false);
        return viewModel;
    }

    /** What the registration steps gather, then the last step's "create account". */
    private static void register(RegistrationActivity activity, String email) {
        fillIn(activity, email).makeCompleteRegistrationRequest();
        AccountApp.idle();
    }

    /** The rewards step, on to the card view that {@code button} (connect or create) opens. */
    private static View rewardsStep(RegistrationActivity activity, int button) {
        fillIn(activity, NEW_EMAIL).moveToStep(RegistrationStep.REWARDS);
        AccountApp.idle();
        activity.findViewById(button).performClick();
        AccountApp.idle();
        return activity.findViewById(R.id.rewards_content);
    }

    /** The preferences step's finish, once the card step has moved on to it. */
    private void finish(RegistrationActivity activity) throws Exception {
        AccountApp.await(() -> activity.findViewById(R.id.confirm_preferences_finish) != null);
        activity.findViewById(R.id.confirm_preferences_finish).performClick();
        AccountApp.idle();
        runServices();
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
    public void aTypedCardEndsOnTheNewProfile() throws Exception {
        RegistrationActivity activity = openRegistration();
        View connect = rewardsStep(activity, R.id.connect_button);
        ((KdsGenericInput) connect.findViewById(R.id.connect_card_input)).setText("041234567891");
        connect.findViewById(R.id.connect_card_next_button).performClick();
        finish(activity);

        assertEquals("041234567891",
                CustomerProfileUtil.getCustomerProfile(app.taltelinContext()).getLoyaltyCardNumber());
    }

    @Test
    public void aScannedCardIsTheOneLinked() throws Exception {
        RegistrationActivity activity = openRegistration();
        View connect = rewardsStep(activity, R.id.connect_button);
        shadowOf(app.application).grantPermissions(Manifest.permission.CAMERA);
        connect.findViewById(R.id.connect_scanner_button).performClick();
        Intent scanner = shadowOf(activity).getNextStartedActivityForResult().intent;
        // the scanner screen answers with the number read from the card's barcode
        registration.pause();
        shadowOf(activity).receiveResult(scanner, Activity.RESULT_OK,
                new Intent().putExtra("EXTRA_RESULT", "041234567891"));
        registration.resume();
        AccountApp.idle();
        activity.findViewById(R.id.connect_card_next_button).performClick();
        finish(activity);

        assertEquals("041234567891",
                CustomerProfileUtil.getCustomerProfile(app.taltelinContext()).getLoyaltyCardNumber());
    }

    @Test
    public void aDigitalCardIsMadeForTheAltId() throws Exception {
        RegistrationActivity activity = openRegistration();
        View create = rewardsStep(activity, R.id.create_button);
        ((KdsGenericInput) create.findViewById(R.id.create_input)).setText("5135550199");
        AccountApp.await(() -> create.findViewById(R.id.alt_id_check_unique_image).getVisibility() == View.VISIBLE);
        create.findViewById(R.id.create_next_button).performClick();
        finish(activity);

        CustomerProfile profile = CustomerProfileUtil.getCustomerProfile(app.taltelinContext());
        assertEquals("5135550199", profile.getAlternateIds().get(0).getAlternateId());
        assertTrue(profile.getLoyaltyCardNumber().startsWith("049"));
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
