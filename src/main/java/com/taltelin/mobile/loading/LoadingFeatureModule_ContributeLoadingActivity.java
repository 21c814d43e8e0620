package com.taltelin.mobile.loading;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Declares a per-activity subcomponent and exposes its builder to Android injection.
 */
@dagger.Module(subcomponents = LoadingFeatureModule_ContributeLoadingActivity.LoadingActivitySubcomponent.class)
public abstract class LoadingFeatureModule_ContributeLoadingActivity {
  private LoadingFeatureModule_ContributeLoadingActivity() {}

  /**
   * Registers the builder in the activity-injector map under the LoadingActivity key.
   */
  @Binds
  @IntoMap
  @ActivityKey(LoadingActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(LoadingActivitySubcomponent.Builder builder);

  /**
   * Objects scoped with ActivityScope live as long as one LoadingActivity injection graph.
   */
  @Subcomponent
  @ActivityScope
  public interface LoadingActivitySubcomponent extends AndroidInjector<LoadingActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<LoadingActivity> {}
  }
}
