package com.taltelin.mobile.saleitems.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.components.recyclerview.ProductCarouselViewHolder
import com.taltelin.mobile.components.recyclerview.ProductCarouselViewHolder.ItemActionScope
import com.taltelin.mobile.components.recyclerview.ProductCarouselViewHolder.ProductCarouselActionListener
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.home.carousels.viewholders.CarouselEmptyViewHolder
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager.ItemAction
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.yellowtag.domain.YellowTagShoppingList

/**
 * Shows one empty-state cell when there are no items, otherwise one product cell per item; stable
 * ids are enabled.
 */
class SaleItemsCarouselAdapter(
    private val adapterHost: SaleItemsAdapterHost,
    private var forCart:Boolean,
    private val taltelinContext: TaltelinContext
): RecyclerView.Adapter<RecyclerView.ViewHolder>(), ProductCarouselActionListener {

    private var items: List<YellowTagShoppingList>

    init {
        items = listOf()
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        // The empty cell has no item, so it uses its layout id as a fixed id; item ids come from
        // hashCode, so two equal items share an id.
        return if (shouldShowEmptyState()) {
           R.layout.carousel_empty_view.toLong()
        } else {
            items[position].hashCode().toLong()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View types are layout resource ids, so the type from getItemViewType maps straight to
        // the layout to inflate.
        return when (viewType) {
            R.layout.carousel_empty_view -> {
                CarouselEmptyViewHolder(
                    LayoutInflater.from(parent.context)
                    .inflate(R.layout.carousel_empty_view, parent, false)
                )
            }
            else ->
                ProductCarouselViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.condensed_product_carousel_view_cell,
                        parent,
                        false
                    ),
                    if (forCart) ItemActionScope.WITH_CART else ItemActionScope.WITH_LIST,
                    this
                )
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            shouldShowEmptyState() -> R.layout.carousel_empty_view
            else -> R.layout.condensed_product_carousel_view_cell
        }
    }

    override fun getItemCount(): Int =
         if (items.isEmpty()) 1 else items.size

    private fun shouldShowEmptyState() = items.isEmpty()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProductCarouselViewHolder) {
            val postion:Int = position
            val list: YellowTagShoppingList = items[position]
            // The current shipment type is read on every bind, so each rebind reflects the store
            // manager's present state.
            val context = taltelinContext.getComponent(StoreManagerComponent::class.java) as StoreManagerComponent
            holder.bindProduct(list, postion, context.currentShipmentType)
        }
        else if(holder is CarouselEmptyViewHolder){
            holder.onBindEmptyState(R.drawable.kds_icons_value, R.string.home_no_yellow_tags)
        }
    }

    fun setSaleItems(items: List<YellowTagShoppingList>) {
        this.items = items
        // Replaces the whole list and redraws everything; no per-item diff is done.
        notifyDataSetChanged()
    }

    private fun getItemForPosition(position: Int): YellowTagShoppingList = items[position]

    override fun onItemAction(position: Int, itemAction: ItemAction) {
        // A negative position means the cell no longer maps to an item, so the action is dropped.
        if (position > -1) {
            val item = items[position]
            // Quantity is adjusted on the item before the host hears of it, so the host receives
            // the updated item.
            ProductManager.AdjustQuantityOnAction(itemAction, item)
            adapterHost.onSaleItemAction(position, item, itemAction)
        }
    }

    override fun onProductClick(position: Int) {
        // Unlike onItemAction, no position check: an out-of-range position throws here.
        adapterHost.onSaleItemClicked(position, getItemForPosition(position))
    }

    fun updateCartEnabledStatus(cartIsEnabled: Boolean){
        forCart = cartIsEnabled
    }

    interface SaleItemsAdapterHost {
        fun onSaleItemAction(
            position: Int,
            item: YellowTagShoppingList,
            itemAction: ItemAction
        )
        fun onSaleItemClicked(position: Int, item: YellowTagShoppingList)
    }
}
