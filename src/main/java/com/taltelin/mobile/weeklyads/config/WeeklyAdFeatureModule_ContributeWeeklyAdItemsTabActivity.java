package com.taltelin.mobile.weeklyads.config;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.weeklyads.ui.controller.WeeklyAdItemsTabActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Registers WeeklyAdItemsTabActivity in the activity injector map under its class key.
 */
@dagger.Module(subcomponents = WeeklyAdFeatureModule_ContributeWeeklyAdItemsTabActivity.WeeklyAdItemsTabActivitySubcomponent.class)
public abstract class WeeklyAdFeatureModule_ContributeWeeklyAdItemsTabActivity {   private WeeklyAdFeatureModule_ContributeWeeklyAdItemsTabActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(WeeklyAdItemsTabActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      WeeklyAdItemsTabActivitySubcomponent.Builder builder);

  /**
   * Activity scoped with no modules of its own; it relies on the parent component's bindings.
   */
  @ActivityScope
  @Subcomponent
  public interface WeeklyAdItemsTabActivitySubcomponent 
      extends AndroidInjector<WeeklyAdItemsTabActivity> {
    @Subcomponent.Builder
    public abstract static class Builder 
        extends AndroidInjector.Builder<WeeklyAdItemsTabActivity> {}
  }
}
