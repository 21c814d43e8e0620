package com.taltelin.mobile.bootstrap.domain;

import android.content.Context;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Unknown properties are ignored so extra server fields do not fail deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Endpoint {

    /**
     * Identifies the endpoint URL.
     */
    public final String url;

    /**
     * Identifies the revision number for the endpoint.
     */
    public final int revision;

    /**
     * Identifies the endpoint ID of the URL.
     */
    public final String endpointId;

    /**
     * Constructor for objects of class Endpoint.
     *
     * @param endpointId
     *            {@link #endpointId}
     * @param url
     *            {@link #url}
     * @param revision
     *            {@link #revision}
     */
    @JsonCreator
    public Endpoint(@JsonProperty("EndpointID")
    String endpointId, @JsonProperty("URL")
    String url, @JsonProperty("Revision")
    int revision) {
        // Revision is a primitive int, so a missing Revision becomes 0.
        this.endpointId = endpointId;
        this.url = url;
        this.revision = revision;
    }



    /**
     * Retrieves an endpoint based on the endpoint ID. The lookup is currently
     * disabled.
     *
     * @param context -
     *            application context.
     * @param endpointId
     *            the endpoint ID
     *
     * @return always {@code null}.
     */
    public static Endpoint getEndpointById(Context context, String endpointId) {

        // The message is loaded, filling the static cache as a side effect, but no lookup is made.
        BootstrapMessage bootstrapMessage = BootstrapCache.getBootstrapMessage();

        if (bootstrapMessage != null && bootstrapMessage.endpoints != null) {
        }

        // Callers must handle null, which is returned for every input.
        return null;
    }

}
