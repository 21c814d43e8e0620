package com.taltelin.mobile.instore.ui.adapter.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.design.components.KdsPrice
import com.taltelin.design.components.KdsStepper
import com.taltelin.design.extensions.loadSpinner
import com.taltelin.mobile.R
import com.taltelin.mobile.cart.domain.CartProduct
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.store.model.ShoppingContextType

/**
 * View Holder for the In Store Shopping List Carousel recommendation items. Binds the carousel items on screen
 *
 *
 * The views within are retrieved via findViewById call once this is initialized.
 */
open class InStoreCarouselProductItemViewHolder(itemView: View, taltelinContext: TaltelinContext) :
    RecyclerView.ViewHolder(itemView), KdsStepper.Listener {

    private val itemImage = itemView.findViewById<ImageView>(R.id.in_store_carousel_item_image)
    private val itemPrice = itemView.findViewById<KdsPrice>(R.id.in_store_carousel_item_price)
    private val itemTitle = itemView.findViewById<TextView>(R.id.in_store_carousel_item_title)
    private val rootView = itemView.findViewById<ConstraintLayout>(R.id.in_store_carousel_view_container)
    private val kdsStepper = itemView.findViewById<KdsStepper>(R.id.add_to_list_stepper)
    private lateinit var item: CartProduct
    private var listener: ItemActionListener? = null

    /**
     * Binds the item content to the View
     */
    fun onBindItem(item: CartProduct, listener: ItemActionListener) {
        // The unavailable image stands in while loading and when the URL cannot be loaded.
        itemImage.loadSpinner(item.primaryImageUrl, R.drawable.image_unavailable)
        itemPrice.setPromotionalPriceVisibility(item.isPromoPriceAvailable(ShoppingContextType.IN_STORE))
        // The promotional price is only set when available; otherwise the view keeps whatever it
        // held from an earlier bind and relies on the visibility call to hide it.
        if (item.isPromoPriceAvailable(ShoppingContextType.IN_STORE))
            itemPrice.setPromotionalPrice(item.getPromoDisplayPrice(ShoppingContextType.IN_STORE))
        itemPrice.setStandardPrice(item.getRegularDisplayPrice(ShoppingContextType.IN_STORE))
        itemTitle.text = item.title
        kdsStepper.setQuantity(item.listQuantity)
        // Registering on every bind is done because the holder is recycled; the stepper reports
        // back through onQuantityChange using the item stored below.
        kdsStepper.registerListener(this)
        this.listener = listener
        // item must be set before any stepper change arrives, since reading the lateinit before
        // the first bind throws.
        this.item = item
        rootView.setOnClickListener {
            // adapterPosition is read at click time, so it follows later moves of the row.
            listener.onItemClick(item, adapterPosition)
        }
    }

    interface ItemActionListener {
        fun onItemClick(item: CartProduct, position: Int)
        fun onStepperClicked(quantity: Int, stepperAction: KdsStepper.StepperAction, item: CartProduct)
    }

    override fun onQuantityChange(quantity: Int, stepperAction: KdsStepper.StepperAction) {
        // The listener is null until the first bind, so early stepper events are dropped.
        listener?.onStepperClicked(quantity, stepperAction, item)
    }
}
