package com.taltelin.mobile.pharmacy.checkout.payment;

import com.taltelin.mobile.pharmacy.service.PharmacyWalletService;
import com.taltelin.mobile.service.PostExecutionThread;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Dagger factory for {@link PaymentCardsInteractor}.
 */
public final class PaymentCardsInteractor_Factory
        implements Factory<PaymentCardsInteractor> {
    /**
     * Providers are kept rather than resolved here, so each get() call builds a fresh interactor
     * from whatever the providers hand out at that moment.
     */
    private final Provider<Executor> executorProvider;
    private final Provider<PostExecutionThread> mainThreadProvider;

    private final Provider<PharmacyWalletService> pharmacyWalletServiceProvider;

    /**
     * Constructor.
     */
    public PaymentCardsInteractor_Factory(
            final Provider<Executor> executorProvider,
            final Provider<PostExecutionThread> postExecutionThreadProvider,
            final Provider<PharmacyWalletService> pharmacyWalletServiceProvider) {
        this.executorProvider = executorProvider;
        // The constructor parameter is named postExecutionThreadProvider but is stored as the
        // main-thread provider; both name the same PostExecutionThread dependency.
        mainThreadProvider = postExecutionThreadProvider;
        this.pharmacyWalletServiceProvider = pharmacyWalletServiceProvider;

    }

    /**
     * Get instance of the interactor.
     *
     * @return The PaymentCardsInteractor
     */
    @Override
    public PaymentCardsInteractor get() {
        // Every call creates a new PaymentCardsInteractor; this factory holds no cached instance.
        return provideInstance(executorProvider, mainThreadProvider,
                pharmacyWalletServiceProvider);
    }

    /**
     * Helper method.
     *
     * @return The PaymentCardsInteractor
     */
    public static PaymentCardsInteractor provideInstance(final Provider<Executor> executorProvider,
            final Provider<PostExecutionThread> mainThreadProvider,
            final Provider<PharmacyWalletService> pharmacyWalletServiceProvider) {
        // Dependencies are resolved in constructor order: executor, post-execution thread, then
        // wallet service.
        return newPaymentCardsInteractor(executorProvider.get(),
                mainThreadProvider.get(), pharmacyWalletServiceProvider.get());
    }

    /**
     * Factory Method.
     * @return The newly created PaymentCardsInteractor_Factory.
     */
    public static PaymentCardsInteractor_Factory create(
            final Provider<Executor> executorProvider,
            final Provider<PostExecutionThread> postExecutionThreadProvider,
            final Provider<PharmacyWalletService> pharmacyWalletServiceProvider) {
        // Static entry point for building the factory from the three providers, in the same order
        // the constructor takes them.
        return new PaymentCardsInteractor_Factory(executorProvider, postExecutionThreadProvider, pharmacyWalletServiceProvider);
    }

    /**
     * Instance creation method.
     * @return The newly created PaymentCardsInteractor.
     */
    public static PaymentCardsInteractor newPaymentCardsInteractor(
            final Executor threadExecutor, final PostExecutionThread postExecutionThread,
            final PharmacyWalletService pharmacyWalletService) {
        // Argument order must match the PaymentCardsInteractor constructor exactly, since all
        // three are passed positionally.
        return new PaymentCardsInteractor(threadExecutor, postExecutionThread,
                pharmacyWalletService);
    }
}
