package com.taltelin.mobile.shoppinglist

import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem
import com.taltelin.mobile.util.log.Log
import java.util.LinkedList
import java.util.HashMap
import java.util.Queue

object InFlightChanges {
    private const val LOG_TAG = "InFlightChanges"

    private val inProgressQueueMap: MutableMap<Long, Queue<InFlightUserAction>> = HashMap()

    @Synchronized
    fun pushOntoInprogressQueue(item: ShoppingListItem, userAction: Int) {
        Log.v(
            LOG_TAG,
            "Sync in progress... adding " + item.name + " to queue to be processed after sync completes"
        )
        // The first action for a list creates its queue. Queues are never removed, so a drained
        // queue stays in the map as empty.
        val queue = inProgressQueueMap[item.listId]
        (queue ?: createQueue(item.listId)).add(InFlightUserAction(item, userAction))
    }

    @Synchronized
    fun hasInprogressItems(shoppingListId: Long): Boolean =
        inProgressQueueMap[shoppingListId]?.isNotEmpty() ?: false

    @Synchronized
    fun popOffInprogressQueue(shoppingListId: Long): InFlightUserAction? {
        Log.v(LOG_TAG, "Sync complete... popping item off $shoppingListId queue to be processed after sync completes")
        val queue = inProgressQueueMap[shoppingListId]
        if (queue != null) {
            // poll returns null on an empty queue, so callers get null for both unknown and
            // drained lists.
            val user = queue.poll()
            if (user != null) {
                val item = user.shoppingListItem
                val itemId = item.id
                val listId = item.listId
                val itemName = item.name
                val itemQty = item.quantity
                val itemCat = item.categoryName
                val itemChecked = item.isChecked
                Log.v(
                    LOG_TAG, "ItemId: " + itemId + ", "
                        + "listId: " + listId + ", "
                        + "name: " + itemName + ", "
                        + "qty: " + itemQty + ", "
                        + "cat: " + itemCat + ", "
                        + "checked: " + itemChecked
                )
                return user
            }
        }
        return null

    }

    /**
     * Not synchronized itself. It is only called while pushOntoInprogressQueue holds the lock.
     */
    private fun createQueue(listId: Long): Queue<InFlightUserAction> {
        val queue = LinkedList<InFlightUserAction>()
        inProgressQueueMap[listId] = queue
        return queue
    }

}
