package com.taltelin.mobile.user.service.ws;

import android.content.Context;

import com.taltelin.mobile.analytics.sitecatalyst.SiteCatalystCommonConstants;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.user.domain.RegistrationResult;
import com.taltelin.mobile.user.registration.domain.RegistrationRequest;
import com.taltelin.mobile.user.service.json.RegisterUserParser;
import com.taltelin.mobile.user.service.json.RegistrationJsonEncoder;
import com.taltelin.mobile.user.service.json.ValidateUserInformationJsonParser;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.json.JsonHelper;
import com.taltelin.mobile.util.ws.HttpInvoker;
import com.taltelin.mobile.util.ws.HttpResponse;
import com.taltelin.mobile.util.ws.WebServiceConfig;
import com.taltelin.mobile.util.ws.WebServiceResources;

import java.util.HashMap;

/**
 * Adapter that translates a set of registration methods into web service messages.
 */
public class RegistrationWebServiceAdapter {

    /**
     * @param context
     *            a context
     * @param username
     *            - String representing the Username input by the user
     * @param pass
     *            - String representing the Password input by the user
     * @return String - the result of parsing a JSON file
     * @throws ApplicationException
     *             - if the request fails
     */
    public static String validateUserInformation(final Context context,
            final String username, final String pass)
            throws ApplicationException {
        // The string is the service key looked up in WebServiceResources; it must match a
        // configured entry.
        WebServiceConfig serviceConfig = WebServiceResources.getWebServiceConfig("UserProfileValidation");
        // Setting up the banner url replacement that is needed by all WS
        // requests
        HashMap<String, String> params = new HashMap<String, String>();
        // "!BANNER!" is the placeholder in the service URL that the invoker replaces with the
        // current banner key.
        params.put("!BANNER!", User.getBanner().bannerKey());

        // May be null if encoding failed; that null is passed on as the request body.
        String jsonInputString = RegistrationJsonEncoder.
                formatJsonDataForValidateUserInformation(username, pass);

        // Invoke JSON Request
        HttpInvoker validationJsonInvoker = HttpInvoker
                .buildHttpInvoker(serviceConfig, params, jsonInputString, null,
                        SiteCatalystCommonConstants.BANNER_APP_ANALYTICS_SUITE);

        HttpResponse response = validationJsonInvoker
                .invokeIfConnectionExists(context);

        // Network and server errors become ApplicationException; only non-exceptional responses
        // get parsed.
        if (response.exceptional) {
            throw new ApplicationException(response.getExceptionalMessage(context));
        }
        // Makes an instance that is never used; the static call below does the parsing.
        new ValidateUserInformationJsonParser();
        // Returns the Reason text, or null when there is none.
        String parsedResponse = ValidateUserInformationJsonParser
                .parseJsonInputStream(response.response);

        return parsedResponse;
    }

    /**
     * @param context
     *            The context of the calling activity
     * @param shopperCardNumber
     *            - String representing the shopper card number input by the user
     * @param lastName
     *            - String representing the customer last name input by the user
     * @param zipCode
     *            - String representing the Zip Code input by the user
     * @return String - the result of parsing a JSON doc
     * @throws ApplicationException
     *             - if the request fails
     */
    public static String validateShopperCardInformation(
            final Context context,
            final String shopperCardNumber, 
            final String lastName, 
            final String zipCode)
            throws ApplicationException {

        // Follows the same config, banner, encode, invoke and parse steps as
        // validateUserInformation.
        WebServiceConfig config = WebServiceResources.
                getWebServiceConfig("CardValidation");

        // Setting up the banner url replacement that is needed by all WS
        // requests
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("!BANNER!", User.getBanner().bannerKey());

        String jsonInputString = RegistrationJsonEncoder
                .formatJsonDataForValidateShopperCardInformation(
                    shopperCardNumber, 
                    lastName, 
                    zipCode);

        // Invoke JSON Request
        HttpInvoker jsonInvoker = HttpInvoker.buildHttpInvoker(
                config, 
                params, 
                jsonInputString, 
                null,
                SiteCatalystCommonConstants.BANNER_APP_ANALYTICS_SUITE);

        HttpResponse response = jsonInvoker.invokeIfConnectionExists(context);

        if (response.exceptional) {
            throw new ApplicationException(response.getExceptionalMessage(context));
        }
        // Makes an instance that is never used.
        new ValidateUserInformationJsonParser();

        String parsedResponse = ValidateUserInformationJsonParser
                .parseJsonInputStream(response.response);

        return parsedResponse;

    }

    /**
     * @param context
     *            The context of the calling Activity
     * @param userRegistrationBean
     *            - the registration data input by the user
     * @return RegistrationResult - the result of reading a JSON doc
     * @throws ApplicationException
     *             - if the request fails
     */
    public static RegistrationResult registerUser(final Context context,
            final RegistrationRequest userRegistrationBean) throws ApplicationException {
        WebServiceConfig config = WebServiceResources.getWebServiceConfig
                ("CreateUserProfile");

        // Setting up the banner url replacement that is needed by all WS
        // requests
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("!BANNER!", User.getBanner().bannerKey());

        // The whole request bean is encoded through JsonHelper, not through
        // RegistrationJsonEncoder.
        String jsonInputString = JsonHelper.encode(userRegistrationBean);

        // Invoke JSON Request
        HttpInvoker registerUserInvoker = HttpInvoker
                .buildHttpInvoker(config, params, jsonInputString, null, 
                        SiteCatalystCommonConstants.BANNER_APP_ANALYTICS_SUITE);

        HttpResponse response = registerUserInvoker.invokeIfConnectionExists(context);

        if (response.exceptional) {
            throw new ApplicationException(response.getExceptionalMessage(context));
        }
        // Unlike the other calls, this parser is stateful, so a fresh instance is needed for each
        // response.
        RegisterUserParser newInstance = new RegisterUserParser();
        newInstance.parse(response.response);
        return newInstance.getResults();
    }

    /**
     * @param context
     *            The context of the calling Activity
     * @param email
     *            - String representing the Email input by the user
     * @return String - A String containing the result of resending a Email
     * @throws ApplicationException
     *             - if the request fails
     */
    public static String resendEmail(final Context context, final String email) 
            throws ApplicationException {

        WebServiceConfig config = WebServiceResources.
                getWebServiceConfig("ResendRegistrationEmail");

        // Setting up the banner url replacement that is needed by all WS
        // requests
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("!BANNER!", User.getBanner().bannerKey());

        // Resend uses the same Reason-only parser as validation, so only Reason comes back.
        String jsonInputString = RegistrationJsonEncoder.formatJsonDataForResendEmail(email);

        // Invoke JSON Request
        HttpInvoker resendEmailInvoker = HttpInvoker
                .buildHttpInvoker(config, params, jsonInputString, null,
                        SiteCatalystCommonConstants.BANNER_APP_ANALYTICS_SUITE);

        HttpResponse response = resendEmailInvoker.invokeIfConnectionExists(context);

        if (response.exceptional) {
            throw new ApplicationException(response.getExceptionalMessage(context));
        }
        // Makes an instance that is never used.
        new ValidateUserInformationJsonParser();
        String parsedResponse = ValidateUserInformationJsonParser
                .parseJsonInputStream(response.response);

        return parsedResponse;
    }
}
