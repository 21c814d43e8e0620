package com.taltelin.mobile.onboarding

import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.onboarding.model.OnBoardingTopic
import javax.inject.Inject

/**
 * Tracks the onboarding topics and which of them are enabled.
 */
class FeatureOnBoarding @Inject constructor(
    val taltelinContext: TaltelinContext,
    val configurationComponent: ConfigurationComponent
) {

    /**
     * The list is always empty, so isEnabled returns false, getEnabledOnBoardings returns an empty
     * list, and markAsShown does nothing.
     */
    private val orderedOnBoardingTopics = emptyList<OnBoardingTopic>()

    /**
     * Checks if there are enabled onboarding fragments that need to be shown.
     *
     * @return true if there are enabled onboarding fragments that need to be shown
     */
    fun isEnabled() = orderedOnBoardingTopics.any { it.isEnabled() }

    /**
     * @return the enabled [OnBoardingTopic]s
     */
    fun getEnabledOnBoardings() = orderedOnBoardingTopics.filter { it.isEnabled() }

    /**
     * Marks every enabled [OnBoardingTopic] as already shown.
     */
    fun markAsShown() {
        // Setting the preference to true records the topic as shown. Only topics that are enabled
        // at the time of the call are marked.
        getEnabledOnBoardings().forEach { it.setPreference(true) }
    }
}
