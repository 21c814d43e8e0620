package com.taltelin.mobile.onboarding.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The data holding information for an Onboarding Image Resource
 * <p>
 * All image resource data being maintained, like source
 *
 */
public class OnboardingImageData {
    // Onboarding image object properties
    /**
     * The constant delivering the serialized name for the imageResourceName.
     */
    public static final String IMAGERESOURCENAME_ID = "resourceName";

    /**
     * The constant delivering the serialized name for the imageUrl.
     */
    public static final String IMAGEURL_ID = "url";

    /**
     * Serialized under "resourceName", not the field name.
     */
    @Expose
    @SerializedName(IMAGERESOURCENAME_ID)
    private String imageResourceName;

    /**
     * Serialized under "url".
     */
    @Expose
    @SerializedName(IMAGEURL_ID)
    private String imageUrl;

    /**
     * Argument order is url first, then resource name, the reverse of the field declaration order.
     */
    public OnboardingImageData(String imageUrl, String imageResourceName) {
        this.imageResourceName = imageResourceName;
        this.imageUrl = imageUrl;
    }

    /**
     * A null or empty URL means the image is taken from imageResourceName instead.
     */
    public boolean isUsingUrl() {
        return imageUrl != null && !imageUrl.isEmpty();
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageResourceName() {
        return imageResourceName;
    }

    public void setImageResourceName(String imageResourceName) {
        this.imageResourceName = imageResourceName;
    }
}
