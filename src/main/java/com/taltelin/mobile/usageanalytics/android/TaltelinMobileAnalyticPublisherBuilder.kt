package com.taltelin.mobile.usageanalytics.android

import android.content.Context

import com.taltelin.mobile.usageanalytics.android.TaltelinMobileAnalyticPublisher.Companion.DEFAULT_BATCH_LIMIT
import com.taltelin.mobile.usageanalytics.android.api.TaltelinMobileAnalyticAPIBuilder
import com.taltelin.mobile.usageanalytics.android.queue.TaltelinMobileAnalyticQueue
import com.taltelin.mobile.usageanalytics.android.queue.TaltelinMobileAnalyticQueueBuilder

import okhttp3.OkHttpClient

/**
 * Builder pattern for constructing a [TaltelinMobileAnalyticPublisher].
 *
 * Any component that is not set is built with its default.
 */
@Suppress("TooManyFunctions")
class TaltelinMobileAnalyticPublisherBuilder(
    private val applicationContext: Context,
    private val baseUrl: String,
    private val appVersion: String
) {
    private var adobeTraceLoggingEnabled = false
    private var queue: TaltelinMobileAnalyticQueue? = null
    private var scheduler: TaltelinMobileAnalyticScheduler? = null
    private var okHttpClientBuilder: OkHttpClient.Builder = OkHttpClient.Builder()
    private var batchingEnabled: Boolean = true
    private var batchSizeLimit = DEFAULT_BATCH_LIMIT

    /**
     * OkHttpClientBuilder for an optional customizable OkHttpClient.
     */
    fun setOkHttpClientBuilder(
        okHttpClientBuilder: OkHttpClient.Builder
    ): TaltelinMobileAnalyticPublisherBuilder =
        apply { this.okHttpClientBuilder = okHttpClientBuilder }

    /**
     * Optional [TaltelinMobileAnalyticQueue] instance.
     *
     * If this is not set, then the default [TaltelinMobileAnalyticQueueBuilder.buildFileQueue]
     * queue will be used.
     */
    fun setQueue(queue: TaltelinMobileAnalyticQueue): TaltelinMobileAnalyticPublisherBuilder =
        apply { this.queue = queue }

    /**
     * Optional [TaltelinMobileAnalyticScheduler] instance.
     *
     * If this is not set, then the default scheduler will be used, based on the existing
     * [queue] instance (if set).
     */
    fun setScheduler(scheduler: TaltelinMobileAnalyticScheduler): TaltelinMobileAnalyticPublisherBuilder =
        apply {
            this.scheduler = scheduler
        }

    /**
     * Determines if the [TaltelinMobileAnalyticScheduler] is configured to group
     * events into batches.
     *
     * Defaults to: `true`
     */
    fun setBatchingEnabled(
        batchingEnabled: Boolean
    ): TaltelinMobileAnalyticPublisherBuilder =
        apply { this.batchingEnabled = batchingEnabled }

    /**
     * Specifies the limit for the number of events grouped in a batch for flushing the queue.
     *
     * Defaults to: 10
     */
    fun setBatchSizeLimit(batchSizeLimit: Int): TaltelinMobileAnalyticPublisherBuilder =
        apply { this.batchSizeLimit = batchSizeLimit }

    /**
     * Enables the publishing of trace Adobe analytics data to the debugging console.
     *
     * Defaults to: `false`
     */
    fun setAdobeTraceLoggingEnabled(
        adobeTraceLoggingEnabled: Boolean
    ): TaltelinMobileAnalyticPublisherBuilder =
        apply { this.adobeTraceLoggingEnabled = adobeTraceLoggingEnabled }

    fun build(): TaltelinMobileAnalyticPublisher {
        // A queue set with setQueue is used as is; otherwise a file queue is built from the
        // application context.
        val queueToUse = queue ?: buildDefaultQueue()
        // A custom scheduler keeps its own queue, which may differ from queueToUse; the publisher
        // would then add to one queue while the scheduler sends from another.
        val schedulerToUse = scheduler ?: buildDefaultScheduler(queueToUse)

        // batchingEnabled and batchSizeLimit go to both publisher and default scheduler so both
        // use the same batch threshold.
        return TaltelinMobileAnalyticPublisher(queueToUse, schedulerToUse, batchingEnabled, batchSizeLimit)
    }

    private fun buildDefaultQueue(): TaltelinMobileAnalyticQueue {
        return TaltelinMobileAnalyticQueueBuilder().buildFileQueue(applicationContext)
    }

    /**
     * okHttpClientBuilder, baseUrl, adobe logging and appVersion are only used here, so they have
     * no effect when a scheduler is set explicitly.
     */
    private fun buildDefaultScheduler(queue: TaltelinMobileAnalyticQueue): TaltelinMobileAnalyticScheduler {
        val api = TaltelinMobileAnalyticAPIBuilder.buildRetrofitInterface(
            okHttpClientBuilder = okHttpClientBuilder,
            baseUrl = baseUrl,
            adobeTraceLoggingEnabled = adobeTraceLoggingEnabled,
            appVersion = appVersion
        )
        // The four-argument constructor leaves sendDelayMs at 30 seconds and maxDelayMs at one
        // hour.
        return TaltelinMobileAnalyticScheduler(api, queue, batchingEnabled, batchSizeLimit)
    }
}
