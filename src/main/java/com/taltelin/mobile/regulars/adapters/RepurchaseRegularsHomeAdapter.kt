package com.taltelin.mobile.regulars.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.components.adapter.TaltelinAdapter
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.regulars.data.model.RegularsProductItem
import com.taltelin.mobile.store.StoreManagerComponent
import com.squareup.picasso.Picasso

/**
 * RepurchaseRegularsHomeAdapter is a class that
 * sets up the recycler view to display items from Repurchase Regulars
 */
class RepurchaseRegularsHomeAdapter(
    val taltelinContext: TaltelinContext,
    private var navigateToRegulars: NavigateToRePurchaseRegulars,
    private var regularProductItem: List<RegularsProductItem> = emptyList()
) : RecyclerView.Adapter<RepurchaseRegularsHomeAdapter.RepurchaseRegularsHomeViewHolder>(), TaltelinAdapter {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RepurchaseRegularsHomeViewHolder {
        val view: View = LayoutInflater.from(taltelinContext.applicationContext)
            .inflate(R.layout.repurchase_regulars_home_format, parent, false)

        return RepurchaseRegularsHomeViewHolder(view)
    }

    fun setItems(items: List<RegularsProductItem>) {
        // The list is replaced and every row redrawn, with no diffing between the old and new
        // items.
        this.regularProductItem = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {

        return regularProductItem.size
    }

    override fun onBindViewHolder(holder: RepurchaseRegularsHomeViewHolder, position: Int) {

        // The guard skips binding, leaving the holder's previous contents in place, when the
        // position is past the end of the list, which can happen if the list shrinks before a
        // pending bind runs.
        if (regularProductItem.isEmpty() || regularProductItem.size <= position) {
            return
        }

        val regularsItem: RegularsProductItem = regularProductItem[position]

        // The shipment type is read on every bind, so prices follow the current store setting
        // whenever a row is rebound.
        val shippingType = taltelinContext.getComponent(StoreManagerComponent::class.java).currentShipmentType

        // Both branches set text color, background and text, because a recycled holder may still
        // show the promo styling from an earlier item.
        if (regularsItem.product.isPromoPriceAvailable(shippingType)) {
            holder.tvQuantity.setTextColor(getColor(R.color.product_promo_red))
            holder.tvQuantity.setBackgroundColor(getColor(R.color.yellowTagSalePriceBackground))
            holder.tvQuantity.text = regularsItem.product.getPromoDisplayPrice(shippingType)
        } else {
            holder.tvQuantity.setTextColor(getColor(R.color.material_grey_black_1000))
            holder.tvQuantity.setBackgroundColor(getColor(R.color.white))
            holder.tvQuantity.text = regularsItem.product.getRegularDisplayPrice(shippingType)
        }

        holder.circleBackground.visibility = View.VISIBLE

        holder.ivWeeklyItemHome.setOnClickListener {
            navigateToRegulars.navigateToRegularsOnClickOfImage()
        }
        when {
            // The blank check is on primaryThumbnailUrl, the same URL that Picasso loads.
            regularsItem.product.primaryThumbnailUrl.isNullOrBlank() -> holder.ivWeeklyItemHome.setImageResource(R.drawable.ic_no_image)
            else -> Picasso.get()
                .load(regularsItem.product.primaryThumbnailUrl)
                .placeholder(R.drawable.image_loading_placeholder)
                .into(holder.ivWeeklyItemHome)
        }
    }

    private fun getColor(@ColorRes color: Int): Int {
        return ContextCompat.getColor(taltelinContext.applicationContext, color)
    }

    class RepurchaseRegularsHomeViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val ivWeeklyItemHome: ImageView
        val tvQuantity: TextView
        val circleBackground: ImageView

        init {
            ivWeeklyItemHome = view.findViewById(R.id.ivRepurchaseRegularHome)
            tvQuantity = view.findViewById(R.id.tvQuantity)
            circleBackground = view.findViewById(R.id.circle_crop)
        }
    }

    interface NavigateToRePurchaseRegulars {
        fun navigateToRegularsOnClickOfImage()
    }

    /**
     * This adapter has no header rows, so the adapter position is the item position.
     */
    override fun getItemPositionExcludingHeaders(adapterPosition: Int): Int {
        return adapterPosition
    }
}
