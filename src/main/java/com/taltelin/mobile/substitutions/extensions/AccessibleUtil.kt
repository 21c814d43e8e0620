package com.taltelin.mobile.substitutions.extensions

/**
 * Makes product descriptions read well by a screen reader.
 */
object AccessibleUtil {

    private val spokenUnits = listOf(
        Regex("(?<=\\d)\\s*fl\\.? oz\\b", RegexOption.IGNORE_CASE) to " fluid ounce",
        Regex("(?<=\\d)\\s*oz\\b", RegexOption.IGNORE_CASE) to " ounce",
        Regex("(?<=\\d)\\s*lbs?\\b", RegexOption.IGNORE_CASE) to " pound",
        Regex("(?<=\\d)\\s*ct\\b", RegexOption.IGNORE_CASE) to " count",
        Regex("(?<=\\d)\\s*pk\\b", RegexOption.IGNORE_CASE) to " pack"
    )

    /**
     * Spells out the unit abbreviations that follow a number, for example "Milk 64 fl oz" is read
     * as "Milk 64 fluid ounce".
     */
    @JvmStatic
    fun formatContentDesc(description: String): String =
        spokenUnits.fold(description) { text, (pattern, spoken) -> pattern.replace(text, spoken) }
}
