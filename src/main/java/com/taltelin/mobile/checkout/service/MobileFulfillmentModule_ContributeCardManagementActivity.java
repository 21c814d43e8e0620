/*
 * Registers CardManagementActivity with Dagger's Android activity injection. The subcomponent
 * below injects one activity instance under activity scope. Its builder is bound into the map of
 * injector factories keyed by activity class, where the app's activity injector looks it up when
 * that activity asks to be injected.
 */
package com.taltelin.mobile.checkout.service;

import android.app.Activity;

import com.taltelin.mobile.checkout.cards.CardManagementActivity;
import com.taltelin.mobile.dagger.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * MobileFulfillmentModule's contributeCardManagementActivity: puts CardManagementActivity's injector builder into the activity injector map.
 */
@dagger.Module(subcomponents = MobileFulfillmentModule_ContributeCardManagementActivity.CardManagementActivitySubcomponent.class)
public abstract class MobileFulfillmentModule_ContributeCardManagementActivity {
  private MobileFulfillmentModule_ContributeCardManagementActivity() {}

  /**
   * Keyed by the activity class; a second binding under the same key fails when Dagger builds the
   * map.
   */
  @Binds
  @IntoMap
  @ActivityKey(CardManagementActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      CardManagementActivitySubcomponent.Builder builder);

  @ActivityScope
  @Subcomponent
  public interface CardManagementActivitySubcomponent extends AndroidInjector<CardManagementActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CardManagementActivity> {}
  }
}
