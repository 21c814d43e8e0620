package com.taltelin.mobile.deeplink

import android.content.Intent

import javax.inject.Inject

/**
 * Given a set of [DeepLinkRouter]s, uses the first one that handles the [Intent]
 * to create the route, falling back to the default router otherwise.
 */
class DispatchingDeepLinkHandler @Inject constructor(
    private val routers: Set<@JvmSuppressWildcards DeepLinkRouter>,
    private val defaultRouter: DeepLinkRouter
) : DeepLinkHandler {
    /**
     * Set iteration order decides the winner when more than one router handles the intent; the
     * default router is used when none do.
     */
    override fun handle(intent: Intent): Intent =
        routers.firstOrNull { it.handlesIntent(intent) }?.getRoute(intent) ?: defaultRouter.getRoute(intent)
}
