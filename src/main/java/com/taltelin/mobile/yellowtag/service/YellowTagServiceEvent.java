package com.taltelin.mobile.yellowtag.service;

import com.taltelin.mobile.service.ServiceEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * An {@link ServiceEvent} event used to broadcast yellow tag service status messages.
 */
public class YellowTagServiceEvent extends ServiceEvent {

    /**
     * request for yellow tag download service
     */
    public static final int REQUEST = 1;

    /**
     * request for yellow tag download is currently working
     */
    public static final int WORKING = 2;

    /**
     * request for yellow tag download service has finished
     */
    public static final int FINISH = 3;

    /**
     * Defines allowed status values for a YellowTagServiceEvent.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface YellowTagServiceEventStatus {
    }

    /**
     * the status of the current request for yellow tag download service
     */
    private int mStatus;

    /**
     * constructor
     *
     * @param status for yellow tag download service
     */
    protected YellowTagServiceEvent(@YellowTagServiceEventStatus final int status) {
        // Every event is a success response, and its stage is carried only by the status.
        super(ServiceEvent.ServiceResponseType.Success);

        mStatus = status;
    }

    /**
     * 
     * @return the current status for yellow tag download service
     */
    public int getStatus() {

        return mStatus;
    }
}
