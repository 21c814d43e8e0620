package com.taltelin.mobile.weeklyads.config;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.circular.view.WeeklyAdPrintViewFragment;
import com.taltelin.mobile.dagger.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Registers WeeklyAdPrintViewFragment, which sits in the circular package, under the weekly ad
 * feature.
 */
@dagger.Module(subcomponents = WeeklyAdFeatureModule_ContributeWeeklyAdPrintViewFragment.WeeklyAdPrintViewFragmentSubcomponent.class)
public abstract class WeeklyAdFeatureModule_ContributeWeeklyAdPrintViewFragment {   private WeeklyAdFeatureModule_ContributeWeeklyAdPrintViewFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(WeeklyAdPrintViewFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      WeeklyAdPrintViewFragmentSubcomponent.Builder builder);

  /**
   * Installs only WeeklyAdCircularsModule, so bindings from WeeklyAdsModule are not available here
   * unless the parent provides them.
   */
  @FragmentScope
  @Subcomponent(modules = WeeklyAdCircularsModule.class)
  public interface WeeklyAdPrintViewFragmentSubcomponent 
      extends AndroidInjector<WeeklyAdPrintViewFragment> {
    @Subcomponent.Builder
    public abstract static class Builder 
        extends AndroidInjector.Builder<WeeklyAdPrintViewFragment> {}
  }
}
