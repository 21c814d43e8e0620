package com.taltelin.mobile.bootstrap.service.ws;

import android.content.Context;

import com.taltelin.mobile.analytics.sitecatalyst.SiteCatalystCommonConstants;
import com.taltelin.mobile.bootstrap.domain.BootstrapMessage;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.json.JsonHelper;
import com.taltelin.mobile.util.ws.HttpInvoker;
import com.taltelin.mobile.util.ws.HttpResponse;
import com.taltelin.mobile.util.ws.WebServiceConfig;
import com.taltelin.mobile.util.ws.WebServiceResources;

import java.util.HashMap;
import java.util.Map;

/**
 * Web service adapter for the Bootstrap web service.
 */
public class BootstrapWebServiceAdapter {

    /**
     * Specifies form factor targeted by the client.
     *
     */
    public static enum FormFactor {
        /**
         * Mobile form factor.
         */
        mobile,
        /**
         * Tablet form factor.
         */
        tablet
    }

    /**
     * Performs a call to the Bootstrap service, targeting the given form factor.
     * 
     * @param context
     *            The application context used to check connectivity.
     * @param formFactor
     *            Target form factor.
     * @throws ApplicationException
     *             If the network communication or json parsing fails
     * @return A parsed Bootstrap message response.
     */
    public static BootstrapMessage getBootstrapMessage(Context context, FormFactor formFactor)
            throws ApplicationException {
        // The "GetBootstrap" configuration supplies the URL template whose tokens are filled in
        // below.
        WebServiceConfig wsConfig = WebServiceResources.getWebServiceConfig("GetBootstrap");

        // Each key is replaced in the configured request with its value. FormFactor.name() sends
        // the constant exactly as spelled, "mobile" or "tablet", so renaming an enum constant
        // changes the request.
        Map<String, String> replaceTokens = new HashMap<String, String>();
        replaceTokens.put("!BANNER!", User.getBanner().bannerKey());
        replaceTokens.put("!FORMFACTOR!", formFactor.name());
        HttpInvoker httpInvoker = HttpInvoker.buildHttpInvoker(wsConfig, replaceTokens, null,
                User.getUserCredentials(), SiteCatalystCommonConstants.BANNER_APP_ANALYTICS_SUITE);
        // The connectivity check needs the context passed in by the caller.
        HttpResponse httpResponse = httpInvoker.invokeIfConnectionExists(context);

        // A failed call is turned into an ApplicationException before parsing, so the parser only
        // ever sees a response that did not fail.
        if (httpResponse.exceptional) {
            throw new ApplicationException(httpResponse.getExceptionalMessage(context));
        }

        BootstrapMessage bootstrapMessage = JsonHelper.parse(httpResponse.response, BootstrapMessage.class);

        return bootstrapMessage;
    }
}
