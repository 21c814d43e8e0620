package com.taltelin.mobile.circular.view.adapter.holder

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.circular.model.ExpandedSectionInformation
import com.taltelin.mobile.circular.model.WeeklyAdItem
import com.taltelin.mobile.circular.view.adapter.WeeklyAdListQualifyingProductsAdapter
import com.taltelin.mobile.circular.view.adapter.WeeklyAdRecyclerAdapter
import com.taltelin.mobile.components.extensions.visibleIf
import com.taltelin.mobile.components.recyclerview.ProductListIconView
import com.taltelin.mobile.preferredstore.UserStoreManagerComponent
import com.taltelin.mobile.productcatalog.productdetails.ui.ItemOffsetDecoration
import com.taltelin.mobile.substitutions.extensions.loadImageWithGlideApp

class WeeklyAdItemViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {

    /**
     * Starts from initialCount on every bind, then is bumped locally by each add-to-list tap, so
     * the badge updates without waiting for a rebind.
     */
    private var weeklyAdListCount: Int = 0

    val container: CardView = view.findViewById(R.id.weekly_ad_item_container)
    val itemName: TextView = view.findViewById(R.id.weekly_ad_item_title)
    private val descriptionView: TextView = view.findViewById(R.id.weekly_ad_item_description)
    val imageView: ImageView = view.findViewById(R.id.weekly_ad_item_thumbnail)
    private val addToListView: ProductListIconView = view.findViewById(R.id.weekly_ad_add_to_list)
    private val addToListDivider: View = view.findViewById(R.id.weekly_ad_header_divider)

    private val qualifyingProductsContainer: View =
        view.findViewById(R.id.weekly_ad_qualifying_products_container)
    private val viewQualifyingProductsButton: Button =
        view.findViewById(R.id.weekly_ad_item_vqp_button)
    private val qualifyingProductsRecyclerView: RecyclerView =
        view.findViewById(R.id.weekly_ad_qualifying_products_recycler)
    private val qualifyingProductsViewAllButton: TextView =
        view.findViewById(R.id.view_all_qualifying_products)
    private val qualifyingProductsProgressBar: ProgressBar =
        view.findViewById(R.id.weekly_ad_qualifying_products_processing)
    private val qualifyingProductsNotAvailableView: TextView =
        view.findViewById(R.id.weekly_ad_no_qualifying_products)
    private val weeklyAdSignInButton: Button =
        view.findViewById(R.id.weekly_ad_item_sign_in_button)
    private val unavailableForShipText: TextView =
        view.findViewById(R.id.weekly_ad_item_availability)

    /**
     * Decorations are added once per holder here; adding them in bind would stack another offset
     * and divider on every rebind.
     */
    init {
        qualifyingProductsRecyclerView.addItemDecoration(
            ItemOffsetDecoration(
                qualifyingProductsRecyclerView.context,
                R.dimen.kds_space_8
            )
        )
        qualifyingProductsRecyclerView.addItemDecoration(
            DividerItemDecoration(qualifyingProductsRecyclerView.context, RecyclerView.HORIZONTAL)
        )
    }

    fun bind(
        userStoreManagerComponent: UserStoreManagerComponent,
        weeklyAdItem: WeeklyAdItem,
        absolutePosition: Int,
        listPosition: Int,
        section: Int,
        initialCount: Int,
        weeklyAdQualifyingProductsListeners: List<WeeklyAdListQualifyingProductsAdapter.WeeklyAdQualifyingProductsListener>,
        actionListener: WeeklyAdRecyclerAdapter.WeeklyAdItemActionListener,
        viewQualifyingProductsEnabled: Boolean,
        cartEnabled: Boolean,
        isAuthenticated: Boolean,
        isShipSelected: Boolean,
        handler: WeeklyAdItemHandler
    ) {
        weeklyAdListCount = initialCount

        itemName.text = weeklyAdItem.title
        descriptionView.text = weeklyAdItem.priceString
        imageView.loadImageWithGlideApp(weeklyAdItem.thumbnailFile, true)
        container.setOnClickListener {
            actionListener.onWeeklyAdItemClicked(
                absolutePosition,
                section,
                listPosition,
                weeklyAdItem
            )
        }

        unavailableForShipText.visibleIf(isShipSelected)

        viewQualifyingProductsButton.visibleIf(viewQualifyingProductsEnabled && isAuthenticated)

        weeklyAdSignInButton.visibleIf(!isAuthenticated)
        weeklyAdSignInButton.setOnClickListener {
            actionListener.onSignInTapped(
                absolutePosition
            )
        }

        // The add-to-list icon is shown only when the qualifying-products button is not in use, so
        // the two never appear together on one row.
        if (weeklyAdItem.canBeAddedToList && !viewQualifyingProductsEnabled && isAuthenticated) {
            addToListView.visibility = View.VISIBLE
            addToListDivider.visibility = View.GONE
            if (weeklyAdListCount == 0) {
                addToListView.showAddToListIcon()
            } else {
                addToListView.showListQuantityIcon(weeklyAdListCount)
            }
            addToListView.setOnClickListener {
                // Pre-increment shows the new count, e.g. a count of 2 becomes 3 on the icon
                // before the listener is told.
                addToListView.showListQuantityIcon(++weeklyAdListCount)
                actionListener.onWeeklyAdItemAddedToList(
                    absolutePosition,
                    section,
                    listPosition,
                    weeklyAdItem
                )
            }
        } else {
            addToListView.visibility = View.GONE
            addToListView.setOnClickListener(null)
        }

        if (viewQualifyingProductsEnabled && isAuthenticated && cartEnabled) {
            // Toggles the qualifying products section of this item open or closed
            viewQualifyingProductsButton.setOnClickListener {
                // Tapping the button of the already expanded row collapses it; tapping any other
                // row replaces the stored position, so at most one row is expanded at a time.
                if (handler.currentlyExpandedQualifyingProductsInfo
                        ?.takeIf { it.expandedAbsolutePosition == absolutePosition } != null
                ) {
                    handler.currentlyExpandedQualifyingProductsInfo = null
                } else {
                    handler.currentlyExpandedQualifyingProductsInfo =
                        ExpandedSectionInformation(
                            absolutePosition,
                            isLoading = true
                        )
                }
            }
            qualifyingProductsViewAllButton.setOnClickListener {
                actionListener.onWeeklyAdItemClicked(
                    absolutePosition,
                    section,
                    listPosition,
                    weeklyAdItem
                )
            }
        }

        // Expansion state lives in the handler, not the holder, because recycled holders are
        // rebound to other positions; only the holder whose absolutePosition matches the stored
        // one shows the section.
        handler.currentlyExpandedQualifyingProductsInfo?.apply {
            if (viewQualifyingProductsEnabled && cartEnabled &&
                absolutePosition == expandedAbsolutePosition
            ) {
                // A loading state triggers the fetch from bind, so the request is made when the
                // expanded row is bound rather than in the click listener.
                if (isLoading == true) {
                    loadQualifying(weeklyAdItem, actionListener, absolutePosition, handler)
                } else {
                    showQualifying(
                        WeeklyAdListQualifyingProductsAdapter(
                            userStoreManagerComponent,
                            weeklyAdItem,
                            weeklyAdQualifyingProductsListeners,
                            qualifyingProducts
                        )
                    )
                }
            } else if (absolutePosition != expandedAbsolutePosition) {
                hideQualifying()
            }
        } ?: run {
            hideQualifying()
        }
    }

    private fun loadQualifying(
        weeklyAdItem: WeeklyAdItem,
        actionListener: WeeklyAdRecyclerAdapter.WeeklyAdItemActionListener,
        absolutePosition: Int,
        handler: WeeklyAdItemHandler
    ) {
        showQualifying(isLoading = true)
        actionListener.onWeeklyAdItemShowQualifyingProductsClicked(
            absolutePosition,
            weeklyAdItem
        ) {
            // Replacing the handler's value with a loaded state is what lets the next bind of this
            // position take the showQualifying branch; the result passed back becomes
            // currentQualifyingProducts.
            handler.currentlyExpandedQualifyingProductsInfo = ExpandedSectionInformation(
                absolutePosition,
                isLoading = false,
                it
            )
        }
    }

    /**
     * With isLoading true a progress bar replaces the button; with no adapter and not loading, the
     * "not available" text is shown; otherwise the list is shown and the button switches to its
     * hide label.
     */
    private fun showQualifying(
        recyclerAdapter: RecyclerView.Adapter<*>? = null,
        isLoading: Boolean = false
    ) {
        if (isLoading) {
            // INVISIBLE rather than GONE keeps the button's space so the row does not shift while
            // loading.
            viewQualifyingProductsButton.visibility = View.INVISIBLE
            qualifyingProductsProgressBar.visibility = View.VISIBLE
            recyclerAdapter?.let {
                setRecyclerAdapter(it)
            }
        } else if (recyclerAdapter == null) {
            viewQualifyingProductsButton.visibility = View.INVISIBLE
            qualifyingProductsProgressBar.visibility = View.GONE
            qualifyingProductsNotAvailableView.visibility = View.VISIBLE
            qualifyingProductsContainer.visibility = View.GONE
        } else {
            setRecyclerAdapter(recyclerAdapter)
            qualifyingProductsProgressBar.visibility = View.GONE
            qualifyingProductsNotAvailableView.visibility = View.GONE
            viewQualifyingProductsButton.setText(R.string.coupon_hide_qualifying_products)
            viewQualifyingProductsButton.visibility = View.VISIBLE
            qualifyingProductsContainer.visibility = View.VISIBLE
        }
    }

    private fun hideQualifying() {
        // Clearing the adapter drops the previous item's qualifying products from a recycled
        // holder.
        qualifyingProductsRecyclerView.adapter = null
        viewQualifyingProductsButton.setText(R.string.coupon_view_qualifying_products)
        qualifyingProductsContainer.visibility = View.GONE
        qualifyingProductsProgressBar.visibility = View.GONE
        qualifyingProductsNotAvailableView.visibility = View.GONE
    }

    /**
     * A new adapter is created on every bind, so the equality check only skips the reassignment
     * when the same instance is passed again.
     */
    private fun setRecyclerAdapter(recyclerAdapter: RecyclerView.Adapter<*>) {
        if (recyclerAdapter != qualifyingProductsRecyclerView.adapter) {
            qualifyingProductsRecyclerView.adapter = recyclerAdapter
        }
    }

    /**
     * Implemented by the owner of the list so expansion state outlives individual holders.
     */
    interface WeeklyAdItemHandler {
        var currentlyExpandedQualifyingProductsInfo: ExpandedSectionInformation?
    }
}
