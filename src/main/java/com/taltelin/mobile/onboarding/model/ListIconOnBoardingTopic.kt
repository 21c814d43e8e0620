package com.taltelin.mobile.onboarding.model

import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext

/**
 *
 * This is the placeholder class method for List icon feature.
 * Current project arch. doesn't hold onboarding information at feature domain level.
 *
 * @property getPages returns the currently implemented pages for list icon feature in onboarding
 * @property checkToggles checks if list icon feature is enabled
 *
 */
class ListIconOnBoardingTopic(
    taltelinContext: TaltelinContext,
    configurationComponent: ConfigurationComponent,
) : OnBoardingTopic(taltelinContext, configurationComponent) {
    companion object {
        const val PREF_SHOWN_NEW_LIST_ICON_FEATURE_ORIGINAL =
            "onboarding_shown_new_list_icon_feature"
    }

    /**
     * Index 0, the first page when this topic is enabled.
     */
    override val pages: List<Int>
        get() = listOf(0)

    override fun getKey(bannerKey: String?): String =
        "${PREF_SHOWN_NEW_LIST_ICON_FEATURE_ORIGINAL}_17.6_$bannerKey"

    /**
     * Always enabled by toggles; only the stored preference can hide it.
     */
    override fun checkToggles(): Boolean = true
}
