/*
 * Fills the injected fields of a CaptureFragment from two providers: the child fragment injector
 * that the fragment's injection base expects, and the presenter. The injector asks each provider
 * once for every fragment it injects, so each fragment gets whatever instance the provider returns
 * at that moment.
 */
package com.taltelin.mobile.giftcard.ocr;

import androidx.fragment.app.Fragment;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import javax.inject.Provider;

public final class CaptureFragment_MembersInjector implements MembersInjector<CaptureFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<CaptureContract.Presenter> presenterProvider;

  public CaptureFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CaptureContract.Presenter> presenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CaptureFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CaptureContract.Presenter> presenterProvider) {
    return new CaptureFragment_MembersInjector(childFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(CaptureFragment instance) {
    // The base class's child fragment injector is set first, then the presenter.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(CaptureFragment instance, CaptureContract.Presenter presenter) {
    // A Kotlin lateinit property exposes its backing field, so it is written directly.
    instance.presenter = presenter;
  }
}
