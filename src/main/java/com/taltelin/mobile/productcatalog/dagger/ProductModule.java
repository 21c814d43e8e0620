package com.taltelin.mobile.productcatalog.dagger;

import com.taltelin.mobile.components.recyclerview.contract.EnrichedProductViewHolderContract;
import com.taltelin.mobile.components.recyclerview.presenter.EnrichedProductViewHolderPresenter;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.Provides;

@dagger.Module
public class ProductModule {

    /**
     * Unscoped, so each request creates a new presenter from the given context and configuration.
     */
    @Provides
    public EnrichedProductViewHolderContract.Presenter getEnrichedProductViewHolderPresenter(
            TaltelinContext taltelinContext,
            ConfigurationComponent configurationComponent) {
        return new EnrichedProductViewHolderPresenter(taltelinContext, configurationComponent);
    }
}
