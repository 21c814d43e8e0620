package com.taltelin.mobile.digitalcoupons.service;

import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;

import com.taltelin.mobile.analytics.events.coupons.CouponItemEvent;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.digitalcoupons.service.json.CouponJsonEncoder;
import com.taltelin.mobile.digitalcoupons.service.ws.CouponWebServiceAdapter;
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics;
import com.taltelin.mobile.service.MessengerWorkerThread;
import com.taltelin.mobile.service.ServiceEvent;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.app.UnauthorizedException;
import com.taltelin.mobile.util.app.ValidIdButNotConfirmedException;
import com.taltelin.mobile.util.log.Log;

import java.util.Arrays;

/**
 * A worker thread used for modifying coupons on a card.
 * 
 */
public class ModifyCouponsThread extends MessengerWorkerThread {

    /**
     * Used to determine if the coupon is being loaded or removed.
     */
    private final boolean load;
    /**
     * The tag used for output to the logs.
     */
    private static final String TAG = "ModifyThread";
    /**
     * The coupon that is being modified.
     */
    private final Coupon coupon;

    /**
     * Initializes the worker thread.
     * 
     * @param service
     *            The connector to the rest of the application.
     * @param callback
     *            The callback that will be used to inform others of the status of the service.
     * @param coupon
     *            The coupon to be updated.
     * @param shouldLoad
     *            Whether or not the coupon should be loaded. Or removed.
     */
    public ModifyCouponsThread(final CouponService service, final Messenger callback, final Coupon coupon,
            final boolean shouldLoad) {
        super(service, callback);
        this.coupon = coupon;
        load = shouldLoad;
    }

    @Override
    public final void doWork(final Message request) {

        Modifier modifier;
        if (load) {
            modifier = new LoadModifier();
        } else {
            modifier = new RemoveModifier();
        }
        // The same row URI and "_id" selection are used for the processing flag, the final update
        // and the change notice.
        Uri couponUri = ContentUris.withAppendedId(Coupon.CONTENT_URI_SPECIFIC_COUPON, coupon.getRowId());
        try {
            ContentValues cv = new ContentValues();
            // Marks the row as processing before the network call, so observers can show progress
            // while it runs.
            cv.put("couponProcessing", true);
            service.getContentResolver().update(couponUri, cv, "_id=?", new String[] { Long.toString(coupon.getRowId()) });

            // Encoding the request
            StringBuilder jsonData = new StringBuilder();
            // The JSON is built for a single coupon id; the load flag chooses the add or delete
            // format.
            jsonData.append(CouponJsonEncoder.formatJsonDataToSendForCouponAddAndDelete(load,
                    Arrays.asList(coupon.getId())));

            modifier.invokeMasterUpdate(jsonData.toString());

            ContentValues values = new ContentValues();
            // Both branches store the same value: addedToCard ends up equal to load.
            if (load) {
                values.put("addedToCard", load);
            } else {
                values.put("addedToCard", load);
            }
            values.put("couponCanBeAdded", true);
            // The processing flag is cleared only after the web call returns; a failure goes to a
            // catch block.
            values.put("couponProcessing", Boolean.valueOf(false));

            service.getContentResolver().update(couponUri, values, "_id=?",
                    new String[] { Long.toString(coupon.getRowId()) });
            // Observers are notified only on success. The error paths update the row or not, but
            // never call notifyChange.
            service.getContentResolver().notifyChange(couponUri, null);
            new CouponServiceEvent(ServiceEvent.ServiceResponseType.Success,
                    CouponServiceEvent.CouponServiceType.Modify).post();

        } catch (ValidIdButNotConfirmedException exception) {
            // On this path couponProcessing is cleared, as on the ApplicationException path.
            // The caller sees an "unconfirmed" key with an empty value.
            Log.v(TAG, "doWork has caught ValidIdButNoShopperCardException");
            ContentValues values = new ContentValues();
            values.put("couponProcessing", Boolean.valueOf(false));
            service.getContentResolver().update(couponUri, values, "_id=?",
                    new String[] { Long.toString(coupon.getRowId()) });
            Bundle bunny = new Bundle();
            bunny.putString("unconfirmed", "");
            request.setData(bunny);
            CouponServiceEvent event = new CouponServiceEvent(ServiceEvent.ServiceResponseType.Error,
                    CouponServiceEvent.CouponServiceType.Modify);
            event.setError(exception.getMessage());
            event.post();
        } catch (ApplicationException appException) {
            Log.e(TAG, "Error while modifying coupon", appException);

            // Clears the processing flag so the row does not stay marked in progress after a
            // failed call.
            ContentValues values = new ContentValues();
            values.put("couponProcessing", Boolean.valueOf(false));

            service.getContentResolver().update(couponUri, values, "_id=?",
                    new String[] { Long.toString(coupon.getRowId()) });
            Bundle b = new Bundle();
            b.putString("ERROR", appException.getMessage());
            request.setData(b);
            CouponServiceEvent event = new CouponServiceEvent(ServiceEvent.ServiceResponseType.Error,
                    CouponServiceEvent.CouponServiceType.Modify);
            event.setError(appException.getMessage());
            event.post();
        } catch (UnauthorizedException unauthEx) {
            // The "UNAUTHORIZED" key carries the message so the caller can tell this failure
            // apart. The row's processing flag is cleared.
            ContentValues values = new ContentValues();
            values.put("couponProcessing", Boolean.valueOf(false));
            service.getContentResolver().update(couponUri, values, "_id=?",
                    new String[] { Long.toString(coupon.getRowId()) });
            Bundle bunny = new Bundle();
            bunny.putString("UNAUTHORIZED", unauthEx.getMessage());
            request.setData(bunny);
            CouponServiceEvent event = new CouponServiceEvent(ServiceEvent.ServiceResponseType.Error,
                    CouponServiceEvent.CouponServiceType.Modify);
            event.setError(unauthEx.getMessage());
            event.post();
        }
    }

    /**
     * Modifies the coupon depending on what the load flag is set to.
     * 
     */
    private interface Modifier {
        /**
         * Invokes the call to add or remove the coupon from the card.
         * 
         * @param jsonData
         *            The JSON data to be sent to the call.
         * 
         * @throws ApplicationException
         *             An error occurs.
         * @throws ValidIdButNotConfirmedException
         *             An error occurs.
         * @throws UnauthorizedException
         *             An error occurs.
         */
        void invokeMasterUpdate(String jsonData) throws
                ApplicationException, ValidIdButNotConfirmedException, UnauthorizedException;
    }

    /**
     * Modifies the coupon by removing it from the card.
     * 
     */
    private final class RemoveModifier implements Modifier {

        @Override
        public void invokeMasterUpdate(final String jsonData) throws
                ApplicationException, UnauthorizedException {
            // The analytics event is posted only if the web call returns without throwing.
            CouponWebServiceAdapter.removeCouponsFromCard(service, jsonData);
            new CouponItemEvent(((TaltelinContextProvider) service.getApplication()).getTaltelinContext(),
                    CouponItemEvent.Action.Removed, coupon,
                    CouponAnalytics.buildCouponAnalyticWithoutSearch(0, "digital coupons", "app:coupon:list:coupons")).post();
        }
    }

    /**
     * Loads the coupon onto the card.
     * 
     */
    private final class LoadModifier implements Modifier {

        @Override
        public void invokeMasterUpdate(final String jsonData) throws
                ApplicationException, UnauthorizedException {

            CouponWebServiceAdapter.addCouponsToCard(service, jsonData);
            new CouponItemEvent(((TaltelinContextProvider) service.getApplication()).getTaltelinContext(),
                    CouponItemEvent.Action.Loaded, coupon,
                    CouponAnalytics.buildCouponAnalyticWithoutSearch(0, "digital coupons", "app:coupon:list:coupons")).post();
        }
    }
}
