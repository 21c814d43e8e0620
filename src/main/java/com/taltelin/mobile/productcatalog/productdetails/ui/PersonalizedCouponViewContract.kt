package com.taltelin.mobile.productcatalog.productdetails.ui

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.digitalcoupons.ui.viewholders.CouponActionHelperPresenter
import com.taltelin.mobile.digitalcoupons.ui.viewholders.CouponActionViewContract
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics

interface PersonalizedCouponViewContract {
    /**
     * The definition of a view in the MVP pattern.
     */
    interface View : CouponActionViewContract {
        /**
         * Display a button for displaying more coupons for the product.
         */
        fun showSeeMoreButton(couponCount: Int)

        /**
         * Called whenever the coupons fit without a "see more" button.
         */
        fun hideSeeMoreButton()

        /**
         * Hide the section title indicating the displayed coupons are available.
         */
        fun hideAvailableCouponsText()

        /**
         * Show the section title indicating the displayed coupons are available.
         */
        fun showAvailableCouponsText()

        /**
         * Displays a list of coupons for a product.
         *
         * @param coupons list of coupons to be displayed
         */
        fun refreshAdapter(coupons: List<Coupon>)
        /**
         * Receives the whole coupon list, including the ones left out of the adapter.
         */
        fun startProductCouponListActivity(coupons: List<Coupon>, couponAnalytics: CouponAnalytics)
    }

    /**
     * The definition of a presenter in the MVP pattern.
     */
    abstract class Presenter(taltelinContext: TaltelinContext) : CouponActionHelperPresenter<View>(taltelinContext) {
        /**
         * Holds the full list from the last updateCouponView call, not just the visible part, so
         * "see more" can open every coupon; stays null until that first call.
         */
        var coupons: List<Coupon>? = null
            protected set

        /**
         * When the view presents coupons for a product, this method should be called to prepare the view.
         * This would include logic around when to display a "see more" button.
         *
         * @param coupons a list of coupons for the currently displayed product
         */
        internal abstract fun updateCouponView(coupons: List<Coupon>)

        fun onSeeMoreCouponClick(couponAnalytics: CouponAnalytics) {
            // Before any update this opens the list with no coupons instead of failing on null;
            // viewOrThrow still throws when no view is attached.
            viewOrThrow.startProductCouponListActivity(coupons ?: emptyList(), couponAnalytics)
        }
    }
}
