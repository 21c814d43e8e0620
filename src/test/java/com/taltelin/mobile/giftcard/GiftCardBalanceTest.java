/*
 * Opens the gift card balance screen through the banner's check-balance link, with a
 * ShopperFixture whose backend holds one card: CARD, PIN 4321, balance 37.50. Two tests fill in
 * the number and PIN, click the check button and poll for the balance or error view. A third test
 * checks which inputs enable the button.
 */
package com.taltelin.mobile.giftcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.giftcard.balance.GiftCardBalanceActivity;
import com.taltelin.mobile.rewards.ShopperFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The gift card balance: the balance link opens the balance screen, whose card number and PIN go
 * to the gift card service and whose answer (the balance, or why there is none) is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftCardBalanceTest {

    private static final String CARD = "6006491234567890123";

    private ShopperFixture fixture;

    @Before
    public void setUp() throws Exception {
        fixture = new ShopperFixture();
        // Arguments are number, PIN and balance; the tests use 4321 as the right PIN and 9999 as a
        // wrong one.
        fixture.backend.giftCards.addCard(CARD, "4321", "37.50");
    }

    @After
    public void tearDown() {
        fixture.stop();
    }

    private GiftCardBalanceActivity openBalanceScreen() {
        // openLink returns the intent the link routes to; the screen is built from it and the
        // fixture idled before use.
        Intent intent = fixture.openLink(
                "https://" + fixture.taltelinContext().getBanner().getBannerUrl() + "/checkgiftcardbalance");
        assertEquals(GiftCardBalanceActivity.class.getName(), intent.getComponent().getClassName());
        GiftCardBalanceActivity activity = Robolectric.buildActivity(GiftCardBalanceActivity.class, intent).setup().get();
        ShopperFixture.idle();
        return activity;
    }

    private static void enter(Activity activity, String cardNumber, String pin) {
        ((EditText) activity.findViewById(R.id.gift_card_number_input)).setText(cardNumber);
        ((EditText) activity.findViewById(R.id.gift_card_pin_input)).setText(pin);
    }

    private static TextView waitForShown(Activity activity, int viewId) throws InterruptedException {
        // Up to 100 rounds of idle plus a 50 ms sleep, about 5 s. A view counts only when visible
        // with non-empty text, so an empty placeholder does not end the wait. On timeout the
        // message names the view's resource entry.
        for (int i = 0; i < 100; i++) {
            ShopperFixture.idle();
            TextView view = activity.findViewById(viewId);
            if (view != null && view.getVisibility() == View.VISIBLE && view.getText().length() > 0) {
                return view;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("nothing shown in " + activity.getResources().getResourceEntryName(viewId));
    }

    @Test
    public void showsTheBalanceOfTheCard() throws Exception {
        GiftCardBalanceActivity activity = openBalanceScreen();

        enter(activity, CARD, "4321");
        activity.findViewById(R.id.gift_card_check_balance_button).performClick();

        TextView balance = waitForShown(activity, R.id.gift_card_balance_value);
        // Checked with contains rather than equals, so formatting around 37.50 is allowed.
        assertTrue(balance.getText().toString(), balance.getText().toString().contains("37.50"));
    }

    @Test
    public void aWrongPinIsToldAsACardNotFound() throws Exception {
        GiftCardBalanceActivity activity = openBalanceScreen();

        enter(activity, CARD, "9999");
        activity.findViewById(R.id.gift_card_check_balance_button).performClick();

        // Compared in full, so any change to the message text fails this test.
        assertEquals("We couldn't find a gift card with that number and PIN.",
                waitForShown(activity, R.id.gift_card_balance_error).getText().toString());
    }

    @Test
    public void theBalanceCanBeAskedOnlyForAFullCardNumberAndPin() {
        GiftCardBalanceActivity activity = openBalanceScreen();
        View check = activity.findViewById(R.id.gift_card_check_balance_button);

        // A 12-digit number, a 2-digit PIN and a 21-digit number each leave the button disabled;
        // only the 19-digit CARD with the 4-digit PIN enables it.
        enter(activity, "600649123456", "4321");
        assertFalse(check.isEnabled());
        enter(activity, CARD, "43");
        assertFalse(check.isEnabled());
        enter(activity, CARD + "12", "4321");
        assertFalse(check.isEnabled());
        // The number's error view is checked only after the 21-digit entry.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gift_card_number_error).getVisibility());
        enter(activity, CARD, "4321");
        assertTrue(check.isEnabled());
    }
}
