package com.taltelin.mobile.splash.domain;

import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Bean object for the CMS Splash Content
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SplashMessages
{

    public List<SplashItem> items;

    /**
     * Jackson builds this from the "SplashMessages" property. Other JSON properties are ignored,
     * and a missing property leaves items null.
     */
    @JsonCreator
    public SplashMessages(@JsonProperty("SplashMessages") List<SplashItem> splashItems)
    {

        items = splashItems;

    }


}
