package com.taltelin.mobile.couponsreformation.component;

import com.taltelin.mobile.digitalcoupons.helper.PendingCouponPersistor;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Field injector for PendingCouponComponent; it sets an existing instance's field rather than
 * constructing one.
 */
public final class PendingCouponComponent_MembersInjector
        implements MembersInjector<PendingCouponComponent> {
  private final Provider<PendingCouponPersistor> pendingCouponPersistorProvider;

  public PendingCouponComponent_MembersInjector(
          Provider<PendingCouponPersistor> pendingCouponPersistorProvider) {
    this.pendingCouponPersistorProvider = pendingCouponPersistorProvider;
  }

  public static MembersInjector<PendingCouponComponent> create(
          Provider<PendingCouponPersistor> pendingCouponPersistorProvider) {
    return new PendingCouponComponent_MembersInjector(pendingCouponPersistorProvider);
  }

  @Override
  public void injectMembers(PendingCouponComponent instance) {
    // Fetches a new persistor from the provider on each injection, so repeated calls may assign
    // different instances.
    injectPendingCouponPersistor(instance, pendingCouponPersistorProvider.get());
  }

  /**
   * Writes the field directly, which requires pendingCouponPersistor to be non-private and visible
   * from this package.
   */
  public static void injectPendingCouponPersistor(
          PendingCouponComponent instance, PendingCouponPersistor pendingCouponPersistor) {
    instance.pendingCouponPersistor = pendingCouponPersistor;
  }
}
