package com.taltelin.mobile.components.extensions

import android.content.Context
import android.content.pm.PackageManager

/**
 * Checks to see if the given application context supports handling telephony related actions. Primarily used to
 * check if the device context can handle telephony actions like `ACTION_CALL` or `ACTION_DIAL`.
 */
fun Context.hasTelephony() =
    packageManager?.hasSystemFeature(PackageManager.FEATURE_TELEPHONY) ?: false
