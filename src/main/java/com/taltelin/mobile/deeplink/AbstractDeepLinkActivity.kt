package com.taltelin.mobile.deeplink

import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

/**
 * Base class for deep link activities. The incoming [Intent] is mapped to its target
 * through the [DeepLinkHandler] supplied by the subclass (for example a [DispatchingDeepLinkHandler]).
 */
abstract class AbstractDeepLinkActivity : AppCompatActivity() {
    /**
     * Subclasses decide which handler maps the incoming intent, so routing policy stays outside
     * the activity.
     */
    protected abstract val deepLinkHandler: DeepLinkHandler
    protected val resolvedIntent: Intent
        get() = deepLinkHandler.handle(intent)

    /**
     * Finishing after the start keeps this activity out of the back stack.
     */
    protected fun navigateTo(intent: Intent) {
        startActivity(intent)
        finish()
    }
}
