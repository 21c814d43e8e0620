/*
 * Produces the Nuro delivery modal presenter by calling OnboardingModule with no other input. Each
 * get() calls the module again through provideInstance and the proxy method.
 */
package com.taltelin.mobile.onboarding.dagger;

import com.taltelin.mobile.onboarding.nuro.NuroDeliveryModalContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies NuroDeliveryModalContract.Presenter from {@link OnboardingModule#provideNuroModalPresenter()}.
 */
public final class OnboardingModule_ProvideNuroModalPresenterFactory implements Factory<NuroDeliveryModalContract.Presenter> {
  /**
   * The only state; no presenter is cached.
   */
  private final OnboardingModule module;

  public OnboardingModule_ProvideNuroModalPresenterFactory(OnboardingModule module) {
    this.module = module;
  }

  @Override
  public NuroDeliveryModalContract.Presenter get() {
    return provideInstance(module);
  }

  public static NuroDeliveryModalContract.Presenter provideInstance(OnboardingModule module) {
    return proxyProvideNuroModalPresenter(module);
  }

  public static OnboardingModule_ProvideNuroModalPresenterFactory create(OnboardingModule module) {
    return new OnboardingModule_ProvideNuroModalPresenterFactory(module);
  }

  public static NuroDeliveryModalContract.Presenter proxyProvideNuroModalPresenter(OnboardingModule instance) {
    // Throws a NullPointerException naming the non-@Nullable rule when the module returns null, so
    // no dialog is given a null presenter.
    return Preconditions.checkNotNull(instance.provideNuroModalPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
