package com.taltelin.mobile.digitalcoupons.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.digitalcoupons.domain.CouponProgram;
import com.taltelin.mobile.digitalcoupons.helper.CouponPersistor;
import com.taltelin.mobile.digitalcoupons.service.ws.CouponService;
import com.taltelin.mobile.digitalcoupons.service.ws.CouponWebServiceAdapter;
import com.taltelin.mobile.service.ServiceResult;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.log.Log;

import javax.inject.Inject;

/**
 * Refreshes the coupon cache in the background: fetches the coupons (those of the user's card at
 * the given store when a store is given) and replaces the cached coupons, programs and filters
 * with them. The handler given to {@link #createRefreshIntent}, if any, is sent
 * {@link ServiceResult#SUCCESS} or {@link ServiceResult#FAIL} (as the message's {@code what}
 * ordinal) when done.
 */
public class CouponRefreshIntentService extends JobIntentService {

    private static final String LOG_TAG = "CouponRefreshIntentService";

    /**
     * The JobIntentService id for this class.
     */
    private static final int JOB_ID = 1101;

    private static final String EXTRA_MESSENGER = "EXTRA_MESSENGER";
    private static final String EXTRA_STORE_NUMBER = "EXTRA_STORE_NUMBER";
    private static final String EXTRA_DIVISION_NUMBER = "EXTRA_DIVISION_NUMBER";

    @Inject
    CouponService couponService;

    @Inject
    CouponPersistor couponPersistor;

    /**
     * @return the work of refreshing the coupons; the coupons of the user's card at the store when
     *         both store and division are given, else all coupons
     */
    public static Intent createRefreshIntent(Context context, Handler handler, String storeNumber,
            String divisionNumber) {
        Intent intent = new Intent(context, CouponRefreshIntentService.class);
        if (handler != null) {
            intent.putExtra(EXTRA_MESSENGER, new Messenger(handler));
        }
        intent.putExtra(EXTRA_STORE_NUMBER, storeNumber);
        intent.putExtra(EXTRA_DIVISION_NUMBER, divisionNumber);
        return intent;
    }

    /**
     * Queues the work.
     */
    public static void enqueueWork(Context context, Intent work) {
        JobIntentService.enqueueWork(context, CouponRefreshIntentService.class, JOB_ID, work);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CouponProviderComponentProvider.INSTANCE.getComponent().inject(this);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        TaltelinContext taltelinContext =
                ((TaltelinContextProvider) getApplication()).getTaltelinContext();
        String storeNumber = intent.getStringExtra(EXTRA_STORE_NUMBER);
        String divisionNumber = intent.getStringExtra(EXTRA_DIVISION_NUMBER);
        ServiceResult result = ServiceResult.SUCCESS;
        try {
            CouponWebServiceAdapter adapter = new CouponWebServiceAdapter(couponService);
            CouponProgram couponProgram = storeNumber != null && divisionNumber != null
                    ? adapter.getCouponsForPlusCard(taltelinContext, storeNumber, divisionNumber)
                    : adapter.getCoupons(taltelinContext);
            getContentResolver().delete(CouponProgram.CONTENT_URI_COUPON_PROGRAMS, null, null);
            getContentResolver().delete(Coupon.CONTENT_URI_COUPONS, null, null);
            getContentResolver().delete(com.taltelin.mobile.digitalcoupons.domain.Program.CONTENT_URI_PROGRAMS, null, null);
            getContentResolver().delete(com.taltelin.mobile.digitalcoupons.domain.CouponCategory.CONTENT_URI_COUPON_CATEGORIES, null, null);
            couponPersistor.persistPrograms(couponProgram.programs, getContentResolver());
            couponPersistor.persist(couponProgram.coupons, couponProgram.filterGroups,
                    getContentResolver());
            Coupon.setLastCacheUpdate();
        } catch (ApplicationException e) {
            Log.e(LOG_TAG, "Coupon refresh failed", e);
            result = ServiceResult.FAIL;
        }
        Messenger messenger = intent.getParcelableExtra(EXTRA_MESSENGER);
        if (messenger != null) {
            try {
                messenger.send(Message.obtain(null, result.ordinal()));
            } catch (RemoteException e) {
                Log.w(LOG_TAG, "Coupon refresh result not delivered", e);
            }
        }
    }
}
