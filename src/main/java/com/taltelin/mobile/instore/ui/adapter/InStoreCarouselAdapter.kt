package com.taltelin.mobile.instore.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.design.components.KdsStepper
import com.taltelin.mobile.R
import com.taltelin.mobile.cart.domain.CartProduct
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.instore.ui.adapter.view.InStoreCarouselProductItemViewHolder

class InStoreCarouselAdapter(
	private val taltelinContext: TaltelinContext,
	private val listenerInStoreCarousel: InStoreCarouselItemActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
	InStoreCarouselProductItemViewHolder.ItemActionListener {

	private var isLoading = false
	private var cartItems = listOf<CartProduct>()
	private lateinit var recyclerView: RecyclerView

	companion object {
		const val VIEW_TYPE_LOADING = 0
		const val VIEW_TYPE_PRODUCT = 1
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val inflater = LayoutInflater.from(parent.context)

		val holderFunction: (View, TaltelinContext) -> RecyclerView.ViewHolder
		// Each branch assigns holderFunction and yields the layout, so both are always set before
		// the inflate below.
		val layout: Int = when (viewType) {
			VIEW_TYPE_LOADING -> {
				holderFunction = { view, it ->
					InStoreCarouselLoadingViewHolder(view, it)
				}
				R.layout.multiple_shopping_list_items_footer
			}
			VIEW_TYPE_PRODUCT -> {
				holderFunction = { view, it ->
					InStoreCarouselProductItemViewHolder(view, it)
				}
				R.layout.fragment_in_store_carousel_item
			}
			else -> {
				// getItemViewType only returns the two constants above, so this guards against a
				// future type.
				throw IllegalStateException("Unsupported view type: $viewType")
			}
		}
		// Inflates without attaching; RecyclerView attaches the view itself.
		return holderFunction(inflater.inflate(layout, parent, false), taltelinContext)
	}

	override fun getItemCount(): Int = cartItems.size

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		// Loading holders show fixed text and need no cart item.
		if (holder is InStoreCarouselLoadingViewHolder) {
			holder.onBindString()
		} else if (holder is InStoreCarouselProductItemViewHolder) {
			// getOrNull skips binding if the list changed size before the bind ran.
			cartItems.getOrNull(position)?.let { holder.onBindItem(it, this) }
		}
	}

	/**
	 * The loading flag applies to every row at once, so rows are all loading or all products;
	 * nothing here sets isLoading to true.
	 */
	override fun getItemViewType(position: Int): Int =
		if (isLoading) VIEW_TYPE_LOADING else VIEW_TYPE_PRODUCT

	/**
	 * Must be called after the adapter is attached, or the lateinit recyclerView throws.
	 */
	internal fun loadCartItems(items: List<CartProduct>) {
		this.cartItems = items
		notifyDataSetChanged()

		// Returns to the first item so a fresh list starts at its beginning.
		recyclerView.layoutManager?.smoothScrollToPosition(recyclerView, null, 0)
	}

	override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
		super.onAttachedToRecyclerView(recyclerView)
		this.recyclerView = recyclerView
	}

	private class InStoreCarouselLoadingViewHolder(itemView: View, val taltelinContext: TaltelinContext) :
		RecyclerView.ViewHolder(itemView) {
		private val searchText: TextView = itemView.findViewById(R.id.search_string_text)

		fun onBindString() {
			searchText.text =
				taltelinContext.getApplicationContext()
					.getString(R.string.in_store_add_item_carousel_loading)
		}
	}

	override fun onStepperClicked(quantity: Int, stepperAction: KdsStepper.StepperAction, item: CartProduct) =
		listenerInStoreCarousel.onItemStepperClicked(quantity, stepperAction, item)

	override fun onItemClick(item: CartProduct, position: Int) =
		listenerInStoreCarousel.onItemClicked(item, position)

	/**
	 * With a null position the new list is dropped entirely; only the given row is redrawn, so the
	 * list must keep the same size and order.
	 */
	fun reload(list: List<CartProduct>, position: Int?) {
		if (position != null) {
			this.cartItems = list
			notifyItemChanged(position)
		}
	}

	interface InStoreCarouselItemActionListener {
		fun onItemClicked(item: CartProduct, position: Int)
		fun onItemStepperClicked(quantity: Int, stepperAction: KdsStepper.StepperAction, item: CartProduct)
	}
}
