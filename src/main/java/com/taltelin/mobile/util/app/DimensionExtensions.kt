package com.taltelin.mobile.util.app

import android.content.Context

/**
 * @return this size in density independent pixels, in pixels on the context's screen
 */
fun Int.toPx(context: Context): Int = GUIUtil.dpToPx(context, this)
