package com.taltelin.mobile.rewards.preferences

interface RewardsPreferences {

    fun shouldShowWelcomeScreen(): Boolean

    fun markWelcomeScreenSeen()

    companion object {
        // The stored flag reads true until the welcome screen has been marked seen; renaming this
        // key resets every user to seeing it again.
        const val PREFERENCES_SHOULD_SHOW_WELCOME_SCREEN = "preferences_should_show_welcome_screen"
    }
}
