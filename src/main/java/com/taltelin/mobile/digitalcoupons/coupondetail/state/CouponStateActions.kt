package com.taltelin.mobile.digitalcoupons.coupondetail.state

/**
 * Interface containing methods used by [CouponState]
 */
interface CouponStateActions {
    /**
     * Gets coupon states
     */
    fun getState(): CouponState

    /**
     * Sets coupon states
     */
    fun setState(state: CouponState)

    /**
     * Initializes coupon state
     */
    fun reInitializeState()

    /**
     * Signs user in
     */
    fun signIn()

    /**
     * Adds coupon to card
     */
    fun addCouponToCard()

    /**
     * Removes coupon from card
     */
    fun removeCouponFromCard()

    /**
     * Show special coupon message
     */
    fun showSpecialCouponMessage()

    /**
     * Takes user to card registration
     */
    fun registerCard()
}
