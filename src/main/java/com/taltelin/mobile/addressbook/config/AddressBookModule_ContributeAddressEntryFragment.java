package com.taltelin.mobile.addressbook.config;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.addressbook.view.AddressEntryFragment;
import com.taltelin.mobile.dagger.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the AddressEntryFragment subcomponent so dagger.android can inject that fragment
 * through the fragment-keyed injector map.
 */
@dagger.Module(
    subcomponents = AddressBookModule_ContributeAddressEntryFragment.AddressEntryFragmentSubcomponent.class
)
public abstract class AddressBookModule_ContributeAddressEntryFragment {
  private AddressBookModule_ContributeAddressEntryFragment() {
  }

  /**
   * Maps AddressEntryFragment.class to this builder; the key must stay unique across contributed
   * fragment modules.
   */
  @Binds
  @IntoMap
  @FragmentKey(AddressEntryFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      AddressEntryFragmentSubcomponent.Builder builder);

  /**
   * FragmentScope bindings here live as long as one injected AddressEntryFragment.
   */
  @FragmentScope
  @Subcomponent
  public interface AddressEntryFragmentSubcomponent extends AndroidInjector<AddressEntryFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AddressEntryFragment> {
    }
  }
}
