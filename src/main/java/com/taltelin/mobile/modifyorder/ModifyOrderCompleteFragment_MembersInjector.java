package com.taltelin.mobile.modifyorder;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Injects the child fragment injector from DaggerFragment first, then the completion presenter.
 */
public final class ModifyOrderCompleteFragment_MembersInjector implements MembersInjector<ModifyOrderCompleteFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<ModificationCompletePresenter> presenterProvider;

  public ModifyOrderCompleteFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ModificationCompletePresenter> presenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ModifyOrderCompleteFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ModificationCompletePresenter> presenterProvider) {
    return new ModifyOrderCompleteFragment_MembersInjector(childFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ModifyOrderCompleteFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Direct field write. The fragment's presenter field must stay visible to this package.
   */
  public static void injectPresenter(ModifyOrderCompleteFragment instance,
      ModificationCompletePresenter presenter) {
    instance.presenter = presenter;
  }
}
