package com.taltelin.mobile.loyalty.service;

import com.taltelin.mobile.service.ServiceEvent;

/**
 * Service event that also carries which rewards service it belongs to.
 */
public class RewardsServiceEvent extends ServiceEvent {
    /**
     * Set only by the constructor and never changed afterwards.
     */
    private RewardsServiceType mRewardsServiceType;

    public RewardsServiceType getRewardsServiceType(){
        return mRewardsServiceType;
    }

    /**
     * None exists for events not tied to a particular rewards call.
     */
    public enum RewardsServiceType{
        None,
        Summary,
        Transactions,
        Details
    }

    public RewardsServiceEvent(ServiceResponseType responseType, RewardsServiceType rewardsServiceType) {
        super(responseType);
        mRewardsServiceType = rewardsServiceType;
    }

}
