package com.taltelin.mobile.digitalcoupons.service;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;

import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.digitalcoupons.domain.CouponCategory;
import com.taltelin.mobile.digitalcoupons.domain.CouponProgram;
import com.taltelin.mobile.digitalcoupons.domain.Program;
import com.taltelin.mobile.digitalcoupons.service.ws.CouponWebServiceAdapter;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.service.MessengerWorkerThread;
import com.taltelin.mobile.service.ServiceEvent;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.app.StringUtil;
import com.taltelin.mobile.util.app.UnauthorizedException;
import com.taltelin.mobile.util.app.ValidIdButNotConfirmedException;
import com.taltelin.mobile.util.json.JsonHelper;
import com.taltelin.mobile.util.log.Log;

import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

/**
 * Thread is responsible for refreshing the coupons.
 * 
 */
public class RefreshCouponsThread extends MessengerWorkerThread {

    /**
     * The tag used for outputting logging messages.
     */
    private static final String LOG_TAG = "RefreshCouponsThread";
    /**
     * True if refreshing coupon images is required.
     */
    private final boolean refreshCouponImages;

    /**
     * Initializes the worker thread.
     * 
     * @param service
     *            The connector to the rest of the application.
     * @param callback
     *            The callback that will be used to inform others of the status of the service.
     * @param refreshImages
     *            True if refreshing coupon images is required.
     */
    public RefreshCouponsThread(final CouponService service, final Messenger callback, final boolean refreshImages) {
        super(service, callback);
        refreshCouponImages = refreshImages;
    }

    @Override
    protected final void doWork(final Message request) {
        try {
            Log.v(LOG_TAG, "doWork has been invoked");
            boolean isUserAuthenticated = User.isUserAuthenticated();
            // The images flag is passed on, but doRefreshCoupons ignores its second argument.
            boolean invalidateExistingImages = refreshCouponImages;
            doRefreshCoupons(isUserAuthenticated, invalidateExistingImages);

            new CouponServiceEvent(ServiceEvent.ServiceResponseType.Success,
                    CouponServiceEvent.CouponServiceType.Refresh).post();
        } catch (ValidIdButNotConfirmedException exception) {
            Log.v(LOG_TAG, "doWork has caught ValidIdButNoShopperCardException");
            Bundle bunny = new Bundle();
            bunny.putString("unconfirmed", "");
            request.setData(bunny);
            CouponServiceEvent event = new CouponServiceEvent(ServiceEvent.ServiceResponseType.Error,
                    CouponServiceEvent.CouponServiceType.Refresh);
            event.setError(exception.getMessage());
            event.post();
        } catch (ApplicationException appException) {
            Log.e(LOG_TAG, "Error while refreshing coupons", appException);
            Bundle b = new Bundle();
            b.putString("ERROR", appException.getMessage());
            request.setData(b);
            CouponServiceEvent event = new CouponServiceEvent(ServiceEvent.ServiceResponseType.Error,
                    CouponServiceEvent.CouponServiceType.Refresh);
            event.setError(appException.getMessage());
            event.post();
        } catch (UnauthorizedException unauthEx) {
            Bundle bunny = new Bundle();
            bunny.putString("UNAUTHORIZED", unauthEx.getMessage());
            request.setData(bunny);
            CouponServiceEvent event = new CouponServiceEvent(ServiceEvent.ServiceResponseType.Error,
                    CouponServiceEvent.CouponServiceType.Refresh);
            event.setError(unauthEx.getMessage());
            event.post();
        }
    }

    /**
     * Invokes the master data service to refresh coupon data and cache it.
     * 
     * @param option
     *            - Indicates whether or not this refresh is for an authenticated user
     * @param noImageReloadOption
     *            - Whether coupon images should be refreshed; not used here.
     * @throws ApplicationException
     *             - If the coupons could not be retrieved.
     * @throws UnauthorizedException
     *             - If the user is not authorized.
     */
    private void doRefreshCoupons(final boolean option, final boolean noImageReloadOption) throws
            ApplicationException, UnauthorizedException {

        // The cache indicator is reset before fetching, so a failed fetch leaves it cleared, with
        // the last update time unchanged.
        Coupon.clearCachedCouponIndicator();
        // Records whether the cache will hold user-specific or public coupons, before the fetch
        // itself.
        Coupon.setUserCouponsCached(option);
        Log.v(LOG_TAG, "getMasterCouponData invoked with option:"
                + option);

        InputStream data = null;
        if (option) {
            Log.v(LOG_TAG,
                    "getMasterCouponData for an authenticated user calling getCouponsForPlusCard");
            data = CouponWebServiceAdapter.getCouponsForPlusCard(service);
        } else {
            Log.v(LOG_TAG,
                    "getMasterCouponData for an unauthenticated user calling getCoupons");
            data = CouponWebServiceAdapter.getCoupons(service);
        }

        readCouponDataIntoCache(data);

        // The last update time is stamped only after the data has been read into the cache.
        Coupon.setLastCacheUpdate();
    }

    /**
     * Reads the coupon data from the input stream - refreshing the coupon
     * cache in content provider.
     * 
     * @param couponData
     *            - The data from which coupon information will be read out and cached
     */
    private void readCouponDataIntoCache(final InputStream couponData) throws ApplicationException {

        long beforeTime = System.currentTimeMillis();

        List<ContentValues> coupons = new LinkedList<ContentValues>();
        List<ContentValues> programs = new LinkedList<ContentValues>();
        List<ContentValues> couponPrograms = new LinkedList<ContentValues>();
        List<ContentValues> couponCategories = new LinkedList<ContentValues>();

        // Deserialize
        CouponProgram response = JsonHelper.parse(couponData, CouponProgram.class);

        // A null parse result leaves the existing cache untouched: nothing is deleted or inserted.
        if (response != null) {

            if (response.coupons != null) {
                // Prep content for insertion into database
                for (Coupon co : response.coupons) {
                    coupons.add(Coupon.toInsertContentValue(co));

                    // A coupon with null program ids gets no link rows but is still inserted.
                    if (co.getProgramIds() != null) {
                        for (String programId : co.getProgramIds()) {

                            couponPrograms.add(CouponProgram.toInsertContentValue(co.getId(), programId));
                        }
                    }
                    // Default and secondary categories.
                    if (!StringUtil.isEmpty(co.getId())
                            && !StringUtil.isEmpty(co.getCategory())) {

                        Log.v(LOG_TAG, "adding entry for coupons default category:"
                                + co.getDescription() + "/"
                                + co.getId() + "/"
                                + co.getCategory());
                        couponCategories.add(CouponCategory.toInsertContentValue(co.getId(),
                                co.getCategory()));

                        // Pick up secondary category values
                        if (co.categoryNames != null && !co.categoryNames.isEmpty()) {
                            for (String categoryName : co.categoryNames) {
                                if (!StringUtil.isEmpty(categoryName)
                                        && !co.getCategory().equals(categoryName)) {

                                    Log.v(LOG_TAG,
                                            "adding entry for coupons secondary category:"
                                                    + co.getId() + "/"
                                                    + categoryName);
                                    couponCategories.add(CouponCategory.toInsertContentValue(co.getId(),
                                            categoryName));
                                }
                            }
                        }
                    }
                }
            }

            if (response.programs != null) {
                for (Program pr : response.programs) {
                    programs.add(Program.toInsertContentValue(pr));
                }
            }

            // All four tables are emptied before any insert. Each call is separate, so a failure
            // partway through can leave the tables partly empty.
            deleteContent(CouponProgram.CONTENT_URI_COUPON_PROGRAMS);
            deleteContent(Coupon.CONTENT_URI_COUPONS);
            deleteContent(Program.CONTENT_URI_PROGRAMS);
            deleteContent(CouponCategory.CONTENT_URI_COUPON_CATEGORIES);

            // Coupons and programs go in before the link tables that refer to them. Empty lists
            // still reach bulkInsert as zero-length arrays.
            bulkInsertContent(Coupon.CONTENT_URI_COUPONS, coupons);
            bulkInsertContent(Program.CONTENT_URI_PROGRAMS, programs);
            bulkInsertContent(CouponProgram.CONTENT_URI_COUPON_PROGRAMS, couponPrograms);
            bulkInsertContent(CouponCategory.CONTENT_URI_COUPON_CATEGORIES, couponCategories);

            // One notification is sent on the database-wide URI after all the inserts, not one per
            // table.
            service.getContentResolver().notifyChange(Coupon.CONTENT_URI_COUPON_DATABASE, null);
        }

        long afterTime = System.currentTimeMillis();

        Log.v(LOG_TAG, "Response parsing took: " + (afterTime - beforeTime) + "ms");
    }

    /**
     * Wraps bulk insert of information into the provider
     * interface.
     * 
     * @param contentUri
     *            - The URI of the resource being manipulated
     * @param content
     *            - The content that will be inserted into a resource
     * 
     */
    private void bulkInsertContent(final Uri contentUri, final List<ContentValues> content) {
        ContentResolver resolver = service.getContentResolver();
        // The array is sized from the list, so toArray fills it in place.
        ContentValues[] contentArray = content.toArray(new ContentValues[content.size()]);
        resolver.bulkInsert(contentUri, contentArray);
    }

    /**
     * Wraps the deletion of content from the content provider.
     * 
     * @param contentUri
     *            - The URI for the content resource being manipulated
     * 
     */
    private void deleteContent(final Uri contentUri) {
        ContentResolver resolver = service.getContentResolver();
        resolver.delete(contentUri, null, null);
    }
}
