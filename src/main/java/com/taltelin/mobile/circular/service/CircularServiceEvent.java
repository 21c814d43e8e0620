package com.taltelin.mobile.circular.service;

import com.taltelin.mobile.service.ServiceEvent;

/**
 * Broadcasts service events that occur with CircularService.
 * 
 * 
 */
public class CircularServiceEvent extends ServiceEvent
{
    /**
     * The circular service type of this event.
     */
    private CircularServiceType mCircularServiceType;

    /**
     * Creates an event that indicates the state of a circular service offering.
     * 
     * @param responseType The response type of this event.
     * @param circularServiceType The circular service type of this event.
     */
    public CircularServiceEvent(final ServiceResponseType responseType,
            final CircularServiceType circularServiceType)
    {
        // The response type is held by the ServiceEvent base class; only the circular type is kept
        // here.
        super(responseType);
        mCircularServiceType = circularServiceType;
    }

    /**
     * @return The {@link CircularServiceType} for this service event.
     */
    public CircularServiceType getCircularServiceType()
    {
        // Lets listeners tell circular-list events from circular-item events.
        return mCircularServiceType;
    }

    /**
     * Types of circular actions.
     */
    public static enum CircularServiceType
    {
        /**
         * None.
         */
        None,

        /**
         * Circular.
         */
        Circular,

        /**
         * Circular items.
         */
        CircularItems
    }
}
