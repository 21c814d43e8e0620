package com.taltelin.mobile.community_rewards.di;

import com.taltelin.mobile.community_rewards.ProfileCommunityRewardsFragment;
import com.taltelin.mobile.community_rewards.ProfileCommunityRewardsFragmentActivity;
import com.taltelin.mobile.http.NetworkComponent;

import dagger.Component;

/**
 * Dagger builds this graph from CommunityRewardsModule and takes everything else, such as
 * TaltelinContext, from the NetworkComponent passed to the builder.
 */
@Component(modules = CommunityRewardsModule.class, dependencies = NetworkComponent.class)
@CommunityRewardsScope
public interface CommunityRewardsComponent {

	/**
	 * Injects the {@link ProfileCommunityRewardsFragment} class
	 * @param fragment the fragment containing the dependency to inject
	 */
	void inject(ProfileCommunityRewardsFragment fragment);

	/**
	 * Injects the {@link ProfileCommunityRewardsFragmentActivity}
	 * @param profileCommunityRewardsFragmentActivity activity to be injected
	 */
	void inject(ProfileCommunityRewardsFragmentActivity profileCommunityRewardsFragmentActivity);

	/**
	 * Builder class for the CommunityRewardsComponent
	 */
	@Component.Builder
	interface Builder {
		CommunityRewardsComponent build();

		/**
		 * Required: build() throws IllegalStateException if this was never called.
		 */
		Builder networkComponent(NetworkComponent networkComponent);
	}
}
