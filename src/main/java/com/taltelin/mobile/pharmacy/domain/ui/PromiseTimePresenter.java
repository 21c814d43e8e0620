package com.taltelin.mobile.pharmacy.domain.ui;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.Nullable;

import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.domain.easyfill.DateTimeParts;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Displays the Promise Time info for a Prescription. The datetime where the Prescription should be available. 
 */
public class PromiseTimePresenter {

    /**
     * Both buttons are null until createView runs, so the getters and checkSoonestTime must not be
     * called before it.
     */
    private RadioButton promiseTimeOptionDefault;
    private RadioButton promiseTimeOptionASAP;
    
    /**
     * DTO object containing information about the default promise time and a date for presentation to the user
     */
    private DateTimeParts defaultDateTimeParts;

    /**
     * DTO object containing information about the soonest promise time and date for presentation to the user
     */
    private DateTimeParts soonestDateTimeParts;
    
    /**
     * c'tor for the promise time presenter
     */
    public PromiseTimePresenter() {
    }

    @Nullable
    public String getSelectedPromiseDate() {
        String defaultPromiseDate = null;
        if (defaultDateTimeParts != null) {
            // Date and time zone joined by one space, time kept separate in
            // getSelectedPromiseTime.
            defaultPromiseDate = defaultDateTimeParts.getDatePart() + " " + defaultDateTimeParts
                    .getTimeZonePart();
        }
        // The soonest option wins only when its parts exist; otherwise falls back to the default,
        // which may be null.
        if (promiseTimeOptionASAP.isChecked() && soonestDateTimeParts != null) {
            return soonestDateTimeParts.getDatePart() + " " + soonestDateTimeParts.getTimeZonePart();
        }
        return defaultPromiseDate;
    }

    @Nullable
    public String getSelectedPromiseTime() {
        String defaultPromiseTime = null;
        if (defaultDateTimeParts != null) {
            defaultPromiseTime = defaultDateTimeParts.getTimePart();
        }
        if (promiseTimeOptionASAP.isChecked() && soonestDateTimeParts != null) {
            return soonestDateTimeParts.getTimePart();
        }
        return defaultPromiseTime;
    }

    public void checkSoonestTime() {
        promiseTimeOptionDefault.setChecked(false);
        promiseTimeOptionASAP.setChecked(true);
    }

    /**
     * creates the promise time view, called on base presenter creation
     * @param view the view for the base presenter
     */
    public void createView(View view) {
     // create the promise time view
        promiseTimeOptionDefault = (RadioButton) view.findViewById(R.id.promise_time_default);
        promiseTimeOptionASAP = (RadioButton) view.findViewById(R.id.promise_as_soon_as_possible);
        // Default option starts selected so the getters return the default time until ASAP is
        // picked.
        promiseTimeOptionDefault.setChecked(true);
    }

    /**
     * Populates promise time element, used to decorate text field
     * @param defaultDateTimeParts Date and time default details
     * @param soonestDateTimeParts Date and time soonest details
     */
    public void displayPromiseTime(DateTimeParts defaultDateTimeParts, DateTimeParts soonestDateTimeParts) {

        this.defaultDateTimeParts = defaultDateTimeParts;
        this.soonestDateTimeParts = soonestDateTimeParts;

        // With no default parts the label keeps its layout text, and daysDiff is skipped because
        // it would throw.
        if (defaultDateTimeParts != null) {
            int dayDiff = daysDiff();

            if (dayDiff == 0) {
                promiseTimeOptionDefault.setText("Today after " + defaultDateTimeParts.getTimePart());
            } else if (dayDiff == 1) {
                promiseTimeOptionDefault.setText("Tomorrow after " + defaultDateTimeParts.getTimePart());

            } else {
                promiseTimeOptionDefault.setText("After " + defaultDateTimeParts.getDatePart() + " "
                        + defaultDateTimeParts.getTimePart());
            }
        }
    }

    /**
     * promiseTime dayDiff() helper
     * @return difference of current day of year and promiseTimeDate day of year
     */
    public int daysDiff() {
        Date promiseDate = defaultDateTimeParts.getDateValue();
        Calendar calToday = Calendar.getInstance(TimeZone.getTimeZone(defaultDateTimeParts.getStoreTimeZone()));
        int currentDayOfYear = calToday.get(Calendar.DAY_OF_YEAR);
        int currentYear = calToday.get(Calendar.YEAR);
        calToday.setTime(promiseDate);
        // Both days are read in the store's zone.
        calToday.setTimeZone(TimeZone.getTimeZone(defaultDateTimeParts.getStoreTimeZone()));
        // The year counts too, so 31 Dec against 1 Jan gives 1.
        return (int) Math.abs(DateTimeParts.dayNumber(calToday.get(Calendar.YEAR), calToday.get(Calendar.DAY_OF_YEAR))
                - DateTimeParts.dayNumber(currentYear, currentDayOfYear));
    }
}
