package com.taltelin.mobile.singlesignon.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the view model factory field on SSODialogFragment; the field must stay non-private for the
 * direct assignment to compile.
 */
public final class SSODialogFragment_MembersInjector implements MembersInjector<SSODialogFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SSODialogFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SSODialogFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SSODialogFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SSODialogFragment instance) {
    // A new factory is pulled from the provider per injected fragment; sharing depends on how the
    // binding is scoped.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(SSODialogFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
