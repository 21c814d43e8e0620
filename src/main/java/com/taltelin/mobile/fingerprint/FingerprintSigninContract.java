package com.taltelin.mobile.fingerprint;

import androidx.annotation.NonNull;

/**
 * This is the contract describing the communication between the View, Presenter, and Model.
 */
public interface FingerprintSigninContract {

    /**
     * This is the Presenter which handles user interaction with the view
     * and communicates the interaction with the Model.
     */
    interface Presenter {
        /**
         * The fragment attaches itself once its view exists, so the view is not touched before the
         * layout is inflated.
         */
        void attachView(@NonNull View view);

        /**
         * Called when the fragment view is destroyed; the presenter must not call the view after
         * this.
         */
        void detachView();

        /**
         * True only in AUTHORIZE mode; false means the dialog is enrolling.
         */
        void onResumed(boolean isAuthorizing);

        /**
         * Paired with onResumed so scanning runs only while the dialog is visible.
         */
        void onStopped();
    }

    /**
     * This is the view portion, which is an interaction layer between the fragment
     * and the user.
     */
    interface View {
        void showFingerprintInvalid();

        void showFingerprintSuccess();

        void showErrorMessage(@NonNull CharSequence errorString);

        void showGeneralErrorMessage();

        void showLockOutMessage();

        void showShowFingerPrintAddedError();
    }

    /**
     * This is the model, which facilitates the communication between the Presenter and the FingerprintManager interface
     */
    interface Model {
        /**
         * The result callback receives exactly one of success, lockout, error or failure per
         * reported event.
         */
        void beginScanning(@NonNull FingerprintAuthResult authResult);

        FingerprintSigninModel.ErrorState getErrorState();

        void checkForNewFingerprintAdded();

        void stopScanning();

        interface FingerprintAuthResult {
            void onSuccess();

            void onLockOut();

            /**
             * Carries the platform's error text so it can be shown to the user as it is.
             */
            void onError(@NonNull CharSequence errString);

            void onFailure();
        }
    }
}
