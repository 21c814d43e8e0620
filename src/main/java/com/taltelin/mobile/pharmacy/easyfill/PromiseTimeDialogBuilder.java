package com.taltelin.mobile.pharmacy.easyfill;

import android.support.v4.app.DialogFragment;

import com.taltelin.mobile.pharmacy.common.PharmacyTimeSelectionDialogFragment;
import com.taltelin.mobile.pharmacy.domain.easyfill.DateTimeParts;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromiseTimeDialogBuilder {

    /**
     * Builds a time selection dialog for configuring a promise time.
     */
    public static PharmacyTimeSelectionDialogFragment buildDialogForPromiseTime(String selectedTime) {
        return buildDialogWithHourMinute(selectedTime);
    }

    /**
     * Builds a calendar selection dialog for selecting a promise date.
     */
    public static DialogFragment buildDialogForPromiseDate(DateTimeParts dateTimeParts, String selectedDateString) {

        EasyFillPromiseDateSelectionDialogFragment datePickerFragment;

        try {
            // Both strings must match a pattern like "Jan 5, 2015"; the English month names come
            // from Locale.US.
            SimpleDateFormat format = new SimpleDateFormat("MMM d',' yyyy", Locale.US);
            Date soonestTimeDate = format.parse(dateTimeParts.getDatePart());

            // A second instance is made for the selected date; SimpleDateFormat is not
            // thread-safe, so instances are not shared.
            format = new SimpleDateFormat("MMM d',' yyyy", Locale.US);
            Date selectedDate = format.parse(selectedDateString);

            datePickerFragment = EasyFillPromiseDateSelectionDialogFragment.buildMinDateDialogFragment(selectedDate,
                    soonestTimeDate);
        } catch (ParseException e) {
            e.toString();
            // If either date fails to parse, the dialog opens on today with no minimum date.
            datePickerFragment = EasyFillPromiseDateSelectionDialogFragment.buildDateDialogFragment();
        }

        return datePickerFragment;
    }

    private static PharmacyTimeSelectionDialogFragment buildDialogWithHourMinute(String selectedTime) {
        // Built first so that any parse failure below still returns a usable picker.
        PharmacyTimeSelectionDialogFragment timePickerFragment = PharmacyTimeSelectionDialogFragment.buildDialogFragment();
        try {
            // Expects hour, minute and an AM/PM marker at indexes 0, 1 and 2; a non-numeric hour
            // or minute is also caught below.
            String[] dateParts = DateTimeParts.parseHourMinuteAMPM(selectedTime);

            timePickerFragment = PharmacyTimeSelectionDialogFragment.buildDialogFragment(
                    Integer.parseInt(dateParts[0]), Integer.parseInt(dateParts[1]), dateParts[2]);
        } catch (Exception e) {
            // unparseable time: keep the default time picker
        }
        return timePickerFragment;
    }
}
