package com.taltelin.mobile.krogerpay.ui.settings;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Fills the settings fragment's fields, starting with the base class child injector.
 */
public final class TaltelinPaySettingsFragment_MembersInjector implements MembersInjector<TaltelinPaySettingsFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<TaltelinPaySettingsPresenter> presenterProvider;

  public TaltelinPaySettingsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<TaltelinPaySettingsPresenter> presenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TaltelinPaySettingsFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<TaltelinPaySettingsPresenter> presenterProvider) {
    return new TaltelinPaySettingsFragment_MembersInjector(childFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(TaltelinPaySettingsFragment instance) {
    // The DaggerFragment field is set first so child fragments can be injected once the fragment
    // is attached.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    // A new presenter is taken from the provider on each injection unless its binding is scoped.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(TaltelinPaySettingsFragment instance,
      TaltelinPaySettingsPresenter presenter) {
    instance.presenter = presenter;
  }
}
