package com.taltelin.mobile.productcatalog.productdetails.contract;

import com.taltelin.mobile.common.util.response.ResultProcessor;
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct;
import com.taltelin.mobile.components.mvp.AbstractPresenter;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.store.model.ShoppingContext;

import java.util.List;

/**
 * Contract to describe the communication between the product coupon list view and its Presenter
 */

public interface ProductCouponListContract {

    interface View {
        /**
         * Loads the coupons on demand
         *
         * @param callback       Call back for error handling
         * @param shoppingContext shopping context to be used for enabling clip status
         */
        void loadCouponsFor(
                String productId,
                List<String> couponIds,
                ResultProcessor<EnrichedProduct> callback,
                ShoppingContext shoppingContext);

        /**
         * Expected to replace only coupons already shown, leaving the rest untouched.
         */
        void updateCouponsIfPresent(List<Coupon> couponList);

        void setPersonalizedCouponData(List<Coupon> couponList);

        void showError();

        void initCouponAdapter();

        /**
         * Pairs with registerServiceHandlerAndContentResolver to release what it registered.
         */
        void onViewDestroy();

        /**
         * Called before loading so clip-status changes made elsewhere reach this view.
         */
        void registerServiceHandlerAndContentResolver();
     }

    /**
     * Presenter side of the contract; the view is attached through AbstractPresenter.
     */
    abstract class Presenter extends AbstractPresenter<View> {
        public abstract void onCouponRetrievalSuccess(List<Coupon> couponList);

        public abstract void refreshCoupons();

        public abstract void destroyView();

        /**
         * Lets the view revert or report a coupon whose add request failed.
         */
        public abstract void onErrorAddingCoupon(Coupon coupon);
    }

}
