package com.taltelin.mobile.components.product_card_coupon

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics

/**
 * The View Contract between [ProductCardCouponView] and [ProductCardCouponPresenter].
 * This will have all the actions required from the perspective of the View.
 */
interface ProductCardCouponViewContract {

    /**
     * Navigate to the product coupon list.
     */
    fun navigateToProductCouponListActivity(upc: String, couponAnalytics: CouponAnalytics)

    /**
     * Expand coupon.
     */
    fun expandCoupon()

    /**
     * Collapse coupon.
     */
    fun collapseCoupon()

    /**
     * Set the coupon title.
     * @param title title of the coupon.
     */
    fun setCouponTitle(title: String)

    /**
     * Coupon loaded status.
     */
    fun showCouponLoadedStatus()

    /**
     * Special coupon loaded status.
     */
    fun showSpecialCouponLoadedStatus()

    /**
     * Coupon not load status.
     */
    fun showCouponNotLoadedStatus()

    /**
     * set the coupon header title as hide coupons text.
     */
    fun setHideCouponAsTitle()

    /**
     * set the coupon header title as coupon loaded text.
     */
    fun setCouponLoadedAsTitle()

    /**
     * Register click action.
     */
    fun registerCard()

    /**
     * Show the special offer dialog.
     */
    fun showSpecialCouponDialog(taltelinContext: TaltelinContext)

    /**
     * Show remove coupon action.
     */
    fun showRemoveCoupon()

    /**
     * Show load coupon action.
     */
    fun showLoadCoupon()

    /**
     * Show Special coupon.
     */
    fun showSpecialCoupon()

    /**
     * Show Register card.
     */
    fun showRegisterCard()

    /**
     * stopLoading.
     */
    fun stopLoading()

    /**
     * Show error message.
     */
    fun showError(errorMessage: String)

    /**
     * Show a network error message.
     */
    fun showNetworkError()

    /**
     * Show view more button action.
     */
    fun showViewMoreButton()

    /**
     * Hide view more button action.
     */
    fun hideViewMoreButton()

    /**
     * Navigate to loyalty card page.
     */
    fun navigateToLoyaltyCardPage()

    /**
     * Shows loading state.
     */
    fun startLoading()

    /**
     * Sets the coupon descriptions.
     * @param shortDescription short coupon description
     * @param requirementDescription long coupon requirement description
     * */
    fun setDescriptions(shortDescription: String, requirementDescription: String)

    /**
     * Sets the coupon filter tags
     * @param filterTagDescription coupon filter tags description
     * */
    fun setFilterTags(filterTagDescription: String?)

    /**
     * Sets the expiration date for the coupon.
     * @param formattedCouponExpirationDate formatted coupon expiration date
     * @param actualExpirationDate expiration date used for accessibility
     * */
    fun setExpiryDate(formattedCouponExpirationDate: String, actualExpirationDate: String)
}
