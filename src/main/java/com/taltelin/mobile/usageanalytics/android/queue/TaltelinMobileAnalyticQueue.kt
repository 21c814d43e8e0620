package com.taltelin.mobile.usageanalytics.android.queue

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.taltelin.mobile.usageanalytics.Mockable
import com.squareup.tape2.ObjectQueue

/**
 * A queue storing Taltelin Mobile Analytic events.
 * @param queue The queue backing the events queue.
 */
@Mockable
open class TaltelinMobileAnalyticQueue(private val queue: ObjectQueue<String>) {

    /**
     * HTML escaping is off so characters such as < and = stay literal in the stored JSON.
     */
    private val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

    open fun addEvent(event: Map<String, Any>) {
        val eventString = gson.toJson(event)
        add(eventString)
    }

    open fun add(event: String) {
        queue.add(event)
    }

    open fun size() = queue.size()

    open fun getEvents(): List<String> = queue.asList()

    /**
     * Removes the oldest count entries, matching the first count items returned by getEvents.
     */
    open fun remove(count: Int) = queue.remove(count)
}
