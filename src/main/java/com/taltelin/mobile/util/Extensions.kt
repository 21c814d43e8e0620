package com.taltelin.mobile.util

import kotlin.math.roundToInt

/**
 * Turns a `when` used as a statement into an expression, so that the compiler checks that it
 * covers every case of a sealed class or enum.
 */
val <T> T.exhaustive: T
    get() = this

/**
 * @return this amount of dollars in cents, e.g. 2.99 gives 299
 */
fun Double.convertToInt(): Int = (this * 100).roundToInt()

/**
 * @return this amount of cents in dollars, e.g. 299 gives 2.99
 */
fun Int.convertToDouble(): Double = this / 100.0
