/*
 * Exercises the login screen's sign-in rules through the AccountApp harness. Each test gets a
 * registered customer and a login screen built fresh in start, and signs in through signIn, which
 * types AccountApp.EMAIL and a password, taps sign in and runs the OAuth service the tap started.
 * Outcomes are read from the user manager component's authentication state, the password field and
 * the latest showing dialog. The lockout checks rest on every signIn of a test running in order
 * against the same account.
 */
package com.taltelin.mobile.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;


import com.taltelin.design.components.input.KdsInput;
import com.taltelin.mobile.R;
import com.taltelin.mobile.http.NetworkComponentProvider;
import com.taltelin.mobile.oauth.manager.OAuthTokenManager;
import com.taltelin.mobile.oauth.service.OAuthIntentService;
import com.taltelin.mobile.user.AccountApp;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.user.impl.credentials.OAuthCredentials;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The rules sign-in rests on: a wrong password is refused; the third wrong password in a row
 * warns that the account is about to lock, the fourth locks it (and then even the right password
 * is refused); an expired access token is refreshed with the refresh token.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInRulesTest {

    private AccountApp app;
    /**
     * The one login screen that every signIn of a test types into.
     */
    private LoginToApplicationActivity login;

    @Before
    public void start() throws Exception {
        app = new AccountApp();
        app.addCustomer();
        Intent welcome = app.launchToWelcome();
        login = Robolectric.buildActivity(LoginToApplicationActivity.class,
                LoginToApplicationActivity.IntentBuilder.forLogin(app.taltelinContext()).create())
                .setup().get();
        AccountApp.idle();
    }

    @After
    public void stop() throws Exception {
        app.stop();
    }

    /**
     * Looked up on every call rather than kept, so each check reads the component's current state.
     */
    private TaltelinUserManagerComponent users() {
        return app.taltelinContext().getComponent(TaltelinUserManagerComponent.class);
    }

    /** Types the credentials, taps sign in and runs the token service. */
    private void signIn(String password) throws Exception {
        ((KdsInput) login.findViewById(R.id.login_email_field)).setText(AccountApp.EMAIL);
        ((KdsInput) login.findViewById(R.id.login_password_field)).setText(password);
        login.findViewById(R.id.login_sign_in_button).performClick();
        // The tap only starts the OAuth service, and the outcome is known only once that service
        // has run here. Callers can therefore check it right away.
        app.runStartedService(OAuthIntentService.class);
    }

    /** The message of the latest dialog the login screen showed, null when none. */
    private static String dialogMessage() {
        // Robolectric's latest dialog stays available after it is dismissed, so a dialog that is
        // no longer showing counts as none.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        // Reads the standard android.R.id.message view that AlertDialog uses for its message. A
        // dialog without that view would throw here.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        signIn("Wrong-1");

        assertFalse(users().isAuthenticated());
        // A refused attempt leaves the password field empty, and a single failure shows no dialog.
        assertEquals("", ((KdsInput) login.findViewById(R.id.login_password_field)).getText());
        assertNull(dialogMessage());
    }

    @Test
    public void theThirdWrongPasswordWarnsAndTheFourthLocksTheAccount() throws Exception {
        // The first two failures show no dialog, and the third brings the warning that the account
        // is about to lock.
        signIn("Wrong-1");
        signIn("Wrong-2");
        assertNull(dialogMessage());
        signIn("Wrong-3");
        assertEquals(login.getString(R.string.checkout_login_lockout_imminent_message), dialogMessage());

        signIn("Wrong-4");
        // The right password is tried after the fourth failure, so the locked message checked
        // below is the answer given to a correct password.
        signIn(AccountApp.PASSWORD);

        assertEquals(login.getString(R.string.checkout_login_locked_out_message), dialogMessage());
        assertFalse(users().isAuthenticated());
    }

    @Test
    public void anExpiredAccessTokenIsRefreshed() throws Exception {
        signIn(AccountApp.PASSWORD);
        assertTrue(users().isAuthenticated());
        // The credentials are read under the OAUTH_TYPE key the sign-in stored them under, and are
        // put back under the same key below with an issue time one hour (3,600,000 ms) in the
        // past.
        OAuthCredentials issued = (OAuthCredentials) users().getCredentials("OAUTH_TYPE");
        // the token was issued long ago: it has expired
        users().putCredentials("OAUTH_TYPE", new OAuthCredentials(issued.getAccessToken(),
                issued.getRefreshToken(), System.currentTimeMillis() - 3_600_000L, 1800));

        // The token manager comes from the network component and sees the credentials just put, so
        // it reports them as invalid.
        OAuthTokenManager tokens = NetworkComponentProvider.INSTANCE.getComponent().oAuthTokenManager();
        assertFalse(tokens.isTokenValid());
        // validateOrRefreshTokens returns true after replacing the expired credentials by means of
        // the kept refresh token. The reads below check the stored result.
        assertTrue(tokens.validateOrRefreshTokens());

        OAuthCredentials refreshed = (OAuthCredentials) users().getCredentials("OAUTH_TYPE");
        assertTrue(tokens.isTokenValid());
        // The new access token differs from the old one, and the backend maps it to an account, so
        // it is a token the backend issued.
        assertNotEquals(issued.getAccessToken(), refreshed.getAccessToken());
        assertNotNull(app.backend.accounts.accountOf(refreshed.getAccessToken()));
    }

    @Test
    public void aGoogleAccountFoundNotLinkedIsToldOnceAndNotAgainWhenTheFormIsPutUpAgain() throws Exception {
        // the token service's answer for a Google account whose email has an account not linked to it
        LocalBroadcastManager.getInstance(app.application).sendBroadcast(
                new Intent("com.taltelin.mobile.user.service.HOME_LOGIN_RESULT")
                        .putExtra("OAUTH_EXTRA_RESULT", "RESULT_SOCIAL_USER_FOUND_NOT_LINKED")
                        .putExtra("EXTRA_EMAIL_ADDRESS", AccountApp.EMAIL));
        AccountApp.idle();
        // The broadcast alone, with no sign-in tap, shows the success message on the login screen.
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_kds_success_message).getVisibility());

        // the form is taken down and put up again
        FragmentManager fragments = login.getSupportFragmentManager();
        // The login form is the fragment tagged Primary. Detaching it and attaching it again
        // destroys its view and rebuilds it.
        Fragment form = fragments.findFragmentByTag("Primary");
        // commitNow applies each transaction at once, so the detach has finished before the attach
        // starts.
        fragments.beginTransaction().detach(form).commitNow();
        fragments.beginTransaction().attach(form).commitNow();
        AccountApp.idle();

        // The rebuilt form must not show the message again, so the not-linked answer is shown only
        // once.
        assertEquals(View.GONE, login.findViewById(R.id.login_kds_success_message).getVisibility());
    }

    /**
     * Forwards to JUnit's assertNull, standing in for a static import of it.
     */
    private static void assertNull(Object value) {
        org.junit.Assert.assertNull(value);
    }
}
