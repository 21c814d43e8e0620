package com.taltelin.mobile.pharmacy.domain.easyfill;

import android.os.Parcelable;

import java.util.List;

/**
 * Interface that provides the means for easyfill request to submit a list of rx#'s
 * to obtain a promise time or initiate refill with the subject of a patient phone number.
 */
public interface EasyFillRequest extends Parcelable {

    /**
     * Gets the patient's phone number for the easyfill account.
     *
     * @return (String) The (formatted) phone number.
     */
    String getPatientPhoneNumber();

    /**
     * Gets the phone number of the current pharmacy
     *
     * @return (String) The Pharmacy's (formatted) phone number.
     */
    String getPharmacyPhoneNumber();

    /**
     * Gets a collection of rx#'s being passed to the server
     *
     * @return List collection rx#'s from barcode scan
     */
    List<EasyFillRxNumber> getRxNumbers();

    /**
     * If the query value is set to true, easyfill will return promisetimes;
     * otherwise easyfill will enlist prescription(s).
     *
     * @return (boolean) Indicator to return a list of store day and times.
     */
    boolean isQuery();
}
