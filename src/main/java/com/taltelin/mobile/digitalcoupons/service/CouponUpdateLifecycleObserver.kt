package com.taltelin.mobile.digitalcoupons.service

import android.database.ContentObserver
import android.os.Handler
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.digitalcoupons.domain.CouponContentUri

/**
 * This is an observer for coupons content uris.
 *
 *
 */
class CouponUpdateLifecycleObserver(
    private val taltelinContext: TaltelinContext,
    private val configurationComponent: ConfigurationComponent,
    private val listener: CouponUpdateListener
) : LifecycleObserver {

    interface CouponUpdateListener {
        /**
         * Update the lifecycle-latest coupon state.
         */
        fun updateState()
    }

    /**
     * Content observer that notifies the listener when a coupon is updated internally
     */
    private val couponObserver = object : ContentObserver(Handler()) {
        // Any change to the coupon database triggers a full state update; selfChange is not checked.
        override fun onChange(selfChange: Boolean) {
            listener.updateState()
        }
    }

    /**
     * Pairs with unregisterObservers on pause, so changes made while paused are not reported and
     * no stale state refresh happens after resume.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun registerObservers() {
        taltelinContext.applicationContext.contentResolver
            .registerContentObserver(CouponContentUri.CONTENT_URI_COUPON_DATABASE, false, couponObserver)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun unregisterObservers() {
        taltelinContext.applicationContext.contentResolver.unregisterContentObserver(couponObserver)
    }

    private val isCartEnabled: Boolean
        get() = configurationComponent.isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.CART)
}
