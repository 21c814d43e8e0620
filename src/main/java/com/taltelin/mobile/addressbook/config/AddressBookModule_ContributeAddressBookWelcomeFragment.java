package com.taltelin.mobile.addressbook.config;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.addressbook.view.AddressBookWelcomeFragment;
import com.taltelin.mobile.dagger.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the AddressBookWelcomeFragment subcomponent so dagger.android can inject that fragment
 * through the fragment-keyed injector map.
 */
@dagger.Module(
    subcomponents = AddressBookModule_ContributeAddressBookWelcomeFragment.AddressBookWelcomeFragmentSubcomponent.class
)
public abstract class AddressBookModule_ContributeAddressBookWelcomeFragment {
  private AddressBookModule_ContributeAddressBookWelcomeFragment() {
  }

  /**
   * Maps AddressBookWelcomeFragment.class to this builder; the key must stay unique across all
   * contributed fragment modules.
   */
  @Binds
  @IntoMap
  @FragmentKey(AddressBookWelcomeFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      AddressBookWelcomeFragmentSubcomponent.Builder builder);

  /**
   * FragmentScope bindings inside this subcomponent are shared only within one injected
   * AddressBookWelcomeFragment.
   */
  @FragmentScope
  @Subcomponent
  public interface AddressBookWelcomeFragmentSubcomponent extends AndroidInjector<AddressBookWelcomeFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AddressBookWelcomeFragment> {
    }
  }
}
