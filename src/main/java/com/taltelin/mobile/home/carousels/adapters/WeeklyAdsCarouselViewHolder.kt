package com.taltelin.mobile.home.carousels.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.taltelin.design.components.KdsStepper
import com.taltelin.mobile.R
import com.taltelin.mobile.circular.model.WeeklyAdItem
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager
import com.taltelin.mobile.substitutions.extensions.loadImage

/***
 * Constructor
 * @param view - the view
 * @param listener - listener for item click events
 */
class WeeklyAdsCarouselViewHolder(
    view: View,
    private val listener: WeeklyAdActionListener
) : RecyclerView.ViewHolder(view), KdsStepper.Listener {

    /**
     * Disabled on tap to block repeat clicks; re-enabled on each bind.
     */
    private val weeklyAdCarouselContainer = view.findViewById<ConstraintLayout>(
        R.id.weekly_carousel_view_container
    )
    private val ivCardProductImage = view.findViewById<ImageView>(
        R.id.weekly_ad_image
    )
    private val tvCardProductTitle = view.findViewById<TextView>(R.id.weekly_ad_title)
    private val tvCardProductRegPrice = view.findViewById<TextView>(
        R.id.weekly_ad_price
    )

    private val kdsStepper = view.findViewById<KdsStepper>(
        R.id.add_to_list_stepper
    )

    /**
     * The listener for weekly ad item actions
     */
    interface WeeklyAdActionListener {
        // qtyOnList is the stepper quantity after the change, not the delta.
        fun onItemAction(position: Int, itemAction: ProductManager.ItemAction, qtyOnList: Int)
        // position is the one captured at bind time, not re-read from the adapter when clicked.
        fun onProductClick(position: Int)
    }

    /**
     * Bind the given item to the views
     */
    fun bindItem(item: WeeklyAdItem, qtyOnList: Int, position: Int) {
        // Content is bound before the stepper so the click listener is reset even if stepper setup
        // changes.
        bindInternal(item, position)
        bindActions(qtyOnList)
    }

    /**
     * Bind KDS actions
     */
    private fun bindActions(qtyOnList: Int) {
        // Quantity is set before the listener is registered so this initial value is not reported
        // back as a user change.
        kdsStepper.setQuantity(qtyOnList) // Initialize
        kdsStepper.registerListener(this@WeeklyAdsCarouselViewHolder)
    }

    /**
     * Bind item content and click handling
     */
    private fun bindInternal(item: WeeklyAdItem, position: Int) {
        // A recycled view may have been disabled by an earlier tap, so it is enabled again here.
        weeklyAdCarouselContainer.isEnabled = true
        ivCardProductImage.loadImage(item.imageFile)
        tvCardProductRegPrice.text = item.priceString
        tvCardProductTitle.text = item.title
        weeklyAdCarouselContainer.setOnClickListener {
            weeklyAdCarouselContainer.isEnabled = false
            listener.onProductClick(position)
        }
    }

    /**
     * Override to capture on stepper update from user
     */
    override fun onQuantityChange(
        quantity: Int,
        stepperAction: KdsStepper.StepperAction
    ) {
        // Any action other than INCREMENT is treated as a decrement.
        if (stepperAction == KdsStepper.StepperAction.INCREMENT) {
            // adapterPosition is read at event time and may be -1 if the holder was unbound; the
            // adapter ignores that case.
            listener.onItemAction(
                adapterPosition,
                ProductManager.ItemAction.LIST_INCREMENT,
                quantity
            )
        } else {
            listener.onItemAction(
                adapterPosition,
                ProductManager.ItemAction.LIST_DECREMENT,
                quantity
            )
        }
    }
}
