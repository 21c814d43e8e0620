package com.taltelin.mobile.favorites.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.R
import com.taltelin.mobile.components.recyclerview.ProductCarouselViewHolder
import com.taltelin.mobile.components.recyclerview.ProductCarouselViewHolder.ItemActionScope.WITH_CART
import com.taltelin.mobile.components.recyclerview.ProductCarouselViewHolder.ItemActionScope.WITH_LIST
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.home.carousels.viewholders.CarouselEmptyViewHolder
import com.taltelin.mobile.itemcache.domain.Item
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager.ItemAction
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.test_and_learn.Variant
import com.taltelin.mobile.testandlearn.TestAndLearnUtils

import java.util.Locale

class FavoritesCarouselAdapter(
    private val taltelinContext: TaltelinContext,
    private val adapterHost: FavoritesAdapterHost,
    private var forCart: Boolean,
    private var testandlearn: TestAndLearnUtils?,
    private var variant: Variant? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ProductCarouselViewHolder.ProductCarouselActionListener {

    interface FavoritesAdapterHost {
        fun onFavoriteClicked(position: Int, item: Item)
        fun onFavoriteAction(position: Int, item: Item, itemAction: ItemAction)
    }

    private var items: List<Item> = emptyList()

    init {
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        // While the list is empty the single placeholder row gets a fixed id taken from its layout
        // resource, keeping ids stable across rebinds.
        return if (shouldShowEmptyState()) {
            R.layout.carousel_empty_view.toLong()
        } else {
            // Ids come from the item's hash, so two equal items in the list would share an id and
            // confuse stable-id animations.
            items[position].hashCode().toLong()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.carousel_empty_view -> {
                CarouselEmptyViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.carousel_empty_view, parent, false)
                )
            }
            else -> {
                // The cart or list scope is fixed when a holder is created; a later change to
                // forCart reaches only holders created afterwards.
                val scope = if (forCart) {
                    WITH_CART
                } else {
                    WITH_LIST
                }

                ProductCarouselViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.condensed_product_carousel_view_cell, parent, false),
                    scope,
                    this,
                    testandlearn
                ).apply {
                    // The test variant is applied once per created holder, not on each bind.
                    runTestAndLearnTest(variant)
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The layout resource ids double as view types, matched again in onCreateViewHolder.
        return if (shouldShowEmptyState()) {
            R.layout.carousel_empty_view
        } else {
            R.layout.condensed_product_carousel_view_cell
        }
    }

    override fun getItemCount(): Int {
        // An empty list still reports one row so the empty-state cell is shown; the count is never
        // zero.
        return items.takeIf { it.isNotEmpty() }?.size ?: 1
    }

    private fun shouldShowEmptyState(): Boolean = items.isEmpty()

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        when (holder) {
            is ProductCarouselViewHolder -> {
                holder.bindProduct(
                    items[position],
                    position,
                    (taltelinContext.getComponent(StoreManagerComponent::class.java) as StoreManagerComponent).currentShipmentType
                )
            }
            is CarouselEmptyViewHolder -> {
                // The message fills the banner name and then "cart" or "lists" into the string's
                // placeholders, in that order.
                holder.onBindEmptyState(
                    R.drawable.ic_start_my_list_empty_list,
                    holder.itemView.context.getString(
                        R.string.home_no_favorites
                    ).format(
                        locale = Locale.getDefault(),
                        taltelinContext.banner.displayText,
                        holder.itemView.context.getString(if (forCart) R.string.side_menu_cart else R.string.side_menu_lists)
                    )
                )
            }
        }
    }

    fun setFavoritesList(items: List<Item>) {
        this.items = items
        // Any change replaces the whole list and redraws every row, including switching between
        // empty state and products.
        this.notifyDataSetChanged()
    }

    private fun getItemForPosition(position: Int): Item {
        return items[position]
    }

    override fun onItemAction(
        position: Int,
        itemAction: ItemAction
    ) {
        // A negative position means the row is no longer bound to an adapter slot, so the action
        // is dropped.
        if (position > -1) {
            val item = getItemForPosition(position)
            // Quantity is adjusted on the item before the host hears about the action, so the host
            // sees the updated item.
            ProductManager.AdjustQuantityOnAction(itemAction, item)
            adapterHost.onFavoriteAction(position, item, itemAction)
        }
    }

    override fun onProductClick(position: Int) {
        adapterHost.onFavoriteClicked(position, getItemForPosition(position))
    }

    /**
     * Affects new holders and the empty-state text on the next bind only; nothing is redrawn here.
     */
    fun updateCartEnabledStatus(cartIsEnabled: Boolean) {
        forCart = cartIsEnabled
    }
}
