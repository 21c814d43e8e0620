package com.taltelin.mobile.settings.domain;

import java.util.Date;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * This class represents json returned by the ConfigurationSettings service.
 * This represents the entire message up to and including the
 * configFlags object.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConfigMessage {

    /**
     * Creates the message from the deserialized json properties.
     */
    @JsonCreator
    public ConfigMessage(@JsonProperty("created") Date createdDate,
            @JsonProperty("lastModified") Date lastModifiedDate,
            @JsonProperty("configFlags") Map<String, String> configFlags) {
        // Any of these may be null when the service omits the property; callers check configFlags
        // before use.
        this.createdDate = createdDate;
        this.lastModifiedDate = lastModifiedDate;
        this.configFlags = configFlags;
    }

    public final Date createdDate;
    public final Date lastModifiedDate;
    public final Map<String, String> configFlags;

}
