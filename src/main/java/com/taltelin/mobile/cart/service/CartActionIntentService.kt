package com.taltelin.mobile.cart.service

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.ResultReceiver
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.taltelin.mobile.androidjob.jobs.CartSyncJob
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.config.CartComponentProvider
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.service.endpoint.CartRetrofitEndPoint
import com.taltelin.mobile.cart.sql.CartItemSQLSchema
import com.taltelin.mobile.cart.sql.CartSQLSchema
import com.taltelin.mobile.commons.EnrichedProductFetcher
import com.taltelin.mobile.preferredstore.UserStoreManagerComponent
import com.taltelin.mobile.service.AbstractIntentService
import com.taltelin.mobile.service.ServiceResult
import com.taltelin.mobile.store.model.ShoppingContext
import com.taltelin.mobile.util.log.Log
import java.io.IOException
import java.util.ArrayList
import javax.inject.Inject

/**
 * Carries out the cart's changes off the main thread. A change is first written to the cartitem
 * table with the sync action the cart sync has to send for it (1 add, 2 modify, 3 delete); the
 * shopper's own cart then schedules a sync. The sync sends the pending changes to the cart
 * service and stores the basket it answers with.
 *
 * When they are done, the bulk actions report to the [ResultReceiver] they were given, and a sync
 * broadcasts its [ServiceResult] under [ACTION_SYNC_COMPLETE].
 */
class CartActionIntentService : AbstractIntentService(LOG_TAG) {

    /**
     * The codes the service reports to a result receiver, by ordinal: success is 1, the code the
     * purchase history's add-all receiver takes for it.
     */
    enum class ResultCodes {
        BASKET_UPDATE_FAILURE,
        BASKET_UPDATE_SUCCESS
    }

    @Inject
    lateinit var cartRetrofitEndPoint: CartRetrofitEndPoint

    @Inject
    lateinit var productFetcher: EnrichedProductFetcher

    override fun onCreate() {
        super.onCreate()
        CartComponentProvider.component.inject(this)
    }

    override fun onHandleIntent(intent: Intent?) {
        if (intent == null) {
            return
        }
        val basketType = intent.getSerializableExtra(EXTRA_BASKET_TYPE) as? BasketType
            ?: BasketType.FULFILLABLE
        val resultReceiver: ResultReceiver? = intent.getParcelableExtra(EXTRA_RESULT_RECEIVER)
        when (intent.action) {
            ACTION_ADD_ITEM, ACTION_UPDATE_ITEM -> {
                intent.getParcelableExtra<CartItem>(EXTRA_CART_ITEM)?.let { addOrUpdate(it, basketType) }
                scheduleSync(basketType)
            }
            ACTION_REMOVE_ITEM -> {
                intent.getParcelableExtra<CartItem>(EXTRA_CART_ITEM)?.let { remove(it, basketType) }
                scheduleSync(basketType)
            }
            ACTION_UPDATE_ITEMS, ACTION_ADD_UPDATE_ITEMS -> {
                intent.getParcelableArrayListExtra<CartItem>(EXTRA_CART_ITEMS)
                    ?.forEach { addOrUpdate(it, basketType) }
                scheduleSync(basketType)
                sendResult(resultReceiver, ResultCodes.BASKET_UPDATE_SUCCESS)
            }
            ACTION_REMOVE_UNAVAILABLE_ITEMS -> {
                intent.getParcelableArrayListExtra<CartItem>(EXTRA_CART_ITEMS)
                    ?.forEach { remove(it, basketType) }
                scheduleSync(basketType)
                sendResult(resultReceiver, ResultCodes.BASKET_UPDATE_SUCCESS)
            }
            ACTION_REMOVE_ALL -> {
                removeAll(basketType)
                scheduleSync(basketType)
            }
            ACTION_SYNC -> sync(basketType)
            ACTION_REFRESH_CART_PRODUCT_DETAILS -> {
                val refreshed = refreshProductDetails(
                    basketType, intent.getParcelableExtra(ShoppingContext.EXTRA_SHOPPING_CONTEXT)
                )
                sendResult(
                    resultReceiver,
                    if (refreshed) ResultCodes.BASKET_UPDATE_SUCCESS else ResultCodes.BASKET_UPDATE_FAILURE
                )
            }
            else -> Log.w(LOG_TAG, "Unknown cart action " + intent.action)
        }
    }

    private val basketItemsUri = { basketType: BasketType ->
        CartItemSQLSchema.buildBasketItemsUriByType(basketType)
    }

    /**
     * The sync action the basket holds for the UPC, or null when it holds no row for it.
     */
    private fun storedSyncAction(upc: String, basketType: BasketType): Int? {
        val cursor = contentResolver.query(
            basketItemsUri(basketType), arrayOf(CartItemSQLSchema.SYNC_STATUS),
            "${CartItemSQLSchema.UPC} = ?", arrayOf(upc), null
        ) ?: return null
        try {
            return if (cursor.moveToFirst()) cursor.getInt(0) else null
        } finally {
            cursor.close()
        }
    }

    /**
     * Writes the item into the basket. A new row is to be added; a row not sent yet stays to be
     * added; any other row is to be modified. A quantity below 1 removes the item.
     */
    private fun addOrUpdate(item: CartItem, basketType: BasketType) {
        val upc = item.upc ?: return
        if (item.cartQuantity <= 0) {
            remove(item, basketType)
            return
        }
        val stored = storedSyncAction(upc, basketType)
        item.syncAction = if (stored == null || stored == SYNC_ADD) SYNC_ADD else SYNC_MODIFY
        if (item.cartId == null) {
            item.cartId = basketId(basketType)
        }
        val values = item.toContentValues()
        if (stored == null) {
            contentResolver.insert(basketItemsUri(basketType), values)
        } else {
            contentResolver.update(
                basketItemsUri(basketType), values, "${CartItemSQLSchema.UPC} = ?", arrayOf(upc)
            )
        }
    }

    /**
     * The id of the basket row of the type, null before the basket is first fetched.
     */
    private fun basketId(basketType: BasketType): String? {
        val cursor = contentResolver.query(
            CartSQLSchema.buildBasketUriByType(basketType), arrayOf(CartSQLSchema.CART_ID),
            null, null, null
        ) ?: return null
        try {
            return if (cursor.moveToFirst()) cursor.getString(0) else null
        } finally {
            cursor.close()
        }
    }

    /**
     * Takes the item out of the basket: a row never sent is deleted, any other is marked to be
     * deleted by the next sync.
     */
    private fun remove(item: CartItem, basketType: BasketType) {
        val upc = item.upc ?: return
        when (storedSyncAction(upc, basketType)) {
            null -> return
            SYNC_ADD -> contentResolver.delete(
                basketItemsUri(basketType), "${CartItemSQLSchema.UPC} = ?", arrayOf(upc)
            )
            else -> {
                val values = ContentValues()
                values.put(CartItemSQLSchema.SYNC_STATUS, SYNC_DELETE)
                contentResolver.update(
                    basketItemsUri(basketType), values, "${CartItemSQLSchema.UPC} = ?", arrayOf(upc)
                )
            }
        }
    }

    private fun removeAll(basketType: BasketType) {
        contentResolver.delete(
            basketItemsUri(basketType), "${CartItemSQLSchema.SYNC_STATUS} = ?",
            arrayOf(SYNC_ADD.toString())
        )
        val values = ContentValues()
        values.put(CartItemSQLSchema.SYNC_STATUS, SYNC_DELETE)
        contentResolver.update(basketItemsUri(basketType), values, null, null)
    }

    /**
     * Only the shopper's own cart syncs on its own; an order being modified is sent when the
     * modification is submitted.
     */
    private fun scheduleSync(basketType: BasketType) {
        if (basketType == BasketType.FULFILLABLE) {
            CartSyncJob.schedulePendingCartSync()
        }
    }

    /**
     * Sends the basket's pending changes and stores the basket the cart service answers with,
     * then broadcasts how it went.
     */
    private fun sync(basketType: BasketType) {
        val broadcastIntent = Intent(ACTION_SYNC_COMPLETE)
        try {
            val helper = CartIntentServiceHelper(taltelinContext, basketType)
            val response = cartRetrofitEndPoint.syncBasket(helper.getCartSyncRequest(LOG_TAG)).execute()
            if (response.isSuccessful) {
                helper.updateCartCache(response.body())
                refreshProductDetails(basketType, null)
                broadcastIntent.putExtra(EXTRA_SERVICE_RESULT, ServiceResult.SUCCESS)
            } else {
                broadcastIntent.putExtra(EXTRA_SERVICE_RESULT, ServiceResult.FAIL)
                broadcastIntent.putExtra(EXTRA_ERROR, getString(com.taltelin.mobile.R.string.http_response_error))
            }
        } catch (e: IOException) {
            Log.e(LOG_TAG, "Cart sync failed", e)
            broadcastIntent.putExtra(EXTRA_SERVICE_RESULT, ServiceResult.FAIL)
            broadcastIntent.putExtra(EXTRA_ERROR, getString(com.taltelin.mobile.R.string.http_response_error))
        } finally {
            LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent)
        }
    }

    /**
     * Fetches the product details of the basket's items for the store of the shopping context
     * (the shopper's current one when none is given), so the cart can show them.
     */
    private fun refreshProductDetails(basketType: BasketType, shoppingContext: ShoppingContext?): Boolean {
        val context = shoppingContext
            ?: taltelinContext.getComponent(UserStoreManagerComponent::class.java)
                ?.currentShoppingContext
            ?: return false
        val destination = context.location?.destination ?: return false
        val upcs = ArrayList<String>()
        val cursor = contentResolver.query(
            basketItemsUri(basketType), arrayOf(CartItemSQLSchema.UPC),
            "${CartItemSQLSchema.SYNC_STATUS} <> ?", arrayOf(SYNC_DELETE.toString()), null
        )
        if (cursor != null) {
            while (cursor.moveToNext()) {
                upcs.add(cursor.getString(0))
            }
            cursor.close()
        }
        return try {
            productFetcher.refreshProductsCache(
                taltelinContext, destination.divisionNumber, destination.store?.bannerKey,
                destination.storeNumber, upcs
            )
            contentResolver.notifyChange(basketItemsUri(basketType), null)
            true
        } catch (e: Exception) {
            Log.e(LOG_TAG, "Refreshing the cart's product details failed", e)
            false
        }
    }

    private fun sendResult(resultReceiver: ResultReceiver?, code: ResultCodes) {
        resultReceiver?.send(code.ordinal, Bundle())
    }

    companion object {
        private const val LOG_TAG = "CartActionIntentService"

        private const val SYNC_ADD = 1
        private const val SYNC_MODIFY = 2
        private const val SYNC_DELETE = 3

        const val ACTION_ADD_ITEM = "com.taltelin.mobile.cart.ADD_ITEM"
        const val ACTION_REMOVE_ITEM = "com.taltelin.mobile.cart.REMOVE_ITEM"
        const val ACTION_UPDATE_ITEM = "com.taltelin.mobile.cart.UPDATE_ITEM"
        const val ACTION_UPDATE_ITEMS = "com.taltelin.mobile.cart.UPDATE_ITEMS"
        const val ACTION_ADD_UPDATE_ITEMS = "com.taltelin.mobile.cart.ADD_UPDATE_ITEMS"
        const val ACTION_REMOVE_ALL = "com.taltelin.mobile.cart.REMOVE_ALL"
        const val ACTION_REMOVE_UNAVAILABLE_ITEMS = "com.taltelin.mobile.cart.REMOVE_UNAVAILABLE_ITEMS"
        const val ACTION_SYNC = "com.taltelin.mobile.cart.SYNC"
        const val ACTION_REFRESH_CART_PRODUCT_DETAILS = "com.taltelin.mobile.cart.REFRESH_PRODUCT_DETAILS"

        /**
         * The broadcast a sync ends with; the cart screens listen for it.
         */
        const val ACTION_SYNC_COMPLETE = "com.taltelin.mobile.shoppinglist.SYNC_COMPLETE"
        const val EXTRA_SERVICE_RESULT = "com.taltelin.mobile.service.SERVICE_RESULT"
        const val EXTRA_ERROR = "ERROR"

        private const val EXTRA_BASKET_TYPE = "basketType"
        private const val EXTRA_CART_ITEM = "cartItem"
        private const val EXTRA_CART_ITEMS = "cartItems"
        private const val EXTRA_RESULT_RECEIVER = "resultReceiver"
        private const val EXTRA_START_NOW = "startNow"

        private fun buildIntent(context: Context, action: String, basketType: BasketType): Intent =
            Intent(context, CartActionIntentService::class.java)
                .setAction(action)
                .putExtra(EXTRA_BASKET_TYPE, basketType)

        @JvmStatic
        fun buildAddItemIntent(
            context: Context,
            cartItem: CartItem,
            shoppingContext: ShoppingContext,
            basketType: BasketType
        ): Intent = buildIntent(context, ACTION_ADD_ITEM, basketType)
            .putExtra(EXTRA_CART_ITEM, cartItem)
            .putExtra(ShoppingContext.EXTRA_SHOPPING_CONTEXT, shoppingContext)

        @JvmStatic
        fun buildRemoveItemIntent(context: Context, cartItem: CartItem, basketType: BasketType): Intent =
            buildIntent(context, ACTION_REMOVE_ITEM, basketType).putExtra(EXTRA_CART_ITEM, cartItem)

        @JvmStatic
        fun buildUpdateItemIntent(context: Context, cartItem: CartItem, basketType: BasketType): Intent =
            buildIntent(context, ACTION_UPDATE_ITEM, basketType).putExtra(EXTRA_CART_ITEM, cartItem)

        @JvmStatic
        fun buildUpdateItemsIntent(
            context: Context,
            cartItems: ArrayList<CartItem>,
            basketType: BasketType,
            resultReceiver: ResultReceiver?
        ): Intent = buildIntent(context, ACTION_UPDATE_ITEMS, basketType)
            .putParcelableArrayListExtra(EXTRA_CART_ITEMS, cartItems)
            .putExtra(EXTRA_RESULT_RECEIVER, resultReceiver)

        @JvmStatic
        fun buildAddUpdateItemsIntent(
            context: Context,
            cartItems: ArrayList<CartItem>,
            basketType: BasketType,
            resultReceiver: ResultReceiver?
        ): Intent = buildIntent(context, ACTION_ADD_UPDATE_ITEMS, basketType)
            .putParcelableArrayListExtra(EXTRA_CART_ITEMS, cartItems)
            .putExtra(EXTRA_RESULT_RECEIVER, resultReceiver)

        @JvmStatic
        fun buildRemoveAllIntent(context: Context, basketType: BasketType): Intent =
            buildIntent(context, ACTION_REMOVE_ALL, basketType)

        @JvmStatic
        fun buildRemoveUnavailableItemsIntent(
            context: Context,
            basketType: BasketType,
            cartItems: ArrayList<CartItem>,
            resultReceiver: ResultReceiver?
        ): Intent = buildIntent(context, ACTION_REMOVE_UNAVAILABLE_ITEMS, basketType)
            .putParcelableArrayListExtra(EXTRA_CART_ITEMS, cartItems)
            .putExtra(EXTRA_RESULT_RECEIVER, resultReceiver)

        @JvmStatic
        fun buildSyncIntent(context: Context, startNow: Boolean, basketType: BasketType): Intent =
            buildIntent(context, ACTION_SYNC, basketType).putExtra(EXTRA_START_NOW, startNow)

        /**
         * Fetches the basket's product details again, for the store of the shopping context or,
         * without one, for the shopper's current store.
         */
        @JvmStatic
        @JvmOverloads
        fun buildRefreshCartProductDetailsIntent(
            context: Context,
            basketType: BasketType,
            detachableResultsReceiver: ResultReceiver?,
            shoppingContext: ShoppingContext? = null
        ): Intent = buildIntent(context, ACTION_REFRESH_CART_PRODUCT_DETAILS, basketType)
            .putExtra(EXTRA_RESULT_RECEIVER, detachableResultsReceiver)
            .putExtra(ShoppingContext.EXTRA_SHOPPING_CONTEXT, shoppingContext)
    }
}
