package com.taltelin.mobile.community_rewards;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Fills in the fragment's presenter as well as the child fragment injector it gets from
 * DaggerFragment.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProfileCommunityRewardsFragment_MembersInjector implements MembersInjector<ProfileCommunityRewardsFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<CommunityRewardsContract.Presenter> presenterProvider;

  public ProfileCommunityRewardsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CommunityRewardsContract.Presenter> presenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ProfileCommunityRewardsFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CommunityRewardsContract.Presenter> presenterProvider) {
    return new ProfileCommunityRewardsFragment_MembersInjector(childFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ProfileCommunityRewardsFragment instance) {
    // The child injector is set before the presenter, so the presenter is the last field filled
    // in.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  // Writes the field directly, so the presenter field on the fragment must not be private.
  public static void injectPresenter(ProfileCommunityRewardsFragment instance,
      CommunityRewardsContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
