package com.taltelin.mobile.usageanalytics

/**
 * Receives the analytic events that the [AnalyticManager] is given.
 */
interface AnalyticSubscriber {
    /**
     * Called once, when the [AnalyticManager] is initialized.
     */
    fun initialize()

    /**
     * Called with each new analytic event.
     */
    fun onNewAnalyticEvent(event: AnalyticEvent)
}
