package com.taltelin.mobile.usageanalytics

/**
 * Marshall analytic events into Clickstream format that was used in the legacy
 * analytic system.
 *
 * @param eventCategory Category of the event
 * @param eventName Name of the event
 * @param componentName Name of the component that analytic was triggered from
 * @param usageContext Usage context, "screen", "card", etc
 * @param contextData optional map of data, used for context
 * @param eventMetadata optional map of extra metadata that may be attached
 */
data class LegacyEvent @JvmOverloads constructor(
    val eventCategory: String,
    val eventName: String,
    val componentName: String,
    val usageContext: String,
    val contextData: Map<String, Any> = emptyMap(),
    override var eventMetadata: Map<String, Any> = emptyMap()
) : AnalyticEvent {
    override fun toClickstreamMap(): Map<String, Any> {
        // The full merged metadata is nested under "metaData" rather than flattened into the
        // top-level map.
        val map = mapOf(
            "clickstreamTag" to "MCUDL",
            "eventCategory" to eventCategory,
            "scenarioName" to eventName,
            "usageContext" to usageContext,
            "componentName" to componentName,
            "metaData" to eventMetadata
        )
        // Entries in contextData take precedence over the fixed keys, so a contextData key such as
        // "eventCategory" replaces the value set above.
        return map + contextData
    }
}
