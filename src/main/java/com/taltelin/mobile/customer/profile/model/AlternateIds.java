package com.taltelin.mobile.customer.profile.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.taltelin.mobile.customer.profile.contract.CustomerProfileContract;

/**
 * Data structure to contain the Alternate Ids
 */
public class AlternateIds implements Parcelable {
    private String alternateId;
    private String divisionNumber;
    private String status;

    public static AlternateIds from(CustomerProfileContract.AlternateIdsContract contract) {
        return new AlternateIds(contract);
    }

    private AlternateIds(CustomerProfileContract.AlternateIdsContract contract) {
        this.alternateId = contract.getAlternateId();
        this.divisionNumber = contract.getDivisionNumber();
        this.status = contract.getStatus();
    }

    /**
     * Only the id is set; division number and status stay null.
     */
    public AlternateIds(String alternateId) {
        this.alternateId = alternateId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes divisionNumber and status even when they are null, which happens for objects
        // built from an id alone.
        dest.writeString(this.alternateId);
        dest.writeString(this.divisionNumber);
        dest.writeString(this.status);
    }

    /**
     * Read order must match writeToParcel: id, division number, status.
     */
    protected AlternateIds(Parcel in) {
        this.alternateId = in.readString();
        this.divisionNumber = in.readString();
        this.status = in.readString();
    }

    public static final Creator<AlternateIds> CREATOR = new Creator<AlternateIds>() {
        @Override
        public AlternateIds createFromParcel(Parcel source) {
            return new AlternateIds(source);
        }

        @Override
        public AlternateIds[] newArray(int size) {
            return new AlternateIds[size];
        }
    };

    public String getAlternateId() {
        return alternateId;
    }

    public String getDivisionNumber() {
        return divisionNumber;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
