package com.taltelin.mobile.productcatalog.productdetails.ui.utils

import androidx.annotation.DrawableRes
import com.taltelin.mobile.R

/**
 * This holds dietary tag value as key to coordinating name and icon image.
 * If future dietary tag gets introduced, need to update here.
 */
enum class DietaryTags(val value: String, @DrawableRes val iconImage: Int, val tagName: String) {
    GLUTEN_FREE("glutenFree", R.drawable.ic_gluten_free, "Gluten Free"),
    FAT_FREE("fatFree", R.drawable.ic_no_fat, "Fat Free"),
    KOSHER("kosher", R.drawable.ic_kosher, "Kosher"),
    LOW_FAT("lowFat", R.drawable.ic_low_fat, "Low Fat"),
    NON_GMO("nonGmo", R.drawable.ic_non_gmo, "Non-GMO"),
    VEGAN("vegan", R.drawable.ic_vegan, "Vegan"),
    ORGANIC("organic", R.drawable.ic_organic, "Organic"),
    LIVE_NATURALLY("liveNaturally", R.drawable.ic_natural, "Live Naturally"),
    /**
     * DEFAULT is the fallback for unknown strings; its name is a single space, not empty.
     */
    DEFAULT("default", R.drawable.ic_no_image, " ");

    companion object {
        /**
         * Lookup is by the exact, case-sensitive value string, so "GlutenFree" finds nothing and
         * fromValue returns null. Values must stay unique, or associateBy keeps only the last
         * entry.
         */
        private val tagValues = values().associateBy { it.value }
        fun fromValue(value: String) = tagValues[value]
    }
}
