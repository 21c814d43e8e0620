package com.taltelin.mobile.registration.config;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.registration.ui.RegistrationRewardsFragment;
import com.taltelin.mobile.storelocator.StoreLocatorNetworkModule;
import com.taltelin.mobile.user.config.UserServiceModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Subcomponent for RegistrationRewardsFragment; it includes RewardsModule alongside the
 * registration, user and store locator modules.
 */
@dagger.Module(
    subcomponents = RegistrationFeatureModule_ContributeRegistrationRewardsFragment.RegistrationRewardsFragmentSubcomponent.class
)
public abstract class RegistrationFeatureModule_ContributeRegistrationRewardsFragment {
  private RegistrationFeatureModule_ContributeRegistrationRewardsFragment() {}

  /**
   * Keyed by RegistrationRewardsFragment so the dispatching injector can resolve it.
   */
  @Binds
  @IntoMap
  @FragmentKey(RegistrationRewardsFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(RegistrationRewardsFragmentSubcomponent.Builder builder);

  /**
   * Scoped bindings last for one RegistrationRewardsFragment instance.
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
  public interface RegistrationRewardsFragmentSubcomponent extends AndroidInjector<RegistrationRewardsFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<RegistrationRewardsFragment> {
    }
  }
}
