package com.taltelin.mobile.bootstrap.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;

import com.taltelin.mobile.bootstrap.domain.BootstrapCache;
import com.taltelin.mobile.bootstrap.domain.BootstrapMessage;
import com.taltelin.mobile.bootstrap.service.ws.BootstrapWebServiceAdapter;
import com.taltelin.mobile.domain.LayoutTypeSpecifications;
import com.taltelin.mobile.service.ServiceCacheValidation;
import com.taltelin.mobile.service.ServiceEvent;
import com.taltelin.mobile.util.log.Log;

import java.util.ArrayList;
import java.util.Date;

/**
 * Intent service class for making requests to the Bootstrap web service.
 * 
 */
public class BootstrapIntentService extends IntentService {

	public class BootstrapServiceEvent extends ServiceEvent {

		public BootstrapServiceEvent(ServiceResponseType responseType) {
			super(responseType);
		}
	}

	/**
	 * Builds the bootstrap request intent.
	 * 
	 * @param context
	 *            The application context.
	 * @param handler
	 *            The handler for messages back to the calling thread
	 * @return The service call intent.
	 */
	public static Intent buildGetBootstrapIntent(Context context,
			Handler handler) {
		// Defaults to useCache false, so this overload always calls the web service.
		return buildGetBootstrapIntent(context, handler,false);
	}
	
    /**
     * Builds the bootstrap request intent.
     * @param context The application context.
     * @param handler The handler for messages back to the calling thread
     * @param useCache - should the cached dataset be used if it exists.
     * @return The service call intent.
     */
    public static Intent buildGetBootstrapIntent(Context context,
            Handler handler, boolean useCache) {
        Intent intent = new Intent(context, BootstrapIntentService.class);
        intent.putExtra("bootstrapHandler", new Messenger(handler));
        intent.putExtra("useCache", useCache);
        return intent;
    }

	/**
	 * C-tor.
	 */
	public BootstrapIntentService() {
		super("BootstrapIntentService");
	}

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // The Messenger from the builder is required; without it send throws a
        // NullPointerException, which the RemoteException handler does not catch.
        Messenger messageHandler = intent.getParcelableExtra("bootstrapHandler");
        boolean useCache = intent.getBooleanExtra("useCache", false);

        // One message carries either the promotions or an ERROR string back to the caller.
        Message message = Message.obtain();

        try {

            Date bootstrapDate = BootstrapCache.getBootstrapTimestamp();
            BootstrapMessage bootstrapMessage = BootstrapCache.getBootstrapMessage();

            // A refetch happens when cache use is off, the timestamp is missing or older than the
            // four-hour window, or the cached message or its promotions are absent.
            if (!useCache || ServiceCacheValidation.isFourHourCacheInvalid(bootstrapDate) || bootstrapMessage == null || bootstrapMessage.promotions == null) {
                BootstrapMessage newBootstrapMessage = BootstrapWebServiceAdapter.getBootstrapMessage(
                        this,
                        LayoutTypeSpecifications.isThisDeviceSmall() ? BootstrapWebServiceAdapter.FormFactor.mobile
                                : BootstrapWebServiceAdapter.FormFactor.tablet);

                if (newBootstrapMessage != null && newBootstrapMessage.promotions != null){
                    // Cache and timestamp are updated only for a response with promotions, so a
                    // bad response never replaces a good cache.
                    BootstrapCache.setBootstrapMessage(newBootstrapMessage);
                    BootstrapCache.setBootstrapTimestamp();
                    // compare old and new promotions; the result is currently unused.
                    if (bootstrapMessage != null) {
                        if (bootstrapMessage.promotions != null) {
                            newBootstrapMessage.promotions.equals(bootstrapMessage.promotions);
                        }
                    }

                }
                // The new response is used even when it was not cached; a null response or null
                // promotions makes line 590 throw, which is reported through the ERROR key.
                bootstrapMessage =  newBootstrapMessage;
            }


            Bundle bundle = new Bundle();
            // The cast holds only if the promotions list is an ArrayList of Parcelable; otherwise
            // the ClassCastException goes to the catch below.
            bundle.putParcelableArrayList("promotionsKey", (ArrayList<? extends Parcelable>) bootstrapMessage.promotions);
            message.setData(bundle);
        } catch (Exception e) {
            Log.v("BootstrapIntentService", "BootstrapIntentService returned an error: " + e.getMessage());
            Bundle bundle = new Bundle();
            bundle.putString("ERROR", e.getMessage());
            message.setData(bundle);
        }

        // The event is posted as Success when delivery works and the bundle holds no ERROR from
        // the first block; otherwise it is posted as Error.
        try {
            messageHandler.send(message);
            boolean failed = message.getData().containsKey("ERROR");
            BootstrapServiceEvent event = new BootstrapServiceEvent(failed ? ServiceEvent.ServiceResponseType.Error
                    : ServiceEvent.ServiceResponseType.Success);
            event.setData(message.getData());
            if (failed) {
                event.setError(message.getData().getString("ERROR"));
            }
            event.post();
        } catch (RemoteException e) {
            Log.v("BootstrapIntentService", "BootstrapIntentService had an error sending message.", e);
            BootstrapServiceEvent event = new BootstrapServiceEvent(ServiceEvent.ServiceResponseType.Error);
            event.setData(message.getData());
            // ERROR is present only when the first block failed; otherwise the error is null.
            event.setError(message.getData().getString("ERROR"));
            event.post();
        }
    }

}
