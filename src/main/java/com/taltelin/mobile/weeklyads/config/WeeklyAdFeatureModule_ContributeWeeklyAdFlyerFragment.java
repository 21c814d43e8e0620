package com.taltelin.mobile.weeklyads.config;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.weeklyads.ui.view.WeeklyAdFlyerFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Binds WeeklyAdFlyerFragment to its own subcomponent, so the fragment can be injected through the
 * AndroidInjector map.
 */
@dagger.Module(subcomponents = WeeklyAdFeatureModule_ContributeWeeklyAdFlyerFragment.WeeklyAdFlyerFragmentSubcomponent.class)
public abstract class WeeklyAdFeatureModule_ContributeWeeklyAdFlyerFragment {   private WeeklyAdFeatureModule_ContributeWeeklyAdFlyerFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(WeeklyAdFlyerFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      WeeklyAdFlyerFragmentSubcomponent.Builder builder);

  /**
   * Fragment scoped, so bindings in WeeklyAdsModule scoped the same way live as long as one
   * fragment instance.
   */
  @FragmentScope
  @Subcomponent(modules = WeeklyAdsModule.class)
  public interface WeeklyAdFlyerFragmentSubcomponent 
      extends AndroidInjector<WeeklyAdFlyerFragment> {
    @Subcomponent.Builder
    public abstract static class Builder 
        extends AndroidInjector.Builder<WeeklyAdFlyerFragment> {}
  }
}
