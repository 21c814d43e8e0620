package com.taltelin.mobile.user.service.ws;

import androidx.annotation.Nullable;

import com.taltelin.mobile.FeatureSet;
import com.taltelin.mobile.R;
import com.taltelin.mobile.banner.BannerizeHelper;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.customer.profile.contract.CustomerProfileContract;
import com.taltelin.mobile.customer.profile.contract.PersonalInformationContract;
import com.taltelin.mobile.customer.profile.model.CustomerProfile;
import com.taltelin.mobile.customerprofile.service.CustomerProfileApi;
import com.taltelin.mobile.domain.FormResponseResults;
import com.taltelin.mobile.http.NetworkComponentProvider;
import com.taltelin.mobile.http.Response;
import com.taltelin.mobile.myaccount.advertising_options.AdvertisingPreferenceRequest;
import com.taltelin.mobile.registration.service.RegistrationRequest;
import com.taltelin.mobile.registration.service.RegistrationResponse;
import com.taltelin.mobile.registration.util.RegistrationAnalyticsUtil;
import com.taltelin.mobile.rewards.service.RewardsApi;
import com.taltelin.mobile.user.TaltelinCredentials;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.user.domain.MappedGUID;
import com.taltelin.mobile.user.domain.UpdateShopperCardResponse;
import com.taltelin.mobile.user.domain.UpdateUserProfileServiceResponse;
import com.taltelin.mobile.user.domain.UserEmailPreference;
import com.taltelin.mobile.user.impl.credentials.BasicAuthCredentials;
import com.taltelin.mobile.user.pid.UserPidComponent;
import com.taltelin.mobile.user.service.request.AlternateIdUpdateInput;
import com.taltelin.mobile.user.service.request.EmailSubscriptionUpdate;
import com.taltelin.mobile.user.service.request.NewEmailRequestBody;
import com.taltelin.mobile.user.service.request.PasswordMapperBean;
import com.taltelin.mobile.user.service.request.UpdateAlternateIdsBody;
import com.taltelin.mobile.user.service.request.UpdateUserPhysicalShopperCardRequestBody;
import com.taltelin.mobile.user.service.response.AdvertisingPreferenceErrorResponse;
import com.taltelin.mobile.user.service.response.EmailAvailableErrorResponse;
import com.taltelin.mobile.user.service.response.EmailExistsResponse;
import com.taltelin.mobile.user.service.response.MobileProfileErrorResponse;
import com.taltelin.mobile.user.service.response.UpdateAlternateIdsResponse;
import com.taltelin.mobile.util.StringUtil;
import com.taltelin.mobile.util.app.AccountLockedOutException;
import com.taltelin.mobile.util.app.AlternateIDServiceException;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.app.BannerPreferredStoreMissingException;
import com.taltelin.mobile.util.app.ConflictErrorResponse;
import com.taltelin.mobile.util.app.CustomerProfileErrorResponse;
import com.taltelin.mobile.util.app.DetailsErrorResponse;
import com.taltelin.mobile.util.app.InvalidCredentialsException;
import com.taltelin.mobile.util.app.ValidIdButNotConfirmedException;
import com.taltelin.mobile.util.json.JsonHelper;
import com.taltelin.mobile.util.ws.ExceptionHandlerUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;

public class CustomerProfileWebServiceAdapter {
	private final static String LOG_TAG = "CustomerProfileWebServiceAdapter";
	/**
	 * Lazily created singleton for callers that do not use injection. It is built from the shared
	 * Retrofit instance and has no synchronization, so two threads racing on first use may each
	 * build an adapter.
	 */
	private static CustomerProfileWebServiceAdapter instance;

    private final RewardsApi rewardsApi;
    private final CustomerProfileApi customerProfileApi;

    @Inject
    public CustomerProfileWebServiceAdapter(RewardsApi rewardsApi, CustomerProfileApi customerProfileApi) {
        this.rewardsApi = rewardsApi;
        this.customerProfileApi = customerProfileApi;
    }

	/**
	 * The first call fixes the adapter for the life of the process. Later changes to the network
	 * component are not picked up, because the cached instance is returned as it is.
	 */
	public static CustomerProfileWebServiceAdapter getInstance() {
		if (instance == null) {
            Retrofit retrofit =
                    NetworkComponentProvider.INSTANCE.getComponent().retrofit();
			instance = new CustomerProfileWebServiceAdapter(retrofit.create(RewardsApi.class),
                    retrofit.create(CustomerProfileApi.class));
		}

		return instance;
	}

	/**
	 * Fetches the profile for the current banner. Network failures become ApplicationException
	 * carrying the IOException message, and HTTP errors are mapped by handleCpsResponse into the
	 * typed exceptions.
	 */
	public CustomerProfile
    getCustomerProfile(final TaltelinContext context)
            throws ApplicationException, InvalidCredentialsException, ValidIdButNotConfirmedException,
            BannerPreferredStoreMissingException, AccountLockedOutException {
        try {
            Response<CustomerProfileContract, MobileProfileErrorResponse> response =
                    customerProfileApi.getCustomerProfile(context.getBanner().getBannerKey()).execute();

            return handleCpsResponse(response, context);
        } catch (final IOException e) {
            throw new ApplicationException(e.getMessage());
        }
    }

    /**
     * Returns whether the address can be registered. A taken address is logged to analytics with
     * the caller's errorMessage but still returns false rather than throwing. Only a non-2xx
     * response throws.
     */
    public boolean
    isEmailAvailable(final TaltelinContext context,
                     final String emailAddress,
                     final String errorMessage)
            throws ApplicationException {
        try {

            Response<EmailExistsResponse, EmailAvailableErrorResponse> response =
                    customerProfileApi.isEmailAvailable(context.getBanner().getBannerKey(), emailAddress).execute();

            if (!response.isSuccessful()) {
                // The analytics record uses the generic technical-difficulty text, while the
                // thrown exception carries the server's user-facing message.
                RegistrationAnalyticsUtil.Companion.registrationAnalyticCaseRegistrationError(context,
                        context.getApplicationContext().getString(R.string.technical_difficulty_error),
                        "create account-step 1",
                        response.endpointPath());
                // When the error body did not parse, the generic technical-difficulty text is used.
                EmailAvailableErrorResponse error = response.error();
                String userFacingMessage = error != null ? error.getUserFacingMessage()
                        : context.getApplicationContext().getString(R.string.technical_difficulty_error);
                throw new ApplicationException(userFacingMessage);
            }

            EmailExistsResponse emailExistsResponse = response.body();
            if (!emailExistsResponse.isAvailable()) {
                RegistrationAnalyticsUtil.Companion.registrationAnalyticCaseRegistrationError(context, errorMessage,
                        "create account-email",
                        response.endpointPath());
            }

            return emailExistsResponse.isAvailable();
        } catch (final IOException e) {
            throw new ApplicationException(e.getMessage());
        }
    }

    /**
     * Gets the customer profile for the customer identified by the username/password or PID
     * @param username
     * @param password
     * @param reportAnalytics       Report a failure to analytics
     * @return The customer's profile
     * @throws ApplicationException
     * @throws InvalidCredentialsException
     * @throws ValidIdButNotConfirmedException
     * @throws BannerPreferredStoreMissingException
     */
    public CustomerProfile getCustomerProfileForLogin(final TaltelinContext context, final String username,
                                                      final String password, final boolean reportAnalytics)
            throws ApplicationException, InvalidCredentialsException, ValidIdButNotConfirmedException,
            BannerPreferredStoreMissingException, AccountLockedOutException {
        // When this feature toggle is on, every programmatic sign-in fails before any network call
        // is made, so the failure path can be exercised.
        if (context.getComponent(ConfigurationComponent.class).isFeatureToggleEnabled(FeatureSet.FeatureToggle.FEATURE_TOGGLE_PROGRAMMATIC_SIGN_IN_FAILURE)) {
            throw new ApplicationException(context.getApplicationContext().getString(R.string.technical_difficulty_error));
        }

        Map<String, String> loginHeaders = getLoginHeaders(context, username, password);

        try {
            Response<CustomerProfileContract, MobileProfileErrorResponse> response =
                    customerProfileApi.getCustomerProfileForLogin(context.getBanner().getBannerKey(), loginHeaders).execute();

            // With reportAnalytics false, an unsuccessful response is not thrown here. It falls
            // through to handleCpsResponse, which raises the typed exceptions such as
            // InvalidCredentialsException. With it true, every failure becomes a plain
            // ApplicationException.
            if (reportAnalytics && !response.isSuccessful()) {
                RegistrationAnalyticsUtil.Companion.registrationAnalyticCaseRegistrationError(context,
                        BannerizeHelper.bannerize(
                                context.getApplicationContext(),
                                R.string.registration_programmatic_sign_in_failure_message,
                                context),
                        "create account-step 4",
                        response.endpointPath());

                String userFacingMessage = getUserFacingError(response.error(), context);

                throw new ApplicationException(userFacingMessage);
            }

            return handleCpsResponse(response, context);
        } catch (final IOException e) {
            throw new ApplicationException(e.getMessage());
        }
    }

    /**
     * Builds the basic-auth headers and adds the personalization id when one exists. The
     * credential map is copied into a new HashMap before anything is added, so the map returned by
     * getHeaders is never modified and may even be immutable.
     */
    private Map<String, String> getLoginHeaders(TaltelinContext context, String username, String password) {
        Map<String, String> headers;
        BasicAuthCredentials credentials = new BasicAuthCredentials(username, password);
        headers = credentials.getHeaders();
        headers = new HashMap<String, String>(headers);

        UserPidComponent userPidManager = context.getComponent(UserPidComponent.class);
        String pid = userPidManager.getPid();
        // With no pid the header is left out entirely, not sent with an empty value.
        if (pid != null) {
            headers.put("Personalization-ID", pid);
        }
        return headers;
    }

    /**
	 * Gets the customer profile for the customer identified by the username/password or PID
	 * @param username
	 * @param password
	 * @return The customer's profile
	 * @throws ApplicationException
	 * @throws InvalidCredentialsException
	 * @throws ValidIdButNotConfirmedException
	 * @throws BannerPreferredStoreMissingException
	 */
	public CustomerProfile
    getCustomerProfileForLogin(final TaltelinContext context,
                               final String username,
                               final String password)
            throws ApplicationException,
            InvalidCredentialsException, ValidIdButNotConfirmedException,
            BannerPreferredStoreMissingException, AccountLockedOutException {
        // Delegates without analytics, so a login failure keeps its specific exception type.
        return this.getCustomerProfileForLogin(context, username, password, false);
	}

    /**
     * Gets a MappedGUID object for an authenticated user
     * @return the user's MappedGUID
     * @throws ApplicationException
     */
    public MappedGUID getMappedGUIDForCustomer(final TaltelinContext context)
            throws ApplicationException {
        try {
            Response<MappedGUID, MobileProfileErrorResponse> response =
                    customerProfileApi.getMappedGUID(context.getBanner().getBannerKey()).execute();

            // Any non-2xx response throws. The server's user-facing message is used, or the
            // generic technical-difficulty text when that message is absent or blank.
            if (!response.isSuccessful()) {
                String errors = getUserFacingError(response.error(), context);
                throw new ApplicationException(errors);
            }

            MappedGUID mappedGUID = response.body();

            return mappedGUID;
        } catch(final IOException e) {
            throw new ApplicationException(e.getMessage());
        }
    }

  /**
     * Updates the customers card number and name
     *
     * @param context
     * @param newCardNumber
     * @param firstName
     * @param lastName
     * @return A UpdateUserProfileServiceResponse instance
     * @throws ApplicationException
     */
    public UpdateUserProfileServiceResponse
    updateCardInfo(final TaltelinContext context, final String newCardNumber, final String firstName,
                   final String lastName) throws ApplicationException {
        UpdateUserPhysicalShopperCardRequestBody cardRequestBody =
                new UpdateUserPhysicalShopperCardRequestBody(newCardNumber, firstName, lastName);
        try {
            // Status handling: 2xx returns a success result; an error body goes to
            // processHttpException, which returns a non-throwing failure only for 400; no error
            // body, or a network error, throws with the generic message. IOException details are
            // not passed on here.
            Response<UpdateShopperCardResponse, CustomerProfileErrorResponse> response
                    = rewardsApi.updateShoppersCard(context.getBanner().getBannerKey(), cardRequestBody).execute();
            if(response.isSuccessful())
            {
                UpdateShopperCardResponse responseBody = response.body();
                UpdateUserProfileServiceResponse updateUserProfileServiceResponse =
                        new UpdateUserProfileServiceResponse(
                                "", true, 0, responseBody.cardNumber);
                return updateUserProfileServiceResponse;
            }
            else if(response.error() != null)
            {
                return processHttpException(context, response.error());
            }
            else
            {
                throw new ApplicationException(
                        context.getApplicationContext()
                                .getString(R.string.technical_difficulty_error));
            }
        }catch(final IOException e) {
            throw new ApplicationException(
                    context.getApplicationContext()
                            .getString(R.string.technical_difficulty_error));
        }
    }


    public UpdateUserProfileServiceResponse updateCardInfo(final TaltelinContext context,
                                                           UpdateUserPhysicalShopperCardRequestBody cardRequestBody)
            throws ApplicationException {
        // When this feature toggle is on, every loyalty update fails, which forces the
        // registration failure path.
        if (context.getComponent(ConfigurationComponent.class).isFeatureToggleEnabled(FeatureSet.FeatureToggle.FEATURE_TOGGLE_UPDATE_LOYALTY_FAILURE)) {
            throw new ApplicationException(
                    context.getApplicationContext()
                            .getString(R.string.technical_difficulty_error));
        }

        try {
            Response<UpdateShopperCardResponse, CustomerProfileErrorResponse> response =
                    rewardsApi.updateShoppersCard(context.getBanner().getBannerKey(), cardRequestBody).execute();
            if (response.isSuccessful()) {
                UpdateShopperCardResponse responseBody = response.body();
                UpdateUserProfileServiceResponse updateUserProfileServiceResponse =
                        new UpdateUserProfileServiceResponse(
                                "", true, 0, responseBody.cardNumber);
                return updateUserProfileServiceResponse;
            } else {
                // Unlike the four-argument overload, every unsuccessful response is logged to
                // analytics before processHttpException decides whether to return or throw.
                RegistrationAnalyticsUtil.Companion.registrationAnalyticCaseRegistrationError(context,
                        BannerizeHelper.bannerize(
                                context.getApplicationContext(),
                                R.string.registration_loyalty_update_failure_message,
                                context),
                        "create account-step 4",
                        response.endpointPath());
                return processHttpException(context, response.error());
            }
        } catch (final IOException e) {
            throw new ApplicationException(
                    context.getApplicationContext()
                            .getString(R.string.technical_difficulty_error));
        }
    }

    public UpdateAlternateIdsResponse updateAlternateIds(
            final TaltelinContext context,
            final ArrayList<AlternateIdUpdateInput> alternateIdsList)
            throws ApplicationException, AlternateIDServiceException {
        try {
            UpdateAlternateIdsBody updateAlternateIdsBody =
                    new UpdateAlternateIdsBody(alternateIdsList);

            Response<UpdateAlternateIdsResponse, CustomerProfileErrorResponse> response =
                    rewardsApi.updateAltId(context.getBanner().getBannerKey(), updateAlternateIdsBody).execute();

            UpdateAlternateIdsResponse alternateIdsResponse;
            // A 400 is deliberately not treated as a failure here. It goes on to the body branch
            // and is returned with status "400", so callers must check status. A 404 raises
            // AlternateIDServiceException and every other non-2xx raises ApplicationException.
            // Either may carry an empty message when there are no details.
            if(!response.isSuccessful() &&
                    response.code() != 400)
            {
                String errorDetailMessage = "";

                if(response.error() != null &&
                        response.error().getDetails() != null) {
                    errorDetailMessage = response.error().getDetails().getUserFacingMessage();
                }
                if(response.code() == 404)
                {
                    throw new AlternateIDServiceException(errorDetailMessage);
                } else {
                    throw new ApplicationException(errorDetailMessage);
                }
            } else {
                // A successful response, or a 400, without a parsed body is treated as a technical
                // error.
                if(response.body() == null)
                {
                    throw new ApplicationException(
                            context.getApplicationContext()
                                    .getString(R.string.technical_difficulty_error));
                }
                else
                {
                    alternateIdsResponse = response.body();
                    // Overwrites the status with the HTTP code as a string, for example "200" or
                    // "400".
                    alternateIdsResponse.status = Integer.toString(response.code());
                }
            }
            return alternateIdsResponse;

        } catch (final IOException e) {
            throw new ApplicationException(
                    context.getApplicationContext()
                            .getString(R.string.technical_difficulty_error));
        }
    }


    /**
     * Turns a rewards error body into a result. Without a usable user-facing message it always
     * throws the generic text. With such a message, a body status of 400 returns a non-throwing
     * failure result carrying that message, and any other status throws it. The status is read
     * from the body, not from the HTTP response.
     */
    private UpdateUserProfileServiceResponse processHttpException(final TaltelinContext context,
            @Nullable final CustomerProfileErrorResponse errorBean) throws ApplicationException {
        if (errorBean == null || errorBean.getDetails() == null
                || StringUtil.isNullOrBlank(errorBean.getDetails().getUserFacingMessage())) {
            // This is a technical error, so do not show api error.
            throw new ApplicationException(
                        context.getApplicationContext()
                                .getString(R.string.technical_difficulty_error));
        } else if (errorBean.getHttpStatus() == 400) {
            // Show API error
            UpdateUserProfileServiceResponse updateUserProfileServiceResponse =
                    new UpdateUserProfileServiceResponse(
                            errorBean.getDetails().getUserFacingMessage(), false, 0, null);
            return updateUserProfileServiceResponse;
        } else {
            // Other errors, just need the string
            throw new ApplicationException(errorBean.getDetails().getUserFacingMessage());
        }
    }

    public List<UserEmailPreference>
    getEmailSubscriptions(final TaltelinContext context, final String emailAddress)
            throws ApplicationException {
        try {
            Response<UserEmailPreference.UserEmailPreferenceWrapper, MobileProfileErrorResponse> response =
                    customerProfileApi.getSubscriptions(context.getBanner().getBannerKey(), emailAddress).execute();

            if (!response.isSuccessful()) {
                String userFacingMessage = getUserFacingError(response.error(), context);
                throw new ApplicationException(userFacingMessage);
            }

            // This assumes a successful response always carries a body with a preferences list.
            return response.body().getPreferences();
        } catch (final IOException e) {
            throw new ApplicationException(e.getMessage());
        }
    }

    /**
     * Posts the email subscriptions in the MyTaltelin API
     * @param customerIdNumber the email ID of the email account to be used
     * @param subscriptions the subscriptions that will be reported
     * @throws ApplicationException
     */
    public void
    postEmailSubscriptions(final TaltelinContext context, final String customerIdNumber,
                           final List<UserEmailPreference> subscriptions)
            throws ApplicationException {
        TaltelinUserManagerComponent taltelinUserManager = context.getComponent(TaltelinUserManagerComponent.class);
        // The cast requires the stored basic-auth credentials to be BasicAuthCredentials. If no
        // credentials are stored, credentials.getUsername() fails before any request is sent.
        BasicAuthCredentials credentials = (BasicAuthCredentials) taltelinUserManager.getCredentials("BASIC_AUTH_TYPE");

        EmailSubscriptionUpdate emailSubscriptionUpdate = new EmailSubscriptionUpdate(context.getBanner().getBannerKey(),
                customerIdNumber, credentials.getUsername(), subscriptions);

        try {
            Response<Void, MobileProfileErrorResponse> response =
                    customerProfileApi.updateSubscriptions(context.getBanner().getBannerKey(), emailSubscriptionUpdate).execute();

            if (!response.isSuccessful()) {
                String userFacingMessage = getUserFacingError(response.error(), context);
                // The first argument is a fixed internal description and the second is the text
                // meant for the user.
                throw new ApplicationException("postEmailSubscriptions: Unable to reach service", userFacingMessage);
            }
        } catch (IOException e) {
            throw new ApplicationException(e.getMessage());
        }
    }

    /**
     * Reports personalized advertising opt-in/-out status (inputted by user) to the application/datastore of record.
     *
     * @param context
     * @param customerIdNumber the customer's id number
     * @param isOptedIn is the user's involvement in PBAP
     *
     * @throws ApplicationException
     */
    public void postPBAPChoice(final TaltelinContext context, final String customerIdNumber,
                               final boolean isOptedIn) throws ApplicationException {

        AdvertisingPreferenceRequest preferenceRequestBody =
                new AdvertisingPreferenceRequest(customerIdNumber, isOptedIn);


        try {
            Response<Void, AdvertisingPreferenceErrorResponse> response =
                    customerProfileApi.updatePBAPChoice(context.getBanner().getBannerKey(), preferenceRequestBody).execute();

            if (!response.isSuccessful()) {
                // The server's message is used only for a 400 with a parsed body. Every other
                // failure uses the generic http_response_error text.
                if (response.code() == 400) {
                    AdvertisingPreferenceErrorResponse errorBean = response.error();
                    throw new ApplicationException(errorBean != null ? errorBean.getMessage() :
                            context.getApplicationContext().getString(R.string.http_response_error));
                }
                throw new ApplicationException(
                        context.getApplicationContext().getString(R.string.http_response_error));
            }
        } catch(final IOException e) {
            throw new ApplicationException(e.getMessage());
        }
    }

    /**
     * Sends a user supplied password and its confirmation to update the password.
     *
     * @param context context variable to get instances of other components
     * @param customerCredentials the logged-in users valid credentials
     * @param newPassword the user supplied password
     * @param confirmNewPassword the user supplied password confirmation
     * @return a successful result
     * @throws ApplicationException expected error case
     */
    public FormResponseResults
    postPassword(
            final TaltelinContext context,
            final TaltelinCredentials customerCredentials,
            final String newPassword,
            final String confirmNewPassword) throws ApplicationException{

        PasswordMapperBean newPasswordBody = new PasswordMapperBean(newPassword, confirmNewPassword);

        try {
            Response<Void, MobileProfileErrorResponse> response =
                    customerProfileApi.updatePassword(context.getBanner().getBannerKey(), newPasswordBody).execute();

            // A 400 and any other failure currently throw the same user-facing message, so the
            // switch does not change the outcome.
            if (!response.isSuccessful()) {
                String errorMsg = getUserFacingError(response.error(), context);

                switch (response.code()) {
                    case (400):
                        throw new ApplicationException(errorMsg);
                }
                throw new ApplicationException(errorMsg);

            } else {
                // Success always carries true and an empty message.
                return new FormResponseResults(true, "");
            }
        } catch (final IOException e) {
            throw new ApplicationException(e.getMessage());
        }
    }


    /**
     * Posts a new email address for the user
     *
     * @param newEmailAddress the new email address
     * @param context The pertinent context
     * @throws ApplicationException
     */
    public void updateEmailAddress(final TaltelinContext context, final String newEmailAddress) throws ApplicationException {
        NewEmailRequestBody requestBody = new NewEmailRequestBody(newEmailAddress);
        try {
            Response<Void, MobileProfileErrorResponse> response =
                    customerProfileApi.updateEmailAddress(context.getBanner().getBannerKey(), requestBody).execute();

            if (!response.isSuccessful()) {
                MobileProfileErrorResponse errorResponse = response.error();

                String errors = getUserFacingError(errorResponse, context);

                // Only a 400 also attaches the server's internal message, or the generic text if
                // it is blank, along with the user-facing one.
                switch (response.code()) {
                    case (400):
                        // BAD REQUEST Status Code
                        String internalError = getInternalError(errorResponse, context);
                        throw new ApplicationException(internalError, errors);
                }
                throw new ApplicationException(errors);
            }
        } catch (final IOException e) {
            throw new ApplicationException(e.getMessage());
        }
    }

    /**
     * Updates the customer's personal information
     * @param context The pertinent context
     * @param customerProfileBean is the represents the new personal information for the customer
     * @param isAnalyticEnabled controls whether a failure is reported to registration analytics
     * @throws ApplicationException
     */
    public void updatePersonalInformation(final TaltelinContext context,
                                          final PersonalInformationContract customerProfileBean,
                                          final boolean isAnalyticEnabled)
            throws ApplicationException {

        try {
            // This call returns a raw Retrofit response, so the error body is read and parsed by
            // hand here.
            retrofit2.Response<Void> response =
                    customerProfileApi.updatePersonalInformation(context.getBanner().getBannerKey(), customerProfileBean).execute();

            if (!response.isSuccessful()) {
                if (isAnalyticEnabled) {
                    String endpointPath = response.raw().request().url().toString();
                    RegistrationAnalyticsUtil.Companion.registrationAnalyticCaseRegistrationError(context,
                            context.getApplicationContext().getString(R.string.registration_mailing_address_update_failure_message),
                            "create account-step 4",
                            endpointPath);
                }

                ResponseBody errorBody = response.errorBody();
                // A failed response with no error body returns normally, exactly like a success,
                // so callers cannot tell the two apart.
                if (errorBody != null) {
                    int responseCode = response.code();
                    switch (responseCode) {
                        case (400):
                            DetailsErrorResponse BadRequestResponse =
                                    JsonHelper.parse(errorBody.byteStream(), DetailsErrorResponse.class);
                            String errors = formatErrorMessage(BadRequestResponse);
                            throw new ApplicationException(errors);
                        case (409):
                            ConflictErrorResponse conflictErrorResponse =
                                    JsonHelper.parse(errorBody.byteStream(), ConflictErrorResponse.class);
                            // Shows the server's title and message for a conflict. Without a
                            // detail it falls back to the fixed unknown-problem text.
                            if(conflictErrorResponse.getDetail() != null) {
                                throw new ApplicationException(
                                        conflictErrorResponse.getDetail().getUserFacingTitle(),
                                        conflictErrorResponse.getDetail().getUserFacingMessage());
                            } else {
                                throw new ApplicationException(
                                        UNKNOWN_PROBLEM_ERROR_MESSAGE);
                            }
                        default:
                            throw new ApplicationException(
                                    context.getApplicationContext()
                                            .getString(R.string.technical_difficulty_error));
                    }
                }
            }
        } catch (final IOException e) {
            throw new ApplicationException(e.getMessage());
        }

    }

    public void updatePersonalInformation(final TaltelinContext context,
                                          final PersonalInformationContract customerProfileBean)
            throws ApplicationException {
        // When this feature toggle is on, every address update fails without a request. This
        // overload never reports to analytics.
        if (context.getComponent(ConfigurationComponent.class).isFeatureToggleEnabled(FeatureSet.FeatureToggle.FEATURE_TOGGLE_UPDATE_ADDRESS_FAILURE)) {
            throw new ApplicationException(context.getApplicationContext().getString(R.string.technical_difficulty_error));
        }

        updatePersonalInformation(context, customerProfileBean, false);
    }

    /**
     * Formats an error with multiple parts into a single string.
     * @param errorResponse
     * @return the formatted error string
     */
    private String
    formatErrorMessage(final DetailsErrorResponse errorResponse) {
        //Setup error message
        String errors = UNKNOWN_PROBLEM_ERROR_MESSAGE;

        List<DetailsErrorResponse.DetailItem> errorDetails;
        if (errorResponse != null && errorResponse.getDetails() != null && errorResponse.getDetails().size() != 0) {
            errors = "One or more fields were invalid";
            errorDetails = errorResponse.getDetails();
            for (DetailsErrorResponse.DetailItem groupedErrorItem : errorDetails) {
                errors += "\n\n" + groupedErrorItem.getMessage();
            }
        }

        return errors;
    }

    /**
     * Handles the successful or unsuccessful processing of a CPS response, throwing proper exceptions
     * @param response the CPS response
     * @param context is the context
     * @return the customer's profile
     * @throws ApplicationException
     * @throws InvalidCredentialsException
     * @throws ValidIdButNotConfirmedException
     * @throws BannerPreferredStoreMissingException
     */
    private CustomerProfile handleCpsResponse(Response<CustomerProfileContract, MobileProfileErrorResponse> response,
                                              final TaltelinContext context)
            throws ApplicationException, InvalidCredentialsException, ValidIdButNotConfirmedException,
            BannerPreferredStoreMissingException, AccountLockedOutException {
        // A successful profile response marks the pid as linked before the contract is converted
        // for the current banner.
        if (response.isSuccessful()) {
            CustomerProfileContract contract = response.body();
            context.getComponent(UserPidComponent.class).setIsPidLinked();
            return (CustomerProfile.from(contract, context.getBanner().getBannerKey()));
        }

        MobileProfileErrorResponse profileErrorBean = response.error();

        // With no parsed error body the status code is not examined at all.
        if (profileErrorBean == null) {
            throw new ApplicationException(context.getApplicationContext().getString(R.string.technical_difficulty_error));
        }

        // Check order matters. The unconfirmed-account case is tested first. Then a 401 is split
        // into locked-out or invalid credentials. Then a 400 with the no-profile error means there
        // is no preferred store. Everything else becomes ApplicationException.
        if (ExceptionHandlerUtil.responseIsUnconfirmedAccount(response)) {
            String userFacingMessage = getUserFacingError(profileErrorBean, context);
            throw new ValidIdButNotConfirmedException(userFacingMessage);

        } else if((response.code() == 401) && profileErrorBean.isAccountLockedError()) {
            throw new AccountLockedOutException(getUserFacingError(profileErrorBean, context));

        } else if ((response.code() == 401) && profileErrorBean.isInvalidCredentialsError()) {
            throw new InvalidCredentialsException(getUserFacingError(profileErrorBean, context));

        } else if (response.code() == 400) {
            if (profileErrorBean.isNoProfileError()) {
                // The account has no shopping profile
                throw new BannerPreferredStoreMissingException(getUserFacingError(profileErrorBean, context));
            } else {
                throw new ApplicationException(getUserFacingError(profileErrorBean, context));
            }
        } else {
            throw new ApplicationException(getUserFacingError(profileErrorBean, context));
        }
    }

    /**
     * Creates a new user
     *
     * @return the registration result
     * @param registrationBean
     * @throws ApplicationException
     */
    public RegistrationResponse
    createNewUser(final TaltelinContext context,
                  final RegistrationRequest registrationBean)
            throws ApplicationException {
        if (context.getComponent(ConfigurationComponent.class).isFeatureToggleEnabled(FeatureSet.FeatureToggle.FEATURE_TOGGLE_CREATE_ACCOUNT_FAILURE)) {
            throw new ApplicationException(context.getApplicationContext().getString(R.string.technical_difficulty_error));
        }

        try {
            Response<RegistrationResponse, DetailsErrorResponse> response =
                    customerProfileApi.createNewUser(context.getBanner().getBannerKey(), registrationBean).execute();

            // The server's RegistrationResponse body is ignored and a fresh success result is
            // returned.
            if (response.isSuccessful()) {
                return new RegistrationResponse(true, "");
            }

            //Setup error message
            String errors = formatErrorMessage(response.error());
            // A 400 or 404 is a validation failure, returned as a result with the formatted field
            // messages. Any other failure is logged to analytics and thrown.
            switch (response.code()) {
                case (400):
                case (404):
                    return new RegistrationResponse(false, errors);
                default:
                    RegistrationAnalyticsUtil.Companion.registrationAnalyticCaseRegistrationError(context,
                            context.getApplicationContext().getString(R.string.registration_create_account_failure_message),
                            "create account-step 4",
                            response.endpointPath());

                    throw new ApplicationException(errors);
            }
        } catch (final IOException e) {
            throw new ApplicationException(e.getMessage());
        }
    }

    /**
     * Falls back to the generic technical-difficulty text when the message is null or blank.
     */
    private String getUserFacingError(MobileProfileErrorResponse errorResponse, final TaltelinContext context) {
        if ((errorResponse != null) && !StringUtil.isNullOrBlank(errorResponse.getUserFacingMessage())) {
            return errorResponse.getUserFacingMessage();
        } else {
            return context.getApplicationContext().getString(R.string.technical_difficulty_error);
        }
    }

    /**
     * Same fallback as getUserFacingError, but uses the internal message.
     */
    private String getInternalError(MobileProfileErrorResponse errorResponse, final TaltelinContext context) {
        if ((errorResponse != null) && !StringUtil.isNullOrBlank(errorResponse.getInternalMessage())) {
            return errorResponse.getInternalMessage();
        } else {
            return context.getApplicationContext().getString(R.string.technical_difficulty_error);
        }
    }

    private static final String UNKNOWN_PROBLEM_ERROR_MESSAGE = "Unknown problem with no details";
}
