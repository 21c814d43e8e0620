package com.taltelin.mobile.pharmacy.easyfill;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

public class EasyFillPromiseDateSelectionDialogFragment extends DialogFragment
        implements DatePickerDialog.OnDateSetListener {

    /**
     * Set in onAttach and called from onDateSet, so a date can only be reported while attached to
     * a host activity.
     */
    protected EasyFillPromiseDateSelectionDialogFragmentHost host;

    public interface EasyFillPromiseDateSelectionDialogFragmentHost {
        public void onDateSelectedViaDatePickerDialog(Date selectedDate);
    }

    private Date soonestDate;
    private Date displayDate;
    private DatePickerDialog datePickerDialog;

    /**
     * Builds an instance of EasyFillPromiseDateSelectionDialog with no date selected by default.
     */
    public static EasyFillPromiseDateSelectionDialogFragment buildDateDialogFragment() {
        EasyFillPromiseDateSelectionDialogFragment datePickerFragment = new EasyFillPromiseDateSelectionDialogFragment();

        Bundle dialogIntentData = new Bundle();

        datePickerFragment.setArguments(dialogIntentData);

        return datePickerFragment;
    }

    /**
     * Builds an instance of EasyFillPromiseDateSelectionDialog with minimum choosable date & a initially selected
     * date by default.
     */
    public static EasyFillPromiseDateSelectionDialogFragment buildMinDateDialogFragment(Date selectedDate,
            Date soonestTimeDate) {
        EasyFillPromiseDateSelectionDialogFragment datePickerFragment = new EasyFillPromiseDateSelectionDialogFragment();

        Bundle dialogIntentData = new Bundle();
        dialogIntentData.putSerializable("KEY_DISPLAY_DATE", selectedDate);
        dialogIntentData.putSerializable("KEY_MIN_DATE", soonestTimeDate);

        datePickerFragment.setArguments(dialogIntentData);

        return datePickerFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            host = (EasyFillPromiseDateSelectionDialogFragmentHost) activity;
        } catch (ClassCastException e) {
            // Fails fast at attach time, rather than at the first date pick, when the activity
            // lacks the host interface.
            throw new ClassCastException(activity.toString()
                    + " must implement EasyFillPromiseDateSelectionDialogFragmentHost");
        }
    }

    @SuppressLint("NewApi")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Use the current date as the default date in the picker
        super.onCreateDialog(savedInstanceState);

        if (savedInstanceState == null) {
            // Taken from the arguments only on first creation; after a restore, displayDate is
            // whatever the field holds, and null falls back to today.
            displayDate = (Date) getArguments().getSerializable("KEY_DISPLAY_DATE");
        }

        // Read again on every creation; absent when built with buildDateDialogFragment, so no
        // minimum date is set.
        soonestDate = (Date) getArguments().getSerializable("KEY_MIN_DATE");

        Calendar c = Calendar.getInstance();
        int year;

        // Without a display date the picker opens on today, e.g. the current year, month and day
        // from Calendar.getInstance().
        if (this.displayDate == null) {
            year = c.get(Calendar.YEAR);
            displayDate = c.getTime();
        } else {
            Date tempDate = displayDate;
            c.setTime(this.displayDate);
            year = c.get(Calendar.YEAR);
        }

        // Calendar.MONTH is zero-based (January = 0), which matches what DatePickerDialog expects.
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);

        // getDatePicker, setMinDate and setCalendarViewShown need API 11; older devices get no
        // minimum date.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (soonestDate != null) {
                datePickerDialog.getDatePicker().setMinDate(soonestDate.getTime());
            }
            // Blocking focus on children keeps typed values in the spinners from getting past the
            // minimum date.
            datePickerDialog.getDatePicker().setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
            datePickerDialog.getDatePicker().setCalendarViewShown(false);
        }

        return datePickerDialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Starts from the current time, so the reported Date keeps today's hour, minute and second
        // with only the date fields replaced.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        // month arrives zero-based from the picker and Calendar.MONTH is also zero-based, so no
        // offset is needed.
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DATE, day);

        host.onDateSelectedViaDatePickerDialog(c.getTime());
    }

}
