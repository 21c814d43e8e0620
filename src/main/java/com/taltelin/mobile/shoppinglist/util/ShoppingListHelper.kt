package com.taltelin.mobile.shoppinglist.util

import com.taltelin.mobile.context.TaltelinContext

class ShoppingListHelper {

    companion object {
        private const val PREF_LIST_COMPLETED_ITEM = "Show Completed item list"

        @JvmStatic
        fun getCompletedListItem(taltelinContext: TaltelinContext): Boolean {
            // The key is a fixed text string, so renaming it drops every saved choice; with
            // nothing stored, completed items are shown.
            return taltelinContext.preferencesManager.getBoolean(
                PREF_LIST_COMPLETED_ITEM,
                true
            )
        }

        @JvmStatic
        fun setCompletedListItem(taltelinContext: TaltelinContext, isShown: Boolean) {
            taltelinContext.preferencesManager.setBoolean(
                PREF_LIST_COMPLETED_ITEM,
                isShown
            )
        }
    }
}
