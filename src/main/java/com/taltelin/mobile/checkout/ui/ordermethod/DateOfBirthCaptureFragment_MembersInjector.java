package com.taltelin.mobile.checkout.ui.ordermethod;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DateOfBirthCaptureFragment_MembersInjector implements MembersInjector<DateOfBirthCaptureFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public DateOfBirthCaptureFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<DateOfBirthCaptureFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new DateOfBirthCaptureFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(DateOfBirthCaptureFragment instance) {
    // A fresh factory is taken from the provider on each injection.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(DateOfBirthCaptureFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Writes the field directly, so viewModelFactory must not be private in the fragment.
    instance.viewModelFactory = viewModelFactory;
  }
}
