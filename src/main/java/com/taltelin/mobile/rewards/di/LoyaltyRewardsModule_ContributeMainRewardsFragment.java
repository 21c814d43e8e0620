package com.taltelin.mobile.rewards.di;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.rewards.fragments.MainRewardsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * This module informs Dagger that {@link MainRewardsFragment} has injectable members.
 */
@dagger.Module(subcomponents = LoyaltyRewardsModule_ContributeMainRewardsFragment.MainRewardsFragmentSubcomponent.class)
public abstract class LoyaltyRewardsModule_ContributeMainRewardsFragment {
  private LoyaltyRewardsModule_ContributeMainRewardsFragment() {}

  /**
   * Registers the injector factory under MainRewardsFragment. A duplicate key would make the map
   * binding fail.
   */
  @Binds
  @IntoMap
  @FragmentKey(MainRewardsFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(MainRewardsFragmentSubcomponent.Builder builder);

  /**
   * A fragment-scoped subcomponent, so FragmentScope bindings are shared within one
   * MainRewardsFragment instance only.
   */
  @FragmentScope
  @Subcomponent
  public interface MainRewardsFragmentSubcomponent extends AndroidInjector<MainRewardsFragment> {
    /** @see AndroidInjector.Builder */
    @Subcomponent.Builder
    @SuppressWarnings("unused")
    public abstract class Builder extends AndroidInjector.Builder<MainRewardsFragment> {
    }
  }
}
