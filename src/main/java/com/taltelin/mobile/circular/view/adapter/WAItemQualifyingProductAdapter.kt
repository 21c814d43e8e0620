package com.taltelin.mobile.circular.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.cart.domain.CartProduct
import com.taltelin.mobile.circular.model.WeeklyAdItem
import com.taltelin.mobile.components.extensions.visibleIf
import com.taltelin.mobile.components.recyclerview.EmptyViewHolder
import com.taltelin.mobile.components.recyclerview.EnrichedProductViewHolder
import com.taltelin.mobile.components.recyclerview.ProductViewHolder
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.substitutions.extensions.loadImageWithGlideApp

/**
 * The adapter class to organize cart products for weekly ad item.
 *
 * @param taltelinContext The TaltelinContext that holds app wide state.
 * @param weeklyAdItem The weeklyAdItem object.
 * @param cartProducts The cart products.
 * @param listener The listener for the product item.
 */
class WAItemQualifyingProductAdapter(
    val taltelinContext: TaltelinContext,
    val weeklyAdItem: WeeklyAdItem,
    cartProducts: List<CartProduct>,
    val listener: WAItemQualifyingProductActionListener,
    var isLoading: Boolean = true,
    isAuthenticated: Boolean = true,
    private val isShipSelected: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ProductViewHolder.ItemActionListener,
    ProductViewHolder.ItemPressListener {

    /**
     * Ids come from getItemId, so RecyclerView can keep views matched to their rows across
     * updates.
     */
    init {
        setHasStableIds(true)
    }

    /**
     * The header at position 0 reads this flag and, while loading, it adds or drops the loading
     * row, so every row is refreshed.
     */
    var isAuthenticated: Boolean = isAuthenticated
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * This setter gets called whenever item is added or removed in the cartProducts list.
     */
    var cartProducts: List<CartProduct> = cartProducts
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * The view type is the layout resource id returned by getItemViewType, and each layout is
     * inflated by its matching holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.weekly_ad_detail_header -> DealHeaderViewHolder(
                LayoutInflater.from(parent.context).inflate(viewType, parent, false)
            )
            R.layout.product_card_view -> WAItemQualifyingProductViewHolder.Builder(taltelinContext, parent)
                .withItemPressListener(this)
                .withItemActionListener(this)
                .excludeMostRelevantCoupons()
                .create()
            R.layout.weekly_ad_products_loading -> LoadingViewHolder(
                LayoutInflater.from(parent.context).inflate(viewType, parent, false)
            )
            R.layout.coupon_details_empty -> EmptyViewHolder(
                LayoutInflater.from(parent.context).inflate(viewType, parent, false)
            )
            else -> throw IllegalArgumentException("Unrecognized view type: $viewType")
        }
    }

    /**
     * While loading, the list shows the header, plus a loading row only when authenticated. Once
     * loaded, it shows the header plus one row per cart product.
     */
    override fun getItemCount() = if (isLoading) {
        if (isAuthenticated) {
            2
        } else {
            1
        }
    } else {
        1 + cartProducts.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LoadingViewHolder -> {}
            is EmptyViewHolder -> {}
            is WAItemQualifyingProductViewHolder -> {
                // Position 0 is the header, so product rows are shifted by one, and getOrNull
                // leaves a row unbound if the index is past the list.
                val product = cartProducts.getOrNull(position - 1)
                product?.let {
                    // The current shipment type is read at bind time, so each rebind uses the
                    // store manager's latest value.
                    holder.bind(it, taltelinContext.getComponent(StoreManagerComponent::class.java).currentShipmentType)
                }
            }
            is DealHeaderViewHolder -> {
                holder.bind(weeklyAdItem, isAuthenticated, isShipSelected)
            }
        }
    }

    /**
     * The header check must come first, so the loading and empty states never replace row 0.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> R.layout.weekly_ad_detail_header
            isLoading -> R.layout.weekly_ad_products_loading
            cartProducts.isEmpty() -> R.layout.coupon_details_empty
            else -> R.layout.product_card_view
        }
    }

    override fun onItemPressed(position: Int) {
        listener.onProductClick(position)
    }

    /**
     * The changed row is redrawn before the listener is told about the cart action.
     */
    override fun onItemAction(cartQty: Int, position: Int, itemAction: ProductManager.ItemAction?) {
        notifyItemChanged(position)
        listener.onItemAction(cartQty, position, itemAction)
    }

    /**
     * With no products, and for the header, the id falls back to the default. Otherwise it comes
     * from the row's product's hashCode, so equal products get equal ids.
     */
    override fun getItemId(position: Int): Long {
        return if (cartProducts.isNullOrEmpty() || position == 0) {
            super.getItemId(position)
        } else {
            cartProducts[position - 1].hashCode().toLong()
        }
    }

    /**
     * This class is an enriched version of ProductViewHolder for
     * the qualifying products of a weekly ad item.
     *
     * @constructor
     *
     * @param builder Fully-configured builder to construct the [EnrichedProductViewHolder]
     */
    private class WAItemQualifyingProductViewHolder(
        builder: Builder
    ) : EnrichedProductViewHolder(builder) {
        /**
         * [WAItemQualifyingProductViewHolder] builder that allows for configuration before
         * constructing a new viewholder.
         *
         * @param taltelinContext The TaltelinContext that holds app wide state.
         * @param parent The parent viewgroup whose context the view inflates within.
         */
        class Builder(taltelinContext: TaltelinContext, parent: ViewGroup) :
            EnrichedProductViewHolder.Builder<Builder>(taltelinContext, parent) {

            override fun getDefaultLayout(): Int = R.layout.product_card_view

            /**
             * Returns the concrete holder type, so the adapter can tell product rows apart in
             * onBindViewHolder.
             */
            override fun create(): WAItemQualifyingProductViewHolder = WAItemQualifyingProductViewHolder(this)
        }
    }

    private class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private class DealHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val weeklyAdItemThumbnail: AppCompatImageView = itemView.findViewById(R.id.weekly_ad_item_thumbnail)
        private val weeklyAdItemTitle: AppCompatTextView = itemView.findViewById(R.id.weekly_ad_item_title)
        private val weeklyAdItemDescription: AppCompatTextView = itemView.findViewById(R.id.weekly_ad_item_description)
        private val weeklyAdItemVqpButton: AppCompatButton = itemView.findViewById(R.id.weekly_ad_item_vqp_button)
        private val weeklyAdQpHeader: AppCompatTextView = itemView.findViewById(R.id.weekly_ad_qp)
        private val weeklyAdItemAvailability: AppCompatTextView = itemView.findViewById(R.id.weekly_ad_item_availability)

        /**
         * This header never shows the button, so it is hidden once when the holder is created.
         */
        init {
            weeklyAdItemVqpButton.visibility = View.GONE
        }

        /**
         * Availability is shown only when ship is selected, and the qualifying-products header
         * only when authenticated.
         */
        fun bind(weeklyAdItem: WeeklyAdItem, isAuthenticated: Boolean, isShipSelected: Boolean) {
            weeklyAdItemThumbnail.loadImageWithGlideApp(weeklyAdItem.thumbnailFile)
            weeklyAdItemTitle.text = weeklyAdItem.title
            weeklyAdItemDescription.text = weeklyAdItem.priceString
            weeklyAdItemAvailability.visibleIf(isShipSelected)
            weeklyAdQpHeader.visibleIf(isAuthenticated)
        }
    }

    interface WAItemQualifyingProductActionListener {
        fun onItemAction(
            cartQuantity: Int,
            position: Int,
            itemAction: ProductManager.ItemAction?
        )

        fun onProductClick(position: Int)
    }
}
