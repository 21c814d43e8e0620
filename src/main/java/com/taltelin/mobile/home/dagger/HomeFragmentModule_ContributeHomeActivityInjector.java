/*
 * Registers HomeActivity with Dagger Android. When the activity is injected, the injector map is
 * looked up by HomeActivity.class. The builder found there creates a fresh activity-scoped
 * subcomponent with the activity seeded into it.
 */
package com.taltelin.mobile.home.dagger;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.home.HomeActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Adds HomeActivity to the activity injector map, through an activity-scoped subcomponent.
 */
@dagger.Module(
    subcomponents = HomeFragmentModule_ContributeHomeActivityInjector.HomeActivitySubcomponent.class
)
public abstract class HomeFragmentModule_ContributeHomeActivityInjector {
  private HomeFragmentModule_ContributeHomeActivityInjector() {}

  @Binds
  @IntoMap
  @ActivityKey(HomeActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(HomeActivitySubcomponent.Builder builder);

  @Subcomponent
  @ActivityScope
  public interface HomeActivitySubcomponent extends AndroidInjector<HomeActivity> {
    /**
     * Extending AndroidInjector.Builder supplies create(instance), which seeds the activity and
     * then builds the subcomponent.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<HomeActivity> {
    }
  }
}
