/*
 * Pairs a PersonInfo with a PhoneNumber. Both are mapped by Gson from the annotated keys and
 * parceled as nested Parcelables, person first, then phone. The Parcel constructor reads them back
 * in that order, using each type's class loader to find its CREATOR.
 */
package com.taltelin.mobile.pharmacy.domain.patient;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.taltelin.mobile.pharmacy.domain.PhoneNumber;

/**
 * The patient of a prescription: the person and the phone number the pharmacy reaches them at.
 */
public class PatientInfo implements Parcelable {

    @Expose
    @SerializedName("personInfo")
    private PersonInfo personInfo;

    @Expose
    @SerializedName("personPhoneNumber")
    private PhoneNumber personPhoneNumber;

    public PatientInfo() {
    }

    protected PatientInfo(Parcel in) {
        // Either value reads back null when null was written, so callers must handle a missing
        // person or phone.
        personInfo = in.readParcelable(PersonInfo.class.getClassLoader());
        personPhoneNumber = in.readParcelable(PhoneNumber.class.getClassLoader());
    }

    public static final Creator<PatientInfo> CREATOR = new Creator<PatientInfo>() {
        @Override
        public PatientInfo createFromParcel(Parcel in) {
            return new PatientInfo(in);
        }

        @Override
        public PatientInfo[] newArray(int size) {
            return new PatientInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name ahead of each value so readParcelable can locate
        // the matching CREATOR.
        dest.writeParcelable(personInfo, flags);
        dest.writeParcelable(personPhoneNumber, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * May be null when the JSON or Parcel carried no person.
     */
    public PersonInfo getPersonInfo() {
        return personInfo;
    }

    public void setPersonInfo(PersonInfo personInfo) {
        this.personInfo = personInfo;
    }

    public PhoneNumber getPersonPhoneNumber() {
        return personPhoneNumber;
    }

    public void setPersonPhoneNumber(PhoneNumber personPhoneNumber) {
        this.personPhoneNumber = personPhoneNumber;
    }
}
