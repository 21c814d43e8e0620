package com.taltelin.mobile.digitalcoupons;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.taltelin.mobile.R;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.digitalcoupons.service.CouponService;
import com.taltelin.mobile.service.FakeHandler;
import com.taltelin.mobile.util.log.Log;

/**
 * Helper class to add and remove coupons from the fragments UI.
 * 
 */
public class CouponAction { 

    /**
     * Adds a coupon to the shopper card.
     * @param context The Context to be used by coupon service to perform the
     *        add action.
     * @param coupon The Coupon to be added.
     */
    public static void addCouponToCard(Context context, Coupon coupon) {
        // Uses the shared FakeHandler, so the result reaches listeners only through service
        // events.
        addCouponToCard(context, coupon, FakeHandler.getInstance());
    }

    /**
     * Adds a coupon to the shopper card using a custom handler.
     * @param context The Context to be used by coupon service to perform the
     *        add action.
     * @param coupon The Coupon to be added.
     * @param handler Handler to use to post the add result.
     */
    public static void addCouponToCard(Context context, Coupon coupon, Handler handler) {
        // The coupon must not be null; logAction reads its fields directly.
        logAction(coupon, "Add");
        Intent i = CouponService.createAddCouponIntent(context, handler, coupon);
        context.startService(i);        
    }
    
    /**
     * Removes a coupon from the shopper card.
     * @param context The Context to be used by coupon service to perform the
     *        remove action.
     * @param coupon The Coupon to be removed.
     */
    public static void removeCouponFromCard(Context context, Coupon coupon) {
        removeCouponFromCard(context, coupon, FakeHandler.getInstance());
    }
    
    /**
     * Removes a coupon from the shopper card using a custom handler.
     * @param context The Context to be used by coupon service to perform the
     *        remove action.
     * @param coupon The Coupon to be removed.
     * @param handler Handler to use to post the remove result.
     */
    public static void removeCouponFromCard(Context context, Coupon coupon, Handler handler) {
        logAction(coupon, "Remove");
        Intent i = CouponService.createRemoveCouponIntent(context, handler, coupon);
        context.startService(i);
    }

    /**
     * Returns whether a coupon add, remove, etc. is in progress.
     * @return whether a coupon add, remove, etc. is in progress.
     */
    public static boolean isCouponUpdateInProgress() {
        // Always returns false; no update is ever reported as in progress.
        return false;
    }
    
    /**
     * Toast displayed when a coupon is not available.
     * @param context used to display the toast.
     */
    public static void couponNotFound(Context context) {
        // A null context is ignored and no toast is shown.
        if (context != null) {
            Toast.makeText(context, R.string.coupon_not_available,
            Toast.LENGTH_LONG).show();
        }
    }
    
    /**
     * Helper used to perform log format.
     * @param coupon Coupon to log.
     * @param actionName name of action being logged.
     */
    private static void logAction(Coupon coupon, String actionName) {
        Log.d("CouponActions", String.format(
                "%s coupon: row %d, coupon (%s) %s",
                actionName, 
                coupon.getRowId(),
                coupon.getId(),
                coupon.getDescription()));        
    }
}
