package com.taltelin.mobile.registration.config;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.registration.ui.InitialFragment;
import com.taltelin.mobile.storelocator.StoreLocatorNetworkModule;
import com.taltelin.mobile.user.config.UserServiceModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Subcomponent for InitialFragment, using the full registration module set including
 * RewardsModule.
 */
@dagger.Module(
    subcomponents = RegistrationFeatureModule_ContributeInitialFragment.InitialFragmentSubcomponent.class
)
public abstract class RegistrationFeatureModule_ContributeInitialFragment {
  private RegistrationFeatureModule_ContributeInitialFragment() {}

  /**
   * Keyed by InitialFragment; lookup uses the fragment's class.
   */
  @Binds
  @IntoMap
  @FragmentKey(InitialFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(InitialFragmentSubcomponent.Builder builder);

  /**
   * Each InitialFragment gets its own fragment-scoped bindings.
   */
  @FragmentScope
  @Subcomponent(
      modules = {
          RegistrationServiceModule.class,
          UserServiceModule.class,
          RegistrationModule.class,
          StoreLocatorNetworkModule.class,
          RewardsModule.class
      }
  )
  public interface InitialFragmentSubcomponent extends AndroidInjector<InitialFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<InitialFragment> {
    }
  }
}
