package com.taltelin.mobile.digitalcoupons.service

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.taltelin.mobile.service.HandleService
import com.taltelin.mobile.service.ServiceEvent
import com.taltelin.mobile.service.ServiceEventHandler

/**
 * This is the Digital Coupons Onboarding Lifecycle Observer.
 * This registers and unregisters coupon service event listeners with the lifecycle.
 *
 * @param listener the listener for the Digital Coupons Onboarding
 */
class CouponOnboardingLifecycleObserver(private val listener: CouponOnboardingListener) :
    LifecycleObserver {

    /**
     * Interface to listen to events regarding the coupon onboarding.
     */
    interface CouponOnboardingListener {
        /**
         * Display the ui changes correlating to the coupon onboarding state.
         */
        fun displayOnboarding()
    }

    /**
     * Service event handler to display onboarding after a successful coupon modify event
     */
    private val couponServiceHandler = object : ServiceEventHandler() {
        // Runs on the UI thread because the listener updates views.
        @HandleService(RunOnUiThread = true)
        fun handleCouponAddServiceEvent(event: CouponServiceEvent) {
            // Only a successful Modify event triggers onboarding; failures and other service types
            // are ignored.
            if (event.couponServiceType == CouponServiceEvent.CouponServiceType.Modify &&
                event.type == ServiceEvent.ServiceResponseType.Success) {
                listener.displayOnboarding()
            }
        }
    }

    /**
     * Registered on resume and unregistered on pause, so events that arrive while paused are never
     * delivered and the handler does not outlive the visible screen.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun register() {
        couponServiceHandler.register()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun unregister() {
        couponServiceHandler.unregister()
    }
}
