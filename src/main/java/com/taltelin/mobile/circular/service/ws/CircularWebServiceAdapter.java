package com.taltelin.mobile.circular.service.ws;

import android.content.Context;

import com.taltelin.mobile.analytics.sitecatalyst.SiteCatalystCommonConstants;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.storelocator.domain.TaltelinStore;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.app.UnauthorizedException;
import com.taltelin.mobile.util.ws.HttpInvoker;
import com.taltelin.mobile.util.ws.HttpResponse;
import com.taltelin.mobile.util.ws.WebServiceConfig;
import com.taltelin.mobile.util.ws.WebServiceResources;

import java.io.InputStream;
import java.util.HashMap;

/**
 * Responsible for communicating with the circular web service.
 * 
 *         Each method is responsible for constructing the parameters for and
 *         the url of the web service and then invoking it.
 */
public class CircularWebServiceAdapter {

    /**
     * Get all the circulars for a store.
     * 
     * @param context
     *            The Android Application/Activity context
     * @param taltelinStore
     *            the store
     * @return The raw response obtained
     * @throws ApplicationException
     *             ApplicationException
     * @throws UnauthorizedException
     *             UnauthorizedException
     */
    public static InputStream getCircularsForStore(final Context context,
            final TaltelinStore taltelinStore) throws ApplicationException, UnauthorizedException {
        final WebServiceConfig webServiceConfig =
                WebServiceResources.getWebServiceConfig("CircularsForStore");
        final HashMap<String, String> tokenReplacementMap = new HashMap<String, String>();
        // The values of these tokens replace the matching placeholders in the configured service
        // address.
        tokenReplacementMap.put("!BANNER!", User.getBanner().bannerKey());
        tokenReplacementMap.put("!DIVISION!", taltelinStore.divisionNumber);
        tokenReplacementMap.put("!STORE!", taltelinStore.storeNumber);

        final HttpResponse httpResponse =
                HttpInvoker.buildHttpInvoker(
                        webServiceConfig,
                        tokenReplacementMap,
                        null,
                        User.getUserCredentials(),
                        SiteCatalystCommonConstants.BANNER_APP_ANALYTICS_SUITE).invokeIfConnectionExists(context);

        // 401 is checked before the general failure flag so callers can tell a credentials problem
        // apart from other errors.
        if (httpResponse.statusCode == 401) {
            throw new UnauthorizedException(httpResponse.getExceptionalMessage(context));
        }
        else if (httpResponse.exceptional) {
            throw new ApplicationException(httpResponse.getExceptionalMessage(context));
        }
        // The caller owns the returned stream and must close it; the parsers close it on success.
        return httpResponse.response;
    }

    /**
     * Get the the items for a circular.
     * 
     * @param context
     *            The Android Application/Activity context
     * @param taltelinStore
     *            the store
     * @param circularId
     *            the id of the circular
     * @return The raw response obtained
     * @throws ApplicationException
     *             ApplicationException
     */
    public static InputStream getItemsForCircular(final Context context,
            final TaltelinStore taltelinStore,
            final String circularId) throws ApplicationException {
        final WebServiceConfig webServiceConfig =
                WebServiceResources.getWebServiceConfig("CircularItems");
        final HashMap<String, String> tokenReplacementMap = new HashMap<String, String>();
        tokenReplacementMap.put("!BANNER!", User.getBanner().bannerKey());
        tokenReplacementMap.put("!DIVISION!", taltelinStore.divisionNumber);
        tokenReplacementMap.put("!STORE!", taltelinStore.storeNumber);
        // This call adds the circular id to the store placeholders used for the circulars list.
        tokenReplacementMap.put("!CIRCULAR!", circularId);

        final HttpResponse httpResponse =
                HttpInvoker.buildHttpInvoker(
                        webServiceConfig,
                        tokenReplacementMap,
                        null,
                        User.getUserCredentials(),
                        SiteCatalystCommonConstants.BANNER_APP_ANALYTICS_SUITE).invokeIfConnectionExists(context);

        // Unlike the circulars call, a 401 here is not singled out and surfaces as an
        // ApplicationException.
        if (httpResponse.exceptional) {
            throw new ApplicationException(httpResponse.getExceptionalMessage(context));
        }
        return httpResponse.response;
    }

}
