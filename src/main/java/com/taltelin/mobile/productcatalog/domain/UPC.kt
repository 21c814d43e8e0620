package com.taltelin.mobile.productcatalog.domain

/**
 * A product UPC as the catalog takes it: 13 or 14 digits.
 */
class UPC(val value: String?) {

    val isValid: Boolean
        get() = value != null && (value.length == 13 || value.length == 14) && value.all { it.isDigit() }

    override fun toString(): String = value.orEmpty()
}
