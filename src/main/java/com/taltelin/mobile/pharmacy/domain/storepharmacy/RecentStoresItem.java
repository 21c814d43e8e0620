package com.taltelin.mobile.pharmacy.domain.storepharmacy;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.PharmacyDTO;

/**
 * A pharmacy the patient used recently.
 */
public class RecentStoresItem implements Parcelable {

    @Expose
    @SerializedName("facilityId")
    public String facilityId;

    @Expose
    @SerializedName("pharmacy")
    private PharmacyDTO pharmacy;

    public RecentStoresItem() {
    }

    protected RecentStoresItem(Parcel in) {
        facilityId = in.readString();
        pharmacy = in.readParcelable(PharmacyDTO.class.getClassLoader());
    }

    public static final Creator<RecentStoresItem> CREATOR = new Creator<RecentStoresItem>() {
        @Override
        public RecentStoresItem createFromParcel(Parcel in) {
            return new RecentStoresItem(in);
        }

        @Override
        public RecentStoresItem[] newArray(int size) {
            return new RecentStoresItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(facilityId);
        dest.writeParcelable(pharmacy, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFacilityId() {
        return facilityId;
    }

    public void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }

    public PharmacyDTO getPharmacy() {
        return pharmacy;
    }

    public void setPharmacy(PharmacyDTO pharmacy) {
        this.pharmacy = pharmacy;
    }
}
