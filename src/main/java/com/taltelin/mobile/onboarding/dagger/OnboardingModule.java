/*
 * Binds each dialog contract's Presenter to its concrete class. The push and app update presenters
 * are built around the TaltelinContext the component supplies, and the Nuro one needs no input.
 */
package com.taltelin.mobile.onboarding.dagger;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.onboarding.app_update_available.AppUpdateAvailableOnboardingContract;
import com.taltelin.mobile.onboarding.app_update_available.AppUpdateAvailablePresenter;
import com.taltelin.mobile.onboarding.nuro.NuroDeliveryModalContract;
import com.taltelin.mobile.onboarding.nuro.NuroDeliveryModalPresenter;
import com.taltelin.mobile.onboarding.push.PushNotificationsOnboardingContract;
import com.taltelin.mobile.onboarding.push.PushNotificationsOnboardingPresenter;

import dagger.Module;
import dagger.Provides;

/**
 * The presenters of the onboarding dialogs. Each injection gets a presenter of its own.
 */
@Module
public class OnboardingModule {

    @Provides
    PushNotificationsOnboardingContract.Presenter providePushOnboardingPresenter(
            TaltelinContext taltelinContext) {
        return new PushNotificationsOnboardingPresenter(taltelinContext);
    }

    /**
     * The context lets the presenter read the banner's package name when update is clicked.
     */
    @Provides
    AppUpdateAvailableOnboardingContract.Presenter provideAppUpdatePresenter(
            TaltelinContext taltelinContext) {
        return new AppUpdateAvailablePresenter(taltelinContext);
    }

    /**
     * Takes no dependency, so its factory keeps only the module.
     */
    @Provides
    NuroDeliveryModalContract.Presenter provideNuroModalPresenter() {
        return new NuroDeliveryModalPresenter();
    }
}
