package com.elvetro.sdk;

import com.elvetro.sdk.util.TimeUtils;

import java.util.Map;

/**
 * One analytics event sent in an ADData story request. The timestamp is fixed when the story is
 * created, not when it is sent.
 */
class ADStory {

    private String type;
    private Map<String, Object> properties;
    private String timestamp;
    private String siteCsin;
    private String trackToken;

    public ADStory(String type, Map<String, Object> properties, String siteCsin, String trackToken) {
        this.type = type;
        this.properties = properties;
        this.timestamp = TimeUtils.getTimestamp();
        this.siteCsin = siteCsin;
        this.trackToken = trackToken;
    }
}
