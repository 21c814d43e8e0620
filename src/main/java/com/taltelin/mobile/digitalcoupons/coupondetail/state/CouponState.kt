package com.taltelin.mobile.digitalcoupons.coupondetail.state

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.taltelin.mobile.R

/**
 * Each state drives the card button through its parameters; None, Updating and Unavailable carry
 * null, so they give no button settings. Events a state does not override fall to the no-op
 * defaults below.
 */
enum class CouponState(val couponStateParameters: CouponStateParameters? = null) {
    /**
     * No state determined yet; re-initializes on resume
     */
    None {
        override fun onResume(actions: CouponStateActions) {
            actions.reInitializeState()
        }
    },

    /**
     * User is signed out
     */
    SignedOut(
        CouponStateParameters(
            R.drawable.kds_button_primary_ripple,
            R.string.coupon_details_login,
            true
        )
    ) {
        override fun onTap(actions: CouponStateActions) {
            actions.signIn()
        }

        override fun onResume(actions: CouponStateActions) {
            actions.reInitializeState()
        }
    },

    /**
     * Coupon has not been added to the card
     */
    Removed(
        CouponStateParameters(
            R.drawable.kds_button_favorable_ripple,
            R.string.coupon_load_to_card,
            true
        )
    ) {
        // The state is set to Adding before the request starts, so a second tap while loading
        // reaches Adding, which has no onTap override and does nothing.
        override fun onTap(actions: CouponStateActions) {
            actions.setState(Adding)
            actions.addCouponToCard()
        }
    },

    /**
     * Coupon is being added to the card
     */
    Adding(
        CouponStateParameters(
            R.drawable.kds_button_favorable_ripple,
            R.string.coupon_loading_to_card,
            false
        )
    ) {
        override fun onCouponAdded(actions: CouponStateActions) {
            actions.setState(Added)
        }

        // A failed add rolls back to Removed, the state before the tap, so the user can retry.
        override fun onAddRemoveFailed(actions: CouponStateActions) {
            actions.setState(Removed)
        }
    },

    /**
     * Coupon is being removed from the card
     */
    Removing(
        CouponStateParameters(
            R.drawable.kds_button_favorable_ripple,
            R.string.coupon_removing_from_card,
            false
        )
    ) {
        override fun onCouponRemoved(actions: CouponStateActions) {
            actions.setState(Removed)
        }

        // A failed remove rolls back to Added; both in-flight states share this one failure event
        // and undo to their own prior state.
        override fun onAddRemoveFailed(actions: CouponStateActions) {
            actions.setState(Added)
        }
    },

    /**
     * Coupon has been added to the card
     */
    Added(
        CouponStateParameters(
            R.drawable.kds_button_destructive_ripple,
            R.string.coupon_remove_from_card,
            true
        )
    ) {
        // Setting Removing first disables the button until onCouponRemoved or onAddRemoveFailed
        // arrives.
        override fun onTap(actions: CouponStateActions) {
            actions.setState(Removing)
            actions.removeCouponFromCard()
        }
    },

    /**
     * Special coupon; tapping shows a message instead of adding it to the card
     */
    Special(
        CouponStateParameters(
            R.drawable.kds_button_primary_ripple,
            R.string.special_offer_type_link_text,
            true
        )
    ) {
        override fun onTap(actions: CouponStateActions) {
            actions.showSpecialCouponMessage()
        }
    },

    /**
     * User does not have a card
     */
    NoCard(
        CouponStateParameters(
            R.drawable.kds_button_primary_ripple,
            R.string.registration_register_your_shoppers_card_button_text,
            true
        )
    ) {
        override fun onTap(actions: CouponStateActions) {
            actions.registerCard()
        }

        override fun onResume(actions: CouponStateActions) {
            actions.reInitializeState()
        }
    },

    /**
     * Waiting for the coupons to be updated
     */
    Updating {
        // Same as the default; kept explicit because Updating exists only to wait for this event.
        override fun onCouponsUpdated(actions: CouponStateActions) {
            actions.reInitializeState()
        }
    },

    /**
     * Coupon actions are unavailable
     */
    Unavailable;

    data class CouponStateParameters(@DrawableRes val buttonDrawable: Int, @StringRes val buttonText: Int, val buttonEnabled: Boolean)

    /**
     * Unlike the other events, a coupon refresh re-initializes by default, so any state except
     * those overriding it is recomputed from fresh data.
     */
    open fun onCouponsUpdated(actions: CouponStateActions) {
        actions.reInitializeState()
    }

    open fun onTap(actions: CouponStateActions) {}

    open fun onResume(actions: CouponStateActions) {}

    open fun onCouponAdded(actions: CouponStateActions) {}

    open fun onCouponRemoved(actions: CouponStateActions) {}

    open fun onAddRemoveFailed(actions: CouponStateActions) {}

    companion object {

        /**
         * These extensions route each event to whatever state the actions currently hold, so
         * callers never pick the state themselves.
         */
        fun CouponStateActions.onTap() {
            getState().onTap(this)
        }

        fun CouponStateActions.onResume() {
            getState().onResume(this)
        }

        fun CouponStateActions.onCouponAdded() {
            getState().onCouponAdded(this)
        }

        fun CouponStateActions.onCouponRemoved() {
            getState().onCouponRemoved(this)
        }

        fun CouponStateActions.onAddRemoveFailed() {
            getState().onAddRemoveFailed(this)
        }

        fun CouponStateActions.onCouponsUpdated() {
            getState().onCouponsUpdated(this)
        }
    }
}
