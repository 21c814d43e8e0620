package com.taltelin.mobile.user.service.ws;

import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.http.NetworkComponentProvider;
import com.taltelin.mobile.user.service.response.CommunityRewardsEnrollment;
import com.taltelin.mobile.user.service.response.CommunityRewardsResponse;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.app.ValidIdButNoShopperCardException;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

/**
 * Web service adapter for Community Rewards.
 */
public class CommunityRewardsWebServiceAdapter {
    private final CommunityRewardsApi api;

    /**
     * Lazily created singleton; the check and assignment are not synchronized, so concurrent first
     * calls may each build an adapter and the last one written wins.
     */
    private static CommunityRewardsWebServiceAdapter instance;

    public static CommunityRewardsWebServiceAdapter getInstance() {
        if (instance == null) {
            instance = new CommunityRewardsWebServiceAdapter(
                    NetworkComponentProvider.INSTANCE
                            .getComponent()
                            .retrofit()
                            .create(CommunityRewardsApi.class)
            );
        }

        return instance;
    }

    /**
     * Public so a caller can supply its own CommunityRewardsApi instead of the shared network
     * component.
     */
    public CommunityRewardsWebServiceAdapter(CommunityRewardsApi api) {
        this.api = api;
    }

    /**
     * Fetch the community rewards enrollment information for the current user.
     *
     * @param taltelinContext
     *            The user and banner context.
     * @return the community rewards enrollment details
     */
    public List<CommunityRewardsEnrollment> getCommunityRewards(TaltelinContext taltelinContext) throws ApplicationException, ValidIdButNoShopperCardException {
        try {
            Response<CommunityRewardsResponse> communityRewardsResponse =
                    api.getCommunityRewards(taltelinContext.getBanner().getBannerKey()).execute();
            if (communityRewardsResponse.isSuccessful()) {
                // Any 2xx status lands here; the enrollments list is returned as the body holds
                // it.
                return communityRewardsResponse.body().getEnrollments();
            } else if (communityRewardsResponse.code() == 400) {
                // A 400 status is reported as a valid ID with no shopper card rather than as a
                // general failure.
                throw new ValidIdButNoShopperCardException();
            } else {
                // Every other non-success status gets the same generic HTTP error message.
                throw new ApplicationException(taltelinContext.getApplicationContext().getString(R.string.http_response_error));
            }
        } catch (IOException ioe) {
            // Network or parsing failures keep the IOException message alongside the generic error
            // string.
            throw new ApplicationException(ioe.getMessage(), taltelinContext.getApplicationContext().getString(R.string.http_response_error));
        }
    }
}
