package com.taltelin.mobile.user.service.ws;

import android.content.Context;

import com.taltelin.mobile.analytics.sitecatalyst.SiteCatalystCommonConstants;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.user.domain.UserContactInfo;
import com.taltelin.mobile.user.domain.UserContactInfoResult;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.json.JsonHelper;
import com.taltelin.mobile.util.ws.HttpInvoker;
import com.taltelin.mobile.util.ws.HttpResponse;
import com.taltelin.mobile.util.ws.WebServiceConfig;
import com.taltelin.mobile.util.ws.WebServiceResources;

import java.util.HashMap;

/**
 * This class acts to communicate with the
 * REST like controllers equivalent of the user data webservice
 */
public class UserContactInfoWebServiceAdapter {

    /**
     * @param context the context of the calling activity
     * @return the users contact info from the mobile service
     * @throws ApplicationException When there is no network connection or the server responds
     * with an error
     */
    public static UserContactInfo getUserContactInfo(final Context context) throws ApplicationException {

        // Service key for the contact-info GET; it must exist in WebServiceResources.
        WebServiceConfig serviceConfig = WebServiceResources.getWebServiceConfig("GetUserContactInfo");

        HashMap<String, String> params = new HashMap<String, String>();
        // Replaces the banner placeholder in the URL for the current user's banner.
        params.put("!BANNER!", User.getBanner().bannerKey());

        //Invoke GET Request
        HttpInvoker userInfoRequestInvoker = HttpInvoker.buildHttpInvoker(
                serviceConfig,
                params,
                null,
                User.getUserCredentials(),
                SiteCatalystCommonConstants.BANNER_APP_ANALYTICS_SUITE);

        HttpResponse response = userInfoRequestInvoker.invokeIfConnectionExists(context);

        // Error responses throw before parsing, so JsonHelper only sees a successful body.
        if (response.exceptional) {
            throw new ApplicationException(response.getExceptionalMessage(context));
        }

        // The response is mapped straight onto UserContactInfo by JsonHelper.
        return JsonHelper.parse(response.response, UserContactInfo.class);
    }

    /**
     * Updates the user info for the currently logged in user
     *
     * @param context context of calling view
     * @param contactInfo all new user info.
     * @return UserContactInfoResult update result as decided by the service
     * @throws ApplicationException when there is a connectivity issue or the server responded
     * with a server error status
     */
    public static UserContactInfoResult
            postUserContactInfoUpdate(final Context context, final UserContactInfo contactInfo)
                    throws ApplicationException {

        WebServiceConfig serviceConfig = WebServiceResources.getWebServiceConfig("UpdateContactInfo");

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("!BANNER!", User.getBanner().bannerKey());

        // The full contact info object is encoded as the body, so every field it holds is sent in
        // the update.
        String jsonRequestBody = JsonHelper.encode(contactInfo);

        //Invoke the PostRequest!
        HttpInvoker contactInfoUpdateInvoker = HttpInvoker.buildHttpInvoker(
                serviceConfig,
                params,
                jsonRequestBody,
                User.getUserCredentials(),
                SiteCatalystCommonConstants.BANNER_APP_ANALYTICS_SUITE);

        HttpResponse contactInfoUpdateResponse = contactInfoUpdateInvoker.invokeIfConnectionExists(context);

        // A server error or lack of connection becomes an ApplicationException with a message for
        // the context.
        if (contactInfoUpdateResponse.exceptional) {
            throw new ApplicationException(contactInfoUpdateResponse.getExceptionalMessage(context));
        }

        // The service's decision on the update comes back as UserContactInfoResult.
        UserContactInfoResult infoUpdateResult =
                JsonHelper.parse(contactInfoUpdateResponse.response, UserContactInfoResult.class);

        return infoUpdateResult;
    }
}
