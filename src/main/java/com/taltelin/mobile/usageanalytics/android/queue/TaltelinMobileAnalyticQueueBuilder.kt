package com.taltelin.mobile.usageanalytics.android.queue

import android.content.Context

import androidx.annotation.VisibleForTesting

import com.squareup.tape2.ObjectQueue
import com.squareup.tape2.QueueFile

import java.io.File

/**
 * A Queue Builder for queueing Taltelin Mobile Analytic events.
 */
internal class TaltelinMobileAnalyticQueueBuilder {

    /**
     * Creates a [TaltelinMobileAnalyticQueue] backed by a file on the device, which
     * will persist across restarts of the application.
     *
     * If the file backed implementation can't be created, this will fallback to [TaltelinMobileAnalyticQueueBuilder.buildInMemoryQueue].
     */
    fun buildFileQueue(context: Context): TaltelinMobileAnalyticQueue {
        // Any failure, including an Error, falls back to a non-persistent queue, so events queued
        // then are lost on restart.
        return try {
            this.buildFileQueue(File(context.filesDir, FILE_NAME))
        } catch (t: Throwable) {
            this.buildInMemoryQueue()
        }
    }

    /**
     * Exposed for testing.
     */
    @VisibleForTesting
    internal fun buildFileQueue(file: File): TaltelinMobileAnalyticQueue {
        // A file that cannot be opened is deleted and recreated, discarding its queued events
        // rather than failing startup.
        val queueFile = try {
            /**
             * If successful it will return a standard QueueFile implementation.
             * On error we'll throw away the file and construct a new one.
             */
            QueueFile.Builder(file).build()
        } catch (t: Throwable) {
            if (file.exists()) {
                file.delete()
            }
            // A second failure here is not caught and propagates to the caller, which then uses
            // the in-memory queue.
            QueueFile.Builder(file).build()
        }

        val fileQueue = ObjectQueue.create(queueFile, StringConverter())
        return TaltelinMobileAnalyticQueue(fileQueue)
    }

    /**
     * Exposed for testing.
     */
    @VisibleForTesting
    internal fun buildInMemoryQueue(): TaltelinMobileAnalyticQueue = TaltelinMobileAnalyticQueue(ObjectQueue.createInMemory())

    private companion object {
        // The file lives in the app's private files directory under this fixed name, so it
        // persists across launches.
        const val FILE_NAME = "taltelin_analytics_queue"
    }
}
