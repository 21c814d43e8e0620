package com.taltelin.mobile.cart.repository

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.os.ResultReceiver
import androidx.annotation.VisibleForTesting
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.events.cart.CartAddItemEvent
import com.taltelin.mobile.analytics.events.cart.CartError
import com.taltelin.mobile.androidjob.jobs.CartSyncJob
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.config.CartComponentProvider
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.domain.CartProduct
import com.taltelin.mobile.cart.exception.CartActionException
import com.taltelin.mobile.cart.service.CartActionIntentService
import com.taltelin.mobile.cart.service.GetCartIntentService
import com.taltelin.mobile.cart.sql.CartItemCursorReader
import com.taltelin.mobile.cart.sql.CartItemSQLSchema
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.itemcache.domain.Item
import com.taltelin.mobile.productcatalog.domain.Product
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.productcatalog.domain.ProductQuantity
import com.taltelin.mobile.store.model.ShoppingContext
import com.taltelin.mobile.store.model.ShoppingContextType
import com.taltelin.mobile.yellowtag.domain.YellowTagShoppingList
import java.util.ArrayList
import java.util.concurrent.Executor
import javax.inject.Inject

/** Implementation for CartRepo. */
class CartRepoImpl
@Inject
constructor(private val taltelinContext: TaltelinContext) : CartRepo {

    private var context: Context = taltelinContext.applicationContext
    private var contentResolver: ContentResolver? = context.contentResolver
    private var currentCartSize: Int = 0
    private val MAX_CART_SIZE = Int.MAX_VALUE
    private var cartItemsTask: CartItemsTask? = null

    @Inject
    lateinit var executor: Executor

    init {
        CartComponentProvider.component.inject(this)
    }

    @VisibleForTesting
    fun setContentResolver(contentResolver: ContentResolver) {
        this.contentResolver = contentResolver
    }

    override fun <T: Product> removeFromCart(product: T, analytic: ProductAnalytic, basketType: BasketType) {
        val cartItem: CartItem
        if (product is CartItem) {
            cartItem = product
        } else {
            val originalQty = (product as ProductQuantity).cartQuantity
            cartItem = CartItemBuilder.buildFromProduct(product)
            cartItem.cartQuantity = originalQty
        }
        context.startService(
            CartActionIntentService.buildRemoveItemIntent(context, cartItem, basketType)
        )
    }

    @Throws(CartActionException::class)
    override fun <T: Product> addToCart(
        product: T,
        shoppingContext: ShoppingContext,
        analytic: ProductAnalytic,
        basketType: BasketType,
        modality: ShoppingContextType?
            ) {
        // If the item already exists then just update it
        val existingItem = loadItemIfExists(product, basketType)
        if (existingItem != null) {
            val originalQty = existingItem.cartQuantity
            val updateItem: CartItem
            val updateQty: Int
            if (product is CartItem) {
                // The stored substitution preference is kept rather than taken from the incoming
                // item, so re-adding does not reset the user's choice.
                updateItem = CartItemBuilder.buildFromCartItem(product,
                                                               existingItem.isAllowSubstitutes)
                updateQty = updateItem.cartQuantity
            } else {
                updateQty = (product as ProductQuantity).cartQuantity
                updateItem = CartItemBuilder.buildFromProduct(product)
                updateItem.cartQuantity = updateQty
                // A plain product carries no fulfillment, so the existing row's fulfillment is
                // copied to keep the update from clearing it.
                updateItem.itemFulfillment = existingItem.itemFulfillment
            }
            // The cap is checked against the requested new quantity, not the increase, so an item
            // already at 999 can still be updated down but never past 999; the error is posted to
            // analytics before the exception so the failure is recorded even if the caller
            // swallows it.
            if (updateQty > MAX_CART_AND_LIST_ITEM_QUANTITY) {
                CartError(taltelinContext, analytic.featureName,
                          context.getString(R.string.multiple_lists_max_qty_for_items)).post()
                throw CartActionException(R.string.multiple_lists_max_qty_for_items)
            }

            update(updateItem, basketType)
            // An existing row with quantity 0 or less counts as a first add for analytics, since
            // the row can remain after the item was removed.
            val initialAdd = originalQty <= 0
            // Analytics fire only when the quantity goes up; lowering or keeping the quantity
            // still updates the row but posts no add event.
            if (updateQty > originalQty) {
                sendUpdateAnalyticsEvent(analytic, updateItem, originalQty, initialAdd)
            }
            return
        }

        insertNewCartItem(product, shoppingContext, analytic, basketType, modality)
    }

    /**
     * Posts a cart add analytics event on the executor, flagging whether the item is one of the usuals.
     */
    private fun sendUpdateAnalyticsEvent(analytic: ProductAnalytic,
        updateItem: CartItem, originalQty: Int, initialAdd: Boolean) {
        // The event runs on the injected executor because isFavoriteProduct queries the content
        // resolver and must stay off the calling thread.
        executor.execute(object : Runnable {
            override fun run() {
                var cartItemEvent = CartAddItemEvent(taltelinContext, updateItem, originalQty, initialAdd,
                        isFavoriteProduct(updateItem.upc), sendKpm(), analytic)
                cartItemEvent.post()
            }
        })
    }

    // Returns true only when a row exists for this UPC whose source is "usuals", compared
    // case-insensitively; a null or empty UPC skips the query and returns false.
    private fun isFavoriteProduct(upc: String?): Boolean {
        if (upc == null || upc.isEmpty()) {
            return false
        }
        val context = taltelinContext.applicationContext
        var isFavoriteItemSource = false
        val cursor: Cursor?
        cursor = context.contentResolver.query(Item.buildUriForItems(),
                arrayOf("itemUPC", "itemSource"),
                "itemUPC=? AND lower(itemSource)=?",
                arrayOf(upc, "usuals"), null)
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                isFavoriteItemSource = true
                cursor.close()
            } else {
                cursor.close()
            }
        }
        return isFavoriteItemSource
    }

    @Throws(CartActionException::class)
    private fun insertNewCartItem(product: Product, shoppingContext: ShoppingContext,
        analytic: ProductAnalytic, basketType: BasketType, modality: ShoppingContextType?) {
        // Int.MAX_VALUE is the limit, so a count from Cursor.count can never exceed it and this
        // check never throws as written.
        if (getCurrentCartSize(basketType) > MAX_CART_SIZE) {
            throw CartActionException(R.string.cart_max_number_of_items)
        }

        val updateItem: CartItem = getCartItem(product, modality)
        context.startService(
            CartActionIntentService.buildAddItemIntent(context, updateItem, shoppingContext, basketType)
        )
        // A new insert always reports an original quantity of 0 and an initial add.
        sendUpdateAnalyticsEvent(analytic, updateItem, 0, true)
    }

    // Builds the row to insert. Quantity 0 becomes 1 for items that carry a quantity; unknown
    // product types always insert 1. CartItem input keeps its own fulfillment and instructions and
    // ignores modality, while the other types take fulfillment from modality, which is null when
    // modality is null.
    fun getCartItem(product: Product, modality: ShoppingContextType?) : CartItem {
        val item = CartItem(product)

        if (product is CartItem) {
            item.itemFulfillment = product.itemFulfillment
            item.specialInstructions = product.specialInstructions
            determineQuantityToInsert(item, product.cartQuantity)
        } else if (product is CartProduct) {
            val quantityForModality = product.cartQuantity
            determineQuantityAndModality(item, quantityForModality, modality)
        } else if (product is YellowTagShoppingList) {
            val quantityForModality = product.cartQuantity
            determineQuantityAndModality(item, quantityForModality, modality)
        } else if (product is Item) {
            val quantityForModality = product.getCartQuantity()
            determineQuantityAndModality(item, quantityForModality, modality)
        } else {
            item.cartQuantity = 1
            item.itemFulfillment = modality?.value
        }

        return item
    }

    private fun determineQuantityToInsert(item: CartItem, quantity: Int) {
        // Only exactly 0 is replaced by 1; negative quantities pass through unchanged.
        if (quantity != 0) {
            item.cartQuantity = quantity
        } else {
            item.cartQuantity = 1
        }
    }

    private fun determineQuantityAndModality(item: CartItem, quantity: Int, modality: ShoppingContextType?) {
        determineQuantityToInsert(item, quantity)
        item.itemFulfillment = modality?.value
    }

    override fun update(cartItem: CartItem, basketType: BasketType) {
        context.startService(CartActionIntentService.buildUpdateItemIntent(context, cartItem, basketType))
    }

    override fun bulkUpdateItems(cartItemList: List<CartItem>, resultReceiver: ResultReceiver?,
                        basketType: BasketType) {
        context.startService(
            CartActionIntentService.buildUpdateItemsIntent(
                context, ArrayList(cartItemList), basketType, resultReceiver
        ))
    }

    override fun bulkAddUpdateItems(cartItemList: List<CartItem>, resultReceiver: ResultReceiver?,
        basketType: BasketType) {
        context.startService(
            CartActionIntentService.buildAddUpdateItemsIntent(
                context, ArrayList(cartItemList), basketType, resultReceiver
        ))
    }

    override fun loadItemIfExists(product: Product, basketType: BasketType): CartItem?
    {
        // Copied to a local so the null check holds for the whole query even if setContentResolver
        // swaps the field.
        val contentResolver = this.contentResolver
        var cartItem: CartItem? = null
        if (contentResolver != null) {
            // Matches on UPC only, so deleted rows and rows of any fulfillment can be returned;
            // with several matches only the first row is read.
            val cursor: Cursor? = contentResolver.query(
                CartItemSQLSchema.buildBasketItemsUriByType(basketType),
                null,
                "upcNumber= ?  ",
                arrayOf(product.upc),
                null
            )

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    cartItem = CartItem.READER.readFromCursor(cursor)
                    cursor.close()
                } else {
                    cursor.close()
                }
            }
        }
        return cartItem
    }

    override fun loadNonDeletedItemIfExists(product: Product, basketType: BasketType): CartItem?
    {
        val contentResolver = this.contentResolver
        var cursor: Cursor? = null
        if (contentResolver != null) {
            cursor = contentResolver.query(
                CartItemSQLSchema.buildBasketItemsUriByType(basketType),
                null,
                "upcNumber= ? AND itemSyncStatus <> 3 ",
                arrayOf(product.upc),
                null
            )
        }
        if (cursor != null && cursor.moveToFirst()) {
            val cartItem: CartItem = CartItem.READER.readFromCursor(cursor)
            cursor.close()
            return cartItem
        }
        return null
    }

    override fun loadNonDeletedItemIfExistsWithFulfillment(product: Product, basketType: BasketType, fulfillment: String): CartItem?
    {
        val contentResolver = this.contentResolver
        var cursor: Cursor? = null
        if (contentResolver != null) {
            cursor = contentResolver.query(
                CartItemSQLSchema.buildBasketItemsUriByType(basketType),
                null,
                "upcNumber= ? AND itemSyncStatus <> 3 AND itemFulfillument= ?",
                arrayOf(product.upc, fulfillment),
                null
            )
        }
        if (cursor != null && cursor.moveToFirst()) {
            val cartItem: CartItem = CartItem.READER.readFromCursor(cursor)
            cursor.close()
            return cartItem
        }
        return null
    }

    // When no resolver or cursor is available, the last count seen is returned instead of 0.
    override fun getCurrentCartSize(basketType: BasketType): Int {
        val contentResolver = this.contentResolver
        var cursor: Cursor? = null
        if (contentResolver != null) {
            cursor = contentResolver.query(
                CartItemSQLSchema.buildBasketItemsUriByType(basketType),
                null,
                null,
                null,
                null
            )
        }

        if (cursor != null) {
            currentCartSize = cursor.count
            cursor.close()
        }

        return currentCartSize
    }

    override fun getAllCartItems(shoppingContext: ShoppingContext,
        sortOrder: String, callback: CartItemsTask.Callback, basketType: BasketType) {
        // Only one CartItemsTask is kept; starting any load cancels the previous one, so its
        // callback may never be called.
        val currentCartItemsTask = cartItemsTask
        currentCartItemsTask?.cancel(true)
        cartItemsTask =
                CartItemsTask(
                    taltelinContext,
                    shoppingContext,
                    sortOrder,
                    basketType,
                    CartItemsTask.CartItemType.ALL,
                    callback)
        val cartItemTask = cartItemsTask
        cartItemTask?.execute()
    }

    override fun getCartItemsByFulfillmentType(shoppingContext: ShoppingContext,
        sortOrder: String, callback: CartItemsTask.Callback, basketType: BasketType,
        fulfillmentType: FulfillmentType) {
        val currentCartItemsTask = cartItemsTask
        currentCartItemsTask?.cancel(true)
        cartItemsTask =
                CartItemsTask(
                    taltelinContext,
                    shoppingContext,
                    sortOrder,
                    basketType,
                    getCartItemTypeByFulfillmentType(fulfillmentType),
                    callback)
        val cartItemTask = cartItemsTask
        cartItemTask?.execute()
    }

    override fun getUnavailableItems(shoppingContext: ShoppingContext,
        callback: CartItemsTask.Callback, fulfillmentType: FulfillmentType,
        basketType: BasketType) {
        // Every fulfillment type other than ELVETRO, including SHIP_TO_HOME, loads the delivery
        // list of unavailable items.
        cartItemsTask?.cancel(true)

        var cartItemType = CartItemsTask.CartItemType.UNAVAILABLE_DELIVERY
        if (fulfillmentType == FulfillmentType.ELVETRO) {
            cartItemType = CartItemsTask.CartItemType.UNAVAILABLE_ELVETRO
        }

        cartItemsTask =
                CartItemsTask(
                    taltelinContext,
                    shoppingContext,
                    "",
                    basketType,
                    cartItemType,
                    callback)
        cartItemsTask?.execute()
    }

    override fun getDeliveryRestrictedItems(shoppingContext: ShoppingContext,
        callback: CartItemsTask.Callback, basketType: BasketType) {
        cartItemsTask?.cancel(true)

        cartItemsTask =
                CartItemsTask(
                    taltelinContext,
                    shoppingContext,
                    "",
                    basketType,
                    CartItemsTask.CartItemType.AGE_RESTRICTED,
                    callback)
        cartItemsTask?.execute()
    }

    override fun getAlcoholItems(shoppingContext: ShoppingContext,
        callback: CartItemsTask.Callback, basketType: BasketType) {
        cartItemsTask?.cancel(true)

        cartItemsTask =
                CartItemsTask(
                    taltelinContext,
                    shoppingContext,
                    "",
                    basketType,
                    CartItemsTask.CartItemType.ALCOHOL,
                    callback)
        cartItemsTask?.execute()
    }

    override fun removeAllFromCart(basketType: BasketType) {
        context.startService(CartActionIntentService.buildRemoveAllIntent(context, basketType))
    }

    override fun startCartSync() {
        CartSyncJob.startCartSync()
    }

    override fun getCartBasket() {
        context.startService(GetCartIntentService.buildGetCartIntent(context))
    }

    override fun cancelAllPendingCartSyncs() {
       CartSyncJob.cancelScheduledSyncTasks()
    }

    override fun getCartItemsByUpcs(upcs: ArrayList<String>, basketType: BasketType, divisionNumber: String, storeNumber: String): List<CartItem> {
        val cartItemList = ArrayList<CartItem>()

        val contentResolver = this.contentResolver
        var cursor: Cursor? = null
        if (contentResolver != null) {
            // One placeholder is built per UPC so values are bound as arguments; an empty list
            // yields "IN ()", and a list of three yields "IN (?,?,?)".
            cursor = contentResolver.query(
                    CartItemSQLSchema.buildBasketItemsUriForUIByType(basketType,
                            divisionNumber, storeNumber),
                    null,
                    "upcNumber IN (" + upcs.joinToString(",") { "?" } + ")",
                    upcs.toTypedArray(),
                    null
            )
        }

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    cartItemList.add(CartItemCursorReader.getInstance().readFromCursor(cursor))
                } while (cursor.moveToNext())
            }
            cursor.close()
        }

        return cartItemList
    }

    override fun removeUnavailableUPCs(unavailableProducts: List<CartItem>,
                            basketType: BasketType, resultReceiver: ResultReceiver?) {
        // No service is started for an empty list, so resultReceiver is not called in that case.
        if (!unavailableProducts.isEmpty()) {
            context.startService(CartActionIntentService.buildRemoveUnavailableItemsIntent(
                    context, basketType, ArrayList(unavailableProducts), resultReceiver))
        }
    }

    private fun getCartItemTypeByFulfillmentType(fulfillmentType: FulfillmentType): CartItemsTask.CartItemType {
        // The when is exhaustive over FulfillmentType, so adding a new fulfillment type will fail
        // to compile here until it is mapped.
        return when (fulfillmentType) {
            FulfillmentType.HOME_DELIVERY -> CartItemsTask.CartItemType.DELIVERY_ITEMS
            FulfillmentType.SHIP_TO_HOME -> CartItemsTask.CartItemType.SHIP_ITEMS
            FulfillmentType.ELVETRO -> CartItemsTask.CartItemType.PICKUP_ITEMS
        }
    }

    private fun sendKpm(): Boolean {
        return true
    }

    companion object {
        /**
         * Upper limit on a single item's quantity, shared by cart and list additions.
         */
        const val MAX_CART_AND_LIST_ITEM_QUANTITY = 999
    }
}
