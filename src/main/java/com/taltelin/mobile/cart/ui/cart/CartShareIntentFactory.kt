package com.taltelin.mobile.cart.ui.cart

import android.annotation.TargetApi
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.os.Build
import android.os.Bundle
import com.taltelin.mobile.analytics.events.cart.CartShareAnalytics
import com.taltelin.mobile.cart.components.CartShareBroadcastReceiver
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.context.TaltelinContext

/**
 * Factory class to create intent to share
 */
class CartShareIntentFactory(
    private val taltelinContext: TaltelinContext,
    private val htmlToShare: String,
    private val shareTitle: String,
    private val subjectLine: String,
    private val basketId: String,
    cartItems: List<CartItem>
) {
    /**
     * A copy is held as an ArrayList because Bundle.putParcelableArrayList needs that type.
     */
    private val cartItems: ArrayList<CartItem> = ArrayList(cartItems)

    /**
     * Returns intent.
     *
     * @param context a valid context
     * @return shareIntent
     */
    @Throws(ActivityNotFoundException::class)
    fun createIntent(context: Context): Intent {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subjectLine)
        shareIntent.putExtra(Intent.EXTRA_TEXT, htmlToShare)
        shareIntent.type = "text/plain"

        val chooserIntent: Intent
        // Intent.createChooser with an IntentSender exists from API 22; older devices get a plain
        // chooser and post a share analytic at once, as the chosen target cannot be reported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            chooserIntent = Intent.createChooser(
                shareIntent,
                shareTitle,
                getIntentSender(context, cartItems)
            )
        } else {
            CartShareAnalytics(
                taltelinContext,
                cartItems,
                "Unsupported version unable to capture"
            )
                .post()
            chooserIntent = Intent.createChooser(shareIntent, shareTitle)
        }
        return chooserIntent
    }

    /**
     * Returns an intent sender.
     *
     * @return intent sender
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    private fun getIntentSender(
        context: Context,
        cartItems: ArrayList<CartItem>
    ): IntentSender {
        val intent = Intent(context, CartShareBroadcastReceiver::class.java).apply {
            putExtra(
                "EXTRA_BUNDLE",
                Bundle().apply {
                    putParcelableArrayList("CART_ITEMS", cartItems)
                }
            )
        }

        // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier share PendingIntent, so the
        // receiver always gets the current cart items rather than stale extras.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT
        )

        return pendingIntent.intentSender
    }
}
