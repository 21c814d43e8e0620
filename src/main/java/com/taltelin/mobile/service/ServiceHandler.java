package com.taltelin.mobile.service;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the reply a service sends through a Messenger and turns it into calls: the reply's data
 * keys tell an error ("ERROR", "badcredentials", "locked", "unconfirmed", "nopreferredstore", "noshoppercard",
 * "UNAUTHORIZED") from a success. {@link #onAfterHandleMessage(Bundle)} follows every reply.
 * While the receiver is not ready (see {@link #setReceiverReady(boolean, Activity)}) replies are
 * held and handed on once it is ready again. Runs on the UI thread.
 */
public abstract class ServiceHandler extends Handler {

    public static final String KEY_ERROR = "ERROR";
    public static final String KEY_BAD_CREDENTIALS = "badcredentials";
    public static final String KEY_LOCKED = "locked";
    public static final String KEY_UNCONFIRMED = "unconfirmed";
    public static final String KEY_NO_PREFERRED_STORE = "nopreferredstore";
    public static final String KEY_UNAUTHORIZED = "UNAUTHORIZED";
    public static final String KEY_NO_SHOPPER_CARD = "noshoppercard";

    private boolean receiverReady = true;

    private Activity activity;

    private final List<Bundle> heldReplies = new ArrayList<>();

    public ServiceHandler() {
        super(Looper.getMainLooper());
    }

    /**
     * Sets whether the receiver can take replies now, and the activity they belong to. Replies
     * held while it was not ready are handed on when it becomes ready.
     *
     * @param isReady true when the receiver can take replies
     * @param activity the current activity, null when none
     */
    public void setReceiverReady(boolean isReady, Activity activity) {
        this.receiverReady = isReady;
        this.activity = activity;
        if (isReady) {
            List<Bundle> replies = new ArrayList<>(heldReplies);
            heldReplies.clear();
            for (Bundle reply : replies) {
                handleReply(reply);
            }
        }
    }

    /**
     * @return whether replies are handed on now
     */
    public boolean isReceiverReady() {
        return receiverReady;
    }

    /**
     * @return the activity given with {@link #setReceiverReady(boolean, Activity)}
     */
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!isEnabled()) {
            return;
        }
        Bundle reply = msg.getData();
        if (!receiverReady) {
            heldReplies.add(reply);
            return;
        }
        handleReply(reply);
    }

    /**
     * Calls the callback the reply stands for, then {@link #onAfterHandleMessage(Bundle)}.
     */
    protected void handleReply(Bundle reply) {
        try {
            if (reply.containsKey(KEY_ERROR)) {
                onError(reply.getString(KEY_ERROR));
            } else if (reply.containsKey(KEY_BAD_CREDENTIALS)) {
                onErrorBadCreds(reply.getString(KEY_BAD_CREDENTIALS));
            } else if (reply.containsKey(KEY_LOCKED)) {
                onErrorLocked(reply.getString(KEY_LOCKED));
            } else if (reply.containsKey(KEY_UNCONFIRMED)) {
                onErrorUnconfirmed(reply.getString(KEY_UNCONFIRMED));
            } else if (reply.containsKey(KEY_NO_PREFERRED_STORE)) {
                onErrorNoPreferredStore(reply);
            } else if (reply.containsKey(KEY_UNAUTHORIZED)) {
                onError(reply.getString(KEY_UNAUTHORIZED));
            } else if (reply.containsKey(KEY_NO_SHOPPER_CARD)) {
                onErrorNoShopperCard(reply.getString(KEY_NO_SHOPPER_CARD));
            } else {
                onSuccess(reply);
            }
        } finally {
            onAfterHandleMessage(reply);
        }
    }

    /**
     * The service succeeded.
     *
     * @param data the reply's data
     */
    public abstract void onSuccess(Bundle data);

    /**
     * The service failed.
     *
     * @param errorMessage the message the service gave
     */
    public void onError(String errorMessage) {
    }

    /**
     * The service rejected the user's credentials.
     */
    public void onErrorBadCreds(String errorMessage) {
        onError(errorMessage);
    }

    /**
     * The user's account is locked.
     */
    public void onErrorLocked(String errorMessage) {
        onError(errorMessage);
    }

    /**
     * The user's account is not confirmed yet.
     */
    public void onErrorUnconfirmed(String errorMessage) {
        onError(errorMessage);
    }

    /**
     * The user has no preferred store for the banner.
     *
     * @param data the reply's data
     */
    public void onErrorNoPreferredStore(Bundle data) {
        onErrorNoPreferredStore(data.getString(KEY_NO_PREFERRED_STORE));
    }

    /**
     * The user has no preferred store for the banner.
     */
    public void onErrorNoPreferredStore(String errorMessage) {
        onError(errorMessage);
    }

    /**
     * Called after every reply, success or error.
     *
     * @param data the reply's data
     */
    /**
     * The service found the signed-in user has no shopper card.
     *
     * @param errorMessage the message the service gave
     */
    public void onErrorNoShopperCard(String errorMessage) {
        onError(errorMessage);
    }

    /**
     * @return whether this handler takes replies; replies reaching a disabled handler are dropped
     */
    public boolean isEnabled() {
        return true;
    }

    public void onAfterHandleMessage(Bundle data) {
    }
}
