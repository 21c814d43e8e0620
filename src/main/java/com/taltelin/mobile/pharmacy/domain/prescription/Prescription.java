/*
 * Describes one prescription as the service names it, bound to JSON under prescriptionNumber,
 * humanReadableMessages and callDoctor, and parcelled for passing between components. Two static
 * helpers work over prescriptions: one counts those flagged for a prescriber call, and the other
 * checks that a prescription has a number before it goes into an order. The message list may be
 * null inside the object; the getter replaces null with an empty list the first time it is read.
 */
package com.taltelin.mobile.pharmacy.domain.prescription;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.taltelin.mobile.pharmacy.domain.easyfill.HumanReadableMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * A prescription as the pharmacy service names it: its number, the messages the service gives
 * about it, and whether the pharmacy must call the prescriber before it can be filled.
 */
public class Prescription implements Parcelable {

    @Expose
    @SerializedName("prescriptionNumber")
    private String prescriptionNumber;

    @Expose
    @SerializedName("humanReadableMessages")
    private ArrayList<HumanReadableMessage> humanReadableMessages;

    @Expose
    @SerializedName("callDoctor")
    private boolean callDoctor;

    public Prescription(String prescriptionNumber, ArrayList<HumanReadableMessage> humanReadableMessages,
            boolean callDoctor) {
        this.prescriptionNumber = prescriptionNumber;
        // The given list is kept as it is, not copied, so later changes the caller makes to it
        // show up here. The setter, by contrast, stores a copy.
        this.humanReadableMessages = humanReadableMessages;
        this.callDoctor = callDoctor;
    }

    protected Prescription(Parcel in) {
        prescriptionNumber = in.readString();
        // A list written as null reads back as null, and getHumanReadableMessages then fills in an
        // empty list.
        humanReadableMessages = in.createTypedArrayList(HumanReadableMessage.CREATOR);
        callDoctor = in.readByte() != 0;
    }

    public static final Creator<Prescription> CREATOR = new Creator<Prescription>() {
        @Override
        public Prescription createFromParcel(Parcel in) {
            return new Prescription(in);
        }

        @Override
        public Prescription[] newArray(int size) {
            return new Prescription[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(prescriptionNumber);
        dest.writeTypedList(humanReadableMessages);
        dest.writeByte((byte) (callDoctor ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPrescriptionNumber() {
        return prescriptionNumber;
    }

    public void setPrescriptionNumber(String prescriptionNumber) {
        this.prescriptionNumber = prescriptionNumber;
    }

    /**
     * The service's messages about this prescription; never null.
     */
    public List<HumanReadableMessage> getHumanReadableMessages() {
        if (humanReadableMessages == null) {
            humanReadableMessages = new ArrayList<>();
        }
        // The live internal list is returned, so adding to it changes this prescription.
        return humanReadableMessages;
    }

    public void setHumanReadableMessages(List<HumanReadableMessage> humanReadableMessages) {
        // The copy means the caller's list and this one change independently afterwards.
        this.humanReadableMessages = humanReadableMessages == null ? null : new ArrayList<>(humanReadableMessages);
    }

    public boolean isCallDoctor() {
        return callDoctor;
    }

    public void setCallDoctor(boolean callDoctor) {
        this.callDoctor = callDoctor;
    }

    /**
     * How many of the prescriptions need a call to the prescriber.
     */
    public static int numberOfDoctorCallCount(List<? extends Prescription> prescriptions) {
        int count = 0;
        if (prescriptions != null) {
            // Example: prescriptions flagged [true, null entry, false, true] count 2, and a null
            // list counts 0.
            for (Prescription prescription : prescriptions) {
                if (prescription != null && prescription.isCallDoctor()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * A prescription can be sent in an order only when it has a prescription number.
     */
    public static boolean isPrescriptionSubmittable(Prescription prescription) {
        // TextUtils.isEmpty rejects only null and "", so a number made of spaces still counts as
        // present.
        return prescription != null && !TextUtils.isEmpty(prescription.getPrescriptionNumber());
    }
}
