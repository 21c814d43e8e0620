/*
 * Checks the rewards screens under Robolectric against a local backend that each test seeds
 * through a fresh ShopperFixture. The tests sign a shopper in, add fuel programs and transactions
 * for a card, and open the rewards link, which the deep link screen routes to
 * LoyaltyRewardsActivity, or to the web rewards screen when the nativeRewards feature is off. The
 * activity is then built from that intent. The welcome fragment comes first, and its get-started
 * button swaps in the main fragment. The point totals arrive later, so the tests poll the views
 * for them. The last test checks FuelPointsSummary's savings arithmetic directly, with no screen.
 */
package com.taltelin.mobile.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.taltelin.mobile.R;
import com.taltelin.mobile.loyalty.LoyaltyRewardsWebviewActivity;
import com.taltelin.mobile.newmyaccount.MyAccountActivity;
import com.taltelin.mobile.recipes.Screens;
import com.taltelin.mobile.rewards.fragments.MainRewardsFragment;
import com.taltelin.mobile.rewards.fragments.WelcomeRewardsFragment;
import com.taltelin.mobile.rewards.viewmodel.LoyaltyRewardsViewModel;
import com.taltelin.mobile.user.registration.LoyaltyLinkOptionsFragmentActivity;
import com.taltelin.mobile.user.registration.LoyaltyLinkPhysicalEntryFragmentActivity;
import com.taltelin.mobile.user.service.CustomerProfileIntentService;
import com.taltelin.mobile.user.service.UpdateShopperCardService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import org.threeten.bp.LocalDate;
import org.threeten.bp.YearMonth;
import java.util.Collections;

/**
 * Rewards and fuel points: the rewards link opens the native rewards screen, which shows
 * the welcome screen first and then the card's fuel points of this month and the last, read from
 * the rewards service.
 */
@RunWith(RobolectricTestRunner.class)
public class LoyaltyRewardsTest {

    /**
     * The card the signed-in profile names; programs and transactions are keyed by card, so they
     * must use this same number for the screen to find them.
     */
    private static final String CARD = "40112345678";

    /**
     * Replaced before every test, and each new fixture starts its own backend, so seeded programs
     * and accounts do not carry over between tests.
     */
    private ShopperFixture fixture;

    @Before
    public void setUp() throws Exception {
        fixture = new ShopperFixture();
    }

    @After
    public void tearDown() {
        // Clears the base-URL system property that the fixture's constructor set, then stops the
        // backend.
        fixture.stop();
    }

    private Intent openRewardsLink() {
        // Gives back the intent the deep link screen started, not a running activity; callers
        // check its component or build the activity from it.
        return fixture.openLink("taltelin://rewards/rewards");
    }

    /**
     * Returns the fragment in the rewards content container only when it has the asked type, and
     * null otherwise, including when no fragment is there. This lets assertNotNull check which
     * screen is showing.
     */
    private static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.loyalty_rewards_content);
        return type.isInstance(fragment) ? type.cast(fragment) : null;
    }

    /**
     * The values come from calls to the rewards service, so this polls up to 100 times, idling the
     * main looper and sleeping 50 ms each time (about 5 s in all).
     */
    private static void waitFor(FragmentActivity activity, int viewId, String text) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShopperFixture.idle();
            TextView view = activity.findViewById(viewId);
            if (view != null && text.equals(view.getText().toString())) {
                return;
            }
            Thread.sleep(50);
        }
        // Reached only if the text never matched; the assertion then fails and shows the text
        // actually displayed.
        assertEquals(text, ((TextView) activity.findViewById(viewId)).getText().toString());
    }

    /**
     * Shorthand for programs on CARD.
     */
    private void fuelProgram(int number, YearMonth month) {
        fuelProgram(CARD, number, month);
    }

    /**
     * For month M, the program is named after M and runs from M's first to its last day; its third
     * date is the last day of the month after M. The number is what the transactions refer to.
     */
    private void fuelProgram(String card, int number, YearMonth month) {
        fixture.backend.rewards.addProgram(card, number, "Fuel Points " + month, "Fuel",
                month.atDay(1).toString(), month.atEndOfMonth().toString(),
                month.plusMonths(1).atEndOfMonth().toString());
    }

    @Test
    public void showsTheFuelPointsOfThisMonthAndTheLast() throws Exception {
        // Seeds this month's program 1 with 250 + 75 = 325 and last month's program 2 with 400 and
        // 100; the assertions below expect 325 and 400 − 100 = 300.
        fixture.signIn("ann@example.com", "user-ann", CARD);
        YearMonth now = YearMonth.now();
        fuelProgram(1, now);
        fuelProgram(2, now.minusMonths(1));
        fixture.backend.rewards.addTransaction(CARD, 1, now.atDay(1) + "T10:00:00", "Store 12", 250, 0);
        fixture.backend.rewards.addTransaction(CARD, 1, now.atDay(1) + "T18:30:00", "Store 12", 75, 0);
        fixture.backend.rewards.addTransaction(CARD, 2, now.minusMonths(1).atDay(3) + "T09:00:00", "Store 7", 400, 100);

        Intent intent = openRewardsLink();
        // With the feature left at the backend's default, the link must reach the native activity.
        assertEquals(LoyaltyRewardsActivity.class.getName(), intent.getComponent().getClassName());
        FragmentActivity activity = Robolectric.buildActivity(LoyaltyRewardsActivity.class, intent).setup().get();
        ShopperFixture.idle();
        WelcomeRewardsFragment welcome = shown(activity, WelcomeRewardsFragment.class);
        assertNotNull("the welcome screen comes first", welcome);

        // Clicking get started is what replaces the welcome fragment with the main one.
        activity.findViewById(R.id.welcome_rewards_get_started_button).performClick();
        ShopperFixture.idle();
        assertNotNull(shown(activity, MainRewardsFragment.class));

        // The primary value belongs to this month and the secondary to the last.
        waitFor(activity, R.id.rewards_fuel_points_value_primary, "325");
        waitFor(activity, R.id.rewards_fuel_points_value_secondary, "300");
    }

    @Test
    public void theCardLinkedInTheAppShowsItsPointsAndAllItsTransactionsByMonth() throws Exception {
        Screens.freshProcess();
        // the banner's calls carry the customer's credentials (no OAuth), as the profile's do
        fixture.feature("oauthEnabled", false);
        // This customer starts with no card, so the rewards data only shows once the link flow
        // below attaches the card.
        fixture.signInCustomer("bob@example.com", "Ray");
        String card = "041234567891"; // issued in a store to R. Ray
        YearMonth now = YearMonth.now();
        // Expected totals: 250 this month, and 400 − 100 = 300 for last month.
        fuelProgram(card, 1, now);
        fuelProgram(card, 2, now.minusMonths(1));
        fixture.backend.rewards.addTransaction(card, 1, now.atDay(1) + "T10:00:00", "Store 12", 250, 0);
        fixture.backend.rewards.addTransaction(card, 2, now.minusMonths(1).atDay(3) + "T09:00:00", "Store 7", 400, 100);
        // the account's card link (Link My Card): the card and its holder's last name
        Activity options = Robolectric.buildActivity(LoyaltyLinkOptionsFragmentActivity.class, LoyaltyLinkOptionsFragmentActivity
                .buildLoyaltyLinkOptionsIntent(fixture.application, MyAccountActivity.class, false)).setup().get();
        // Picks the physical-card option, which starts the entry screen; the next line builds that
        // screen from the started intent.
        options.findViewById(R.id.registration_linkphyical_button).performClick();
        Activity link = Robolectric.buildActivity(LoyaltyLinkPhysicalEntryFragmentActivity.class,
                shadowOf(options).getNextStartedActivity()).setup().get();
        ((TextView) link.findViewById(R.id.shopper_card_field)).setText(card);
        ((TextView) link.findViewById(R.id.registration_loyalty_physical_last_name)).setText("Ray");
        // Submitting starts services rather than running them.
        link.findViewById(R.id.registration_loyalty_physical_next).performClick();
        // runStartedService drops every queued intent ahead of the one it looks for. The update
        // must therefore be found before the profile refresh, in the order they were queued, or
        // the second call fails.
        fixture.runStartedService(UpdateShopperCardService.class);
        fixture.runStartedService(CustomerProfileIntentService.class);

        FragmentActivity activity = Robolectric.buildActivity(LoyaltyRewardsActivity.class, openRewardsLink()).setup().get();
        ShopperFixture.idle();
        activity.findViewById(R.id.welcome_rewards_get_started_button).performClick();
        waitFor(activity, R.id.rewards_fuel_points_value_primary, "250");
        waitFor(activity, R.id.rewards_fuel_points_value_secondary, "300");
        // The two month labels are kept to be looked for in the transactions list.
        String[] months = {((TextView) activity.findViewById(R.id.rewards_fuel_month_primary)).getText().toString(),
                ((TextView) activity.findViewById(R.id.rewards_fuel_month_secondary)).getText().toString()};

        activity.findViewById(R.id.view_all_transactions).performClick();
        // Polls up to 100 × 50 ms until both month labels appear among the list's texts; the
        // assertion after the loop shows the texts found.
        java.util.List<String> listed = Collections.emptyList();
        for (int i = 0; i < 100 && !listed.containsAll(java.util.Arrays.asList(months)); i++) {
            Thread.sleep(50);
            ShopperFixture.idle();
            listed = Screens.texts(activity.findViewById(R.id.transactions_list));
        }
        assertTrue(listed.toString(), listed.containsAll(java.util.Arrays.asList(months)));
    }

    @Test
    public void theWelcomeScreenIsShownOnlyOnce() throws Exception {
        // The second activity is built after the first one's get-started click, so the remembered
        // choice must outlive the activity instance.
        fixture.signIn("ann@example.com", "user-ann", CARD);
        FragmentActivity first = Robolectric.buildActivity(LoyaltyRewardsActivity.class, openRewardsLink()).setup().get();
        ShopperFixture.idle();
        first.findViewById(R.id.welcome_rewards_get_started_button).performClick();
        ShopperFixture.idle();

        FragmentActivity again = Robolectric.buildActivity(LoyaltyRewardsActivity.class, openRewardsLink()).setup().get();
        ShopperFixture.idle();

        // The main fragment shows straight away, with no welcome fragment first.
        assertNotNull(shown(again, MainRewardsFragment.class));
    }

    @Test
    public void withoutTheNativeRewardsFeatureTheLinkOpensTheWebRewards() {
        // Turns nativeRewards off for this banner; openLink reloads the features before routing,
        // so the change takes effect.
        fixture.backend.features.set(fixture.taltelinContext().getBanner().getBannerKey(), null,
                "nativeRewards", false, null);

        assertEquals(LoyaltyRewardsWebviewActivity.class.getName(), openRewardsLink().getComponent().getClassName());
    }

    /**
     * Only the points string matters here; the other fields are empty, and the expiry summary has
     * zero points.
     */
    private static LoyaltyRewardsViewModel.FuelPointsSummary points(String points) {
        return new LoyaltyRewardsViewModel.FuelPointsSummary("", points, "", "", Collections.emptyList(),
                new LoyaltyRewardsViewModel.PointsExpireSummary("", 0, LocalDate.now()));
    }

    @Test
    public void fuelSavingsAreTenCentsPerHundredPointsUpToADollar() {
        // Only whole hundreds count, at ten cents each: 99 gives $0.00 and 325 gives three
        // hundreds, $0.30. 1400 would give $1.40 but is capped at $1.00, and anything below 100
        // points counts as insufficient.
        assertEquals("$0.00", points("99").getFuelSavings());
        assertEquals("$0.30", points("325").getFuelSavings());
        assertEquals("$1.00", points("1400").getFuelSavings());
        assertTrue(points("99").getInsufficientPoints());
        assertFalse(points("100").getInsufficientPoints());
    }
}
