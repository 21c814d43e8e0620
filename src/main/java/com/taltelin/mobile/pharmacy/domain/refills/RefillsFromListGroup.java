package com.taltelin.mobile.pharmacy.domain.refills;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * This class represents a named group of prescription refills
 */
public class RefillsFromListGroup implements Parcelable {
    
    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Each refill is a PrescriptionRefill, which is parcelled with that class's CREATOR.
     */
    @SerializedName("refills")
    @Expose
    private List<PrescriptionRefill> refills;

    
    /**
     * Constructor
     * @param name
     * @param refills
     */
    public RefillsFromListGroup(String name, List<PrescriptionRefill> refills) {
        super();
        this.name = name;
        // The list is kept by reference, not copied.
        this.refills = refills;
    }


    /**
     * getter
     * @return
     */
    public String getName() {
        return name;
    }


    /**
     * setter
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }


    /**
     * getter
     * @return
     */
    public List<PrescriptionRefill> getRefills() {
        return refills;
    }


    /**
     * setter
     * @param refills
     */
    public void setRefills(List<PrescriptionRefill> refills) {
        this.refills = refills;
    }


    public static final Parcelable.Creator<RefillsFromListGroup> CREATOR =
            new Parcelable.Creator<RefillsFromListGroup>() {

                public RefillsFromListGroup createFromParcel(Parcel source) {
                    return new RefillsFromListGroup(source);
                }

                public RefillsFromListGroup[] newArray(int size) {
                    return new RefillsFromListGroup[size];
                }
            };
           
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        // This is a typed list, so createTypedArrayList with PrescriptionRefill.CREATOR must read
        // it back right after the name.
        dest.writeTypedList(this.refills);
    }

    protected RefillsFromListGroup(Parcel in) {
        this.name = in.readString();
        // This must follow the name read, matching the order in writeToParcel.
        this.refills = in.createTypedArrayList(PrescriptionRefill.CREATOR);
    }
}
