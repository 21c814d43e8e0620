/*
 * Puts the injector of WeeklyAdSignInDelegateActivity into Dagger's map of activity injectors,
 * keyed by the activity class. When that activity asks to be injected, its map entry yields a
 * builder for a subcomponent that is made anew for each injection.
 */
package com.taltelin.mobile.weeklyads.config;

import android.app.Activity;

import com.taltelin.mobile.navigation.NavigationModule;
import com.taltelin.mobile.weeklyads.ui.controller.WeeklyAdSignInDelegateActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Registers WeeklyAdSignInDelegateActivity in the activity injector map under its class key, with
 * the NavigationModule bindings its sign-in delegate parent injects.
 */
@dagger.Module(
  subcomponents =
      WeeklyAdFeatureModule_ContributeWeeklyAdSignInDelegateActivity
          .WeeklyAdSignInDelegateActivitySubcomponent.class
)
public abstract class WeeklyAdFeatureModule_ContributeWeeklyAdSignInDelegateActivity {
  private WeeklyAdFeatureModule_ContributeWeeklyAdSignInDelegateActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(WeeklyAdSignInDelegateActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      WeeklyAdSignInDelegateActivitySubcomponent.Builder builder);

  @Subcomponent(modules = NavigationModule.class)
  public interface WeeklyAdSignInDelegateActivitySubcomponent
      extends AndroidInjector<WeeklyAdSignInDelegateActivity> {
    /**
     * The builder is given the activity instance before build(), so the activity itself can be
     * injected into the bindings of NavigationModule.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<WeeklyAdSignInDelegateActivity> {}
  }
}
