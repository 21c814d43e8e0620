package com.taltelin.mobile.cache;

import android.os.Parcel;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.rewards.domain.RewardsSummaryResponse;
import com.taltelin.mobile.util.json.JsonHelper;

/**
 * A cache who caches the latest rewards summary response of the user.
 *
 */
public class RewardsSummaryCache implements AppCache<RewardsSummaryResponse> {
	/**
	 * Duration in milliseconds: 90000 ms is 90 seconds.
	 */
	private static final long CACHE_DURATION = 90000L;
	private static RewardsSummaryCache instance = null;

	private static final String PREFERENCE_REWARDS_SUMMARY_TS = "PREFERENCE_REWARDS_SUMMARY_TS";
	private static final String PREFERENCE_ENCODED_REWARDS_SUMMARY = "PREFERENCE_ENCODED_REWARDS_SUMMARY";

    /**
     * Static, so the in-memory summary is shared by every instance, including ones created outside
     * getInstance.
     */
    private static RewardsSummaryResponse mRewardsSummary = null;

    /**
     * Static to return a singleton of this cache.
     */
    public static RewardsSummaryCache getInstance() {
        if (instance == null) {
            instance = new RewardsSummaryCache();
        }
        return instance;
    }

    protected RewardsSummaryCache() {

    }

	@Override
	public boolean isCacheValid(TaltelinContext taltelinContext) {
		// check if cache has expired
		long timestamp =
				taltelinContext.getPreferencesManager()
						.getLong(PREFERENCE_REWARDS_SUMMARY_TS);
		// For example, a timestamp of 1000 expires at 91000 ms. A missing timestamp is read as 0,
		// which is far in the past, so validity fails.
		long expires = timestamp + CACHE_DURATION;
		long now = System.currentTimeMillis();

		// Validity checks that the stored JSON exists, not the in-memory copy.
		return expires > now && taltelinContext.getPreferencesManager().exists(PREFERENCE_ENCODED_REWARDS_SUMMARY);
	}

    @Override
    public void setCacheData(TaltelinContext taltelinContext, RewardsSummaryResponse rewardsSummary) {

		// Setting null removes the JSON but keeps the timestamp.
		if (rewardsSummary == null) {
			taltelinContext.getPreferencesManager().remove(PREFERENCE_ENCODED_REWARDS_SUMMARY);
			clearRewardsSummary();
		} else {
            mRewardsSummary = rewardsSummary;

            taltelinContext.getPreferencesManager().setString(PREFERENCE_ENCODED_REWARDS_SUMMARY,
					JsonHelper.encode(rewardsSummary));
			taltelinContext.getPreferencesManager().setLong(PREFERENCE_REWARDS_SUMMARY_TS,
					System.currentTimeMillis());
		}
    }

    @Override
    public RewardsSummaryResponse getCachedData(TaltelinContext taltelinContext) {
        // Lazily parses the stored JSON once; later calls return the static copy until cleared.
        if (mRewardsSummary == null &&
                taltelinContext.getPreferencesManager().exists(PREFERENCE_ENCODED_REWARDS_SUMMARY)) {
            mRewardsSummary = JsonHelper.parse(taltelinContext.getPreferencesManager().getString(
                    PREFERENCE_ENCODED_REWARDS_SUMMARY), RewardsSummaryResponse.class);
        }

        return mRewardsSummary;
    }	

	@Override
	public void expireCache(TaltelinContext taltelinContext) {
		taltelinContext.getPreferencesManager().remove(
				PREFERENCE_REWARDS_SUMMARY_TS);
	}

	@Override
	public void clearCache(TaltelinContext taltelinContext) {
        clearRewardsSummary();
		taltelinContext.getPreferencesManager().remove(PREFERENCE_ENCODED_REWARDS_SUMMARY);
	}

    private static void clearRewardsSummary() {
        mRewardsSummary = null;
    }

    /*------------------------------------------------
        PARCELABLE METHODS
     ------------------------------------------------*/

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written, so a parcelled instance carries no data; the static field and
     * preferences hold it instead.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
    }
}
