package com.taltelin.mobile.components.recyclerview.contract;

import androidx.annotation.NonNull;

import com.taltelin.mobile.commons.viewmodel.CouponDetails;
import com.taltelin.mobile.commons.viewmodel.MonetizationDetails;
import com.taltelin.mobile.commons.viewmodel.MostRelevantCoupon;
import com.taltelin.mobile.components.mvp.AbstractPresenter;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;

/**
 * This contract controls the rendering of {@link com.taltelin.mobile.productcatalog.domain.Product} items in a
 * {@link com.taltelin.mobile.components.recyclerview.viewholder.EnrichedProductViewHolder}
 */
public interface EnrichedProductViewHolderContract {

    /**
     * This is the view that renders the views of an EnrichedProductViewHolder
     */
    interface View {

        /**
         * renders the coupon banner
         * @param imageUrl - the URL of the coupon image
         * @param mostRelevantCoupon - the {@link MostRelevantCoupon} model
         * @param couponsCount - the number of coupons
         * @param springboardOfferId - the springboard offer flag
         */
        void bindCoupon(String imageUrl, @NonNull MostRelevantCoupon mostRelevantCoupon,
                        int couponsCount, boolean springboardOfferId);

        /**
         * hides the coupon banner
         */
        void hideCouponView();

        /**
         * called when a user participates in an action on a product
         * @param itemAction - the {@link ProductManager.ItemAction} that defines the type of action taken
         */
        void onItemAction(ProductManager.ItemAction itemAction);

        /**
         * shows the Featured label
         */
        void showFeaturedLabel();

        /**
         * hides the Featured label
         */
        void hideFeaturedLabel();

    }

    /**
     * This is the Presenter that shapes the content that feeds into an
     * {@link com.taltelin.mobile.components.recyclerview.viewholder.EnrichedProductViewHolder}
     */
    abstract class Presenter extends AbstractPresenter<View> {

        /**
         * call initiating the flow of binding coupon data
         * @param couponDetails - the coupon information around a product
         * @param applicableUserId - the user ID to which this coupon business is applicable
         * @param noBadge - whether the coupon badge is suppressed
         * @param springboardOfferId - the springboard offer flag
         */
        public abstract void bindCoupon(CouponDetails couponDetails,
                                        String applicableUserId,
                                        boolean noBadge, boolean springboardOfferId);

        /**
         * call initiating flow of binding monetization data
         * @param monetizationDetails - the {@link MonetizationDetails} that define monetization business around
         * the product
         */
        public abstract void bindMonetization(MonetizationDetails monetizationDetails);

        /**
         * call initiating event when a user participates in standard product behavior (add to cart, to list, etc.)
         * @param position - the position in the list of products where a cart action gets triggered
         * @param itemAction - the type of action taken
         */
        public abstract void onProductAction(int position, ProductManager.ItemAction itemAction);

    }

}
