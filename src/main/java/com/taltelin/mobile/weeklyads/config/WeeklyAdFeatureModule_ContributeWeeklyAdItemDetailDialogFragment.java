package com.taltelin.mobile.weeklyads.config;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.weeklyads.ui.view.WeeklyAdItemDetailDialogFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Registers WeeklyAdItemDetailDialogFragment for injection through the fragment injector map.
 */
@dagger.Module(subcomponents = WeeklyAdFeatureModule_ContributeWeeklyAdItemDetailDialogFragment.WeeklyAdItemDetailDialogFragmentSubcomponent.class)
public abstract class WeeklyAdFeatureModule_ContributeWeeklyAdItemDetailDialogFragment {   private WeeklyAdFeatureModule_ContributeWeeklyAdItemDetailDialogFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(WeeklyAdItemDetailDialogFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      WeeklyAdItemDetailDialogFragmentSubcomponent.Builder builder);

  /**
   * This is the only subcomponent here with both WeeklyAdsModule and WeeklyAdCircularsModule, so
   * the dialog can inject bindings from each.
   */
  @FragmentScope
  @Subcomponent(modules = {WeeklyAdsModule.class, WeeklyAdCircularsModule.class})
  public interface WeeklyAdItemDetailDialogFragmentSubcomponent 
      extends AndroidInjector<WeeklyAdItemDetailDialogFragment> {
    @Subcomponent.Builder
    public abstract static class Builder 
        extends AndroidInjector.Builder<WeeklyAdItemDetailDialogFragment> {}
  }
}
