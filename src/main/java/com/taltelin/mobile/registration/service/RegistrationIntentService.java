package com.taltelin.mobile.registration.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.annotation.Nullable;

import com.taltelin.mobile.ApplicationUser;
import com.taltelin.mobile.FeatureSet;
import com.taltelin.mobile.R;
import com.taltelin.mobile.addressmanagement.domain.DeliveryAddress;
import com.taltelin.mobile.addressmanagement.util.DeliveryAddressPreferences;
import com.taltelin.mobile.analytics.events.profile.PreferredStoreEvent;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.customer.profile.contract.PersonalInformationContract;
import com.taltelin.mobile.customer.profile.model.AlternateIds;
import com.taltelin.mobile.customer.profile.model.BannerSpecificDetails;
import com.taltelin.mobile.customer.profile.model.CustomerProfile;
import com.taltelin.mobile.customer.profile.model.PersonalInformation;
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil;
import com.taltelin.mobile.modality.ModalityProvider;
import com.taltelin.mobile.service.DetachableResultsReceiver;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.Address;
import com.taltelin.mobile.store.model.Store;
import com.taltelin.mobile.storelocator.domain.StoreMapper;
import com.taltelin.mobile.user.TaltelinUser;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.user.domain.UpdateUserProfileServiceResponse;
import com.taltelin.mobile.user.impl.credentials.BasicAuthCredentials;
import com.taltelin.mobile.user.service.request.UpdateUserPhysicalShopperCardRequestBody;
import com.taltelin.mobile.user.service.request.VirtualShopperCardRequestBody;
import com.taltelin.mobile.user.service.ws.CustomerProfileWebServiceAdapter;
import com.taltelin.mobile.user.service.ws.VirtualShopperCardWebServiceAdapter;
import com.taltelin.mobile.user.util.AlternateIdUtil;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.app.UnauthorizedException;

import dagger.android.DaggerIntentService;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Service responsible for validating input fields provided by the user for registering.
 */
public class RegistrationIntentService extends DaggerIntentService implements TaltelinContextProvider {

    private static final String EXTRA_ADDRESS = "address";
    private static final String EXTRA_FIRST_NAME = "firstName";
    private static final String EXTRA_LAST_NAME = "lastName";
    private static final String EXTRA_VIRTUAL_LOYALTY_UPDATE_REQUEST =
            "virtualLoyaltyUpdate";
    private static final String EXTRA_VIRTUAL_LOYALTY_UPDATE_REQUEST_WITHOUT_ADDRESS =
            "virtualLoyaltyUpdateWithoutAddress";

    /**
     * These are sent as EXTRA_CARD_TYPE in loyalty check replies so the receiver knows which card
     * flow produced the result.
     */
    public static final String PLUS_CARD = "plus card";
    public static final String VIRTUAL_CARD = "virtual card";

    public static final int RESULT_CODE_SUCCESS_EMAIL_AVAILABLE = 1;
    public static final int RESULT_CODE_ERROR_EMAIL_AVAILABLE = 2;
    public static final int RESULT_CODE_ERROR_EMAIL_INVALID = 3;
    public static final int RESULT_CODE_SUCCESS_LOYALTY_AVAILABLE = 18;
    public static final int RESULT_CODE_ERROR_LOYALTY_AVAILABLE = 4;
    public static final int RESULT_CODE_SUCCESS_CREATE_ACCOUNT = 5;
    public static final int RESULT_CODE_ERROR_CREATE_ACCOUNT = 6;
    public static final int RESULT_CODE_SUCCESS_SIGN_IN = 7;
    public static final int RESULT_CODE_ERROR_SIGN_IN = 8;
    public static final int RESULT_CODE_SUCCESS_UPDATE_LOYALTY = 9;
    public static final int RESULT_CODE_ERROR_UPDATE_LOYALTY = 10;
    public static final int RESULT_CODE_SUCCESS_CPS_SYNC = 11;
    public static final int RESULT_CODE_ERROR_CPS_SYNC = 12;
    public static final int RESULT_CODE_SUCCESS_UPDATE_PROFILE = 13;
    public static final int RESULT_CODE_ERROR_UPDATE_PROFILE = 14;
    public static final int RESULT_CODE_ERROR_ALT_ID_AVAILABLE = 15;
    public static final int RESULT_CODE_ERROR_NEW_ALT_ID_AVAILABLE = 16;
    public static final int RESULT_CODE_SUCCESS_CPS_SYNC_AND_FINISH = 17;

    /**
     * Each builder tags its intent with exactly one of these. onHandleIntent dispatches on the
     * value, so the values must stay distinct and nonzero.
     */
    static final int ACTION_IS_EMAIL_AVAILABLE = 1;
    static final int ACTION_IS_EXISTING_PLUS_CARD_AVAILABLE = 2;
    static final int ACTION_IS_NEW_ALT_ID_AVAILABLE = 4;
    static final int ACTION_IS_EXISTING_ALT_ID_AVAILABLE = 3;
    static final int ACTION_PROGRAMMATIC_LOGIN = 6;
    static final int ACTION_CREATE_ACCOUNT = 5;
    static final int ACTION_UPDATE_EXISTING_LOYALTY = 7;
    private static final int ACTION_UPDATE_VIRTUAL_LOYALTY = 8;
    static final int ACTION_CPS_SYNC = 9;
    static final int ACTION_UPDATE_PERSONAL_INFORMATION = 10;
    static final int ACTION_UPDATE_PERSONAL_INFORMATION_WITHOUT_ADDRESS = 11;
    static final int ACTION_UPDATE_VIRTUAL_LOYALTY_WITHOUT_ADDRESS = 12;

    /**
     * This resource is read on the worker thread and passed to the email availability call.
     */
    public static final int EMAIL_ALREADY_IN_USE_STRING_REF = R.string.registration_email_already_in_use;

    public static final String EXTRA_EMAIL_RESULT = "emailResult";

    public static final String EXTRA_LOYALTY_RESULT = "loyaltyResult";

    public static final String EXTRA_CARD_TYPE = "cardType";

    public static final String EXTRA_CREATE_ACCOUNT_RESULT = "createAccountResult";

    public static final String EXTRA_UPDATE_LOYALTY_RESULT = "updateLoyaltyResult";

    public static final String EXTRA_ACTION = "action";

    private static final String EXTRA_EMAIL = "email";

    private static final String EXTRA_PASSWORD = "password";

    private static final String EXTRA_CARD_NUMBER = "cardNumber";

    private static final String EXTRA_DIVISION = "division";

    private static final String EXTRA_ALT_ID = "altId";

    private static final String EXTRA_RECEIVER = "receiver";

    private static final String EXTRA_CREATE_ACCOUNT_REQUEST =
            "createAccountRequest";

    private static final String EXTRA_EXISTING_LOYALTY_UPDATE_REQUEST = "existingLoyaltyUpdate";
    private static final String EXTRA_FINISH_ON_COMPLETE = "finishOnComplete";

    @Inject
    CustomerProfileWebServiceAdapter customerProfileWebServiceAdapter;

    @Inject
    VirtualShopperCardWebServiceAdapter virtualShopperCardWebServiceAdapter;

    @Inject
    ModalityProvider modalityProvider;
    /**
     * Constructor to create the Intent service.
     */
    public RegistrationIntentService() {
        // The name identifies the IntentService worker thread. Intents are handled one at a time,
        // in arrival order.
        super("RegistrationIntentService");
    }

    /**
     * @param emailAvailabilityKey
     *            a Email to pass along
     * @param context
     *            the Context used to build the intent.
     * @param resultCustomerReceiver
     *            a ResultReceiver to pass along.
     * @return an Intent.
     */
    public static Intent buildIsEmailAvailableIntent(String emailAvailabilityKey,
                                                     Context context,
                                                     DetachableResultsReceiver resultCustomerReceiver) {
        // The email is stored untrimmed; trimming happens when the intent is handled.
        Intent intent = new Intent(context, RegistrationIntentService.class);
        intent.putExtra(EXTRA_EMAIL, emailAvailabilityKey);
        intent.putExtra(EXTRA_RECEIVER, resultCustomerReceiver);
        intent.putExtra(EXTRA_ACTION, ACTION_IS_EMAIL_AVAILABLE);
        return intent;
    }

    /**
     * @param cardNumber
     *            the card number to pass along.
     * @param lastName
     *            the last name
     * @param division
     *            the division
     * @param context
     *            the Context used to build the intent.
     * @param resultCustomerReceiver
     *            a ResultReceiver to pass along.
     * @return the Intent
     */
    public static Intent buildExistingPlusCardValidationIntent(String cardNumber,
                                                               String lastName,
                                                               String division,
                                                               Context context,
                                                               DetachableResultsReceiver resultCustomerReceiver) {
        // The card number, last name and division are read back under these keys by the plus card
        // check.
        Intent intent = new Intent(context, RegistrationIntentService.class);
        intent.putExtra(EXTRA_CARD_NUMBER, cardNumber);
        intent.putExtra(EXTRA_LAST_NAME, lastName);
        intent.putExtra(EXTRA_DIVISION, division);
        intent.putExtra(EXTRA_RECEIVER, resultCustomerReceiver);
        intent.putExtra(EXTRA_ACTION, ACTION_IS_EXISTING_PLUS_CARD_AVAILABLE);
        return intent;
    }

    /**
     * @param altId
     *            the alternate id to pass along.
     * @param lastName
     *            the last name
     * @param division
     *            the division
     * @param context
     *            the Context used to build the intent.
     * @param resultCustomerReceiver
     *            a ResultReceiver to pass along.
     * @return the Intent
     */
    public static Intent buildExistingAltIdValidationIntent(String altId,
                                                               String lastName,
                                                               String division,
                                                               Context context,
                                                               DetachableResultsReceiver resultCustomerReceiver) {
        // This shares EXTRA_ALT_ID, EXTRA_LAST_NAME and EXTRA_DIVISION with the new alternate id
        // builder. Only the action value tells the two apart.
        Intent intent = new Intent(context, RegistrationIntentService.class);
        intent.putExtra(EXTRA_ALT_ID, altId);
        intent.putExtra(EXTRA_LAST_NAME, lastName);
        intent.putExtra(EXTRA_DIVISION, division);
        intent.putExtra(EXTRA_RECEIVER, resultCustomerReceiver);
        intent.putExtra(EXTRA_ACTION, ACTION_IS_EXISTING_ALT_ID_AVAILABLE);
        return intent;
    }
    /**
     * @param altId
     *            the alternate id to pass along.
     * @param lastName
     *            the last name
     * @param division
     *            the division
     * @param context
     *            the Context used to build the intent.
     * @param resultCustomerReceiver
     *            a ResultReceiver to pass along.
     * @return the Intent
     */
    public static Intent buildCreateAltIdValidationIntent(String altId,
                                                            String lastName,
                                                            String division,
                                                            Context context,
                                                            DetachableResultsReceiver resultCustomerReceiver) {
        // The extras are the same as the existing alternate id intent. The action selects the
        // create check and the VIRTUAL_CARD tag instead.
        Intent intent = new Intent(context, RegistrationIntentService.class);
        intent.putExtra(EXTRA_ALT_ID, altId);
        intent.putExtra(EXTRA_LAST_NAME, lastName);
        intent.putExtra(EXTRA_DIVISION, division);
        intent.putExtra(EXTRA_RECEIVER, resultCustomerReceiver);
        intent.putExtra(EXTRA_ACTION, ACTION_IS_NEW_ALT_ID_AVAILABLE);
        return intent;
    }

    /**
     * Creates a intent which tries creating a new user. This
     * builder builds the request data model internally and you only have to pas
     * in the constructor params.
     * 
     * @param firstName
     *            first name of the customer
     * @param lastName
     *            last name of the customer
     * @param email
     *            email of the customer
     * @param password
     *            password of the customer
     * @param emailSubscription
     *            true if the customer wants to receive emails
     * @param smsSubscription
     *            true if the customer wants to receive sms
     * @param context
     *            the Context used to build the intent.
     * @param resultCreateAccountReceiver
     *            Receiver to receive the response from the service.
     * @return an initialized intent for that service.
     */
    public static Intent buildCreateAccountIntent(String firstName,
                                                  String lastName,
                                                  String email,
                                                  String password,
                                                  boolean emailSubscription,
                                                  boolean smsSubscription,
                                                  Context context,
                                                  DetachableResultsReceiver resultCreateAccountReceiver) {
        Intent intent = new Intent(context, RegistrationIntentService.class);
        // The request model is built here and travels as a single parcel, so the service does not
        // read each field separately.
        RegistrationRequest registrationRequestDataModel =
                new RegistrationRequest(firstName, lastName, email, password,
                        emailSubscription, smsSubscription);

        intent.putExtra(EXTRA_CREATE_ACCOUNT_REQUEST,
                registrationRequestDataModel);
        intent.putExtra(EXTRA_RECEIVER, resultCreateAccountReceiver);
        intent.putExtra(EXTRA_ACTION, ACTION_CREATE_ACCOUNT);
        return intent;
    }

    /**
     * Creates an intent which signs the customer in with the given credentials.
     * 
     * @param context
     *            the Context used to build the intent.
     * @param customerEmail
     *            Email address of the customer.
     * @param customerPassword
     *            Password of the customer.
     * @param customerSignInResultReceiver
     *            Receiver to receive the callbacks for the customer response.
     * @return an initialized intent.
     */
    public static Intent buildProgrammaticSignInIntent(Context context,
                                                       String customerEmail,
                                                       String customerPassword,
                                                       DetachableResultsReceiver customerSignInResultReceiver) {
        // The password travels in the intent extras. The handler stores it as basic auth
        // credentials after a successful login.
        Intent intent = new Intent(context, RegistrationIntentService.class);
        intent.putExtra(EXTRA_RECEIVER, customerSignInResultReceiver);
        intent.putExtra(EXTRA_ACTION, ACTION_PROGRAMMATIC_LOGIN);
        intent.putExtra(EXTRA_EMAIL, customerEmail);
        intent.putExtra(EXTRA_PASSWORD, customerPassword);
        return intent;
    }

    /**
     * The physical card request body is built up front. The service sends it as is to
     * updateCardInfo.
     */
    public static Intent buildUpdateExistingLoyaltyInfo(Context context,
                                                        DetachableResultsReceiver customerSignInResultReceiver,
                                                        String cardNumber,
                                                        String division,
                                                        String lastName) {
        Intent intent = new Intent(context, RegistrationIntentService.class);
        intent.putExtra(EXTRA_RECEIVER, customerSignInResultReceiver);
        intent.putExtra(EXTRA_ACTION, ACTION_UPDATE_EXISTING_LOYALTY);
        intent.putExtra(
                EXTRA_EXISTING_LOYALTY_UPDATE_REQUEST,
                new UpdateUserPhysicalShopperCardRequestBody(cardNumber,
                        lastName, division));
        return intent;
    }

    /**
     * This carries the address inside the request body. The without-address variant below uses a
     * different extra key and action.
     */
    public static Intent buildUpdateVirtualLoyaltyInfo(Context context,
                                                       DetachableResultsReceiver customerSignInResultReceiver,
                                                       String altId,
                                                       String firstName,
                                                       String lastName,
                                                       String division,
                                                       Address address) {
        Intent intent = new Intent(context, RegistrationIntentService.class);
        intent.putExtra(EXTRA_RECEIVER, customerSignInResultReceiver);
        intent.putExtra(EXTRA_ACTION, ACTION_UPDATE_VIRTUAL_LOYALTY);
        intent.putExtra(
                EXTRA_VIRTUAL_LOYALTY_UPDATE_REQUEST,
                new VirtualShopperCardRequestBody(altId,
                        firstName,
                        lastName,
                        division,
                        address));
        return intent;
    }

    /**
     * The request body omits the address, and a separate extra key keeps it apart from the address
     * variant.
     */
    public static Intent buildUpdateVirtualLoyaltyInfoWithoutAddress(Context context,
                                                                     DetachableResultsReceiver customerSignInResultReceiver,
                                                                     String altId,
                                                                     String firstName,
                                                                     String lastName,
                                                                     String division) {
        Intent intent = new Intent(context, RegistrationIntentService.class);
        intent.putExtra(EXTRA_RECEIVER, customerSignInResultReceiver);
        intent.putExtra(EXTRA_ACTION, ACTION_UPDATE_VIRTUAL_LOYALTY_WITHOUT_ADDRESS);
        intent.putExtra(
                EXTRA_VIRTUAL_LOYALTY_UPDATE_REQUEST_WITHOUT_ADDRESS,
                new VirtualShopperCardRequestBody(altId,
                        firstName,
                        lastName,
                        division));
        return intent;
    }

    /**
     * Creates a cps sync intent.
     * @param context The application context
     * @param customerSignInResultReceiver The receiver when the action is complete.
     * @param finishOnComplete whether or not to finish the activity calling this when complete
     * @return The populated intent.
     */
    public static Intent buildCPSSync(Context context,
                               DetachableResultsReceiver customerSignInResultReceiver,
                               boolean finishOnComplete) {
        // finishOnComplete only changes which success code is sent. The error path always uses
        // RESULT_CODE_ERROR_CPS_SYNC.
        Intent intent = new Intent(context, RegistrationIntentService.class);
        intent.putExtra(EXTRA_RECEIVER, customerSignInResultReceiver);
        intent.putExtra(EXTRA_FINISH_ON_COMPLETE, finishOnComplete);
        intent.putExtra(EXTRA_ACTION, ACTION_CPS_SYNC);
        return intent;
    }

    /**
     * The address overload uses ACTION_UPDATE_PERSONAL_INFORMATION. The overload below sends no
     * address extra and uses the without-address action.
     */
    public static Intent buildUpdateProfileInformation(Context context,
                                                       DetachableResultsReceiver customerSignInResultReceiver,
                                                       Address address,
                                                       String firstName,
                                                       String lastName) {
        Intent intent = new Intent(context, RegistrationIntentService.class);
        intent.putExtra(EXTRA_RECEIVER, customerSignInResultReceiver);
        intent.putExtra(EXTRA_ACTION, ACTION_UPDATE_PERSONAL_INFORMATION);
        intent.putExtra(EXTRA_FIRST_NAME, firstName);
        intent.putExtra(EXTRA_LAST_NAME, lastName);
        intent.putExtra(EXTRA_ADDRESS, address);
        return intent;
    }

    public static Intent buildUpdateProfileInformation(Context context,
                                                       DetachableResultsReceiver customerSignInResultReceiver,
                                                       String firstName,
                                                       String lastName) {
        // No EXTRA_ADDRESS is added, so the handler builds the update from the names alone.
        Intent intent = new Intent(context, RegistrationIntentService.class);
        intent.putExtra(EXTRA_RECEIVER, customerSignInResultReceiver);
        intent.putExtra(EXTRA_ACTION, ACTION_UPDATE_PERSONAL_INFORMATION_WITHOUT_ADDRESS);
        intent.putExtra(EXTRA_FIRST_NAME, firstName);
        intent.putExtra(EXTRA_LAST_NAME, lastName);
        return intent;
    }



    @Override
    public TaltelinContext getTaltelinContext() {
        // This requires the Application to implement TaltelinContextProvider; otherwise the cast
        // throws ClassCastException.
        return ((TaltelinContextProvider)getApplication()).getTaltelinContext();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // A null intent is ignored, and no receiver is notified.
        if (intent != null) {
            // Every builder stores a DetachableResultsReceiver under this key, and every reply
            // path sends to it.
            ResultReceiver receiver = intent.getParcelableExtra(EXTRA_RECEIVER);
            // A missing action defaults to 0, which matches no ACTION_ constant and falls through
            // to the default branch.
            int action = intent.getIntExtra(EXTRA_ACTION, 0);
            try {
                switch (action) {
                    case ACTION_IS_EMAIL_AVAILABLE:
                        String email = intent.getStringExtra(EXTRA_EMAIL);
                        // When no email extra is present, nothing is sent to the receiver.
                        if (email != null) {
                            // Email failures are handled here so the result can tell an invalid
                            // address from an unavailable one. An UnauthorizedException is not
                            // caught here; it reaches the outer catch and yields
                            // RESULT_CODE_ERROR_EMAIL_AVAILABLE.
                            try {
                                // The localized "already in use" text is passed along, and the
                                // adapter uses it in deciding availability.
                                String emailInUse = getString(EMAIL_ALREADY_IN_USE_STRING_REF);
                                boolean resultEmailAvailability =
                                        customerProfileWebServiceAdapter.isEmailAvailable(getTaltelinContext(),
                                                email.trim(),
                                                emailInUse);
                                Bundle bundle = new Bundle();
                                bundle.putBoolean(EXTRA_EMAIL_RESULT, resultEmailAvailability);
                                sendSuccessMessage(bundle, receiver, RESULT_CODE_SUCCESS_EMAIL_AVAILABLE);
                                
                            } catch (ApplicationException ae) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean(EXTRA_EMAIL_RESULT, false);
                                // A service message containing "invalid" maps to the invalid-email
                                // code. Any other ApplicationException maps to the generic
                                // availability error. Both replies carry EXTRA_EMAIL_RESULT set to
                                // false.
                                if (ae.getMessage().contains("invalid")) {
                                    sendSuccessMessage(bundle, receiver,
                                            RESULT_CODE_ERROR_EMAIL_INVALID);
                                } else {
                                    sendSuccessMessage(bundle, receiver,
                                            RESULT_CODE_ERROR_EMAIL_AVAILABLE);
                                }
                            }
                        }
                        break;

                    case ACTION_IS_EXISTING_PLUS_CARD_AVAILABLE:
                        String cardNumber = intent.getStringExtra(EXTRA_CARD_NUMBER);
                        String lastName = intent.getStringExtra(EXTRA_LAST_NAME);
                        String division = intent.getStringExtra(EXTRA_DIVISION);
                        RegistrationLoyaltyResponse result =
                                RegistrationWebServiceAdapter.getINSTANCE()
                                        .isExistingPlusCardAvailable(getTaltelinContext(),
                                                cardNumber, lastName, division);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable(EXTRA_LOYALTY_RESULT, result);
                        bundle.putString(EXTRA_CARD_TYPE, PLUS_CARD);
                        // All three loyalty checks reply with the same success code. Receivers
                        // distinguish them only through EXTRA_CARD_TYPE and the result parcel.
                        sendSuccessMessage(bundle, receiver, RESULT_CODE_SUCCESS_LOYALTY_AVAILABLE);
                        break;

                    case ACTION_IS_EXISTING_ALT_ID_AVAILABLE:
                        String altId = intent.getStringExtra(EXTRA_ALT_ID);
                        lastName = intent.getStringExtra(EXTRA_LAST_NAME);
                        division = intent.getStringExtra(EXTRA_DIVISION);
                        result = RegistrationWebServiceAdapter.getINSTANCE()
                                   .isExistingAltIdAvailable(getTaltelinContext(),
                                           altId, lastName, division);
                        bundle = new Bundle();
                        bundle.putParcelable(EXTRA_LOYALTY_RESULT, result);
                        // Both the existing plus card check and the existing alternate id check
                        // are tagged PLUS_CARD. Only the new alternate id check below is tagged
                        // VIRTUAL_CARD.
                        bundle.putString(EXTRA_CARD_TYPE, PLUS_CARD);
                        sendSuccessMessage(bundle, receiver, RESULT_CODE_SUCCESS_LOYALTY_AVAILABLE);
                        break;

                    case ACTION_IS_NEW_ALT_ID_AVAILABLE:
                        altId = intent.getStringExtra(EXTRA_ALT_ID);
                        lastName = intent.getStringExtra(EXTRA_LAST_NAME);
                        division = intent.getStringExtra(EXTRA_DIVISION);
                        result = RegistrationWebServiceAdapter.getINSTANCE()
                                .isCreateNewAltIdAvailable(getTaltelinContext(),
                                        altId, lastName, division);
                        bundle = new Bundle();
                        bundle.putParcelable(EXTRA_LOYALTY_RESULT, result);
                        bundle.putString(EXTRA_CARD_TYPE, VIRTUAL_CARD);
                        sendSuccessMessage(bundle, receiver, RESULT_CODE_SUCCESS_LOYALTY_AVAILABLE);
                        break;

                    case ACTION_CREATE_ACCOUNT:
                        RegistrationRequest request =
                                intent.getParcelableExtra(EXTRA_CREATE_ACCOUNT_REQUEST);
                        RegistrationResponse accountResponse =
                                RegistrationWebServiceAdapter.getINSTANCE().createNewUser(getTaltelinContext(),
                                        request);
                        bundle = new Bundle();
                        bundle.putParcelable(EXTRA_CREATE_ACCOUNT_RESULT, accountResponse);
                        sendSuccessMessage(bundle, receiver, RESULT_CODE_SUCCESS_CREATE_ACCOUNT);
                        break;

                    case ACTION_PROGRAMMATIC_LOGIN:
                        email = intent.getStringExtra(EXTRA_EMAIL);
                        if (email != null) {
                            email = email.trim();
                        }
                        String password = intent.getStringExtra(EXTRA_PASSWORD);
                        CustomerProfile profileResponse =
                                customerProfileWebServiceAdapter.getCustomerProfileForLogin(getTaltelinContext(),
                                        email,
                                        password,
                                        true);
                        // The profile is stored before the credentials. If the profile request
                        // throws, setUserObject never runs and the catch clears the user instead.
                        updateUserInfo(profileResponse, true);
                        // This is the trimmed email, the same value sent to the login request.
                        setUserObject(email, password);
                        sendSuccessMessage(new Bundle(), receiver, RESULT_CODE_SUCCESS_SIGN_IN);
                        break;

                    case ACTION_UPDATE_EXISTING_LOYALTY:
                        UpdateUserPhysicalShopperCardRequestBody loyaltyRequestBody =
                                intent.getParcelableExtra(EXTRA_EXISTING_LOYALTY_UPDATE_REQUEST);
                        UpdateUserProfileServiceResponse updateLoyaltyResponse =
                                customerProfileWebServiceAdapter.updateCardInfo(getTaltelinContext(),
                                        loyaltyRequestBody);
                        bundle = new Bundle();
                        bundle.putParcelable(EXTRA_UPDATE_LOYALTY_RESULT, updateLoyaltyResponse);
                        sendSuccessMessage(bundle, receiver, RESULT_CODE_SUCCESS_UPDATE_LOYALTY);
                        break;

                    case ACTION_UPDATE_VIRTUAL_LOYALTY:
                        VirtualShopperCardRequestBody virtualLoyaltyRequest = intent
                                .getParcelableExtra(EXTRA_VIRTUAL_LOYALTY_UPDATE_REQUEST);
                        updateLoyaltyResponse =
                                virtualShopperCardWebServiceAdapter
                                        .updateVirtualShopperCard(virtualLoyaltyRequest);
                        // Local alternate ids are replaced only when the service response is
                        // valid. The reply is sent either way, and the receiver must inspect the
                        // response itself.
                        handleVirtualLoyaltyUpdateResponse(updateLoyaltyResponse, virtualLoyaltyRequest);
                        bundle = new Bundle();
                        bundle.putParcelable(EXTRA_UPDATE_LOYALTY_RESULT, updateLoyaltyResponse);
                        sendSuccessMessage(bundle, receiver, RESULT_CODE_SUCCESS_UPDATE_LOYALTY);
                        break;

                    case ACTION_CPS_SYNC:
                        CustomerProfile response =
                                customerProfileWebServiceAdapter.getCustomerProfile(getTaltelinContext());
                        // Modalities are synced before the profile is stored. A failure here
                        // aborts the sync and reports RESULT_CODE_ERROR_CPS_SYNC without touching
                        // the stored profile.
                        getModalities();
                        updateUserInfo(response, false);
                        // When the caller asked to finish on completion, the reply uses
                        // RESULT_CODE_SUCCESS_CPS_SYNC_AND_FINISH (17) instead of
                        // RESULT_CODE_SUCCESS_CPS_SYNC (11). The extra defaults to false.
                        boolean finishOnComplete = intent.getBooleanExtra(EXTRA_FINISH_ON_COMPLETE, false);
                        sendSuccessMessage(new Bundle(),
                                           receiver,
                                           finishOnComplete ? RESULT_CODE_SUCCESS_CPS_SYNC_AND_FINISH :
                                                   RESULT_CODE_SUCCESS_CPS_SYNC);
                        break;

                    case ACTION_UPDATE_PERSONAL_INFORMATION:
                        Address address = intent.getParcelableExtra(EXTRA_ADDRESS);
                        String firstName = intent.getStringExtra(EXTRA_FIRST_NAME);
                        lastName = intent.getStringExtra(EXTRA_LAST_NAME);
                        PersonalInformation.Builder personalInformationBuilder =
                                new PersonalInformation.Builder()
                                    .setHomeAddress(address)
                                    .setFirstName(firstName)
                                    .setLastName(lastName);
                        customerProfileWebServiceAdapter.updatePersonalInformation(
                                getTaltelinContext(),
                                PersonalInformationContract.fromModel(personalInformationBuilder.build()));
                        sendSuccessMessage(new Bundle(), receiver, RESULT_CODE_SUCCESS_UPDATE_PROFILE);
                        break;

                    case ACTION_UPDATE_PERSONAL_INFORMATION_WITHOUT_ADDRESS:
                        firstName = intent.getStringExtra(EXTRA_FIRST_NAME);
                        lastName = intent.getStringExtra(EXTRA_LAST_NAME);
                        // No home address is set here, unlike the action above. Both actions
                        // report success with RESULT_CODE_SUCCESS_UPDATE_PROFILE.
                        personalInformationBuilder =
                                new PersonalInformation.Builder().setFirstName(firstName).setLastName(lastName);
                        customerProfileWebServiceAdapter
                                .updatePersonalInformation(getTaltelinContext(),
                                        PersonalInformationContract.fromModel(personalInformationBuilder.build()));
                        sendSuccessMessage(new Bundle(), receiver, RESULT_CODE_SUCCESS_UPDATE_PROFILE);
                        break;

                    case ACTION_UPDATE_VIRTUAL_LOYALTY_WITHOUT_ADDRESS:
                        virtualLoyaltyRequest = intent
                                .getParcelableExtra(EXTRA_VIRTUAL_LOYALTY_UPDATE_REQUEST_WITHOUT_ADDRESS);
                        updateLoyaltyResponse =
                                virtualShopperCardWebServiceAdapter
                                        .updateVirtualShopperCard(virtualLoyaltyRequest);
                        handleVirtualLoyaltyUpdateResponse(updateLoyaltyResponse, virtualLoyaltyRequest);
                        bundle = new Bundle();
                        bundle.putParcelable(EXTRA_UPDATE_LOYALTY_RESULT, updateLoyaltyResponse);
                        sendSuccessMessage(bundle, receiver, RESULT_CODE_SUCCESS_UPDATE_LOYALTY);
                        break;

                    default:
                        // This is caught by the catch below, and its default branch deliberately
                        // sends no message.
                        ApplicationException ae = new ApplicationException("unknown intent received");
                        throw ae; // NOSONAR
                }
            } catch (ApplicationException | UnauthorizedException ae) { // NOSONAR
                // The update and without-address variants share their error codes: both loyalty
                // updates use RESULT_CODE_ERROR_UPDATE_LOYALTY, and both profile updates use
                // RESULT_CODE_ERROR_UPDATE_PROFILE.
                switch (action) {
                    case ACTION_IS_EMAIL_AVAILABLE:
                        sendServiceErrorMessage(receiver, RESULT_CODE_ERROR_EMAIL_AVAILABLE);
                        break;
                    case ACTION_IS_EXISTING_PLUS_CARD_AVAILABLE:
                        sendServiceErrorMessage(receiver, RESULT_CODE_ERROR_LOYALTY_AVAILABLE);
                        break;
                    case ACTION_IS_EXISTING_ALT_ID_AVAILABLE:
                        sendServiceErrorMessage(receiver, RESULT_CODE_ERROR_ALT_ID_AVAILABLE);
                        break;
                    case ACTION_IS_NEW_ALT_ID_AVAILABLE:
                        sendServiceErrorMessage(receiver, RESULT_CODE_ERROR_NEW_ALT_ID_AVAILABLE);
                        break;
                    case ACTION_CREATE_ACCOUNT:
                        sendServiceErrorMessage(receiver, RESULT_CODE_ERROR_CREATE_ACCOUNT);
                        break;
                    case ACTION_PROGRAMMATIC_LOGIN:
                        // A failed programmatic login drops the current user, so a half-finished
                        // sign-in does not leave stale credentials in the user manager.
                        getTaltelinContext().getComponent(TaltelinUserManagerComponent.class).updateUser(null);
                        sendServiceErrorMessage(receiver, RESULT_CODE_ERROR_SIGN_IN);
                        break;
                    case ACTION_UPDATE_EXISTING_LOYALTY:
                    case ACTION_UPDATE_VIRTUAL_LOYALTY:
                        sendServiceErrorMessage(receiver, RESULT_CODE_ERROR_UPDATE_LOYALTY);
                        break;
                    case ACTION_CPS_SYNC:
                        sendServiceErrorMessage(receiver, RESULT_CODE_ERROR_CPS_SYNC);
                        break;
                    case ACTION_UPDATE_PERSONAL_INFORMATION:
                        sendServiceErrorMessage(receiver, RESULT_CODE_ERROR_UPDATE_PROFILE);
                        break;
                    case ACTION_UPDATE_PERSONAL_INFORMATION_WITHOUT_ADDRESS:
                        sendServiceErrorMessage(receiver, RESULT_CODE_ERROR_UPDATE_PROFILE);
                        break;
                    case ACTION_UPDATE_VIRTUAL_LOYALTY_WITHOUT_ADDRESS:
                        sendServiceErrorMessage(receiver, RESULT_CODE_ERROR_UPDATE_LOYALTY);
                        break;
                    default:
                        break;
                }

            }
        }
    }

    private void getModalities() {
        // Modalities are synced only while the ship-to-home toggle is on. Otherwise this step does
        // nothing.
        if (ConfigurationClient.isFeatureToggleEnabled(
                getTaltelinContext(),
                FeatureSet.FeatureToggle.FEATURE_TOGGLE_SHIP_TO_HOME)) {
            modalityProvider.syncModalitiesFromService();
        }
    }

    private void handleVirtualLoyaltyUpdateResponse(UpdateUserProfileServiceResponse response,
                                                      VirtualShopperCardRequestBody virtualLoyaltyRequest) {
        // On success the stored alternate ids are replaced by a one-element list holding only the
        // id just sent. Any other ids stored earlier are dropped.
        if (response.isValid()) {
            List<AlternateIds> ids = new ArrayList<>();
            ids.add(new AlternateIds(virtualLoyaltyRequest.getAlternateId()));
            AlternateIdUtil.setAlternateIds(getTaltelinContext(), ids);
        }
    }

    private void setUserObject(String email, String password) {
        TaltelinUser user;
        // An existing user object is reused, so any other credentials it holds are kept. Only the
        // BASIC_AUTH_TYPE entry is replaced.
        if (getTaltelinContext().getComponent(TaltelinUserManagerComponent.class).getUser() != null) {
            user = getTaltelinContext().getComponent(TaltelinUserManagerComponent.class).getUser();
        } else {
            // When nobody is signed in, a new ApplicationUser is built so the credentials have
            // somewhere to live.
            user = new ApplicationUser(getTaltelinContext());
        }
        user.putCredentials("BASIC_AUTH_TYPE", new BasicAuthCredentials(email, password));
        getTaltelinContext().getComponent(TaltelinUserManagerComponent.class).updateUser(user);
    }

    /**
     * The caller's bundle is forwarded unchanged with the given result code.
     */
    private void sendSuccessMessage(Bundle bundle, ResultReceiver receiver, int resultCode) {
        receiver.send(resultCode, bundle);
    }

    /**
     * Every error reply carries the same fixed message under the "ERROR" key. Receivers tell
     * failures apart only by the result code.
     */
    private void sendServiceErrorMessage(ResultReceiver receiver, int resultCode) {
        Bundle bundle = new Bundle();
        bundle.putString("ERROR",
                "We are experiencing technical difficulties. Please try to view this feature again in a few moments.");
        receiver.send(resultCode, bundle);
    }

    private void updateUserInfo(@Nullable CustomerProfile profileResponse,
                                        boolean justSignedIn) {

        // Assume the preferred store changed. The flag is cleared only when both the old and new
        // profiles exist and have the same preferred division number and store number. A first
        // sign-in with no stored profile, or a null response, always posts the event.
        boolean shouldNotifyPreferredStoreChange = true;
        // Do this check first - otherwise it'll be subsequently overwritten
        CustomerProfile currentProfile = CustomerProfileUtil.getCustomerProfile(getTaltelinContext());
        if (currentProfile != null && profileResponse != null &&
                currentProfile.getPreferredDivisionNumber().equals(
                        profileResponse.getPreferredDivisionNumber()) &&
                currentProfile.getPreferredStoreNumber().equals(
                        profileResponse.getPreferredStoreNumber())) {
            shouldNotifyPreferredStoreChange = false;
        }
        // This overwrites the stored profile, so the comparison above has to read the old one
        // first. A null response is passed through as well.
        CustomerProfileUtil.setCustomerProfile(getTaltelinContext(), profileResponse);

        // A null or empty alternate id list clears the stored ids, so alternate ids from an
        // earlier account never survive a sync.
        if (profileResponse != null && profileResponse.getAlternateIds() != null
                && !profileResponse.getAlternateIds().isEmpty()) {
            AlternateIdUtil.setAlternateIds(getTaltelinContext(), profileResponse.getAlternateIds());
        } else {
            AlternateIdUtil.clearAlternateIds(getTaltelinContext());
        }

        // Preferred stores are only set when a profile is present. They are never cleared here, so
        // a null response leaves the previous preferred and ClickList stores in place.
        if (profileResponse != null) {
            handlePreferredStores(profileResponse.getBannerSpecificDetails());
            handlePreferredClickListStore(profileResponse.getPreferredClickListStore());
        }
        // Unlike the preferred stores, the nearest homeshop store is cleared whenever the profile
        // or its nearest ClickList store is missing.
        handleNearestHomeshopStore(profileResponse);
        handleDeliveryAddress(profileResponse);
        // The event is posted last, so listeners see the stores and delivery addresses that were
        // just saved.
        if (shouldNotifyPreferredStoreChange) {
            new PreferredStoreEvent().post();
        }
    }

    private void handlePreferredStores(@Nullable BannerSpecificDetails bannerSpecificDetails) {

        // Nothing changes when the details or their preferred store are missing. The mapper
        // receives the whole details object along with the store.
        if (bannerSpecificDetails != null) {
            // Preferred store mapping
            if (bannerSpecificDetails.getPreferredStore() != null) {
                getTaltelinContext().getComponent(StoreManagerComponent.class)
                        .setPreferredStore(new StoreMapper()
                                .mapWithBannerSpecificDetails(bannerSpecificDetails.getPreferredStore(),
                                        bannerSpecificDetails));
            }
        }
    }

    /**
     * A null profile is accepted and leads to clearing the nearest homeshop store.
     */
    private void handleNearestHomeshopStore(@Nullable CustomerProfile customerProfile) {


        if (customerProfile  != null &&
                customerProfile.getNearestClickListStore() != null) {
            // The nearest ClickList store is mapped without the banner details that the preferred
            // store mapping uses.
            getTaltelinContext().getComponent(StoreManagerComponent.class)
                    .setNearestHomeshopStore(new StoreMapper().map(
                            customerProfile.getNearestClickListStore()
                    ));
        } else {
            getTaltelinContext().getComponent(StoreManagerComponent.class)
                    .clearNearestHomeshopStore();
        }
    }

    /**
     * Only a non-null store is mapped and set. A null value leaves the stored ClickList store
     * unchanged.
     */
    private void handlePreferredClickListStore(@Nullable Store customerProfile) {

        if (customerProfile  != null) {
            getTaltelinContext().getComponent(StoreManagerComponent.class)
                    .setPreferredClickListStore(new StoreMapper().map(
                            customerProfile
                    ));
        }
    }

    private void handleDeliveryAddress(@Nullable CustomerProfile profileResponse) {
        // With no profile there is nothing to save, and stored addresses are kept.
        if (profileResponse == null) {
            return;
        }
        // Each address is saved one at a time. Addresses already stored locally are never removed
        // here, and a null list is skipped.
        List<Address> deliveryAddresses = profileResponse.getAllDeliveryAddresses();
        if (deliveryAddresses == null) {
            return;
        }
        for (Address customerProfileDeliveryAddress : deliveryAddresses) {
            DeliveryAddress deliveryAddress =
                    DeliveryAddress.buildFromCustomerProfileAddress(customerProfileDeliveryAddress);
            DeliveryAddressPreferences.saveNewAddress(getTaltelinContext(), deliveryAddress);
        }

    }

}
