package com.taltelin.mobile.onboarding.model

import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext

/**
 *
 * This is the placeholder class method for storing specific onboarding topics to be viewed once
 * on first release
 *
 * @property isEnabled checks if feature flag togglers and running preferences enable
 * onboarding display
 * @property setPreference topically logs onboarding completion
 * @property isPreferenceSet topically checks if onboarding was already shown
 *
 */
abstract class OnBoardingTopic(
    val taltelinContext: TaltelinContext,
    val configurationComponent: ConfigurationComponent,
) {
    // Indexes of this topic's pages in the onboarding data model arrays
    abstract val pages: List<Int>
    /**
     * Feature flag part of isEnabled; the stored preference is the other part.
     */
    protected abstract fun checkToggles(): Boolean
    protected abstract fun getKey(bannerKey: String?): String

    /**
     * The preference is checked first, so checkToggles is skipped once a topic has been shown.
     */
    fun isEnabled(): Boolean = !isPreferenceSet(getKey(taltelinContext.banner.bannerKey)) && checkToggles()

    /**
     * Writes under the same key isEnabled reads, so storing true hides the topic on later runs.
     */
    fun setPreference(value: Boolean) {
        taltelinContext.preferencesManager.setBoolean(getKey(taltelinContext.banner.bannerKey), value)
    }

    /**
     * A missing key reads as false, so a topic never recorded counts as not shown.
     */
    private fun isPreferenceSet(key: String): Boolean = taltelinContext.preferencesManager.getBoolean(key, false)
}
