package com.taltelin.mobile.productcatalog.productdetails.ui

import android.view.View
import android.webkit.WebView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.R

/**
 * One collapsible nutrition section: a tappable header over a WebView body.
 */
class NutritionInfoViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    private var nutritionFactHeader: TextView = view.findViewById(R.id.nutritional_fact_view_item)
    private var nutritionFactContent: WebView = view.findViewById(R.id.nutritional_fact_view)

    fun bind(title: String, content: String, productDetailsNutritionalInfoClickListener: ProductDetailsNutritionalInfoCollapsibleSectionAdapter.ProductDetailsNutritionalInfoClickListener) {
        nutritionFactHeader.text = title
        // The content is loaded on every bind, even while the section is collapsed, so a recycled
        // holder shows the new item's HTML once expanded.
        nutritionFactContent.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null)
        nutritionFactHeader.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Toggles on the content's current visibility, so the layout's initial visibility
                // decides whether the first tap expands or collapses.
                if (nutritionFactContent.visibility == View.VISIBLE) {
                    nutritionFactContent.visibility = View.GONE
                    nutritionFactHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.kds_icons_chevron_down, 0)
                } else {
                    // Analytics fire only on expand, never on collapse.
                    productDetailsNutritionalInfoClickListener.sendAnalyticsForNutritionalInfo(title)
                    nutritionFactContent.visibility = View.VISIBLE
                    nutritionFactHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.kds_icons_chevron_up, 0)
                }
            }
        })
    }
}
