package com.taltelin.mobile.onboarding.model

import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext

/**
 *
 * This is the placeholder class method for clicklist feature.
 * Current project arch. doesn't hold onboarding information at feature domain level.
 *
 * @property getPages returns the currently implemented pages for clicklist feature in onboarding
 * @property checkToggles checks if clicklist feature is enabled. For now, its disabled.
 *
 */
class ClicklistOnBoardingTopic(
    taltelinContext: TaltelinContext,
    configurationComponent: ConfigurationComponent,
) : OnBoardingTopic(taltelinContext, configurationComponent) {
    companion object {
        const val PREF_SHOWN_NEW_CLICKLIST_FEATURE_ORIGINAL =
            "onboarding_shown_new_feature"
    }

    /**
     * Indexes 2 to 4 into the onboarding data model arrays; removeDisabledOnBoardings keeps them
     * in this order.
     */
    override val pages: List<Int>
        get() = listOf(
            2,
            3,
            4,
        )

    /**
     * The banner key goes into the preference key, so completion is tracked per banner; a null
     * banner key yields the literal suffix "null".
     */
    override fun getKey(bannerKey: String?): String =
        "${PREF_SHOWN_NEW_CLICKLIST_FEATURE_ORIGINAL}_17.6_$bannerKey"

    /**
     * Always false, so isEnabled never returns true and pages 2 to 4 are always removed.
     */
    override fun checkToggles(): Boolean = false
}
