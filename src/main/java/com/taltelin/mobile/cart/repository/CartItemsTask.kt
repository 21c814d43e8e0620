package com.taltelin.mobile.cart.repository

import android.database.Cursor
import android.os.AsyncTask

import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.sql.CartItemCursorReader
import com.taltelin.mobile.cart.sql.CartItemSQLSchema
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.store.model.ShoppingContext

import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.LinkedList

/**
 * Loads cart items from the cart DB in the background and groups them for the UI.
 */
class CartItemsTask(
        private val taltelinContext: TaltelinContext,
        private val shoppingContext: ShoppingContext,
        private val sortOrder: String,
        private val basketType: BasketType,
        private val cartItemType: CartItemType,
        private val callback: Callback?
) : AsyncTask<Void, Void, HashMap<String, ArrayList<CartItem>>>() {

    enum class CartItemType {
      ALL,
      UNAVAILABLE_DELIVERY,
      UNAVAILABLE_ELVETRO,
      AGE_RESTRICTED,
      CHECKOUT_DELIVERY,
      CHECKOUT_ELVETRO,
      CHECKOUT_SHIP_TO_HOME,
      ALCOHOL,
      PICKUP_ITEMS,
      DELIVERY_ITEMS,
      SHIP_ITEMS
    }

    override fun onPreExecute() {
      super.onPreExecute()
    }

    /**
     * The callback is told nothing when it is null or there is no result; it runs on the main
     * thread.
     */
    override fun onPostExecute(resultList: HashMap<String, ArrayList<CartItem>>?) {
      if (callback != null && resultList != null) {
        callback!!.itemsRetrieved(resultList)
      }
    }

    override fun onProgressUpdate(vararg values: Void) {
      super.onProgressUpdate(*values)
    }

    /**
     * A cancelled task still hands any finished result to the callback.
     */
    override fun onCancelled(results: HashMap<String, ArrayList<CartItem>>?) {
      if (results != null && callback != null) {
        callback!!.itemsRetrieved(results)
      }
      super.onCancelled()
    }

    /**
     * Only ALL is grouped by sort order; every other type is filtered by its selection and
     * returned under a single key.
     */
    override fun doInBackground(vararg params: Void): HashMap<String, ArrayList<CartItem>> {
      return when (cartItemType) {
        CartItemType.ALL -> getAllItems()
        else -> getItemsByType()
      }
    }

    /**
     * Builds cart items for the selected cart item type
     *
     * @return items keyed by the lower case type name, empty if none were found
     */
    private fun getItemsByType(): HashMap<String, ArrayList<CartItem>> {
      val map = HashMap<String, ArrayList<CartItem>>()
      val cartItemList = ArrayList<CartItem>()

      performQueryAndPopulateList(cartItemList)

      if (!cartItemList.isEmpty()) {
        // The key is the enum name lower-cased, e.g. CHECKOUT_DELIVERY becomes
        // "checkout_delivery". An empty result leaves the map empty rather than holding an empty
        // list.
        map.put(cartItemType.name.toLowerCase(), cartItemList)
      }
      return map
    }

    /**
     * Builds cart items based within all relevant categories
     * Does this by running a cursor and looping through the results
     *
     * @return cart items grouped according to the sort order
     */
    private fun getAllItems(): HashMap<String, ArrayList<CartItem>> {
      val items = LinkedList<CartItem>()

      performQueryAndPopulateList(items)

      // An empty cart, or a sort order matching none of the known names, yields an empty map.
      return if (items.isNotEmpty()) sort(items) else HashMap(0)
    }

    /**
     * Handler function to sort and arrange to pass to UI adapter for rendering
     *
     * @param unsorted items to group
     * @return items grouped by category, aisle or fulfillment
     */
    private fun sort(unsorted: LinkedList<CartItem>): LinkedHashMap<String, ArrayList<CartItem>> {
      // LinkedHashMap keeps groups in the order their first item appears, so the group order
      // follows the query's row order.
      val map = LinkedHashMap<String, ArrayList<CartItem>>()

      // Matching is case-insensitive. The ascending and descending names group identically because
      // the row order already comes from the query's sort clause.
      when (sortOrder.toLowerCase()) {
        "categorySort".toLowerCase(),
        "categorySortDesc".toLowerCase() -> {
          unsorted.forEach { cartItem ->
            val categoryRef = cartItem.primaryCategoryName
            var categoryList: ArrayList<CartItem>? = null
            // Items sharing a category are appended in cursor order; the first item seen for a
            // category creates its list.
            if (map.containsKey(categoryRef) && map[categoryRef] != null) {
              categoryList = map[categoryRef]
              if (categoryList != null) {
                categoryList.add(cartItem)
              }
            } else {
              categoryList = ArrayList()
              categoryList.add(cartItem)
              map.put(categoryRef, categoryList)
            }
          }
        }
        "aisleSort".toLowerCase(), "aisleSortDesc".toLowerCase() -> {
          unsorted.forEach { cartItem ->
            val aisleRef = cartItem.primaryAisleDescription
            var aisleList: ArrayList<CartItem>? = null
            // Same grouping as for categories, keyed on the aisle description.
            if (map.containsKey(aisleRef) && map[aisleRef] != null) {
              aisleList = map[aisleRef]
              if (aisleList != null) {
                aisleList.add(cartItem)
              }
            } else {
              // create new aisle list
              aisleList = ArrayList()
              aisleList.add(cartItem)
              map.put(aisleRef, aisleList)
            }
          }
        }
        ("fulfillmentSort").toLowerCase(), ("fulfillmentSortDesc").toLowerCase() -> {
          unsorted.forEach { cartItem ->
            val fulfillmentRef = cartItem.itemFulfillment
            var fulfillmentList: ArrayList<CartItem>? = null
            // Items with no fulfillment value are left out of every group, so the grouped total
            // can be smaller than the number of rows read.
            if (fulfillmentRef != null) {
              if (map.containsKey(fulfillmentRef) && map[fulfillmentRef] != null) {
                fulfillmentList = map[fulfillmentRef]
                if (fulfillmentList != null) {
                  fulfillmentList.add(cartItem)
                }
              } else {
                // create new fulfillment list
                fulfillmentList = ArrayList()
                fulfillmentList.add(cartItem)
                map.put(fulfillmentRef, fulfillmentList)
              }
            }
          }
        }
      }
      return map
    }

    /**
     * Executes query against the Cart DB and adds the items to a list
     *
     * @param cartItemList the cartItem list to be filled
     */
    private fun performQueryAndPopulateList(cartItemList: MutableList<CartItem>) {
      // This runs on the background thread; the URI is scoped to the basket type and the current
      // store's division and store number.
      val resolver = taltelinContext.applicationContext.contentResolver
      var cursor: Cursor?
      cursor = resolver.query(
              CartItemSQLSchema.buildBasketItemsUriForUIByType(
                      basketType,
                      shoppingContext.location.destination.divisionNumber,
                      shoppingContext.location.destination.storeNumber
              ),
              null,
              buildSelectionString(),
              null,
              sortOrder
      )
      // A null cursor leaves the list unchanged, so the caller sees no items.
      if (cursor != null) {
        if (cursor.moveToFirst()) {
          do {
            val item = CartItemCursorReader.getInstance().readFromCursor(cursor!!)
            cartItemList.add(item)
          } while (cursor.moveToNext())
        }
        // The cursor is closed only after all rows are read; an exception from the reader would
        // skip this close.
        cursor.close()
      }
    }

    /**
     * Builds the selection string
     *
     * @return selectionString, null when the type has no selection
     */
    private fun buildSelectionString(): String? {
      // ALL and CHECKOUT_SHIP_TO_HOME match no branch, so they query with a null selection and get
      // every item in the basket.
      var query: String? = null
      when (cartItemType) {
        CartItemType.CHECKOUT_DELIVERY -> query = CartHelper.CHECKOUT_DELIVERY_QUERY
        CartItemType.CHECKOUT_ELVETRO -> query = CartHelper.CHECKOUT_ELVETRO_QUERY
        CartItemType.UNAVAILABLE_ELVETRO -> query = CartHelper.UNAVAILABLE_ELVETRO_QUERY
        CartItemType.UNAVAILABLE_DELIVERY -> query = CartHelper.UNAVAILABLE_DELIVERY_QUERY
        CartItemType.AGE_RESTRICTED -> query = CartHelper.AGE_RESTRICTED_QUERY
        CartItemType.ALCOHOL -> query = CartHelper.ALCOHOL_FLAG_QUERY
        CartItemType.PICKUP_ITEMS -> query = CartHelper.PICKUP_ITEMS_QUERY
        CartItemType.DELIVERY_ITEMS -> query = CartHelper.DELIVERY_ITEMS_QUERY
        CartItemType.SHIP_ITEMS -> query = CartHelper.SHIP_ITEMS_QUERY
        else -> {}
      }
      return query
    }

    /**
     * Receives a map keyed by group name or lower-cased type name; an empty map means nothing
     * matched.
     */
    interface Callback {
        fun itemsRetrieved(itemsMap: @JvmSuppressWildcards Map<String, ArrayList<CartItem>>)
    }
}
