package com.taltelin.mobile.pharmacy.domain.refills;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Holds a list of {@link RefillsFromListGroup}.
 */
public class RefillsFromListResponse implements Parcelable {

    /** The list of groups. */
    @Expose @SerializedName("groups")
    private List<RefillsFromListGroup> groups;

    /**
     * Constructor.
     *
     * @param groups The list of groups.
     */
    public RefillsFromListResponse(List<RefillsFromListGroup> groups) {
        // The list is kept by reference, not copied.
        this.groups = groups;
    }

    /**
     * Gets the groups.
     *
     * @return The groups.
     */
    public List<RefillsFromListGroup> getGroups() {
        return groups;
    }

    /**
     * Sets the groups.
     *
     * @param groups The groups.
     */
    public void setGroups(List<RefillsFromListGroup> groups) {
        this.groups = groups;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Typed list without class names; the reader must use RefillsFromListGroup's CREATOR, and
        // a null list reads back as null.
        dest.writeTypedList(this.groups);
    }

    protected RefillsFromListResponse(Parcel in) {
        // Creates a fresh ArrayList from the parcel using the group type's CREATOR.
        this.groups = in.createTypedArrayList(RefillsFromListGroup.CREATOR);
    }

    /**
     * Must be public, static and named CREATOR for Android to rebuild this type.
     */
    public static final Parcelable.Creator<RefillsFromListResponse> CREATOR
            = new Parcelable.Creator<RefillsFromListResponse>() {
        @Override
        public RefillsFromListResponse createFromParcel(Parcel source) {
            return new RefillsFromListResponse(source);
        }

        @Override
        public RefillsFromListResponse[] newArray(int size) {
            return new RefillsFromListResponse[size];
        }
    };
}
