package com.taltelin.mobile.substitutions.di.modules;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.substitutions.SubstitutionsActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Registers a SubstitutionsActivity subcomponent with Dagger-Android, so that injecting the
 * activity resolves SubstitutionsModule bindings.
 */
@Module(subcomponents = SubstitutionsActivityModule_ContributeSubstitutionActivityInjector.SubstitutionsActivitySubcomponent.class)
public abstract class SubstitutionsActivityModule_ContributeSubstitutionActivityInjector {
  private SubstitutionsActivityModule_ContributeSubstitutionActivityInjector() {}

  /**
   * Keyed by activity class in the injector map; a second binding for the same key fails the
   * Dagger graph.
   */
  @Binds
  @IntoMap
  @ActivityKey(SubstitutionsActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(SubstitutionsActivitySubcomponent.Builder builder);

  /**
   * Activity scope: ActivityScope bindings live as long as one activity's subcomponent.
   */
  @ActivityScope
  @Subcomponent(modules = SubstitutionsModule.class)
  public interface SubstitutionsActivitySubcomponent extends AndroidInjector<SubstitutionsActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SubstitutionsActivity> {}
  }
}
