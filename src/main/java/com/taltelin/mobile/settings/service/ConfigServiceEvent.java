package com.taltelin.mobile.settings.service;

import com.taltelin.mobile.service.ServiceEvent;

/**
 * The purpose of this class is to define a type of {@link ServiceEvent} for
 * configuration requests.
 *
 */
public class ConfigServiceEvent extends ServiceEvent {
    /**
     * @param serviceResponseType The specific type of Service Response
     */
    public ConfigServiceEvent(ServiceResponseType serviceResponseType) {
        // Carries only the response type; any error text is set separately by the poster.
        super(serviceResponseType);
    }

    // No custom implementation at this time.
}
