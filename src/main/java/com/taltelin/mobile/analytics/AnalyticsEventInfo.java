package com.taltelin.mobile.analytics;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Channel and analytics configuration attached to analytics events.
 */
public class AnalyticsEventInfo implements Parcelable {
    /**
     * The feature name of the channel.
     */
    private String mChannel;

    /**
     * An identifier for the type of analytics events that should be emitted
     */
    private int mAnalyticsConfig = AnalyticsConfigurations.BANNER_APP_ANALYTICS_SUITE;

    public AnalyticsEventInfo(String channel) {
        mChannel = channel;
    }

    public AnalyticsEventInfo(String channel, int analyticsConfig) {
        mChannel = channel;
        mAnalyticsConfig = analyticsConfig;
    }

    public String getFeatureName() {
        return mChannel;
    }

    public int getAnalyticsConfig() {
        return mAnalyticsConfig;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Compares exact classes rather than instanceof, so a subclass is never equal to this base
        // class.
        if ((o == null) || (AnalyticsEventInfo.class != o.getClass())) {
            return false;
        }
        AnalyticsEventInfo that = (AnalyticsEventInfo) o;
        if (mAnalyticsConfig != that.mAnalyticsConfig) {
            return false;
        }
        return (mChannel != null) ? mChannel.equals(that.mChannel) : (that.mChannel == null);
    }

    @Override
    public int hashCode() {
        int result = (mChannel != null) ? mChannel.hashCode() : 0;
        // Mixes the config into the hash with 31, matching the two fields equals compares.
        result = (31 * result) + mAnalyticsConfig;
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Read back in the same order by the Parcel constructor; the string must come before the
        // int.
        parcel.writeString(mChannel);
        parcel.writeInt(mAnalyticsConfig);
    }

    private AnalyticsEventInfo(Parcel in) {
        // Reads the channel first and the config second, in the order writeToParcel writes them.
        this(in.readString(), in.readInt());
    }

    /**
     * This field is not final, so it can be reassigned; Parcelable looks it up by this name.
     */
    public static Parcelable.Creator<AnalyticsEventInfo> CREATOR
            = new Parcelable.Creator<AnalyticsEventInfo>() {
        @Override
        public AnalyticsEventInfo createFromParcel(Parcel in) {
            return new AnalyticsEventInfo(in);
        }
        @Override
        public AnalyticsEventInfo[] newArray(int size) {
            return new AnalyticsEventInfo[size];
        }
    };
}
