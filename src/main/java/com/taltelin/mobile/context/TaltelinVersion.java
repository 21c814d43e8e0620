package com.taltelin.mobile.context;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds a dot-separated numeric version string and compares versions segment by segment, treating
 * missing trailing segments as zero.
 */
public class TaltelinVersion implements Parcelable {

    /** The user agent version string. */
    private final String mUserAgentVersion;

    /** Dev builds have this as their version number. */
    public static final String DEV_VERSION_NUMBER = "99999";

    /**
     * Constructor.
     *
     * @param userAgentVersion  Version number of the client.
     */
    public TaltelinVersion(String userAgentVersion) {
        // A null version becomes "-1", which parses as a single segment of -1 and so sorts below
        // every real version.
        if (userAgentVersion == null) {
            mUserAgentVersion = "-1";
        } else {
            if (isVersionNumeric(userAgentVersion)) {
                mUserAgentVersion = userAgentVersion;
            } else {
                // Any non-numeric string, such as "1.2-beta", is stored as DEV_VERSION_NUMBER so
                // dev builds compare above release builds.
                mUserAgentVersion = DEV_VERSION_NUMBER;
            }
        }
    }

    /**
     * Tests if the view version is a numeric or alphanumeric(dev only).
     *
     * @param versionNumber: version number in String
     * @return true if all characters are digits, or if period characters are included, or period
     * characters along with digits.
     */
    private boolean isVersionNumeric(final String versionNumber) {
        // Only dots are removed, so "1..2" or ".5" pass this check, yet an empty segment later
        // makes Integer.parseInt throw NumberFormatException when comparing.
        final String numberWithoutPeriods = versionNumber.replaceAll("\\.", "");

        return isDigitsOnly(numberWithoutPeriods);
    }

    /**
     * Checks whether every character of a String or StringBuilder is a digit (0-9).
     *
     * @param strCheck String to check for numbers
     * @return true if it is only the digits (0-9)
     */
    public static boolean isDigitsOnly(final CharSequence strCheck) {
        // An empty sequence has no non-digit characters, so this returns true for "".
        final int length = strCheck.length();
        for (int i = 0; i < length; i++) {
            // Character.isDigit accepts any Unicode digit, not only ASCII 0-9; such digits still
            // parse with Integer.parseInt.
            if (!Character.isDigit(strCheck.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Gets the user agent version string.
     *
     * @return  See description.
     */
    public String getUserAgentVersion() {
        return mUserAgentVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUserAgentVersion);
    }

    /**
     * Create a TaltelinVersion from a Parcel.
     *
     * @param in  Parcel to parse TaltelinVersion from.
     */
    protected TaltelinVersion(Parcel in) {
        // Reads back the raw stored string without the constructor's null and numeric checks, so
        // it restores exactly what writeToParcel wrote.
        mUserAgentVersion = in.readString();
    }

    /**
     * Required by Parcelable so the framework can rebuild a TaltelinVersion from a Parcel.
     */
    public static final Creator<TaltelinVersion> CREATOR = new Creator<TaltelinVersion>() {

        @Override
        public TaltelinVersion createFromParcel(Parcel in) {
            return new TaltelinVersion(in);
        }

        @Override
        public TaltelinVersion[] newArray(int size) {
            return new TaltelinVersion[size];
        }
    };

    /**
     * @param  version, TaltelinVersion, to be compared against this
     * @return true if this is greater than version
     */
    public boolean isGreaterThan(TaltelinVersion version) {
        // Both lists come back the same length, so indexing givenVersionNumbers by i cannot go out
        // of range.
        List<List<Integer>> normalized = normalizeCardinality(this, version);
        List<Integer> thisVersionNumbers = normalized.get(0);
        List<Integer> givenVersionNumbers = normalized.get(1);
        for (int i = 0; i < thisVersionNumbers.size(); i++) {
            if(thisVersionNumbers.get(i) > givenVersionNumbers.get(i)) { return true; }
            else if(thisVersionNumbers.get(i) < givenVersionNumbers.get(i)) { return false; }
        }
        // Equal versions, such as 1.0 and 1.0.0, return false.
        return false;
    }

    /**
     * @param  version, TaltelinVersion, to be compared against this
     * @return true if this is less than version
     */
    public boolean isLessThan(TaltelinVersion version) {
        List<List<Integer>> normalized = normalizeCardinality(this, version);
        List<Integer> thisVersionNumbers = normalized.get(0);
        List<Integer> givenVersionNumbers = normalized.get(1);
        for (int i = 0; i < thisVersionNumbers.size(); i++) {
            if(thisVersionNumbers.get(i) > givenVersionNumbers.get(i)) { return false; }
            else if(thisVersionNumbers.get(i) < givenVersionNumbers.get(i)) { return true; }
        }
        // Equal versions return false, so isLessThan and isGreaterThan are both false only when
        // isEqualTo is true.
        return false;
    }

    /**
     * @param  version, TaltelinVersion, to be compared against this
     * @return true if this is equal to version
     */
    public boolean isEqualTo(TaltelinVersion version) {
        List<List<Integer>> normalized = normalizeCardinality(this, version);
        // List equality after padding makes 1.2 and 1.2.0 equal.
        return normalized.get(0).equals(normalized.get(1));
    }

    /**
     * Transforms 2 versions mUserAgentVersion strings into List<Integer>s, and pads any lesser
     * versions with extra 0s, making them both the same length.
     *
     * <p>For ex, 1.0 and 1.0.0 -> [1,0,0],[1,0,0]. </p>
     *
     * @param l  The left hand comparing TaltelinVersion object.
     * @param r  The right hand comparing TaltelinVersion object.
     *
     * @return List containing two Lists of the same length, and padded with 0s accordingly.
     */
    public static List<List<Integer>> normalizeCardinality(TaltelinVersion l, TaltelinVersion r) {
        // String.split drops trailing empty strings, so "1.2." splits into [1, 2].
        List<String> lList = Arrays.asList(l.mUserAgentVersion.split("\\."));
        List<String> rList = Arrays.asList(r.mUserAgentVersion.split("\\."));
        List<Integer> versionNumbersl = new ArrayList<>();
        List<Integer> versionNumbersr = new ArrayList<>();
        //This makes sure that versions are the same length, padding any shorter versions.
        for (int i = 0; i < Math.max(lList.size(),rList.size()); i++) {
            //Example: if i > list.size()-1, that's outside the index range.
            if (i > lList.size() - 1) {
                // Missing segments are padded with 0, so 1.2 against 1.2.3 compares as [1,2,0]
                // against [1,2,3].
                versionNumbersl.add(0);
            } else {
                // Segments above Integer.MAX_VALUE make parseInt throw NumberFormatException.
                versionNumbersl.add(Integer.parseInt(lList.get(i)));
            }
            if (i > rList.size()-1) {
                versionNumbersr.add(0);
            } else {
                versionNumbersr.add(Integer.parseInt(rList.get(i)));
            }
        }
        List<List<Integer>> result = new ArrayList<>();
        result.add(versionNumbersl);
        result.add(versionNumbersr);
        return result;
    }
}
