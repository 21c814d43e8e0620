package com.taltelin.mobile.community_rewards.di;

import com.taltelin.mobile.community_rewards.CommunityRewardsPresenter;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommunityRewardsModule_CommunityRewardsPresenterFactory implements Factory<CommunityRewardsPresenter> {
	private final Provider<TaltelinContext> taltelinContextProvider;

	public CommunityRewardsModule_CommunityRewardsPresenterFactory(Provider<TaltelinContext> taltelinContextProvider) {
		this.taltelinContextProvider = taltelinContextProvider;
	}

	@Override
	public CommunityRewardsPresenter get() {
		return provideInstance(taltelinContextProvider);
	}

	/**
	 * Resolves TaltelinContext lazily at each call rather than once at factory creation.
	 */
	public static CommunityRewardsPresenter provideInstance(Provider<TaltelinContext> taltelinContextProvider) {
		return proxyCommunityRewardsPresenter(taltelinContextProvider.get());
	}

	public static CommunityRewardsModule_CommunityRewardsPresenterFactory create(Provider<TaltelinContext> taltelinContextProvider) {
		return new CommunityRewardsModule_CommunityRewardsPresenterFactory(taltelinContextProvider);
	}

	public static CommunityRewardsPresenter proxyCommunityRewardsPresenter(TaltelinContext taltelinContext) {
		return Preconditions.checkNotNull(
				CommunityRewardsModule.communityRewardsPresenter(taltelinContext),
				"Cannot return null from a non-@Nullable @Provides method");
	}
}
