package com.taltelin.mobile.rewards.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.taltelin.mobile.cache.RewardsSummaryCache;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.loyalty.service.RewardsServiceEvent;
import com.taltelin.mobile.rewards.domain.RewardsSummaryResponse;
import com.taltelin.mobile.rewards.ws.RewardsWebServiceAdapter;
import com.taltelin.mobile.service.ServiceEvent;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.util.app.ApplicationException;

import java.util.ArrayList;

/**
 * An [IntentService] subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class RewardsIntentService extends IntentService implements TaltelinContextProvider {

    private static final String LOG_TAG = "RewardsIntentService";

    private static final String EXTRA_FORCE_REFRESH = "EXTRA_FORCE_REFRESH";
    private static final String EXTRA_MESSENGER = "EXTRA_MESSENGER";
    private static final String EXTRA_PROGRAM = "EXTRA_PROGRAM";

    public static final String ACTION_SUMMARY = "ACTION_SUMMARY";

    /**
     * Builds a summary request that may be answered from the cache; replies go to the given
     * handler through a Messenger.
     */
    public static Intent buildSummaryIntent(Context context, Handler handler) {
        Intent intent = new Intent(context, RewardsIntentService.class);
        intent.setAction(ACTION_SUMMARY);
        intent.putExtra(EXTRA_FORCE_REFRESH, false);
        intent.putExtra(EXTRA_MESSENGER, new Messenger(handler));
        return intent;
    }

    /**
     * Same request as buildSummaryIntent but with the force flag set, so the cache is skipped and
     * the summary is always downloaded.
     */
    public static Intent buildSummaryForceIntent(Context context, Handler handler) {
        Intent intent = new Intent(context, RewardsIntentService.class);
        intent.setAction(ACTION_SUMMARY);
        intent.putExtra(EXTRA_FORCE_REFRESH, true);
        intent.putExtra(EXTRA_MESSENGER, new Messenger(handler));
        return intent;
    }

    public RewardsIntentService() {
        super("RewardsIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // Every reply path sends through this messenger, so an intent built without it fails on
        // the first send with a null reference.
        final Messenger messenger = intent.getParcelableExtra(EXTRA_MESSENGER);

        // Gather input.
        final String action = intent.getAction();

        // Indicate a success if the user is not logged in.
        if(!getTaltelinContext().getComponent(TaltelinUserManagerComponent.class).isAuthenticated()) {
            sendBlankSuccessMessage(messenger);
            return;
        }

        // Handle action
        try {
            // The unauthenticated check above returns, so only a logged-in user reaches this
            // branch.
            if (ACTION_SUMMARY.equals(action)) {

                RewardsSummaryCache cache = RewardsSummaryCache.getInstance();
                // A missing flag defaults to false, which allows the cached summary to be used.
                boolean forceRefresh = intent.getBooleanExtra(EXTRA_FORCE_REFRESH, false);

                // Either return the cached summary or download a new one.
                RewardsSummaryResponse response = !forceRefresh && cache.isCacheValid(getTaltelinContext())
                        ? cache.getCachedData(getTaltelinContext())
                        : RewardsWebServiceAdapter
                        .getInstance()
                        .downloadRewardPrograms(getTaltelinContext());

                // The response's loyalty programs are copied into a new list here, so a null
                // response or null program list fails at this point.
                sendSummaryReplyMessage(messenger, response);

            } else {
                // We received an unsupported message.
                throw new UnsupportedOperationException(
                        "Unexpected service action provided " + action + ">");
            }

        } catch (ApplicationException exception) {
            // Handle known application exceptions.
            Log.e(LOG_TAG, "Error while trying to get rewards summary");
            // Only ApplicationException is turned into an error reply; the
            // UnsupportedOperationException for an unknown action propagates out of the service
            // and no reply is sent.
            sendErrorReplyMessage(messenger, exception.getMessage());
        }
    }

    private void sendBlankSuccessMessage(Messenger messenger) {
        Message message = Message.obtain();

        Bundle dataBundle = new Bundle();
        // A null parcelable under the summary key is the signal for success with no data.
        dataBundle.putParcelable(ACTION_SUMMARY, null);
        message.setData(dataBundle);

        sendMessage(messenger, message);
        sendServiceSummaryEvent(message);
    }

    private void sendSummaryReplyMessage(Messenger messenger, RewardsSummaryResponse response) {

        Message message = Message.obtain();

        Bundle dataBundle = new Bundle();
        // The result is stored under the action name as key, the same key used by the blank
        // success reply.
        dataBundle.putParcelableArrayList(ACTION_SUMMARY,
                new ArrayList<>(response.getLoyaltyPrograms()));
        message.setData(dataBundle);

        sendMessage(messenger, message);
        sendServiceSummaryEvent(message);
    }

    private void sendErrorReplyMessage(Messenger messenger, String errorMessage) {

        Message message = Message.obtain();

        Bundle dataBundle = new Bundle();
        // The ERROR key is read back by sendServiceErrorEvent, so both must stay the same.
        dataBundle.putString("ERROR", errorMessage);
        message.setData(dataBundle);

        sendMessage(messenger, message);
        sendServiceErrorEvent(message);
    }

    private void sendMessage(Messenger messenger, Message message) {
        try {
            // A RemoteException is only logged, so a caller whose handler is gone gets no reply
            // and the event is still posted.
            messenger.send(message);
        } catch (RemoteException Re) {
            Log.w(LOG_TAG, "Error sending message", Re);
        }
    }

    private void sendServiceErrorEvent(Message message) {

        ServiceEvent event = new RewardsServiceEvent(ServiceEvent.ServiceResponseType.Error,
                RewardsServiceEvent.RewardsServiceType.None);

        event.setData(message.getData());
        // Error events always carry code 0; the message text comes from the bundle built in
        // sendErrorReplyMessage.
        event.setError(0, message.getData().getString("ERROR"));
        event.post();
    }

    private void sendServiceSummaryEvent(Message message) {

        ServiceEvent event = new RewardsServiceEvent(ServiceEvent.ServiceResponseType.Success,
                RewardsServiceEvent.RewardsServiceType.Summary);

        event.setData(message.getData());
        event.post();
    }

    private void sendServiceTransactionEvent(Message message) {

        ServiceEvent event = new RewardsServiceEvent(ServiceEvent.ServiceResponseType.Success,
                RewardsServiceEvent.RewardsServiceType.Transactions);

        event.setData(message.getData());
        event.post();
    }

    private void sendServiceDetailsEvent(Message message) {

        ServiceEvent event = new RewardsServiceEvent(ServiceEvent.ServiceResponseType.Success,
                RewardsServiceEvent.RewardsServiceType.Details);

        event.setData(message.getData());
        event.post();
    }

    /**
     * Assumes the application class implements TaltelinContextProvider; otherwise this cast throws
     * ClassCastException.
     */
    @Override public TaltelinContext getTaltelinContext() {
        return ((TaltelinContextProvider) getApplication()).getTaltelinContext();
    }
}
