package com.taltelin.mobile.usageanalytics.android

import com.taltelin.mobile.usageanalytics.AnalyticEvent
import com.taltelin.mobile.usageanalytics.AnalyticSubscriber
import com.taltelin.mobile.usageanalytics.android.queue.TaltelinMobileAnalyticQueue

/**
 * The default implementation of the [AnalyticSubscriber].
 *
 * This class adds Analytic Events to the [queue] and depending on [batchingEnabled] and
 * [batchSizeLimit], will notify the [scheduler] to send them immediately or delayed.
 */
class TaltelinMobileAnalyticPublisher(
    private val queue: TaltelinMobileAnalyticQueue,
    private val scheduler: TaltelinMobileAnalyticScheduler,
    private val batchingEnabled: Boolean,
    private val batchSizeLimit: Int
) : AnalyticSubscriber {

    companion object {
        const val DEFAULT_BATCH_LIMIT = 10
    }

    override fun onNewAnalyticEvent(event: AnalyticEvent) {
        // The queue lock is shared with the scheduler, so the size check sees the event just added
        // and cannot interleave with a removal after a send.
        synchronized(queue) {
            queue.addEvent(event.toClickstreamMap())

            if (batchingEnabled) {
                if (queue.size() >= batchSizeLimit) {
                    scheduler.sendAnalyticEventsNow()
                } else {
                    scheduler.sendAnalyticEventsDelayed()
                }
            } else {
                scheduler.sendAnalyticEventsNow()
            }
        }
    }

    /**
     * Flushes anything left in the queue from earlier runs without waiting for a new event.
     */
    override fun initialize() {
        scheduler.sendAnalyticEventsNow()
    }
}
