package com.taltelin.mobile.pharmacy.domain.refills;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.taltelin.mobile.pharmacy.domain.easyfill.DateTimeParts;
import com.taltelin.mobile.pharmacy.domain.prescription.Prescription;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.PharmacyDTO;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.StorePromiseTimes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Prescription refills order summary
 *
 */
public class RefillsOrderSummaryResponse implements Parcelable {

    @Expose
    @SerializedName("prescriptions")
    private List<PrescriptionRefill> prescriptionRefills;

    @Expose
    @SerializedName("pharmacy")
    private PharmacyDTO pharmacy;

    @Expose
    @SerializedName("responseCode")
    private String responseCode;

    @Expose
    @SerializedName("storeInvalid")
    private boolean isStoreValid;

    @Expose
    @SerializedName("responseMessage")
    private String responseMessage;

    @Expose
    @SerializedName("storePromiseTimes")
    private StorePromiseTimes storePromiseTimes;

    public RefillsOrderSummaryResponse(List<PrescriptionRefill> prescriptionRefills,
                                       PharmacyDTO pharmacy, StorePromiseTimes storePromiseTimes,
                                       String responseCode, String responseMessage,
                                       boolean isStoreValid) {
        // A null list is replaced so the total and copy methods can iterate without a null check;
        // Gson bypasses this constructor, so a parsed response can still hold null.
        this.prescriptionRefills = prescriptionRefills == null ? Collections.emptyList() : prescriptionRefills;
        this.pharmacy = pharmacy;
        this.storePromiseTimes = storePromiseTimes;
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
        // The field holds the server's storeInvalid flag, so validity is stored inverted.
        this.isStoreValid = !isStoreValid;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other corrupts every field after the change.
     */
    protected RefillsOrderSummaryResponse(Parcel in) {
        responseCode = in.readString();
        responseMessage = in.readString();
        pharmacy = in.readParcelable(PharmacyDTO.class.getClassLoader());
        prescriptionRefills = new ArrayList<>();
        in.readTypedList(prescriptionRefills, PrescriptionRefill.CREATOR);
        storePromiseTimes = in.readParcelable(StorePromiseTimes.class.getClassLoader());
        // The boolean travels as one byte, 1 for true and 0 for false.
        isStoreValid = in.readByte() != 0;
    }

    /**
     * Calculate the sum of patient pay for all prescriptions
     * @return total price
     */
    public Double getPrescriptionsTotalPrice() {
        // Boxed Double, so each addition unboxes getPatientPay; a null patient pay on any refill
        // throws NullPointerException. Example: refills paying 4.50 and 10.00 give 14.50.
        Double total = 0.0;
        for (PrescriptionRefill prescription : prescriptionRefills) {
            total += prescription.getPatientPay();
        }
        return total;
    }

    /**
     * Get the default promise time that will be shown to the user
     * @return the prmoise time
     */
    public DateTimeParts getDisplayPromiseTime() {
        // Throws NullPointerException when the pharmacy is null. The cast holds because
        // getPrescriptions always returns an ArrayList.
        return StorePromiseTimes.getDefaultPromiseTime(getStorePromiseTimes(), getPharmacy().getPharmacyTimeZone(),
                (ArrayList<Prescription>) getPrescriptions());
    }

    /**
     * Get the soonest promise time that will be picked up by the user
     * @return the promise time
     */
    public DateTimeParts getSoonestPromiseTime() {
        return StorePromiseTimes.getSoonestPromiseTime(getStorePromiseTimes(), getPharmacy().getPharmacyTimeZone(),
                (ArrayList<Prescription>) getPrescriptions());
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public PharmacyDTO getPharmacy() {
        return pharmacy;
    }

    /**
     * Returns a fresh ArrayList copy widened to Prescription, so callers can modify it without
     * touching the stored refills.
     */
    public List<Prescription> getPrescriptions() {
        List<Prescription> list = new ArrayList<>();
        list.addAll(prescriptionRefills);
        return list;
    }

    public StorePromiseTimes getStorePromiseTimes() {
        return storePromiseTimes;
    }

    public boolean isStoreValid() {
        return !isStoreValid;
    }

    @NonNull
    public List<PrescriptionRefill> getPrescriptionRefills() {
        return prescriptionRefills;
    }

    /**
     * The list is stored as given, not copied, so later changes by the caller show through here.
     */
    public void setPrescriptionRefills(@NonNull List<PrescriptionRefill> prescriptionRefills) {
        this.prescriptionRefills = prescriptionRefills;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(responseCode);
        dest.writeString(responseMessage);
        dest.writeParcelable(pharmacy, flags);
        // Written as a typed list so the constructor can read it back with
        // PrescriptionRefill.CREATOR.
        dest.writeTypedList(prescriptionRefills);
        dest.writeParcelable(storePromiseTimes, flags);
        dest.writeByte((byte) (isStoreValid ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RefillsOrderSummaryResponse> CREATOR = new Creator<RefillsOrderSummaryResponse>() {
        @Override
        public RefillsOrderSummaryResponse createFromParcel(Parcel in) {
            return new RefillsOrderSummaryResponse(in);
        }

        @Override
        public RefillsOrderSummaryResponse[] newArray(int size) {
            return new RefillsOrderSummaryResponse[size];
        }
    };
}
