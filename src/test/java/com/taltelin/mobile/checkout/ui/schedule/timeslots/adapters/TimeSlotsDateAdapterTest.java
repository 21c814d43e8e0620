/*
 * Checks how the date row picks and changes its selected date, with a listener lambda that logs
 * every selection the adapter reports. setDates picks the date flagged as reserved, or else falls
 * back to the first date and flags it reserved. It reports that pick once as automatic.
 * onDateSelected moves the reserved flag to the chosen date and reports again, this time not as
 * automatic.
 */
package com.taltelin.mobile.checkout.ui.schedule.timeslots.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.taltelin.mobile.checkout.domain.DateSlotWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The date row of the checkout time slots: which date the list starts on, and how choosing
 * another one moves the selection and tells the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeSlotsDateAdapterTest {

    /**
     * Each listener call is logged as {date, selectedPosition, autoSelect}; the other two listener
     * arguments are dropped.
     */
    private final List<Object[]> selections = new ArrayList<>();

    /**
     * JUnit 4 makes a new instance for each test, so every test starts with a new adapter and an
     * empty log.
     */
    private final TimeSlotsDateAdapter adapter = new TimeSlotsDateAdapter(
            (date, sameDayWarning, adaString, selectedPosition, autoSelect) ->
                    selections.add(new Object[] {date, selectedPosition, autoSelect}));

    /**
     * Passes the pickup date as both of the first two constructor arguments, with an empty list
     * and false for the rest.
     */
    private static DateSlotWrapper date(String pickupDate, boolean reserved) {
        return new DateSlotWrapper(pickupDate, pickupDate, reserved, new ArrayList<>(), false);
    }

    @Test
    public void theListStartsOnTheDateHoldingTheReservation() {
        DateSlotWrapper first = date("2099-03-01", false);
        DateSlotWrapper reserved = date("2099-03-03", true);
        adapter.setDates(Arrays.asList(first, date("2099-03-02", false), reserved));

        assertSame(reserved, adapter.getSelectedFulfillmentOption());
        // setDates reports exactly one selection: index 2 of the three dates, flagged as
        // automatic.
        assertEquals(1, selections.size());
        assertSame(reserved, selections.get(0)[0]);
        assertEquals(2, selections.get(0)[1]);
        assertEquals(true, selections.get(0)[2]);
    }

    @Test
    public void withoutAReservationTheFirstDateIsSelected() {
        DateSlotWrapper first = date("2099-03-01", false);
        adapter.setDates(Arrays.asList(first, date("2099-03-02", false)));

        assertSame(first, adapter.getSelectedFulfillmentOption());
        // The fallback also sets the first date's reserved flag, so the flag always follows the
        // selection.
        assertTrue(first.getTimeSlotReserved());
    }

    @Test
    public void choosingAnotherDateMovesTheSelection() {
        DateSlotWrapper first = date("2099-03-01", true);
        DateSlotWrapper second = date("2099-03-02", false);
        adapter.setDates(Arrays.asList(first, second));

        adapter.onDateSelected(1, false, "March 2", false);

        assertFalse(first.getTimeSlotReserved());
        assertTrue(second.getTimeSlotReserved());
        assertSame(second, adapter.getSelectedFulfillmentOption());
        // The last entry is read because setDates has already logged its own automatic pick.
        Object[] last = selections.get(selections.size() - 1);
        assertSame(second, last[0]);
        assertEquals(1, last[1]);
        assertEquals(false, last[2]);
    }
}
