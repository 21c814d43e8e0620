package com.taltelin.mobile.purchasehistory.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.components.recyclerview.ProductViewHolder
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.productcatalog.domain.ProductViewModel
import com.taltelin.mobile.purchasehistory.ui.viewholder.AcknowledgemenListtHeaderViewHolder
import com.taltelin.mobile.purchasehistory.ui.viewholder.AcknowledgementHeaderViewHolder

/**
 * Adapter for the repurchase acknowledgement list.
 */
class AcknowledgementListAdapter(
    private val taltelinContext: TaltelinContext,
    private val totalItems: Int,
    private val unavailableItems: List<ProductViewModel>,
    private val weightedItems: List<ProductViewModel>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View types are layout resource ids. They must stay in step with getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            R.layout.repurchase_acknowledgement_header -> createHeaderViewHolder(inflater, parent)
            R.layout.unavailable_list_header -> createListViewHeaderHolder(inflater, parent)
            R.layout.acknowledgement_product_view -> createProductViewHolder(parent)
            else -> throw IllegalStateException(
                "Unable to create view holder for unknown view type: $viewType"
            )
        }
    }

    private fun createHeaderViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(
            R.layout.repurchase_acknowledgement_header,
            parent,
            false
        )
        return AcknowledgementHeaderViewHolder(view)
    }

    private fun createListViewHeaderHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(
            R.layout.unavailable_list_header,
            parent,
            false
        )
        return AcknowledgemenListtHeaderViewHolder(view)
    }

    private fun createProductViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ProductViewHolder.Builder<ProductViewHolder.Builder<*>>(
            taltelinContext,
            parent
        ).withLayout(R.layout.acknowledgement_product_view)
            .withQuantityText()
            .withPriceHidden()
            .create()
    }

    /**
     * Checks run in layout order. Header checks must come first because isWeightedItem matches
     * every position at or after the weighted section start.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        if (isHeader(position)) {
            val header = holder as AcknowledgementHeaderViewHolder
            header.bind(totalItems, unavailableItems.size)
        } else if (isUnavailableItemListHeader(position)) {
            (holder as AcknowledgemenListtHeaderViewHolder).bind(
                R.string.unavailable_item_list_header,
                0
            )
        } else if (isWeightedItemListHeader(position)) {
            (holder as AcknowledgemenListtHeaderViewHolder).bind(
                R.string.weighted_item_list_header,
                weightedItems.size
            )
        } else if (isWeightedItem(position)) {
            (holder as ProductViewHolder).bind(getWeightedItem(position))
        } else {
            (holder as ProductViewHolder).bind(getUnavailableItem(position))
        }
    }

    /**
     * Example: 3 unavailable and 2 weighted give (3+1) + 1 + (2+1) = 8 rows. Row 0 is the page
     * header, 1 the unavailable header, 2-4 the unavailable items, 5 the weighted header and 6-7
     * the weighted items.
     */
    override fun getItemCount(): Int {
        return unavailableItemsCount() + PAGE_HEADER + weightedItemsCount()
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            isHeader(position) -> R.layout.repurchase_acknowledgement_header
            isUnavailableItemListHeader(position) || isWeightedItemListHeader(position) ->
                R.layout.unavailable_list_header
            else -> R.layout.acknowledgement_product_view
        }
    }

    /**
     * The weighted section begins after the page header, the whole unavailable section and the
     * weighted header. With 3 unavailable, that is position 6.
     */
    private fun isWeightedItem(position: Int): Boolean {
        return position >= unavailableItemsCount() + PAGE_HEADER + WEIGHTED_SECTION_HEADER
    }

    private fun getUnavailableItem(position: Int): ProductViewModel {
        // Unavailable items always start at position 2, after the page header and their own
        // section header.
        return unavailableItems[position - PAGE_HEADER - UNAVAILABLE_SECTION_HEADER]
    }

    private fun getWeightedItem(position: Int): ProductViewModel {
        // Example: with 3 unavailable items, position 6 maps to weightedItems[0].
        return weightedItems[position - (unavailableItemsCount() + PAGE_HEADER + WEIGHTED_SECTION_HEADER)]
    }

    /**
     * An empty list gives its section no header row, so the section takes up no rows at all.
     */
    private fun unavailableItemsCount(): Int {
        return if (unavailableItems.isEmpty()) 0 else unavailableItems.size + UNAVAILABLE_SECTION_HEADER
    }

    private fun weightedItemsCount(): Int {
        return if (weightedItems.isEmpty()) 0 else weightedItems.size + WEIGHTED_SECTION_HEADER
    }

    private fun isUnavailableItemListHeader(position: Int): Boolean {
        return position == UNAVAILABLE_HEADER_POSITION && !unavailableItems.isEmpty()
    }

    private fun isWeightedItemListHeader(position: Int): Boolean {
        // With no unavailable items this is position 1, straight after the page header.
        return position == unavailableItemsCount() + PAGE_HEADER
    }

    private fun isHeader(position: Int): Boolean = position == PAGE_HEADER_POSITION

    companion object {

        private const val PAGE_HEADER = 1
        private const val UNAVAILABLE_SECTION_HEADER = 1
        private const val WEIGHTED_SECTION_HEADER = 1

        private const val PAGE_HEADER_POSITION = 0
        private const val UNAVAILABLE_HEADER_POSITION = 1
    }
}
