package com.taltelin.mobile.registration.config;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.registration.ui.RegistrationConfirmPreferencesFragment;
import com.taltelin.mobile.storelocator.StoreLocatorNetworkModule;
import com.taltelin.mobile.user.config.UserServiceModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Subcomponent for RegistrationConfirmPreferencesFragment; RewardsModule is not included, so only
 * registration, user and store locator bindings are added.
 */
@dagger.Module(
    subcomponents = RegistrationFeatureModule_ContributeRegistrationConfirmPreferencesFragment.RegistrationConfirmPreferencesFragmentSubcomponent.class
)
public abstract class RegistrationFeatureModule_ContributeRegistrationConfirmPreferencesFragment {
  private RegistrationFeatureModule_ContributeRegistrationConfirmPreferencesFragment() {}

  /**
   * Keyed by RegistrationConfirmPreferencesFragment in the fragment injector map.
   */
  @Binds
  @IntoMap
  @FragmentKey(RegistrationConfirmPreferencesFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(RegistrationConfirmPreferencesFragmentSubcomponent.Builder builder);

  /**
   * Fragment scope keeps scoped objects per RegistrationConfirmPreferencesFragment instance.
   */
  @FragmentScope
  @Subcomponent(
      modules = {
          RegistrationServiceModule.class,
          UserServiceModule.class,
          RegistrationModule.class,
          StoreLocatorNetworkModule.class
      }
  )
  public interface RegistrationConfirmPreferencesFragmentSubcomponent extends AndroidInjector<RegistrationConfirmPreferencesFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<RegistrationConfirmPreferencesFragment> {
    }
  }
}
