package com.taltelin.mobile.regulars.adapters

import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.itemcache.domain.Item

/**
 * Abstract class for recycler view adapters in Repurchase Regulars.
 */
abstract class RepurchaseRegularsSuggestionsAdapter<S : RecyclerView.ViewHolder> :
    RecyclerView.Adapter<S>() {
    /**
     * Get the item at a given position.
     * @param position index.
     * @return Item.
     */
    abstract fun getItemForPosition(position: Int): Item
    /**
     * Set favorites list.
     * @param items
     */
    abstract fun setFavoritesList(items: List<Item>)
}
