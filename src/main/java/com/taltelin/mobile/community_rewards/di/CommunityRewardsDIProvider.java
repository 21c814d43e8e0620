package com.taltelin.mobile.community_rewards.di;

import com.taltelin.mobile.http.NetworkComponentProvider;

/**
 * Single-element enum used as a process-wide holder for one lazily built component.
 */
public enum CommunityRewardsDIProvider {
	INSTANCE;

	private CommunityRewardsComponent component;

	public CommunityRewardsComponent getComponent() {
		// Lazy creation with no synchronization, so concurrent first calls may each build a
		// component; the last assignment wins.
		if (component == null) {
			component = DaggerCommunityRewardsComponent.builder()
					.networkComponent(NetworkComponentProvider.INSTANCE.getComponent())
					.build();
		}
		return component;
	}
}
