package com.taltelin.mobile.modifyorder.itemfallout;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.modifyorder.ModifyCheckout;
import com.taltelin.mobile.service.PostExecutionThread;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * This is the {@link Factory} that creates instances necessary for
 * {@link ModificationItemFalloutInteractor}
 */
public final class ModificationItemFalloutInteractor_Factory implements Factory<ModificationItemFalloutInteractor> {


    /**
     * Post Execution Thread.
     */
    private final Provider<PostExecutionThread> postExecutionThreadProvider;

    /**
     * Executor to obtain a background thread to execute on.
     */
    private final Provider<Executor> executorProvider;

    /**
     * Provider of the {@link ModifyCheckout}
     */
    private final Provider<ModifyCheckout> modifyCheckoutProvider;

    /**
     * Cart helper
     */
    private final Provider<CartHelper> cartHelperProvider;


    /**
     * Constructor
     */
    public ModificationItemFalloutInteractor_Factory(
            Provider<PostExecutionThread> postExecutionThreadProvider,
            Provider<Executor> executorProvider,
            Provider<ModifyCheckout> modifyCheckoutProvider,
            Provider<CartHelper> cartHelperProvider) {
        this.postExecutionThreadProvider = postExecutionThreadProvider;
        this.executorProvider = executorProvider;
        this.modifyCheckoutProvider = modifyCheckoutProvider;
        this.cartHelperProvider = cartHelperProvider;
    }

    /**
     * Construct instance
     */
    @Override
    public ModificationItemFalloutInteractor get() {
        // A fresh interactor is built on every get; no instance is cached here.
        return provideInstance(
                postExecutionThreadProvider, executorProvider, modifyCheckoutProvider, cartHelperProvider);
    }

    /**
     * Provide the instance
     */
    public static ModificationItemFalloutInteractor provideInstance(
            Provider<PostExecutionThread> postExecutionThreadProvider,
            Provider<Executor> executorProvider,
            Provider<ModifyCheckout> modifyCheckoutProvider,
            Provider<CartHelper> cartHelperProvider) {
        // The four providers are read in constructor order: post-execution thread, executor,
        // checkout, cart helper. Swapping two same-typed slots would compile only if the types
        // matched, so keep this in step with the constructor.
        return new ModificationItemFalloutInteractor(
                postExecutionThreadProvider.get(),
                executorProvider.get(),
                modifyCheckoutProvider.get(),
                cartHelperProvider.get());
    }

    /**
     * Get instance
     */
    public static ModificationItemFalloutInteractor_Factory create(
            Provider<PostExecutionThread> postExecutionThreadProvider,
            Provider<Executor> executorProvider,
            Provider<ModifyCheckout> modifyCheckoutProvider,
            Provider<CartHelper> cartHelperProvider) {
        // Holds the providers without resolving them, so building the factory never triggers
        // creation of its dependencies.
        return new ModificationItemFalloutInteractor_Factory(postExecutionThreadProvider,
                executorProvider, modifyCheckoutProvider, cartHelperProvider);
    }

    /**
     * New instance
     */
    public static ModificationItemFalloutInteractor newModificationItemFalloutInteractor(
            PostExecutionThread postExecutionThread,
            Executor executor,
            ModifyCheckout modifyCheckout,
            CartHelper cartHelper) {
        // Takes resolved values directly, for callers that already hold them; no provider is
        // consulted.
        return new ModificationItemFalloutInteractor(
                postExecutionThread, executor, modifyCheckout, cartHelper);
    }
}
