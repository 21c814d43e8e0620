package com.taltelin.mobile.pharmacy.common;

import android.os.Bundle;

import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;
import com.taltelin.mobile.pharmacy.domain.easyfill.DateTimeParts;
import com.taltelin.mobile.pharmacy.domain.easyfill.TimePickerValidator;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.PharmacyScheduleDTO;
import com.taltelin.mobile.pharmacy.domain.ui.PromiseTimePresenter;
import com.taltelin.mobile.pharmacy.easyfill.EasyFillPromiseDateSelectionDialogFragment;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.app.GUIUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Activity for managing the promise time
 * 
 * 
 */
public class PromiseTimeActivity extends BasePharmacyFragmentActivity implements
		PharmacyTimeSelectionDialogFragment.PharmacyTimeSelectionDialogFragmentHost,
		EasyFillPromiseDateSelectionDialogFragment.EasyFillPromiseDateSelectionDialogFragmentHost {
	/**
	 * parsed soonest time parts
	 */
	private DateTimeParts soonestTimeParts;

	private PharmacyScheduleDTO pharmacySchedule;
	/**
	 * selected date string
	 */
	protected String selectedDateString;
	/**
	 * view presenter for promise time
	 */
	private PromiseTimePresenter promiseTimePresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// The selected date survives recreation; the soonest parts, schedule and presenter do
			// not and must be set again through initPromiseTime.
			selectedDateString = savedInstanceState.getString("EXTRA_SELECTED_DATE");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("EXTRA_SELECTED_DATE", selectedDateString);
	}

	/**
	 * initialize the promise time in the activity
	 * 
	 * @param soonestTimeParts
	 * @param pharmacySchedule
	 * @param promiseTimePresenter
	 */
	public final void initPromiseTime(DateTimeParts soonestTimeParts,
			PharmacyScheduleDTO pharmacySchedule, PromiseTimePresenter promiseTimePresenter) {

		this.soonestTimeParts = soonestTimeParts;
		this.pharmacySchedule = pharmacySchedule;
		this.promiseTimePresenter = promiseTimePresenter;

	}

	/**
	 * setup time picker validator based on pharmacy schedule and date selected
	 * 
	 * @return the validator, or null if it could not be built
	 */
	public final TimePickerValidator setupTimePickerValidator() {
		// Returns null when the validator cannot be built from the schedule and date, which the
		// time dialog treats as "accept any time".
		TimePickerValidator timeValidator = null;
		try {
			timeValidator = TimePickerValidator.buildTimePickerValidator(pharmacySchedule,
					selectedDateString);
		} catch (ApplicationException e) {
			e.toString();
		}

		return timeValidator;
	}

	@Override
	public final void onDateSelectedViaDatePickerDialog(Date dateField) {

		try {
			// This pattern has to produce the same text as the soonest date part, because
			// isSoonestDateSelected compares the two strings, ignoring case.
			final SimpleDateFormat format = new SimpleDateFormat("MMM d',' yyyy");
			final String dateString = format.format(dateField.getTime());
			selectedDateString = dateString;

			if (isSoonestDateSelected()) {

				promiseTimePresenter.setDisplayDate(selectedDateString.toUpperCase());
				promiseTimePresenter.setSelectedSoonestTime(soonestTimeParts);

			} else {

				promiseTimePresenter.setNonSoonestDateSelected(selectedDateString, pharmacySchedule,
						this);
			}
		} catch (ApplicationException e) {
			e.toString();

		}

	}

	@Override
	public final void onTimeSelected(int hour, int minute) {

		try {
			// if selected date is soonest date and time selected is before
			// soonest availble time show invalid time selected
			if (isSoonestDateSelected()) {
				final String[] soonestHourMinuteDT = DateTimeParts
						.parseHourMinuteAMPM(soonestTimeParts.getTimePart());
				int hourSoonest = Integer.valueOf(soonestHourMinuteDT[0]).intValue();
				int minuteSoonest = Integer.valueOf(soonestHourMinuteDT[1]).intValue();
				String ampm = soonestHourMinuteDT[2];

				// Converts the soonest time to 24-hour form, e.g. 3 PM becomes 15; 12 AM
				// becomes 0.
				if (ampm.toUpperCase().equals("PM") && hourSoonest != 12) {
					hourSoonest = hourSoonest + 12;
				} else if (ampm.toUpperCase().equals("AM") && hourSoonest == 12) {
					hourSoonest = 0;
				}

				// -1 for the maximum leaves only the lower bound of the soonest time to check.
				TimePickerValidator soonestTimeValidator = new TimePickerValidator(hourSoonest,
						minuteSoonest, -1, -1);

				if (soonestTimeValidator.isValidateSelection(hour, minute)) {
					promiseTimePresenter.setDisplayTime(hour, minute);
				} else {

					// reset time to soonest possible
					promiseTimePresenter.setDisplayTime(hourSoonest, minuteSoonest);

					GUIUtil.displayMessage(getApplicationContext(),
							R.string.pharmacy_easyfill_invlaid_timeselection_soonesttime);

					FragmentHelper.removeFragmentsByTag(this, PharmacyTimeSelectionDialogFragment.class
							.getSimpleName());

				}

			} else {

				promiseTimePresenter.setDisplayTime(hour, minute);

			}
		} catch (ApplicationException e) {
			e.toString();

		}

	}

	/**
	 * Determines if the selected date is the soonest date selected
	 * 
	 * @returns true if soonest date selected
	 */
	private boolean isSoonestDateSelected() {

		// Throws if no date has been selected or initPromiseTime has not run; callers catch
		// exceptions only in onInvalidateTimeSelection.
		return selectedDateString.toUpperCase().equals(soonestTimeParts.getDatePart().toUpperCase());
	}

	@Override
	public final void onInvalidateTimeSelection(int hour, int minute) {

		try {

			if (isSoonestDateSelected()) {

				// On the soonest date the dialog's minimum time goes through onTimeSelected so it
				// is checked against the soonest time as well.
				onTimeSelected(hour, minute);

			} else {

				GUIUtil.displayMessage(getApplicationContext(),
						R.string.pharmacy_easyfill_invalid_timeselection);
				promiseTimePresenter.setDisplayTime(hour, minute);

			}
		} catch (Exception e) {
			e.toString();

		}
	}

	/**
	 * No analytics feature name for this activity
	 */
	@Override
	public String getFragmentAnalyticsFeatureName() {

		return null;
	}

}
