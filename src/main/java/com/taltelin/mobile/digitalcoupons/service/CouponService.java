package com.taltelin.mobile.digitalcoupons.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Messenger;

import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.service.AbstractAppService;
import com.taltelin.mobile.service.ServiceEvent;
import com.taltelin.mobile.service.WorkerThread;
import com.taltelin.mobile.util.log.Log;

/**
 * A service used for performing management of coupons.
 * 
 */
public class CouponService extends AbstractAppService {

    /**
     * The tag used for outputting error messages to the console.
     */
    private static final String TAG = "CouponService";

    /**
     * The key used for the refresh images flag when passing it to a service through intents.
     */
    private static final String REFERSH_COUPON_IMAGES_KEY = "REFERSH_COUPON_IMAGES";

    /**
     * The key used for the load-or-remove flag when passing it to a service through intents.
     */
    private static final String SHOULD_LOAD_COUPON_KEY = "SHOULD_LOAD_COUPON";

    /**
     * The key used for the coupon object when passing it to a service through intents.
     */
    private static final String COUPON_KEY = "COUPON";

    /** Action: refresh all data. */
    private static final int ACTION_REFRESH = 0;

    /** Action: update a single coupon. */
    private static final int ACTION_UPDATE = 1;

    /** Action: clear all the data from the cache. */
    private static final int ACTION_CLEAR = 2;

    /**
     * Creates an intent that can be used to refresh all coupons.
     * 
     * @param context
     *            The context for publishing the intent.
     * @param callback
     *            The thread to callback on.
     * @param refreshCouponImages
     *            true if we need to refresh the coupon images.
     * @return The intent created.
     */
    public static Intent createRefreshIntent(final Context context, final Handler callback,
            final boolean refreshCouponImages) {
        Intent refreshIntent = createServiceIntent(context, ACTION_REFRESH);
        setMessengerOnIntent(refreshIntent, new Messenger(callback));
        // The images flag is read back under this same key; if the extra is missing it defaults to
        // false.
        refreshIntent.putExtra(REFERSH_COUPON_IMAGES_KEY, refreshCouponImages);
        return refreshIntent;
    }

    /**
     * Creates an intent that can be used to add a coupon to a card.
     * 
     * @param context
     *            The context for publishing the intent.
     * @param callback
     *            The thread to callback on.
     * @param coupon
     *            The coupon to be added.
     * @return The intent created.
     */
    public static Intent createAddCouponIntent(final Context context, final Handler callback, final Coupon coupon) {
        Intent refreshIntent = createServiceIntent(context, ACTION_UPDATE);
        setMessengerOnIntent(refreshIntent, new Messenger(callback));
        refreshIntent.putExtra(COUPON_KEY, (java.io.Serializable) coupon);
        // Add and remove share ACTION_UPDATE and differ only by this flag. If the flag is missing,
        // the worker treats the request as an add.
        refreshIntent.putExtra(SHOULD_LOAD_COUPON_KEY, true);
        return refreshIntent;
    }

    /**
     * Creates an intent that can be used to remove a coupon from a card.
     * 
     * @param context
     *            The context for publishing the intent.
     * @param callback
     *            The thread to callback on.
     * @param coupon
     *            The coupon to be removed.
     * @return The intent created.
     */
    public static Intent createRemoveCouponIntent(final Context context, final Handler callback, final Coupon coupon) {
        Intent removeIntent = createServiceIntent(context, ACTION_UPDATE);
        setMessengerOnIntent(removeIntent, new Messenger(callback));
        removeIntent.putExtra(COUPON_KEY, (java.io.Serializable) coupon);
        removeIntent.putExtra(SHOULD_LOAD_COUPON_KEY, false);
        return removeIntent;
    }

    /**
     * Creates an intent that can be used to clearing the coupon cache.
     * 
     * @param context
     *            The context for publishing the intent.
     * @return The intent created.
     */
    public static Intent createClearCouponCacheIntent(final Context context) {
        // This intent carries no messenger, so completion is reported only through the posted
        // CouponServiceEvent.
        return createServiceIntent(context, ACTION_CLEAR);
    }

    /**
     * Creates an intent for this service.
     * 
     * @param context
     *            The context.
     * @param action
     *            The action.
     * @return the intent.
     */
    private static Intent createServiceIntent(final Context context, final int action) {
        return createServiceIntent(context, CouponService.class, action);
    }

    @Override
    protected final WorkerThread getWorkerForAction(final int action, final Intent intent) {
        WorkerThread worker;
        switch (action) {
        case ACTION_REFRESH:
            Log.v(TAG, "Refreshing coupons...");
            Messenger refreshCallback = getMessenger(intent);
            boolean refreshCouponImages = intent.getBooleanExtra(REFERSH_COUPON_IMAGES_KEY, false);
            worker = new RefreshCouponsThread(this, refreshCallback, refreshCouponImages);
            break;
        case ACTION_UPDATE:
            Log.v(TAG, "Updating coupon");
            Messenger updateCallback = getMessenger(intent);
            // The coupon travels as a Serializable extra and is cast back to Coupon; a missing
            // extra yields null.
            Coupon coupon = (Coupon) intent.getSerializableExtra(COUPON_KEY);
            boolean shouldLoadToCard = intent.getBooleanExtra(SHOULD_LOAD_COUPON_KEY, true);
            worker = new ModifyCouponsThread(this, updateCallback, coupon, shouldLoadToCard);
            break;
        case ACTION_CLEAR:
            Log.d(TAG, "Clearing coupon cache");
            worker = new ClearCouponsCacheThread(this);
            break;
        default:
            // An unknown action posts an error event and returns a null worker.
            CouponServiceEvent event = new CouponServiceEvent(ServiceEvent.ServiceResponseType.Error,
                    CouponServiceEvent.CouponServiceType.None);
            event.setError("No action defined.");
            event.post();
            worker = null;
            break;
        }
        return worker;
    }

    @Override
    protected final String getBroadcastAction() {
        // The broadcast action string must match what receivers register for.
        return "com.taltelin.mobile.CouponService.NOTIFICATION";
    }
}
