package com.taltelin.mobile.registration.domain

/**
 * Which rewards screen to show; each state has a single instance.
 */
sealed class RewardsView {
    /**
     * Initial view
     */
    object Initial : RewardsView()

    /**
     * Connect view
     */
    object Connect : RewardsView()

    /**
     * Create view
     */
    object Create: RewardsView()

}
