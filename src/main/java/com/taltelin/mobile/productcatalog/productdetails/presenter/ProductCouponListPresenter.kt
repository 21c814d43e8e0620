package com.taltelin.mobile.productcatalog.productdetails.presenter

import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.productcatalog.productdetails.contract.ProductCouponListContract

open class ProductCouponListPresenter(
    coupons: MutableList<Coupon>) : ProductCouponListContract.Presenter() {

    private var coupons: MutableList<Coupon> = coupons

    /**
     * The adapter must be set up before coupons are pushed to the view.
     */
    override fun onViewAttached() {
        initView()
       (requireView() as ProductCouponListContract.View).updateCouponsIfPresent(coupons)
    }

    override fun destroyView() {
        requireView().onViewDestroy()
    }

    protected fun initView() {
        val couponListView: ProductCouponListContract.View = requireView() as ProductCouponListContract.View
        couponListView.registerServiceHandlerAndContentResolver()
        couponListView.initCouponAdapter()
    }

    override fun refreshCoupons() {
        val couponListView: ProductCouponListContract.View = requireView() as ProductCouponListContract.View
        couponListView.updateCouponsIfPresent(coupons)
    }

    /**
     * Only the presenter's copy of the coupon is replaced here, and no view refresh is triggered,
     * so the view shows the cleared processing flag on its next refresh.
     */
    override fun onErrorAddingCoupon(coupon: Coupon) {
        coupon.isProcessing = false
        updateCoupon(coupon)
    }

    /**
     * Later refreshes and error updates act on the retrieved list, not the one passed to the
     * constructor.
     */
    override fun onCouponRetrievalSuccess(refreshedCoupons: MutableList<Coupon>) {
        coupons = refreshedCoupons
        val couponListView: ProductCouponListContract.View = requireView() as ProductCouponListContract.View
        couponListView.setPersonalizedCouponData(refreshedCoupons)
    }

    /**
     * Replaces the coupons held by this presenter.
     */
    protected fun setCouponDetails(coupons: MutableList<Coupon>) {
        this.coupons = coupons
    }

    private fun updateCoupon(coupon: Coupon) {
        // Coupons are matched by id, not by reference, so a refreshed instance of the same coupon
        // still finds its slot. A coupon with no match is dropped without effect.
        val couponPosition = coupons.indexOfFirst { it.id == coupon.id }
        if (couponPosition != -1) {
            coupons[couponPosition] = coupon
        }
    }
}
