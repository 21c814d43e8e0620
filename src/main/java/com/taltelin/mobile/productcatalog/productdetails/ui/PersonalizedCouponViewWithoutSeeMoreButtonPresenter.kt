package com.taltelin.mobile.productcatalog.productdetails.ui

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.digitalcoupons.domain.Coupon

internal class PersonalizedCouponViewWithoutSeeMoreButtonPresenter(taltelinContext: TaltelinContext) :
    PersonalizedCouponViewContract.Presenter(taltelinContext) {

    /**
     * Every coupon goes to the adapter, and both the button and the section title are always
     * hidden.
     */
    override fun updateCouponView(coupons: List<Coupon>) {
        this.coupons = coupons
        viewOrThrow.refreshAdapter(coupons)
        viewOrThrow.hideSeeMoreButton()
        viewOrThrow.hideAvailableCouponsText()
    }
}
