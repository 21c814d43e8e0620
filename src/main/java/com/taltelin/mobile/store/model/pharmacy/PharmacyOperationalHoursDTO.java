package com.taltelin.mobile.store.model.pharmacy;

import android.os.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 *
 * An object for pharmacy hours.
 *
 */
public class PharmacyOperationalHoursDTO extends PharmacyHours {

    /**
     * Serialized under "dayOfTheWeek" although the field is spelled differently; renaming the
     * field leaves JSON mapping intact, but the annotation must stay.
     */
    @Expose
    @SerializedName("dayOfTheWeek")
    private int dayOftheWeek;

    @Expose
    @SerializedName("isOpen24Hours")
    private boolean isOpen24Hours;

    /**
     * Returns the first entry whose day matches, or null when none does. A 24-hour day is replaced
     * by a fresh object spanning "12:00 am" to "11:59 pm", so the list entry is untouched. A
     * closed day is instead flagged in place, mutating the list element. Throws if hours is null.
     */
    public static PharmacyOperationalHoursDTO findOperationalHourByDayOfWeek(int dayOfTheWeek,
                                                                             List<PharmacyOperationalHoursDTO> hours) {
        for (PharmacyOperationalHoursDTO hour : hours) {
            if (hour.dayOftheWeek == dayOfTheWeek) {
                if (hour.isOpen24Hours()) {
                    hour = new PharmacyOperationalHoursDTO(hour.dayOftheWeek,
                            "12:00 am", "11:59 pm", true);
                }
                else if (hour.isPharmacyClosed()) {
                    hour.setIsClosed();
                }
                return hour;
            }

        }

        return null;
    }

    /**
     * Both times are the literal "Closed", so isPharmacyClosed is also true. The hour/minute
     * getters would throw on these values.
     */
    public static PharmacyOperationalHoursDTO buildClosedPharmacyHours(int dayOftheWeek) {
        PharmacyOperationalHoursDTO hour = new PharmacyOperationalHoursDTO(
                "Closed", "Closed", dayOftheWeek);
        hour.setIsClosed();
        return hour;
    }

    public PharmacyOperationalHoursDTO(int _dayOftheWeek, String _pharmacyOpeningTime, String
            _pharmacyClosingTime, boolean _isOpen24Hours) {
        super(_pharmacyOpeningTime, _pharmacyClosingTime);
        this.dayOftheWeek = _dayOftheWeek;
        this.isOpen24Hours = _isOpen24Hours;
    }

    public PharmacyOperationalHoursDTO(String _pharmacyOpeningTime, String
            _pharmacyClosingTime, int _dayOftheWeek) {
        super(_pharmacyOpeningTime, _pharmacyClosingTime);
        this.dayOftheWeek = _dayOftheWeek;
    }

    public int getDayOftheWeek() {
        return dayOftheWeek;
    }

    public void setDayOftheWeek(int dayOftheWeek) {
        this.dayOftheWeek = dayOftheWeek;
    }

    public boolean isOpen24Hours() {
        return isOpen24Hours;
    }

    public void setOpen24Hours(boolean open24Hours) {
        isOpen24Hours = open24Hours;
    }

    /**
     * Writes after the superclass fields; the Parcel constructor below must read the int then the
     * byte in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.dayOftheWeek);
        dest.writeByte(isOpen24Hours ? (byte) 1 : (byte) 0);
    }

    protected PharmacyOperationalHoursDTO(Parcel in) {
        super(in);
        this.dayOftheWeek = in.readInt();
        this.isOpen24Hours = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PharmacyOperationalHoursDTO> CREATOR = new Creator<PharmacyOperationalHoursDTO>() {
        @Override
        public PharmacyOperationalHoursDTO createFromParcel(Parcel source) {
            return new PharmacyOperationalHoursDTO(source);
        }

        @Override
        public PharmacyOperationalHoursDTO[] newArray(int size) {
            return new PharmacyOperationalHoursDTO[size];
        }
    };
}
