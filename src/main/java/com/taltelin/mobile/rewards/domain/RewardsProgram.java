/*
 * Holds one loyalty program as read by Gson, where each @SerializedName gives the JSON key for its
 * field, and lets it travel in a Parcel or through Java serialization. Every field is a boxed or
 * String type, so any key missing from the JSON leaves that field null. The Parcel constructor and
 * writeToParcel must keep the same field order, or values land in the wrong fields.
 */
package com.taltelin.mobile.rewards.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One loyalty program of the customer: its name and description, the balance, the earning and
 * redemption dates (epoch days) and whether the customer is enrolled.
 */
public class RewardsProgram implements Parcelable, Serializable {

    @Expose @SerializedName("programNumber")
    private Integer programNumber;
    @Expose @SerializedName("programName")
    private String programName;
    @Expose @SerializedName("programDescription")
    private String programDescription;
    @Expose @SerializedName("balance")
    private String balance;
    @Expose @SerializedName("expirationDescription")
    private String expirationDescription;
    @Expose @SerializedName("earnStartDate")
    private Long earnStartDate;
    @Expose @SerializedName("redemptionEndDate")
    private Long redemptionEndDate;
    @Expose @SerializedName("reportTemplateName")
    private String reportTemplateName;
    @Expose @SerializedName("rewardImage")
    private String rewardImage;
    @Expose @SerializedName("enrolled")
    private Boolean enrolled;

    /**
     * A no-argument constructor, usable by Gson; all fields then stay null until filled.
     */
    public RewardsProgram() {
    }

    /**
     * Boxed numbers and the Boolean go through readValue because writeValue records a type tag
     * with each value, so a null written comes back as null; Strings use readString, which also
     * keeps null.
     */
    protected RewardsProgram(Parcel in) {
        programNumber = (Integer) in.readValue(Integer.class.getClassLoader());
        programName = in.readString();
        programDescription = in.readString();
        balance = in.readString();
        expirationDescription = in.readString();
        earnStartDate = (Long) in.readValue(Long.class.getClassLoader());
        redemptionEndDate = (Long) in.readValue(Long.class.getClassLoader());
        reportTemplateName = in.readString();
        rewardImage = in.readString();
        enrolled = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Parcelable needs this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<RewardsProgram> CREATOR = new Creator<RewardsProgram>() {
        @Override
        public RewardsProgram createFromParcel(Parcel in) {
            return new RewardsProgram(in);
        }

        @Override
        public RewardsProgram[] newArray(int size) {
            return new RewardsProgram[size];
        }
    };

    /**
     * Order must match the Parcel constructor: number, name, description, balance, expiration
     * text, both dates, template, image, enrolled.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(programNumber);
        dest.writeString(programName);
        dest.writeString(programDescription);
        dest.writeString(balance);
        dest.writeString(expirationDescription);
        dest.writeValue(earnStartDate);
        dest.writeValue(redemptionEndDate);
        dest.writeString(reportTemplateName);
        dest.writeString(rewardImage);
        dest.writeValue(enrolled);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Integer getProgramNumber() { return programNumber; }
    public String getProgramName() { return programName; }
    public String getProgramDescription() { return programDescription; }
    public String getBalance() { return balance; }
    public String getExpirationDescription() { return expirationDescription; }
    public Long getEarnStartDate() { return earnStartDate; }
    public Long getRedemptionEndDate() { return redemptionEndDate; }
    public String getReportTemplateName() { return reportTemplateName; }
    public String getRewardImage() { return rewardImage; }
    /**
     * Returns a Boolean that may be null, so using it directly in an if unboxes it and throws when
     * the field was missing.
     */
    public Boolean isEnrolled() { return enrolled; }
}
