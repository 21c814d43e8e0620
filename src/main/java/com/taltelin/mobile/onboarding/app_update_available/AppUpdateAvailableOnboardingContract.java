package com.taltelin.mobile.onboarding.app_update_available;

import com.taltelin.mobile.components.mvp.AbstractPresenter;

/**
 * Contract of the app update available onboarding: the view shows that a newer version of the
 * app is out, the presenter decides what its two buttons do.
 */
public interface AppUpdateAvailableOnboardingContract {

    /**
     * The presenter is bound to the View through attachView.
     */
    abstract class Presenter extends AbstractPresenter<View> {

        /**
         * The user chose to update: the app's store page is opened.
         */
        public abstract void updateClicked();

        /**
         * The user chose not to update now: the onboarding closes.
         */
        public abstract void notNowClicked();
    }

    interface View {

        /**
         * Opens the store page of the app with the given package name.
         */
        void openStore(String packageName);

        /**
         * Dismisses this view.
         */
        void dismissDialog();
    }
}
