package com.taltelin.mobile.androidjob.jobs;

import android.util.Log;

import androidx.annotation.NonNull;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.support.PersistableBundleCompat;
import com.taltelin.mobile.arrive.ArriveEventWrapper;
import com.taltelin.mobile.arrive.ElvetroUtils;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ArriveStartTripJob extends Job implements TaltelinContextProvider {
    public static final String TAG = "ArriveStartTripJobTag";
    private static final String LOG_TAG = "ArriveStartTripJob";

    private static final String USER_ID = "user_id";
    private static final String FIRST_NAME = "first_name";
    private static final String LAST_NAME = "last_name";
    private static final String STORE_ID = "store_id";
    private static final String TRACK_TOKEN = "track_token";
    private static final String START_DATE = "start_date";
    private static final String END_DATE = "end_date";

    /**
     * SimpleDateFormat is not thread-safe; this shared instance is used from both scheduling and
     * job execution without locking.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);

    @Override
    @NonNull
    protected Result onRunJob(@NonNull Params params) {
        if (!(ConfigurationClient.isBootstrapFeatureEnabled(getTaltelinContext(),
                BootstrapFeatureWrapper.BootstrapFeature.ELVETRO_SDK))){
            return Result.FAILURE;
        }
        try {
            PersistableBundleCompat bundle = params.getExtras();
            String userId = bundle.getString(USER_ID, "Unknown");
            String firstName = bundle.getString(FIRST_NAME, "Unknown");
            String lastName = bundle.getString(LAST_NAME, "Unknown");
            String storeId = bundle.getString(STORE_ID, null);
            String trackToken = bundle.getString(TRACK_TOKEN, null);
            // Parsing happens before the null checks, so a missing start date throws here and
            // lands in the catch as FAILURE.
            Date startDate = convertDateTime(bundle.getString(START_DATE, null));
            String sStartDate = bundle.getString(START_DATE, null);
            String sEndDate = bundle.getString(END_DATE, null);

            if (storeId == null) {
                return Result.FAILURE;
            } else if (trackToken == null) {
                return Result.FAILURE;
            } else if (sStartDate == null || sEndDate == null) {
                return Result.FAILURE;
            }
            // We don't want to start the trip if the current time is after when it was supposed to start
            else if (startDate.before(new Date())) {
                return Result.FAILURE;
            }

            ArriveEventWrapper arriveEventWrapper = ArriveEventWrapper.getInstance(getTaltelinContext());
            arriveEventWrapper.setNotification(arriveEventWrapper.getDefaultNotification());
            ElvetroUtils.registerElvetroPickupOrder(
                    arriveEventWrapper,
                    firstName, lastName, userId, storeId, trackToken, sStartDate, sEndDate);
        } catch (Throwable e) {
            com.taltelin.mobile.util.log.Log.e(LOG_TAG, Log.getStackTraceString(e));
            return Result.FAILURE;
        }

        return Result.SUCCESS;
    }

    public static void scheduleJob(String firstName, String lastName, String userId, String storeId, String trackToken, String startDate, String endDate) {
        // We want to activate Arrive 4 hours before the start time of any pickup orders
        final long ACTIVATE_SYNC_HOURS_BEFORE = 1000 * 60 * 60 * 4;
        PersistableBundleCompat extras = new PersistableBundleCompat();

        extras.putString(USER_ID, userId);
        extras.putString(FIRST_NAME, firstName);
        extras.putString(LAST_NAME, lastName);
        extras.putString(STORE_ID, storeId);
        extras.putString(TRACK_TOKEN, trackToken);
        extras.putString(START_DATE, startDate);
        extras.putString(END_DATE, endDate);

        Date arriveStartTime;
        try {
            arriveStartTime = convertDateTime(startDate);
        } catch (ParseException e) {
            com.taltelin.mobile.util.log.Log.e(LOG_TAG, Log.getStackTraceString(e));
            return;
        }

        // Example: start 18:00, now 10:00 gives 8h - 4h = 4h, so the job runs around 14:00; a
        // result of zero or less means the window has already opened.
        long activateArriveSyncIn =  arriveStartTime.getTime() - ACTIVATE_SYNC_HOURS_BEFORE - System.currentTimeMillis();

        // At most one request per track token; a second call for the same order schedules nothing,
        // even with different dates.
        if (JobManager.instance().getAllJobRequestsForTag(getTag(trackToken)).size() == 0) {
            JobRequest.Builder builder = new JobRequest.Builder(getTag(trackToken)).addExtras(extras);
            if (activateArriveSyncIn > 0) {
                // Five-minute window, from the computed delay to 5 * 60 * 1000 ms later.
                builder.setExecutionWindow(activateArriveSyncIn, activateArriveSyncIn + (1000 * 60 * 5));
            } else {
                builder.startNow();
            }
            builder.build()
                    .schedule();
        }
    }

    /**
     * The track token is part of the tag so that each pickup order gets its own request and
     * duplicate check.
     */
    private static String getTag(String trackToken) {
        return String.format("%s-%s", TAG, trackToken);
    }

    private static Date convertDateTime(String dateTime) throws ParseException {
        return DATE_FORMAT.parse(dateTime);
    }

    @Override
    public TaltelinContext getTaltelinContext() {
        // Requires the Application class to implement TaltelinContextProvider; otherwise this cast
        // throws.
        return ((TaltelinContextProvider) getContext().getApplicationContext()).getTaltelinContext();
    }
}
