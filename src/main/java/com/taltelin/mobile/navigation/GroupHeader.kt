package com.taltelin.mobile.navigation

/**
 * A header that separates different groups of menu items.
 * @property group The group that this header demarcates.
 * @property selected Whether this header is currently expanded.
 */
internal data class GroupHeader(
    val group: Group,
    val selected: Boolean = false
) : MenuRow()
