package com.taltelin.mobile.digitalcoupons.ui;

import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.digitalcoupons.service.CouponServiceEvent;
import com.taltelin.mobile.productcatalog.productdetails.ui.PersonalizedCouponView;
import com.taltelin.mobile.service.HandleService;
import com.taltelin.mobile.service.ServiceEvent;
import com.taltelin.mobile.service.ServiceEventHandler;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.ws.ExceptionHandlerUtil;

/**
 * Service Response handler for coupon responses.
 */
public class CouponActionCallback extends ServiceEventHandler {

	/**
	 * View for context
	 */
	private PersonalizedCouponView view;
    
    private CouponCallbackListener listener;

    /**
     * @param view
     *      view for getting context
     * @param listener
     *      The listener interface to inform the caller of errors
     */
    public CouponActionCallback(PersonalizedCouponView view, CouponCallbackListener listener) {
        this.view = view;
        this.listener = listener;
    }

    /**
     * Handles the coupon service responses.
     * 
     * @param event
     *            the coupon service response event
     */
    @SuppressWarnings("unused")
    @HandleService(RunOnUiThread = true)
    public void handleCouponServiceEvent(CouponServiceEvent event) {
        // Despite its name, this flag is true for any error response.
        boolean isFromCoupon = event.getType() == ServiceEvent.ServiceResponseType.Error;
        // Technical difficulties errors are skipped here, so they show no message and do not reach
        // the listener.
        if (isFromCoupon && !ExceptionHandlerUtil
                .responseIsTechnicalDifficultiesMessage(event.getError().getErrorMessage())) {
            GUIUtil.displayMessage(view.getContext(), event.getError().getErrorMessage());
            // Assumes the error event carries a coupon; get on an empty Optional would throw.
            listener.onError(event.getCoupon().get(), event.getError().getErrorMessage());
        } else if (event.getCouponServiceType() == CouponServiceEvent.CouponServiceType.Modify) {
                if (event.getType() == ServiceEvent.ServiceResponseType.Success) {
                Coupon couponToAdd = event.getCoupon().isPresent() ? event.getCoupon().get() : null;
                // The coupon here reflects its state before the modify call, so not yet added to
                // card means this call added it.
                if (couponToAdd != null && !couponToAdd.isAddedToCard()) {
                    onAddedToCart();
                }
            }
        }
    }

    private void onAddedToCart() {
        CouponReminderSnackbar.showAdded(view);
    }

    /**
     * The listener interface which allow the caller to attach with the result completion handler.
     */
    public interface CouponCallbackListener {

        /**
         * User get an error while using the action.
         *
         * @param coupon the coupon the user interacted with.
         * @param errorMessage error message from the user interaction.
         */
        void onError(Coupon coupon, String errorMessage);
    }
}
