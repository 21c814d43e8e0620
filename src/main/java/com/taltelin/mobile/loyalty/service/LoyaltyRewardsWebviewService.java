package com.taltelin.mobile.loyalty.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.rewards.service.ws.RewardsWebviewWebServiceAdapter;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.app.ValidIdButNoShopperCardException;
import com.taltelin.mobile.util.app.ValidIdButNotConfirmedException;
import com.taltelin.mobile.util.log.Log;

import dagger.android.DaggerIntentService;

import javax.inject.Inject;

/**
 * The service for retrieving the loyalty rewards webview response from the server
 * This class can be used to retrieve the loyalty rewards webview using the url that is passed in
 * the intent built by {@link #buildLoyaltyRewardsWebviewServiceIntent}.
 * 
 */
public class LoyaltyRewardsWebviewService extends DaggerIntentService implements TaltelinContextProvider {

    private static final String LOG_TAG = "LoyaltyRewardsWebviewService";

    /**
     * Key of the message Bundle containing the loyalty rewards webview data.
     */
    public static final String LOYALTY_WEBVIEW_DATA = "loyaltyWebviewData";
    
    private static final String LOYALTY_HANDLER_NAME = "loyaltyWebviewServiceHandler";

    public static final String LOYALTY_WEBVIEW_URL = "loyaltyWebviewUrl"; 
    
    public static final String LOYALTY_WEBVIEW_RELOAD = "loyaltyWebviewReload";
    
    @Inject RewardsWebviewWebServiceAdapter rewardsWebviewWebServiceAdapter;
    
    /**
     * Builder for an intent to be passed to startService
     * 
     * @param context the context to use for building the intent
     * @param result the handler to receive the result from the loyalty rewards webview service
     * @param loyaltyWebviewUrl the URL to use when loading the loyalty rewards webview
     * @param isReloadNeeded whether reload should be true or false 
     * @return the intent that will be used to start the loyalty rewards webview service
     */
    public static Intent buildLoyaltyRewardsWebviewServiceIntent(Context context, 
    		Handler result, 
    		String loyaltyWebviewUrl, 
    		boolean isReloadNeeded) {

        Intent serviceIntent = new Intent(context, LoyaltyRewardsWebviewService.class);
        // The Handler is wrapped in a Messenger so it can travel as a Parcelable extra and be read
        // back in onHandleIntent.
        serviceIntent.putExtra(LOYALTY_HANDLER_NAME, new Messenger(result));
        serviceIntent.putExtra(LOYALTY_WEBVIEW_URL, loyaltyWebviewUrl);
        // Read back with a default of false, so an intent built elsewhere without this extra is
        // treated as no reload.
        serviceIntent.putExtra(LOYALTY_WEBVIEW_RELOAD, isReloadNeeded);
        return serviceIntent;
    }

    /**
     * Create a loyalty rewards webview service to retrieve webview response
     */
    public LoyaltyRewardsWebviewService() {
        // The name passed here labels the IntentService worker thread; requests run one at a time
        // on it.
        super(LOG_TAG);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // Set up a message to pass success/failure back to the caller
        Messenger callback = (Messenger) intent.getParcelableExtra(LOYALTY_HANDLER_NAME);
        // The message is sent even when the fetch fails, so the caller always gets exactly one
        // reply; only the Bundle contents tell success from each failure kind.
        Message result = Message.obtain();

        try {
            String loyaltyWebviewUrl =
                    intent.getStringExtra(LOYALTY_WEBVIEW_URL);
            boolean loyaltyWebviewReload =
                    intent.getBooleanExtra(LOYALTY_WEBVIEW_RELOAD, false);
            
            Log.v(LOG_TAG, "onHandleIntent is getting loyalty webview data using url <"
                    + loyaltyWebviewUrl + ">");
            
            // Any ApplicationException subtype not caught by the two narrower clauses below lands
            // in the generic ERROR branch, so the catch order must keep subclasses first.
            String webviewResponse =
                    rewardsWebviewWebServiceAdapter.getLoyaltyRewardsFromWebviewService(loyaltyWebviewUrl);
            
            Log.v(LOG_TAG, "onHandleIntent retrieved webview response");

            // Wrap the data and send it back to the caller.
            Bundle bundle = new Bundle();
            // On success the URL and reload flag are echoed back so the handler can act without
            // keeping its own copy of the request.
            bundle.putString(LoyaltyRewardsWebviewService.LOYALTY_WEBVIEW_DATA, webviewResponse);
            bundle.putString(LoyaltyRewardsWebviewService.LOYALTY_WEBVIEW_URL, loyaltyWebviewUrl);
            bundle.putBoolean(LoyaltyRewardsWebviewService.LOYALTY_WEBVIEW_RELOAD, loyaltyWebviewReload);
                     
            result.setData(bundle);  
            
        } catch (ValidIdButNotConfirmedException e) {
            Log.v(LOG_TAG, "onHandleIntent has caught ValidIdButNoShopperCardException");
            Bundle bundle = new Bundle();
            // The key alone is the signal; the value is an empty string and carries nothing.
            bundle.putString("unconfirmed", "");
            result.setData(bundle);
        } catch (ValidIdButNoShopperCardException e) {
            Log.v(LOG_TAG, "onHandleIntent has caught ValidIdButNoShopperCardException");
            Bundle bundle = new Bundle();
            bundle.putString("noshoppercard", "");
            result.setData(bundle);
        } catch (ApplicationException e) {
            Log.v(LOG_TAG, "onHandleIntent has caught ApplicationException with message <"
                    + e.getMessage() + ">");
            Bundle bundle = new Bundle();
            // Callers test for the "ERROR" key; its value is the user-facing message from the
            // exception.
            bundle.putString("ERROR", e.getMessageToDisplay());
            result.setData(bundle);
        }

		// Send the result back to the caller's handler.
	    try {
            // If the caller's handler has gone away, RemoteException is swallowed and the result
            // is dropped.
            callback.send(result);
        } catch (RemoteException e) {
            // do nothing
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TaltelinContext getTaltelinContext() {
        // Assumes the Application object implements TaltelinContextProvider; otherwise this cast
        // throws ClassCastException.
        return ((TaltelinContextProvider) getApplication()).getTaltelinContext();
    }

}
