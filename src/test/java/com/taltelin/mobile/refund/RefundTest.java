/*
 * Drives the refund flow under Robolectric for a receipt parsed from a fixed JSON string, and
 * checks which fragment the activity's container holds after each step. Each test opens the
 * activity through open(), which also idles the fixture's pending work. It then clicks or presses
 * back, and idles again before reading the screen. The helpers shown and itemNames read the
 * current fragment and the item names it lists, and press asserts that a control is visible and
 * enabled before clicking it. A fresh ShopperFixture backs every test and is stopped after it.
 */
package com.taltelin.mobile.refund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.taltelin.mobile.R;
import com.taltelin.mobile.purchasehistory.model.Receipt;
import com.taltelin.mobile.refund.fragments.RefundItemSelectionFragment;
import com.taltelin.mobile.refund.fragments.RefundReasonSelectionFragment;
import com.taltelin.mobile.refund.fragments.RefundResultFragment;
import com.taltelin.mobile.rewards.ShopperFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Refunds: a receipt's refund screen lists the receipt's items to choose from, then asks the
 * reason for each chosen item; back steps through the screens and leaves the flow from the first.
 */
@RunWith(RobolectricTestRunner.class)
public class RefundTest {

    /** A receipt as the purchase history service sends it. */
    private static final String RECEIPT = "{\"transactionDate\":\"2026-12-01\",\"total\":13.75,\"itemsCount\":3,"
            + "\"items\":["
            + "{\"description\":\"Whole Milk 1 gal\",\"imageLocation\":\"\",\"quantity\":2.9,\"pricePaid\":7.50},"
            + "{\"description\":\"Bananas\",\"imageLocation\":\"\",\"quantity\":0.5,\"pricePaid\":0.25},"
            + "{\"description\":\"Rye Bread\",\"imageLocation\":\"\",\"quantity\":1,\"pricePaid\":6.00}]}";

    private ShopperFixture fixture;

    @Before
    public void setUp() throws Exception {
        fixture = new ShopperFixture();
    }

    @After
    public void tearDown() {
        fixture.stop();
    }

    private FragmentActivity open() {
        // The receipt's three items have quantities 2.9, 0.5 and 1. The first test expects only
        // the first and third to be listed, so the item at 0.5 is expected to be left off.
        Receipt receipt = new Gson().fromJson(RECEIPT, Receipt.class);
        // setup() takes the activity through create, start and resume, so its first fragment is in
        // place before the idle runs queued work.
        FragmentActivity activity = Robolectric.buildActivity(RefundActivity.class,
                RefundActivity.buildIntentForRefund(fixture.application, receipt)).setup().get();
        ShopperFixture.idle();
        return activity;
    }

    private static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.refund_fragment_container);
    }

    private static List<String> itemNames(Activity activity) {
        List<String> names = new ArrayList<>();
        // Starts at the fragment container, so only views inside the current step are searched.
        collect(activity.findViewById(R.id.refund_fragment_container), names);
        return names;
    }

    /**
     * Walks depth first, visiting the view itself before its children in index order, so names
     * come out in the order the rows are laid out. Any view with the item name id must be a
     * TextView, or the cast fails.
     */
    private static void collect(View view, List<String> names) {
        if (view.getId() == R.id.refund_item_name) {
            names.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), names);
            }
        }
    }

    @Test
    public void theReceiptsWholeItemsAreOfferedAndThenAskedAReasonFor() {
        FragmentActivity activity = open();

        assertTrue(shown(activity) instanceof RefundItemSelectionFragment);
        assertEquals(activity.getString(R.string.step_one_of_three),
                ((TextView) activity.findViewById(R.id.refund_product_step)).getText().toString());
        List<String> offered = new ArrayList<>();
        offered.add("Whole Milk 1 gal");
        offered.add("Rye Bread");
        // The same list is expected again on the reason step, so the items offered on step one
        // carry over in the same order.
        assertEquals(offered, itemNames(activity));

        // performClick fires even on a hidden or disabled view; press, used in the second test,
        // checks both first.
        activity.findViewById(R.id.refund_bottom_next_button).performClick();
        ShopperFixture.idle();

        assertTrue(shown(activity) instanceof RefundReasonSelectionFragment);
        assertEquals(activity.getString(R.string.step_two_of_three),
                ((TextView) activity.findViewById(R.id.refund_product_step)).getText().toString());
        assertEquals(offered, itemNames(activity));
    }

    /** Only the loading step, which waits for them, shows the buttons that end the request. */
    @Test
    public void aFailedRequestEndsOnItsResultFromTheLoadingStep() {
        FragmentActivity activity = open();
        // The failure button stays hidden on the item step (checked here) and on the reason step
        // (checked after the first next). Only after the second next, on the loading step, does
        // press find it shown.
        assertFalse(activity.findViewById(R.id.QA_TEMP_proceed_failure).isShown());
        press(activity.findViewById(R.id.refund_bottom_next_button));
        ShopperFixture.idle();
        assertFalse(activity.findViewById(R.id.QA_TEMP_proceed_failure).isShown());
        press(activity.findViewById(R.id.refund_bottom_next_button));
        ShopperFixture.idle();

        // Pressing the failure button ends the request, and the container then holds the result
        // fragment with the failed message.
        press(activity.findViewById(R.id.QA_TEMP_proceed_failure));
        ShopperFixture.idle();
        assertTrue(shown(activity) instanceof RefundResultFragment);
        assertEquals(activity.getString(R.string.refund_failed_message),
                ((TextView) activity.findViewById(R.id.refund_summary_message)).getText().toString());
    }

    /** Presses the control, which the screen shows enabled. */
    private static void press(View control) {
        // isShown is false if the view or any ancestor is not visible, so this catches a button
        // that sits on a step that is not on screen.
        assertTrue(control + " is not shown", control.isShown());
        assertTrue(control + " is not enabled", control.isEnabled());
        control.performClick();
    }

    @Test
    public void backStepsToTheItemsAndThenLeavesTheRefund() {
        FragmentActivity activity = open();
        activity.findViewById(R.id.refund_bottom_next_button).performClick();
        ShopperFixture.idle();

        // The first back, from the reason step, returns to the item fragment rather than leaving.
        // The second, from the first step, finishes the activity.
        activity.onBackPressed();
        ShopperFixture.idle();
        assertTrue(shown(activity) instanceof RefundItemSelectionFragment);

        activity.onBackPressed();
        ShopperFixture.idle();
        assertTrue(activity.isFinishing());
    }
}
