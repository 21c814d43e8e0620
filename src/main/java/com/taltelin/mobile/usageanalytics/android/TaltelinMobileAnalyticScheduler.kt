package com.taltelin.mobile.usageanalytics.android

import androidx.annotation.VisibleForTesting

import com.taltelin.mobile.usageanalytics.Mockable
import com.taltelin.mobile.usageanalytics.android.api.TaltelinMobileAnalyticAPI
import com.taltelin.mobile.usageanalytics.android.api.TaltelinMobileAnalyticAPIHelper
import com.taltelin.mobile.usageanalytics.android.queue.TaltelinMobileAnalyticQueue

import java.io.EOFException
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.math.max
import kotlin.math.min

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The TaltelinMobileAnalyticScheduler handles the actual delivery of the [AnalyticEvent] by
 * sending events from [queue] to the [api].
 *
 * Reading and removing events is synchronized on the [queue] instance, the same lock
 * the [TaltelinMobileAnalyticPublisher] uses when adding events.
 *
 * Public schedule methods are marked "internal" so this API is not exposed outside of the library.
 *
 * # Threading
 * Scheduling work delegated to this class will be performed on a scheduled thread pool executor.
 *
 */
@Mockable
open class TaltelinMobileAnalyticScheduler internal constructor(
    private val api: TaltelinMobileAnalyticAPI,
    internal val queue: TaltelinMobileAnalyticQueue,
    private val batchingEnabled: Boolean,
    private val batchSizeLimit: Int = 10,
    internal val sendDelayMs: Long = DEFAULT_DELAY_MS,
    internal val maxDelayMs: Long = MAX_DELAY_MS
) {
    companion object {
        const val DEFAULT_DELAY_MS = 30_000L // 30 seconds
        const val MAX_DELAY_MS = 60_000L * 60L // 1 hour
    }

    private var scheduledWork: ScheduledFuture<*>? = null
    private val executorService: ScheduledExecutorService =
        Executors.newScheduledThreadPool(10)

    internal val syncInProcess: AtomicBoolean = AtomicBoolean(false)

    /**
     * Immediately attempt to send events.
     */
    internal fun sendAnalyticEventsNow() {
        sendAnalyticEventsDelayed(0L)
    }

    /**
     * Delayed attempt to send events.
     */
    internal fun sendAnalyticEventsDelayed() {
        sendAnalyticEventsDelayed(sendDelayMs)
    }

    @VisibleForTesting
    internal fun sendAnalyticEventsDelayed(delayMs: Long) =
        scheduleDelayed(
            Runnable {
                sendAnalyticEvents(delayMs)
            },
            delayMs
        )

    /**
     * Each call cancels the pending run without interrupting it, so only the latest schedule is
     * waiting; a new event pushes a delayed send back by the full delay.
     */
    private fun scheduleDelayed(work: Runnable, delayMs: Long) = synchronized(executorService) {
        scheduledWork?.cancel(false)
        scheduledWork = executorService.schedule(work, delayMs, TimeUnit.MILLISECONDS)
    }

    // delayMs is used for exponential backoff for retrying scheduling
    @VisibleForTesting
    @SuppressWarnings("ReturnCount")
    internal fun sendAnalyticEvents(delayMs: Long) {
        lateinit var events: List<String>
        synchronized(queue) {
            try {
                // With a limit of 10 and 25 queued events, only the first 10 are sent; the rest go
                // out through the resend after success.
                events = if (batchingEnabled && queue.size() > batchSizeLimit) {
                    queue.getEvents().subList(0, batchSizeLimit)
                } else {
                    queue.getEvents()
                }
            } catch (e: EOFException) {
                // the queue could not be read, so there is nothing to send
                return
            }

            // Reached only when getEvents succeeded, so events is set here.
            if (events.isEmpty()) {
                return
            }

            // Only one request is in flight at a time; a run that loses this race just returns,
            // relying on the success handler to pick up remaining events.
            if (!syncInProcess.compareAndSet(false, true)) {
                return // if the sync is already in process, early exit
            }
        }

        try {
            val body = TaltelinMobileAnalyticAPIHelper.eventsJsonToRequestBody(events)
            api.sendActions(body)
                .enqueue(
                    object : Callback<Unit> {

                        private val handleSuccessfulRequest = {
                            synchronized(queue) {
                                try {
                                    // Removes exactly as many events as were sent, from the head;
                                    // events added meanwhile are kept for the next send.
                                    queue.remove(events.size)
                                } catch (e: EOFException) {
                                    // a failed removal is ignored
                                }
                                // if there are any events left in the queue, send them again
                                if (queue.size() > 0) {
                                    sendAnalyticEventsNow()
                                }
                            }
                        }
                        // Starting from the 30 s default: 60 s, 120 s, 240 s and so on, capped at
                        // one hour. A delay of 0 from sendAnalyticEventsNow still yields 60 s,
                        // because max uses sendDelayMs.
                        private val handleFailedRequest = {
                            // double the last delay, and limit it to maxDelayMs
                            val increasedDelay = max(delayMs, sendDelayMs) * 2
                            val delay = min(maxDelayMs, increasedDelay)
                            sendAnalyticEventsDelayed(delay)
                        }

                        override fun onResponse(
                            call: Call<Unit>,
                            response: Response<Unit>
                        ) {
                            try {
                                if (response.isSuccessful) {
                                    handleSuccessfulRequest()
                                } else {
                                    handleFailedRequest()
                                }
                            } finally {
                                // Cleared in finally so a throwing handler cannot block every
                                // later send.
                                syncInProcess.set(false)
                            }
                        }

                        override fun onFailure(
                            call: Call<Unit>,
                            t: Throwable
                        ) {
                            try {
                                handleFailedRequest()
                            } finally {
                                syncInProcess.set(false)
                            }
                        }
                    }
                )
        } catch (e: Throwable) {
            // Covers failures building the body or enqueuing the call, where no callback would run
            // to clear the flag.
            syncInProcess.set(false)
        }
    }
}
