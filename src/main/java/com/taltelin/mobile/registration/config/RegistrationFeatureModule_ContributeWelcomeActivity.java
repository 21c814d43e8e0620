package com.taltelin.mobile.registration.config;

import android.app.Activity;

import com.taltelin.mobile.customerprofile.di.CustomerProfileModule;
import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.store.StoreManagerModule;
import com.taltelin.mobile.user.config.UserServiceModule;
import com.taltelin.mobile.welcome.WelcomeActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Registers the WelcomeActivity subcomponent so dagger.android can build an injector for that
 * activity on demand.
 */
@Module(subcomponents = RegistrationFeatureModule_ContributeWelcomeActivity.WelcomeActivitySubcomponent.class)
public abstract class RegistrationFeatureModule_ContributeWelcomeActivity {

  private RegistrationFeatureModule_ContributeWelcomeActivity() {}

  @ActivityScope
  @Subcomponent(modules = {RegistrationServiceModule.class, UserServiceModule.class,
      StoreSelectionModule.class, StoreManagerModule.class,
      CustomerProfileModule.class})
  public interface WelcomeActivitySubcomponent extends AndroidInjector<WelcomeActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<WelcomeActivity> {

    }
  }

  /**
   * Puts the builder into the activity injector map under WelcomeActivity.class, which is how
   * AndroidInjection finds it at runtime.
   */
  @Binds
  @IntoMap
  @ActivityKey(WelcomeActivity.class)
  abstract AndroidInjector.Factory<? extends Activity>
  bindAndroidInjectorFactory(WelcomeActivitySubcomponent.Builder builder);
}
