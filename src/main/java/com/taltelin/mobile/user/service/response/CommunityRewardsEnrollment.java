/*
 * Holds one enrollment as read from the community rewards service and lets it pass through a
 * Parcel. Parcel has no direct form for the boolean or the Date, so both are encoded. The enrolled
 * flag is written as a byte, and the date as epoch milliseconds, with -1 standing for null.
 * writeToParcel and the Parcel constructor share one order: name, number, flag, date, donation.
 */
package com.taltelin.mobile.user.service.response;

import com.google.gson.annotations.Expose;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * One community rewards enrollment of the user: the organization, whether the user is enrolled
 * now and since when, and the previous quarter's donation.
 */
public class CommunityRewardsEnrollment implements Parcelable {

    @Expose
    private String npoName;

    @Expose
    private String npoNumber;

    @Expose
    private boolean currentlyEnrolled;

    @Expose
    private Date enrollmentDate;

    @Expose
    private double previousQuarterDonation;

    public CommunityRewardsEnrollment(String npoName, String npoNumber, boolean currentlyEnrolled,
                                      Date enrollmentDate, double previousQuarterDonation) {
        this.npoName = npoName;
        this.npoNumber = npoNumber;
        this.currentlyEnrolled = currentlyEnrolled;
        this.enrollmentDate = enrollmentDate;
        this.previousQuarterDonation = previousQuarterDonation;
    }

    protected CommunityRewardsEnrollment(Parcel in) {
        npoName = in.readString();
        npoNumber = in.readString();
        // Any non-zero byte reads as true, and writeToParcel only ever writes 1 or 0.
        currentlyEnrolled = in.readByte() != 0;
        // The long is always present, even for a null date, so every later read stays aligned.
        long enrollmentTime = in.readLong();
        // -1 is the null marker. For example, a null date is written as -1 and comes back null,
        // while any other value, 0 included, becomes new Date(value).
        enrollmentDate = enrollmentTime == -1 ? null : new Date(enrollmentTime);
        previousQuarterDonation = in.readDouble();
    }

    public String getNpoName() {
        return npoName;
    }

    public String getNpoNumber() {
        return npoNumber;
    }

    public boolean isCurrentlyEnrolled() {
        return currentlyEnrolled;
    }

    /**
     * @return the date the user enrolled; null when the service gives none.
     */
    public Date getEnrollmentDate() {
        return enrollmentDate;
    }

    public double getPreviousQuarterDonation() {
        return previousQuarterDonation;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(npoName);
        dest.writeString(npoNumber);
        // Booleans are written as a byte, 1 for true and 0 for false.
        dest.writeByte((byte) (currentlyEnrolled ? 1 : 0));
        // getTime gives milliseconds since the epoch. A null date is written as -1 instead of
        // being skipped, so the slot count never changes.
        dest.writeLong(enrollmentDate == null ? -1 : enrollmentDate.getTime());
        dest.writeDouble(previousQuarterDonation);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Found by name when the Parcel is unmarshalled, and it delegates to the protected
     * constructor.
     */
    public static final Creator<CommunityRewardsEnrollment> CREATOR = new Creator<CommunityRewardsEnrollment>() {
        @Override
        public CommunityRewardsEnrollment createFromParcel(Parcel in) {
            return new CommunityRewardsEnrollment(in);
        }

        @Override
        public CommunityRewardsEnrollment[] newArray(int size) {
            return new CommunityRewardsEnrollment[size];
        }
    };
}
