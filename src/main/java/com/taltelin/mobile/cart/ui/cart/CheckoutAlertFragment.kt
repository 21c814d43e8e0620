package com.taltelin.mobile.cart.ui.cart

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.View
import android.webkit.URLUtil
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.banner.BannerizeHelper
import com.taltelin.mobile.context.TaltelinContextProvider

/**
 * This fragment takes in a parent xml  that contains this fragment, displaying an alert with a information button to the checkout screen
 */

class CheckoutAlertFragment : AbstractFragment(), TaltelinContextProvider {

    /**
     * A listener for the onCheckoutAlertClose, called when the button is pressed.
     * should be implemented by the parent of the fragment.
     */
    interface CheckoutAlertCallback {
        fun onCheckoutAlertClose()
    }

    private var withDivider: Boolean = false
    private var withCloseButton: Boolean = false
    private lateinit var listener: CheckoutAlertCallback

    companion object {
        const val WITH_DIVIDER = "withDivider"
        const val WITH_CLOSE_BUTTON = "withCloseButton"

        const val CHECKOUT_ALERT_TAG = "CHECKOUT_ALERT_TAG"
        const val EXTRA_SHOW_CHECKOUT_ALERT = "EXTRA_SHOW_CHECKOUT_ALERT"

        /**
         * A builder method that creates the CheckoutAlertFragment.
         * @param withDivider a boolean value to determine if a horizontal divider should be displayed
         * @param withCloseButton a boolean value to determine if a close button is included
         */
        @JvmStatic
        fun checkoutAlertBuilder(withDivider: Boolean, withCloseButton: Boolean): CheckoutAlertFragment {
            return CheckoutAlertFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(WITH_DIVIDER, withDivider)
                    putBoolean(WITH_CLOSE_BUTTON, withCloseButton)
                }
            }
        }
    }

    /**
     * Arguments are read before the callback lookup because withCloseButton decides whether a
     * listener is needed at all.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            withDivider = it.getBoolean(WITH_DIVIDER, false)
            withCloseButton = it.getBoolean(WITH_CLOSE_BUTTON, false)
        }

        // if `withCloseButton` is true, make sure the parent implements the interface
        // if it does not, stop, as things cannot run without implementing it properly.
        if (withCloseButton) {
            // A parent fragment takes precedence over the activity. Either one must implement
            // CheckoutAlertCallback, or the cast throws ClassCastException. If there is neither,
            // listener stays unassigned.
            parentFragment?.let {
                onAttachToParent(parentFragment!! as CheckoutAlertCallback)
            } ?: run {
                activity?.let {
                    onAttachToParent(activity!! as CheckoutAlertCallback)
                }
            }
        }
    }

    private fun onAttachToParent(fragment: CheckoutAlertCallback) {
        try {
            listener = fragment
        } catch (e: ClassCastException) {
            throw ClassCastException("$fragment must implement CheckoutAlertFragment")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When the toggle is off or the message is blank, the whole container is hidden. The early
        // return also skips wiring the close button, so listener is never touched in that case.
        if (
            !CheckoutAlertUtil.isCheckoutAlertToggleEnabled(getTaltelinContext()) ||
            CheckoutAlertUtil.getCheckoutAlertInfo(getTaltelinContext()).isBlank()
        ) {
            requireView().findViewById<ConstraintLayout>(R.id.checkout_alert_container).visibility = View.GONE
            return
        }

        // listener is a lateinit assigned only when withCloseButton is true, so this click relies
        // on that flag having been set.
        requireView().findViewById<ImageButton>(R.id.checkout_alert_close_button).setOnClickListener {
            listener.onCheckoutAlertClose()
        }

        // The URL is bannerized before validation, so the value checked is exactly the one
        // launched.
        val checkoutAlertUrl = BannerizeHelper.bannerize(
            CheckoutAlertUtil.getCheckoutAlertURL(getTaltelinContext()), getTaltelinContext()
        )
        // An empty or malformed URL, including a value with no URL part, hides the info button
        // instead of launching a bad intent.
        if (URLUtil.isValidUrl(checkoutAlertUrl)) {
            with(requireView().findViewById<Button>(R.id.checkout_alert_button)) {
                visibility = View.VISIBLE
                setOnClickListener {
                    val i = Intent(Intent.ACTION_VIEW, Uri.parse(checkoutAlertUrl))
                    startActivity(i)
                }
            }
        } else {
            requireView().findViewById<Button>(R.id.checkout_alert_button).visibility = View.GONE
        }

        // The message may contain markup, which Html.fromHtml renders as styled text.
        requireView().findViewById<TextView>(R.id.checkout_alert_message).apply {
            text = Html.fromHtml(CheckoutAlertUtil.getCheckoutAlertInfo(getTaltelinContext()))
        }

        // The divider and close button are only ever made visible here. Otherwise they keep
        // whatever visibility the layout gives them.
        if (withDivider) {
            requireView().findViewById<View>(R.id.checkout_alert_divider).visibility = View.VISIBLE
        }
        if (withCloseButton) {
            requireView().findViewById<ImageButton>(R.id.checkout_alert_close_button).apply {
                visibility = View.VISIBLE
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_checkout_alert
    }
}
