package com.taltelin.mobile.onboarding.app_update_available;

import com.taltelin.mobile.context.TaltelinContext;

/**
 * Presents the app update available onboarding: update opens the store page of the banner's app,
 * not now closes the onboarding.
 */
public class AppUpdateAvailablePresenter extends AppUpdateAvailableOnboardingContract.Presenter {

    private final TaltelinContext taltelinContext;

    public AppUpdateAvailablePresenter(TaltelinContext taltelinContext) {
        this.taltelinContext = taltelinContext;
    }

    @Override
    public void updateClicked() {
        AppUpdateAvailableOnboardingContract.View view = getViewOrThrow();
        view.openStore(taltelinContext.getBanner().getPackageName());
        view.dismissDialog();
    }

    @Override
    public void notNowClicked() {
        getViewOrThrow().dismissDialog();
    }
}
