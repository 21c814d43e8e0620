/*
 * Drives account creation under Robolectric, from the welcome screen's create-account button
 * through registration, against the backend that AccountApp holds. Steps are filled in by setting
 * the activity's RegistrationViewModel directly, except for the card, alt id and password fields
 * that some tests type into. AccountApp.idle runs the work the screens queue, and runServices runs
 * the services they start. After that the tests check the backend's customers, the signed-in
 * state, the stored customer profile or the latest toast. The registration controller is kept in a
 * field so that helpers can drive the same activity's lifecycle, as when returning from sign-in or
 * receiving the scanner's result.
 */
package com.taltelin.mobile.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.view.View;


import androidx.lifecycle.ViewModelProviders;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.UPCAWriter;

import com.taltelin.design.components.input.KdsGenericInput;
import com.taltelin.design.components.input.KdsPasswordInput;
import com.taltelin.mobile.R;
import com.taltelin.mobile.banner.BannerizeHelper;
import com.taltelin.mobile.barcode.zbar.ZBarScannerView;
import com.taltelin.mobile.customer.profile.model.CustomerProfile;
import com.taltelin.mobile.recipes.Screens;
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil;
import com.taltelin.mobile.registration.domain.RegistrationStep;
import com.taltelin.mobile.registration.ui.RegistrationActivity;
import com.taltelin.mobile.registration.ui.RegistrationViewModel;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.user.AccountApp;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.user.ui.LoginToApplicationActivity;
import com.taltelin.mobile.user.registration.ShopperCardScannerActivity;
import com.taltelin.mobile.welcome.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Create account: the welcome screen's "create account" opens registration; the account details,
 * store and preferences the customer gives create the account on the backend, which signs the new
 * customer in with the name given; a card typed, scanned or made digital (for an alt id) at the
 * rewards step is linked to the new account (a card that can't be linked at the end is told of).
 * The account step tells what is missing or weak; an email address that already has an account
 * is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    private static final String NEW_EMAIL = "bo@example.com";

    private AccountApp app;
    /**
     * Set by openRegistration; signInAndBack and the scanner test use it to pause and resume the
     * same activity instance.
     */
    private ActivityController<RegistrationActivity> registration;

    @Before
    public void start() throws Exception {
        // A new AccountApp for each test, stopped after it, so backend state such as customers and
        // linked cards does not carry over between tests.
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
        // Robolectric records the started intent rather than launching it. The registration
        // activity is then built from that intent, so it starts with whatever the welcome screen
        // put in it.
        Intent registration = shadowOf(welcome).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), registration.getComponent().getClassName());
        this.registration = Robolectric.buildActivity(RegistrationActivity.class, registration).setup();
        AccountApp.idle();
        return this.registration.get();
    }

    /** What the account, store and preferences steps gather. */
    private static RegistrationViewModel fillIn(RegistrationActivity activity, String email) {
        // ViewModelProviders.of(activity) gives the view model scoped to this activity, the same
        // instance its steps read, so the values set here are what the request uses.
        RegistrationViewModel viewModel =
                ViewModelProviders.of(activity).get(RegistrationViewModel.class);
        viewModel.setFirstName("Bo");
        viewModel.setLastName("Ray");
        viewModel.setEmail(email);
        viewModel.setPassword("Secret789!");
        // The second store value, "00102", is what the first test expects back as the profile's
        // preferred store number.
        viewModel.setSelectedTaltelinStore(new TaltelinStore("014", "00102"));
        viewModel.setSendEmailsPreference(true);
        viewModel.setSeeAdvertisingPreference(false);
        return viewModel;
    }

    /** What the registration steps gather, then the last step's "create account". */
    private static void register(RegistrationActivity activity, String email) {
        // Callers follow this with runServices before checking the backend, as the first test
        // does.
        fillIn(activity, email).makeCompleteRegistrationRequest();
        AccountApp.idle();
    }

    /** The rewards step, on to the card view that {@code button} (connect or create) opens. */
    private static View rewardsStep(RegistrationActivity activity, int button) {
        // moveToStep jumps straight to the rewards step with the gathered values, without clicking
        // through the earlier steps.
        fillIn(activity, NEW_EMAIL).moveToStep(RegistrationStep.REWARDS);
        AccountApp.idle();
        activity.findViewById(button).performClick();
        AccountApp.idle();
        // The rewards content is looked up after the click, so the caller finds the inputs of the
        // view that the connect or create button opened.
        return activity.findViewById(R.id.rewards_content);
    }

    /** The card view's "sign in", then back from the sign-in screen without signing in. */
    private void signInAndBack(RegistrationActivity activity, int button) {
        activity.findViewById(button).performClick();
        // Robolectric does not launch the sign-in activity; only its recorded intent is checked
        // here.
        assertEquals(LoginToApplicationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Pause, stop, restart and resume act out coming back from the sign-in screen with no
        // result. The typed-card and alt id tests rely on this to check that the typed value
        // survives leaving and returning.
        registration.pause().stop().restart().resume();
        AccountApp.idle();
    }

    /** The preferences step's finish, once the card step has moved on to it. */
    private void finish(RegistrationActivity activity) throws Exception {
        // The preferences finish button exists only once the card step has moved on, which can
        // take queued work. Waiting here avoids calling performClick on a null view.
        AccountApp.await(() -> activity.findViewById(R.id.confirm_preferences_finish) != null);
        activity.findViewById(R.id.confirm_preferences_finish).performClick();
        AccountApp.idle();
        runServices();
    }

    /** Runs the services the registration starts, and those they lead to, in turn. */
    private void runServices() throws Exception {
        // Ten rounds let services started by earlier services run as well; a chain that needs more
        // than ten rounds would be left unrun.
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
        // Being signed in, with a stored profile holding the email and store given, shows that the
        // backend's answer signed the new customer in.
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
        // a look at sign-in and back keeps the typed card
        signInAndBack(activity, R.id.connect_sign_in_button);
        // Next on the connect view carries the typed card number forward; finish then creates the
        // account and links the card to it.
        activity.findViewById(R.id.connect_card_next_button).performClick();
        finish(activity);

        assertEquals("041234567891",
                CustomerProfileUtil.getCustomerProfile(app.taltelinContext()).getLoyaltyCardNumber());
    }

    @Test
    public void aScannedCardIsTheOneLinked() throws Exception {
        RegistrationActivity activity = openRegistration();
        View connect = rewardsStep(activity, R.id.connect_button);
        // Camera permission is granted before the scanner button is clicked; the next line expects
        // that click to have started the scanner for a result.
        shadowOf(app.application).grantPermissions(Manifest.permission.CAMERA);
        connect.findViewById(R.id.connect_scanner_button).performClick();
        Intent scanner = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ShopperCardScannerActivity.class.getName(), scanner.getComponent().getClassName());
        // the phone is on silent (the beep's sound file can't be opened here); the camera sees
        // the card's barcode and the scanner screen answers with its number
        ((AudioManager) app.application.getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // The scanner activity is built from the recorded intent, since Robolectric did not start
        // it.
        ActivityController<ShopperCardScannerActivity> scan =
                Robolectric.buildActivity(ShopperCardScannerActivity.class, scanner).setup();
        AccountApp.idle();
        Camera camera = Camera.open();
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The card number is drawn as a UPC-A barcode at the camera's preview size, so each matrix
        // cell maps to one pixel of the frame.
        BitMatrix bars = new UPCAWriter().encode("041234567891", BarcodeFormat.UPC_A, size.width, size.height);
        // A YUV 4:2:0 frame holds width times height luma bytes, then half as many chroma bytes; a
        // 4 by 2 preview would give 8 luma plus 4 chroma, 12 in all.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 128 is the neutral chroma value, so the frame is greyscale; the luma bytes are
        // overwritten below.
        java.util.Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Bars become luma 0 (black) and spaces 255 (white), written row by row at offset
                // y times width plus x.
                frame[y * size.width + x] = bars.get(x, y) ? 0 : (byte) 255;
            }
        }
        ((ZBarScannerView) scan.get().findViewById(R.id.zbar_view)).onPreviewFrame(frame, camera);
        // Once the frame is handled, the scanner activity is expected to be finishing with the
        // decoded number as its result.
        AccountApp.idle();
        assertTrue(scan.get().isFinishing());
        // The result is delivered between pause and resume, the order in which Android hands an
        // activity result to a paused activity.
        registration.pause();
        shadowOf(activity).receiveResult(scanner, shadowOf(scan.get()).getResultCode(),
                shadowOf(scan.get()).getResultIntent());
        registration.resume();
        scan.pause().stop().destroy();
        AccountApp.idle();
        // From here the flow is the same as in the typed-card test.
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
        signInAndBack(activity, R.id.create_sign_in_button);
        AccountApp.await(() -> create.findViewById(R.id.alt_id_check_unique_image).getVisibility() == View.VISIBLE);
        create.findViewById(R.id.create_next_button).performClick();
        finish(activity);

        CustomerProfile profile = CustomerProfileUtil.getCustomerProfile(app.taltelinContext());
        // The typed alt id becomes the profile's first alternate id, and a card number is made for
        // the account, with the prefix asserted below.
        assertEquals("5135550199", profile.getAlternateIds().get(0).getAlternateId());
        assertTrue(profile.getLoyaltyCardNumber().startsWith("049"));
    }

    @Test
    public void aCardThatCantBeLinkedAtTheEndIsToldOf() throws Exception {
        RegistrationActivity activity = openRegistration();
        View connect = rewardsStep(activity, R.id.connect_button);
        ((KdsGenericInput) connect.findViewById(R.id.connect_card_input)).setText("041234567891");
        connect.findViewById(R.id.connect_card_next_button).performClick();
        AccountApp.await(() -> activity.findViewById(R.id.confirm_preferences_finish) != null);
        // meanwhile the card is linked to another account
        app.backend.loyaltyCards.linkCard(app.banner(), "other@example.com", "041234567891");
        // Linking the card to another account after the card step but before finish makes the link
        // fail at the end. The account itself is still created.
        finish(activity);

        assertTrue(app.backend.customers.hasCustomer(app.banner(), NEW_EMAIL));
        // The expected toast is the banner-specific form of the failure message, built through
        // BannerizeHelper with the same context.
        assertEquals(BannerizeHelper.bannerize(activity, R.string.registration_loyalty_update_failure_message,
                app.taltelinContext()), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWeakPasswordIsToldOf() throws Exception {
        RegistrationActivity activity = openRegistration();
        KdsPasswordInput password = activity.findViewById(R.id.password);
        // Only the password is typed and the email stays empty, so both the password and the email
        // validation messages are expected after next.
        password.setText("short");
        activity.findViewById(R.id.account_next_button).performClick();

        List<String> shown = Screens.texts(activity);
        assertTrue(shown.toString(), shown.contains(activity.getString(R.string.registration_password_validation)));
        assertTrue(shown.toString(), shown.contains(activity.getString(R.string.registration_email_validation)));
    }

    @Test
    public void anEmailAddressWithAnAccountIsRefused() throws Exception {
        // addCustomer puts an account under AccountApp.EMAIL in the backend before registration
        // opens, so registering with that address is refused.
        app.addCustomer();
        RegistrationActivity activity = openRegistration();

        register(activity, AccountApp.EMAIL);
        runServices();

        // The customer stays signed out, and the create-account failure toast is the latest one
        // shown.
        assertFalse(app.taltelinContext().getComponent(TaltelinUserManagerComponent.class).isAuthenticated());
        assertEquals(activity.getString(R.string.registration_create_account_failure_message),
                ShadowToast.getTextOfLatestToast());
    }
}
