package com.taltelin.mobile.weeklyads.config;

import android.app.Activity;

import com.taltelin.mobile.circular.view.WeeklyAdCircularsActivity;
import com.taltelin.mobile.dagger.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Registers WeeklyAdCircularsActivity in the activity injector map under its class key.
 */
@dagger.Module(subcomponents = WeeklyAdFeatureModule_ContributeWeeklyAdCircularsActivity.WeeklyAdCircularsActivitySubcomponent.class)
public abstract class WeeklyAdFeatureModule_ContributeWeeklyAdCircularsActivity {   private WeeklyAdFeatureModule_ContributeWeeklyAdCircularsActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(WeeklyAdCircularsActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      WeeklyAdCircularsActivitySubcomponent.Builder builder);

  /**
   * Activity scoped with no modules of its own; it relies on the parent component's bindings.
   */
  @ActivityScope
  @Subcomponent
  public interface WeeklyAdCircularsActivitySubcomponent 
      extends AndroidInjector<WeeklyAdCircularsActivity> {
    @Subcomponent.Builder
    public abstract static class Builder 
        extends AndroidInjector.Builder<WeeklyAdCircularsActivity> {}
  }
}
