package com.taltelin.mobile.pharmacy.domain.easyfill;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;
import java.util.List;

/**
 * Request object passed to backend system to fetch store promise times.
 * It is sent as the "easyFill" member of EasyFillRequestData:
 * {
 *   "easyFill" : {
 *       "customerId" : "",
 *       "rxNumbers" : [...],
 *       "patientPhoneNumber" : "",
 *       "pharmacyPhoneNumber" : "",
 *       "query" : true,
 *       "facilityId" : ""
 *   },
 *   "taltelinStoreData" : "...",
 *   "promiseTimeDisplay" : "..."
 * }
 */
public class EasyFillQueryRequest implements EasyFillRequest, Parcelable {
    // Using GSON to associate model with JSON
    @Expose
    @SerializedName("rxNumbers")
    private List<EasyFillRxNumber> rxNumbers = new LinkedList<>();
    /**
     * This defaults to true, so a new request asks for promise times unless setQuery(false) is
     * called.
     */
    @Expose
    @SerializedName("query")
    private boolean query = true;
    /**
     * These start as "" rather than null, so Gson still serializes them when they are not set.
     */
    @Expose
    @SerializedName("customerId")
    private String customerId = "";
    @Expose
    @SerializedName("facilityId")
    private String facilityId = "";
    @Expose
    @SerializedName("patientPhoneNumber")
    private String patientPhoneNumber;
    @Expose
    @SerializedName("pharmacyPhoneNumber")
    private String pharmacyPhoneNumber;


    public EasyFillQueryRequest() {
    }

    /**
     * Only rxNumbers, the two phone numbers and query go through the parcel. customerId and
     * facilityId fall back to their "" initializers after unparcelling.
     */
    protected EasyFillQueryRequest(Parcel in) {
        this.rxNumbers = in.createTypedArrayList(EasyFillRxNumber.CREATOR);
        this.patientPhoneNumber = in.readString();
        this.pharmacyPhoneNumber = in.readString();
        // The read order must mirror writeToParcel: the list, then the two phone numbers, then the
        // query byte.
        this.query = in.readByte() != 0;
    }

    /**
     * Constructor for an easyfill request
     *
     * @param rxNumbers a list of scanned rx#s.
     */
    public EasyFillQueryRequest(List<EasyFillRxNumber> rxNumbers, String patientPhoneNumber, String pharmacyPhoneNumber) {
        // The list is stored as given, not copied, so later changes by the caller show up in the
        // request.
        this.rxNumbers = rxNumbers;
        this.patientPhoneNumber = patientPhoneNumber;
        this.pharmacyPhoneNumber = pharmacyPhoneNumber;
    }

    /**
     * Gets the patient's phone number for the easyfill account.
     *
     * @return (String) The (formatted) phone number.
     */
    public String getPatientPhoneNumber() {
        return patientPhoneNumber;
    }

    /**
     * Sets the patient's phone number for the easyfill account
     */
    public void setPatientPhoneNumber(String patientPhoneNumber) {
        this.patientPhoneNumber = patientPhoneNumber;
    }

    /**
     * Gets the phone number of the current pharmacy
     *
     * @return (String) The Pharmacy's (formatted) phone number
     */
    public String getPharmacyPhoneNumber() {
        return pharmacyPhoneNumber;
    }

    /**
     * Sets the phone number of the current pharmacy
     */
    public void setPharmacyPhoneNumber(String pharmacyPhoneNumber) {
        this.pharmacyPhoneNumber = pharmacyPhoneNumber;
    }

    /**
     * Gets a collection of rx#'s being passed to the server
     *
     * @return List collection rx#'s from barcode scan
     */
    public List<EasyFillRxNumber> getRxNumbers() {
        return rxNumbers;
    }

    /**
     * Sets the rx#'s from barcode scan
     */
    public void setRxNumbers(List<EasyFillRxNumber> rxNumbers) {
        this.rxNumbers = rxNumbers;
    }

    /**
     * If the query value is set to true, easyfill will return promisetimes;
     * otherwise easyfill will enlist prescription(s).
     *
     * @return (boolean) Indicator to return a list of store day and times
     */
    public boolean isQuery() {
        return query;
    }

    /**
     * Indicator used to set the easyfill query.
     * if query is set to true, easyfill will return promisetimes
     * when query is false, easyfill will enlist prescription(s)
     */
    public void setQuery(boolean query) {
        this.query = query;
    }

    /**
     * Sets the customer id associated to the easyfill account
     */
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * Get the customer id associated to the easyfill account
     *
     * @return (String) The customer id associated to the account.
     */
    public String getCustomerId() {
        return customerId;
    }

    /**
     * Sets the facility id of the store being viewed at the time of the interaction.
     */
    public void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }

    /**
     * Get the facility id
     *
     * @return (String) The facility id
     */
    public String getFacilityId() {
        return facilityId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a field here needs a matching read at the same position in
        // EasyFillQueryRequest(Parcel).
        dest.writeTypedList(this.rxNumbers);
        dest.writeString(this.patientPhoneNumber);
        dest.writeString(this.pharmacyPhoneNumber);
        dest.writeByte(this.query ? (byte) 1 : (byte) 0);
    }

    public static final Parcelable.Creator<EasyFillQueryRequest> CREATOR = new Parcelable.Creator<EasyFillQueryRequest>() {
        public EasyFillQueryRequest createFromParcel(Parcel source) {
            return new EasyFillQueryRequest(source);
        }

        public EasyFillQueryRequest[] newArray(int size) {
            return new EasyFillQueryRequest[size];
        }
    };
}
