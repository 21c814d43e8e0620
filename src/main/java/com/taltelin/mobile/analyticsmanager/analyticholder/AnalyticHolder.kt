package com.taltelin.mobile.analyticsmanager.analyticholder

import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.analyticsmanager.UserFacingErrorEvent
import com.taltelin.mobile.context.TaltelinComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.core.application.ApplicationComponent

import javax.inject.Inject

/**
 * Holds a Map of Queued Error Events
 */
class AnalyticHolder @Inject constructor(kontext: TaltelinContext?) : ApplicationComponent {

    /**
     * Stays null when no context was passed in and onCreate has not yet run.
     */
    private var taltelinContext: TaltelinContext? = null

    init {
        if (kontext != null) {
            onCreate(kontext)
        }
    }

    /**
     * Keyed by area, so each area holds at most one queued builder.
     */
    private val errorMap: MutableMap<ErrorEventConstants, UserFacingErrorEvent.Builder> = mutableMapOf()

    override fun onCreate(taltelinContext: TaltelinContext) {
        this.taltelinContext = taltelinContext
    }

    override fun getComponentDependencies(): List<Class<out TaltelinComponent>> = arrayListOf()

    /**
     * Put together User Facing Error Event
     *
     * @param errorArea          : key used to index the map
     * @param errorEventBuilder: Error Event currently being built
     */
    fun addServiceErrorToQueue(
        errorArea: ErrorEventConstants,
        errorEventBuilder: UserFacingErrorEvent.Builder
    ) {
        // Replaces any builder already queued for this area; the earlier one is dropped without
        // being built.
        errorMap[errorArea] = errorEventBuilder
    }

    /**
     * Look in the queue for specific error events
     *
     * @return the queued builder if it exists, otherwise null
     */
    fun getServiceErrorEventForFeature(errorArea: ErrorEventConstants): UserFacingErrorEvent.Builder? {
        // Returns the builder without removing it, so repeated lookups hand back the same instance
        // until a later add replaces it.
        var builder: UserFacingErrorEvent.Builder? = null
        if (errorMap.containsKey(errorArea)) {
            builder = errorMap[errorArea]
        }
        return builder
    }

    override fun onLoad(taltelinContext: TaltelinContext) {
    }

}
