package com.elvetro.sdk;

import android.content.Context;

import com.elvetro.sdk.util.SdkLogger;
import com.elvetro.sdk.config.SdkConfig;
import com.elvetro.sdk.credentialprovider.ElvetroBasicCredentialProvider;
import com.elvetro.sdk.event.Event;
import com.elvetro.sdk.event.EventBus;
import com.elvetro.sdk.event.Path;
import com.elvetro.sdk.event.Status;
import com.elvetro.sdk.event.Type;
import com.elvetro.sdk.model.CSUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * A session that interfaces to the Elvetro SDK.
 */
public abstract class CSSession {

    protected static final String DEFAULT_GCM_REGISTRATION_ID = "ffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffff";

    /**
     * Upper bound on tracking identifier length, in characters.
     */
    protected static final int TRACKING_ID_MAX_LENGTH = 36;

    protected static final String KEY_SMS_PHONE_NO = "sms_phone_no";

    private static final String TAG = "CSSession";

    //Determines the number of stories that are stored in memory before sent to the server
    private static final int BUFFER_STORIES_NUM = 10;

    protected EventBus mEventBus = null;

    private List<ADStory> mADStories = null;

    /**
     * Create a new session.
     */
    CSSession(Context appContext, ElvetroBasicCredentialProvider credentialProvider) {
        // Config and location client are set up before the bus and buffer; sendEvent reads both
        // SdkConfig and LocationApi.
        SdkConfig.init(appContext, credentialProvider);
        LocationApi.init();
        mEventBus = new EventBus();
        mADStories = new ArrayList<ADStory>();
    }

    /**
     * Lists the events that are dropped unless both a site identifier and a token are supplied.
     */
    private boolean requiresTokenAndSiteInfo(CSEvent event) {
        switch (event) {
            case USER_READY:
            case USER_ISSUE_RAISED:
            case USER_ISSUE_RESOLVED:
            case LOCATED_USER_AT_SITE:
            case FAILED_TO_LOCATE_USER_AT_SITE:
                return true;

            default:
                return false;
        }
    }

    /**
     * Gets the Elvetro SDK version.
     * @return the Elvetro SDK version.
     */
    public static String getSDKVersion() {
        return "3.2.4-2";
    }

    /**
     * Sets the user information for the session.
     *
     * @param userInfo new user information.
     */
    public abstract void setUserInfo(CSUserInfo userInfo);

    /**
     * Registers the push token for this session's device.
     *
     * @param gcmRegId new push registration Id.
     */
    public abstract void registerFCMPushToken(String gcmRegId);

    public EventBus getEventBus() {
        return mEventBus;
    }

    /**
     *  Buffers an event story and publishes the buffered stories to the server
     *  once BUFFER_STORIES_NUM of them have accumulated.
     * @param event event whose status needs to be published to the server
     * @param trackingIdentifier tracking identifier of the client
     * @param token token associated with the user who is doing this action
     * @param siteId site identifier about which the story is associated with
     * @param updateData map that shall have all the keys-value pairs required for the event
     */
    public void sendEvent(CSEvent event, String trackingIdentifier, String token, String siteId, Map<String, Object> updateData) {
        // A null or empty tracking identifier is the only rejection that is reported on the event
        // bus; the site and token checks below only log.
        if( trackingIdentifier ==null || trackingIdentifier.isEmpty() ){
            mEventBus.sendNext(new Event<>(Path.EXTRA_INFORMATION, Type.SEND, Status.FAILURE, CSErrorCode.TRACKING_IDENTIFIER_INVALID));
            SdkLogger.log(String.format("%s: Tracking identifier is not set, hence, cannot send event %s to the server. Returning.", TAG, event.toString()));
            return;
        }

        // Only the five user and location events listed in requiresTokenAndSiteInfo need a site
        // and token; any other event is buffered even with null values for both.
        if(requiresTokenAndSiteInfo(event)) {
            if(siteId==null || siteId.isEmpty()) {
                SdkLogger.log(String.format("%s: siteIdentifier is either null or empty for event %s , hence, cannot send event to the server. Returning", TAG, event.toString()));
                return;
            }

            if(token ==null || token.isEmpty()) {
                SdkLogger.log(String.format("%s: Tracking Token is either null or empty for event %s , hence, cannot send event to the server. Returning", TAG, event.toString()));
                return;
            }
        }

        // The constructor always creates the buffer, so this only matters if the field has been
        // set to null since.
        if(mADStories ==null)
            mADStories = new ArrayList<ADStory>();

        // The story keeps the given map instead of a copy, so changes made to it by the caller
        // after this call may show up in what is sent.
        mADStories.add(new ADStory(event.toString(), updateData, siteId, token));

        // Nothing is sent until the tenth story arrives; with BUFFER_STORIES_NUM at 10, events one
        // to nine only log and return.
        if(mADStories.size()< BUFFER_STORIES_NUM) {
            SdkLogger.log(String.format("%s: Number of stories is %d, hence, returning", TAG, mADStories.size()));
            return;
        } else {
            SdkLogger.log(String.format("%s: Number of stories is %d, sending to server", TAG, mADStories.size()));

            // The stories are copied before the buffer is cleared, so the request keeps all ten
            // while new events start a fresh buffer.
            List<ADStory> stories = new ArrayList<>(mADStories);
            mADStories.clear();

            // The batch goes out under the tracking identifier of the call that filled it, even if
            // earlier stories came with a different one.
            ADData adData = new ADData(SdkConfig.getInstance().getClientId(), trackingIdentifier, stories);

            //Now, retrieve the locationApi
            LocationApi.getClient().tell(adData, new Callback<Response>() {
                @Override
                public void success(Response response, Response response2) {
                    // Success is reported once for the whole batch, and the log names only the
                    // event that triggered the send.
                    mEventBus.sendNext(new Event<>(Path.EXTRA_INFORMATION, Type.SEND, Status.SUCCESS));
                    SdkLogger.log(String.format("%s:Successfully sent the event %s to the server", TAG, event.toString()));
                }

                @Override
                public void failure(RetrofitError error) {
                    // On failure the batch has already been cleared and is not retried; a failure
                    // is posted to the event bus.
                    mEventBus.sendNext(new Event<>(Path.EXTRA_INFORMATION, Type.SEND, Status.FAILURE));
                    SdkLogger.log(String.format("%s:Unsuccessful in sending the event %s to the server due to %s", TAG, event.toString(), error.toString()));

                }
            });
        }
    }
}
