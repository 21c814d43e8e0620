/*
 * Landing screen: the number of items to answer, the pickup window and a start button that calls
 * viewModel.start; the count is also sent to analytics.
 */
package com.taltelin.mobile.substitutions.fragments

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.taltelin.mobile.R
import com.taltelin.mobile.substitutions.analytics.SubstitutionsAnalytics

/**
 * The overview: how many items got substitutes and when the order is ready for pickup.
 */
class SubstitutionsIntroFragment : SubstitutionsBaseFragment() {

    override fun getLayoutId(): Int = R.layout.substitutions_intro_fragment

    override fun getAnalyticsPageName(): String? =
        SubstitutionsAnalytics.Companion.SubstitutionAnalyticsPageType.LANDING_PAGE.pageType

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val count = viewModel.actionables.size
        view.findViewById<TextView>(R.id.substitutions_intro_count).text =
            resources.getQuantityString(R.plurals.substitutions_intro_count, count, count)
        view.findViewById<TextView>(R.id.substitutions_intro_pickup).text =
            SubstitutionsFormat.pickupWindow(requireContext(), viewModel.order?.reservationInfo)
        view.findViewById<Button>(R.id.substitutions_intro_start_button).setOnClickListener {
            viewModel.start()
        }
        // Sent on every onViewCreated, so recreating the view sends it again.
        SubstitutionsAnalytics.sendViewSubsEvent(count, getTaltelinContext())
    }
}
