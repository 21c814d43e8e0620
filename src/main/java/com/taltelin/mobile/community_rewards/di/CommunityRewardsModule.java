package com.taltelin.mobile.community_rewards.di;

import com.taltelin.mobile.community_rewards.CommunityRewardsContract;
import com.taltelin.mobile.community_rewards.CommunityRewardsPresenter;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class CommunityRewardsModule {

	/**
	 * Provide a CommunityRewardsPresenter
	 * @return presenter out
	 */
	@Provides
	public static CommunityRewardsPresenter communityRewardsPresenter(TaltelinContext taltelinContext) {
		return new CommunityRewardsPresenter(taltelinContext);
	}

	/**
	 * Maps the contract interface onto the concrete presenter, so injecting
	 * CommunityRewardsContract.Presenter yields the instance made above.
	 */
	@Binds
	abstract CommunityRewardsContract.Presenter provideMyAccountPresenter(CommunityRewardsPresenter presenter);
}
