package com.taltelin.mobile.registration.config;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.registration.ui.RegistrationAccountInformationFragment;
import com.taltelin.mobile.storelocator.StoreLocatorNetworkModule;
import com.taltelin.mobile.user.config.UserServiceModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Subcomponent for RegistrationAccountInformationFragment; unlike the connect, create and initial
 * fragments it omits RewardsModule, so rewards bindings are unavailable here.
 */
@dagger.Module(
    subcomponents = RegistrationFeatureModule_ContributeRegistrationAccountInformationFragment.RegistrationAccountInformationFragmentSubcomponent.class
)
public abstract class RegistrationFeatureModule_ContributeRegistrationAccountInformationFragment {
  private RegistrationFeatureModule_ContributeRegistrationAccountInformationFragment() {}

  /**
   * Keyed by RegistrationAccountInformationFragment for the dispatching fragment injector.
   */
  @Binds
  @IntoMap
  @FragmentKey(RegistrationAccountInformationFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(RegistrationAccountInformationFragmentSubcomponent.Builder builder);

  /**
   * Fragment scope ties scoped bindings to one RegistrationAccountInformationFragment instance.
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
  public interface RegistrationAccountInformationFragmentSubcomponent extends AndroidInjector<RegistrationAccountInformationFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<RegistrationAccountInformationFragment> {
    }
  }
}
