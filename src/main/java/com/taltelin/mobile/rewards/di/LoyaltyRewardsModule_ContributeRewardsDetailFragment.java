package com.taltelin.mobile.rewards.di;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.rewards.fragments.DetailRewardsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * This module informs Dagger that {@link DetailRewardsFragment} has injectable members.
 */
@dagger.Module(subcomponents = LoyaltyRewardsModule_ContributeRewardsDetailFragment.DetailRewardsFragmentSubcomponent.class)
public abstract class LoyaltyRewardsModule_ContributeRewardsDetailFragment {
  private LoyaltyRewardsModule_ContributeRewardsDetailFragment() {}

  /**
   * Uses the DetailRewardsFragment class as the map key, so this entry must be the only binding
   * for that class.
   */
  @Binds
  @IntoMap
  @FragmentKey(DetailRewardsFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(DetailRewardsFragmentSubcomponent.Builder builder);

  /**
   * The module name says RewardsDetail, but the class injected here is DetailRewardsFragment, and
   * the key uses that class.
   */
  @FragmentScope
  @Subcomponent
  public interface DetailRewardsFragmentSubcomponent extends AndroidInjector<DetailRewardsFragment> {
    /** @see AndroidInjector.Builder */
    @Subcomponent.Builder
    @SuppressWarnings("unused")
    public abstract class Builder extends AndroidInjector.Builder<DetailRewardsFragment> {
    }
  }
}
