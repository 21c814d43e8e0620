package com.taltelin.mobile.bootstrap.domain;

import com.taltelin.mobile.promotion.domain.Promotion;
import com.taltelin.mobile.splash.domain.SplashItem;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Unknown JSON properties are ignored, so new server fields do not break parsing of cached or
 * fresh messages.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BootstrapMessage {

    /**
     * Sets the isNotSupported value from the web service. If no value exists, default to
     * assuming the app is supported.
     */
    public boolean isNotSupported = false;

    /**
     * Identifies the set of features that are either enabled or disabled.
     */
    public final List<Feature> features;

    /**
     * Identifies the list of other web service endpoints.
     */
    public final List<Endpoint> endpoints;

    /**
     * Identifies the list of store promotions.
     */
    public final List<Promotion> promotions;

    /**
     * splash is not a creator parameter, so it is always an empty list after construction.
     */
    public final List<SplashItem> splash = new ArrayList<SplashItem>();

    /**
     * Constructor for objects of class BootstrapMessage.
     *
     * @param features
     *            {@link #features}
     * @param endpoints
     *            {@link #endpoints}
     * @param promotions
     *            {@link #promotions}
     * @param isNotSupported
     *            mobile app is no longer supported.
     */
    @JsonCreator
    public BootstrapMessage(@JsonProperty("Features")
    List<Feature> features, @JsonProperty("Endpoints")
    List<Endpoint> endpoints, @JsonProperty("Promotions")
    List<Promotion> promotions, @JsonProperty("IsNotSupported")
    boolean isNotSupported) {
        // Lists are stored as given and may be null when the JSON omits them; readers check for
        // null.
        this.features = features;
        this.endpoints = endpoints;
        this.promotions = promotions;
        // An absent IsNotSupported property binds to the primitive default false, meaning
        // supported.
        this.isNotSupported = isNotSupported;
    }

}
