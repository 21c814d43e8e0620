package com.taltelin.mobile.shoppinglist.service.json

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.taltelin.mobile.productcatalog.domain.Product
import com.taltelin.mobile.shoppinglist.domain.FreeformShoppingListItem
import com.taltelin.mobile.shoppinglist.domain.ProductShoppingListItem
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemSyncAction
import com.taltelin.mobile.shoppinglist.domain.WeeklyAdShoppingListItem
import com.taltelin.mobile.util.StringUtil
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem

import java.lang.reflect.Type

class ShoppingListItemDeserializer : JsonDeserializer<ShoppingListItem> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ShoppingListItem {
        val jObject = json.asJsonObject

        // These fields are required. A missing key gives null, and calling asString on it throws.
        // A JSON null element also throws.
        val comments = jObject["Comments"].asString
        val quantity = jObject["Quantity"].asInt
        val checkedStatus = jObject["CheckedStatus"].asBoolean
        val name = jObject["Name"].asString
        // A missing or JSON-null Upc becomes an empty string, so the UPC check below picks the
        // freeform branch instead of throwing.
        val upc = when {
            jObject["Upc"] != null ->
                if (!jObject["Upc"].isJsonNull) {
                    jObject["Upc"]?.asString
                } else {
                    ""
                }
            else -> ""
        }
        val source = jObject["Source"].asString
        val productName = jObject["ProductName"].asString
        val categoryId = jObject["CategoryId"].asLong
        val categoryName = jObject["CategoryName"].asString
        val imageFileURI = jObject["ImageFileURI"].asString
        val smallImageFileURI = jObject["SmallImageFileURI"].asString

        val itemId = jObject["Id"].asString

        // Source "circular" is checked first, in any letter case. Such items always become
        // weekly-ad items, even when the UPC is empty, in which case the UPC list holds a single
        // empty string.
        return when {
            "circular".equals(source, ignoreCase = true) -> {
                val upcs = listOf(upc)
                val weeklyAdItem = WeeklyAdItem(
                    0L,
                    null,
                    null,
                    0L,
                    name,
                    null,
                    categoryId,
                    categoryName,
                    imageFileURI,
                    smallImageFileURI,
                    "",
                    "",
                    true,
                    false,
                    0,
                    null,
                    null,
                    upcs
                )
                return WeeklyAdShoppingListItem(
                    weeklyAdItem,
                    0,
                    initialSyncAction = ShoppingListItemSyncAction.SYNCED,
                    quantity = quantity,
                    listItemId = itemId,
                    isChecked = checkedStatus,
                    specialInstructions = comments
                )
            }
            // Items that are not circular but have a UPC become product items. The product is
            // built from the UPC and product title only.
            StringUtil.isNotEmpty(upc) -> {
                val product = Product()
                product.upc = upc
                product.title = productName
                ProductShoppingListItem(
                    product,
                    0,
                    syncAction = ShoppingListItemSyncAction.SYNCED,
                    quantity = quantity,
                    listItemId = itemId,
                    isChecked = checkedStatus,
                    specialInstructions = comments
                )
            }
            else -> FreeformShoppingListItem(
                comments,
                0,
                name = name,
                quantity = quantity,
                syncAction = ShoppingListItemSyncAction.SYNCED,
                listItemId = itemId,
                isChecked = checkedStatus
            )
        }
    }
}
