package com.taltelin.mobile.pharmacy.domain.easyfill;

import com.taltelin.mobile.pharmacy.domain.storepharmacy.PharmacyScheduleDTO;
import com.taltelin.mobile.store.model.pharmacy.PharmacyHours;
import com.taltelin.mobile.util.app.ApplicationException;

/**
 * {@link TimePickerValidator} builds a TimePickerValidator from
 * a minimum time and maximum time
 *
 */
public class TimePickerValidator {

    /**
    * The pharmacy minimum time
    */
    public int minHour = -1;
    /**
     * -1 means no limit; the validate methods treat any negative hour or minute as unbounded.
     */
    public int minMinute = -1;

    /**
    * The pharmacy maximum time
    */
    public int maxHour = -1;
    public int maxMinute = -1;

    /** The time picker minimum and maximum constructor
     * @param minHour the minimum hour of the time picker
     * @param minMinute the minimum minute of the time picker
     * @param maxHour the maximum hour of the time picker
     * @param maxMinute the maximum minute of the time picker
     * @throws ApplicationException error
     */
    public TimePickerValidator(int minHour,int minMinute,
                               int maxHour,int maxMinute) throws ApplicationException {
        // No range or ordering check is made, so a minimum after the maximum leaves every
        // selection invalid.
        setMinTime(minHour, minMinute);
        setMaxTime(maxHour, maxMinute);
    }

   /**
    * returns an instance of the time picker after setting the minimum and maximum times
    * @param pharmacyHours of the store
    * @param selectedDate the date to calculate min and max times for
    * @return a timepickerValidator if the store is open
    * @throws ApplicationException error
    */
    public static TimePickerValidator buildTimePickerValidator(PharmacyScheduleDTO pharmacyHours,
                                                                String selectedDate)
    throws ApplicationException {
        // Returns null when the pharmacy is closed on that date, so callers must check for null.
        return createTimePickerValidatorFromPharmacyHours(pharmacyHours, selectedDate);
    }

    /**
     * Returns true if the selected date and time
     * are between or equal to the time picker min and max values
     *
     * @param selectedHour the selected hour
     * @param selectedMinute the selected minute
     * @return whether or not the validator passed
     */
    public boolean isValidateSelection(int selectedHour, int selectedMinute) {
        boolean timeIsValidated = true;
        // The initial true is always overwritten; both bounds are checked and must pass.
        timeIsValidated = validateMinTime(selectedHour, selectedMinute);
        timeIsValidated = validateMaxTime(selectedHour, selectedMinute) && timeIsValidated;
        return timeIsValidated;
    }

    /** Creates a timepicker validator based on the pharmacy hours
    * @param scheduleDTO of a store
    * @param dateString the selected date
    * @return the time picker validator or null of closed
    * @throws ApplicationException error
    */
    private static TimePickerValidator
    createTimePickerValidatorFromPharmacyHours(PharmacyScheduleDTO scheduleDTO,
                                                    String dateString)
    throws ApplicationException {
        PharmacyHours hours = scheduleDTO.getPharmacyHoursForSelectedDate(dateString);
        TimePickerValidator timeValidator = null;
        // Throws if no hours are found for the date, in which case hours is null.
        if (!hours.isClosed()){
            timeValidator = new TimePickerValidator(hours.getOpeningHour(),
                                                       hours.getOpeningMinute(),
                                                       hours.getClosingHour(),
                                                       hours.getClosingMinute());
        }
        return timeValidator;

    }

    /**
    * Sets the minimum times the time picker allows you pick
    * @param minimumHour the minimum hour
    * @param minimumMinute minimum minute
    * @throws ApplicationException Returns an error
    */
    private void setMinTime(int minimumHour, int minimumMinute) throws ApplicationException {
        minHour = minimumHour;
        minMinute = minimumMinute;
    }

    /**
    * Sets the maximum times the time picker allows you pick
    * @param maximumHour the maximum hour
    * @param maximumMinute the maximum minute
    * @throws ApplicationException Returns an error
    */
    private void setMaxTime(int maximumHour, int maximumMinute) throws ApplicationException {
        maxHour = maximumHour;
        maxMinute = maximumMinute;
    }

    /**
     * Validates the selected date and time
     * is the same or after the minimum set time
     *
     * @param selectedHour the hour of the selected date and time
     * @param selectedMinute the minute of the selected date and time
     * @return true if the selected time is the same or after the min
     */
    private boolean validateMinTime(int selectedHour, int selectedMinute) {
        // A negative part on either side disables the minimum check entirely.
        if (minHour <= -1 || minMinute <= -1) {
            return true;
        }
        else {
            // A later hour passes whatever the minute; for a minimum of 9:30, 10:05 passes and
            // 9:15 fails.
            if (minHour < selectedHour) {
                return true;
            }
            else if (selectedHour == minHour && selectedMinute >= minMinute) {
                return true;
            }
            else {
                return false;
            }
        }
    }

    /**
     * Validates the selected date and time
     * is the same or before the maximum set time
     *
     * @param selectedHour the hour of the selected date and time
     * @param selectedMinute the minute of the selected date and time
     * @return true if the selected time is the same or before the max
     */
    private boolean validateMaxTime(int selectedHour, int selectedMinute) {
        // As with the minimum, any negative part turns off the upper bound.
        if (maxHour <= -1 || maxMinute <= -1) {
            return true;
        }
        else {
            if (maxHour > selectedHour) {
                return true;
            }
            else if (selectedHour == maxHour && selectedMinute <= maxMinute) {
                return true;
            }
            else {
                return false;
            }
        }
    }
}
