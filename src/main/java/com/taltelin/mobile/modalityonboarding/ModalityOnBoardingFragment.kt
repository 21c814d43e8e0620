package com.taltelin.mobile.modalityonboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import com.taltelin.design.extensions.gone
import com.taltelin.design.extensions.visible
import com.taltelin.fragments.common.AbstractDialogFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.events.common.InitAppEvent
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent

/**
 * A dialog fragment hosting the onboarding screens that introduce
 * the Modality Cart feature.
 */
class ModalityOnBoardingFragment : AbstractDialogFragment() {
    /**
     * Drives every analytics name below, so it must be updated before an event is built.
     */
    private var onboardingState: OnboardingState = OnboardingState.WELCOME

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(
        R.layout.fragment_modality_on_boarding,
        container,
        false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Page view and server event are sent for the initial WELCOME state.
        InitAppEvent(analyticsPageName).sendAnalytic(taltelinContext)
        buildAnalyticEvent().sendServerAnalytics(taltelinContext)

        requireView().findViewById<Button>(R.id.next_button).setOnClickListener {
            // State changes first so the repeated events below report the continue page and
            // scenario.
            onboardingState = OnboardingState.CONTINUE

            // Swaps the first onboarding panel for the second inside the same dialog.
            requireView().findViewById<ConstraintLayout>(R.id.onboarding_container_one).gone()
            requireView().findViewById<ConstraintLayout>(R.id.onboarding_container_two).visible()

            InitAppEvent(analyticsPageName).sendAnalytic(taltelinContext)
            buildAnalyticEvent().sendServerAnalytics(taltelinContext)
        }

        requireView().findViewById<Button>(R.id.skip_button).setOnClickListener {
            onboardingState = OnboardingState.SKIP

            buildAnalyticEvent().sendServerAnalytics(taltelinContext)

            // Skip and get started both close the whole host activity, not only this dialog.
            requireActivity().finish()
        }

        requireView().findViewById<Button>(R.id.get_started_button).setOnClickListener {
            onboardingState = OnboardingState.COMPLETE

            buildAnalyticEvent().sendServerAnalytics(taltelinContext)

            requireActivity().finish()
        }

        // Marked as seen as soon as the view is created, so closing without pressing any button
        // still counts as seen.
        taltelinContext.preferencesManager.setBoolean(HAS_SEEN_MODALITY_ONBOARDING_PREFS_KEY, true)
    }

    /**
     * COMPLETE reuses the continue page name and SKIP the welcome page name, matching the panel
     * visible when each button is pressed.
     */
    override fun getAnalyticsPageName(): String =
        when (onboardingState) {
            OnboardingState.WELCOME -> "app:onboarding:welcome"
            OnboardingState.CONTINUE -> "app:onboarding:continue"
            OnboardingState.COMPLETE -> "app:onboarding:continue"
            OnboardingState.SKIP -> "app:onboarding:welcome"
        }

    override fun getAnalyticsFeatureName(): String = "onboarding"

    private val analyticsScenarioName: String
        get() = when (onboardingState) {
            OnboardingState.WELCOME -> "start-flow"
            OnboardingState.CONTINUE -> "continue-flow"
            OnboardingState.COMPLETE -> "complete-flow"
            OnboardingState.SKIP -> "start-navigate"
        }

    private val usageContext: String
        get() = when (onboardingState) {
            OnboardingState.WELCOME -> "start flow"
            OnboardingState.CONTINUE -> "continue flow"
            OnboardingState.COMPLETE -> "complete flow"
            OnboardingState.SKIP -> "skip"
        }

    /**
     * Empty for COMPLETE and SKIP, which leaves myAction out of the event entirely.
     */
    private val myAction: String
        get() = when (onboardingState) {
            OnboardingState.WELCOME -> "start flow"
            OnboardingState.CONTINUE -> "continue flow"
            OnboardingState.COMPLETE -> ""
            OnboardingState.SKIP -> ""
        }

    /**
     * Builds a fresh event from the current state, so it must be called after onboardingState
     * changes.
     */
    private fun buildAnalyticEvent(): UsageAnalyticsBannerEvent {
        val event = UsageAnalyticsBannerEvent(analyticsScenarioName, analyticsFeatureName, usageContext)
        event.addContextData("pageName", analyticsPageName)
        event.addContextData("eventCategory", "navigation")
        if (myAction.isNotEmpty()) event.addContextData("myAction", myAction)
        return event
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    enum class OnboardingState {
        WELCOME,
        CONTINUE,
        COMPLETE,
        SKIP
    }

    companion object {
        const val FRAGMENT_TAG: String = "MODALITY_ON_BOARDING_FULLSCREEN"
        const val HAS_SEEN_MODALITY_ONBOARDING_PREFS_KEY: String = "NEW_MODALITY_ONBOARDING_PREFS_KEY"

        @JvmStatic
        fun newInstance() = ModalityOnBoardingFragment()
    }
}
