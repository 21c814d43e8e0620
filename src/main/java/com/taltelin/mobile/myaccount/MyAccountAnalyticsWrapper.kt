package com.taltelin.mobile.myaccount

import com.taltelin.mobile.analytics.events.common.StartNavigateEvent
import com.taltelin.mobile.context.TaltelinContext

import javax.inject.Inject

/**
 * A wrapper class for the my account analytics.
 */
class MyAccountAnalyticsWrapper
    @Inject constructor(val taltelinContext: TaltelinContext) {

    /**
     * Triggers my wallet add screen view start navigate event.
     */
    fun startNavigateMyWalletAdd() {
        // Constructing the event is all this method does; nothing here stores or sends the object,
        // so the constructor itself must fire the event.
        StartNavigateEvent(
                taltelinContext,
                "add credit or debit card",
                "my account",
                "app:account:my-wallet"
        )
    }

    /**
     * Triggers my wallet edit screen view start navigate event.
     */
    fun startNavigateMyWalletEdit() {
        // Both wallet events share the same origin and referring link; only destinationView tells
        // add and edit apart.
        StartNavigateEvent(
                taltelinContext,
                "edit card",
                "my account",
                "app:account:my-wallet"
        )
    }

}
