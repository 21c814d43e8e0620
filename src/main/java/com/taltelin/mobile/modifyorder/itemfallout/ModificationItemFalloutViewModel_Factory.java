package com.taltelin.mobile.modifyorder.itemfallout;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.checkout.domain.Flow;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.modifyorder.ModifyCheckout;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.service.DetachableResultsReceiver;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory class for the view model
 */
public final class ModificationItemFalloutViewModel_Factory
        implements Factory<ModificationItemFalloutViewModel> {
    private final Provider<TaltelinContext> taltelinContextProvider;
    private final Provider<ModificationItemFalloutInteractor> modificationItemFalloutInteractorProvider;
    private final Provider<Flow> flowProvider;
    private final Provider<CartHelper> cartHelperProvider;

    /**
     * Result receiver.
     */
    private final Provider<DetachableResultsReceiver> detachableResultsReceiverProvider;
    private final Provider<ModifyCheckout> modifyCheckoutProvider;
    private final Provider<ProductManager> productManagerProvider;

    /**
     * Constructor
     */
    public ModificationItemFalloutViewModel_Factory(
            Provider<TaltelinContext> taltelinContextProvider,
            Provider<ModificationItemFalloutInteractor> modificationItemFalloutInteractorProvider,
            Provider<Flow> flowProvider,
            Provider<CartHelper> cartHelperProvider,
            Provider<DetachableResultsReceiver> detachableResultsReceiverProvider,
            Provider<ModifyCheckout> modifyCheckoutProvider,
            Provider<ProductManager> productManagerProvider) {
        this.taltelinContextProvider = taltelinContextProvider;
        this.modificationItemFalloutInteractorProvider = modificationItemFalloutInteractorProvider;
        this.flowProvider = flowProvider;
        this.cartHelperProvider = cartHelperProvider;
        this.detachableResultsReceiverProvider = detachableResultsReceiverProvider;
        this.modifyCheckoutProvider = modifyCheckoutProvider;
        this.productManagerProvider = productManagerProvider;
    }

    /**
     * Construct an instance
     */
    @Override
    public ModificationItemFalloutViewModel get() {
        // Every call produces a new view model and resolves all seven providers, including a new
        // interactor if its provider is unscoped.
        return provideInstance(taltelinContextProvider,
                modificationItemFalloutInteractorProvider, flowProvider, cartHelperProvider,
                detachableResultsReceiverProvider, modifyCheckoutProvider, productManagerProvider);
    }

    /**
     * Provide the instance
     */
    public static ModificationItemFalloutViewModel provideInstance(
            Provider<TaltelinContext> taltelinContextProvider,
            Provider<ModificationItemFalloutInteractor> modificationItemFalloutInteractorProvider,
            Provider<Flow> flowProvider,
            Provider<CartHelper> cartHelperProvider,
            Provider<DetachableResultsReceiver> detachableResultsReceiverProvider,
            Provider<ModifyCheckout> modifyCheckoutProvider,
            Provider<ProductManager> productManagerProvider) {
        // Argument order must match the ModificationItemFalloutViewModel constructor exactly:
        // context, interactor, flow, cart helper, results receiver, checkout, product manager.
        return new ModificationItemFalloutViewModel(
                taltelinContextProvider.get(),
                modificationItemFalloutInteractorProvider.get(),
                flowProvider.get(),
                cartHelperProvider.get(),
                detachableResultsReceiverProvider.get(),
                modifyCheckoutProvider.get(),
                productManagerProvider.get());
    }

    /**
     * Get an instance
     */
    public static ModificationItemFalloutViewModel_Factory create(
            Provider<TaltelinContext> taltelinContextProvider,
            Provider<ModificationItemFalloutInteractor> modificationItemFalloutInteractorProvider,
            Provider<Flow> flowProvider,
            Provider<CartHelper> cartHelperProvider,
            Provider<DetachableResultsReceiver> detachableResultsReceiverProvider,
            Provider<ModifyCheckout> modifyCheckoutProvider,
            Provider<ProductManager> productManagerProvider) {
        // Only captures the seven providers; no dependency is created until get runs.
        return new ModificationItemFalloutViewModel_Factory(
                taltelinContextProvider,
                modificationItemFalloutInteractorProvider,
                flowProvider,
                cartHelperProvider,
                detachableResultsReceiverProvider,
                modifyCheckoutProvider,
                productManagerProvider);
    }

    /**
     * New instance
     */
    public static ModificationItemFalloutViewModel newModificationItemFalloutViewModel(
            TaltelinContext taltelinContext,
            ModificationItemFalloutInteractor modificationItemFalloutInteractor,
            Flow flow,
            CartHelper cartHelper,
            DetachableResultsReceiver detachableResultsReceiver,
            ModifyCheckout modifyCheckout,
            ProductManager productManager) {
        // Same parameter order as provideInstance, but with already resolved values supplied by
        // the caller.
        return new ModificationItemFalloutViewModel(
                taltelinContext,
                modificationItemFalloutInteractor,
                flow,
                cartHelper,
                detachableResultsReceiver,
                modifyCheckout,
                productManager);
    }
}
