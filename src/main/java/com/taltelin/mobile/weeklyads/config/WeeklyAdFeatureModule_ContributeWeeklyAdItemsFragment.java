package com.taltelin.mobile.weeklyads.config;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.weeklyads.ui.view.WeeklyAdItemsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Registers WeeklyAdItemsFragment in the fragment injector map under its class key.
 */
@dagger.Module(subcomponents = WeeklyAdFeatureModule_ContributeWeeklyAdItemsFragment.WeeklyAdItemsFragmentSubcomponent.class)
public abstract class WeeklyAdFeatureModule_ContributeWeeklyAdItemsFragment {   private WeeklyAdFeatureModule_ContributeWeeklyAdItemsFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(WeeklyAdItemsFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      WeeklyAdItemsFragmentSubcomponent.Builder builder);

  /**
   * Fragment scoped, using WeeklyAdsModule the same way as the flyer fragment.
   */
  @FragmentScope
  @Subcomponent(modules = WeeklyAdsModule.class)
  public interface WeeklyAdItemsFragmentSubcomponent 
      extends AndroidInjector<WeeklyAdItemsFragment> {
    @Subcomponent.Builder
    public abstract static class Builder 
        extends AndroidInjector.Builder<WeeklyAdItemsFragment> {}
  }
}
