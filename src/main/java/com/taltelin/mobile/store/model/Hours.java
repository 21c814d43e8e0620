package com.taltelin.mobile.store.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.taltelin.mobile.store.contract.StoreContract;

/**
 * The Hours class.
 */
@SuppressWarnings("MethodCount")
public class Hours implements Parcelable {
    /**
     * The alternate name "Day" lets Gson read both the new and the capitalized key into dayRange.
     */
    @Expose
    @SerializedName(value = "dayRange", alternate = { "Day" })
    private final String dayRange;

    @Expose
    @SerializedName(value = "openHours", alternate = { "OpenHours" })
    private final String openHours;

    /**
     * Makes a Hours object from the HoursContract.
     *
     * @param hoursContract hoursContract
     */
    Hours(StoreContract.HoursContract hoursContract) {
        // The contract's day value becomes dayRange unchanged.
        this.dayRange = hoursContract.getDay();
        this.openHours = hoursContract.getOpenHours();
    }

    /**
     * Makes a Hours object for the given day range and open hours.
     *
     * @param dayRange dayRange
     * @param openHours openHours
     */
    public Hours(String dayRange, String openHours) {
        this.dayRange = dayRange;
        this.openHours = openHours;
    }

    public String getDayRange() {
        return dayRange;
    }

    public String getOpenHours() {
        return openHours;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Written as day range then open hours; the Parcel constructor must read in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.dayRange);
        dest.writeString(this.openHours);
    }

    protected Hours(Parcel in) {
        this.dayRange = in.readString();
        this.openHours = in.readString();
    }

    /**
     * Required by Parcelable so the system can rebuild Hours from a parcel.
     */
    public static final Parcelable.Creator<Hours> CREATOR = new Parcelable.Creator<Hours>() {
        @Override
        public Hours createFromParcel(Parcel source) {
            return new Hours(source);
        }

        @Override
        public Hours[] newArray(int size) {
            return new Hours[size];
        }
    };

    /**
     * The Hours Builder class.
     */
    public static class Builder implements Parcelable {

        /**
         * Unset fields stay null and are passed as null into the built Hours.
         */
        private String dayRange;
        private String openHours;

        /**
         * Sets the day range.
         *
         * @param dayRange dayRange
         *
         * @return this
         */
        @SuppressWarnings("MissingGetterMatchingBuilder")
        public Builder setDayRange(String dayRange) {
            this.dayRange = dayRange;
            return this;
        }

        /**
         * Sets the open hours.
         *
         * @param openHours openHours
         *
         * @return this
         */
        @SuppressWarnings("MissingGetterMatchingBuilder")
        public Builder setOpenHours(String openHours) {
            this.openHours = openHours;
            return this;
        }

        /**
         * Builds the object.
         *
         * @return a hours object
         */
        public Hours build() {
            // Every call creates a new Hours from the current values, so the builder can be
            // reused.
            return new Hours(dayRange, openHours);
        }

        public Builder() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Uses the same field order as Hours, so the two layouts match, though each has its own
         * CREATOR.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.dayRange);
            dest.writeString(this.openHours);
        }

        /**
         * Must read the fields in the order writeToParcel wrote them.
         */
        protected Builder(Parcel in) {
            this.dayRange = in.readString();
            this.openHours = in.readString();
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
