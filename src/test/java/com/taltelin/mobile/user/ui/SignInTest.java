package com.taltelin.mobile.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.taltelin.design.components.input.KdsInput;
import com.taltelin.mobile.R;
import com.taltelin.mobile.circular.view.WeeklyAdCircularsActivity;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil;
import com.taltelin.mobile.oauth.service.OAuthIntentService;
import com.taltelin.mobile.user.AccountApp;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.user.service.CustomerProfileIntentService;
import com.taltelin.mobile.welcome.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Sign in: the welcome screen's sign-in button opens the login screen, whose email and password
 * get OAuth tokens from the backend (OAuthIntentService); the customer's profile is fetched
 * (CustomerProfileIntentService) and the user is signed in, with the loyalty card and the preferred
 * store of the profile (a new device: the weekly ad shows that store's ads).
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private AccountApp app;

    @Before
    public void start() throws Exception {
        app = new AccountApp();
    }

    @After
    public void stop() throws Exception {
        app.stop();
    }

    @Test
    public void signsInWithEmailAndPasswordFromTheWelcomeScreen() throws Exception {
        app.addCustomer();
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, app.launchToWelcome())
                .setup().get();
        welcome.findViewById(R.id.signInButton).performClick();
        Intent login = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginToApplicationActivity.class.getName(), login.getComponent().getClassName());

        LoginToApplicationActivity activity =
                Robolectric.buildActivity(LoginToApplicationActivity.class, login).setup().get();
        AccountApp.idle();
        ((KdsInput) activity.findViewById(R.id.login_email_field)).setText(AccountApp.EMAIL);
        ((KdsInput) activity.findViewById(R.id.login_password_field)).setText(AccountApp.PASSWORD);
        activity.findViewById(R.id.login_sign_in_button).performClick();

        app.runStartedService(OAuthIntentService.class);
        app.runStartedService(CustomerProfileIntentService.class);

        assertTrue(app.taltelinContext().getComponent(TaltelinUserManagerComponent.class).isAuthenticated());
        assertEquals("Ann", CustomerProfileUtil.getCustomerProfile(app.taltelinContext()).getFirstName());
        assertEquals(AccountApp.CARD, CustomerProfileUtil.getCustomerProfile(app.taltelinContext()).getLoyaltyCardNumber());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // on this new device the store comes from the profile: the weekly ad shows its ads
        assertEquals("Riverside Market", app.taltelinContext().getComponent(StoreManagerComponent.class)
                .getPreferredStore().getVanityName());
        app.application.getContentResolver()
                .acquireContentProviderClient("com.taltelin.mobile.com.squareup.picasso").close();
        Activity circulars = Robolectric.buildActivity(WeeklyAdCircularsActivity.class,
                new Intent(app.application, WeeklyAdCircularsActivity.class)).setup().get();
        ViewPager covers = circulars.findViewById(R.id.weekly_ad_print_view_pager);
        AccountApp.await(() -> covers.getAdapter() != null && covers.getAdapter().getCount() > 0);
    }
}
