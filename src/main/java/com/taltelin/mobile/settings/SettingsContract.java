package com.taltelin.mobile.settings;

/**
 * Contract for the settings.
 */
public interface SettingsContract {

    /**
     * Represents the behavior exposed by the presenter for settings.
     */
    interface Presenter {

        /**
         * Configures the view by attaching it.
         * @param view an instance of the view
         */
        void attachView(SettingsContract.View view);

        /**
         * Sets the view to null.
         */
        void detachView();

        /**
         * Updates the taltelin context.
         */
        void updateTaltelinContext();

        /**
         * Handles a change of the scan on vibrate switch.
         *
         * @param vibrate boolean to indicate whether sound vibrate on scan is enabled.
         */
        void scanOnVibrateSwitchCheckChange(boolean vibrate);
  
        /**
         * Handles a change of the coupon related item switch.
         * @param showRelatedItems boolean to indicate whether related items should be shown.
         */
        void couponRelatedItemSwitchCheckChange(boolean showRelatedItems);


        /**
         * Handles a click on the support log field.
         */
        void onSupportLogClicked();

        /**
         * Handles a click on the about field.
         */
        void onAboutClicked();
    }

    /**
     * Represents the behavior exposed by the view for settings.
     */
    interface View {
        /**
         * sets whether some of the views should be displayed.
         *
         * @param enable toggle to enable or disable views.
         */
        void enableViewOnAuth(boolean enable);

        /**
         * Updates the vibrate switch based on the value passed in.
         *
         * @param vibrate whether vibrate on scan should be checked.
         */
        void updateScanOnVibrateSwitchState(boolean vibrate);

        /**
         * Updates the related item switch based on the value passed in.
         * @param showRelatedItems whether related items setting should be checked.
         */
        void updateCouponRelatedItemSwitchState(boolean showRelatedItems);

        /**
         * Method called when view is clicked for about page
         */
        void navigateToAboutPage();

        /**
         * Method called when view is clicked for support log page
         */
        void navigateToSupportLogPage();

        /**
         * Shows or hides the dump log field based on feature flag
         */
        void enableDumpLogField(boolean enable);
    }
}
