package com.taltelin.mobile.instore.ui.view;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.instore.utils.InStorePreferences;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Fills three fields on an InStoreShoppingListFragment: the child fragment injector from the
 * superclass, the preferences and the view model factory.
 */
public final class InStoreShoppingListFragment_MembersInjector implements MembersInjector<InStoreShoppingListFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<InStorePreferences> inStorePreferencesProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public InStoreShoppingListFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<InStorePreferences> inStorePreferencesProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.inStorePreferencesProvider = inStorePreferencesProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<InStoreShoppingListFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<InStorePreferences> inStorePreferencesProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new InStoreShoppingListFragment_MembersInjector(childFragmentInjectorProvider, inStorePreferencesProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(InStoreShoppingListFragment instance) {
    // Order is superclass field, then preferences, then view model factory; each provider is asked
    // once per injectMembers call.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectInStorePreferences(instance, inStorePreferencesProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * These static setters let a factory or test set one field alone; they assign directly, so the
   * target fields must be visible in the package.
   */
  public static void injectInStorePreferences(InStoreShoppingListFragment instance,
      InStorePreferences inStorePreferences) {
    instance.inStorePreferences = inStorePreferences;
  }

  public static void injectViewModelFactory(InStoreShoppingListFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
