package com.taltelin.mobile.user.registration;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.myaccount.AccountUpdateEvent;
import com.taltelin.mobile.analytics.events.profile.UserRegistrationEvent;
import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.analyticsmanager.ErrorMessenger;
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddCardScenario;
import com.taltelin.mobile.banner.BannerizeHelper;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.customer.profile.model.CustomerProfile;
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.newmyaccount.MyAccountActivity;
import com.taltelin.mobile.service.ServiceHandlerListener;
import com.taltelin.mobile.service.ServiceHandlerManager;
import com.taltelin.mobile.user.registration.domain.RegistrationShopperCardRequest;
import com.taltelin.mobile.user.service.CustomerProfileIntentService;
import com.taltelin.mobile.user.service.UpdateAlternateIdsIntentService;
import com.taltelin.mobile.user.service.UpdateShopperCardService;
import com.taltelin.mobile.user.service.request.AlternateIdUpdate;
import com.taltelin.mobile.user.service.request.AlternateIdUpdateInput;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.log.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Base class for loyalty link activities
 */
public class AbstractLoyaltyLinkActivity extends AbstractMenuFragmentActivity {

    public static final String EXTRA_FROM_REGISTRATION = "EXTRA_FROM_REGISTRATION";
    public static final String EXTRA_KEY_ACTION = "action";
    public static final int ACTION_UPDATE_ALT_ID = 1;
    public static final int ACTION_DELETE_ALT_ID = 2;
    public static final int ACTION_ADD_ALT_ID = 3;

    private ProgressDialog progressDialog;

    protected static final String EXTRA_FROM_PROFILE = "ExtraFromProfile";
    private static final String LOG_TAG = "AbstractLoyaltyLinkActivity";
    private ServiceHandlerManager<AbstractLoyaltyLinkActivity> handlerManager;
    private boolean fromProfile = false;
    private boolean fromRegistration = false;
    private int action;
    private Fragment activityFragment;
    public static final int WEBSERVICE_CARD_ALREADY_IN_USE_CODE = 100;
    public static final int WEBSERVICE_ALTID_ALREADY_IN_USE_CODE = 104;
    private int webSericeResponseReasonCode;
    private String webServiceResponseCardNumber;
    private boolean webServiceResponseIsValid;
    protected final String KEY_LAST_NAME = "LAST_NAME";
    protected final String KEY_SHOPPER_CARD_NUMBER = "SHOPPER_CARD_NUMBER";

    /**
     * @return shopper card specific reason response code
     */
    public int getWSReasonCode() {
        return webSericeResponseReasonCode;
    }

    /**
     * @param reasonCode
     *            shopper card specific reason code that is returned from web service
     */
    public void setWSReasonCode(int reasonCode) {
        webSericeResponseReasonCode = reasonCode;
    }

    /**
     * @return card number returned for a virtual card after being created
     */
    public String getWSCardNumber() {
        return webServiceResponseCardNumber;
    }

    /**
     *
     * Derive the analytics card type.
     *
     * Returns pattern type according to the instance derived from.
     *
     * @return CardType
     */
    public UserRegistrationEvent.CardType getAnalyticsCardType() {
        UserRegistrationEvent.CardType cardType = UserRegistrationEvent.CardType.Physical;
        // The card type comes only from the concrete subclass, so any subclass other than the
        // virtual entry one reports Physical.
        if (this instanceof LoyaltyLinkVirtualEntryFragmentActivity) {
            cardType = UserRegistrationEvent.CardType.Virtual;
        }
        return cardType;
    }

    /**
     *
     * Derive the analytics card add point.
     *
     * Returns pattern type according to the where the user is coming from during plus card registration
     *
     * @return CardAddPoint
     */
    public UserRegistrationEvent.CardAddPoint getAnalyticsPlusCardAddPoint() {
        UserRegistrationEvent.CardAddPoint cardAddPoint = UserRegistrationEvent.CardAddPoint.Other;

        // Without a return-to bread crumb the card is being added during registration.
        if (!this.hasReturnToFeatureBreadCrumb()) {
            cardAddPoint = UserRegistrationEvent.CardAddPoint.Registration;
        }
        return cardAddPoint;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending alternate ID action so listeners that fire after recreation still
        // branch on the right operation; a missing key reads back as 0, which matches none of the
        // ACTION_ constants.
        if (savedInstanceState != null) {
            action = savedInstanceState.getInt(EXTRA_KEY_ACTION);
        }

        setSupportProgressBarIndeterminateVisibility(false);

        handlerManager = getHandlerManager();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);

        // The error dialog fragment is left out so activityFragment keeps pointing at the screen's
        // content fragment and not at a transient error dialog.
        if (!(fragment instanceof LoyaltyLinkErrorFragment)) {
            activityFragment = fragment;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only action is saved; fromProfile and the web service response fields start again from
        // their defaults after recreation.
        outState.putInt(EXTRA_KEY_ACTION, action);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        action = savedInstanceState.getInt(EXTRA_KEY_ACTION);
    }

    @Override
    @NonNull
    public ApplicationNavigationItem getNavigationMenuSelection() {
        return ApplicationNavigationFactory
                .getApplicationNavigationItemById(ApplicationNavigationItem.SETTINGS);
    }

    /**
     * Registers the given card with the given user when both are set.
     */
    public void registerLoyaltyCardForUser(CustomerProfile user, RegistrationShopperCardRequest cardRequest) {
        // A null user or request is silently ignored: no progress dialog appears and no service
        // starts, which differs from createVirtualShopperCardForUser.
        if (user != null && cardRequest != null) {
            showProgress(this, BannerizeHelper.bannerize(
                    this, R.string.registration_linkphysical_inprogress, getTaltelinContext()), null);
            startRegistrationServiceForLoyaltyCard(cardRequest);
        }
    }

    /**
     * @param user
     *            UserProfile information
     * @param cardRequest
     *            The shopper card that will be registered.
     * @throws Exception
     *             when either the card or user is not set.
     */
    public void createVirtualShopperCardForUser(CustomerProfile user, RegistrationShopperCardRequest cardRequest)
            throws Exception {

        // This check throws so callers must handle the failure, while the physical card path
        // returns quietly.
        if (user == null || cardRequest == null) {
            throw new Exception("The User Profile and Shopper Card are not properly set.");
        }
        showProgress(this, BannerizeHelper.bannerize(
                this, R.string.registration_linkvirtual_inprogress, getTaltelinContext()), null);
        startVirtualShopperCardService(cardRequest);

    }

    /**
     * Handle the deletion of alternate IDs by sending them off to the back end for processing.
     * 
     * @param ids
     *            List of the ids to be updated, indicating which IDs should be deleted
     */
    public void deleteAlternateId(List<AlternateIdUpdateInput> ids) {
        // An empty list is ignored here and in updateAlternateId, but addAlternateId still sends
        // an empty list to the service.
        if (ids != null && !ids.isEmpty()) {
            // Setting fromProfile routes the later profile refresh to the alternate ID branches of
            // UserProfileListener and not to the loyalty link complete screen.
            fromProfile = true;

            showProgress(this, "Deleting Alternate ID", null);
            // action must be set before the service starts because the listener reads it when the
            // response arrives to choose how to handle it.
            action = ACTION_DELETE_ALT_ID;
            AlternateIdServiceListener listener = new AlternateIdServiceListener();
            listener.taltelinContext = getTaltelinContext();

            startService(UpdateAlternateIdsIntentService.buildUpdateAlternateIdsServiceIntent(this,
                    handlerManager.getServiceHandler(
                            "AlternateIDHandler", listener),
                    new ArrayList<AlternateIdUpdateInput>(ids)));
        }
    }

    /**
     * Handle the addition of alternate IDs by sending them off to the back end for processing.
     *
     * @param ids
     *            List of the ids to be added
     */
    public void addAlternateId(List<AlternateIdUpdateInput> ids) {
        // Unlike delete and update, an empty list is not filtered out here.
        if (ids != null) {
            fromProfile = true;

            showProgress(this, "Adding Alternate ID", null);
            action = ACTION_ADD_ALT_ID;
            AlternateIdServiceListener listener = new AlternateIdServiceListener();
            listener.taltelinContext = getTaltelinContext();

            startService(UpdateAlternateIdsIntentService.buildUpdateAlternateIdsServiceIntent(this,
                    handlerManager.getServiceHandler(
                            "AlternateIDHandler", listener),
                    new ArrayList<AlternateIdUpdateInput>(ids)));
        }
    }

    /**
     * Update alternate IDs by sending them off to the back end for processing.
     *
     * @param ids
     *            List of the ids to be updated
     */
    public void updateAlternateId(List<AlternateIdUpdateInput> ids) {
        if (ids != null && !ids.isEmpty()) {
            fromProfile = true;

            showProgress(this, "Updating Alternate ID", null);
            action = ACTION_UPDATE_ALT_ID;
            AlternateIdServiceListener listener = new AlternateIdServiceListener();
            listener.taltelinContext = getTaltelinContext();

            startService(UpdateAlternateIdsIntentService.buildUpdateAlternateIdsServiceIntent(this,
                    handlerManager.getServiceHandler(
                            "AlternateIDHandler", listener),
                    new ArrayList<AlternateIdUpdateInput>(ids)));
        }
    }

    private void startRegistrationServiceForLoyaltyCard(RegistrationShopperCardRequest card) {
        ShopperCardServiceListener listener = new ShopperCardServiceListener();

        startService(UpdateShopperCardService.buildUpdateShopperCardServiceIntent(this,
                handlerManager.getServiceHandler(
                        "RegistrationHandler", listener),
                card));
    }

    private void startVirtualShopperCardService(RegistrationShopperCardRequest card) {
        ShopperCardServiceListener listener = new ShopperCardServiceListener();

        startService(UpdateShopperCardService.buildUpdateVirtualShopperCardServiceIntent(this,
                handlerManager.getServiceHandler(
                        "RegistrationHandler", listener),
                card));
    }

    private static class ShopperCardServiceListener implements
            ServiceHandlerListener<AbstractLoyaltyLinkActivity> {

        @Override
        public void onSuccess(AbstractLoyaltyLinkActivity activity, Bundle responseBundle) {
            // An empty response bundle is dropped with no message, but the progress dialog is
            // still closed in onAfterHandleMessage.
            if (!responseBundle.isEmpty()) {
                activity.handleShopperCardWebServiceResponse(responseBundle);
            }
        }

        @Override
        public void onError(AbstractLoyaltyLinkActivity activity, String message) {

            ErrorMessenger.from(activity.getTaltelinContext())
                    .showToast(activity, message,
                            activity.analyticsFeatureName, activity.analyticsPageName,
                            ErrorEventConstants.PROFILE, Toast.LENGTH_LONG, "");

        }

        @Override
        public void onAfterHandleMessage(AbstractLoyaltyLinkActivity activity, Bundle responseBundle) {
            activity.hideProgress();
        }

    }

    private static class AlternateIdServiceListener implements
            ServiceHandlerListener<AbstractLoyaltyLinkActivity> {

        TaltelinContext taltelinContext;
        @Override
        public void onSuccess(AbstractLoyaltyLinkActivity activity, Bundle responseBundle) {

            // The progress dialog is hidden before the status is parsed, and again in
            // onAfterHandleMessage; hideProgress tolerates the second call because it nulls the
            // dialog.
            activity.hideProgress();

            if (responseBundle != null) {
                // Get the response status code
                String responseStatusCodeStr = responseBundle
                        .getString("UpdateAlternateIdsServiceResponseStatus");

                if (responseStatusCodeStr != null) {
                    try {
                        int responseCode = Integer.parseInt(responseStatusCodeStr);

                        // Only 200 and 400 are handled; any other numeric status, or a value that
                        // is not a number, gives no user feedback, and a parse failure is only
                        // logged.
                        if (responseCode == 200) {
                            handleSuccess(activity);
                        } else if (responseCode == 400) {
                            handleError(activity, activity.action, responseBundle);
                        }

                    } catch (NumberFormatException e) {
                        Log.w(LOG_TAG, e.getMessage());
                    }
                } else if (activity.action == ACTION_UPDATE_ALT_ID) {
                    if (responseBundle != null && responseBundle.containsKey(
                            "UpdateAlternateIdsServiceException")
                            && responseBundle.getString(
                                    "UpdateAlternateIdsServiceException")
                                    .toLowerCase().contains("proxy error")) {
                        ErrorMessenger.from(taltelinContext).showToast(activity, activity.getString(R.string.http_response_error),
                                "account summary", "app:account:alt-id", ErrorEventConstants.REWARDS);
                    } else {
                        ErrorMessenger.from(taltelinContext).showToast(activity, BannerizeHelper.bannerize(
                                activity, R.string.invalid_alt_id_bannerize, taltelinContext),
                                "account summary", "app:account:alt-id", ErrorEventConstants.REWARDS);
                    }
                } else {
                    // Error -- retrieve the error message
                    String errorMsg = responseBundle
                            .getString("UpdateAlternateIdsServiceException");
                    // A failed add shows the form's inline error; delete failures show the raw
                    // exception text as a toast.
                    if (activity.action == ACTION_ADD_ALT_ID) {
                        displayAltIdAddError(activity);
                    } else {
                        onError(activity, errorMsg);
                    }
                }
            }
        }

        private void handleSuccess(AbstractLoyaltyLinkActivity activity) {

            new AccountUpdateEvent(taltelinContext,
                    "account summary",
                    "app:account:alt-id", "alt id").post();
            // A successful change reloads the profile, and UserProfileListener then refreshes the
            // alternate ID screen based on action.
            activity.refreshUserProfile();
        }

        private void handleError(AbstractLoyaltyLinkActivity activity, int action, Bundle responseBundle) {
            switch (action) {
                case ACTION_DELETE_ALT_ID:
                    // nothing is reported for failed deletions
                    break;
                case ACTION_UPDATE_ALT_ID:
                    ArrayList<AlternateIdUpdate> result = responseBundle
                            .getParcelableArrayList("UpdateAlternateIdsServiceResponseUpdates");
                    reportPartialUpdateFailures(activity, result);
                    break;
                case ACTION_ADD_ALT_ID:
                    displayAltIdAddError(activity);
                    break;
                default:
                    // Reached only if action is not one of the three alternate ID constants, for
                    // example when a 400 arrives with no pending action.
                    throw new UnknownError("Unknown Action on the Alt ID");
            }
        }

        private void reportPartialUpdateFailures(AbstractLoyaltyLinkActivity activity, ArrayList<AlternateIdUpdate> result) {
            // display the failed updates in the fragment.
            ((EditAltIdFragmentActivity) activity).notifyUpdateAltIDFailure(result);
            ErrorMessenger.from(activity.getTaltelinContext()).showToast(activity, BannerizeHelper.bannerize(
                    activity, R.string.invalid_alt_id_bannerize, taltelinContext),
                    "account summary", "app:account:alt-id", ErrorEventConstants.REWARDS,
                    Toast.LENGTH_LONG, "account summary-alternate id numbers");
        }

        @Override
        public void onError(AbstractLoyaltyLinkActivity context, String message) {
            ErrorMessenger.from(context.getTaltelinContext())
                    .showToast(context, message,
                            "account summary", "app:account:alt-id", ErrorEventConstants.REWARDS,
                            Toast.LENGTH_LONG, "account summary-alternate id numbers");
        }

        private void displayAltIdAddError(AbstractLoyaltyLinkActivity activity) {
            // The check repeats the caller's condition so the cast to EditAltIdFragmentActivity
            // only runs during an add.
            if (activity.action == ACTION_ADD_ALT_ID) {
                ((EditAltIdFragmentActivity) activity).displayAddAltIdErrorMessage();
            }
        }



        @Override
        public void onAfterHandleMessage(AbstractLoyaltyLinkActivity activity, Bundle responseBundle) {
            activity.hideProgress();
        }

    }


    private static class UserProfileListener implements
            ServiceHandlerListener<AbstractLoyaltyLinkActivity> {

        @Override
        public void onSuccess(AbstractLoyaltyLinkActivity activity, Bundle responseBundle) {
            // Profile-originated flows stay on their screen; with no alternate ID action pending,
            // a profile card update shows a toast and goes to the account screen. Otherwise the
            // registration flow moves on to the completion screen.
            if (activity.isFromProfile()) {
                if (activity.action == ACTION_DELETE_ALT_ID) {
                    ((EditAltIdFragmentActivity) activity).notifyRefreshDataset();
                } else if (activity.action == ACTION_ADD_ALT_ID) {
                    ((EditAltIdFragmentActivity) activity).completeAddAltID();
                } else if (activity.action == ACTION_UPDATE_ALT_ID) {
                    ((EditAltIdFragmentActivity) activity).notifyRefreshDataset();
                } else {
                    activity.completeProfileUpdate();
                }
            } else {
                activity.startLoyaltyLinkCompleteActivity();
            }
        }

        @Override
        public void onError(AbstractLoyaltyLinkActivity context, String message) {

            ErrorMessenger.from(context.getTaltelinContext())
                    .showToast(context, message,
                            context.analyticsFeatureName, context.analyticsPageName,
                            ErrorEventConstants.PROFILE, Toast.LENGTH_LONG, "");
        }

        @Override
        public void onAfterHandleMessage(AbstractLoyaltyLinkActivity activity, Bundle responseBundle) {
            activity.hideProgress();
        }

    }

    private void handleShopperCardWebServiceResponse(Bundle responseBundle) {
        extractWebServiceResponseStatues(responseBundle);

        // An invalid response skips analytics and the profile refresh and shows the server's error
        // instead.
        if (webServiceResponseIsValid) {
            logAnalyticsEvent();
            refreshUserProfile();
        } else {
            displayShopperCardServiceErrorMessage(responseBundle);
        }
    }

    private void extractWebServiceResponseStatues(Bundle responseBundle) {
        // Missing keys read back as false, 0 and null, so a bundle without these keys is treated
        // as invalid.
        webServiceResponseIsValid = responseBundle
                .getBoolean("responseValid");
        setWSReasonCode(responseBundle.getInt("responseReasonCode"));
        webServiceResponseCardNumber = responseBundle
                .getString("virtualCardNumber");
    }

    private void logAnalyticsEvent() {
        // A user already signed in with a shopper card is updating the card from the profile, so
        // it is logged as an account update and not as a card add.
        if (CustomerProfileUtil.isAuthenticatedWithShopperCard(getTaltelinContext())) {
            // Plus Card update via Profile
            new AccountUpdateEvent(getTaltelinContext(),
                    "account summary",
                    "app:account:plus-card",
                    "plus card").post();

        } else {
            if (getAnalyticsCardType().equals(UserRegistrationEvent.CardType.Physical)) {
                AnalyticsManager component = getTaltelinContext().getComponent(AnalyticsManager.class);
                component.sendScenarioAnalytics(new AddCardScenario(ComponentName.RegisterCard.INSTANCE,
                        AnalyticsPageName.Account.RegisterCard.INSTANCE, AnalyticsObject.CardType.PlusCard.INSTANCE));
            } else {
                AnalyticsManager component = getTaltelinContext().getComponent(AnalyticsManager.class);
                component.sendScenarioAnalytics(new AddCardScenario(ComponentName.CreateCard.INSTANCE,
                        AnalyticsPageName.Account.CreateCard.INSTANCE, AnalyticsObject.CardType.VirtualCard.INSTANCE));
            }
        }
    }

    @Override
    protected void refreshUserProfile() {
        UserProfileListener listener = new UserProfileListener();

        startService(CustomerProfileIntentService.buildGetCustomerProfileIntent(this, handlerManager
                .getServiceHandler("UserProfileHandler", listener)));
    }

    private void displayShopperCardServiceErrorMessage(Bundle data) {
        hideProgress();
        String responseReason = data.getString("responseReason");
        // A non-empty reason from the server is shown in a dialog; otherwise the exception text is
        // shown in a toast.
        if (StringUtils.isEmpty(responseReason)) {
            displayShopperCardServiceErrorMessageInToast(data);
        } else {
            displayShopperCardServiceErrorMessageInDialog(responseReason);
        }

    }

    private void displayShopperCardServiceErrorMessageInToast(Bundle data) {
        String errorMsg = data
                .getString("updateShopperApplicationException");

        ErrorMessenger.from(getTaltelinContext())
                .showToast(this, errorMsg, "account summary", "app:account:plus-card", ErrorEventConstants.REWARDS);

    }

    private void displayShopperCardServiceErrorMessageInDialog(String errorMessage) {
        LoyaltyLinkErrorFragment errorFragment = LoyaltyLinkErrorFragment.buildFragment(errorMessage);
        ErrorMessenger.from(getTaltelinContext()).showAlertDialog(errorFragment, getSupportFragmentManager(),
                "dialog", errorMessage, "account summary", "app:account:plus-card",
                ErrorEventConstants.REWARDS, "");
    }

    /**
     * Indicates whether the feature was launched from the profile flow.
     * 
     * @return true if the registration is flowing from the profile flow.
     */
    protected boolean isFromProfile() {
        return fromProfile;
    }

    /**
     * 
     * Launch the {@link LoyaltyLinkCompleteFragmentActivity} and set the back stack to either the complete feature bread
     * crumb or to the Home feature.
     * 
     */
    private void startLoyaltyLinkCompleteActivity() {
        if (super.hasReturnToFeatureBreadCrumb()) {
            buildReturnToActivityBackStackStartNextActivity();
        } else {
            buildCleanBackStackStartNextActivity();
        }
    }

    /**
     * Completes the update of the personal information through profile by showing a success message and launching the
     * account activity.
     */
    private void completeProfileUpdate() {
        GUIUtil.displayMessage(this, R.string.profile_shopper_card_update_successful);
        // Home is started first so the account screen lands on top of it in the back stack.
        startActivity(HomeActivity.buildHomeActivityIntent(this));
        buildSettingsActivity();
    }

    private void buildReturnToActivityBackStackStartNextActivity() {
        buildReturnToActivity();
        buildLoyaltyLinkCompleteActivity();
    }

    private void buildCleanBackStackStartNextActivity() {
        startActivity(HomeActivity.buildHomeActivityIntent(this));
        buildLoyaltyLinkCompleteActivity();
    }


    private void buildReturnToActivity() {
        Class<?> returnToClass = resolveClassNameToClass(super.getReturnToFeatureClassName());
        Intent returnToIntent = new Intent(this, returnToClass);
        // CLEAR_TOP with SINGLE_TOP brings an existing instance of the return-to screen forward
        // and removes the screens above it, without creating a duplicate.
        returnToIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(returnToIntent);
    }

    private Class<?> resolveClassNameToClass(String className) {
        Class<?> returnToClass;
        try {
            returnToClass = Class.forName(className);
        } catch (ClassNotFoundException e) {
            // An unknown class name gives null, and the Intent built from it then has no target
            // activity.
            returnToClass = null;
        }
        return returnToClass;
    }

    private void buildLoyaltyLinkCompleteActivity() {
        Intent loyaltyCompleteIntent = LoyaltyLinkCompleteFragmentActivity
                .createLoyaltyLinkCompleteIntent(this);
        // The breadcrumb is passed on so the completion screen can also return the user to the
        // feature that started the flow.
        addReturnFeatureBreadCrumbToIntent(loyaltyCompleteIntent);
        startActivity(loyaltyCompleteIntent);
    }

    private void buildSettingsActivity() {
        Intent settings = new Intent(this, MyAccountActivity.class);
        startActivity(settings);
    }

    private void showProgress(final Activity activity, final String message, final DialogInterface.OnCancelListener listener) {

        // One dialog is reused. A second request while it is showing only replaces the message and
        // cancel listener.
        if (progressDialog == null) {
            progressDialog = GUIUtil.createAndStartIndeterminateProgressDialog(
                    AbstractLoyaltyLinkActivity.this, message, listener);
        } else {
            progressDialog.setMessage(message);
            progressDialog.setOnCancelListener(listener);
            progressDialog.show();
        }
    }

    private void hideProgress() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (final Exception e) {
                Log.v(getClass().getSimpleName(), "Error dismissing progress dialog", e);
            }
            // The reference is cleared even if dismiss throws, for example after the window is
            // gone, so the next showProgress builds a new dialog.
            progressDialog = null;
        }
    }

    /**
     *
     * Indicates whether the feature was launched from registration
     *
     * @return true if the feature is flowing from registration.
     */
    public boolean isFromRegistration() {
        return fromRegistration;
    }

    public void setFromRegistration(boolean fromRegistration) {
        this.fromRegistration = fromRegistration;
    }

    /**
     *
     * Method to set from profile flag
     *
     * @param fromProfile true if launched from the profile flow
     **/
    protected void setFromProfile(boolean fromProfile) {
        this.fromProfile = fromProfile;
    }

}
