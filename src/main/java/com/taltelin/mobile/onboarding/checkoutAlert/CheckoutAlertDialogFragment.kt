package com.taltelin.mobile.onboarding.checkoutAlert

import android.content.Context
import android.content.DialogInterface
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.dynatrace.android.callback.Callback
import com.taltelin.fragments.common.AbstractDialogFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.onboarding.dagger.OnboardingDIProvider

/**
 * Shows an alert notifying users about the addition of a new Checkout button.
 *
 * There is one button: "Okay".  Tapping that button dismisses this screen.
 *
 * Ensures no second checkout alert is triggered.
 */
class CheckoutAlertDialogFragment : AbstractDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = OnboardingDIProvider.getInstance().dagger
        component.inject(this)
    }

    /**
     * Locks the host activity to portrait while the alert is attached. onDismiss and
     * finishOnboarding both restore an unspecified orientation so the lock does not outlast the
     * dialog.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        activity?.requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        activity?.requestedOrientation = SCREEN_ORIENTATION_UNSPECIFIED
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.checkout_alert_dialog, container, false)
    }

    /**
     * The view is looked up through requireView(), which is the same view passed in here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val okayButton = requireView().findViewById<Button>(R.id.okay_button)
        okayButton.setOnClickListener {
            // The Dynatrace enter and exit calls wrap the handler so the click is recorded around
            // the work it triggers.
            Callback.onClick_ENTER(it)
            finishOnboarding()
            Callback.onClick_EXIT()
        }
    }

    private fun finishOnboarding() {
        // The flag is written before dismissing. It is written only when "Okay" is tapped, so a
        // dismissal by any other route leaves the alert unmarked.
        taltelinContext.preferencesManager.setBoolean(PREF_SHOWN_NEW_CHECKOUT_ALERT, true)
        activity?.requestedOrientation = SCREEN_ORIENTATION_UNSPECIFIED
        dismiss()
    }

    override fun getAnalyticsFeatureName(): String? {
        return "home"
    }

    override fun getAnalyticsPageName(): String? {
        return "app:home"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val FRAGMENT_TAG = "CheckoutAlertDialogFragment"
        @JvmField
        var PREF_SHOWN_NEW_CHECKOUT_ALERT = "new_onboarding_shown_checkout_alert"

        @JvmStatic
        fun create(): CheckoutAlertDialogFragment {
            return CheckoutAlertDialogFragment()
        }
    }
}
