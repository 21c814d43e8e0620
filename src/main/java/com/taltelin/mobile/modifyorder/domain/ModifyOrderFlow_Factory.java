package com.taltelin.mobile.modifyorder.domain;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.modifyorder.ModifyCheckout;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link Factory} through which {@link ModifyOrderFlow} instances can be provided.
 *
 * This is created by Dagger
 */
public final class ModifyOrderFlow_Factory implements Factory<ModifyOrderFlow> {
    private final Provider<TaltelinContext> contextProvider;
    private final Provider<ModifyCheckout> checkoutProvider;

    /**
     * Constructor
     */
    public ModifyOrderFlow_Factory(
            Provider<TaltelinContext> contextProvider,
            Provider<ModifyCheckout> checkoutProvider) {
        this.contextProvider = contextProvider;
        this.checkoutProvider = checkoutProvider;
    }

    /**
     * Gets an instance
     */
    @Override
    public ModifyOrderFlow get() {
        // Each call builds a new ModifyOrderFlow and asks both providers again, so scoping depends
        // only on what the providers return.
        return provideInstance(contextProvider, checkoutProvider);
    }

    /**
     * Provide the instance
     */
    public static ModifyOrderFlow provideInstance(
            Provider<TaltelinContext> contextProvider,
            Provider<ModifyCheckout> checkoutProvider) {
        // Arguments go in constructor order, context first, then checkout; reordering the
        // constructor must be matched here.
        return new ModifyOrderFlow(
                contextProvider.get(),
                checkoutProvider.get());
    }

    /**
     * Get an instance
     */
    public static ModifyOrderFlow_Factory create(
            Provider<TaltelinContext> contextProvider,
            Provider<ModifyCheckout> checkoutProvider) {
        // Only stores the providers; nothing is resolved until get is called.
        return new ModifyOrderFlow_Factory(contextProvider, checkoutProvider);
    }

    /**
     * New instance
     */
    public static ModifyOrderFlow newModifyOrderFlow(
            TaltelinContext context,
            ModifyCheckout modifyCheckout) {
        // Bypasses the providers entirely, so the caller owns both arguments.
        return new ModifyOrderFlow(
                context,
                modifyCheckout);
    }
}
