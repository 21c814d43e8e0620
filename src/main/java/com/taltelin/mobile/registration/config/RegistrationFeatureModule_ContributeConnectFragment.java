package com.taltelin.mobile.registration.config;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.registration.ui.ConnectFragment;
import com.taltelin.mobile.storelocator.StoreLocatorNetworkModule;
import com.taltelin.mobile.user.config.UserServiceModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Subcomponent for ConnectFragment; it includes RewardsModule in addition to the registration,
 * user and store locator modules.
 */
@dagger.Module(
    subcomponents = RegistrationFeatureModule_ContributeConnectFragment.ConnectFragmentSubcomponent.class
)
public abstract class RegistrationFeatureModule_ContributeConnectFragment {
  private RegistrationFeatureModule_ContributeConnectFragment() {}

  /**
   * Keyed by ConnectFragment so the dispatching fragment injector selects this builder.
   */
  @Binds
  @IntoMap
  @FragmentKey(ConnectFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(ConnectFragmentSubcomponent.Builder builder);

  /**
   * Fragment scope limits scoped bindings to one ConnectFragment instance.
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
  public interface ConnectFragmentSubcomponent extends AndroidInjector<ConnectFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ConnectFragment> {
    }
  }
}
