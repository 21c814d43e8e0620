package com.taltelin.mobile.user.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.user.service.response.CommunityRewardsEnrollment;
import com.taltelin.mobile.user.service.ws.CommunityRewardsWebServiceAdapter;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.app.ValidIdButNoShopperCardException;
import com.taltelin.mobile.util.log.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Intent service for calling the backend to actually fetch community rewards, if necessary, all on
 * a background thread.
 * 
 * 
 */
public class CommunityRewardsIntentService extends IntentService implements TaltelinContextProvider {

    private static final String LOG_TAG = "CommunityRewardsIntentService";

    /**
     * Constant indicating which type of action is required (fetch the community rewards from the
     * Server, etc.)
     */
    private static final String ACTION_GET_COMMUNITY_REWARDS = "getCommunityRewards";

    /**
     * Intent extra key holding the requested action type.
     */
    protected static final String ACTION_TYPE = "CommunityRewardsActionType";

    /**
     * The handler that receives the results.
     */
    private static final String COMMUNITY_REWARDS_HANDLER_NAME = "communityRewardsServiceHandler";

    /**
     * Key to get the community rewards data from the bundle.
     */
    public static final String COMMUNITY_REWARDS_KEY = "communityRewards";

    /**
     * Key present in the bundle when the user isn't linked to a shopper card.
     */
    public static final String COMMUNITY_REWARDS_NO_CARD_KEY = "communityRewardsNoCard";

    /**
     * Builder to construct Intents for this service.
     * 
     * @param context
     *            the calling context
     * @param communityRewardsServiceHandler
     *            the handler for the calling component
     * @return the configured intent
     */
    public static Intent buildGetCommunityRewardsIntent(Context context, Handler communityRewardsServiceHandler) {
        Intent intent = new Intent(context, CommunityRewardsIntentService.class);
        // The handler is wrapped in a Messenger so it can travel in the intent and receive the
        // reply across the service boundary.
        intent.putExtra(COMMUNITY_REWARDS_HANDLER_NAME, new Messenger(communityRewardsServiceHandler));
        intent.putExtra(ACTION_TYPE, ACTION_GET_COMMUNITY_REWARDS);

        return intent;
    }

    public CommunityRewardsIntentService() {
        super("CommunityRewardsIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The system can redeliver a null intent; there is then no messenger to reply to, so
        // nothing is sent.
        if (intent == null) {
            return;
        }
        // A missing messenger extra leaves this null, and the send below would then throw.
        Messenger handler = (Messenger) intent.getParcelableExtra(COMMUNITY_REWARDS_HANDLER_NAME);

        // Every path replies with this message: rewards, a no-card marker, an error string, or
        // empty data for an unknown action.
        Message message = Message.obtain();
        try {
            String actionType = intent.getStringExtra(ACTION_TYPE);

            // An unrecognised or missing action type sends a message with no data.
            if (ACTION_GET_COMMUNITY_REWARDS.equals(actionType)) {
                Log.v(LOG_TAG, "onHandleIntent is getting community rewards data");
                List<CommunityRewardsEnrollment> rewardsList =
                                CommunityRewardsWebServiceAdapter.getInstance().getCommunityRewards(
                                                getTaltelinContext());
                Bundle bundle = new Bundle();

                // The cast holds only if the adapter returns an ArrayList of Parcelable items; any
                // other List type throws ClassCastException.
                bundle.putParcelableArrayList(COMMUNITY_REWARDS_KEY,
                				(ArrayList<? extends Parcelable>) rewardsList);
                message.setData(bundle);
            }
        } catch (ValidIdButNoShopperCardException e) {
        	// For the case when the customer isn't a shopper card holder.
        	Bundle bundle = new Bundle();
        	// Receivers should test for the key's presence; the empty value carries no meaning.
        	bundle.putString(COMMUNITY_REWARDS_NO_CARD_KEY, "");
        	message.setData(bundle);
        } catch (ApplicationException e) {
            Log.v(LOG_TAG, "getCommunityRewards returned an error: " + e.getMessage());
            Bundle bundle = new Bundle();
            // The user-facing message goes under "ERROR", so receivers check that key to tell
            // failure from success.
            bundle.putString("ERROR", e.getMessageToDisplay());
            message.setData(bundle);
        }

        try {
            // A RemoteException means the receiving side is gone, so the result is dropped without
            // retrying.
            handler.send(message);
        } catch (RemoteException e) {
            // do nothing
        }

    }

    /**
     * Gets the TaltelinContext from the application.
     */
    @Override
    public TaltelinContext getTaltelinContext() {

        // Requires the Application to implement TaltelinContextProvider; otherwise this cast fails.
        return ((TaltelinContextProvider) this.getApplication()).getTaltelinContext();
    }
}
