package com.taltelin.mobile.pharmacy.domain.easyfill;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.taltelin.mobile.pharmacy.domain.prescription.Prescription;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.PharmacyDTO;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.StorePromiseTimes;

import java.util.ArrayList;

/**
 * Model for EasyFill essential details.  The details are deserialized from the JSON response.
 */
public class EasyFillDetails implements Parcelable {
    @SuppressWarnings("unused")
    public static final String JSON_SUCCESSFUL = "successful";
    @SuppressWarnings("unused")
    public static final String JSON_RESPONSE_CODE = "responseCode";
    @SuppressWarnings("unused")
    public static final String JSON_RESPONSE_MESSAGE = "responseMessage";
    @SuppressWarnings("unused")
    public static final String JSON_PHARAMACY = "pharmacy";
    @SuppressWarnings("unused")
    public static final String JSON_STOREPROMISETIMES = "storePromiseTimes";
    @SuppressWarnings("unused")
    public static final String JSON_PRESCRIPTIONS = "prescriptions";

    @Expose
    @SerializedName(JSON_PRESCRIPTIONS)
    private ArrayList<Prescription> prescriptions = new ArrayList<>();
    @Expose
    @SerializedName(JSON_PHARAMACY)
    private PharmacyDTO pharmacy;
    @Expose
    @SerializedName(JSON_STOREPROMISETIMES)
    private StorePromiseTimes storePromiseTimes;
    @Expose
    @SerializedName(JSON_RESPONSE_CODE)
    private String responseCode;
    @Expose
    @SerializedName(JSON_RESPONSE_MESSAGE)
    private String responseMessage;
    @Expose
    @SerializedName(JSON_SUCCESSFUL)
    private boolean isSuccessful;

    /**
     * Empty constructor.
     * Gson populates this object with the correct values.
     */
    public EasyFillDetails() {
    }

    // Parcelling part
    protected EasyFillDetails(Parcel in) {
        // The fields are read in the same order writeToParcel writes them: pharmacy, promise
        // times, prescriptions, then the scalars.
        this.pharmacy = in.readParcelable(PharmacyDTO.class.getClassLoader());
        this.storePromiseTimes = in.readParcelable(StorePromiseTimes.class.getClassLoader());
        // The list is filled in place, so this relies on the field initializer having already
        // created the empty ArrayList.
        in.readTypedList(this.prescriptions, Prescription.CREATOR);
        this.responseCode = in.readString();
        this.responseMessage = in.readString();
        this.isSuccessful = in.readByte() != 0;
    }

    /**
     * parameterized constructor
     *
     * @param prescriptions a list of prescriptions associated to the store
     * @param pharmacy an object model of the stored pharmacy
     * @param storePromiseTimes promise times associated to the store
     * @param responseCode server code response
     * @param responseMessage successful response message
     * @param isSuccessful boolean for store search success indicator
     */
    public EasyFillDetails(ArrayList<Prescription> prescriptions, PharmacyDTO pharmacy, StorePromiseTimes storePromiseTimes, String responseCode
    , String responseMessage, boolean isSuccessful) {
        this.prescriptions = prescriptions;
        this.pharmacy = pharmacy;
        this.storePromiseTimes = storePromiseTimes;
        this.responseCode = responseCode;
        this.setResponseMessage(responseMessage);
        this.isSuccessful = isSuccessful;
    }


    /**
     * Convenience method returns the default promise time
     * @param easyFillDetails holds the prescriptions, promise times, and store details
     *
     * @return (DateTimeParts)  the default promise time
     */
    public static DateTimeParts getDisplayPromiseTime(EasyFillDetails easyFillDetails) {
        // This throws NullPointerException if easyFillDetails or its pharmacy is null. Gson leaves
        // the pharmacy null when the JSON omits it.
        return StorePromiseTimes.getDefaultPromiseTime(easyFillDetails.getStorePromiseTimes(),
                easyFillDetails.getPharmacy().getPharmacyTimeZone(),
                easyFillDetails.getPrescriptions());
    }


    /**
     * Convenience method returns the soonest promise time
     * @param easyFillDetails holds the prescriptions, promise times, and store details
     *
     * @return (DateTimeParts) the soonest promise time
     */
    public static DateTimeParts getSoonestPromiseTime(EasyFillDetails easyFillDetails) {
        // The same null preconditions as getDisplayPromiseTime apply: the details and the pharmacy
        // must be present.
        return StorePromiseTimes.getSoonestPromiseTime(easyFillDetails.getStorePromiseTimes(),
                easyFillDetails.getPharmacy().getPharmacyTimeZone(),
                easyFillDetails.getPrescriptions());
    }

    /**
     * Retrieves the status of the easyfill request to fetch store promise times
     *
     * @return boolean result of the request 's status to retrieve store promise times
     */
    public boolean isSuccessful() {
        return isSuccessful;
    }

    /**
     * Sets the status of the easyfill request to fetch store promise times
     */
    public void setSuccessful(boolean successful) {
        isSuccessful = successful;
    }

    public PharmacyDTO getPharmacy() {
        return pharmacy;
    }

    /**
     * Sets the store's pharmacy
     */
    public void setPharmacy(PharmacyDTO pharmacy) {
        this.pharmacy = pharmacy;
    }

    public StorePromiseTimes getStorePromiseTimes() {
        return storePromiseTimes;
    }

    /**
     * Sets the store's promise times
     */
    public void setStorePromiseTimes(StorePromiseTimes storePromiseTimes) {
        this.storePromiseTimes = storePromiseTimes;
    }

    public String getResponseCode() {
        return responseCode;
    }

    /**
     * Sets the response code as returned from easyfill
     */
    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public ArrayList<Prescription> getPrescriptions() {
        return prescriptions;
    }

    /**
     * Sets an array of prescriptions associated to interaction
     */
    public void setPrescriptions(ArrayList<Prescription> prescriptions) {
        this.prescriptions = prescriptions;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    /**
     * Sets a response message
     */
    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    /**
     * Counts the prescription messages of type "alert" across all prescriptions.
     *
     * @return int number of prescription messages of type "alert"
     */
    public int getAlertPrescriptionCount() {
        int needsAttentionCount = 0;
        // This throws if prescriptions is null, which is possible after the parameterized
        // constructor or setPrescriptions is given null.
        for (Prescription prescription : prescriptions) {
            for (HumanReadableMessage message : prescription.getHumanReadableMessages()) {
                // The match is case-insensitive, so "ALERT" and "Alert" both count. A null alert
                // type throws NullPointerException.
                if (message.getAlertType().toLowerCase()
                        .equals("alert".toLowerCase())) {

                    needsAttentionCount++;
                }
            }
        }
        return needsAttentionCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a field requires the same position to be added in the Parcel constructor.
        dest.writeParcelable(this.pharmacy, flags);
        dest.writeParcelable(this.storePromiseTimes, flags);
        dest.writeTypedList(this.prescriptions);
        dest.writeString(this.responseCode);
        dest.writeString(this.responseMessage);
        dest.writeByte((byte) (this.isSuccessful ? 1 : 0));
    }

    public static final Parcelable.Creator<EasyFillDetails> CREATOR = new Parcelable.Creator<EasyFillDetails>() {
        public EasyFillDetails createFromParcel(Parcel source) {
            return new EasyFillDetails(source);
        }

        public EasyFillDetails[] newArray(int size) {
            return new EasyFillDetails[size];
        }
    };
}
