/*
 * Each test gets a new fixture, signed in with an 11-digit card, with no card, or as a full
 * customer, and stopped afterwards. The card screen is opened through its link or through
 * LoyaltyCardActivity.buildIntent(), and the barcode format is read from intent extras. A shopper
 * with no card goes through the link options activity. Its result is delivered back by hand, and
 * its Cancel is checked after a recreate. Making a digital card fills the entry form and then runs
 * the started services by hand, update first and profile fetch second.
 */
package com.taltelin.mobile.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil;
import com.taltelin.mobile.digitalcoupons.ui.controller.CouponsTabActivity;
import com.taltelin.mobile.newmyaccount.MyAccountActivity;
import com.taltelin.mobile.recipes.Screens;
import com.taltelin.mobile.rewards.ShopperFixture;
import com.taltelin.mobile.user.registration.LoyaltyLinkOptionsFragmentActivity;
import com.taltelin.mobile.user.registration.LoyaltyLinkVirtualEntryFragmentActivity;
import com.taltelin.mobile.user.service.CustomerProfileIntentService;
import com.taltelin.mobile.user.service.UpdateShopperCardService;
import com.taltelin.mobile.util.app.StateSpinnerUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * The loyalty card: the card link opens the card screen with the card number of the
 * signed-in shopper's profile, encoded as the barcode the register scans.
 */
@RunWith(RobolectricTestRunner.class)
public class LoyaltyCardTest {

    private ShopperFixture fixture;

    @Before
    public void setUp() throws Exception {
        // Not signed in here: each test picks its own shopper, or none.
        fixture = new ShopperFixture();
    }

    @After
    public void tearDown() {
        fixture.stop();
    }

    private Intent openCardLink() {
        // Resolves the card link as the system would; tests check the resolved class before
        // building the activity from it.
        return fixture.openLink("taltelin://mycard/mycard");
    }

    @Test
    public void showsTheCardNumberOfTheProfileAsABarcode() {
        // Signs in with an 11-digit card; with this number the screen encodes UPC_A, while 13
        // digits give EAN_13 in the next test.
        fixture.signIn("ann@example.com", "user-ann", "40112345678");

        Intent intent = openCardLink();
        assertEquals(LoyaltyCardActivity.class.getName(), intent.getComponent().getClassName());
        Activity card = Robolectric.buildActivity(LoyaltyCardActivity.class, intent).setup().get();
        ShopperFixture.idle();

        assertEquals("40112345678", ((TextView) card.findViewById(R.id.scan_cardnumber_text)).getText().toString());
        // The format is read from the activity's own intent, as the card screen was started with
        // it.
        assertEquals("UPC_A", card.getIntent().getStringExtra("ENCODE_FORMAT"));
    }

    @Test
    public void aThirteenDigitCardIsAnEan13Barcode() {
        // Builds the intent directly with no signed-in shopper; the number comes back unchanged as
        // the encoded data.
        Intent intent = LoyaltyCardActivity.buildIntent(fixture.application, "4011234567890");

        assertEquals("EAN_13", intent.getStringExtra("ENCODE_FORMAT"));
        assertEquals("4011234567890", intent.getStringExtra("ENCODE_DATA"));
    }

    @Test
    public void aShopperWithoutACardIsAskedToLinkOneAndCancellingClosesTheCard() {
        // A null card number gives a shopper with no card.
        fixture.signIn("bob@example.com", "user-bob", null);

        // the menu's card item opens the card screen without a number for such a shopper
        ActivityController<LoyaltyCardActivity> controller =
                Robolectric.buildActivity(LoyaltyCardActivity.class, LoyaltyCardActivity.buildIntent(fixture.application)).setup();
        // The card screen starts the link options for a result; that request's intent is used both
        // to build the options screen and to answer it later.
        Intent link = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(LoyaltyLinkOptionsFragmentActivity.class.getName(), link.getComponent().getClassName());
        // its options name the banner's card
        Activity options = Robolectric.buildActivity(LoyaltyLinkOptionsFragmentActivity.class, link).setup().get();
        ShopperFixture.idle();
        List<String> shown = Screens.texts(options);
        // Beyond the label, no shown text may still hold a "#{" placeholder mark.
        assertTrue(shown.toString(), shown.contains("Link My Card") && !shown.toString().contains("#{"));

        // Answers the card screen's request with a cancel, as backing out of the options would;
        // the card screen must then finish.
        shadowOf(controller.get()).receiveResult(link, Activity.RESULT_CANCELED, null);

        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void theCardLinksCancelStaysWhenTheScreenTurns() {
        fixture.signIn("bob@example.com", "user-bob", null);
        // the coupons' Register button, for a shopper without a card, opens the options with a Cancel
        ActivityController<LoyaltyLinkOptionsFragmentActivity> options = Robolectric.buildActivity(
                LoyaltyLinkOptionsFragmentActivity.class, LoyaltyLinkOptionsFragmentActivity
                        .buildLoyaltyLinkOptionsIntent(fixture.application, CouponsTabActivity.class, true)).setup();
        ShopperFixture.idle();
        // Read from resources, so the expected label matches whatever the screen shows.
        String cancel = fixture.application.getString(R.string.cancel);
        assertTrue(Screens.texts(options.get()).toString(), Screens.texts(options.get()).contains(cancel));

        // A recreate, as on a rotation, rebuilds the activity from its saved state; the Cancel
        // must survive and still close the screen.
        options.recreate();
        ShopperFixture.idle();

        Screens.tap(options.get(), cancel);
        assertTrue(options.get().isFinishing());
    }

    @Test
    public void aDigitalCardWithAnAddressIsMadeFromMyAccount() throws Exception {
        Screens.freshProcess();
        fixture.signInCustomer("bob@example.com", "Stone");
        // My Account's card row, for a shopper without a card, then Create a Card
        Activity options = Robolectric.buildActivity(LoyaltyLinkOptionsFragmentActivity.class, LoyaltyLinkOptionsFragmentActivity
                .buildLoyaltyLinkOptionsIntent(fixture.application, MyAccountActivity.class, false)).setup().get();
        ShopperFixture.idle();
        // Create a Card must start the virtual card entry screen, taken from the shadow's started
        // activities.
        options.findViewById(R.id.registration_linkvirtual_button).performClick();
        Intent create = shadowOf(options).getNextStartedActivity();
        assertEquals(LoyaltyLinkVirtualEntryFragmentActivity.class.getName(), create.getComponent().getClassName());
        Activity entry = Robolectric.buildActivity(LoyaltyLinkVirtualEntryFragmentActivity.class, create).setup().get();
        ShopperFixture.idle();
        // The fields and values are paired by index, so both arrays must keep the same length and
        // order.
        int[] fields = {R.id.registration_loyalty_virtual_first_name, R.id.registration_loyalty_virtual_last_name,
                R.id.registration_loyalty_virtual_alt_id, R.id.registration_loyalty_virtual_user_address,
                R.id.registration_loyalty_virtual_user_city, R.id.registration_loyalty_virtual_user_zip};
        String[] values = {"Bob", "Stone", "5135550177", "1014 Vine St", "Cincinnati", "45202"};
        for (int i = 0; i < fields.length; i++) {
            ((TextView) entry.findViewById(fields[i])).setText(values[i]);
        }
        ((Spinner) entry.findViewById(R.id.registration_loyalty_virtual_user_state))
                .setSelection(StateSpinnerUtil.getStateIndexByAbbreviation(entry, "OH"));
        ShopperFixture.idle();
        entry.findViewById(R.id.registration_loyalty__virtual_next_button).performClick();
        // The card update runs first and the profile fetch second, so the profile read below
        // includes the new card.
        fixture.runStartedService(UpdateShopperCardService.class);
        fixture.runStartedService(CustomerProfileIntentService.class);

        String card = CustomerProfileUtil.getCustomerProfile(fixture.taltelinContext()).getLoyaltyCardNumber();
        // String.valueOf prints "null" in the failure message when no card came back.
        assertTrue(String.valueOf(card), card != null && card.startsWith("049"));
    }
}
