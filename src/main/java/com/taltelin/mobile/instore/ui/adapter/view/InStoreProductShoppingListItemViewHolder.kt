package com.taltelin.mobile.instore.ui.adapter.view

import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.design.extensions.loadSpinner
import com.taltelin.mobile.R
import com.taltelin.mobile.banner.BannerizeHelper
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.commons.viewmodel.MostRelevantCoupon
import com.taltelin.mobile.configuration.ConfigurationClient
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.instore.ui.adapter.InStoreShoppingListAdapter
import com.taltelin.mobile.productcatalog.domain.ProductViewModel
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem
import com.taltelin.mobile.store.model.ShoppingContextType

/**
 * Holders are recycled across rows, so bindList must reset every view it touches and replace all
 * three listeners.
 */
abstract class InStoreProductShoppingListItemViewHolder(
    itemView: View,
    private val taltelinContext: TaltelinContext) : RecyclerView.ViewHolder(itemView) {

    private var listener: InStoreShoppingListAdapter.Listener? = null
    private var mItemCheckListener: ItemCheckListener? = null
    private var shoppingListItem: ShoppingListItem? = null
    private var couponAvailableClickListener: CouponAvailableClickListener? = null
    private var isCouponsOnInStoreListToggledOn: Boolean = false

    interface ItemCheckListener {
        fun onItemChecked(item: ShoppingListItem, checked: Boolean)
    }

    interface CouponAvailableClickListener {
        fun onCouponAvailableClicked(
            position: Int,
            mostRelevantCoupon: MostRelevantCoupon
        )
    }

    init {
        itemView.findViewById<ConstraintLayout>(R.id.item_layout).setOnClickListener { view ->
            onInStoreProductShoppingListItemClickListener(view)
        }

        itemView.findViewById<CheckBox>(R.id.item_checkbox).setOnClickListener { view ->
            onInStoreProductShoppingListItemClickListener(view)
        }

        itemView.findViewById<FrameLayout>(R.id.checkbox_container).setOnClickListener { view ->
            onInStoreProductShoppingListItemClickListener(view)
        }

        // Read once when the holder is created, so a later change to the toggle only reaches
        // holders created after it.
        isCouponsOnInStoreListToggledOn = ConfigurationClient.isBootstrapFeatureEnabled(
            taltelinContext,
            BootstrapFeatureWrapper.BootstrapFeature.COUPONS_ON_IN_STORE_LIST
        )
    }

    private fun onInStoreProductShoppingListItemClickListener(v: View) {
        when (v) {
            // View.OnClickListener runs after the CheckBox has toggled itself, so isChecked
            // already holds the new state the user chose.
            itemView.findViewById<CheckBox>(R.id.item_checkbox) -> {
                shoppingListItem?.let { item ->
                    mItemCheckListener?.let {
                        it.onItemChecked(item, itemView.findViewById<CheckBox>(R.id.item_checkbox).isChecked)
                    }
                    setCheckedStateForItem(itemView.findViewById<CheckBox>(R.id.item_checkbox).isChecked)
                }
            }
            // A tap on the container flips the checkbox's current state
            itemView.findViewById<FrameLayout>(R.id.checkbox_container) -> {
                shoppingListItem?.let { item ->
                    mItemCheckListener?.let {
                        // The container is not the CheckBox, so its state is unchanged here and
                        // the new state is the negation of isChecked.
                        it.onItemChecked(item, !itemView.findViewById<CheckBox>(R.id.item_checkbox).isChecked)
                    }
                    setCheckedStateForItem(!itemView.findViewById<CheckBox>(R.id.item_checkbox).isChecked)
                }
            }
            // Branches match by view identity against the views found in itemView, so a click from
            // any other view does nothing.
            itemView.findViewById<ConstraintLayout>(R.id.item_layout) -> {
                shoppingListItem?.let { item ->
                    listener?.onItemPressed(v, item, adapterPosition)
                }
            }
        }
    }

    fun bindList(
        item: ShoppingListItem,
        listener: InStoreShoppingListAdapter.Listener,
        checkListener: ItemCheckListener,
        couponAvailableClickListener: CouponAvailableClickListener,
        currentModality: ShoppingContextType
    ) {
        shoppingListItem = item
        this.listener = listener
        this.mItemCheckListener = checkListener
        this.couponAvailableClickListener = couponAvailableClickListener

        bindCoupon(item)
        // The product view depends on the current modality, so the not-for-sale message can differ
        // for the same item.
        val productViewModel = item.getProductViewModel(currentModality)
        bindSpecialMessage(productViewModel)
        // shoppingListItem was just set to item, so this block always runs during bindList.
        shoppingListItem?.let { itemViewModel ->
            bindCheckBox(itemViewModel.isChecked)
            itemView.findViewById<TextView>(R.id.item_name).text = itemViewModel.name
            // Formats with the default locale. quantity is rendered through %s, so its toString()
            // text appears after "QTY ".
            itemView.findViewById<TextView>(R.id.item_quantity).text = String.format(
                "QTY %s", itemViewModel.quantity
            )
            loadImage(itemViewModel.imageUrl)
        }
        // Runs after bindCheckBox so the row's alpha follows the bound checked state. Without it,
        // a recycled holder keeps the previous row's dimming.
        setCheckedStateForItem(itemView.findViewById<CheckBox>(R.id.item_checkbox).isChecked)
    }

    private fun bindCheckBox(checked: Boolean) {
        itemView.findViewById<CheckBox>(R.id.item_checkbox).isChecked = checked
    }

    private fun bindCoupon(item: ShoppingListItem) {
        val mostRelevantCoupon = item.couponDetails?.mostRelevantCoupon
        // Click-list coupons, a missing coupon, or the toggle being off all hide the three coupon
        // views. Every branch sets each view's visibility because a recycled holder may still show
        // the previous row's state.
        if (mostRelevantCoupon != null && !mostRelevantCoupon.isClickListCoupon && isCouponsOnInStoreListToggledOn) {
            if (mostRelevantCoupon.isAddedToCard) {
                itemView.findViewById<TextView>(R.id.coupon_available_text).visibility =
                    View.GONE
                itemView.findViewById<ImageView>(R.id.coupon_chevron_down).visibility =
                    View.GONE

                itemView.findViewById<TextView>(R.id.coupon_loaded_text).visibility =
                    View.VISIBLE
                setCouponLoadedText()
            } else {
                itemView.findViewById<TextView>(R.id.coupon_loaded_text).visibility =
                    View.GONE
                itemView.findViewById<TextView>(R.id.coupon_available_text).visibility =
                    View.VISIBLE
                itemView.findViewById<ImageView>(R.id.coupon_chevron_down).visibility =
                    View.VISIBLE

                itemView.findViewById<TextView>(R.id.coupon_available_text).text =
                    taltelinContext.applicationContext.resources.getString(R.string.coupon_available_text)
            }
        } else {
            itemView.findViewById<TextView>(R.id.coupon_loaded_text).visibility =
                View.GONE
            itemView.findViewById<TextView>(R.id.coupon_available_text).visibility =
                View.GONE
            itemView.findViewById<ImageView>(R.id.coupon_chevron_down).visibility =
                View.GONE
        }
        // Set on every bind, whatever the branch, and the lambda captures this bind's
        // mostRelevantCoupon. It only fires while coupon_available_text is visible, which is only
        // when a coupon was found.
        itemView.findViewById<TextView>(R.id.coupon_available_text).setOnClickListener {
            couponAvailableClickListener?.let {
                it.onCouponAvailableClicked(adapterPosition, mostRelevantCoupon!!)
            }
        }
    }

    private fun setCouponLoadedText() {
        itemView.findViewById<TextView>(R.id.coupon_loaded_text).text = BannerizeHelper.bannerize(
            taltelinContext.applicationContext.resources.getString(R.string.coupon_loaded_to_card_text),
            taltelinContext
        )
    }

    private fun bindSpecialMessage(productViewModel: ProductViewModel) {
        val cartToggleEnabled = ConfigurationClient.isBootstrapFeatureEnabled(
            taltelinContext,
            BootstrapFeatureWrapper.BootstrapFeature.CART
        )

        val fulfillmentOptions = productViewModel.fulfillmentOptions
        getSpecialMessagesGenerators(fulfillmentOptions, productViewModel.isSoldInStore, cartToggleEnabled)
    }

    private fun getSpecialMessagesGenerators(
        fulfillments: List<String>?,
        isAuthorized: Boolean,
        cartToggleEnabled: Boolean
    ) {
        // The item shows as not for sale only when it is not sold in store and either it has no
        // fulfillment options (null counts as empty) or the cart toggle is off. For example, not
        // sold in store with options ["DELIVERY"] and cart on shows the aisle text. The same item
        // with cart off shows "not for sale".
        shouldShowSpecialMessage(
            (!isAuthorized && fulfillments.isNullOrEmpty())
                || (!cartToggleEnabled && !isAuthorized)
        )
    }

    private fun shouldShowSpecialMessage(
        showSpecialMessage: Boolean
    ) {
        if (showSpecialMessage) {
            itemView.findViewById<TextView>(R.id.aisle_category).text = taltelinContext.applicationContext.resources.getString(
                R.string.common_not_for_sale
                )
        } else {
            // shoppingListItem is null only before the first bind, in which case aisle_category
            // keeps its old text.
            shoppingListItem?.let {
                bindCategoryAndAisleDescription(it)
            }
        }
    }

    private fun bindCategoryAndAisleDescription(
        item: ShoppingListItem
    ) {
        var categoryAndAislePairing: String? = null
        val aisleLocationToggle = ConfigurationClient.isBootstrapFeatureEnabled(
            taltelinContext,
            BootstrapFeatureWrapper.BootstrapFeature.AISLE_LOCATIONS_FEATURE_ID
        )

        val categoryName = item.categoryName
        val aisleDescription = item.aisleDescription

        // With aisle locations on, aisle "Aisle 5" and category "Dairy" give "Aisle 5 - Dairy".
        // When both strings are equal, only one copy is shown. With the toggle off, only the
        // category is shown.
        categoryAndAislePairing = if (aisleLocationToggle) {
            if (categoryName != aisleDescription) {
                "$aisleDescription - $categoryName"
            } else {
                aisleDescription
            }
        } else {
            categoryName
        }
        itemView.findViewById<TextView>(R.id.aisle_category).text = categoryAndAislePairing
    }

    fun loadImage(imageUrl: String?) {
        with(itemView) {
            // image_unavailable is passed to loadSpinner alongside the URL, which may be null.
            findViewById<ImageView>(R.id.item_image).loadSpinner(imageUrl, R.drawable.image_unavailable)
        }
    }

    private fun setCheckedStateForItem(isChecked: Boolean) {
        if (isChecked) {
            // Checked rows are dimmed to 45% opacity. The CheckBox is also set so that taps on the
            // container and binds keep it in sync with the dimming.
            itemView.findViewById<ConstraintLayout>(R.id.item_information_layout).alpha = 0.45F
            itemView.findViewById<CheckBox>(R.id.item_checkbox).isChecked = true
        } else {
            itemView.findViewById<ConstraintLayout>(R.id.item_information_layout).alpha = 1.0F
            itemView.findViewById<CheckBox>(R.id.item_checkbox).isChecked = false
        }
    }
}
