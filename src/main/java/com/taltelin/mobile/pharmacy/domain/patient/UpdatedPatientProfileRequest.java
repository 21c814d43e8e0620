/*
 * Bundles an updated patient profile with the names of the areas that changed, for sending as JSON
 * under the keys patient and changedAreas. buildRequest takes the area list from a
 * PatientProfileChangeTracker and hands it to the constructor. The constructor copies that list,
 * so the request never shares the tracker's list. Parcelling writes the profile and then the list,
 * and the Parcel constructor reads them back in that same order.
 */
package com.taltelin.mobile.pharmacy.domain.patient;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A patient profile update: the updated profile and the areas of it (address, email, phones,
 * notifications, loyalty card) that changed.
 */
public class UpdatedPatientProfileRequest implements Parcelable {

    @Expose
    @SerializedName("patient")
    private PatientProfile updatedProfile;

    @Expose
    @SerializedName("changedAreas")
    private List<String> changedAreas;

    public UpdatedPatientProfileRequest(PatientProfile updatedProfile, List<String> changedAreas) {
        this.updatedProfile = updatedProfile;
        // A null list becomes an empty one, so changedAreas is never null after this constructor.
        // A given list is copied, so later edits by the caller do not reach the request.
        this.changedAreas = changedAreas != null ? new ArrayList<>(changedAreas) : new ArrayList<String>();
    }

    protected UpdatedPatientProfileRequest(Parcel in) {
        updatedProfile = in.readParcelable(PatientProfile.class.getClassLoader());
        // Through the public constructor the list written is never null, so this rebuilds a list
        // rather than null.
        changedAreas = in.createStringArrayList();
    }

    public static final Creator<UpdatedPatientProfileRequest> CREATOR =
            new Creator<UpdatedPatientProfileRequest>() {
                @Override
                public UpdatedPatientProfileRequest createFromParcel(Parcel in) {
                    return new UpdatedPatientProfileRequest(in);
                }

                @Override
                public UpdatedPatientProfileRequest[] newArray(int size) {
                    return new UpdatedPatientProfileRequest[size];
                }
            };

    /**
     * The request for the profile with the areas the tracker recorded as changed.
     */
    public static UpdatedPatientProfileRequest buildRequest(PatientProfile patientProfile,
            PatientProfileChangeTracker changeTracker) {
        // A null tracker, or a tracker with no area changes, gives null here, and the constructor
        // turns that into an empty list.
        List<String> areas = changeTracker != null && changeTracker.getPatientAreaChanges() != null
                ? changeTracker.getPatientAreaChanges().getAreaChangeList()
                : null;
        return new UpdatedPatientProfileRequest(patientProfile, areas);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(updatedProfile, flags);
        dest.writeStringList(changedAreas);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public PatientProfile getUpdatedProfile() {
        return updatedProfile;
    }

    public List<String> getChangedAreas() {
        return changedAreas;
    }
}
