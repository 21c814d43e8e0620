package com.taltelin.mobile.pharmacy.domain.easyfill;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.taltelin.mobile.pharmacy.domain.PromiseTimeParser;
import com.taltelin.mobile.pharmacy.domain.prescription.Prescription;
import com.taltelin.mobile.util.app.ApplicationException;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * {@link EasyFillSubmitRequest} contains the data required to complete an easyFill checkout request.
 * This data passed the the easyFill endpoint to place an order
 *
 */
public class EasyFillSubmitRequest extends EasyFillQueryRequest {

    /**
     * serial UID
     */
    private static final long serialVersionUID = -6266154754977836554L;

    /**
     * The promise time as a string
     */
    @Expose
    @SerializedName("promiseTime")
    private String promiseTime;
    
    /**
     * The date as a string
     */
    private String datePartString;
    
    /**
     * The time of day as a string
     */
    private String timePartString;

    /**
     * Gets the promise time
     *
     * @return The promise time
     */
    public String getPromiseTime() {
        return promiseTime;
    }

    /**
     * Sets the promise time
     *
     * @param promiseTime The promise time
     */
    public void setPromiseTime(final String promiseTime) {
        // Only the serialized promise time is replaced; the date and time parts keep whatever the
        // three-argument overload last stored.
        this.promiseTime = promiseTime;
    }
    
    /**
     * Returns the date Part of the promise timeJ
     * 
     * @return the datePartString promise date plain text
     */
    public String getPromiseDatePart() {
        return datePartString;
    }
    
    /**
     * Returns the time Part of the promise timeJ
     * 
     * @return the timePartString promise time plain text
     */
    public String getPromiseTimePart() {
        return timePartString;
    }

    /**
     * Builds the body of an easyfill submission request
     *
     * @param query The query to reference
     * @param prescriptions List of prescriptions to be included in the request body
     */
    public static EasyFillSubmitRequest buildSubmitRequest(final EasyFillQueryRequest query,
            final List<Prescription> prescriptions) {
        // Prescriptions carrying any error-type message are dropped here, so the request can hold
        // fewer numbers than the list passed in, or none.
        ArrayList<EasyFillRxNumber> prescriptionNumbers = convertPrescriptionListToEasyFillNumberList(prescriptions);
        String patientPhone = query.getPatientPhoneNumber();
        String pharmacyPhone = query.getPharmacyPhoneNumber();
        // No promise time is set, so it stays null until one of the setPromiseTime overloads is
        // called.
        return new EasyFillSubmitRequest(prescriptionNumbers, patientPhone, pharmacyPhone);
    }

    /**
     * Constructor
     *
     * @param rxNumbers list of prescriptions numbers to be included
     * @param patientPhoneNumber Phone number of the patient
     * @param pharmacyPhoneNumber Phone number of the pharmacy
     * @param promiseTime The time it's promised to be ready
     */
    public EasyFillSubmitRequest(final List<EasyFillRxNumber> rxNumbers,
                                 final String patientPhoneNumber,
                                 final String pharmacyPhoneNumber,
                                 final String promiseTime) {
        super(rxNumbers, patientPhoneNumber, pharmacyPhoneNumber);
        // Marks this as a submission rather than a query; both constructors do this after the
        // superclass sets up the shared fields.
        setQuery(false);
        setPromiseTime(promiseTime);
    }

    /**
     * Constructor 
     *
     * @param rxNumbers list of prescriptions numbers to be included
     * @param patientPhoneNumber Phone number of the patient
     * @param pharmacyPhoneNumber Phone number of the pharmacy
     */
    public EasyFillSubmitRequest(final List<EasyFillRxNumber> rxNumbers,
                                 final String patientPhoneNumber,
                                 final String pharmacyPhoneNumber) {
        super(rxNumbers, patientPhoneNumber, pharmacyPhoneNumber);
        setQuery(false);
    }

    /**
     * Sets the promise date and time based
     * on the two individual date and time identifiers  
     * 
     * @param promiseDate the promise date
     * @param promiseTime the promise time of day
     * @param timeZone the time zone
     * @throws ApplicationException- Returns and error
     */
    public void setPromiseTime(final String promiseDate, final String promiseTime, final String timeZone)
            throws ApplicationException {
        try {
            // The raw parts are stored before parsing, so they keep the new values even when
            // parsing throws and the combined promise time is left unchanged.
            datePartString = promiseDate;
            timePartString = promiseTime;
            this.promiseTime = PromiseTimeParser.parseDateTime(promiseDate, promiseTime, timeZone);
        }
        catch (ParseException ex) {
            ex.printStackTrace();
            // The ParseException is not chained, so callers see only this message and the cause
            // appears only in the printed stack trace.
            throw new ApplicationException("The date or time failed to parse");
        }
    }

    /**
     * Converts the prescriptions into the required format
     *
     * @param prescriptions The prescription Dtos to be converted
     * @return list of easyfill prescription numbers
     */
    private static ArrayList<EasyFillRxNumber> convertPrescriptionListToEasyFillNumberList(
            final List<Prescription> prescriptions) {
        ArrayList<EasyFillRxNumber> prescriptionNumbers = new ArrayList<EasyFillRxNumber>();
        // A null list throws here; an empty list gives an empty result.
        for (Prescription p : prescriptions) {
            if (!hasErrorMessage(p)) {
                // Each kept prescription carries its number and call-doctor flag into the request.
                prescriptionNumbers.add(new EasyFillRxNumber(p.getPrescriptionNumber(),p.isCallDoctor()));
            }
        }
        return prescriptionNumbers;
    }

    /**
     * Returns true if the prescription has reason codes that indicate an error
     * @param prescription the prescription to check
     * @return true if there is an error message
     */
    private static boolean hasErrorMessage(Prescription prescription) {
        List<HumanReadableMessage> messages = prescription.getHumanReadableMessages();
        boolean add = false;
        // A null message list throws here, and so does a message whose alert type is null.
        for (HumanReadableMessage alert : messages) {
            // The value is lowercased and compared with the lowercase ERROR constant, so "Error"
            // and "ERROR" both count.
            if (alert.getAlertType().toLowerCase()
                .equals(HumanReadableMessage.AlertTypes.ERROR)) {
                add = true;
                break;
            }
        }
        return add;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields are written first; the Parcel constructor must read them back in the same
        // order.
        super.writeToParcel(dest, flags);
        // These three strings must stay in this order to match the reads in the Parcel
        // constructor.
        dest.writeString(promiseTime);
        dest.writeString(datePartString);
        dest.writeString(timePartString);
    }

    public static final Parcelable.Creator<EasyFillSubmitRequest> CREATOR =
        new Parcelable.Creator<EasyFillSubmitRequest>() {
            @Override
            public EasyFillSubmitRequest createFromParcel(Parcel source) {
                return new EasyFillSubmitRequest(source);
            }

            @Override
            public EasyFillSubmitRequest[] newArray(int size) {
                return new EasyFillSubmitRequest[size];
            }
        };

    protected EasyFillSubmitRequest(Parcel in) {
        super(in);
        // Reads mirror writeToParcel exactly; changing one order without the other mixes up the
        // fields.
        promiseTime = in.readString();
        datePartString = in.readString();
        timePartString = in.readString();
    }
}
