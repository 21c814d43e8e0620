package com.taltelin.mobile.components.recyclerview;

import com.taltelin.mobile.components.recyclerview.contract.EnrichedProductViewHolderContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnrichedProductViewHolder_MembersInjector
        implements MembersInjector<EnrichedProductViewHolder> {
    private final Provider<EnrichedProductViewHolderContract.Presenter> presenterProvider;

    public EnrichedProductViewHolder_MembersInjector(
            Provider<EnrichedProductViewHolderContract.Presenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<EnrichedProductViewHolder> create(
            Provider<EnrichedProductViewHolderContract.Presenter> presenterProvider) {
        return new EnrichedProductViewHolder_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(EnrichedProductViewHolder instance) {
        // A new presenter is requested from the provider on each injection; whether it is shared
        // depends on the binding scope.
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectPresenter(EnrichedProductViewHolder instance,
                                       EnrichedProductViewHolderContract.Presenter presenter) {
        instance.presenter = presenter;
    }
}
