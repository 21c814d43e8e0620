package com.taltelin.mobile.checkout.cards;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.context.TaltelinPreferencesManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Injects SelectCardFragment with the child fragment injector, its presenter and a
 * TaltelinPreferencesManager.
 */
public final class SelectCardFragment_MembersInjector implements MembersInjector<SelectCardFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<SelectCardContract.Presenter> presenterProvider;

  private final Provider<TaltelinPreferencesManager> taltelinPreferencesManagerProvider;

  public SelectCardFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<SelectCardContract.Presenter> presenterProvider,
      Provider<TaltelinPreferencesManager> taltelinPreferencesManagerProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
    this.taltelinPreferencesManagerProvider = taltelinPreferencesManagerProvider;
  }

  public static MembersInjector<SelectCardFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<SelectCardContract.Presenter> presenterProvider,
      Provider<TaltelinPreferencesManager> taltelinPreferencesManagerProvider) {
    return new SelectCardFragment_MembersInjector(childFragmentInjectorProvider, presenterProvider, taltelinPreferencesManagerProvider);
  }

  @Override
  public void injectMembers(SelectCardFragment instance) {
    // The base DaggerFragment field is injected first, then the fields declared on this fragment
    // in their declared order.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
    // The preferences manager is injected separately from the presenter, so the fragment reads
    // preferences without going through the presenter.
    injectTaltelinPreferencesManager(instance, taltelinPreferencesManagerProvider.get());
  }

  public static void injectPresenter(SelectCardFragment instance,
      SelectCardContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Static so other injectors can reuse it; the taltelinPreferencesManager field must not be
   * private.
   */
  public static void injectTaltelinPreferencesManager(SelectCardFragment instance,
      TaltelinPreferencesManager taltelinPreferencesManager) {
    instance.taltelinPreferencesManager = taltelinPreferencesManager;
  }
}
