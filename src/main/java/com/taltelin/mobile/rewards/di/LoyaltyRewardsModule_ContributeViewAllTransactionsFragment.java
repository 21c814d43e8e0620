package com.taltelin.mobile.rewards.di;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.rewards.fragments.ViewAllTransactionsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * This module informs Dagger that {@link ViewAllTransactionsFragment} has injectable members.
 */
@dagger.Module(subcomponents = LoyaltyRewardsModule_ContributeViewAllTransactionsFragment.ViewAllTransactionsFragmentSubcomponent.class)
public abstract class LoyaltyRewardsModule_ContributeViewAllTransactionsFragment {
  private LoyaltyRewardsModule_ContributeViewAllTransactionsFragment() {}

  /**
   * Adds this builder to the fragment injector map. The key must be unique, or the map binding
   * fails.
   */
  @Binds
  @IntoMap
  @FragmentKey(ViewAllTransactionsFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(ViewAllTransactionsFragmentSubcomponent.Builder builder);

  /**
   * A fragment-scoped subcomponent, so FragmentScope bindings are shared only within one
   * ViewAllTransactionsFragment.
   */
  @FragmentScope
  @Subcomponent
  public interface ViewAllTransactionsFragmentSubcomponent extends AndroidInjector<ViewAllTransactionsFragment> {
    /** @see AndroidInjector.Builder */
    @Subcomponent.Builder
    @SuppressWarnings("unused")
    public abstract class Builder extends AndroidInjector.Builder<ViewAllTransactionsFragment> {
    }
  }
}
