/*
 * Error screen for an order that could not be loaded. It always shows the link-expired text, its
 * button closes the activity, and it reports that same text to analytics.
 */
package com.taltelin.mobile.substitutions.fragments

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.taltelin.mobile.R
import com.taltelin.mobile.substitutions.analytics.SubstitutionsAnalytics

/**
 * Shown when the order behind the link can't be loaded (the link expired or is wrong).
 */
class SubstitutionsGetOrderErrorFragment : SubstitutionsBaseFragment() {

    override fun getLayoutId(): Int = R.layout.substitutions_get_order_error_fragment

    override fun getAnalyticsPageName(): String? =
        SubstitutionsAnalytics.Companion.SubstitutionAnalyticsPageType.ERROR_PAGE.pageType

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val message = getString(R.string.substitutions_link_expired)
        view.findViewById<TextView>(R.id.substitutions_error_message).text = message
        view.findViewById<Button>(R.id.substitutions_error_done_button).setOnClickListener {
            requireActivity().finish()
        }
        // Sent from onViewCreated, so it is sent again whenever the view is recreated.
        SubstitutionsAnalytics.sendExpiredEvent(message, getTaltelinContext())
    }
}
