package com.taltelin.mobile.rewards.ws;

import androidx.annotation.VisibleForTesting;

import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.http.NetworkComponentProvider;
import com.taltelin.mobile.http.Response;
import com.taltelin.mobile.rewards.domain.RewardsSummaryResponse;
import com.taltelin.mobile.rewards.service.RewardsApi;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.app.ErrorResponse;

import java.io.IOException;

/**
 * The rewards webservice adapter that handles all the network communication related to getting the
 * loyalty rewards this user is enrolled in.
 */
public class RewardsWebServiceAdapter {

    /**
     * Used to download the rewards summary.
     */
    private final RewardsApi rewardsApi;

    /**
     * Lazily created shared instance; getInstance() has no synchronization, so concurrent first
     * calls may each build their own adapter.
     */
    private static RewardsWebServiceAdapter INSTANCE;

    /**
     * Constructor
     *  @param rewardsApi
     *            Downloads the rewards summary.
     */
    @VisibleForTesting
    public RewardsWebServiceAdapter(RewardsApi rewardsApi) {

        this.rewardsApi = rewardsApi;

    }

    /**
     * The first call builds the API from the network component's Retrofit instance; later calls
     * return that same adapter.
     */
    public static RewardsWebServiceAdapter getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new RewardsWebServiceAdapter(
                    NetworkComponentProvider.INSTANCE.getComponent().retrofit().create(RewardsApi.class)
            );
        }
        return INSTANCE;
    }

    /**
     * Downloads the loyalty rewards this user is enrolled in.
     * 
     * @param taltelinContext
     *            The current taltelinContext that holds the container information.
     * @return The summary object containing the enrolled rewards.
     * @throws ApplicationException
     *             Thrown if the download fails or returns no summary.
     */
    public RewardsSummaryResponse downloadRewardPrograms(TaltelinContext taltelinContext)
            throws ApplicationException {

        Response<RewardsSummaryResponse, ErrorResponse> response;

        try {
            // The banner key selects which banner's rewards summary is requested; the call runs
            // synchronously on the calling thread.
            response = rewardsApi.getRewardsSummary(taltelinContext.getBanner().getBannerKey()).execute();

            // A non-success status is turned into an exception. The server's detail message is
            // used when an error body is present, otherwise the generic HTTP error string.
            if (!response.isSuccessful()) {
                ErrorResponse err = response.error();
                String msg = err != null ? err.getDetailMessage() :  taltelinContext.getApplicationContext().getString(R.string.http_response_error);
                throw new ApplicationException( msg );
            }

            RewardsSummaryResponse summaryResponse = response.body();

            // A successful response with an empty body is treated as a failure, so callers never
            // receive null.
            if (summaryResponse != null) {
                return summaryResponse;
            } else {
                throw new ApplicationException( taltelinContext.getApplicationContext().getString(R.string.http_response_error) );
            }

        } catch (IOException e) {
            // Transport failures keep the IOException message alongside the generic user-facing
            // error string.
            throw new ApplicationException( e.getMessage(), taltelinContext.getApplicationContext().getString(R.string.http_response_error) );
        }

    }
}
