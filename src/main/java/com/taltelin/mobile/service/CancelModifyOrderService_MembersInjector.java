package com.taltelin.mobile.service;

import com.taltelin.mobile.cart.service.endpoint.ModifyOrderRetrofitEndPoint;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger member injector that sets the endpoint field on CancelModifyOrderService.
 */
public final class CancelModifyOrderService_MembersInjector implements MembersInjector<CancelModifyOrderService> {
  private final Provider<ModifyOrderRetrofitEndPoint> modifyOrderRetrofitEndPointProvider;

  public CancelModifyOrderService_MembersInjector(
      Provider<ModifyOrderRetrofitEndPoint> modifyOrderRetrofitEndPointProvider) {
    // The provider is kept and asked for a value at each injection, not at construction.
    this.modifyOrderRetrofitEndPointProvider = modifyOrderRetrofitEndPointProvider;
  }

  public static MembersInjector<CancelModifyOrderService> create(
      Provider<ModifyOrderRetrofitEndPoint> modifyOrderRetrofitEndPointProvider) {
    return new CancelModifyOrderService_MembersInjector(modifyOrderRetrofitEndPointProvider);
  }

  @Override
  public void injectMembers(CancelModifyOrderService instance) {
    // Each injected service gets whatever the provider returns at that moment.
    injectModifyOrderRetrofitEndPoint(instance, modifyOrderRetrofitEndPointProvider.get());
  }

  public static void injectModifyOrderRetrofitEndPoint(CancelModifyOrderService instance,
      ModifyOrderRetrofitEndPoint modifyOrderRetrofitEndPoint) {
    // Writes the package-private field directly, which is why the field is not private.
    instance.modifyOrderRetrofitEndPoint = modifyOrderRetrofitEndPoint;
  }
}
