package com.taltelin.mobile.dump_log.components

import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.configuration.ConfigurationClient
import com.taltelin.mobile.context.TaltelinComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.dump_log.di.DumpLogDaggerComponentProvider
import com.taltelin.mobile.dump_log.interactor.DumpLogInteractor
import com.taltelin.mobile.dump_log.services.DumpLogIntentService
import com.taltelin.mobile.http.error.HttpErrorHandlerComponent
import okhttp3.HttpUrl
import javax.inject.Inject

/** Concrete implementation of [DumpLogComponent]. */
class DumpLogManagerComponent
/**
 * Both arguments are nullable so the no-arg constructor can create the component before injection;
 * any value left null is set later by onCreate.
 */
@Inject constructor(
    kontext: TaltelinContext?,
    dumpLogInteractor: DumpLogInteractor?
) : DumpLogComponent, HttpErrorHandlerComponent {

    @Inject
    lateinit var interactor: DumpLogInteractor

    private lateinit var taltelinContext: TaltelinContext

    init {
        // A lateinit property assigned here is overwritten again when onCreate runs the injector.
        dumpLogInteractor?.also { interactor = it }
        kontext?.let { taltelinContext = it }
    }

    constructor() : this(null, null)

    override fun onCreate(taltelinContext: TaltelinContext) {
        this.taltelinContext = taltelinContext
        // The context is stored before injection, so isFeatureEnabled can read it even if
        // injection fails.
        DumpLogDaggerComponentProvider.INSTANCE.component.inject(this)
    }

    override fun onLoad(taltelinContext: TaltelinContext) {
        if (isFeatureEnabled()) {
            // Purging runs only while the DUMP_LOG feature is enabled; with it disabled, old rows
            // stay in the table.
            DumpLogIntentService.purgeLogs(taltelinContext.applicationContext)
        }
    }

    override fun dumpLogToDatabase(correlationId: String?) {
        if (isFeatureEnabled()) {
            // Reading taltelinContext here throws if neither the constructor nor onCreate has set
            // it.
            DumpLogIntentService.addLogToDatabase(
                taltelinContext.applicationContext,
                correlationId
            )
        }
    }

    override fun getLogDumps(receiver: DumpLogInteractor.DumpLogReceiver) {
        if (isFeatureEnabled()) {
            interactor.execute(receiver)
        }
    }

    override fun onHttpError(
        taltelinContext: TaltelinContext?,
        responseCode: Int,
        serviceEndPoint: HttpUrl?,
        correlationId: String?
    ) {
            // A null or blank correlation id is replaced by the endpoint URL, and that becomes
            // null when the endpoint is also null. The response code is not stored.
            dumpLogToDatabase(
                correlationId =
                if (correlationId.isNullOrBlank()) {
                    serviceEndPoint?.toString()
                } else {
                    correlationId
                }
            )
    }

    override fun sendToSupportLogs(correlationId: String?) =
        dumpLogToDatabase(correlationId = correlationId)

    // This is evaluated on every call, so toggling the feature takes effect without recreating the
    // component.
    private fun isFeatureEnabled(): Boolean = ConfigurationClient.isBootstrapFeatureEnabled(
        taltelinContext,
        BootstrapFeatureWrapper.BootstrapFeature.DUMP_LOG
    )

    override fun getComponentDependencies(): List<Class<out TaltelinComponent>>? = null

    // Invoker errors are not logged.
    override fun onHttpInvokerError(
        taltelinContext: TaltelinContext?,
        analyticsConfig: Int,
        serviceEndPoint: String?,
        errorMessage: String?,
        correlationId: String?
    ) {
    }
}
