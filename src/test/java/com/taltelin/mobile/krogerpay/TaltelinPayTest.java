/*
 * Each test starts with a fresh fixture whose shopper is already signed in with a loyalty card,
 * and stops it afterwards. A test presets pay state through payUser(), opens the pay screen from
 * its deep link with openPay(), then moves the screen along: waitFor() polls for a fragment, and
 * press() taps PIN digits by their button labels. Fragments change only as the main looper runs
 * and background work finishes, so waiting advances looper time and sleeps real time too. The last
 * test builds the activity from a plain intent with the pay feature left off.
 */
package com.taltelin.mobile.krogerpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.taltelin.mobile.R;
import com.taltelin.mobile.checkout.payment.CustomerProfileProvider;
import com.taltelin.mobile.checkout.ui.login.CheckoutLoginFragment;
import com.taltelin.mobile.fingerprint.FingerprintManager;
import com.taltelin.mobile.fingerprint.FingerprintSigninManager;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.krogerpay.ui.benefits.TaltelinPayBenefitsFragment;
import com.taltelin.mobile.krogerpay.ui.payment.TaltelinPayPaymentFragment;
import com.taltelin.mobile.krogerpay.ui.pin.TaltelinPayPinEntryFragment;
import com.taltelin.mobile.oauth.service.OAuthIntentService;
import com.taltelin.mobile.recipes.Screens;
import com.taltelin.mobile.rewards.ShopperFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Paying in store: the pay link opens the pay screen, which asks a returning shopper for their
 * PIN and then shows the QR code of their default card, with a payment token from the checkout
 * service.
 */
@RunWith(RobolectricTestRunner.class)
public class TaltelinPayTest {

    /**
     * Loyalty card number given to the shopper at sign-in; no test here asserts on it.
     */
    private static final String CARD = "40112345678";

    private ShopperFixture fixture;

    @Before
    public void setUp() throws Exception {
        // Built anew for every test, so no stored PIN, onboarding flag or card carries over
        // between tests.
        fixture = new ShopperFixture();
        fixture.signIn("ann@example.com", "user-ann", CARD);
    }

    @After
    public void tearDown() {
        // Releases what the fixture started, so the next test's fixture starts clean.
        fixture.stop();
    }

    /** The pay user of the signed-in shopper, as the pay screen keeps it. */
    private TaltelinPayUser payUser() {
        // A new object over the shopper's preferences. Tests use it to preset onboarding and the
        // PIN before the screen opens, and to check the saved PIN afterwards.
        return new TaltelinPayUser(fixture.taltelinContext().getPreferencesManager(),
                new CustomerProfileProvider(fixture.taltelinContext()),
                new FingerprintSigninManager(fixture.taltelinContext(), new FingerprintManager()));
    }

    private FragmentActivity openPay() {
        // The link is resolved as the system would resolve it; checking the target class first
        // makes a routing failure show up here rather than as a missing view later.
        Intent intent = fixture.openLink("taltelin://krogerpay/krogerpay");
        assertEquals(TaltelinPayActivity.class.getName(), intent.getComponent().getClassName());
        // setup() drives the activity through create, start and resume; idle() then runs the work
        // this queued on the main looper.
        FragmentActivity activity = Robolectric.buildActivity(TaltelinPayActivity.class, intent).setup().get();
        ShopperFixture.idle();
        return activity;
    }

    private static Fragment shown(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // isAdded() skips fragments that are still listed by the manager but are no longer
            // attached.
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return fragment;
            }
        }
        return null;
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void press(View pad, String digits) {
        // Each character is its own key press; a character with no matching button is skipped
        // without failing, because click()'s result is ignored.
        for (char digit : digits.toCharArray()) {
            click(pad, String.valueOf(digit));
        }
    }

    /**
     * Depth-first search for a Button whose label equals the key. Only the first match is clicked,
     * and returning true stops the search.
     */
    private static boolean click(View view, String key) {
        if (view instanceof Button && key.equals(((Button) view).getText().toString())) {
            view.performClick();
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), key)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void waitFor(FragmentActivity activity, Class<? extends Fragment> type) throws InterruptedException {
        // At most 100 rounds. Each advances the main looper by 500 ms of virtual time and sleeps
        // 20 ms of real time for background threads, so this gives up after about 2 s real time.
        for (int i = 0; i < 100 && shown(activity, type) == null; i++) {
            idleFor(500);
            Thread.sleep(20);
        }
        assertTrue("shown: " + type.getSimpleName(), shown(activity, type) != null);
    }

    @Test
    public void aReturningShopperEntersTheirPinAndGetsTheQrCodeOfTheirCard() throws Exception {
        fixture.feature("taltelinPay", true);
        fixture.backend.checkout.addCard("user-ann", "card-visa", "Visa", "VS", "XXXX1111", "12", "2099", true);
        TaltelinPayUser user = payUser();
        // With onboarding marked as seen and a PIN saved, the screen opens straight on PIN entry
        // instead of the benefits page.
        user.setHasSeenOnBoarding(true);
        user.savePin("2468");

        FragmentActivity activity = openPay();
        waitFor(activity, TaltelinPayPinEntryFragment.class);
        press(activity.findViewById(R.id.pin_lock_view), "2468");

        waitFor(activity, TaltelinPayPaymentFragment.class);
        // The code view becomes visible only after the payment fragment has its data, so this
        // polls again, up to 100 rounds of 100 ms.
        for (int i = 0; i < 100 && activity.findViewById(R.id.taltelin_pay_qr).getVisibility() != View.VISIBLE; i++) {
            idleFor(100);
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.taltelin_pay_qr).getVisibility());
        assertEquals(activity.getString(R.string.taltelin_pay_payment_header),
                ((TextView) activity.findViewById(R.id.taltelin_pay_payment_header)).getText().toString());
        ImageView qr = activity.findViewById(R.id.taltelin_pay_qr_image);
        assertTrue(qr.getDrawable() != null);
        // The content description must name the card's brand, which ties the code to the card
        // added above.
        assertTrue(String.valueOf(qr.getContentDescription()), qr.getContentDescription().toString().contains("Visa"));
    }

    @Test
    public void aNewShopperGetsStartedWithTheirPasswordMakesAPinAndGetsTheQrCode() throws Exception {
        fixture.feature("taltelinPay", true);
        fixture.backend.checkout.addCard("user-ann", "card-visa", "Visa", "VS", "XXXX1111", "12", "2099", true);

        FragmentActivity activity = openPay();
        // With no onboarding flag and no PIN, the screen starts on the benefits page; its bottom
        // button leads on to sign-in.
        waitFor(activity, TaltelinPayBenefitsFragment.class);
        activity.findViewById(R.id.taltelin_pay_bottom_toolbar_button).performClick();
        waitFor(activity, CheckoutLoginFragment.class);
        ((TextView) activity.findViewById(R.id.checkout_login_password_field)).setText(ShopperFixture.PASSWORD);
        activity.findViewById(R.id.checkout_login_button).performClick();
        // the sign-in screen's token request, which the system would run
        assertEquals(1, Screens.runStartedServices(OAuthIntentService.class));

        waitFor(activity, TaltelinPayPinEntryFragment.class);
        // The PIN is typed twice, to make it and then to confirm it; the pause between lets the
        // pad reset for the second entry.
        press(activity.findViewById(R.id.pin_lock_view), "1357");
        idleFor(500);
        press(activity.findViewById(R.id.pin_lock_view), "1357");
        waitFor(activity, TaltelinPayPaymentFragment.class);

        // A new pay user reads the stored PIN, which proves that the PIN was saved and not only
        // held by the screen.
        assertTrue(payUser().hasSamePin("1357"));
    }

    @Test
    public void theSignInScreenIsRecordedOnceInTheCrashLog() throws Exception {
        fixture.feature("taltelinPay", true);

        FragmentActivity activity = openPay();
        waitFor(activity, TaltelinPayBenefitsFragment.class);
        activity.findViewById(R.id.taltelin_pay_bottom_toolbar_button).performClick();
        waitFor(activity, CheckoutLoginFragment.class);

        int recorded = 0;
        // Counts log entries under the crash log tag whose message is the sign-in fragment's name;
        // exactly one means the screen was not recorded twice.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Crashlytics")) {
            if ("CheckoutLoginFragment".equals(item.msg)) {
                recorded++;
            }
        }
        assertEquals(1, recorded);
    }

    @Test
    public void aWrongPinIsCountedAndNoCodeIsShown() throws Exception {
        fixture.feature("taltelinPay", true);
        TaltelinPayUser user = payUser();
        user.setHasSeenOnBoarding(true);
        user.savePin("2468");

        FragmentActivity activity = openPay();
        waitFor(activity, TaltelinPayPinEntryFragment.class);
        press(activity.findViewById(R.id.pin_lock_view), "1357");
        // Gives the PIN check time to finish, so that the missing payment fragment is a rejection
        // and not just slowness.
        idleFor(1000);

        assertEquals(null, shown(activity, TaltelinPayPaymentFragment.class));
        TaltelinPayPresenter presenter = ((TaltelinPayActivity) activity).getPresenter();
        assertEquals(1, presenter.getTaltelinPayUser().getPinAttempts());
    }

    @Test
    public void withoutThePayFeatureThePayScreenSendsTheShopperHome() {
        // Features are loaded without turning the pay feature on.
        fixture.loadFeatures();

        FragmentActivity activity = Robolectric.buildActivity(TaltelinPayActivity.class,
                new Intent(fixture.application, TaltelinPayActivity.class)).setup().get();
        ShopperFixture.idle();

        // The screen must start the home activity and finish itself.
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
