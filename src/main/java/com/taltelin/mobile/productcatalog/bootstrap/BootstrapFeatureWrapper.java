package com.taltelin.mobile.productcatalog.bootstrap;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.mobileserviceselector.client.dto.ConfigurationFeature;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data wrapper for determining if a bootstrap component should be enabled.
 */
public class BootstrapFeatureWrapper implements Parcelable {

    @Expose
    @SuppressWarnings("unused")
    @SerializedName(JSON_FEATURE_ID)
    private final String featureId;

    @Expose
    @SuppressWarnings("unused")
    @SerializedName(JSON_ENABLED)
    private final boolean enabled;

    private static final String JSON_FEATURE_ID = "featureId";
    private static final String JSON_ENABLED = "enabled";

    /**
     * Basic bootstrap features.
     */
    @SuppressWarnings("unused")
    public enum BootstrapFeature implements ConfigurationComponent.BootstrapKey {

        /**
         * The string is the key sent as the configuration feature name; changing it changes what
         * is requested.
         */
        SHIP_TO_HOME("shipToHome");

        private String mKey;

        BootstrapFeature(String key) {
            this.mKey = key;
        }

        @Override
        public String getBootstrapKey() {
            return mKey;
        }
    }

    public BootstrapFeatureWrapper(String featureId, boolean enabled) {
        this.featureId = featureId;
        this.enabled = enabled;
    }

    public String getFeatureId() {
        return featureId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @NonNull
    private static List<String> getBootstrapNames() {
        List<String> bootstrapNames = new ArrayList<>();
        for (BootstrapFeature feature : BootstrapFeature.values()) {
            bootstrapNames.add(feature.getBootstrapKey());
        }

        // sort keys alphabetically
        Collections.sort(bootstrapNames);
        return bootstrapNames;
    }

    @NonNull
    public static List<ConfigurationFeature> getAllPossibleBootstrapConfigurationFeatures() {
        List<ConfigurationFeature> bootstrapFeatures = new ArrayList<>();

        for (String feature : getBootstrapNames()) {
            bootstrapFeatures.add(new ConfigurationFeature(feature));
        }
        return bootstrapFeatures;
    }

    // region equals and hashCode
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match, not instanceof, so a subclass never equals a plain wrapper.
        if (o == null || BootstrapFeatureWrapper.class != o.getClass()) return false;

        BootstrapFeatureWrapper that = (BootstrapFeatureWrapper) o;

        if (enabled != that.enabled) return false;
        // A null featureId equals only another null featureId, in line with hashCode using 0 for
        // null.
        return featureId != null ? featureId.equals(that.featureId) : that.featureId == null;

    }

    @Override
    public int hashCode() {
        int result = featureId != null ? featureId.hashCode() : 0;
        // Example: featureId null and enabled true gives 31 * 0 + 1 = 1.
        result = 31 * result + (enabled ? 1 : 0);
        return result;
    }
    // endregion

    // region Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the constructor that reads the parcel: string first, then
        // one byte.
        dest.writeString(this.featureId);
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
    }

    protected BootstrapFeatureWrapper(Parcel in) {
        this.featureId = in.readString();
        // Any non-zero byte reads as enabled; writeToParcel only ever writes 0 or 1.
        this.enabled = in.readByte() != 0;
    }

    public static final Creator<BootstrapFeatureWrapper> CREATOR = new Creator<BootstrapFeatureWrapper>() {
        @Override
        public BootstrapFeatureWrapper createFromParcel(Parcel source) {
            return new BootstrapFeatureWrapper(source);
        }

        @Override
        public BootstrapFeatureWrapper[] newArray(int size) {
            return new BootstrapFeatureWrapper[size];
        }
    };
    //endregion
}
