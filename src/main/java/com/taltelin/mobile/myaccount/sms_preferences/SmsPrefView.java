package com.taltelin.mobile.myaccount.sms_preferences;

import com.taltelin.mobile.communications.domain.OptInStatusRequest;
import com.taltelin.mobile.customer.profile.model.CustomerProfile;

/**
 * Screen contract for the SMS preference page; requests are built by the view from a phone number,
 * and opt-out paths go through a confirm step that can end in cancel or opted-out callbacks.
 */
interface SmsPrefView {


    /**
     * checks if there is a phone number associated with the account
     */
    boolean ifPhoneNumberExists();

    /**
     * show loading
     */
    void showLoading();

    /**
     * hide loading
     */
    void dismissLoading();

    /**
     * Show phone number
     *
     * @param phoneNumber phone number
     */
    void showPhoneNumber(String phoneNumber);

    /**
     * add phone number
     */
    void showAddPhoneNumberButton();

    /**
     * Update title
     */
    void updateTitle();

    /**
     * show if user opted in for transactional text messages
     *
     * @param value value for optIn
     */
    void showTransactionOptedIn(boolean value);

    /**
     * show if user opted in for promotional text messages
     *
     * @param value value for optIn
     */
    void showPromotionalOptedIn(boolean value);

    /**
     * build service request for opting in or out of transactions text messages
     *
     * @return OptInStatusRequest
     */
    OptInStatusRequest buildTransactionalRequest(String phoneNumber);

    /**
     * build service request for opting in or out of promotional text messages
     *
     * @return OptInStatusRequest
     */
    OptInStatusRequest buildPromotionalRequest(String phoneNumber);

    /**
     * Navigate to manage phone
     * @param customerProfile customer profile
     */
    void navigateToManagePhone(CustomerProfile customerProfile);

    /**
     * dismiss
     */
    void jumpToHome();

    /**
     * show loading with custom message
     *
     * @param progressMessage progres message
     */
    void showProgressDialog(int progressMessage);

    /**
     * Phone number opted in or out
     *
     * @param serviceName name of service
     * @param phoneNumber phone number
     * @param optIn       true to opt in, false to opt out
     */
    void optInOut(String serviceName, String phoneNumber, boolean optIn);

    /**
     * Show pop up asking if user wants to opt out of transactional texts
     */
    void askToConfirmOptOutOfTransaction();

    /**
     * Display pop up if user wants to opt out
     */
    void askToConfirmOptOutOfPromotional();

    /**
     * User cancelled opt out transaction
     */

    void userCancelledTransactionOptOut();

    /**
     * User cancelled opt out promotional
     */
    void userCancelledPromotionalOptOut();

    /**
     * Update mobile number
     * @param mobileNumber mobile number
     * @param customerProfile customer profile
     */
    void updateMobileNumber(String mobileNumber, CustomerProfile customerProfile);

    /**
     * User opted out transactional texts
     */
    void userOptedOutOfTransaction();

    /**
     * User opted out of promotional texts
     */
    void userOptedOutOfPromotional();
}
