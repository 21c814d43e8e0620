package com.taltelin.mobile.pharmacy.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TimePicker;

import com.taltelin.mobile.pharmacy.domain.easyfill.TimePickerValidator;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.log.Log;

import java.util.Calendar;
import java.util.Date;

/**
 * class used to display pharmacy time selection dialog
 * 
 */
public class PharmacyTimeSelectionDialogFragment extends DialogFragment {
	private int hourValue = 0;
	private int minuteValue = 0;
	private String ampmValue = AMPM.AM.toString();
	private boolean is24 = false;
	private TimePickerValidator timeValidator;
	private boolean isValid = false;
	private Date startTime;
	/**
	 * The member for the host/activity that will handle the response from the
	 * dialog.
	 */
	private PharmacyTimeSelectionDialogFragmentHost host;

	/**
	 * Constants indentifier of arguments keys
	 */
	private static final String KEY_HOUR = "KEY_HOUR";
	private static final String KEY_MINUTE = "KEY_MINUTE";
	private static final String KEY_AMPM = "KEY_AMPM";
	private static enum AMPM {
		AM, PM
	};

	/**
	 * Use this method if you need time scope
	 * 
	 * @return the dialog fragment
	 */
	public static PharmacyTimeSelectionDialogFragment buildDialogFragment() {
		return new PharmacyTimeSelectionDialogFragment();
	}

	/**
	 * Use build method to send in initial time
	 * 
	 * @param hour
	 * @param minute
	 * @param ampm
	 * @return the dialog fragment
	 */
	public static PharmacyTimeSelectionDialogFragment buildDialogFragment(int hour, int minute,
			String ampm) {
		final PharmacyTimeSelectionDialogFragment fragment = new PharmacyTimeSelectionDialogFragment();
		final Bundle args = new Bundle();
		args.putInt(KEY_HOUR, hour);
		args.putInt(KEY_MINUTE, minute);
		args.putString(KEY_AMPM, ampm);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Sets the validator to be used for the time picker
	 * 
	 * @param timeValidator
	 */
	public void setTimeValidator(TimePickerValidator timeValidator) {
		this.timeValidator = timeValidator;
	}

	/**
	 * Callback method for when the dialog is first attached to an activity. At
	 * that point, the activity that is being attached to is bound to the member
	 * object.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			host = (PharmacyTimeSelectionDialogFragmentHost) activity;
		} catch (ClassCastException cce) {
			Log.e("PharmacyTimeSelectionDialogFragment", activity.toString()
					+ " must implement PharmacyTimeSelectionDialogFragmentHost");
			throw new ClassCastException(activity.toString()
					+ " must implement PharmacyTimeSelectionDialogFragmentHost");
		}

	}

	@SuppressLint("NewApi")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		// Arguments are read only on first creation; after a restore the fields keep their
		// defaults and only the validator is rebuilt from the saved state.
		if (null == savedInstanceState && getArguments() != null) {

			startTime = (Date) getArguments().getSerializable("startTime");
			hourValue = getArguments().getInt(KEY_HOUR);
			minuteValue = getArguments().getInt(KEY_MINUTE);
			ampmValue = getArguments().getString(KEY_AMPM);

			// convert the 12-hour value to a 24-hour value
			if (ampmValue.equals(AMPM.PM.toString()) && hourValue < 12) {
				// Maps the 12-hour argument onto the picker's 0-23 range, e.g. 3 PM becomes 15 and
				// 12 AM becomes 0; 12 PM stays 12.
				hourValue += 12;
			} else if (ampmValue.equals(AMPM.AM.toString()) && hourValue == 12) {
				hourValue = 0;
			}
		}
		// if activity resumes, setup timevalidator again
		if (savedInstanceState != null) {
			// -1 marks a bound that was never saved; the validator is rebuilt only when all four
			// bounds came back.
			final int minHour = savedInstanceState.getInt("MIN_HOUR", -1);
			final int minMinute = savedInstanceState.getInt("MIN_MINUTE", -1);
			final int maxHour = savedInstanceState.getInt("MAX_HOUR", -1);
			final int maxMinute = savedInstanceState.getInt("MAX_MINUTE", -1);
			if (minHour != -1 && minMinute != -1 && maxHour != -1 && maxMinute != -1) {
				try {
					timeValidator = new TimePickerValidator(minHour, minMinute, maxHour, maxMinute);
				} catch (ApplicationException e) {
					e.toString();
				}
			}
		}

		// without an initial hour and minute, take the default time from
		// startTime if one is passed in
		Calendar startCal = Calendar.getInstance();

		// An hour and minute of exactly 0:00 are treated as "no initial time", so a real midnight
		// argument is replaced by startTime's time when one is given.
		if (startTime == null && hourValue == 0 && minuteValue == 0) {
			startTime = startCal.getTime();
		} else if (startTime != null && hourValue == 0 && minuteValue == 0) {
			startCal.setTime(startTime);
			hourValue = startCal.get(Calendar.HOUR_OF_DAY);
			minuteValue = startCal.get(Calendar.MINUTE);
		}

		is24 = DateFormat.is24HourFormat(getActivity());

		// No OnTimeSetListener is passed; results reach the host through the show-time listeners
		// below and the tracked selection fields.
		final PharmacyTimePickerDialog timePickerDialog = new PharmacyTimePickerDialog(getActivity(),
				null, hourValue, minuteValue, is24);

		// The button and cancel listeners are installed on show because the dialog's buttons do
		// not exist until then.
		timePickerDialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {

				// Cancelling still reports the current selection to the host, so backing out
				// counts as a choice rather than a discard.
				timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {

						if (timeValidator == null
								|| timeValidator.isValidateSelection(timePickerDialog.hourSelected,
										timePickerDialog.minuteSelected)) {
							host.onTimeSelected(timePickerDialog.hourSelected,
									timePickerDialog.minuteSelected);
						} else {
							// On an invalid pick the host gets the validator's minimum time, not
							// the time the user chose.
							host.onInvalidateTimeSelection(timeValidator.minHour,
									timeValidator.minMinute);
						}
					}
				});

				// Replacing the positive button's click listener keeps the dialog open on an
				// invalid time; it is dismissed only after a valid selection.
				timePickerDialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE)
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								// set on time selected as validate time
								if (timeValidator == null
										|| timeValidator.isValidateSelection(
												timePickerDialog.hourSelected,
												timePickerDialog.minuteSelected)) {
									host.onTimeSelected(timePickerDialog.hourSelected,
											timePickerDialog.minuteSelected);
									timePickerDialog.dismiss();
								} else {
									host.onInvalidateTimeSelection(timeValidator.minHour,
											timeValidator.minMinute);
								}
							}
						});

			}
		});

		return timePickerDialog;
	}

	/**
	 * Tracks the picker's current value because TimePickerDialog does not expose it directly; the
	 * fields start at the initial time and follow every change.
	 */
	public class PharmacyTimePickerDialog extends TimePickerDialog {

		public int hourSelected = -1;
		public int minuteSelected = -1;

		public PharmacyTimePickerDialog(Context context, TimePickerDialog.OnTimeSetListener callBack,
				int hourOfDay, int minute, boolean is24HourView) {
			super(context, callBack, hourOfDay, minute, is24HourView);
			hourSelected = hourOfDay;
			minuteSelected = minute;
		}

		@Override
		@SuppressLint("NewApi")
		public void onTimeChanged(TimePicker view, int hour, int minute) {
			super.onTimeChanged(view, hour, minute);
			hourSelected = hour;
			minuteSelected = minute;
		}

	};

	@SuppressLint("NewApi")
	public void onSaveInstanceState(android.os.Bundle outState) {
		Log.v("PharmacyTimeSelectionDialogFragment", "onSaveInstanceState invoked");
		super.onSaveInstanceState(outState);
		// The validator is not parcelable, so its four bounds are saved as ints and rebuilt in
		// onCreateDialog.
		if (timeValidator != null) {
			outState.putInt("MIN_HOUR", timeValidator.minHour);
			outState.putInt("MIN_MINUTE", timeValidator.minMinute);
			outState.putInt("MAX_HOUR", timeValidator.maxHour);
			outState.putInt("MAX_MINUTE", timeValidator.maxMinute);
		}

	};

	/**
	 * Th interface used to notify the host activity/fragment of the time
	 * selection
	 */
	public interface PharmacyTimeSelectionDialogFragmentHost {

		/**
		 * Notify the host of time selection
		 * 
		 * @param hour
		 * @param minute
		 */
		void onTimeSelected(int hour, int minute);

		/**
		 * Notify host of invalid time selected that may be outside the min and
		 * max range
		 * 
		 * @param hour
		 * @param minute
		 */
		void onInvalidateTimeSelection(int hour, int minute);

	}
}
