package com.taltelin.mobile.analyticsmanager;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.taltelin.mobile.util.log.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * An object container for all information to send to floodlight
 */
public class Floodlight implements Parcelable {

    private static final String LOG_TAG = "Floodlight";

    private static final String DCM_HOST = "fls.doubleclick.net/activityi";
    private static final String DCM_PROTOCOL = "https://";
    private static final String ORD = "ord";
    private static final String CHILD = "tag_for_child_directed_treatment";
    private static final String DEVICE_ID = "dc_rdid";
    private static final String DC_LAT = "dc_lat";

    private FloodlightCampaignParams floodlightCampaignParams;

    private List<String> customVariables = new ArrayList<>();

    private String deviceId;

    private boolean limitAdvertisementTrackingEnabled;

    public static final Parcelable.Creator<Floodlight> CREATOR = new Parcelable.Creator<Floodlight>() {
        @Override
        public Floodlight createFromParcel(final Parcel in) {
            return new Floodlight(in);
        }

        @Override
        public Floodlight[] newArray(final int size) {
            return new Floodlight[size];
        }
    };

    /**
     * The read order must match writeToParcel: campaign params, custom variables, device id, then
     * the flag as an int.
     */
    protected Floodlight(final Parcel in) {
        floodlightCampaignParams = (FloodlightCampaignParams) in.readValue(FloodlightCampaignParams.class.getClassLoader());
        // readStringList fills the existing list in place.
        in.readStringList(customVariables);
        deviceId = in.readString();
        // The boolean is parcelled as an int
        limitAdvertisementTrackingEnabled = (in.readInt() != 0);
    }

    public Floodlight(final FloodlightCampaignParams floodlightCampaignParams, @Nullable final List<String> customVariablesList, @Nullable final String deviceIdObj, final boolean limitAdvertisementTrackingEnabledBoolean) {
        // First init required objects
        this.floodlightCampaignParams = floodlightCampaignParams;

        if (customVariablesList != null) {
            // The caller's list is kept by reference, so setU1 to setU7 change it. It needs at
            // least seven entries, or setU7 throws IndexOutOfBoundsException.
            customVariables = customVariablesList;
        } else {
            // The default has seven slots mapped to u1..u7. Only u5 ("english") and u7 ("app") are
            // set; the null slots are left out of the param string.
            customVariables = new ArrayList<String>() {{
                add(null);
                add(null);
                add(null);
                add(null);
                add("english");
                add(null);
                add("app");
            }};
        }

        // Since these are objects we may or may not have values
        deviceId = deviceIdObj;
        limitAdvertisementTrackingEnabled = limitAdvertisementTrackingEnabledBoolean;
    }

    public Floodlight(final FloodlightCampaignParams floodlightCampaignParams) {
        this(floodlightCampaignParams, null, null, false);
    }

    public Floodlight(final FloodlightCampaignParams floodlightCampaignParams, final List<String> customVariablesList) {
        this(floodlightCampaignParams, customVariablesList, null, false);
    }

    public FloodlightCampaignParams getFloodlightCampaignParams() {
        return floodlightCampaignParams;
    }

    public void setDeviceId(final String deviceId) {
        this.deviceId = deviceId;
    }

    public void setLimitAdvertisementTrackingEnabled(final boolean limitAdvertisementTrackingEnabled) {
        this.limitAdvertisementTrackingEnabled = limitAdvertisementTrackingEnabled;
    }

    public String getParamString() {
        StringBuilder string = new StringBuilder();
        string.append(floodlightCampaignParams.getParamString());

        // Custom variables are sent as key/value pairs numbered from u1 -> u2 .. and so on;
        // null entries are skipped but still take up their number
        int index = 1;
        for (String customVariable : customVariables) {
            if (customVariable != null) {
                try {
                    // The value is URL-encoded as UTF-8, so "a b" becomes "a+b". If encoding
                    // fails, the pair is logged and left out, but the index still advances.
                    string.append(String.format(Locale.US, ";u%d=%s", index, URLEncoder.encode(customVariable, "UTF-8")));
                } catch (UnsupportedEncodingException e) {
                    Log.e(LOG_TAG, "Unable to encode custom FloodLight param.", e);
                }
            }
            index++;
        }

        // These four pairs are always appended. A null deviceId is written as the text "null", and
        // ord is the current time in milliseconds, so each call gives a different string.
        return string.append(String.format(";%s=%s;%s=%s;%s=%s;%s=%s",
                DC_LAT, (limitAdvertisementTrackingEnabled) ? "1" : "0",
                DEVICE_ID, deviceId,
                CHILD, "0",
                ORD, getCurrentMs())).toString();
    }

    private long getCurrentMs() {
        return System.currentTimeMillis();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The write order must match the Parcel constructor.
        dest.writeValue(floodlightCampaignParams);
        dest.writeStringList(customVariables);
        dest.writeString(deviceId);
        // The boolean is parcelled as an int
        dest.writeInt(limitAdvertisementTrackingEnabled ? 1 : 0);
    }

    public void setU1(final String v) {
        replaceCustomVar(0, v);
    }

    public void setU2(final String v) {
        replaceCustomVar(1, v);
    }

    public void setU3(final String v) {
        replaceCustomVar(2, v);
    }

    public void setU4(final String v) {
        replaceCustomVar(3, v);
    }

    public void setU5(final String v) {
        replaceCustomVar(4, v);
    }

    public void setU6(final String v) {
        replaceCustomVar(5, v);
    }

    public void setU7(final String v) {
        replaceCustomVar(6, v);
    }

    /**
     * Removing and then inserting at the same index keeps the list size and the positions of the
     * other entries. An index at or past the size throws IndexOutOfBoundsException.
     */
    private void replaceCustomVar(final int index, final String v) {
        customVariables.remove(index);
        customVariables.add(index, v);
    }

    /**
     * Get the fully formatted DCM floodlight string
     *
     * @return String
     * The formatting of the DCM URL String is a follows:
     * https://[PREFIX (src .)].fls.doubleclick.net/activityi;[FLOODLIGHT PARAMS]
     *
     * @see FloodlightCampaignParams#getParamString()
     * @see Floodlight#getParamString()
     */
    public String getFloodlightUrlString() {
        return String.format("%s%s.%s%s", DCM_PROTOCOL, getFloodlightCampaignParams().getSrc(), DCM_HOST, getParamString());
    }
}
