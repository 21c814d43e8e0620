package com.taltelin.mobile.singlesignon.di;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.singlesignon.ui.SSOActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = SSOModule_ContributeSSOActivityInjector.SSOActivitySubcomponent.class)
public abstract class SSOModule_ContributeSSOActivityInjector {
  private SSOModule_ContributeSSOActivityInjector() {}

  /**
   * Maps SSOActivity to its subcomponent builder so activity injection can find the right injector
   * by class.
   */
  @Binds
  @IntoMap
  @ActivityKey(SSOActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(SSOActivitySubcomponent.Builder builder);

  /**
   * Activity-scoped, and it installs SSOActivityComponentModule, which makes the SSODialogFragment
   * injector a child of this activity.
   */
  @ActivityScope
  @Subcomponent(modules = SSOActivityComponentModule.class)
  public interface SSOActivitySubcomponent
      extends
      AndroidInjector<SSOActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SSOActivity> {}
  }
}
