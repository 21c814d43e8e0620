package com.taltelin.mobile.weeklyads.config;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.weeklyads.ui.controller.WeeklyAdItemDetailActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Registers WeeklyAdItemDetailActivity in the activity injector map under its class key.
 */
@dagger.Module(subcomponents = WeeklyAdFeatureModule_ContributeWeeklyAdItemDetailActivity.WeeklyAdItemDetailActivitySubcomponent.class)
public abstract class WeeklyAdFeatureModule_ContributeWeeklyAdItemDetailActivity {   private WeeklyAdFeatureModule_ContributeWeeklyAdItemDetailActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(WeeklyAdItemDetailActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      WeeklyAdItemDetailActivitySubcomponent.Builder builder);

  /**
   * Activity scoped with no extra modules; every binding it uses must come from the parent
   * component.
   */
  @ActivityScope
  @Subcomponent
  public interface WeeklyAdItemDetailActivitySubcomponent 
      extends AndroidInjector<WeeklyAdItemDetailActivity> {
    @Subcomponent.Builder
    public abstract static class Builder 
        extends AndroidInjector.Builder<WeeklyAdItemDetailActivity> {}
  }
}
