package com.taltelin.mobile.pharmacy.domain.storepharmacy;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * <b>Description:</b> Pharmacy hours representation from the presentation layer.
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class PharmacyOperationalHoursDTO extends PharmacyHours implements Serializable {
    
    /**
     * Day number.
     */
    @Expose
    @SerializedName("dayOfTheWeek")
    private int dayOftheWeek;
    
    /**
     * Flag to indicate if the pharmacy is open 24 hours.
     */
    @Expose
    @SerializedName("isOpen24Hours")
    private boolean isOpen24Hours;
    
    /**
     * Find an operational hour for a day of the week.
     * 
     * @param dayOfWeek Day of the Week
     * @param pharmacyOperationalHoursDTOList List of PharmacyOperationalHoursDTOs
     * @return PharmacyOperationalHoursDTO The found Pharmacy Operational Hours DTO
     */
    @JsonIgnore
    public static PharmacyOperationalHoursDTO findOperationalHourByDayOfWeek(
            int dayOfWeek, List<PharmacyOperationalHoursDTO> pharmacyOperationalHoursDTOList) {

        PharmacyOperationalHoursDTO pharmacyOperationalHoursDTO = null;
        
        // Loop through the array of pharmacy hours and find the operational hours
        // that match the day of week integer
        for (PharmacyOperationalHoursDTO ph : pharmacyOperationalHoursDTOList) {
            // The first entry for the day wins; if none match, null is returned.
            if (ph.dayOftheWeek == dayOfWeek) {
                
                // open 24 hours is represented as 12:00 am to 12:00 pm
                if (ph.isOpen24Hours()) {
                    // A new object is returned rather than the list entry, so the entry's own
                    // times are left unchanged.
                    pharmacyOperationalHoursDTO = new PharmacyOperationalHoursDTO(
                            ph.dayOftheWeek, "12:00 am", "12:00 pm", true);
                } else if (ph.isPharmacyClosed()) {
                    // Marks the entry inside the caller's list itself, so the closed flag stays on
                    // that entry after this call.
                    ph.setIsClosed();
                    pharmacyOperationalHoursDTO = ph;
                } else {
                    pharmacyOperationalHoursDTO = ph;
                }
                
                
                break;
            }
        }
        return pharmacyOperationalHoursDTO;
    }
    
    /**
     * <p>
     * Description: A simple factory method for the PharmacyOperationalHoursDTO class. Will intialize the object with a
     * 'Closed' start and stop time and set it's isClosed flag to true.
     * 
     * @param dayOfWeek Numeric day of the week.
     * @return PharmacyOperationalHoursDTO The built PharmacyOperationalHoursDTO
     */
    public static PharmacyOperationalHoursDTO buildClosedPharmacyHours(int dayOfWeek) {
        PharmacyOperationalHoursDTO pharmacyOperationalHoursDTO =
                new PharmacyOperationalHoursDTO("Closed", "Closed", dayOfWeek);
        pharmacyOperationalHoursDTO.setIsClosed();
        return pharmacyOperationalHoursDTO;
    }

    /**
     * Constructor for the PharmacyOperationalHoursDTO.
     * 
     * @param dayOfWeek day of the week
     * @param startTime start time
     * @param stopTime stop time
     * @param isOpen24Hours Boolean flag to determine if pharmacy is open 24 hours.
     */
    @JsonCreator
    public PharmacyOperationalHoursDTO(@JsonProperty("dayOfTheWeek")int dayOfWeek,
                                       @JsonProperty("pharmacyOpeningTime")String startTime, 
                                       @JsonProperty("pharmacyClosingTime")String stopTime,
                                       @JsonProperty("isOpen24Hours")boolean isOpen24Hours) {
        
        super(startTime, stopTime);
        
        this.dayOftheWeek = dayOfWeek;
        this.isOpen24Hours = isOpen24Hours;
    }
    
    /**
     * Constructor for the PharmacyOperationalHoursDTO.
     * 
     * @param dayOfWeek day of the week
     * @param startTime start time
     * @param stopTime stop time
     */
    public PharmacyOperationalHoursDTO(String startTime, String stopTime, int dayOfWeek) {
       
        // isOpen24Hours keeps its default of false here.
        super(startTime, stopTime);
        
        this.dayOftheWeek = dayOfWeek;
    }
    
    public int getDayOftheWeek() {
		return dayOftheWeek;
	}

	public void setDayOftheWeek(int dayOftheWeek) {
		this.dayOftheWeek = dayOftheWeek;
	}

	/**
     * @return true if, pharmacy hours are open 24 hours.
     */
    public boolean isOpen24Hours() {
        return isOpen24Hours;
    }
    
    /**
     * @param isOpen24Hours true, when pharmacy hours open 24 hours.
     */
    public void setOpen24Hours(boolean isOpen24Hours) {
        this.isOpen24Hours = isOpen24Hours;
    }
}
