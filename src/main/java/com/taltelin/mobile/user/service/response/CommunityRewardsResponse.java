package com.taltelin.mobile.user.service.response;

import com.google.gson.annotations.Expose;
import java.util.ArrayList;

/**
 * Body of the community rewards enrollment response.
 */
public class CommunityRewardsResponse {

    @Expose
    private ArrayList<CommunityRewardsEnrollment> enrollments;

    public CommunityRewardsResponse(ArrayList<CommunityRewardsEnrollment> enrollments) {
        this.enrollments = enrollments;
    }

    /**
     * @return the user's enrollments.
     */
    public ArrayList<CommunityRewardsEnrollment> getEnrollments() {
        return enrollments;
    }
}
