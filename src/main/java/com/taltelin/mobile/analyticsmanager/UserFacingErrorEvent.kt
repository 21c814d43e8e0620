package com.taltelin.mobile.analyticsmanager

import com.taltelin.mobile.analytics.AnalyticsEvent
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventUtils
import com.taltelin.mobile.analyticsmanager.domain.TaltelinErrorData
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent
import com.taltelin.mobile.context.TaltelinContext
import java.util.Locale

/**
 * Posts user facing error events to Adobe and to the usage analytics server.
 */
class UserFacingErrorEvent @JvmOverloads constructor(
    val taltelinContext: TaltelinContext,
    componentName: String,
    val pageName: String,
    errorEndPoint: String,
    val errorCategory: String,
    failedCorrelationId: String?,
    private val userFacingMessage: String,
    private val responseCode: Int,
    private var forceCustomerFacingError: Boolean = false
) : AnalyticsEvent() {

    private var isTechnicalDifficulties: Boolean = false

    init {
        // Must run before anything reads eventName, usageContext or getAction, since all three
        // branch on isTechnicalDifficulties, which is false until this sets it.
        checkForTechnicalDifficulties()
        val l1Value =
                ErrorEventUtils.buildL1Value(errorCategory, userFacingMessage.lowercase(Locale.getDefault()), errorEndPoint, responseCode)
        putContextData("app.event.primaryCategory", "error")
        putContextData("app.event.eventInfo.eventName", eventName)
        putContextData("componentName", componentName)
        putContextData("usageContext", usageContext)
        putContextData("l1", l1Value)
        val listErrors = arrayListOf(
            TaltelinErrorData(errorCategory, userFacingMessage.lowercase(Locale.getDefault()), errorEndPoint, responseCode.toString())
        )

        // Also report the error to the usage analytics server
        UsageAnalyticsBannerEvent(eventName, componentName, usageContext).apply {
            addContextData("eventCategory", "error")
            addContextData("failedCorrelationId", failedCorrelationId)
            // Writing "eventCategory" again with the same value leaves the payload unchanged.
            addContextData("eventCategory", "error")
            addContextData("errors", listErrors)

            // getAction and usageContext can differ: an "account" category only sways the action,
            // and forceCustomerFacingError only sways usageContext and eventName.
            addContextData("myAction", this@UserFacingErrorEvent.getAction())
            addContextData("pageName", this@UserFacingErrorEvent.getState())

            // The usage analytics report is sent during construction, so every built event reports
            // once even if post is never called.
            sendServerAnalytics(this@UserFacingErrorEvent.taltelinContext)
        }
    }

    private fun checkForTechnicalDifficulties() {
        // Matching ignores case, and only an exact match with the http_response_error string
        // counts as technical difficulties.
        isTechnicalDifficulties = userFacingMessage
                .equals(taltelinContext.applicationContext.getString(R.string.http_response_error), ignoreCase = true)
    }

    /**
     * Order matters: technical difficulties with a real code wins first, so a 404 with that
     * message is still a service error; -1, 200 and 4xx mean a user constraint, and everything
     * else, including 5xx, is a service error.
     */
    override fun getAction(): String {
        return when {
            responseCode != -1 && isTechnicalDifficulties -> "customer facing service error"
            errorCategory == "account" -> "customer facing service error"
            responseCode == -1 -> "user constraint error"
            responseCode == 200 -> "user constraint error"
            responseCode in 400..499 -> "user constraint error"
            else -> "customer facing service error"
        }
    }

    override fun getState(): String {
        return pageName
    }

    /**
     * These values must stay in step with eventName, which uses the same branch order with
     * hyphenated wording.
     */
    private val usageContext: String
        get() = when {
            responseCode != -1 && isTechnicalDifficulties -> "customer facing service error"
            forceCustomerFacingError -> "customer facing service error"
            responseCode == -1 -> "user constraint error"
            responseCode == 200 -> "user constraint error"
            responseCode in 400..499 -> "user constraint error"
            else -> "customer facing service error"
        }

    private val eventName: String
        get() = when {
            responseCode != -1 && isTechnicalDifficulties -> "customer-facing-service-error"
            forceCustomerFacingError -> "customer-facing-service-error"
            responseCode == -1 -> "user-constraint-error"
            responseCode == 200 -> "user-constraint-error"
            responseCode in 400..499 -> "user-constraint-error"
            else -> "customer-facing-service-error"
        }

    override fun post() {
        // Only the Adobe post is gated; the usage analytics report in init has already gone out.
        if (isStillUsingAppAdobeAnalytics(taltelinContext)) {
            super.post()
        }
    }

    /**
     * Every setter except failedCorrelationId and forceCustomerFacingError is required before
     * build.
     */
    class Builder(private val taltelinContext: TaltelinContext) {
        private var componentName: String? = null
        private var pageName: String? = null
        private var errorEndPoint: String? = null
        private var errorCategory: String? = null
        private var failedCorrelationId: String? = null
        private var userFacingMessage: String? = null
        private var responseCode: Int? = null
        private var forceCustomerFacingError: Boolean = false

        fun componentName(componentName: String): Builder {
            this.componentName = componentName
            return this
        }

        fun pageName(pageName: String): Builder {
            this.pageName = pageName
            return this
        }

        fun errorEndpoint(errorEndPoint: String): Builder {
            this.errorEndPoint = errorEndPoint
            return this
        }

        fun failedCorrelationId(failedCorrelationId: String?): Builder {
            this.failedCorrelationId = failedCorrelationId
            return this
        }

        fun userFacingMessage(userFacingMessage: String): Builder {
            this.userFacingMessage = userFacingMessage
            return this
        }

        fun responseCode(responseCode: Int): Builder {
            this.responseCode = responseCode
            return this
        }

        fun errorCategory(errorCategory: String): Builder {
            this.errorCategory = errorCategory
            return this
        }

        fun forceCustomerFacingError(force: Boolean): Builder {
            this.forceCustomerFacingError = force
            return this
        }

        /**
         * Creates the event, failing if a required value was not set
         *
         * @return the [UserFacingErrorEvent]
         */
        fun build(): UserFacingErrorEvent {
            // A missing required value throws IllegalStateException. Because the constructor also
            // sends the usage report, each build call sends one.
            return UserFacingErrorEvent(
                taltelinContext = taltelinContext,
                componentName = componentName
                                ?: throw IllegalStateException("ComponentName must not be null"),
                pageName = pageName
                           ?: throw IllegalStateException("Page name must not be null"),
                errorEndPoint = errorEndPoint
                                ?: throw IllegalStateException("Endpoint must not be null"),
                errorCategory = errorCategory
                                ?: throw IllegalStateException("Error Category must not be null"),
                failedCorrelationId = failedCorrelationId,
                userFacingMessage = userFacingMessage
                                    ?: throw IllegalStateException("User facing message must not be null"),
                responseCode = responseCode
                               ?: throw IllegalStateException("response code must not be null"),
                forceCustomerFacingError = forceCustomerFacingError
            )
        }
    }
}
