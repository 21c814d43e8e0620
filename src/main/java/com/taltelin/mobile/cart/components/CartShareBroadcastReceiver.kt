package com.taltelin.mobile.cart.components

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.taltelin.mobile.analytics.events.cart.CartShareAnalytics
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.context.TaltelinContextProvider

/**
 * Broadcast receiver that is targeted from the popup window of the ACTION_SEND
 * and reports the chosen share target to analytics
 */
class CartShareBroadcastReceiver : BroadcastReceiver() {

    companion object {

        /**
         *  Bundle Extra used by the intent to get user picks from the share popup window
         */
        const val EXTRA_BUNDLE = "EXTRA_BUNDLE"

        /**
         *  Extra that sets the cart array list to share with the popup window
         */
        const val EXTRA_CART_ITEMS = "CART_ITEMS"
    }

    override fun onReceive(context: Context, intent: Intent) {

        // EXTRA_CHOSEN_COMPONENT is only delivered to chooser callbacks from API 22, so older
        // devices skip reporting.
        val version: Int = android.os.Build.VERSION.SDK_INT
        if (version >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {

            // get the shared cart items from the bundle
            val bundle = intent.getBundleExtra(EXTRA_BUNDLE)
            // getBundleExtra may return null, and dereferencing it here throws if the sender
            // omitted EXTRA_BUNDLE.
            val cartItemArray = bundle.getParcelableArrayList<CartItem>(EXTRA_CART_ITEMS)

            // This will refer to the users choice such as messenger, copy, facebook, text messaging
            val selectedComponent = intent.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT)

            // Nothing is posted unless both the items and the chosen target are present.
            if (cartItemArray != null && selectedComponent != null) {
                // Requires the Application class to implement TaltelinContextProvider; otherwise the
                // cast throws.
                val taltelinContext = (context.applicationContext as TaltelinContextProvider).taltelinContext

                CartShareAnalytics(taltelinContext,
                        cartItemArray, selectedComponent.toShortString()).post()
            }
        }
    }
}
