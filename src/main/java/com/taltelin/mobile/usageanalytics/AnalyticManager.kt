package com.taltelin.mobile.usageanalytics

/**
 * The manager that accepts AnalyticEvents from the trackAnalyticEvent method and delegates
 * them to the appropriate subscribers
 *
 * @property subscribers list of subscribers that Analytic events should be sent to
 */

@Mockable
open class AnalyticManager(private var subscribers: List<AnalyticSubscriber>) {
    internal var metadata: HashMap<String, Any> = hashMapOf()

    /**
     * Method should be called right after object initialization
     * Will trigger any open connections - e.g. open a connection with firebase
     */
    open fun initialize() {
        subscribers.forEach { it.initialize() }
    }

    /**
     * Trigger a new analytic event, it will be forwarded to all the subscribers
     * @param event: the new analytic event
     */
    @Throws(IllegalStateException::class)
    open fun trackAnalyticEvent(event: AnalyticEvent) {
        // union the analytic metadata and event metadata
        event.eventMetadata = metadata + event.eventMetadata
        // Every subscriber receives the same event instance, which now carries the merged
        // metadata.
        subscribers.forEach { it.onNewAnalyticEvent(event) }
    }

    /**
     * Set metadata to be part of every analytic event
     */
    open fun setMetadata(key: String, value: Any) {
        metadata[key] = value
    }

    /**
     * Set metadata to be part of every analytic event
     */
    open fun setMetadata(additionalMetadata: Map<String, Any>) {
        // Each entry goes through the single-key setter, so existing keys are overwritten one by
        // one and keys not in the map are kept.
        additionalMetadata.forEach { (key, value) -> setMetadata(key, value) }
    }
}
