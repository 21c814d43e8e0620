package com.taltelin.mobile.rewards.di;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.rewards.fragments.MonthRewardsDetailFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * This module informs Dagger that {@link MonthRewardsDetailFragment} has injectable members.
 */
@dagger.Module(subcomponents = LoyaltyRewardsModule_ContributeMonthRewardsDetailFragment.MonthRewardsDetailFragmentSubcomponent.class)
public abstract class LoyaltyRewardsModule_ContributeMonthRewardsDetailFragment {
  private LoyaltyRewardsModule_ContributeMonthRewardsDetailFragment() {}

  /**
   * The map key is the fragment class. Registering the same class from another module would break
   * the map binding.
   */
  @Binds
  @IntoMap
  @FragmentKey(MonthRewardsDetailFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(MonthRewardsDetailFragmentSubcomponent.Builder builder);

  /**
   * A fragment-scoped subcomponent for MonthRewardsDetailFragment. Scoped bindings last as long as
   * that fragment's injector does.
   */
  @FragmentScope
  @Subcomponent
  public interface MonthRewardsDetailFragmentSubcomponent extends AndroidInjector<MonthRewardsDetailFragment> {
    /** @see AndroidInjector.Builder */
    @Subcomponent.Builder
    @SuppressWarnings("unused")
    public abstract class Builder extends AndroidInjector.Builder<MonthRewardsDetailFragment> {
    }
  }
}
