package com.taltelin.mobile.home.carousels.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.R
import com.taltelin.mobile.circular.model.ShoppingListWeeklyAdItem
import com.taltelin.mobile.circular.model.WeeklyAdItem
import com.taltelin.mobile.home.carousels.viewholders.CarouselEmptyViewHolder
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager

/**
 * An [RecyclerView.Adapter] to display Weekly Ads items
 *
 */
class WeeklyAdsCarouselAdapter(
    private val adapterHost: WeeklyAdAdapterHost
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    WeeklyAdsCarouselViewHolder.WeeklyAdActionListener {

    /**
     * Replaced wholesale by setWeeklyAdsItems; an empty list switches the carousel to a single
     * empty-state row.
     */
    private var adsItems: List<ShoppingListWeeklyAdItem> = emptyList()

    override fun onItemAction(
        position: Int,
        itemAction: ProductManager.ItemAction,
        qtyOnList: Int
    ) {
        // A holder no longer bound to the list reports position -1, so stepper events from it are
        // dropped instead of indexing out of range.
        if (position > -1) {
            val item = adsItems[position]
            adapterHost.onWeeklyAdAction(
                position,
                item.weeklyAdItem,
                itemAction,
                qtyOnList
            )
        }
    }

    /**
     * No position check here, so a click arriving while the list is empty or shorter than position
     * throws.
     */
    override fun onProductClick(position: Int) {
        adapterHost.onWeeklyAdClicked(
            position,
            getItemForPosition(position).weeklyAdItem
        )
    }

    init {
        // Stable ids let RecyclerView keep holders and animations matched to the same ad across
        // updates, so getItemId must return a distinct id per row.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        return if (shouldShowEmptyState()) {
            // The lone empty-state row reuses its layout id as its item id; this only works while
            // no circularItemId equals that value.
            R.layout.carousel_empty_view.toLong()
        } else {
            adsItems[position].weeklyAdItem.circularItemId
        }
    }

    /**
     * The view type is a layout resource id, so the empty layout can be inflated straight from
     * viewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.carousel_empty_view -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(viewType, parent, false)

                CarouselEmptyViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.fragment_weekly_ads_carousel_item, parent, false)

                WeeklyAdsCarouselViewHolder(view, this)
            }
        }
    }

    /**
     * Every row takes the same type: all empty state while the list is empty, all ad cards
     * otherwise.
     */
    override fun getItemViewType(position: Int): Int {
        return when (shouldShowEmptyState()) {
            true -> R.layout.carousel_empty_view
            else -> R.layout.fragment_weekly_ads_carousel_item
        }
    }

    override fun getItemCount(): Int {
        // Reports one row for an empty list so the empty-state view occupies the carousel; e.g. 0
        // items gives 1 row, 5 items gives 5.
        return if (adsItems.isEmpty()) 1 else adsItems.size
    }

    private fun shouldShowEmptyState(): Boolean {
        return adsItems.isEmpty()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is WeeklyAdsCarouselViewHolder -> {
                // The position is passed so the holder's click listener can report which ad was
                // tapped.
                holder.bindItem(
                    getItemForPosition(position).weeklyAdItem,
                    getItemForPosition(position).shoppingListCount,
                    position
                )
            }
            is CarouselEmptyViewHolder -> {
                holder.onBindEmptyState(
                    R.drawable.kds_icons_weekly_ad,
                    R.string.home_no_weekly_ad_tags
                )
            }
        }
    }

    /**
     * Sets WeeklyAds items to be displayed
     */
    fun setWeeklyAdsItems(adItems: List<ShoppingListWeeklyAdItem>) {
        // No notify call is made here, so the caller must refresh the adapter after changing the
        // list.
        this.adsItems = adItems
    }

    private fun getItemForPosition(position: Int): ShoppingListWeeklyAdItem {
        return adsItems[position]
    }

    /**
     * Implemented by the screen hosting the carousel to receive list quantity changes and ad taps
     * with the matching WeeklyAdItem.
     */
    interface WeeklyAdAdapterHost {
        fun onWeeklyAdAction(
            position: Int,
            item: WeeklyAdItem,
            itemAction: ProductManager.ItemAction,
            qtyOnList: Int
        )
        fun onWeeklyAdClicked(position: Int, item: WeeklyAdItem)
    }
}
