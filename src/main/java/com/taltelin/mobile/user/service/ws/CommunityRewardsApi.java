package com.taltelin.mobile.user.service.ws;

import com.taltelin.mobile.user.service.response.CommunityRewardsResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

/**
 * Retrofit API for Community Rewards.
 */
public interface CommunityRewardsApi {

    /**
     * The banner key fills the path segment, so each banner has its own enrollment endpoint; the
     * fixed header is sent with every call.
     */
    @Headers("X-ApplicationAuthorizationToken: CommunityRewards")
    @GET("/mobilecommunityrewards/api/v1/enrollment/{banner}")
    Call<CommunityRewardsResponse> getCommunityRewards(
            @Path("banner") String banner
    );
}
