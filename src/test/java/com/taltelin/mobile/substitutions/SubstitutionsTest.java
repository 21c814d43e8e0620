/*
 * Robolectric tests that drive SubstitutionsActivity through its fragments by opening a link,
 * clicking the screen's buttons and then checking what the backend recorded. Each test gets a
 * fresh ShopperFixture from setUp, seeded with order-42 under token Tk42, and tearDown stops it.
 * The helper open routes the link and builds the activity. waitFor then polls the fragment
 * container until the expected step is shown, and text reads a TextView. A button that stays on
 * the same fragment only needs one idle before its views are read, but a step change needs
 * waitFor.
 */
package com.taltelin.mobile.substitutions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.taltelin.mobile.R;
import com.taltelin.mobile.rewards.ShopperFixture;
import com.taltelin.mobile.substitutions.fragments.SubstitutionsActionFragment;
import com.taltelin.mobile.substitutions.fragments.SubstitutionsCompletedFragment;
import com.taltelin.mobile.substitutions.fragments.SubstitutionsConfirmationFragment;
import com.taltelin.mobile.substitutions.fragments.SubstitutionsGetOrderErrorFragment;
import com.taltelin.mobile.substitutions.fragments.SubstitutionsIntroFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Substitutions: the link sent to the customer opens the substitutions screen for its token; the
 * customer accepts or rejects each substitute, reviews the choices and sends them to the
 * substitutions service, which changes the order accordingly.
 */
@RunWith(RobolectricTestRunner.class)
public class SubstitutionsTest {

    /**
     * Product codes, used only as the keys and values of the picked map in the online-order test.
     */
    private static final String MILK = "0001111041700";
    private static final String EGGS = "0001111085245";

    private ShopperFixture fixture;

    @Before
    public void setUp() throws Exception {
        fixture = new ShopperFixture();
        // The address given here is what the completed screen must show at the end of the first
        // test.
        fixture.backend.substitutions.addOrder("Tk42", "order-42", "12 Main St", "555-0100");
        fixture.backend.substitutions.addProduct("order-42", "0001", "Whole Milk 1 gal", "");
        fixture.backend.substitutions.addProduct("order-42", "0002", "2% Milk 1 gal", "");
        fixture.backend.substitutions.addProduct("order-42", "0003", "Rye Bread", "");
        fixture.backend.substitutions.addProduct("order-42", "0004", "Wheat Bread", "");
        // Items are shown in the order they are added here: the tests expect Whole Milk first,
        // then Rye Bread.
        fixture.backend.substitutions.addSubstitutedItem("order-42", "0001", 2, "0002", 2, false);
        fixture.backend.substitutions.addSubstitutedItem("order-42", "0003", 1, "0004", 1, false);
        // The expected lines after submitting hold 0005 at quantity 4, so this partial item
        // reaches the order with its second quantity.
        fixture.backend.substitutions.addPartialItem("order-42", "0005", 6, 4);
    }

    @After
    public void tearDown() {
        fixture.stop();
    }

    private FragmentActivity open(String token) {
        Intent intent = fixture.openLink(
                "https://www." + fixture.taltelinContext().getBanner().getBannerUrl() + "/s/" + token);
        // A routing failure fails here, rather than later as a fragment that never appears.
        assertEquals(SubstitutionsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SubstitutionsActivity.class, intent).setup().get();
    }

    private static <T extends Fragment> T waitFor(FragmentActivity activity, Class<T> type) throws InterruptedException {
        // Up to 100 rounds of 50 ms, about 5 s. Each round idles the main looper first, so posted
        // fragment transactions can run before the container is checked.
        for (int i = 0; i < 100; i++) {
            ShopperFixture.idle();
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.substitutions_fragment_container);
            if (type.isInstance(shown)) {
                return type.cast(shown);
            }
            Thread.sleep(50);
        }
        throw new AssertionError("not shown: " + type.getSimpleName());
    }

    private static String text(FragmentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theCustomersAnswersChangeTheOrder() throws Exception {
        FragmentActivity activity = open("Tk42");
        waitFor(activity, SubstitutionsIntroFragment.class);
        activity.findViewById(R.id.substitutions_intro_start_button).performClick();

        waitFor(activity, SubstitutionsActionFragment.class);
        assertEquals("Whole Milk 1 gal", text(activity, R.id.substitutions_ordered_description));
        assertEquals("2% Milk 1 gal", text(activity, R.id.substitutions_sub_description));
        // Accepting moves to the next item within the same fragment, so a single idle is enough
        // before reading the new description.
        activity.findViewById(R.id.substitutions_accept_button).performClick();
        ShopperFixture.idle();
        assertEquals("Rye Bread", text(activity, R.id.substitutions_ordered_description));
        // Rejecting the last of the two items moves on to the confirmation step.
        activity.findViewById(R.id.substitutions_reject_button).performClick();

        waitFor(activity, SubstitutionsConfirmationFragment.class);
        activity.findViewById(R.id.substitutions_submit_button).performClick();
        waitFor(activity, SubstitutionsCompletedFragment.class);

        // Milk (0001) was accepted and bread (0003) was rejected.
        Map<String, Boolean> answers = new LinkedHashMap<>();
        answers.put("0001", true);
        answers.put("0003", false);
        assertEquals(answers, fixture.backend.substitutions.answers("order-42"));
        // The milk line is replaced by its accepted substitute 0002 at 2. The rejected substitute
        // 0004 does not appear, and the partial item 0005 keeps 4.
        Map<String, Integer> lines = new LinkedHashMap<>();
        lines.put("0005", 4);
        lines.put("0002", 2);
        assertEquals(lines, fixture.backend.substitutions.lines("order-42"));
        assertEquals("12 Main St", text(activity, R.id.substitutions_completed_address));
    }

    /**
     * The store picks an open order (two milks, one eggs) with eggs for the milk: accepted, the
     * substitute adds to the order's eggs.
     */
    @Test
    public void anAcceptedSubstituteAddsToTheOrdersLineOfTheSameProduct() throws Exception {
        // Maps MILK to EGGS for order 80012345 under token Tk7. After accepting, eggs are expected
        // to go from 1 to 1 + 2 = 3 and milk from 2 to 0.
        fixture.backend.onlineOrders.picked("80012345", "Tk7", Collections.singletonMap(MILK, EGGS));
        FragmentActivity activity = open("Tk7");
        waitFor(activity, SubstitutionsIntroFragment.class);
        // press is used here rather than performClick, so a hidden or disabled button fails the
        // test instead of receiving a click that nobody could make.
        press(activity.findViewById(R.id.substitutions_intro_start_button));
        waitFor(activity, SubstitutionsActionFragment.class);
        press(activity.findViewById(R.id.substitutions_accept_button));
        waitFor(activity, SubstitutionsConfirmationFragment.class);
        press(activity.findViewById(R.id.substitutions_submit_button));
        waitFor(activity, SubstitutionsCompletedFragment.class);

        assertEquals(3, fixture.backend.onlineOrders.quantity("80012345", EGGS));
        assertEquals(0, fixture.backend.onlineOrders.quantity("80012345", MILK));
    }

    /** Presses the control, which the screen shows enabled. */
    private static void press(View control) {
        // isShown is false if the view or any of its ancestors is not visible.
        assertTrue(control + " is not shown", control.isShown());
        assertTrue(control + " is not enabled", control.isEnabled());
        control.performClick();
    }

    @Test
    public void anUnknownLinkShowsTheOrderError() throws Exception {
        // No order was added under this token, so loading the order fails.
        FragmentActivity activity = open("nope");

        waitFor(activity, SubstitutionsGetOrderErrorFragment.class);
        activity.findViewById(R.id.substitutions_error_done_button).performClick();
        // The done button closes the whole activity rather than returning to an earlier step.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFromTheSecondItemReturnsToTheFirstWithoutAnswering() throws Exception {
        FragmentActivity activity = open("Tk42");
        waitFor(activity, SubstitutionsIntroFragment.class);
        activity.findViewById(R.id.substitutions_intro_start_button).performClick();
        waitFor(activity, SubstitutionsActionFragment.class);
        // Rejecting the first item leaves a pending answer and shows the second item.
        activity.findViewById(R.id.substitutions_reject_button).performClick();
        ShopperFixture.idle();
        assertEquals("Rye Bread", text(activity, R.id.substitutions_ordered_description));

        // Back is expected to step to the previous item, not leave the screen.
        activity.onBackPressed();
        ShopperFixture.idle();

        assertEquals("Whole Milk 1 gal", text(activity, R.id.substitutions_ordered_description));
        // Nothing was submitted, so the backend holds no answers for the order and returns null.
        assertNull(fixture.backend.substitutions.answers("order-42"));
    }
}
