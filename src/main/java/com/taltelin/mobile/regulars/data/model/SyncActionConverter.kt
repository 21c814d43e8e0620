package com.taltelin.mobile.regulars.data.model

import androidx.room.TypeConverter
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemSyncAction

class SyncActionConverter {

    /**
     * Stores the enum's integer value, so the value numbers must stay stable across releases.
     */
    @TypeConverter
    fun toInt(action: ShoppingListItemSyncAction) = action.value

    @TypeConverter
    fun toSyncAction(intVal: Int): ShoppingListItemSyncAction =
            ShoppingListItemSyncAction.fromInt(intVal)
}
