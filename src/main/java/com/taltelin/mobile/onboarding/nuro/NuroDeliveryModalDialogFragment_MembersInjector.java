package com.taltelin.mobile.onboarding.nuro;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter field from its provider. A new presenter is fetched on every injection.
 */
public final class NuroDeliveryModalDialogFragment_MembersInjector implements MembersInjector<NuroDeliveryModalDialogFragment> {
  private final Provider<NuroDeliveryModalContract.Presenter> presenterProvider;

  public NuroDeliveryModalDialogFragment_MembersInjector(
      Provider<NuroDeliveryModalContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NuroDeliveryModalDialogFragment> create(
      Provider<NuroDeliveryModalContract.Presenter> presenterProvider) {
    return new NuroDeliveryModalDialogFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(NuroDeliveryModalDialogFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(NuroDeliveryModalDialogFragment instance,
      NuroDeliveryModalContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
