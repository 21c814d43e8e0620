package com.taltelin.mobile.pharmacy.domain.patient;

import java.util.ArrayList;
import java.util.List;

/**
 * Area changes for a patient profile
 */
public class PatientProfileAreaChanges {
    public static final String ADDRESS_AREA = "address";

    public static final String EMAIL_AREA = "email";

    public static final String MOBILE_PHONE_AREA = "mobile";

    public static final String HOME_PHONE_AREA = "homePhone";

    public static final String NOTIFICATION_AREA = "notifications";

    public static final String LOYALTY_CARD_NUMBER_AREA = "loyaltyCardNumber";

    private List<String> areaChange;

    public PatientProfileAreaChanges() {
    }

    /**
     * Get the area changes
     */
    public List<String> getAreaChangeList() {
        return areaChange;
    }

    /**
     * Add an area to the area change list
     * 
     * @param areaName
     */
    public void addArea(final String areaName) {
        // The list is created lazily, so getAreaChangeList returns null until the first addArea
        // call.
        if (areaChange == null) {
            areaChange = new ArrayList<String>(0);
        }
        // Each area is kept at most once, in the order it was first added, so getNumberOfChanges
        // counts distinct areas.
        if (!areaChange.contains(areaName)) {
            areaChange.add(areaName);
        }
    }

    /**
     * Get the number of area change
     */
    public int getNumberOfChanges() {
        int count = 0;
        if (areaChange != null) {
            count = areaChange.size();
        }
        return count;
    }

    /**
     * The list is emptied but kept, so afterwards getAreaChangeList returns an empty list rather
     * than null.
     */
    public void clearData() {
        if (areaChange != null) {
            areaChange.clear();
        }
    }

}
