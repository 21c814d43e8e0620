package com.taltelin.mobile.deeplink

import android.content.Intent

/**
 * Maps deep link [Intent]s to a feature-specific route.
 */
interface DeepLinkRouter {
    /**
     * Creates the appropriate route that should be taken for the [Intent] provided.
     *
     * @param intent a deep link.
     * @return a feature-specific [Intent] that can be started
     */
    fun getRoute(intent: Intent): Intent

    /**
     * Determines whether a given [DeepLinkRouter] has a route
     * to a feature for the [Intent]
     */
    fun handlesIntent(intent: Intent): Boolean
}
