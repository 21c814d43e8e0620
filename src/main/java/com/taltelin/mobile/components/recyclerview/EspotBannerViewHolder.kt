package com.taltelin.mobile.components.recyclerview

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.taltelin.design.GlideApp
import com.taltelin.mobile.R
import com.taltelin.mobile.search.viewmodel.EspotViewModel
import com.taltelin.mobile.shoppinglist.search.ProductAdapterHost

/**
 * View holder that can be used to render Espot Banners
 * @param host The interaction facilitator provided by any host displaying the product
 */
class EspotBannerViewHolder(
    itemView: View,
    val host: ProductAdapterHost
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Uses the position to locate the actual Espot to bind
     * @param eSpotsViewModel View model containing the list of Espots
     * @param position The index of that Espot in the list
     */
    fun bind(eSpotsViewModel: EspotViewModel, position: Int) {
        // A null Espot for this position leaves the view untouched, so a recycled holder keeps the
        // previous banner image and click listener.
        eSpotsViewModel.eSpotForPosition(position)?.let { espot ->
            GlideApp.with(itemView.context)
                .load(espot.imageUrl)
                .fitCenter()
                .into(itemView.findViewById<ImageView>(R.id.espot_banner_image))

            // Reported on every bind, so scrolling a banner back into view reports it again.
            host.onESpotRendered(espot)
            itemView.findViewById<ImageView>(R.id.espot_banner_image).setOnClickListener {
                host.onESpotTapped(espot)
            }
        }
    }
}
