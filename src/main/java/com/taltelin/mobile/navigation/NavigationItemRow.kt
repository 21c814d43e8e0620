package com.taltelin.mobile.navigation

/**
 * A row is unselected unless selected is passed.
 */
internal data class NavigationItemRow(
    val item: NavigationMenu.Item,
    val selected: Boolean = false
) : MenuRow()
