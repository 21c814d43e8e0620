package com.taltelin.design.extensions

import android.content.res.TypedArray
import androidx.annotation.StyleableRes

/**
 * The string attribute at the index, or the default when it is not set.
 */
fun TypedArray.getString(@StyleableRes index: Int, defaultValue: String): String =
    getString(index) ?: defaultValue
