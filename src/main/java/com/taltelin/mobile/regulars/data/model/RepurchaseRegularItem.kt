package com.taltelin.mobile.regulars.data.model

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.TypeConverters
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemSyncAction

/**
 * The embedded RegularsItem brings its upc column, which serves as the primary key here.
 */
@Entity(
        tableName = "repurchase_regulars",
        primaryKeys = ["upc"])
/**
 * Lets Room store syncAction as its integer value through SyncActionConverter.
 */
@TypeConverters(SyncActionConverter::class)
data class RepurchaseRegularItem(
        @Embedded var regularsItem: RegularsItem,
        @ColumnInfo(name = "sync_action") var syncAction: ShoppingListItemSyncAction,
        @ColumnInfo(name = "item_id") var itemId: String?
)
