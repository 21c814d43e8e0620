package com.taltelin.mobile.test_and_learn

import kotlin.jvm.JvmInline

@JvmInline
value class Variant(
    val group: Int
) {
    fun name(): String {
        // Turns a group into a capital letter: 0 gives "A", 2 gives "C".
        return (65 + group).toChar().toString()
    }

    companion object {
        /**
         * Reads back the first letter only, so "B" gives 1; an empty string throws.
         */
        fun toVariant(x: String): Int {
            return x.first().code - 65
        }
    }
}
