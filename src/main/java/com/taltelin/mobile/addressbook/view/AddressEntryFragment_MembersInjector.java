package com.taltelin.mobile.addressbook.view;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.analyticsmanager.ErrorMessenger;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Fills an AddressEntryFragment with three fields: child fragment injector, view model factory and
 * error messenger.
 */
public final class AddressEntryFragment_MembersInjector implements MembersInjector<AddressEntryFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ErrorMessenger> errorMessengerProvider;

  public AddressEntryFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorMessenger> errorMessengerProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.errorMessengerProvider = errorMessengerProvider;
  }

  public static MembersInjector<AddressEntryFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorMessenger> errorMessengerProvider) {
    return new AddressEntryFragment_MembersInjector(childFragmentInjectorProvider, viewModelFactoryProvider, errorMessengerProvider);
  }

  @Override
  public void injectMembers(AddressEntryFragment instance) {
    // The child fragment injector comes from the base fragment and is set before the fields
    // declared here.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // The error messenger is injected last; the two fields are independent, so their relative
    // order carries no meaning.
    injectErrorMessenger(instance, errorMessengerProvider.get());
  }

  public static void injectViewModelFactory(AddressEntryFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Static setter for tests or manual wiring; it bypasses the provider, so any scoping on the
   * binding is skipped.
   */
  public static void injectErrorMessenger(AddressEntryFragment instance,
      ErrorMessenger errorMessenger) {
    instance.errorMessenger = errorMessenger;
  }
}
