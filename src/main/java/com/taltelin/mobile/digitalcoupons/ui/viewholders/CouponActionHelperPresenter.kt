package com.taltelin.mobile.digitalcoupons.ui.viewholders

import android.view.View
import com.taltelin.mobile.cart.domain.CartProduct
import com.taltelin.mobile.components.mvp.AbstractPresenter
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil
import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.digitalcoupons.ui.adapter.CouponsAdapter
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import com.taltelin.mobile.util.app.Optional

/**
 * Shared coupon-action handling for any view implementing CouponActionViewContract. Every call
 * goes through viewOrThrow, so a view must be attached whenever a callback fires.
 */
open class CouponActionHelperPresenter<T : CouponActionViewContract>(
    val taltelinContext: TaltelinContext
) :
    CouponsAdapter.OnCouponActionListener,
    AbstractPresenter<T>() {

    override fun onCouponAction(
        coupon: Coupon,
        position: Int,
        view: View?,
        analytics: CouponAnalytics?
    ) {
        // Whether this adds or removes depends only on isAddedToCard. Neither lambda runs unless
        // loadCoupon's sign-in and shopper-card checks pass.
        loadCoupon(coupon.isAddedToCard, coupon.isSpecialOfferType, {
            viewOrThrow.onCouponAdd(taltelinContext, coupon, analytics)
        }, {

            viewOrThrow.onAfterCouponRemoval(coupon, position)
        })
    }

    override fun onProductClick(upc: String, position: Int, analytics: CouponAnalytics?) {
        // no op
    }

    override fun showCouponDetails(
        couponId: String,
        position: Int,
        view: View?,
        analytics: CouponAnalytics?,
        couponType: String?
    ) {
        // Looks the coupon up by id, then reuses the Optional overload so a missing coupon gets
        // the same error toast.
        val coupon = viewOrThrow.getCoupon(taltelinContext, couponId)
        showCouponDetails(coupon, position, view, analytics, couponType)
    }

    override fun showCouponDetails(
        coupon: Optional<Coupon>,
        position: Int,
        view: View?,
        analytics: CouponAnalytics?,
        couponType: String?
    ) {
        // An absent coupon shows only the error toast and sends no analytics.
        if (coupon.isPresent) {
            viewOrThrow.sendOnShowCouponDetailAnalytics(position, coupon.get())
            viewOrThrow.showCouponDetailActivity(coupon.get(), couponType, analytics)
        } else {
            viewOrThrow.showErrorToast()
        }
    }

    override fun viewAllQualifyingProducts(
        coupon: Optional<Coupon>,
        position: Int,
        analytics: CouponAnalytics?,
        couponType: String?
    ) {
        if (coupon.isPresent) {
            viewOrThrow.sendOnViewAllQualifyingProducts(position, coupon.get())
            viewOrThrow.showCouponDetailActivity(coupon.get(), couponType, analytics)
        } else {
            viewOrThrow.showErrorToast()
        }
    }

    /**
     * Checks run in a fixed order: signed in, then shopper card, then special offer, then add or
     * remove. The user sees the first unmet step only. A special-offer coupon always opens the
     * dialog and is never toggled here, whatever isAddedToCard is.
     */
    private fun loadCoupon(
        isAddedToCard: Boolean,
        isSpecialCoupon: Boolean,
        onAdd: () -> Unit,
        onRemove: () -> Unit
    ) {
        if (taltelinContext.getComponent(TaltelinUserManagerComponent::class.java).isAuthenticated) {
            if (CustomerProfileUtil.isAuthenticatedWithShopperCard(taltelinContext)) {
                if (isSpecialCoupon) {
                    viewOrThrow.showSpecialCouponDialog(taltelinContext)
                } else {
                    if (isAddedToCard) {
                        onRemove.invoke()
                    } else {
                        onAdd.invoke()
                    }
                }
            } else {
                viewOrThrow.registerCard()
            }
        } else {
            viewOrThrow.signIn(taltelinContext)
        }
    }

    override fun hideQualifyingProducts(position: Int, view: View?) {}

    override fun viewQualifyingProducts(coupon: Coupon, position: Int, analytics: CouponAnalytics?) { }

    override fun incrementProduct(
        product: CartProduct?,
        position: Int,
        analytics: CouponAnalytics?,
        coupon: Coupon
    ) {
    }

    override fun decrementProduct(product: CartProduct?, position: Int, analytics: CouponAnalytics?) {
    }
}
