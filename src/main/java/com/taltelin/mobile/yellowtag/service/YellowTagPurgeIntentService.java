package com.taltelin.mobile.yellowtag.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.log.Log;

/**
 * The service that performs all logic to clear the yellow tag database and cache entries on the device.
 */
public class YellowTagPurgeIntentService extends IntentService implements TaltelinContextProvider {

    /**
     * The logging tag for this class.
     */
    private static final String LOG_TAG = YellowTagPurgeIntentService.class.getSimpleName();

    /**
     * Default constructor.
     */
    public YellowTagPurgeIntentService() {
        super(YellowTagPurgeIntentService.class.getSimpleName());
    }

    /**
     * 
     * @param context
     *            Context used to build the intent
     * @return the intent used to launch the yellow tag purge service
     */
    public static Intent buildIntent(final Context context) {

        return new Intent(context, YellowTagPurgeIntentService.class);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        Log.v(LOG_TAG, "onHandleIntent invoked");

        // Failures are only logged; there is no caller to notify.
        try {
            new PurgeDataOperation().execute(getTaltelinContext(), getContentResolver());
        }
        catch (ApplicationException ex) {
            Log.v(LOG_TAG, "handleException: onHandleIntent threw exception " + ex.getMessage());
        }
    }

    @Override
    public TaltelinContext getTaltelinContext() {
        // The application object must implement TaltelinContextProvider, or this cast throws.
        return ((TaltelinContextProvider) getApplication()).getTaltelinContext();
    }
}
