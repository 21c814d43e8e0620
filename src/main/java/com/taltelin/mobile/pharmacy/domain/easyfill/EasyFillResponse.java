package com.taltelin.mobile.pharmacy.domain.easyfill;

import android.os.Parcelable;

/**
 * Response Interface to easyfill for responding to easyfill commands to
 * either fetch a store promise time or initiate a refill request.
 * i.e.,
 * easyfill returns a list of Store promise times when a list of rx#'s are passed,
 * or<br>
 * easyfill enlists the prescriptions to refill for the account passed a list of rx#'s
 * from the barcode scanner.
 */
public interface EasyFillResponse extends Parcelable {

    /**
     * Retrieves the status of the easyfill request to fetch store promise times
     *
     * @return boolean result of the request 's status to retrieve store promise times
     */
    boolean isSuccessful();

    /**
     * Responds with an easyfill response model; otherwise null.
     *
     * @return (EasyFillDetails) Easyfill response model; otherwise null.
     */
    EasyFillDetails getEasyFillDetails();

    /**
     * Gets the easyfill response message.
     *
     * @return (String) The response message.
     */
    public String getResponseMessage();

    /**
     * This is separate from getResponseMessage. The shown code does not say what it returns on
     * success.
     */
    public String getErrorCode();

    public String getErrorMessage();
}
