package com.taltelin.mobile.registration.config;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.registration.ui.CreateFragment;
import com.taltelin.mobile.storelocator.StoreLocatorNetworkModule;
import com.taltelin.mobile.user.config.UserServiceModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Subcomponent for CreateFragment, with the same module set as ConnectFragment, RewardsModule
 * included.
 */
@dagger.Module(
    subcomponents = RegistrationFeatureModule_ContributeCreateFragment.CreateFragmentSubcomponent.class
)
public abstract class RegistrationFeatureModule_ContributeCreateFragment {
  private RegistrationFeatureModule_ContributeCreateFragment() {}

  /**
   * Keyed by CreateFragment so the fragment injector map resolves this builder.
   */
  @Binds
  @IntoMap
  @FragmentKey(CreateFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(CreateFragmentSubcomponent.Builder builder);

  /**
   * Scoped objects live as long as the injected CreateFragment instance.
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
  public interface CreateFragmentSubcomponent extends AndroidInjector<CreateFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CreateFragment> {
    }
  }
}
