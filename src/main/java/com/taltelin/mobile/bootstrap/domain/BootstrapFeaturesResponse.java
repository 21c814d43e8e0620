package com.taltelin.mobile.bootstrap.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.taltelin.mobile.cache.BootstrapFeatureCache;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.mobileserviceselector.client.dto.ConfigurationFeature;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Bootstrap Response containing key/value pairs. The key provides a mechanism to identify the
 * feature and the value can be used to determine if the feature is enabled in the user experience
 */
public class BootstrapFeaturesResponse implements Parcelable {

    @Expose
    @SerializedName("features")
    private final List<BootstrapFeatureWrapper> features;
    @Expose
    @SerializedName(value = "isSupportedVersion", alternate = "supportedVersion")
    private boolean supportedVersion = true;

    /**
     * Reads fields in the same order writeToParcel writes them: the feature list first, then one
     * byte for the flag.
     */
    protected BootstrapFeaturesResponse(Parcel in) {
        features = new ArrayList<BootstrapFeatureWrapper>();
        in.readList(features, BootstrapFeatureWrapper.class.getClassLoader());
        // Any nonzero byte reads as supported; writeToParcel only ever writes 1 or 0.
        supportedVersion = in.readByte() != 0;
    }

    public BootstrapFeaturesResponse(List<BootstrapFeatureWrapper> features, boolean supportedVersion) {
        this.features = features;
        this.supportedVersion = supportedVersion;
    }

    /**
     * @return the set of features returned in the service call
     */
    public List<BootstrapFeatureWrapper> getFeatures() {
        return features;
    }

    public boolean isSupportedVersion() {
        return supportedVersion;
    }

    /**
     * Utility method to return bootstrap features as configuration features.
     *
     * @return List<ConfigurationFeature> representation of bootstrap features.
     */
    public List<ConfigurationFeature> getBootstrapConfigurationFeatures() {
        List<ConfigurationFeature> configurationFeatures = new ArrayList<ConfigurationFeature>();
        // Throws NullPointerException if the features list is null.
        for (BootstrapFeatureWrapper feature : getFeatures()) {
            // An empty or null value yields a ConfigurationFeature without a value; otherwise the
            // value is carried over as well.
            if (StringUtils.isEmpty(feature.getValue())) {
                configurationFeatures.add(new ConfigurationFeature(feature.getFeatureId(), feature.isEnabled()));
            } else {
                configurationFeatures.add(
                        new ConfigurationFeature(feature.getFeatureId(), feature.isEnabled(), feature.getValue()));
            }
        }

        return configurationFeatures;

    }

    /**
     * @return true if version is NOT supported. Supported means that the current app version is current with the BE
     * versions (server side rollouts), false otherwise.
     */
    public static boolean isNotSupportedVersion(TaltelinContext taltelinContext) {
        BootstrapFeaturesResponse response = loadCachedData(taltelinContext);
        // With no cached response this returns false, so the version counts as supported until a
        // response says otherwise.
        return (response != null) && !response.supportedVersion;
    }

    /**
     * @return the cached BootstrapResponse.
     */
    public static BootstrapFeaturesResponse loadCachedData(TaltelinContext taltelinContext) {
        return BootstrapFeatureCache.getInstance().getCachedData(taltelinContext);
    }

    public static final Creator<BootstrapFeaturesResponse> CREATOR = new Creator<BootstrapFeaturesResponse>() {
        @Override
        public BootstrapFeaturesResponse createFromParcel(Parcel in) {
            return new BootstrapFeaturesResponse(in);
        }

        @Override
        public BootstrapFeaturesResponse[] newArray(int size) {
            return new BootstrapFeaturesResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeList(features);
        parcel.writeByte((byte) (supportedVersion ? 1 : 0));
    }


}
