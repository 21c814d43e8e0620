/*
 * Final screen once the answers are saved. It asks the view model for a summary, passing the
 * pickup window text built by SubstitutionsFormat, picks the message for the summary's acceptance
 * state and fills in address, phone and pickup text. The button sends an analytics event and then
 * closes the whole flow.
 */
package com.taltelin.mobile.substitutions.fragments

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.taltelin.mobile.R
import com.taltelin.mobile.substitutions.analytics.SubstitutionsAnalytics
import com.taltelin.mobile.substitutions.models.SubstitutionState

/**
 * Shown once the answers are saved: what happens to the order, the store and the pickup time.
 */
class SubstitutionsCompletedFragment : SubstitutionsBaseFragment() {

    override fun getLayoutId(): Int = R.layout.substitutions_completed_fragment

    override fun getAnalyticsPageName(): String? =
        SubstitutionsAnalytics.Companion.SubstitutionAnalyticsPageType.COMPLETE_PAGE.pageType

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // pickupWindow returns an empty string when the reservation has no usable begin time, so
        // the pickup line can be blank.
        val completed = viewModel.completedViewModel(
            SubstitutionsFormat.pickupWindow(requireContext(), viewModel.order?.reservationInfo)
        )
        // The when is used as a value, so it must cover every SubstitutionState; a new state does
        // not compile until it gets a message here.
        view.findViewById<TextView>(R.id.substitutions_completed_message).setText(
            when (completed.substitutionState) {
                SubstitutionState.ALL_ACCEPTED -> R.string.substitutions_completed_all_accepted
                SubstitutionState.SOME_ACCEPTED -> R.string.substitutions_completed_some_accepted
                SubstitutionState.NONE_ACCEPTED -> R.string.substitutions_completed_none_accepted
            }
        )
        view.findViewById<TextView>(R.id.substitutions_completed_address).text = completed.address
        view.findViewById<TextView>(R.id.substitutions_completed_phone).text = completed.phone
        view.findViewById<TextView>(R.id.substitutions_completed_pickup).text = completed.pickupReminderDateStr
        view.findViewById<Button>(R.id.substitutions_see_you_button).setOnClickListener {
            // The event is sent before finish(), while the fragment and its context are still
            // attached.
            SubstitutionsAnalytics.sendSubmitNonEvent(
                SubstitutionsAnalytics.Companion.SubsNonEventEvent.SEE_YOU_THERE,
                getTaltelinContext()
            )
            requireActivity().finish()
        }
    }
}
