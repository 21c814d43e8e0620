package com.taltelin.mobile.regulars.analytics;

import com.taltelin.mobile.regulars.FavoriteProductUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the controller's package-visible favoriteProductUtil field, which the add-analytic path
 * needs.
 */
public final class RepurchaseRegularsAnalyticController_MembersInjector
        implements MembersInjector<RepurchaseRegularsAnalyticController> {
    private final Provider<FavoriteProductUtil> favoriteProductUtilProvider;

    public RepurchaseRegularsAnalyticController_MembersInjector(
            Provider<FavoriteProductUtil> favoriteProductUtilProvider) {
        this.favoriteProductUtilProvider = favoriteProductUtilProvider;
    }

    public static MembersInjector<RepurchaseRegularsAnalyticController> create(
            Provider<FavoriteProductUtil> favoriteProductUtilProvider) {
        return new RepurchaseRegularsAnalyticController_MembersInjector(favoriteProductUtilProvider);
    }

    /**
     * Asks the provider on every call, so repeated injection may assign a different instance,
     * depending on scope.
     */
    @Override
    public void injectMembers(RepurchaseRegularsAnalyticController instance) {
        injectFavoriteProductUtil(instance, favoriteProductUtilProvider.get());
    }

    /**
     * Plain assignment with no null check. This is the same step the factory uses after
     * construction.
     */
    public static void injectFavoriteProductUtil(RepurchaseRegularsAnalyticController instance,
            FavoriteProductUtil favoriteProductUtil) {
        instance.favoriteProductUtil = favoriteProductUtil;
    }
}
