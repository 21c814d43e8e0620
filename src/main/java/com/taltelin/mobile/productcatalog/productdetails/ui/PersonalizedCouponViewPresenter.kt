package com.taltelin.mobile.productcatalog.productdetails.ui

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.digitalcoupons.domain.Coupon

internal class PersonalizedCouponViewPresenter(taltelinContext: TaltelinContext) :
    PersonalizedCouponViewContract.Presenter(taltelinContext) {

    override fun updateCouponView(coupons: List<Coupon>) {
        this.coupons = coupons

        var visibleCoupons = coupons

        // With the limit at 1, three coupons show one coupon and a button given the count 3; a
        // single coupon or an empty list hides the button.
        if (coupons.size > SEE_MORE_DEFAULT_VISIBLE_COUNT) {
            viewOrThrow.showSeeMoreButton(coupons.size)
            // subList is a view backed by the original list, so the passed list must not change
            // while the adapter shows it.
            visibleCoupons = coupons.subList(0, SEE_MORE_DEFAULT_VISIBLE_COUNT)
        } else {
            viewOrThrow.hideSeeMoreButton()
        }
        viewOrThrow.showAvailableCouponsText()
        viewOrThrow.refreshAdapter(visibleCoupons)
    }

    companion object {
        private const val SEE_MORE_DEFAULT_VISIBLE_COUNT = 1
    }
}
