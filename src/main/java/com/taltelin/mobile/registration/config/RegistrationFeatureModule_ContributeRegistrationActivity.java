package com.taltelin.mobile.registration.config;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.registration.ui.RegistrationActivity;
import com.taltelin.mobile.storelocator.StoreLocatorNetworkModule;
import com.taltelin.mobile.user.config.UserServiceModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Activity subcomponent for RegistrationActivity; it excludes RewardsModule, and module order does
 * not affect binding resolution.
 */
@dagger.Module(
    subcomponents = RegistrationFeatureModule_ContributeRegistrationActivity.RegistrationActivitySubcomponent.class
)
public abstract class RegistrationFeatureModule_ContributeRegistrationActivity {
  private RegistrationFeatureModule_ContributeRegistrationActivity() {}

  /**
   * Entered in the activity injector map under RegistrationActivity.
   */
  @Binds
  @IntoMap
  @ActivityKey(RegistrationActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(RegistrationActivitySubcomponent.Builder builder);

  /**
   * Activity-scoped bindings are created once per RegistrationActivity instance.
   */
  @ActivityScope
  @Subcomponent(
      modules = {
          RegistrationServiceModule.class,
          UserServiceModule.class,
          StoreLocatorNetworkModule.class,
          RegistrationModule.class
      }
  )
  public interface RegistrationActivitySubcomponent extends AndroidInjector<RegistrationActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<RegistrationActivity> {
    }
  }
}
