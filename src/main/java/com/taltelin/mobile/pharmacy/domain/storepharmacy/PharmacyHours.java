package com.taltelin.mobile.pharmacy.domain.storepharmacy;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * Wraps pharmacy hours.
 * 
 */
public class PharmacyHours implements Serializable {
    
    /**
     * Local date string
     */
    private String dateString;
    
    /**
     * true, if pharmacy is closed on this day.
     */
    private boolean isClosed;
    
    /**
     * String representing the opening time (HH:MM a or HH:MM)
     */
    private String pharmacyOpeningTime;
    
    /**
     * String representing the closing time (HH:MM a or HH:MM)
     */
    private String pharmacyClosingTime;
    
    
    /**
     * Constructor
     * 
     * @param pharmacyOpeningTime Opening time.
     * @param pharmacyClosingTime Closing time.
     */
    public PharmacyHours(String pharmacyOpeningTime,
			             String pharmacyClosingTime) {
        
        this.pharmacyOpeningTime = pharmacyOpeningTime;
        this.pharmacyClosingTime = pharmacyClosingTime;
    }
    
    /** 
     * @return String representing the closing time
     */
    public String getPharmacyClosingTime() {
		return pharmacyClosingTime;
	}

    /** 
     * @param pharmacyClosingTime to set.
     */
	public void setPharmacyClosingTime(String pharmacyClosingTime) {
		this.pharmacyClosingTime = pharmacyClosingTime;
	}

	/**
	 * @return String representing the opening time
	 */
	public String getPharmacyOpeningTime() {
		return pharmacyOpeningTime;
	}

	/**
	 * @param pharmacyOpeningTime the pharmacyOpeningTime to set
	 */
	public void setPharmacyOpeningTime(String pharmacyOpeningTime) {
		this.pharmacyOpeningTime = pharmacyOpeningTime;
	}

	/**
     * Sets isClosed to true.
     */
    @JsonIgnore
    public final void setIsClosed() {
        this.isClosed = true;
    }
    
    /**
     * @return true if the day has been marked closed
     */
    @JsonIgnore
    public boolean isClosed() {
        return isClosed;
    }

    /**
     * @return Date string for the day, upper-cased
     */
    @JsonIgnore
    public String getDateString() {
        // Throws if no date string has been set, because the field is never given a default.
        return dateString.toUpperCase();
    }

    /**
     * @param dateString to set
     */
    @JsonIgnore
    public void setDateString(String dateString) {
        this.dateString = dateString;
    }
    
    /**
     * @return openingHour
     */
    @JsonIgnore
    public int getOpeningHour() {
        return parseHourFromTimeString(pharmacyOpeningTime);
    }
    
    /**
     * @return openingMinute
     */
    @JsonIgnore
    public int getOpeningMinute() {
        return parseMinuteFromTimeString(pharmacyOpeningTime);
    }
    
    /**
     * @return closingHour
     */
    @JsonIgnore
    public int getClosingHour() {
        return parseHourFromTimeString(pharmacyClosingTime);
    }
    
    /**
     * @return closingMinute
     */
    @JsonIgnore
    public int getClosingMinute() {
        return parseMinuteFromTimeString(pharmacyClosingTime);
    }

    /**
     * @return true, if pharmacy is closed on this day
     */
    @JsonIgnore
    public boolean isPharmacyClosed() {
        boolean isClosed = false;
        // Either time equal to "closed", in any case, marks the day closed; both times must be
        // non-null.
        if ((pharmacyOpeningTime.toLowerCase().equals("closed")) || (pharmacyClosingTime.toLowerCase().equals("closed"))) {
            isClosed = true;
        }
        else {
            isClosed = false;
        }
        return isClosed;
    }

    /**
     * Returns hours from a time string in 12-based time format.
     * 
     * @param timeString string.
     * @return hour
     */
    private static int parseHourFromTimeString(String timeString) {
        // The hour is the text before the first colon, e.g. "9:30 pm" gives 9 and then 21; a
        // string without a colon throws.
        int hour = Integer.valueOf(timeString.substring(0, timeString.indexOf(":")));
        // Any "pm" adds 12, so "12:00 pm" gives 24 rather than 12, which the open-24-hours closing
        // time relies on.
        if (timeString.toLowerCase().contains("pm")) {
            hour += 12;
        } else if (hour == 12) {
            hour = 0;
        }
        return hour;
    }

    /**
     * Returns minutes from a time string.
     * 
     * @param timeString string. format = 'hh:mm am'
     * @return minute
     */
    private static int parseMinuteFromTimeString(String timeString) {
        String minuteString;
        // check for 24 time format or 12 time format
        if (timeString.toLowerCase().contains("am") || timeString.toLowerCase().contains("pm")) {
            // Drops the last three characters, expecting one space and a two-letter suffix: "9:30
            // pm" gives "30". Other spacing fails to parse.
            minuteString = timeString.substring(timeString.indexOf(":") + 1, timeString.length() - 3);
        } else {
            // 24-hour form takes everything after the colon, e.g. "17:45" gives 45.
            minuteString = timeString.substring(timeString.indexOf(":") + 1, timeString.length());
        }
        return Integer.valueOf(minuteString);
    }
}
