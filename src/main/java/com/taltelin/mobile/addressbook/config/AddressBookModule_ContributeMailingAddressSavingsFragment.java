package com.taltelin.mobile.addressbook.config;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.addressbook.view.MailingAddressSavingsFragment;
import com.taltelin.mobile.dagger.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the MailingAddressSavingsFragment subcomponent so dagger.android can inject that
 * fragment through the fragment-keyed injector map.
 */
@dagger.Module(
    subcomponents = AddressBookModule_ContributeMailingAddressSavingsFragment.MailingAddressSavingsFragmentSubcomponent.class
)
public abstract class AddressBookModule_ContributeMailingAddressSavingsFragment {
  private AddressBookModule_ContributeMailingAddressSavingsFragment() {
  }

  /**
   * Maps MailingAddressSavingsFragment.class to this builder; the key must stay unique across
   * contributed fragment modules.
   */
  @Binds
  @IntoMap
  @FragmentKey(MailingAddressSavingsFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      MailingAddressSavingsFragmentSubcomponent.Builder builder);

  /**
   * FragmentScope bindings here are shared only within one injected MailingAddressSavingsFragment
   * instance.
   */
  @FragmentScope
  @Subcomponent
  public interface MailingAddressSavingsFragmentSubcomponent extends AndroidInjector<MailingAddressSavingsFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MailingAddressSavingsFragment> {
    }
  }
}
