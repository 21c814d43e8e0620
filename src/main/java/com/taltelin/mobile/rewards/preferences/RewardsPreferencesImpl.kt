package com.taltelin.mobile.rewards.preferences

import com.taltelin.mobile.context.TaltelinContext

class RewardsPreferencesImpl(private val taltelinContext: TaltelinContext) : RewardsPreferences {

    /**
     * Defaults to true, so a fresh install with no stored value shows the welcome screen.
     */
    override fun shouldShowWelcomeScreen() =
            taltelinContext.preferencesManager.getBoolean(
                    RewardsPreferences.PREFERENCES_SHOULD_SHOW_WELCOME_SCREEN,
                    true)

    override fun markWelcomeScreenSeen() =
            taltelinContext.preferencesManager.setBoolean(
                    RewardsPreferences.PREFERENCES_SHOULD_SHOW_WELCOME_SCREEN,
                    false)
}
