package com.taltelin.mobile.rewards.di;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.rewards.fragments.AboutRewardsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * This module informs Dagger that {@link AboutRewardsFragment} has injectable members.
 */
@dagger.Module(subcomponents = LoyaltyRewardsModule_ContributeAboutRewardsFragment.AboutRewardsFragmentSubcomponent.class)
public abstract class LoyaltyRewardsModule_ContributeAboutRewardsFragment {
  private LoyaltyRewardsModule_ContributeAboutRewardsFragment() {}

  /**
   * Puts this builder into the fragment injector map under AboutRewardsFragment. A second entry
   * with the same key would make the graph fail to build.
   */
  @Binds
  @IntoMap
  @FragmentKey(AboutRewardsFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(AboutRewardsFragmentSubcomponent.Builder builder);

  /**
   * A fragment-scoped subcomponent, so bindings marked FragmentScope live as long as one injected
   * AboutRewardsFragment.
   */
  @FragmentScope
  @Subcomponent
  public interface AboutRewardsFragmentSubcomponent extends AndroidInjector<AboutRewardsFragment> {
    /** @see AndroidInjector.Builder */
    @Subcomponent.Builder
    @SuppressWarnings("unused")
    public abstract class Builder extends AndroidInjector.Builder<AboutRewardsFragment> {
    }
  }
}
