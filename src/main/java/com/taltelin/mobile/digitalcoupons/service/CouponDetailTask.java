package com.taltelin.mobile.digitalcoupons.service;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.AsyncTask;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.digitalcoupons.domain.CouponContentUri;
import com.taltelin.mobile.digitalcoupons.service.ws.CouponWebServiceAdapter;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.app.ValidIdButNotConfirmedException;

import java.util.LinkedList;

/**
 * Provides an API interface for working w/ coupon detail information via AsyncTask API
 *
 */
public class CouponDetailTask {

    public interface CouponDetailTaskHost {
        /**
         * Call back for asynchronous coupon detail retrieval
         * @param coupon The coupon result of the request.
         */
        void couponDetailTaskComplete(Coupon coupon);

        /**
         * Call back for handling error message during coupon detail retrieval
         * @param errorMessage The error message to be displayed
         */
        void couponDetailTaskError(String errorMessage);
    }

    private TaltelinContext taltelinContext;

    public CouponDetailTaskHost host;

    public CouponDetailTask(TaltelinContext taltelinContext) {
        this.taltelinContext = taltelinContext;
    }

    /**
     * Asynchronous task request for coupon detail. Execute request triggers
     * coupon detail tasks to execute in background.
     * @param couponId Identifer for the desired coupon detail.
     */
    public void performGetCouponDetailAsyncTask(String couponId) {
        // Each call starts a new AsyncTask; concurrent requests are not merged or cancelled.
        new CouponDetailAsyncTask().execute(couponId);
    }

    /**
     * For unit testing purposes only.
     * Synchronous call allows us to test this in the main thread.
     */
    public void performGetGouponDetailSyncTask_ForTesting() {
        // Stub out result of object construction and
        // pass through to host for display.
        if (host != null) {
            Coupon coupon = new Coupon();
            host.couponDetailTaskComplete(coupon);
        }
    }

    /**
     * Puts the coupon from fetch detail in the coupon content provider.
     * @param coupon A coupon object that we are adding to the persistence storage.
     */
    public void addCouponToContentProvider(Coupon coupon){
        ContentValues values = Coupon.toInsertContentValue(coupon);
        LinkedList<ContentValues> toInsert = new LinkedList<ContentValues>();
        toInsert.add(values);
        buildInsertCouponList(toInsert);
    }


    /**
     * Perform our coupon detail retrieval and update local storage logic.
     * We get the detail from web service call and persist it.
     * @param couponId Identifier of the coupon to retrieve.
     * @return The retrieved coupon detail.
     * @throws com.taltelin.mobile.util.app.ApplicationException
     * @throws com.taltelin.mobile.util.app.ValidIdButNotConfirmedException
     */
    private Coupon processCouponDetailRequest(String couponId) throws ApplicationException, ValidIdButNotConfirmedException {
        //Coupon details always come from the web service, never from the DB

        Coupon coupon = CouponWebServiceAdapter.getInstance().getCouponDetail(taltelinContext, couponId);

        // The fetched coupon is written to the content provider before being returned, so storage
        // holds it by the time the host is called back.
        addCouponToContentProvider(coupon);
        return coupon;
    }

    private class CouponDetailAsyncTask extends AsyncTask<String, String, Coupon> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Coupon doInBackground(String... couponIds) {
            // Stays null when either checked exception is caught, so onPostExecute then passes
            // null to couponDetailTaskComplete after the error callback has run.
            Coupon resultCoupon = null;
            // Only the first id is used; any further ids passed to execute are ignored.
            String couponId = couponIds[0];
            try {
                resultCoupon = processCouponDetailRequest(couponId);
            } catch (ApplicationException e) {
                // Errors are sent through the progress channel so the host is told on the UI
                // thread, before onPostExecute runs.
                publishProgress(e.getMessage());
            } catch (ValidIdButNotConfirmedException e) {
                publishProgress(e.getMessage());
            }
            return resultCoupon;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            String errorMessage = progress[0];
            if (host != null) {
                host.couponDetailTaskError(errorMessage);
            }
        }

        @Override
        protected void onPostExecute(Coupon coupon) {
            super.onPostExecute(coupon);
            // The host is read on the UI thread when the task finishes, so a host cleared after
            // execute gets no callback.
            if (host != null) {
                host.couponDetailTaskComplete(coupon);
            }
        }
    }

    private void buildInsertCouponList(LinkedList<ContentValues> couponList) {
        final ContentResolver contentResolver =
                taltelinContext.getApplicationContext().getContentResolver();
        // The array is sized to the list, e.g. one coupon from addCouponToContentProvider gives a
        // one-element bulk insert.
        ContentValues[] couponVals = couponList.toArray(new ContentValues[couponList.size()]);

        contentResolver.bulkInsert(CouponContentUri.CONTENT_URI_COUPONS, couponVals);
    }
}
