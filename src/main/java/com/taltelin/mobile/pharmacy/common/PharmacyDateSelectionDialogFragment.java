package com.taltelin.mobile.pharmacy.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import com.taltelin.mobile.util.log.Log;

import java.util.Calendar;
import java.util.Date;

/**
 * The date picker used for selecting DOBs and other dates.
 */
public class PharmacyDateSelectionDialogFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Key for the recently selected date in the bundle
     * 
     */
    public static final String KEY_DATE = "keyDate";

    /**
     * Tag for logging purpose
     */
    private static final String LOG_TAG = PharmacyDateSelectionDialogFragment.class.getSimpleName();

    /**
     * The default year to start with if no date is provided for a birth date selection
     */
    private static final int DEFAULT_BIRTH_YEAR_RELATIVE_TO_CURRENT_YEAR = -50;

    /**
     * The max number of years the patient can be back + 1
     */
    private static final int MAXIMUM_YEARS_BACK_ALLOWED = 111;

    /**
     * The date that was selected last time this pop-up was used.
     */
    protected Date defaultDate;

    /**
     * The object that implements this date selector
     */
    protected PharmacyDateSelectionDialogFragmentHost host;
    
    /**
     * Key to hold the name of the hosted activity/feature on the bundle
     */
    public static final String KEY_HOSTED_ACTIVITY = "KEY_HOSTED_ACTIVITY";
    
    /**
     * The string that represents the host feature/component.
     */
    protected String hostFeatureString;
    
    /**
     * Used for the discrimination of the feature hosting this dialog fragment.
     */
    public static enum HostedActivity {
        NewTransferPrescription, EasyFill
    }
    
    private DatePickerDialog datePickerDialog;

    /**
     * Callback interface that activities using this dialog should implement.
     */
    public interface PharmacyDateSelectionDialogFragmentHost {
        void onDateSelectedViaDatePickerDialog(Date date);
    }

    /**
     * Get a new date picker dialog.
     * 
     * @param dateToPreSelect
     * @return the configured dialog fragment
     */
    public static PharmacyDateSelectionDialogFragment buildDialogFragment(Date dateToPreSelect) {

        PharmacyDateSelectionDialogFragment dialog = new PharmacyDateSelectionDialogFragment();

        Bundle args = new Bundle();
        args.putSerializable(KEY_DATE, dateToPreSelect);
        // Both builders tag the dialog as NewTransferPrescription, so either one yields the
        // birth-date picker with its limited range.
        args.putString(KEY_HOSTED_ACTIVITY, HostedActivity.NewTransferPrescription.toString());

        dialog.setArguments(args);

        return dialog;
    }
    
    /**
     * Build an instance of PharmacyDateSelectionDialogFragment for the
     * prescription information activity.
     * 
     * @param dateToPreSelect The date to preselect.
     * @return the appropriately configured instance.
     */
    public static PharmacyDateSelectionDialogFragment buildDialogFragmentForNewTransPrescriptions(Date dateToPreSelect) {
        PharmacyDateSelectionDialogFragment dialog = new PharmacyDateSelectionDialogFragment();

        Bundle args = new Bundle();
        args.putSerializable(KEY_DATE, dateToPreSelect);
        args.putString(KEY_HOSTED_ACTIVITY, HostedActivity.NewTransferPrescription.toString());

        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            host = (PharmacyDateSelectionDialogFragmentHost) activity;
        }
        catch (ClassCastException e) {
            Log.e(LOG_TAG, activity.toString() + " must implement PharmacyDateSelectionDialogFragmentHost");
            throw new ClassCastException(activity.toString() + " must implement PharmacyDateSelectionDialogFragmentHost");
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    @SuppressLint("NewApi")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The arguments are read again when the dialog is rebuilt, but the default date is taken
        // only on a fresh start.
        extractDataFromBundle(savedInstanceState);
        return buildDatePickerDialog();
    }

    /**
     * Extract the default values passed through the bundle.
     * 
     * @param savedInstanceState
     */
    private void extractDataFromBundle(Bundle savedInstanceState) {

        Bundle args = getArguments();
        // On recreation defaultDate is not reloaded from the arguments, and onSaveInstanceState
        // stores nothing extra, so the birth-date picker falls back to the 50-years-back default.
        if (savedInstanceState == null && args != null) {
            defaultDate = (Date) args.getSerializable(KEY_DATE);
        }
        
        // This assumes arguments are set; a dialog made without a builder has null arguments and
        // throws here.
        hostFeatureString = args.getString(KEY_HOSTED_ACTIVITY);
    }

    /**
     * Build a new instance of the date picker dialog
     * 
     * @return the date picker dialog for the hosting feature
     */
    private Dialog buildDatePickerDialog() {
        // Only the NewTransferPrescription tag gets the birth-date picker; every other tag,
        // EasyFill included, gets the unrestricted picker.
        return hostFeatureString.equals(HostedActivity.NewTransferPrescription.toString())
                ? buildDatePickerForBirthDateSelection() : buildBasicDatePicker();
    }

    /**
     * Build an instance of date picker. Allow going to a date
     * with 111 years back. If a default date isn't present then display the date as like 50 years back.
     * 
     * @return the birth date picker dialog
     */
    @SuppressLint("NewApi")
    private Dialog buildDatePickerForBirthDateSelection() {

        int year;
        int month;
        int day;
        Calendar cal = Calendar.getInstance();

        if (defaultDate == null) {
            // With no default date the picker opens 50 years back on today's month and day, for
            // example 1975 when the current year is 2025.
            year = cal.get(Calendar.YEAR) + DEFAULT_BIRTH_YEAR_RELATIVE_TO_CURRENT_YEAR;
        }
        else {
            cal.setTime(defaultDate);
            year = cal.get(Calendar.YEAR);
        }
        // Month and day come from today when there is no default date, or from the default date
        // when one is given.
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);

        datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);

        Calendar minCalDate = Calendar.getInstance();
        // The Calendar month is zero-based, so 1 here means February 1st, 111 years back, for
        // example 1914-02-01 when the current year is 2025.
        minCalDate.set(minCalDate.get(Calendar.YEAR) - MAXIMUM_YEARS_BACK_ALLOWED, 1, 1);
        Date oldestDateYouCouldBePrescribedMedsFor = minCalDate.getTime();
        datePickerDialog.getDatePicker().setMinDate(oldestDateYouCouldBePrescribedMedsFor.getTime());
        // Dates after today cannot be picked, since a birth date cannot be in the future.
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        // Blocking focus on the picker's children keeps the keyboard from opening for its text
        // fields, so dates are picked by scrolling only.
        datePickerDialog.getDatePicker().setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);

        return datePickerDialog;
    }

    /**
     * Build a new instance of the default date picker dialog. The date
     * range allowed isn't limited to any date.
     * 
     * @return the basic date picker dialog
     */
    @SuppressLint("NewApi") 
    private Dialog buildBasicDatePicker() {

        int year;
        int month;
        int day;
        Calendar cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);

        datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
        datePickerDialog.getDatePicker().setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);

        return datePickerDialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int months, int dayOfMonth) {
        // Only the date fields are set, so the hour, minute and second of the result are those of
        // the moment the date was picked.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, months);
        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // host is set in onAttach, which throws if the activity does not implement the callback
        // interface.
        host.onDateSelectedViaDatePickerDialog(c.getTime());
    }
}
