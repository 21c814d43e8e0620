/*
 * Drives the password recovery screens end to end in Robolectric through the AccountApp harness,
 * which each test gets fresh with one customer added and the app launched to the welcome screen.
 * Robolectric only records the activities a screen starts, so each test builds the next screen
 * from the intent the previous screen started. Each test then checks the fragment shown under a
 * known tag and the backend's password recovery state. AccountApp.idle and AccountApp.await sit
 * between each tap and the check that depends on it, so pending work has settled first.
 */
package com.taltelin.mobile.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.taltelin.design.components.input.KdsInput;
import com.taltelin.mobile.R;
import com.taltelin.mobile.oauth.service.OAuthIntentService;
import com.taltelin.mobile.user.AccountApp;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;

import com.taltelin.mobile.bootstrap.service.is.BootstrapFeaturesIntentService;
import com.taltelin.mobile.deeplink.moderndeeplink.view.DeepLinkingActivity;
import com.taltelin.mobile.recipes.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


/**
 * Forgot password: the login screen's "forgot password" opens the recovery screen, which asks the
 * backend to email a reset link; the link (on the banner's site, through the deep link screen)
 * opens the new-password screen, whose new password then signs in while the old one is refused.
 * A bad email address and differing passwords are told of; turning the device while the email is
 * asked for leaves no progress dialog behind.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    /**
     * The harness under test, built anew in start for every test and stopped in stop, so no
     * account or recovery state passes from one test to the next.
     */
    private AccountApp app;

    @Before
    public void start() throws Exception {
        // The customer is added before the launch, so every test starts on the welcome screen with
        // AccountApp.EMAIL as a registered customer.
        app = new AccountApp();
        app.addCustomer();
        app.launchToWelcome();
    }

    @After
    public void stop() throws Exception {
        // Stopping the harness after each test leaves nothing running when the next test builds
        // its own.
        app.stop();
    }

    /**
     * Looks a fragment up by tag in the support fragment manager and returns null when no fragment
     * has that tag. The cast requires the activity to be a FragmentActivity.
     */
    private static Fragment shown(Activity activity, String tag) {
        return ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void theLoginScreenSendsAResetEmailForTheAccount() throws Exception {
        // The login screen is built from its own intent builder. The email typed into it next is
        // expected to reach the recovery screen.
        LoginToApplicationActivity login = Robolectric.buildActivity(LoginToApplicationActivity.class,
                LoginToApplicationActivity.IntentBuilder.forLogin(app.taltelinContext()).create())
                .setup().get();
        AccountApp.idle();
        ((KdsInput) login.findViewById(R.id.login_email_field)).setText(AccountApp.EMAIL);
        login.findViewById(R.id.login_forgot_password).performClick();
        // The forgot-password link starts the recovery screen for a result, so its intent is read
        // from the started-for-result queue and not from getNextStartedActivity.
        Intent forgot = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(ForgotPasswordActivity.class.getName(), forgot.getComponent().getClassName());

        // The recovery screen is built from that very intent, which is how the typed email reaches
        // it. The prefilled email field checked below proves this.
        ForgotPasswordActivity activity =
                Robolectric.buildActivity(ForgotPasswordActivity.class, forgot).setup().get();
        AccountApp.idle();
        // With no reset link in the intent, the recovery screen opens on its email entry step.
        assertTrue(shown(activity, "EnterEmailAccountRecoveryFragment") instanceof EnterEmailAccountRecoveryFragment);
        assertEquals(AccountApp.EMAIL,
                ((KdsInput) activity.findViewById(R.id.account_recovery_email_field)).getText());
        activity.findViewById(R.id.enter_email_account_recovery_continue).performClick();

        // The fragment under the EnterEmailAccountRecoveryFragment tag becomes a
        // ForgotPasswordEmailSentFragment, so the wait tests the instance's type and not the tag.
        AccountApp.await(() -> shown(activity, "EnterEmailAccountRecoveryFragment") instanceof ForgotPasswordEmailSentFragment);
        // A reset token stored for this banner and email is the backend's record that the reset
        // email went out.
        assertNotNull(app.backend.passwordRecovery.resetTokenOf(app.banner(), AccountApp.EMAIL));
    }

    @Test
    public void aBadEmailAndDifferingPasswordsAreToldOf() throws Exception {
        // The screen is opened with a null email, so the address typed next is the only one
        // validated.
        ForgotPasswordActivity request = Robolectric.buildActivity(ForgotPasswordActivity.class,
                ForgotPasswordViewModel.Companion.buildForgotPasswordActivityIntent(app.application, null))
                .setup().get();
        AccountApp.idle();
        ((KdsInput) request.findViewById(R.id.account_recovery_email_field)).setText("ann@");
        request.findViewById(R.id.enter_email_account_recovery_continue).performClick();
        // The address ann@ has nothing after the at sign. The message is checked right after the
        // tap with no idle in between, so the screen must show it on the tap itself.
        assertTrue(Screens.texts(request).contains(request.getString(R.string.registration_email_validation)));

        // A view intent with a reset-password link opens the same activity at its new-password
        // step. The qs value is arbitrary here, because the check below comes right after the tap,
        // before anything is awaited.
        ForgotPasswordActivity reset = Robolectric.buildActivity(ForgotPasswordActivity.class,
                new Intent(app.application, ForgotPasswordActivity.class)
                        .setData(Uri.parse("https://www.example.com/account/reset-password?qs=any"))).setup().get();
        AccountApp.idle();
        ((KdsInput) reset.findViewById(R.id.new_password_field)).setText("Changed456!");
        ((KdsInput) reset.findViewById(R.id.new_password_field_2)).setText("Changed457!");
        reset.findViewById(R.id.save_new_password_button).performClick();
        // The two entries differ only in their last digit (456 and 457), and that alone must bring
        // the mismatch message.
        assertTrue(Screens.texts(reset).contains(reset.getString(R.string.forgot_password_passwords_differ)));
    }

    @Test
    public void theEmailedLinkSetsANewPasswordThatSignsIn() throws Exception {
        // This time the screen is opened with the email and the email is typed again, so the
        // request is made for AccountApp.EMAIL.
        ForgotPasswordActivity request = Robolectric.buildActivity(ForgotPasswordActivity.class,
                ForgotPasswordViewModel.Companion.buildForgotPasswordActivityIntent(app.application, AccountApp.EMAIL))
                .setup().get();
        AccountApp.idle();
        ((KdsInput) request.findViewById(R.id.account_recovery_email_field)).setText(AccountApp.EMAIL);
        request.findViewById(R.id.enter_email_account_recovery_continue).performClick();
        // The request completes asynchronously, so the test waits until the backend holds a token
        // before reading it.
        AccountApp.await(() -> app.backend.passwordRecovery.resetTokenOf(app.banner(), AccountApp.EMAIL) != null);
        // the reset email the backend sent: its link carries the token
        String token = app.backend.passwordRecovery.resetTokenOf(app.banner(), AccountApp.EMAIL);

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www."
                + app.taltelinContext().getBanner().getBannerUrl() + "/account/reset-password?qs=" + token));
        // the system hands the banner's link to the app's deep link screen, which routes it
        assertEquals(DeepLinkingActivity.class.getName(),
                app.application.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // The bootstrap features service that the deep link screen starts is run first. Only then
        // is the routed intent read from the deep link screen.
        Activity deepLink = Robolectric.buildActivity(DeepLinkingActivity.class, link).setup().get();
        app.runStartedService(BootstrapFeaturesIntentService.class);
        Intent routed = shadowOf(deepLink).getNextStartedActivity();
        assertEquals(ForgotPasswordActivity.class.getName(), routed.getComponent().getClassName());
        ForgotPasswordActivity reset = Robolectric.buildActivity(ForgotPasswordActivity.class, routed).setup().get();
        AccountApp.idle();
        // A link that carries a token lands on the new-password step, not the email step.
        assertTrue(shown(reset, "CreateNewPasswordFragment") instanceof CreateNewPasswordFragment);
        ((KdsInput) reset.findViewById(R.id.new_password_field)).setText("Changed456!");
        ((KdsInput) reset.findViewById(R.id.new_password_field_2)).setText("Changed456!");
        // Both entries match and are 11 characters with letters and digits.
        reset.findViewById(R.id.save_new_password_button).performClick();
        // the link's token is spent on the reset
        AccountApp.await(() -> app.backend.passwordRecovery.resetTokenOf(app.banner(), AccountApp.EMAIL) == null);
        // The reset screen finishes itself once the new password is accepted. The sign-in below
        // then runs against the changed account.
        AccountApp.await(reset::isFinishing);

        // A fresh login screen, so nothing from the recovery flow remains on it.
        LoginToApplicationActivity login = Robolectric.buildActivity(LoginToApplicationActivity.class,
                LoginToApplicationActivity.IntentBuilder.forLogin(app.taltelinContext()).create())
                .setup().get();
        AccountApp.idle();
        ((KdsInput) login.findViewById(R.id.login_email_field)).setText(AccountApp.EMAIL);
        ((KdsInput) login.findViewById(R.id.login_password_field)).setText(AccountApp.PASSWORD);
        login.findViewById(R.id.login_sign_in_button).performClick();
        // The tap only starts the OAuth service. Running the service is what yields the sign-in
        // outcome, so authentication is checked after it. Here the old AccountApp.PASSWORD must be
        // refused.
        app.runStartedService(OAuthIntentService.class);
        assertTrue(!app.taltelinContext().getComponent(TaltelinUserManagerComponent.class).isAuthenticated());

        ((KdsInput) login.findViewById(R.id.login_password_field)).setText("Changed456!");
        // The same login screen is reused. Only the password changes before the service is run
        // again.
        login.findViewById(R.id.login_sign_in_button).performClick();
        app.runStartedService(OAuthIntentService.class);
        assertTrue(app.taltelinContext().getComponent(TaltelinUserManagerComponent.class).isAuthenticated());
    }

    @Test
    public void turningTheScreenWhileTheResetEmailIsAskedForLeavesNoProgressDialog() throws Exception {
        ActivityController<ForgotPasswordActivity> screen = Robolectric.buildActivity(ForgotPasswordActivity.class,
                ForgotPasswordViewModel.Companion.buildForgotPasswordActivityIntent(app.application, AccountApp.EMAIL))
                .setup();
        AccountApp.idle();
        // the device is turned while the reset email is asked for: the backend answers only once
        // the screen has turned (a slow network)
        synchronized (app.backend.passwordRecovery) {
            // The tap comes inside a block synchronized on the backend's recovery object, so the
            // backend's answer cannot arrive while the block runs. The progress dialog check and
            // the recreation below therefore happen while the request is still pending.
            screen.get().findViewById(R.id.enter_email_account_recovery_continue).performClick();
            AccountApp.idle();
            assertNotNull(shown(screen.get(), "ProgressDialog"));
            // recreate destroys and rebuilds the activity as a rotation does. Because this happens
            // before the block ends, the answer arrives only after the screen has turned.
            screen.recreate();
        }
        // screen.get now returns the rebuilt activity. The checks below must use it and not the
        // instance that was destroyed.
        ForgotPasswordActivity activity = screen.get();
        AccountApp.await(() -> shown(activity, "EnterEmailAccountRecoveryFragment") instanceof ForgotPasswordEmailSentFragment);
        // Once the sent step shows on the new instance, one more idle lets any pending dismissal
        // run before the test checks that no fragment tagged ProgressDialog survived.
        AccountApp.idle();
        assertNull(shown(activity, "ProgressDialog"));
    }
}
