package com.taltelin.mobile.addressbook.config;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.addressbook.view.AddressBookListFragment;
import com.taltelin.mobile.dagger.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the AddressBookListFragment subcomponent so dagger.android can inject that fragment
 * through the fragment-keyed injector map.
 */
@dagger.Module(
    subcomponents = AddressBookModule_ContributeAddressBookListFragment.AddressBookListFragmentSubcomponent.class
)
public abstract class AddressBookModule_ContributeAddressBookListFragment {
  private AddressBookModule_ContributeAddressBookListFragment() {
  }

  /**
   * Uses the support-library FragmentKey, matching the androidx Fragment type in the map value.
   */
  @Binds
  @IntoMap
  @FragmentKey(AddressBookListFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      AddressBookListFragmentSubcomponent.Builder builder);

  /**
   * FragmentScope bindings inside this subcomponent live as long as one injected
   * AddressBookListFragment.
   */
  @FragmentScope
  @Subcomponent
  public interface AddressBookListFragmentSubcomponent extends AndroidInjector<AddressBookListFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AddressBookListFragment> {
    }
  }
}
