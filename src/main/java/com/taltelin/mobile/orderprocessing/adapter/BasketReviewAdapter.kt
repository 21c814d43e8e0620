package com.taltelin.mobile.orderprocessing.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.events.product.AddSpecialInstructionsEvent
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.components.adapter.TaltelinAdapter
import com.taltelin.mobile.components.recyclerview.ProductViewHolder
import com.taltelin.mobile.context.TaltelinContext

/**
 * Adapter used to display basket items for order review
 */
open class BasketReviewAdapter(
    private val mTaltelinContext: TaltelinContext,
    internal val mAdapterHost: BasketReviewAdapterHost
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), BasketReviewViewHolder.ItemPreferenceListener,
    ProductViewHolder.ItemPressListener, TaltelinAdapter {

    /**
     * Must be set through updateBasketItems before any callback that indexes it; until then
     * getItemCount reports 0 so no rows are bound.
     */
    lateinit var cartItemList: List<CartItem>

    private var mAllowAllSubs = true

    protected open val headerLayout: Int = R.layout.allow_substitutions_header

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The header layout id doubles as its view type, so a subclass overriding headerLayout
        // gets its own header without touching this check.
        return if (viewType == headerLayout) {
            getBasketReviewHeader(parent)
        } else {
            getReviewRow(parent)
        }
    }

    /**
     * Returns a Review Header view holder.
     */
    protected open fun getBasketReviewHeader(parent: ViewGroup): BasketReviewHeader {
        val layoutInflater = LayoutInflater.from(parent.context)
        val v = layoutInflater.inflate(headerLayout, parent, false)
        return BasketReviewHeader(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (isHeaderPosition(position)) {
            val basketReviewHeader = holder as BasketReviewHeader
            basketReviewHeader.bind()
        } else {
            val basketReviewViewHolder = holder as BasketReviewViewHolder
            // Adapter position 0 is the header, so position 3 binds cartItemList[2].
            basketReviewViewHolder.bind(cartItemList[getItemPositionExcludingHeaders(position)])
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (isHeaderPosition(position)) headerLayout else R.layout.cart_review_row
    }

    override fun onSpecialInstructionsChanged(adapterPosition: Int, specialInstructions: String) {
        val cartItem = cartItemList[getItemPositionExcludingHeaders(adapterPosition)]
        cartItem.specialInstructions = specialInstructions
        updateSyncStatusForCartItem(cartItem)
    }

    override fun onSpecialInstructionsFinish(adapterPosition: Int) {
        val cartItem = cartItemList[getItemPositionExcludingHeaders(adapterPosition)]
        AddSpecialInstructionsEvent(
            "cart",
            "app:checkout:clicklist:review",
            cartItem
        ).sendServerAnalytics(mTaltelinContext)
    }

    override fun getItemCount(): Int {
        // Returning 0 before the list is set keeps the RecyclerView from binding rows against an
        // uninitialized list.
        return if (::cartItemList.isInitialized) {
            cartItemList.size + HEADER_COUNT
        } else {
            0
        }
    }

    override fun onItemPressed(position: Int) {
        val cartItem = cartItemList[getItemPositionExcludingHeaders(position)]
        mAdapterHost.showProductDetails(cartItem, position)
    }

    override fun onAllowSubstitutesClick(adapterPosition: Int, checked: Boolean) {
        val cartItem = cartItemList[getItemPositionExcludingHeaders(adapterPosition)]
        cartItem.isAllowSubstitutes = checked
        updateSyncStatusForCartItem(cartItem)
        // Unticking one item clears the header box and ticking the last one restores it; only the
        // header row at position 0 is redrawn.
        mAllowAllSubs = shouldAllSubsBeChecked()
        notifyItemChanged(0)
    }

    fun updateBasketItems(cartItems: List<CartItem>) {
        cartItemList = cartItems
        // Recomputed here so a new list with any item disallowing substitutes shows the header
        // unticked.
        mAllowAllSubs = shouldAllSubsBeChecked()
        notifyDataSetChanged()
    }

    protected open fun getReviewRow(parent: ViewGroup): RecyclerView.ViewHolder {
        return BasketReviewViewHolder.Builder(mTaltelinContext, parent)
            .withItemPressListener(this)
            .fromCart()
            .withQuantityText()
            .withItemPreferenceListener(this)
            .withFulfillmentAvailabilityMessage(false)
            .withFulfillmentUnAvailabilityMessage(false)
            .create()
    }

    /**
     * An empty cart shows the header ticked, since all() has nothing to disagree with.
     */
    private fun shouldAllSubsBeChecked(): Boolean {
        return if (cartItemList.isNotEmpty()) {
            cartItemList.all { it.isAllowSubstitutes }
        } else {
            true
        }
    }

    // Marks an unchanged item as needing an update sync
    private fun updateSyncStatusForCartItem(cartItem: CartItem) {
        // Only a sync action of 0 is raised to 1; any other value is left as it is so an earlier
        // pending action is not overwritten.
        if (cartItem.syncAction == 0) {
            cartItem.syncAction = 1
        }
    }

    protected fun allowAllSubsClicked(allowAllSubs: Boolean) {
        mAdapterHost.allowAllSubsClicked(allowAllSubs)
        // The host is told first, then every item is set to the same value and all rows are
        // rebound so their checkboxes match the header.
        mAllowAllSubs = allowAllSubs

        for (cartItem in cartItemList) {
            cartItem.isAllowSubstitutes = allowAllSubs
        }
        notifyDataSetChanged()
    }

    private fun isHeaderPosition(position: Int): Boolean {
        return position == 0
    }

    override fun getItemPositionExcludingHeaders(adapterPosition: Int): Int {
        return adapterPosition - HEADER_COUNT
    }

    protected open inner class BasketReviewHeader(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mAllowAllSubsCheckBox: CheckBox =
            itemView.findViewById(R.id.checkbox_allow_all_substitutes)
        private val mMoreInfoImage: ImageView =
            itemView.findViewById(R.id.allow_substitutes_info_img)

        open fun bind() {
            // Runs on every rebind because recycled header holders would otherwise keep a stale
            // checked state.
            mAllowAllSubsCheckBox.isChecked = mAllowAllSubs
        }

        init {
            mAllowAllSubsCheckBox.isChecked = mAllowAllSubs
            mAllowAllSubsCheckBox.isEnabled = true
            mMoreInfoImage.setOnClickListener { mAdapterHost.showAllowSubsInstructions() }
            // A click listener rather than a change listener, so setting isChecked in bind does
            // not feed back into allowAllSubsClicked.
            mAllowAllSubsCheckBox.setOnClickListener {
                allowAllSubsClicked(
                    mAllowAllSubsCheckBox.isChecked
                )
            }
        }
    }

    companion object {
        private const val HEADER_COUNT = 1
    }
}
