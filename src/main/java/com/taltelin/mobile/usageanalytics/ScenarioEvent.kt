package com.taltelin.mobile.usageanalytics

/**
 * Scenario event to be sent to analytic manager for reporting
 *
 * @param data Map of data that should be sent to third party analytic providers
 */
data class ScenarioEvent @JvmOverloads constructor(
    val data: Map<String, Any> = emptyMap(),
    override var eventMetadata: Map<String, Any> = emptyMap()
) : AnalyticEvent {
    override fun toClickstreamMap(): Map<String, Any> {
        val map = mapOf(
            "clickstreamTag" to "MCUDL",
            "metaData" to eventMetadata
        )
        // Entries in data overwrite "clickstreamTag" or "metaData" if they use those keys.
        return map + data
    }
}
