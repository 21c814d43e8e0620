package com.taltelin.mobile.circular.view.adapter.holder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.taltelin.design.extensions.gone
import com.taltelin.design.extensions.visible
import com.taltelin.mobile.R
import com.taltelin.mobile.circular.model.WeeklyAdAdapterSection

/**
 * View holder for rendering weekly ad section headers.
 */
class WeeklyAdSectionHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val titleView = view.findViewById<TextView>(R.id.weekly_ad_item_section_title)

    /**
     * Binds WeeklyAdAdapterSection to the views.
     *
     * @param category
     */
    fun bind(category: WeeklyAdAdapterSection) {
        // A recycled holder may have been hidden by hide(), so visibility is restored before
        // setting the title.
        titleView.visible()
        titleView.text = category.categoryName
    }

    /**
     * Hides the views.
     */
    fun hide() {
        // Uses gone rather than invisible, so the header takes no space when hidden.
        titleView.gone()
    }
}
