package com.taltelin.mobile.productcatalog.productdetails.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.R

/**
 * Pairs each title with the content at the same index; contents must hold at least as many entries
 * as title, or binding goes out of bounds.
 */
class ProductDetailsNutritionalInfoCollapsibleSectionAdapter(
    private val title: List<String>,
    private val contents: List<String>,
    private val productDetailsNutritionalInfoClickListener: ProductDetailsNutritionalInfoClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only one view type exists, so onBindViewHolder can cast every holder to
     * NutritionInfoViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return NutritionInfoViewHolder(
            inflater.inflate(
                R.layout.product_detail_nutrional_collapsible_section_item,
                parent,
                false
            )
        )
    }

    /**
     * Sets the title and its corresponding contents in an ordered list
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as NutritionInfoViewHolder).bind(
            title[position],
            contents[position],
            productDetailsNutritionalInfoClickListener
        )
    }

    /**
     * Rows follow the title count, so extra contents entries are never shown.
     */
    override fun getItemCount() = title.size

    interface ProductDetailsNutritionalInfoClickListener {
        fun sendAnalyticsForNutritionalInfo(title: String)
    }
}
