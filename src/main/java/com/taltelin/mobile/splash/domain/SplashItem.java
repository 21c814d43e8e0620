package com.taltelin.mobile.splash.domain;

import android.os.Parcel;
import android.os.Parcelable;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * One splash message: shown once, when the feature it names is opened (a message without a
 * feature goes with no feature). Splash messages come from the bootstrap message and from the
 * app's own client side list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SplashItem implements Parcelable {

    /**
     * Identifies the message; a viewed message is remembered by it.
     */
    private final String id;

    /**
     * The feature the message goes with, or null.
     */
    private final String feature;

    private final String title;

    private final String message;

    @JsonCreator
    public SplashItem(@JsonProperty("SplashID") String id,
                      @JsonProperty("Feature") String feature,
                      @JsonProperty("Title") String title,
                      @JsonProperty("Message") String message) {
        this.id = id;
        this.feature = feature;
        this.title = title;
        this.message = message;
    }

    protected SplashItem(Parcel in) {
        id = in.readString();
        feature = in.readString();
        title = in.readString();
        message = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getFeature() {
        return feature;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(feature);
        dest.writeString(title);
        dest.writeString(message);
    }

    public static final Creator<SplashItem> CREATOR = new Creator<SplashItem>() {
        @Override
        public SplashItem createFromParcel(Parcel in) {
            return new SplashItem(in);
        }

        @Override
        public SplashItem[] newArray(int size) {
            return new SplashItem[size];
        }
    };
}
