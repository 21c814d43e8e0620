package com.taltelin.mobile.regulars.analytics;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.regulars.FavoriteProductUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the analytics controller by constructor injection, then sets the field-injected
 * FavoriteProductUtil.
 */
public final class RepurchaseRegularsAnalyticController_Factory
        implements Factory<RepurchaseRegularsAnalyticController> {
    private final Provider<TaltelinContext> taltelinContextProvider;

    private final Provider<FavoriteProductUtil> favoriteProductUtilProvider;

    public RepurchaseRegularsAnalyticController_Factory(Provider<TaltelinContext> taltelinContextProvider,
            Provider<FavoriteProductUtil> favoriteProductUtilProvider) {
        this.taltelinContextProvider = taltelinContextProvider;
        this.favoriteProductUtilProvider = favoriteProductUtilProvider;
    }

    @Override
    public RepurchaseRegularsAnalyticController get() {
        return provideInstance(taltelinContextProvider, favoriteProductUtilProvider);
    }

    /**
     * The constructor argument is resolved first, then the field. Using
     * newRepurchaseRegularsAnalyticController alone leaves favoriteProductUtil null, so
     * handleAddAnalytic would then throw.
     */
    public static RepurchaseRegularsAnalyticController provideInstance(
            Provider<TaltelinContext> taltelinContextProvider,
            Provider<FavoriteProductUtil> favoriteProductUtilProvider) {
        RepurchaseRegularsAnalyticController instance = new RepurchaseRegularsAnalyticController(taltelinContextProvider.get());
        RepurchaseRegularsAnalyticController_MembersInjector.injectFavoriteProductUtil(instance, favoriteProductUtilProvider.get());
        return instance;
    }

    public static RepurchaseRegularsAnalyticController_Factory create(
            Provider<TaltelinContext> taltelinContextProvider,
            Provider<FavoriteProductUtil> favoriteProductUtilProvider) {
        return new RepurchaseRegularsAnalyticController_Factory(taltelinContextProvider, favoriteProductUtilProvider);
    }

    /**
     * Constructs the controller without member injection. The caller must inject
     * favoriteProductUtil separately.
     */
    public static RepurchaseRegularsAnalyticController newRepurchaseRegularsAnalyticController(
            TaltelinContext taltelinContext) {
        return new RepurchaseRegularsAnalyticController(taltelinContext);
    }
}
