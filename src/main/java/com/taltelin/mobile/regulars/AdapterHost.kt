package com.taltelin.mobile.regulars

import com.taltelin.mobile.itemcache.domain.Item
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager

/**
 * Callbacks from a list adapter to its host; position is the adapter position of the item.
 */
interface AdapterHost {
    fun showItemDetails(item:Item,position:Int)
    fun actionButtonClicked(item:Item, position:Int, itemAction: ProductManager.ItemAction)
}
