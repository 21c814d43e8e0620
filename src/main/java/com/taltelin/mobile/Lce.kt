package com.taltelin.mobile

import com.taltelin.mobile.http.error.NetworkFailureException
import com.taltelin.mobile.util.app.ApplicationException
import java.io.IOException

/**
 * The state of a load: [Loading], then [Content] with its data or [Error] with its exception.
 */
sealed class Lce<in T>

/**
 * A finished load and its data.
 */
data class Content<T>(val data: T) : Lce<T>()

/**
 * A load under way.
 */
object Loading : Lce<Any?>()

/**
 * A failed load.
 */
data class Error(val applicationException: ApplicationException) : Lce<Any?>() {

    /**
     * A call that could not reach its service.
     */
    constructor(exception: IOException) :
            this(NetworkFailureException(exception.message ?: exception.javaClass.simpleName))
}
