package com.taltelin.mobile.pharmacy.domain.easyfill;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.taltelin.mobile.pharmacy.domain.prescription.Prescription;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.PharmacyDTO;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.StorePromiseTimes;

import java.util.ArrayList;
import java.util.List;

/**
 * Model mapping of additional information in the JSON response for EasyFill.
 */
@Deprecated
public class EasyFillResponseAdditionalInformation implements Parcelable {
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
     * The read order here differs from EasyFillDetails: prescriptions come first. The two parcel
     * formats are not interchangeable.
     */
    protected EasyFillResponseAdditionalInformation(Parcel in) {
        // The list is filled in place into the initializer's ArrayList.
        in.readTypedList(this.prescriptions, Prescription.CREATOR);
        this.pharmacy = in.readParcelable(PharmacyDTO.class.getClassLoader());
        this.storePromiseTimes = in.readParcelable(StorePromiseTimes.class.getClassLoader());
        this.responseCode = in.readString();
        this.responseMessage = in.readString();
        this.isSuccessful = in.readByte() != 0;
    }


    /**
     * This class has no no-arg constructor. Gson can still create it, but without running field
     * initializers, so prescriptions can be null when the JSON omits it.
     */
    public EasyFillResponseAdditionalInformation(ArrayList<Prescription> prescriptions,
                                                 PharmacyDTO pharmacy,
                                                 StorePromiseTimes storePromiseTimes,
                                                 String responseCode,
                                                 String responseMessage,
                                                 boolean isSuccessful) {
        // The caller's list is kept as is, and a null here makes writeToParcel write a null typed
        // list.
        this.prescriptions = prescriptions;
        this.pharmacy = pharmacy;
        this.storePromiseTimes = storePromiseTimes;
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
        this.isSuccessful = isSuccessful;
    }


    public boolean isSuccessful() {
        return isSuccessful;
    }

    public void setSuccessful(boolean successful) {
        isSuccessful = successful;
    }

    public PharmacyDTO getPharmacy() {
        return pharmacy;
    }

    public void setPharmacy(PharmacyDTO pharmacy) {
        this.pharmacy = pharmacy;
    }

    public StorePromiseTimes getStorePromiseTimes() {
        return storePromiseTimes;
    }

    public void setStorePromiseTimes(StorePromiseTimes storePromiseTimes) {
        this.storePromiseTimes = storePromiseTimes;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public List<Prescription> getPrescriptions() {
        return prescriptions;
    }

    public void setPrescriptions(ArrayList<Prescription> prescriptions) {
        this.prescriptions = prescriptions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the Parcel constructor: prescriptions, pharmacy, promise
        // times, then the scalars.
        dest.writeTypedList(this.prescriptions);
        dest.writeParcelable(this.pharmacy, flags);
        dest.writeParcelable(this.storePromiseTimes, flags);
        dest.writeString(this.responseCode);
        dest.writeString(this.responseMessage);
        dest.writeByte((byte) (this.isSuccessful ? 1 : 0));
    }

    public static final Parcelable.Creator<EasyFillResponseAdditionalInformation> CREATOR
            = new Parcelable.Creator<EasyFillResponseAdditionalInformation>() {
        public EasyFillResponseAdditionalInformation createFromParcel(Parcel source) {
            return new EasyFillResponseAdditionalInformation(source);
        }

        public EasyFillResponseAdditionalInformation[] newArray(int size) {
            return new EasyFillResponseAdditionalInformation[size];
        }
    };
}
