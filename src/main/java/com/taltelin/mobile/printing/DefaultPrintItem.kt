package com.taltelin.mobile.printing

/**
 * A [PrintItem] holding its values as given.
 */
data class DefaultPrintItem(
    override val name: String?,
    override val location: String?,
    override val quantity: Int,
    override val isChecked: Boolean
) : PrintItem
