package com.taltelin.mobile.analytics.events.profile;

import com.taltelin.mobile.analytics.AnalyticsEvent;

/**
 * Analytics Tagging - Community Rewards Action analytics
 *
 */
public class ProfileCommunityRewardsEvent extends AnalyticsEvent {

    /**
     * Different Action types
     */
    private enum Action {
        Enrollment,
        ExternalLink
    }

    /**
     * These four strings are the exact values reported as communityRewardsStatus; changing their
     * wording changes what is sent.
     */
    private static final String ENROLLED_WITH_DONATIONS = "enrolled and has donation history";
    private static final String ENROLLED_NO_DONATIONS = "enrolled and has no donation history";
    private static final String NOT_ENROLLED_WITH_DONATIONS = "not enrolled but has donation history";
    private static final String NOT_ENROLLED_NO_DONATIONS = "not enrolled and has no donation history";
    /**
     * Chosen by the constructor: the enrollment one sets Enrollment, the external-link one sets
     * ExternalLink.
     */
    private Action mAction;

    /**
     * Enum for enrollment list
     */
    public enum EnrollmentStatus {
        /**
         * enrolled and has donation
         */
        ENROLLED_WITH_DONATIONS,

        /**
         * enrolled and has no donations
         */
        ENROLLED_NO_DONATIONS,

        /**
         * not enrolled and has donations
         */
        NOT_ENROLLED_WITH_DONATIONS,

        /**
         * not enrolled and has no donations
         */
        NOT_ENROLLED_NO_DONATIONS

    }

    /**
     * Constructor for enrollment
     */
    public ProfileCommunityRewardsEvent(EnrollmentStatus status) {
        mAction = Action.Enrollment;
        setEvarForEnrollmentStatus(status);        
    }

    /**
     * Constructor for Exit link
     * @param exitLink String for exitLink
     */
    public ProfileCommunityRewardsEvent(String exitLink) {
        mAction = Action.ExternalLink;
        setPropEvarForExternalLink(exitLink);
    }

    private void setPropEvarForExternalLink(String exitLink) {
        putContextData("exitLink", exitLink);
    }
    
    /**
     * A null status matches no branch, so communityRewardsStatus is not put at all.
     */
    private void setEvarForEnrollmentStatus(EnrollmentStatus status) {
        if(status == EnrollmentStatus.ENROLLED_NO_DONATIONS) {
            putContextData("communityRewardsStatus", ENROLLED_NO_DONATIONS);
        } else if (status == EnrollmentStatus.ENROLLED_WITH_DONATIONS) {
            putContextData("communityRewardsStatus", ENROLLED_WITH_DONATIONS);
        } else if (status == EnrollmentStatus.NOT_ENROLLED_NO_DONATIONS) {
            putContextData("communityRewardsStatus", NOT_ENROLLED_NO_DONATIONS);
        } else if (status == EnrollmentStatus.NOT_ENROLLED_WITH_DONATIONS) {
            putContextData("communityRewardsStatus", NOT_ENROLLED_WITH_DONATIONS);
        }
    }

  @Override
    public String getState() {
        // Calls equals on mAction, so mAction must be non-null; both constructors always set it.
        if (mAction.equals(Action.Enrollment)) {
            return "app:account:community-rewards";
        } else {
            // External-link events report no state, only an action.
            return null;
        }
    }

    @Override
    public String getAction() {
        // Enrollment events report no action, only a state.
        if (mAction == Action.ExternalLink) {
            return "e75";
        } else {
            return null;
        }
    }

    @Override
    public String getChannel() {
        return "Profile";
    }
}
