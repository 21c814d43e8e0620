package com.taltelin.mobile.settings.service.ws;

import android.content.Context;

import com.taltelin.mobile.analytics.sitecatalyst.SiteCatalystCommonConstants;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.settings.domain.ConfigMessage;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.json.JsonHelper;
import com.taltelin.mobile.util.ws.HttpInvoker;
import com.taltelin.mobile.util.ws.HttpResponse;
import com.taltelin.mobile.util.ws.WebServiceConfig;
import com.taltelin.mobile.util.ws.WebServiceResources;

import java.util.HashMap;
import java.util.Map;

/**
 * The purpose of this class is to handle calls to the configuration web service.
 * <p/>
 *
 */
public class ConfigWebServiceAdapter {

    /**
     * This getConfigMessage method queries the web service for the configuration of a feature
     * for the current banner.
     *
     * @param context           Context of the requesting intent
     * @param feature           The feature whose configuration is requested
     * @return the ConfigMessage object
     * @throws ApplicationException if an error occurred when making the web service call
     */
    public static ConfigMessage getConfigMessage(final Context context, String feature)
            throws ApplicationException {
        // The configured URL must contain the "!BANNER!" and "!FEATURE!" tokens that are
        // substituted below.
        WebServiceConfig config =
                WebServiceResources.getWebServiceConfig("ConfigurationSettings");
        Map<String, String> urlReplacements = new HashMap<String, String>();
        // The key is built by concatenation, but it is the same "!BANNER!" token used elsewhere.
        urlReplacements.put("!BANNER" + '!', User.getBanner().bannerKey());
        urlReplacements.put("!FEATURE" + '!', feature);
        HttpInvoker invoker = HttpInvoker
                .buildHttpInvoker(config, urlReplacements, null, User.getUserCredentials(), SiteCatalystCommonConstants.BANNER_APP_ANALYTICS_SUITE);
        HttpResponse httpResponse = invoker.invokeIfConnectionExists(context);

        ConfigMessage configMessage;
        // Transport or HTTP failure throws; callers catch it and report it through their own error
        // path.
        if (httpResponse.exceptional) {
            throw new ApplicationException(
                    httpResponse.getExceptionalMessage(context));
        }
        else {
            // Fields not modeled by ConfigMessage are ignored on parsing, so new server properties
            // do not break this call.
            configMessage =
                    JsonHelper.parse(
                            httpResponse.response, ConfigMessage.class);
        }

        return configMessage;
    }

}
