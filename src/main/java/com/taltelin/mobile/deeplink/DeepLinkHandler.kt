package com.taltelin.mobile.deeplink

import android.content.Intent

/**
 * Handles incoming deep link [Intent]s.
 */
fun interface DeepLinkHandler {
    /**
     * Given an [Intent], returns an [Intent] that can be started
     * to reach the target of the deep link.
     *
     * @param intent An [Intent] that is sent into the application from an external application
     * (including from a push or online).
     */
    fun handle(intent: Intent): Intent
}
