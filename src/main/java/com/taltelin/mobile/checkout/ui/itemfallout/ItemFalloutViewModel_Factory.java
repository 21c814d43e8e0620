package com.taltelin.mobile.checkout.ui.itemfallout;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.checkout.domain.ClickListCheckout;
import com.taltelin.mobile.checkout.domain.Flow;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.service.DetachableResultsReceiver;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds ItemFalloutViewModel from seven providers; every get() returns a new view model with
 * freshly resolved dependencies, so any sharing depends on how the providers themselves are
 * scoped.
 */
public final class ItemFalloutViewModel_Factory implements Factory<ItemFalloutViewModel> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<ItemFalloutInteractor> itemFalloutInteractorProvider;

  private final Provider<Flow> flowProvider;

  private final Provider<CartHelper> cartHelperProvider;

  private final Provider<DetachableResultsReceiver> detachableResultsReceiverProvider;

  private final Provider<ClickListCheckout> clickListCheckoutProvider;

  private final Provider<ProductManager> productManagerProvider;

  public ItemFalloutViewModel_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<ItemFalloutInteractor> itemFalloutInteractorProvider, Provider<Flow> flowProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<DetachableResultsReceiver> detachableResultsReceiverProvider,
      Provider<ClickListCheckout> clickListCheckoutProvider,
      Provider<ProductManager> productManagerProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.itemFalloutInteractorProvider = itemFalloutInteractorProvider;
    this.flowProvider = flowProvider;
    this.cartHelperProvider = cartHelperProvider;
    this.detachableResultsReceiverProvider = detachableResultsReceiverProvider;
    this.clickListCheckoutProvider = clickListCheckoutProvider;
    this.productManagerProvider = productManagerProvider;
  }

  @Override
  public ItemFalloutViewModel get() {
    return provideInstance(taltelinContextProvider, itemFalloutInteractorProvider, flowProvider, cartHelperProvider, detachableResultsReceiverProvider, clickListCheckoutProvider, productManagerProvider);
  }

  /**
   * The provider order here must match the ItemFalloutViewModel constructor parameters; reordering
   * either side without the other would pass objects to the wrong parameters or fail to compile.
   */
  public static ItemFalloutViewModel provideInstance(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ItemFalloutInteractor> itemFalloutInteractorProvider,
      Provider<Flow> flowProvider, Provider<CartHelper> cartHelperProvider,
      Provider<DetachableResultsReceiver> detachableResultsReceiverProvider,
      Provider<ClickListCheckout> clickListCheckoutProvider,
      Provider<ProductManager> productManagerProvider) {
    return new ItemFalloutViewModel(taltelinContextProvider.get(), itemFalloutInteractorProvider.get(), flowProvider.get(), cartHelperProvider.get(), detachableResultsReceiverProvider.get(), clickListCheckoutProvider.get(), productManagerProvider.get());
  }

  /**
   * Stores the providers only; resolution happens later in get().
   */
  public static ItemFalloutViewModel_Factory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ItemFalloutInteractor> itemFalloutInteractorProvider, Provider<Flow> flowProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<DetachableResultsReceiver> detachableResultsReceiverProvider,
      Provider<ClickListCheckout> clickListCheckoutProvider,
      Provider<ProductManager> productManagerProvider) {
    return new ItemFalloutViewModel_Factory(taltelinContextProvider, itemFalloutInteractorProvider, flowProvider, cartHelperProvider, detachableResultsReceiverProvider, clickListCheckoutProvider, productManagerProvider);
  }

  /**
   * Constructs the view model directly from instances, with the same parameter order as
   * provideInstance.
   */
  public static ItemFalloutViewModel newItemFalloutViewModel(TaltelinContext taltelinContext,
      ItemFalloutInteractor itemFalloutInteractor, Flow flow, CartHelper cartHelper,
      DetachableResultsReceiver detachableResultsReceiver,
      ClickListCheckout clickListCheckout, ProductManager productManager) {
    return new ItemFalloutViewModel(taltelinContext, itemFalloutInteractor, flow, cartHelper, detachableResultsReceiver, clickListCheckout, productManager);
  }
}
