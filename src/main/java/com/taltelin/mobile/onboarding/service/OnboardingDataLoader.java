package com.taltelin.mobile.onboarding.service;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.onboarding.model.AppUpdateDataModel;
import com.taltelin.mobile.onboarding.model.ClickListOnboardingDataModel;
import com.taltelin.mobile.onboarding.model.NewFeatureOnboardingDataModel;
import com.taltelin.mobile.onboarding.model.NewUserOnboardingDataModel;
import com.taltelin.mobile.onboarding.model.OnBoardingTopic;
import com.taltelin.mobile.onboarding.model.PushNotificationsOnboardingDataModel;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.json.JsonHelper;

import java.io.InputStream;
import java.util.List;

import javax.inject.Inject;

/**
 * This service loads the JSON files from the raw resources.
 * 
 * The JSON is parsed in a background thread. The service keeps local copies of the
 * onboarding models once the AsyncTask call comes back. Besides that, it also publishes
 * a local broadcast letting the onboarding dialogs take over.
 *
 */
public class OnboardingDataLoader {

    /**
     * The action broadcast when parsing of the new user onboarding data has finished.
     */
    public static final String ACTION_NEW_USER_DOWNLOADED =
                                                         "action_new_user_downloaded";

    /**
     * The action broadcast when parsing of the new feature onboarding data has finished.
     */
    public static final String ACTION_NEW_FEATURE_DOWNLOADED =
                                                         "action_new_feature_downloaded";

    /**
     * The action broadcast when parsing of the click list onboarding data has finished.
     */
    public static final String ACTION_CLICKLIST_ONBOARDING_DOWNLOADED =
                                                         "action_clicklist_onboarding_downloaded";

    /**
    * The action broadcast when parsing of the push notifications onboarding data has finished.
     */
    public static final String ACTION_PUSH_NOTIFICATIONS_ONBOARDING_DOWNLOADED =
            "action_push_notifications_onboarding_downloaded";

    /**
     * The action broadcast when parsing of the app update dialog data has finished.
     */
    public static final String ACTION_APP_UPDATE_ONBOARDING_DOWNLOADED =
            "action_app_update_onboarding_downloaded";

    private static final String LOG_TAG = "OnboardingDataLoader";

    /**
     * Application context rather than the caller's, so the AsyncTasks started here never keep an
     * activity alive while parsing.
     */
    private final Context applicationContext;

    private NewUserOnboardingDataModel newUserModel;

    private NewFeatureOnboardingDataModel newFeatureModel;

    private ClickListOnboardingDataModel clickListOnboardingModel;

    private PushNotificationsOnboardingDataModel pushNotificationsOnboardingDataModel;

    private AppUpdateDataModel appUpdateDataModel;
    
    /**
     * Each in-process flag is set in onPreExecute and cleared in onPostExecute, both on the main
     * thread, so a getter called meanwhile returns null without starting a second parse.
     */
    private boolean newUserloadingInProcess;

    private boolean newFeatureloadingInProcess;

    private boolean clickListOnboardingLoadingInProcess;

    private boolean pushNotificationsOnboardingLoadingInProcess;

    private boolean appUpdateLoadingInProgress;

    @Inject
    public OnboardingDataLoader(TaltelinContext context) {
        applicationContext = context.getApplicationContext();
    }

    /**
     * get the new user onboarding data model
     */
    public NewUserOnboardingDataModel getNewUserModel() {
        // Returns null on the first call and while loading; callers must wait for
        // ACTION_NEW_USER_DOWNLOADED and call again to get the model.
        if (newUserModel == null && !newUserloadingInProcess) {
            loadNewUserOnboardingData();
        }
        return newUserModel;
    }

    /**
     * get the new feature onboarding data model
     */
    public NewFeatureOnboardingDataModel getNewFeatureModel(List<OnBoardingTopic> enabledOnboardings) {
        // The topic list is used only by the call that starts loading; later calls with a
        // different list get the model already filtered by the first one.
        if (newFeatureModel == null && !newFeatureloadingInProcess) {
            loadNewFeatureOnboardingData(enabledOnboardings);
        }
        return newFeatureModel;
    }

    /**
     * get the clickList onboarding data model
     */
    public ClickListOnboardingDataModel getClickListOnboardingModel() {
        if (clickListOnboardingModel == null && !clickListOnboardingLoadingInProcess) {
            loadClickListOnboardingData();
        }
        return clickListOnboardingModel;
    }

    /**
     * get the push notifications onboarding data model
     */
    public PushNotificationsOnboardingDataModel getPushNotificationsOnboardingModel() {
        if (pushNotificationsOnboardingDataModel == null && !pushNotificationsOnboardingLoadingInProcess) {
            loadPushNotificationsOnboardingData();
        }
        return pushNotificationsOnboardingDataModel;
    }

    /**
     * get the app update data model
     */
    public AppUpdateDataModel getAppUpdateDataModel() {
        if (appUpdateDataModel == null && !appUpdateLoadingInProgress) {
            loadAppUpdateDialogData();
        }
        return appUpdateDataModel;
    }

    /**
     * Execute the parsing of the new user onboarding screen data. Once the data is parsed,
     * a local broadcast is sent.
     */
    public void loadNewUserOnboardingData() {
        // onPreExecute runs synchronously inside execute(), so the flag is already true before
        // this method returns.
        new AsyncTask<Void, Void, NewUserOnboardingDataModel>() {
            
            @Override
            protected void onPreExecute() {
                newUserloadingInProcess = true;
            }
    
            @Override
            protected NewUserOnboardingDataModel doInBackground(final Void... params) {
                return parseNewUserOnboardingData();
            }

            @Override
            protected void onPostExecute(final NewUserOnboardingDataModel result) {
                // The result may be null when parsing failed, and the broadcast is still sent, so
                // receivers must handle a null model.
                newUserModel = result;
                LocalBroadcastManager
                        .getInstance(applicationContext)
                        .sendBroadcast(new Intent(ACTION_NEW_USER_DOWNLOADED));
                // The flag is cleared after the broadcast, so a receiver that calls
                // getNewUserModel() with a null result does not trigger another load from inside
                // the broadcast.
                newUserloadingInProcess = false;
            }
            
        }.execute();
    }

    /**
     * Execute the parsing of the new feature onboarding screen data.
     * Once the data is parsed, a local broadcast is sent.
     */
    public void loadNewFeatureOnboardingData(final List<OnBoardingTopic> enabledOnboardings) {
        new AsyncTask<Void, Void, NewFeatureOnboardingDataModel>() {

            @Override
            protected void onPreExecute() {
                newFeatureloadingInProcess = true;
            }
    
            @Override
            protected NewFeatureOnboardingDataModel doInBackground(final Void... params) {
                return parseNewFeatureOnboardingData(enabledOnboardings);
            }

            @Override
            protected void onPostExecute(final NewFeatureOnboardingDataModel result) {
                // Null if parsing failed; the broadcast below goes out regardless.
                newFeatureModel = result;
                LocalBroadcastManager
                        .getInstance(applicationContext)
                        .sendBroadcast(new Intent(ACTION_NEW_FEATURE_DOWNLOADED));
                newFeatureloadingInProcess = false;
            }
            
        }.execute();
    }

    /**
     * Execute the parsing of the clickList onboarding screen data. Once the data is parsed,
     * a local broadcast is sent.
     */
    public void loadClickListOnboardingData() {
        new AsyncTask<Void, Void, ClickListOnboardingDataModel>() {

            @Override
            protected void onPreExecute() {
                clickListOnboardingLoadingInProcess = true;
            }

            @Override
            protected ClickListOnboardingDataModel doInBackground(final Void... params) {
                return parseClickListOnboardingData();
            }

            @Override
            protected void onPostExecute(final ClickListOnboardingDataModel result) {
                clickListOnboardingModel = result;
                LocalBroadcastManager
                        .getInstance(applicationContext)
                        .sendBroadcast(new Intent(ACTION_CLICKLIST_ONBOARDING_DOWNLOADED));
                clickListOnboardingLoadingInProcess = false;
            }

        }.execute();
    }


    /**
     * Execute the parsing of the push notifications onboarding screen data. Once the data is
     * parsed, a local broadcast is sent.
     */
    public void loadPushNotificationsOnboardingData() {
        new AsyncTask<Void, Void, PushNotificationsOnboardingDataModel>() {

            @Override
            protected void onPreExecute() {
                pushNotificationsOnboardingLoadingInProcess = true;
            }

            @Override
            protected PushNotificationsOnboardingDataModel doInBackground(final Void... params) {
                return parsePushNotificationsOnboardingData();
            }

            @Override
            protected void onPostExecute(final PushNotificationsOnboardingDataModel result) {
                pushNotificationsOnboardingDataModel = result;
                LocalBroadcastManager
                        .getInstance(applicationContext)
                        .sendBroadcast(new Intent(ACTION_PUSH_NOTIFICATIONS_ONBOARDING_DOWNLOADED));
                pushNotificationsOnboardingLoadingInProcess = false;
            }

        }.execute();
    }

    /**
     * Parses the app update dialog data off the main thread, then broadcasts
     * ACTION_APP_UPDATE_ONBOARDING_DOWNLOADED whether or not parsing succeeded.
     */
    public void loadAppUpdateDialogData() {
        new AsyncTask<Void, Void, AppUpdateDataModel>() {

            @Override
            protected void onPreExecute() {
                appUpdateLoadingInProgress = true;
            }

            @Override
            protected AppUpdateDataModel doInBackground(final Void... params) {
                return parseAppUpdateData();
            }

            @Override
            protected void onPostExecute(final AppUpdateDataModel result) {
                appUpdateDataModel = result;
                LocalBroadcastManager
                        .getInstance(applicationContext)
                        .sendBroadcast(new Intent(ACTION_APP_UPDATE_ONBOARDING_DOWNLOADED));
                appUpdateLoadingInProgress = false;
            }

        }.execute();
    }
    
    /**
     * Open the new user onboarding screen raw data and parse it.
     * @return the model of the same.
     */
    private NewUserOnboardingDataModel parseNewUserOnboardingData() {
        // Stays null when JsonHelper throws ApplicationException; the error is only logged.
        NewUserOnboardingDataModel newUserOnboardingDataModel = null;
        InputStream stream = applicationContext.getResources()
                .openRawResource(R.raw.onboarding_new_user);
        try {
            newUserOnboardingDataModel = JsonHelper.parse(stream,
                    NewUserOnboardingDataModel.class);
        } catch (ApplicationException e) {
            Log.e(LOG_TAG, e.getUserFacingMessage());
        }
        return newUserOnboardingDataModel;
    }

    /**
     * Open the new feature onboarding screen raw data and parse it.
     * @return the model of the same.
     */
    private NewFeatureOnboardingDataModel parseNewFeatureOnboardingData(final List<OnBoardingTopic> enabledOnboardings) {
        NewFeatureOnboardingDataModel newFeatureOnboardingDataModel  = null;
        InputStream stream = applicationContext.getResources()
                .openRawResource(R.raw.onboarding_new_feature);
        try {
            newFeatureOnboardingDataModel = JsonHelper.parse(stream,
                    NewFeatureOnboardingDataModel.class);
            // Runs only if parse returned without throwing; disabled topics are stripped before
            // the model is cached, so the cached model reflects the list passed when loading
            // started.
            newFeatureOnboardingDataModel.removeDisabledOnBoardings(enabledOnboardings);
        } catch (ApplicationException e) {
            Log.e(LOG_TAG, e.getUserFacingMessage());
        }
        return newFeatureOnboardingDataModel;
    }
    
    /**
     * Open the ClickList onboarding screen raw data and parse it.
     * @return the model of the same.
     */
    private ClickListOnboardingDataModel parseClickListOnboardingData() {
        ClickListOnboardingDataModel clickListOnboardingDataModel = null;
        InputStream stream = applicationContext.getResources()
                .openRawResource(R.raw.onboarding_clicklist);
        try {
            clickListOnboardingDataModel = JsonHelper.parse(stream,
                    ClickListOnboardingDataModel.class);
        } catch (ApplicationException e) {
            Log.e(LOG_TAG, e.getUserFacingMessage());
        }
        return clickListOnboardingDataModel;
    }

    /**
     * Open the Push notifications onboarding screen raw data and parse it.
     * @return the model of the same.
     */
    private PushNotificationsOnboardingDataModel parsePushNotificationsOnboardingData() {
        PushNotificationsOnboardingDataModel dataModel = null;
        InputStream stream = applicationContext.getResources()
                .openRawResource(R.raw.onboarding_push_notifications);
        try {
            dataModel = JsonHelper.parse(stream,
                    PushNotificationsOnboardingDataModel.class);
        } catch (ApplicationException e) {
            Log.e(LOG_TAG, e.getUserFacingMessage());
        }
        return dataModel;
    }

    /**
     * Same pattern as the other parsers: null on ApplicationException, with the error logged.
     */
    private AppUpdateDataModel parseAppUpdateData() {
        AppUpdateDataModel dataModel = null;
        InputStream stream = applicationContext.getResources()
                .openRawResource(R.raw.onboarding_app_update_available);
        try {
            dataModel = JsonHelper.parse(stream,
                    AppUpdateDataModel.class);
        } catch (ApplicationException e) {
            Log.e(LOG_TAG, e.getUserFacingMessage());
        }
        return dataModel;
    }

    /**
     * Release the new user, new feature and ClickList models.
     */
    public void releaseModels() {
        newUserModel = null;
        newFeatureModel = null;
        clickListOnboardingModel = null;
    }
    
}
