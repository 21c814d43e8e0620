package com.taltelin.mobile.pharmacy.domain.refillsauto;

import java.io.Serializable;

/**
 * 
 * <b>Description:</b> Wrapper for the responses returned when saving on and off auto refills.
 * 
 */
public class AutoRefillEnrollResponseMaster implements Serializable {

    /**
     * Response for on
     */
    private AutoRefillsEnrollResponse onResponse = null;
    
    /**
     * Response for off
     */
    private AutoRefillsEnrollResponse offResponse = null;

    /**
     * @return the onResponse
     */
    public AutoRefillsEnrollResponse getOnResponse() {
        return onResponse;
    }

    /**
     * @param onResponse the onResponse to set
     */
    public void setOnResponse(AutoRefillsEnrollResponse onResponse) {
        this.onResponse = onResponse;
    }

    /**
     * @return the offResponse
     */
    public AutoRefillsEnrollResponse getOffResponse() {
        return offResponse;
    }

    /**
     * @param offResponse the offResponse to set
     */
    public void setOffResponse(AutoRefillsEnrollResponse offResponse) {
        this.offResponse = offResponse;
    }
    
    
    /**
     * @return True if the off response and/or the onResponse are not null and are successful
     */
    public boolean isSuccessful() {
        
        boolean returnValue = false;
        
        // If both responses are present, both must succeed.
        if (onResponse != null && offResponse != null) {
            if (onResponse.isSuccessful() && offResponse.isSuccessful()) {
                returnValue = true;
            } else {
                returnValue = false;
            }
        } else if (onResponse == null && offResponse != null) {
            returnValue = offResponse.isSuccessful();
        } else if (onResponse != null && offResponse == null) {
            returnValue = onResponse.isSuccessful();
        }
        
        // If neither response is present, this stays false.
        return returnValue;
    }
}
