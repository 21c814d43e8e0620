package com.taltelin.mobile.pharmacy.domain.storepharmacy;

import android.os.Parcel;

import com.google.gson.annotations.Expose;
import com.taltelin.mobile.store.model.pharmacy.PharmacyHours;

import java.util.List;

/**
 * POJO which contains holiday hours for a Pharmacy DTO.
 */
public class PharmacyHolidayHoursDTO extends PharmacyHours {

    /**
     * Date of the holiday as year, month and day parts.
     */
    @Expose
    private String[] holidayDate;

    /**
     * @param parcel Parcelable object 
     */
    public PharmacyHolidayHoursDTO(Parcel parcel) {
        // The superclass fields must be read first to match the order in writeToParcel.
        super(parcel);
        holidayDate = parcel.createStringArray();
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringArray(holidayDate);
    }
    

    /**
     * Returns the hours of operation for the pharmacy, for the given day, if
     * found. Otherwise it returns null. The date string format should be
     * m/d/yyyy.
     * 
     * @param holidayHoursDTOList
     *            List<PharmacyHolidayHoursDTO>
     * @param date
     *            String in format m/d/yyyy
     * @return PharmacyHolidayHoursDTO
     */
    public static PharmacyHolidayHoursDTO 
           findHolidayHoursByDateString(List<PharmacyHolidayHoursDTO> holidayHoursDTOList, String date) {

        if (null != holidayHoursDTOList) {
            for (PharmacyHolidayHoursDTO pharmacyHolidayHoursDTO : holidayHoursDTOList) {
                // A null holidayDate throws in getHolidayDateString. Any date not made of exactly
                // three parts gives "", which never matches a real date.
                if (pharmacyHolidayHoursDTO.getHolidayDateString().equals(date)) {
                    if (pharmacyHolidayHoursDTO.isPharmacyClosed()) {
                        // Modifies the entry found in the caller's list rather than a copy.
                        pharmacyHolidayHoursDTO.setIsClosed();
                    }
                    return pharmacyHolidayHoursDTO;
                }
            }
        }
        // Reached for a null list, an empty list, or no match.
        return null;
    }

    /**
     * Creates and returns a holiday hours object marked as closed.
     * 
     * @return PharmacyHolidayHoursDTO
     */
    public static PharmacyHolidayHoursDTO buildClosedPharmacyHours() {
        // Carries no holidayDate, so getHolidayDateString on it throws NullPointerException.
        PharmacyHolidayHoursDTO pharmacyHolidayHours = 
            new PharmacyHolidayHoursDTO("Closed", "Closed");
        pharmacyHolidayHours.setIsClosed();
        return pharmacyHolidayHours;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @param holidayDate
     *            the day of the holiday
     * @param holidayStartTime
     *            the start time of the holiday
     * @param holidayEndTime
     *            the end time of the holiday
     */
    public PharmacyHolidayHoursDTO(String[] holidayDate, String holidayStartTime, String holidayEndTime) {
        super(holidayStartTime, holidayEndTime);
        // Both branches assign the argument as it is, so null stays null.
        if (null != holidayDate) {
            this.holidayDate = holidayDate;
        } else {
            this.holidayDate = null;
        }
        
    }

    /**
     * @param holidayStartTime
     *            the start time of the holiday
     * @param holidayEndTime
     *            the end time of the holiday
     */
    public PharmacyHolidayHoursDTO(String holidayStartTime, String holidayEndTime) {
        super(holidayStartTime, holidayEndTime);
    }

    /**
     * Gets the holiday date.
     * 
     * @return String array
     */
    public String[] getHolidayDate() {
        return holidayDate;
    }

    /**
     * Sets the holiday date.
     * 
     * @param holidayDate
     *            String array date.
     */
    public void setHolidayDate(String[] holidayDate) {
        if (null != holidayDate) {
            this.holidayDate = holidayDate;
        } else {
            this.holidayDate = null;
        }
    }

    /**
     * Returns the date in a formatted string.
     * 
     * @return dateString
     */
    public String getHolidayDateString() {
        String dateString = "";
        if (holidayDate.length == 3) {
            // Parts are stored as year, month, day; {"2015","12","25"} gives "12/25/2015". The
            // parts are not padded, so they match the m/d/yyyy lookup key only if they are
            // unpadded too.
            dateString = holidayDate[1] + "/" + holidayDate[2] + "/" + holidayDate[0];
        }
        return dateString;
    }

    public static final Creator<PharmacyHolidayHoursDTO> CREATOR = new Creator<PharmacyHolidayHoursDTO>() {
        @Override
        public PharmacyHolidayHoursDTO createFromParcel(Parcel in) {
            return new PharmacyHolidayHoursDTO(in);
        }

        @Override
        public PharmacyHolidayHoursDTO[] newArray(int size) {
            return new PharmacyHolidayHoursDTO[size];
        }
    };

}
