package com.taltelin.mobile.dump_log.components

import com.taltelin.mobile.core.application.ApplicationComponent
import com.taltelin.mobile.dump_log.interactor.DumpLogInteractor

/**
 * Application component that keeps the support log: it stores the correlation ids of failed
 * calls in the dump log table and reads them back.
 */
interface DumpLogComponent : ApplicationComponent {

    /** Stores [correlationId] in the dump log table. */
    fun dumpLogToDatabase(correlationId: String?)

    /** Reads the stored dump logs and passes them to [receiver]. */
    fun getLogDumps(receiver: DumpLogInteractor.DumpLogReceiver)
}
