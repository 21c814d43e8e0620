package com.taltelin.mobile.loyalty.service.ws;

import android.content.Context;

import com.taltelin.mobile.analytics.sitecatalyst.SiteCatalystCommonConstants;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.app.UnauthorizedException;
import com.taltelin.mobile.util.app.ValidIdButNoShopperCardException;
import com.taltelin.mobile.util.app.ValidIdButNotConfirmedException;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.util.ws.ExceptionHandlerUtil;
import com.taltelin.mobile.util.ws.HttpInvoker;
import com.taltelin.mobile.util.ws.HttpResponse;
import com.taltelin.mobile.util.ws.WebServiceConfig;
import com.taltelin.mobile.util.ws.WebServiceResources;

import java.io.IOException;
import java.util.HashMap;

import org.apache.commons.io.IOUtils;

/**
 *
 * This class make an web service call to get the webview needed for the rewards.
 *
 *
 */

public class LoyaltyRewardsWebviewWebServiceAdapter {


    /**
     * This method will return the contents for the rewards webview
     * from the webservice for plus card, rewards partners
     * @param context - context of the caller
     * @param urlToUse - url of the rewards webview service
     * @return html contents
     * @throws ApplicationException - we have logic errors or we have an error condition thrown by the
     * service which are otherwise unhandled by the caller
     * @throws UnauthorizedException HTTP 401 returned
     */
    public static String getLoyaltyRewardsFromWebviewService(Context context, String urlToUse)
            throws ApplicationException, UnauthorizedException {


        WebServiceConfig webServiceConfig =
                WebServiceResources.getWebServiceConfig("LoyaltySummary");
        
        HashMap<String, String> tokenMap = new HashMap<String, String>();
        // The service URL is templated: every !BANNER! token is replaced with the current user's
        // banner key.
        tokenMap.put("!BANNER!", User.getBanner().bannerKey());

        HttpInvoker myInvoker =
                HttpInvoker.buildHttpInvoker(webServiceConfig, urlToUse,
                        tokenMap, null, User.getUserCredentials(),
                        SiteCatalystCommonConstants.BANNER_APP_ANALYTICS_SUITE);

        HttpResponse httpResponse = myInvoker.invokeIfConnectionExists(context);
        // 410 means the id is valid but has no shopper card; the cached card flag is cleared
        // before throwing so later screens see no card.
        if (httpResponse.statusCode == 410) {
            Log.v("LoyaltyRewardsWebviewWebServiceAdapter",
                    "getLoyaltyRewardsFromService received status code "
                            + httpResponse.statusCode
                            + ": throwing ValidIdButNoShopperCardException");
            User.setAuthenticatedEndUserHasShoppingCard(false);
            throw new ValidIdButNoShopperCardException();
        }else if (ExceptionHandlerUtil.responseIsUnconfirmedAccount(httpResponse)) {
            Log.v(
                    "LoyaltyRewardsWebviewWebServiceAdapter",
                    "getLoyaltyRewardsFromService received 401: throwing "
                            + "ValidIdButNotConfirmedException");
            throw new ValidIdButNotConfirmedException();
        }

        else if (!httpResponse.exceptional) {
            String webviewContent;
            try {
                // The whole response body is read into memory as one string.
                webviewContent = IOUtils.toString(httpResponse.response);
            }
            catch (IOException e) {
                throw new ApplicationException(e.getMessage());
            }

            Log.v("LoyaltyRewardsWebviewWebServiceAdapter",
                    "getLoyaltyRewardsFromService returned a webView of length " + webviewContent.length());

            // A successful reply proves a linked card, so the cached flag is set for later checks.
            User.setAuthenticatedEndUserHasShoppingCard(true);

            return webviewContent;
        }

        String errorMessage = httpResponse.getExceptionalMessage(context);
        // Any other 401 is reported apart from other errors so callers can treat it as a lost
        // login.
        if(httpResponse.statusCode == 401){
            throw new UnauthorizedException(errorMessage);
        }
        else{
        Log.v("LoyaltyRewardsWebviewWebServiceAdapter",
                "getLoyaltyRewardsFromWebviewService throwing ApplicationException with message <"
                        + errorMessage + ">");

        throw new ApplicationException(errorMessage);
        }
        
    }
    
    /**
     * Get the initial URL that we need to know to call the WS docs for the Loyalty rewards.
     * 
     * @return url string 
     */
    public static String getInitialLoyaltyRewardsWebviewUrl(Context context) {
        return WebServiceResources.getWebServiceConfig("LoyaltySummary")
                .getWebServiceUrl();
    }

}
