package com.taltelin.mobile.settings;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<SettingsContract.Presenter> settingsPresenterProvider;

  public SettingsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<SettingsContract.Presenter> settingsPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.settingsPresenterProvider = settingsPresenterProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<SettingsContract.Presenter> settingsPresenterProvider) {
    return new SettingsFragment_MembersInjector(childFragmentInjectorProvider, settingsPresenterProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // The child fragment injector is set first, then the presenter; each injection takes a fresh
    // get() from its provider.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectSettingsPresenter(instance, settingsPresenterProvider.get());
  }

  public static void injectSettingsPresenter(SettingsFragment instance,
      SettingsContract.Presenter settingsPresenter) {
    // Writes the package-private field directly, so settingsPresenter must not be made private.
    instance.settingsPresenter = settingsPresenter;
  }
}
