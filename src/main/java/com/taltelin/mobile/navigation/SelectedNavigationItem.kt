package com.taltelin.mobile.navigation

import javax.inject.Inject
import javax.inject.Singleton

/**
 * This stores [SelectedNavigationItem.id] of the currently selected navigation item.
 */
@Singleton
class SelectedNavigationItem @Inject constructor() {
    /**
     * Null means no item is selected yet.
     */
    var id: Int? = null

    override fun toString(): String {
        return "Item: $id"
    }
}
