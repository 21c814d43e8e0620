package com.taltelin.mobile.circular.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.taltelin.mobile.R
import com.taltelin.mobile.cart.domain.CartProduct
import com.taltelin.mobile.circular.model.ExpandedSectionInformation
import com.taltelin.mobile.circular.model.WeeklyAd
import com.taltelin.mobile.circular.model.WeeklyAdAdapterSection
import com.taltelin.mobile.circular.model.WeeklyAdItem
import com.taltelin.mobile.circular.view.adapter.holder.WeeklyAdItemViewHolder
import com.taltelin.mobile.circular.view.adapter.holder.WeeklyAdLoadingViewHolder
import com.taltelin.mobile.circular.view.adapter.holder.WeeklyAdPagerInfoViewHolder
import com.taltelin.mobile.circular.view.adapter.holder.WeeklyAdPagerViewHolder
import com.taltelin.mobile.circular.view.adapter.holder.WeeklyAdSearchResultsViewHolder
import com.taltelin.mobile.circular.view.adapter.holder.WeeklyAdSectionHeaderViewHolder
import com.taltelin.mobile.circular.view.adapter.holder.WeeklyAdSpaceViewHolder
import com.taltelin.mobile.circular.view.adapter.holder.WeeklyAdZeroStateViewHolder
import com.taltelin.mobile.components.recyclerview.SectionedRecyclerViewAdapter
import com.taltelin.mobile.preferredstore.UserStoreManagerComponent
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Sectioned adapter for the weekly ad list: circular pager, zero state, loading, spacer and
 * search results sections, followed by one section per weekly ad category.
 */
class WeeklyAdRecyclerAdapter(
    private val userStoreManagerComponent: UserStoreManagerComponent,
    private val carouselAdapter: WeeklyAdCircularsAdapter,
    weeklyAdQualifyingProductsListener:
    WeeklyAdListQualifyingProductsAdapter.WeeklyAdQualifyingProductsListener,
    private val listener: WeeklyAdItemActionListener,
    private val isCartEnabled: Boolean,
    isAuthenticated: Boolean,
    private val isShipSelected: Boolean,
    private val scope: CoroutineScope
) : SectionedRecyclerViewAdapter<ViewHolder>(),
    WeeklyAdListQualifyingProductsAdapter.WeeklyAdQualifyingProductsListener,
    WeeklyAdItemViewHolder.WeeklyAdItemHandler {

    var collapsibleSectionsEnabled: Boolean = COLLAPSIBLE_SECTIONS_ENABLED
    var viewQualifyingProductsEnabled: Boolean = false
    /**
     * Holds category ids, not section indexes, so collapsed state follows a category when the
     * section order changes.
     */
    private var collapsedCategoryIds: MutableSet<Long> = mutableSetOf()
    /**
     * This adapter is included in the list so that clicks on qualifying products also reach
     * onItemClicked, which forwards them to listener.
     */
    private val weeklyAdQualifyingProductsListeners = listOf(
        weeklyAdQualifyingProductsListener,
        this
    )

    private var mappedItems: List<WeeklyAdAdapterSection> = emptyList()

    var isLoading: Boolean = true
        set(value) {
            field = value
            when (value) {
                false -> {
                    // Turning loading off does not notify by itself. setItems notifies after it.
                    showLoading = false
                }
                // Loading is shown only if it is still under way after 100 ms, so short loads
                // never show the loading row. If setItems clears isLoading first, the delayed
                // check finds false and does nothing.
                true -> scope.launch {
                    delay(100L)

                    // If we're still loading in 100ms, then show loading
                    if (isLoading) {
                        showLoading = true
                        notifyDataSetChanged()
                    }
                }
            }
        }

    var searchOpen: Boolean = false
        set(value) {
            field = value

            if (value) {
                // Opening search collapses any expanded qualifying products.
                currentlyExpandedQualifyingProductsInfo = null
            }
            notifyDataSetChanged()
        }

    private var showErrorState: Boolean = false
    private var showLoading: Boolean = false
    private var isFilteredByTerm: Boolean = false

    private var noResults: Boolean = false

    var currentWeeklyAd: WeeklyAd? = null
        set(value) {
            field = value
            // Only the pager info row is refreshed here. The list itself is refreshed on the next
            // setItems call.
            notifyItemChanged(PAGER_INFO_INDEX)
            isNewWeeklyAd = true
        }

    private var carouselPosition: Int = INDEX_FIRST

    /**
     * The item whose qualifying products are currently expanded. Changing it refreshes both the
     * previously and the newly expanded rows.
     */
    override var currentlyExpandedQualifyingProductsInfo: ExpandedSectionInformation?
            by Delegates.observable<ExpandedSectionInformation?>(null) { _, oldValue, newValue ->
                oldValue?.let { notifyItemChanged(it.expandedAbsolutePosition) }
                // Both the old and new positions are refreshed, so the previously expanded row
                // collapses and the new one expands.
                newValue?.let { notifyItemChanged(it.expandedAbsolutePosition) }
            }

    /**
     * Resets the carousel to the initial position
     *
     * @param notifyCarouselUpdate Flag that indicates whether the carouselAdapter should be
     * notified of the reset that happened.
     */
    fun resetCarouselPosition(notifyCarouselUpdate: Boolean = false) {
        // Without notifyCarouselUpdate, only the stored position is reset.
        carouselPosition = INDEX_FIRST
        if (notifyCarouselUpdate) {
            // The carousel adapter and the pager header are told about the reset only on request.
            // Otherwise the stored position is applied on the next bind of the pager.
            carouselAdapter.resetPosition()
            notifyItemChanged(PAGER_SECTION_INDEX)
        }
    }

    /**
     * Indicates whether a new ad has been set since items were last applied.
     */
    private var isNewWeeklyAd: Boolean = true

    var isAuthenticated: Boolean = isAuthenticated
        set(value) {
            // The list is notified only when the value actually changes.
            if (field != value) {
                field = value

                notifyDataSetChanged()
            }
        }

    init {
        // Stable ids come from getItemId(section, relativePosition, absolutePosition).
        setHasStableIds(true)
        // Needed so that sections reporting SHOW_HEADER_ONLY_COUNT still show their header row.
        shouldShowHeadersForEmptySections(true)
    }

    fun setItems(
        items: List<WeeklyAdAdapterSection>?,
        notify: Boolean = true,
        finishLoading: Boolean = true,
        isFilteredByTerm: Boolean = false
    ) {
        mappedItems = items ?: emptyList()

        // Positions stored in an expansion would be stale for the new list, so the expansion is
        // cleared. The observer refreshes the old row.
        currentlyExpandedQualifyingProductsInfo = null

        if (finishLoading) {
            isLoading = false
        }

        if (notify) {
            // After a new ad is set, the first setItems call refreshes the whole list and then
            // clears the flag. Every later call refreshes the whole list as well.
            if (isNewWeeklyAd) {
                notifyDataSetChanged()
                isNewWeeklyAd = false
            } else {
                notifyDataSetChanged()
            }
        }

        this.isFilteredByTerm = isFilteredByTerm
        // A null list means an error state. A non-null list whose sections are all empty means no
        // results. These flags are set after the notify calls above.
        showErrorState = items == null
        // An empty list of sections also counts as no results, because all() is true for an empty
        // list.
        noResults = items != null && items.all { it.items.isEmpty() }
    }

    override fun onItemClicked(weeklyAdItem: WeeklyAdItem, cartProduct: CartProduct, position: Int) {
        listener.onWeeklyAdItemQualifyingProductClicked(position, cartProduct)
    }

    override fun getSectionCount(): Int {
        // While loading is shown, only the fixed sections exist and the category sections are
        // dropped.
        val items = if (showLoading.not()) mappedItems.size else 0
        return HEADER_SECTION_COUNT + items
    }

    override fun getItemCount(section: Int): Int {
        return when (section) {
            // A section count of HIDE_SECTION_COUNT hides the section, SHOW_HEADER_ONLY_COUNT
            // shows only its header, and a positive count shows that many items under the header.
            PAGER_SECTION_INDEX -> if (searchOpen) HIDE_SECTION_COUNT else PAGER_INFO_ITEM_COUNT
            ZERO_STATE_SECTION_INDEX -> if (searchOpen &&
                noResults &&
                showLoading.not()
            ) SHOW_HEADER_ONLY_COUNT else HIDE_SECTION_COUNT
            LOADING_SECTION_INDEX -> if (showLoading) SHOW_HEADER_ONLY_COUNT else HIDE_SECTION_COUNT
            SPACE_SECTION_INDEX -> if (searchOpen) SHOW_HEADER_ONLY_COUNT else HIDE_SECTION_COUNT
            SEARCH_RESULTS_SECTION_INDEX -> if (searchOpen && isFilteredByTerm && noResults.not() && showLoading.not()) {
                SHOW_HEADER_ONLY_COUNT
            } else {
                HIDE_SECTION_COUNT
            }
            else -> {
                // Sections after the fixed header sections map onto the category sections.
                val descriptor = mappedItems.getOrNull(section - HEADER_SECTION_COUNT)
                val categoryId = descriptor?.categoryId
                val isCollapsed = collapsedCategoryIds.contains(categoryId)

                when {
                    // A collapsed category keeps its header but reports no items. A category with
                    // no items is hidden entirely.
                    isCollapsed -> SHOW_HEADER_ONLY_COUNT
                    descriptor?.items?.isNotEmpty() == true -> descriptor.items.size
                    else -> HIDE_SECTION_COUNT
                }
            }
        }
    }

    override fun getHeaderViewType(section: Int): Int {
        return when (section) {
            PAGER_SECTION_INDEX -> VIEW_TYPE_PAGER
            ZERO_STATE_SECTION_INDEX -> VIEW_TYPE_ZERO_STATE
            LOADING_SECTION_INDEX -> VIEW_TYPE_LOADING
            SPACE_SECTION_INDEX -> VIEW_TYPE_SPACE
            SEARCH_RESULTS_SECTION_INDEX -> VIEW_TYPE_SEARCH_RESULTS
            else -> super.getHeaderViewType(section)
        }
    }

    override fun getItemViewType(section: Int, relativePosition: Int, absolutePosition: Int): Int {
        return when (section) {
            PAGER_SECTION_INDEX -> VIEW_TYPE_PAGER_INFO
            else -> super.getItemViewType(section, relativePosition, absolutePosition)
        }
    }

    override fun getItemId(section: Int, relativePosition: Int, absolutePosition: Int): Long {
        return when (section) {
            // Fixed IDs for the pager header and its info row
            PAGER_SECTION_INDEX -> when (relativePosition) {
                // These fixed ids 1 to 6 identify the pager header, the pager info row and the
                // other fixed sections.
                0 -> 1L
                1 -> 2L
                else -> -1L
            }
            ZERO_STATE_SECTION_INDEX -> 3
            LOADING_SECTION_INDEX -> 4
            SPACE_SECTION_INDEX -> 5
            SEARCH_RESULTS_SECTION_INDEX -> 6
            else -> {
                val descriptor = mappedItems.getOrNull(section - HEADER_SECTION_COUNT)
                val categoryId = descriptor?.categoryId
                val itemId = descriptor?.items?.getOrNull(relativePosition - 1)?.weeklyAdItem?.circularItemId

                // The header row (relativePosition 0) uses the category id. Item rows look up
                // items at relativePosition - 1. A missing id falls back to -1.
                return if (relativePosition == 0) categoryId ?: -1L else itemId ?: -1L
            }
        }
    }

    /**
     * Creates view holders for all view types of this adapter.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val (viewFactory: (View) -> ViewHolder, layout: Int) = when (viewType) {
            VIEW_TYPE_PAGER -> ::WeeklyAdPagerViewHolder to R.layout.item_weekly_ad_pager
            VIEW_TYPE_PAGER_INFO -> ::WeeklyAdPagerInfoViewHolder to R.layout.item_weekly_ad_pager_info
            VIEW_TYPE_LOADING -> ::WeeklyAdLoadingViewHolder to R.layout.view_holder_loading
            VIEW_TYPE_SPACE -> ::WeeklyAdSpaceViewHolder to R.layout.weekly_ad_spacer
            VIEW_TYPE_ZERO_STATE -> ::WeeklyAdZeroStateViewHolder to R.layout.weekly_ad_search_zero_state
            VIEW_TYPE_SEARCH_RESULTS -> ::WeeklyAdSearchResultsViewHolder to R.layout.weekly_ad_search_results
            // Base adapter's section header view type
            VIEW_TYPE_HEADER -> ::WeeklyAdSectionHeaderViewHolder to R.layout.item_weekly_ad_section_header
            // Base adapter's item view type
            VIEW_TYPE_ITEM -> ::WeeklyAdItemViewHolder to R.layout.item_weekly_ad_item
            else -> error("Unsupported view type: $viewType")
        }

        return viewFactory(inflater.inflate(layout, parent, false))
    }

    /**
     * Binds data to our header view holders, including our pager holder
     */
    override fun onBindHeaderViewHolder(holder: ViewHolder?, section: Int) {
        when (holder) {
            is WeeklyAdPagerViewHolder -> {
                // Register the page listener only once, before the carousel has its adapter.
                if (holder.carouselView.adapter == null) {
                    holder.carouselView.addOnPageChangeListener(
                        carouselAdapter.PageChangeListener {
                            carouselPosition = it
                        }
                    )
                }
                holder.bind(carouselAdapter)
                // Restores the page recorded by the listener, so a rebound pager shows the same
                // page.
                holder.carouselView.currentItem = carouselPosition
            }
            is WeeklyAdLoadingViewHolder -> holder.bind()
            is WeeklyAdSectionHeaderViewHolder -> {
                if (searchOpen) {
                    // While search is open, category headers are hidden.
                    holder.hide()
                } else {
                    val descriptor = mappedItems.getOrNull(section - HEADER_SECTION_COUNT) ?: return
                    val categoryId = descriptor.categoryId

                    // Headers of empty categories are not bound.
                    if (descriptor.items.isNotEmpty()) {
                        holder.bind(descriptor)
                        if (collapsibleSectionsEnabled) {
                            holder.titleView.setOnClickListener {
                                // Item rows start directly below the section header. Collapsing
                                // removes descriptor.items.size rows, and expanding inserts the
                                // same number back, matching what getItemCount reports after the
                                // set changes.
                                val firstItemPosition = getSectionHeaderPosition(section) + 1
                                if (collapsedCategoryIds.contains(categoryId)) {
                                    collapsedCategoryIds.remove(categoryId)
                                    notifyItemRangeInserted(firstItemPosition, descriptor.items.size)
                                } else {
                                    collapsedCategoryIds.add(categoryId)
                                    notifyItemRangeRemoved(
                                        firstItemPosition,
                                        descriptor.items.size
                                    )
                                }
                            }
                        }
                    }
                }
            }
            is WeeklyAdSearchResultsViewHolder -> holder.bind()
        }
    }

    /**
     * Binds data to item views.
     */
    override fun onBindViewHolder(
        holder: ViewHolder?,
        section: Int,
        relativePosition: Int,
        absolutePosition: Int
    ) {
        when (holder) {
            is WeeklyAdPagerInfoViewHolder -> {
                // If no ad has been set, the info row is not bound.
                currentWeeklyAd?.let { holder.bind(it) }
            }
            is WeeklyAdItemViewHolder -> {
                val sectionPosition = section - HEADER_SECTION_COUNT
                // This counts the visible item rows in earlier category sections, skipping
                // collapsed ones. For example, with sizes 3 and 4 where the second is collapsed,
                // index 2 gives 3.
                val sectionAbsolutePosition = getSumBefore(mappedItems, sectionPosition)
                val descriptor = mappedItems.getOrNull(sectionPosition) ?: return
                // Each entry is destructured into the item and its index within its section. A
                // missing section or entry leaves the holder unbound.
                val (item, itemIndex) = descriptor.items?.getOrNull(relativePosition) ?: return
                holder.bind(
                    userStoreManagerComponent = userStoreManagerComponent,
                    weeklyAdItem = item,
                    absolutePosition = absolutePosition,
                    listPosition = sectionAbsolutePosition + relativePosition + 1,
                    section = section,
                    initialCount = itemIndex,
                    weeklyAdQualifyingProductsListeners = weeklyAdQualifyingProductsListeners,
                    actionListener = listener,
                    viewQualifyingProductsEnabled = viewQualifyingProductsEnabled,
                    cartEnabled = isCartEnabled,
                    isAuthenticated = isAuthenticated,
                    isShipSelected = isShipSelected,
                    handler = this
                )
            }
        }
    }

    override fun onItemAction(
        weeklyAdItem: WeeklyAdItem,
        cartProduct: CartProduct,
        position: Int,
        itemAction: ProductManager.ItemAction
    ) {
        // This delegates to the listener interface's own implementation, which resolves the clash
        // between the two inherited onItemAction members.
        super<WeeklyAdListQualifyingProductsAdapter.WeeklyAdQualifyingProductsListener>
            .onItemAction(weeklyAdItem, cartProduct, position, itemAction)
    }

    private fun getSumBefore(sections: List<WeeklyAdAdapterSection>, index: Int): Int {
        var count = 0
        // Out-of-range indexes are skipped, so an index beyond the list counts every section.
        for (i in 0 until index) {
            val descriptor = sections.getOrNull(i) ?: continue
            val categoryId = descriptor.categoryId
            val isCollapsed = collapsedCategoryIds.contains(categoryId)
            count += if (isCollapsed) 0 else descriptor.items.size
        }

        return count
    }

    interface WeeklyAdItemActionListener {
        fun onWeeklyAdItemClicked(
            absolutePosition: Int,
            section: Int,
            listPosition: Int,
            item: WeeklyAdItem
        )

        fun onWeeklyAdItemShowQualifyingProductsClicked(
            position: Int,
            item: WeeklyAdItem,
            callback: ((List<CartProduct>) -> Unit)?
        )

        fun onWeeklyAdItemQualifyingProductClicked(
            position: Int,
            cartProduct: CartProduct
        )

        fun onWeeklyAdItemAddedToList(
            position: Int,
            section: Int,
            listPosition: Int,
            item: WeeklyAdItem
        )

        fun onSignInTapped(position: Int)
    }
    companion object {

        /**
         * Default for whether tapping a section title collapses its items.
         */
        private const val COLLAPSIBLE_SECTIONS_ENABLED = false

        /**
         * This value indicates that only the header should be shown for this section.
         */
        private const val SHOW_HEADER_ONLY_COUNT = 0

        /**
         * This value indicates that the section shouldn't show at all.
         */
        private const val HIDE_SECTION_COUNT = -1

        /**
         * The index of the pager section in the adapter.
         */
        private const val PAGER_SECTION_INDEX = 0

        /**
         * The amount of items in the pager section (the pager info row).
         */
        private const val PAGER_INFO_ITEM_COUNT = 1

        /**
         * The adapter position of the pager info item.
         */
        private const val PAGER_INFO_INDEX = 1

        /**
         * The index of the loading section.
         */
        private const val LOADING_SECTION_INDEX = 2

        /**
         * The index of the search zero state section.
         */
        private const val ZERO_STATE_SECTION_INDEX = 1

        /**
         * The index of the space header.
         */
        private const val SPACE_SECTION_INDEX = 3

        /**
         * The index of the search results header.
         */
        private const val SEARCH_RESULTS_SECTION_INDEX = 4

        /**
         * The amount of fixed sections shown before the category sections.
         */
        private const val HEADER_SECTION_COUNT = 5

        /**
         * The index of the first item.
         */
        private const val INDEX_FIRST = 0

        /**
         * View type of the circular pager header.
         */
        private const val VIEW_TYPE_PAGER = 1

        /**
         * View type of the pager info row.
         */
        private const val VIEW_TYPE_PAGER_INFO = 2

        /**
         * View type of the search zero state header.
         */
        private const val VIEW_TYPE_ZERO_STATE = 3

        /**
         * View type of the loading header.
         */
        private const val VIEW_TYPE_LOADING = 4

        /**
         * View type of the spacer header.
         */
        private const val VIEW_TYPE_SPACE = 5

        /**
         * View type of the search results header.
         */
        private const val VIEW_TYPE_SEARCH_RESULTS = 6
    }
}
