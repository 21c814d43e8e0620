package com.taltelin.mobile.rewards.di;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.rewards.fragments.WelcomeRewardsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * This module informs Dagger that {@link WelcomeRewardsFragment} has injectable members.
 */
@dagger.Module(subcomponents = LoyaltyRewardsModule_ContributeWelcomeRewardsFragment.WelcomeRewardsFragmentSubcomponent.class)
public abstract class LoyaltyRewardsModule_ContributeWelcomeRewardsFragment {
  private LoyaltyRewardsModule_ContributeWelcomeRewardsFragment() {}

  /**
   * Registers the injector factory under WelcomeRewardsFragment. A duplicate key would make the
   * graph fail to build.
   */
  @Binds
  @IntoMap
  @FragmentKey(WelcomeRewardsFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(WelcomeRewardsFragmentSubcomponent.Builder builder);

  /**
   * A fragment-scoped subcomponent, so scoped bindings are tied to a single WelcomeRewardsFragment
   * instance.
   */
  @FragmentScope
  @Subcomponent
  public interface WelcomeRewardsFragmentSubcomponent extends AndroidInjector<WelcomeRewardsFragment> {
    /** @see AndroidInjector.Builder */
    @Subcomponent.Builder
    @SuppressWarnings("unused")
    public abstract class Builder extends AndroidInjector.Builder<WelcomeRewardsFragment> {
    }
  }
}
