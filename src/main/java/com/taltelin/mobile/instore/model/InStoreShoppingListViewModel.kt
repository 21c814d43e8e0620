package com.taltelin.mobile.instore.model

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.design.components.KdsStepper
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.events.shoppinglist.ShoppingCheckUncheckEvent
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddNewListComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddNewListScenario
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartProduct
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.configuration.ConfigurationClient
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.instore.utils.InStorePreferences
import com.taltelin.mobile.instore.utils.InStoreProductManager
import com.taltelin.mobile.krogerpay.Event
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.shoppinglist.domain.FreeformShoppingListItem
import com.taltelin.mobile.shoppinglist.domain.ShoppingList
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemSyncAction
import com.taltelin.mobile.shoppinglist.domain.ShoppingListSort
import com.taltelin.mobile.shoppinglist.single_list.model.ListSyncManager
import com.taltelin.mobile.shoppinglist.single_list.model.ShoppingListRepository
import com.taltelin.mobile.shoppinglist.util.ShoppingListHelper
import com.taltelin.mobile.shoppinglist.util.ShoppingListItemEditor2
import com.taltelin.mobile.user.domain.UserScopeIds
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.threeten.bp.LocalDateTime

class InStoreShoppingListViewModel @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val syncManager: ListSyncManager,
    private val repo: ShoppingListRepository,
    cartHelper: CartHelper,
    private val inStorePreferences: InStorePreferences,
    private val productManager: InStoreProductManager,
    private val analyticsManager: AnalyticsManager,
    private val userScopeIds: UserScopeIds
) : ViewModel(), ListSyncManager.SyncListener {

    lateinit var allShoppingLists: List<ShoppingList>
    val sortItemList: List<ShoppingListSort> by lazy {
        ShoppingListSort.getEnabledOptionsInStore().toList()
    }
    private var isFromCart = false
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal lateinit var shoppingListItemEditor2: ShoppingListItemEditor2
    /**
     * Every assignment posts to viewStateLiveData, so observers see each copy; postValue may merge
     * rapid updates into the last one.
     */
    @VisibleForTesting
    internal var state: ViewStateModel = ViewStateModel()
        set(value) {
            field = value
            viewStateMutable.postValue(value)
        }

    private val viewStateMutable: MutableLiveData<ViewStateModel> = MutableLiveData()
    private val listEventMutable: MutableLiveData<Event<ListEvent>> = MutableLiveData()
    private val addItemEventMutable: MutableLiveData<Event<FreeformShoppingListItem>> =
        MutableLiveData()
    private val completeDialogEventMutable: MutableLiveData<Event<Boolean>> = MutableLiveData()
    private val deletePendingItemsEventMutable: MutableLiveData<Event<ShoppingListItem>> =
        MutableLiveData()
    private val selectedSortItemMutable = MutableLiveData<ShoppingListSort>()
    private val shouldShowCompleteListMutable: MutableLiveData<Boolean> = MutableLiveData()
    internal var preLoadCartProducts = listOf<CartProduct>()
    private val _cartProductsWithListQuantity = MutableLiveData<Event<List<CartProduct>>>()

    internal val viewStateLiveData: LiveData<ViewStateModel> = viewStateMutable

    val listEventLiveData: LiveData<Event<ListEvent>> = listEventMutable

    internal val addItemEventLiveData: LiveData<Event<FreeformShoppingListItem>> = addItemEventMutable

    val completeDialogEventLiveData: LiveData<Event<Boolean>> = completeDialogEventMutable

    val deletePendingItemsEventLiveData: LiveData<Event<ShoppingListItem>> =
        deletePendingItemsEventMutable

    val selectedSortItem: LiveData<ShoppingListSort> = selectedSortItemMutable

    val shouldShowCompleteListLiveData: LiveData<Boolean> = shouldShowCompleteListMutable

    val cartProductsWithListQuantity:
            LiveData<Event<List<CartProduct>>> = _cartProductsWithListQuantity

    var cartItemNumber = 0

    /**
     * The cart count is read once here and not refreshed later by this class.
     */
    init {
        selectedSortItemMutable.value =
            ShoppingListSort.getSelectedSortInStore(taltelinContext)
        shouldShowCompleteListMutable.value = ShoppingListHelper.getCompletedListItem(taltelinContext)

        cartItemNumber = cartHelper.getUniqueCartItemsCount(BasketType.FULFILLABLE)
        refreshAllShoppingLists()
        // Registers this object for sync callbacks; onCleared disconnects it.
        syncManager.connect(this)
    }

    /**
     * Must be called before refresh, setActiveList or carousel stepper events, which use the
     * lateinit editor and would otherwise throw.
     */
    fun setUpShoppingItemEditor() {
        shoppingListItemEditor2 = ShoppingListItemEditor2(taltelinContext, object :
            ShoppingListItemEditor2.ShoppingListItemEditorCallback2 {
            override fun onFinish() {
                viewModelScope.launch {
                    refreshItems(false, false)
                }
            }

            override fun refreshData() {
                // no op
            }
        })
    }

    fun syncViewModel() {
        val activeList = repo.activeList
        state = state.copy(
            activeList = activeList
        )
        startSync(activeList)
        shouldShowCompleteListMutable.value = ShoppingListHelper.getCompletedListItem(taltelinContext)
    }

    fun refreshAllShoppingLists() {
        // Active list first, then the rest by name.
        allShoppingLists = repo.allShoppingLists.toMutableList()
            .sortedWith(
                compareByDescending<ShoppingList>
                { it.activeList }.thenBy
                { it.name }
            )
        refreshActiveList()
    }

    /**
     * This function does the action required while creating a new list
     *
     * @param isFromCart : will specify if list is created from cart
     * @param useCurrentActiveList : will specify if cart items are added to the current active list
     */
    fun createNewListAction(isFromCart: Boolean, useCurrentActiveList: Boolean) {
        this.isFromCart = isFromCart

        // A list not from the cart gets the next untitled name; one from the cart either fills the
        // active list or gets a dated list.
        if (!isFromCart) {
            createNamedList(findNextUntitledListName())
        } else if (isFromCart && useCurrentActiveList) {
            loadCartToActiveList()
        } else if (isFromCart && !useCurrentActiveList) {
            createNewList()
        }
    }

    /**
     * Refreshes the items of the active list and the active list itself
     *
     * @param sendAddFromCartAnalytics : will specify if add-from-cart analytics are sent for the items
     * @param refreshCartProduct : will specify if cart product quantity refreshed
     */
    fun refresh(
        sendAddFromCartAnalytics: Boolean,
        refreshCartProduct: Boolean
    ) {
        refreshItems(sendAddFromCartAnalytics, refreshCartProduct)
        refreshActiveList()
        shoppingListItemEditor2.updateActiveList()
    }

    fun refreshItems(
        sendAddFromCartAnalytics: Boolean,
        refreshCartProduct: Boolean
    ) {
        getActiveListItems(sendAddFromCartAnalytics, refreshCartProduct)
    }

    private fun refreshActiveList() {
        val activeList = repo.activeList
        state = state.copy(
            activeList = activeList
        )
    }

    private fun createNewList() {
        val newListName = createListName()
        val existingList: ShoppingList? = allShoppingLists.find { it.name == newListName }

        // A list with today's dated name is reused rather than duplicated.
        existingList?.run {
            setActiveList(list = this)
        }
            ?: run {
                createNamedList(
                    listName = newListName
                )
            }
    }

    fun setActiveList(list: ShoppingList) {
        // A list without an id, or the one already active, is ignored.
        list.shoppingListId?.run {
            if (this != state.activeList.shoppingListId) {
                repo.setActiveList(this)
                startSync(list)
                refreshAllShoppingLists()
                shoppingListItemEditor2.updateActiveList()
            }
        }
    }

    private fun loadCartToActiveList() {
        repo.addAllCartItemsToActiveList()
    }

    private fun createNamedList(listName: String) {
        listEventMutable.value = Event(
            ListEvent(
                listName = listName,
                listId = null
            )
        )
    }

    /**
     * An unchanged name sends no event, but the edit view closes either way.
     */
    fun saveListName(newName: String) {
        if (state.activeList.name != newName) {
            listEventMutable.value = Event(
                ListEvent(
                    listName = newName,
                    listId = state.activeList.shoppingListId
                )
            )
        }
        onViewEvent(EDIT_NAME_VIEW, VIEW_DEACTIVE)
    }

    fun updatedListName(newName: String) {
        // The list object is mutated in place and then re-assigned so the setter posts a new state
        // to observers.
        state.activeList.name = newName
        state = state.copy(
            activeList = state.activeList
        )
    }

    private fun getActiveListItems(
        sendAddFromCartAnalytics: Boolean,
        refreshCartProduct: Boolean
    ) {
        // Falls back to the stored sort when no sort has been selected yet.
        val listSort: ShoppingListSort =
            selectedSortItemMutable.value
                ?: ShoppingListSort.getSelectedSortInStore(taltelinContext)

        getItemsForList(
            activeList = state.activeList,
            sortOrder = listSort,
            sendAddFromCartAnalytics = sendAddFromCartAnalytics,
            refreshCartProduct = refreshCartProduct
        )
    }

    fun setSelectedSortItem(selSortItem: ShoppingListSort) {
        ShoppingListSort.setSelectedSortInStore(taltelinContext, selSortItem)
        selectedSortItemMutable.value = selSortItem
        getActiveListItems(false, false)
    }

    fun setShoppingListPositionInPopUp(position: Int) {
        inStorePreferences.setShoppingListPositionInPopup(position)
    }

    /**
     * Cart items are loaded here only when the last create action came from the cart.
     */
    fun isListAddedFromCart() {
        if (isFromCart) {
            loadCartToActiveList()
        }
    }

    private fun findNextUntitledListName(): String {
        val numberOfExistingLists = allShoppingLists.size

        val placeholderName =
            taltelinContext.applicationContext.getString(
                R.string.in_store_untitled_list_name,
                numberOfExistingLists
            )

        // The pattern is the placeholder text up to and including its last space, so any number
        // the resource puts last is dropped and only the prefix is matched against existing names.
        val namePattern: String = placeholderName.substringBeforeLast(STRING_SPACE) + STRING_SPACE

        // One slot per existing list; slot i is set once some list is named with the pattern plus
        // i+1. With lists "Untitled 1" and "Untitled 3" among three lists, slot 1 stays -1 and the
        // next name ends in 2.
        val numbers: IntArray = IntArray(numberOfExistingLists) { -1 }

        allShoppingLists.forEach {
            try {
                // Names that don't end in a number after the pattern throw and are skipped; a
                // number of zero or above the list count indexes outside the array, which also
                // throws into the catch and is ignored.
                val listNameInt = it.name.removePrefix(namePattern).toInt()
                val index = listNameInt - 1
                numbers[index] = index
            } catch (ex: Exception) {
                // do nothing
            }
        }

        var listCreatedName = ""

        // The first unused number wins
        numbers.forEachIndexed { index, value ->
            if (value == -1) {
                listCreatedName = namePattern + (index + 1)
                return listCreatedName
            }
        }
        // Reached only when every slot 1..n is taken; this uses n+1, so with lists numbered 1 to 3
        // the result ends in 4. With no lists at all the array is empty and the result ends in 1.
        if (listCreatedName.isEmpty()) {
            listCreatedName = namePattern + (numberOfExistingLists + 1)
        }
        return listCreatedName
    }

    private fun createListName(): String {
        val now = LocalDateTime.now()
        return taltelinContext.applicationContext.getString(
            R.string.in_store_create_from_cart_list_name,
            now.dayOfWeek.toString()
                .toLowerCase()
                .capitalize(),
            now.monthValue,
            now.dayOfMonth
        )
    }

    /**
     * This function is called after a new list has been created
     *
     */
    fun handleListCreated() {
        isListAddedFromCart()
        refreshAllShoppingLists()
        // The flag is from the last createNewListAction, so add-from-cart analytics are sent only
        // for lists created from the cart.
        refresh(sendAddFromCartAnalytics = isFromCart, refreshCartProduct = false)
        sentCreateNewListAnalyticsEvent()
    }

    /**
     * This function updates the child view state for the given view.
     * DISMISS_ALL_VIEW resets every child view.
     *
     * @param view : Integer value of the view, that need to be toggle
     * @param event : will specify if view should be visible
     */
    fun onViewEvent(
        view: Int,
        event: Boolean

    ) {
        when (view) {
            POP_UP_MENU_VIEW -> state = state.copy(
                childViewState = state.childViewState.copy(popUp = event)
            )
            EDIT_NAME_VIEW -> state = state.copy(
                childViewState = state.childViewState.copy(editListNameView = event)
            )
            ADD_ITEM_VIEW -> state = state.copy(
                childViewState = state.childViewState.copy(addItemView = event)
            )
            SORT_VIEW -> state = state.copy(
                childViewState = state.childViewState.copy(sortView = event)
            )
            // Resets every child view flag to false whatever event is passed.
            DISMISS_ALL_VIEW -> state = state.copy(
                childViewState = ChildViewState()
            )
            CAROUSEL_VIEW -> state = state.copy(
                childViewState = state.childViewState.copy(carouselView = event)
            )
        }
    }

    fun onItemCheckUnCheck(item: ShoppingListItem): Job {
        return viewModelScope.launch {
            // Position is read before toggling so analytics report where the item was when tapped.
            val itemPosition = getItemPosition(item)
            item.toggleCheckedStatus()
            logCheckUncheckAnalytics(item, itemPosition)

            // The item is saved on the IO dispatcher and then items are fetched again; the
            // completion check runs after that fetch request has been issued.
            updateItemStatusSuspend(item)
            getActiveListItems(false, false)

            if (item.isChecked) {
                checkShouldShowListCompleteDialog()
            }
        }
    }

    private fun checkShouldShowListCompleteDialog() {
        // Shown only while the TALTELIN_PAY bootstrap feature is on.
        if (ConfigurationClient.isBootstrapFeatureEnabled(
                taltelinContext, BootstrapFeatureWrapper.BootstrapFeature.TALTELIN_PAY
            ) &&
            inStorePreferences.listCompletionShownSessionId != userScopeIds.getUserSessionGuid()
        ) {
            val lastUncheckedItem = state.activeListItems.lastOrNull {
                !it.isChecked
            }

            // The dialog shows only when every item is checked and the list is not empty, and at
            // most once per user session GUID, because that GUID is stored before the event is
            // sent.
            if (lastUncheckedItem == null && state.activeListItems.isNotEmpty()) {
                // The list is completed and we haven't shown the dialog yet
                inStorePreferences.listCompletionShownSessionId =
                    userScopeIds.getUserSessionGuid()
                completeDialogEventMutable.value = Event(true)
            }
        }
    }

    fun addNewItem(name: String): Job {
        return viewModelScope.launch {
            // A new free-form item with quantity 1, marked to be added on the next sync.
            val item = FreeformShoppingListItem(
                "",
                0,
                0L,
                name,
                false,
                1,
                ShoppingListItemSyncAction.ADD,
                null
            )
            addItemEventMutable.value = Event(item)

            val productAnalytic = ProductAnalytic.Builder()
                .withReferenceUpc(item.upc)
                .withIsInStoreMode(true)
                .build()

            sendAnalyticsForInStoreAddFreeFormItem(
                item = item,
                productAnalytic = productAnalytic
            )
        }
    }

    fun onDeleteItem(item: ShoppingListItem?) {
        item?.run {
            // The shared list is mutated in place before the copy; the new state holds the same
            // MutableList instance.
            state.activeListItems.remove(this)

            state = state.copy(
                activeListItems = state.activeListItems
            )

            deletePendingItemsEventMutable.value = Event(this)

            checkShouldShowListCompleteDialog()
        }
    }

    /**
     * Returns -1 for null or for an item not in the current list.
     */
    fun getItemPosition(item: ShoppingListItem?): Int {
        var position = -1
        item?.run {
            position = state.activeListItems.indexOf(this)
        }

        return position
    }

    private suspend fun updateItemStatusSuspend(item: ShoppingListItem) =
        withContext(Dispatchers.IO) {
            repo.updateItem(item)
        }

    fun onCompleteListHeaderClicked() {
        // The value is the stored setting from init on; syncViewModel reads it again.
        shouldShowCompleteListMutable.value?.let { isExpand ->
            ShoppingListHelper.setCompletedListItem(
                taltelinContext, !isExpand
            )
            shouldShowCompleteListMutable.postValue(!isExpand)
        }
    }

    fun onCarouselItemStepperEvent(
        quantity: Int,
        stepperAction: KdsStepper.StepperAction,
        item: CartProduct,
        pageNames: String,
        featureNames: String
    ) {
        if (stepperAction == KdsStepper.StepperAction.INCREMENT) {
            shoppingListItemEditor2.addProductToList(
                item,
                "",
                buildProductAnalyticsForCarouselItem(pageNames, featureNames)
            )
            // A quantity of 1 after INCREMENT means the product was just added, so open child
            // views are closed.
            if (quantity == 1) onViewEvent(DISMISS_ALL_VIEW, VIEW_ACTIVE)
        } else if (stepperAction == KdsStepper.StepperAction.DECREMENT && quantity == 0) {
            shoppingListItemEditor2.deleteProductFromList(
                item,
                buildProductAnalyticsForCarouselItem(pageNames, featureNames)
            )
            onViewEvent(DISMISS_ALL_VIEW, VIEW_ACTIVE)
        } else {
            shoppingListItemEditor2.updateProductShoppingListItemQuantity(
                item,
                quantity,
                "",
                buildProductAnalyticsForCarouselItem(pageNames, featureNames)
            )
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun refreshSearchResult(items: List<ShoppingListItem>): Job {
        // Runs on IO and mutates each preloaded CartProduct in place; products with no matching
        // non-deleted list item keep their previous listQuantity.
        return this.viewModelScope.launch(Dispatchers.IO) {
            val list = preLoadCartProducts.map { cartProduct ->
                val listItem = items.firstOrNull {
                    it.upc == cartProduct.upc &&
                        it.syncAction != ShoppingListItemSyncAction.DELETE
                }
                cartProduct.apply {
                    listQuantity = listItem?.quantity ?: this.listQuantity
                }
            }
            _cartProductsWithListQuantity.postValue(Event(list))
        }
    }

    private suspend fun sendAnalyticsForInStoreAddFreeFormItem(
        item: ShoppingListItem,
        productAnalytic: ProductAnalytic
    ) {
        productManager.addInStoreListItemAnalyticSuspend(
            item = item,
            analytic = productAnalytic,
            itemAction = InStoreProductManager.ItemAction.IN_STORE_ADD_FREE_FORM_ITEM
        )
    }

    private fun sendAnalyticsForInStoreAddCartItem(items: List<ShoppingListItem>): Job {
        return viewModelScope.launch {
            productManager.addInStoreListItemListAnalyticSuspend(
                items = items
            )
        }
    }

    private fun sentCreateNewListAnalyticsEvent(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            analyticsManager.sendScenarioAnalytics(
                AddNewListScenario(
                    componentName = AddNewListComponentName.ListDetails,
                    pageName = AnalyticsPageName.CartAndList.List,
                    from = if (isFromCart) {
                        AnalyticsObject.ListToolValue.CreateListFromCart
                    } else {
                        AnalyticsObject.ListToolValue.CreateNewList
                    }
                )
            )
        }
    }

    private suspend fun logCheckUncheckAnalytics(
        item: ShoppingListItem,
        itemPosition: Int
    ) {
        withContext(Dispatchers.IO) {
            ShoppingCheckUncheckEvent(
                this@InStoreShoppingListViewModel.taltelinContext,
                listOf(item),
                false,
                itemPosition,
                true
            ).post()
        }
    }

    @VisibleForTesting
    internal fun getItemsForList(
        activeList: ShoppingList,
        sortOrder: ShoppingListSort,
        sendAddFromCartAnalytics: Boolean,
        refreshCartProduct: Boolean
    ) {
        repo.getItemsForList(
            activeList,
            object : ShoppingListRepository.ItemsForListCallback {
                override fun onListItemsRetrieved(items: MutableList<ShoppingListItem>) {
                    // Items arriving while a sync is still LOADING are dropped; onSyncCompleted
                    // and onSyncFailed fetch again once the status has left LOADING.
                    if (state.listSyncStatus != ListSyncStatus.LOADING) {
                        state = state.copy(
                            activeListItems = items,
                            listSyncStatus = ListSyncStatus.NOT_LOADING
                        )
                        if (sendAddFromCartAnalytics) {
                            sendAnalyticsForInStoreAddCartItem(items = items)
                        } else if (refreshCartProduct && preLoadCartProducts.isNotEmpty()) {
                            refreshSearchResult(items = items)
                        }
                    }
                }

                // Failure clears LOADING so a later startSync can run again.
                override fun onListItemsFailure(e: Exception) {
                    // handle error
                    state = state.copy(
                        listSyncStatus = ListSyncStatus.NOT_LOADING
                    )
                }
            },
            sortOrder
        )
    }

    private fun buildProductAnalyticsForCarouselItem(
        pageName: String,
        featureName: String
    ): ProductAnalytic {
        return ProductAnalytic.Builder()
            .withFeatureName(featureName)
            .withPageName(pageName)
            .build()
    }

    override fun onSyncCompleted() {
        state = state.copy(
            listSyncStatus = ListSyncStatus.COMPLETED
        )
        getActiveListItems(sendAddFromCartAnalytics = false, refreshCartProduct = false)
    }

    override fun onSyncFailed(e: Exception?) {
        state = state.copy(
            listSyncStatus = ListSyncStatus.FAILED
        )
        getActiveListItems(sendAddFromCartAnalytics = false, refreshCartProduct = false)
    }

    private fun startSync(currentList: ShoppingList) {
        // Only one sync runs at a time, and after the first sync the status stays COMPLETED or
        // FAILED, never NOT_LOADING again here, so later calls start no new sync unless the
        // failure callback of getItemsForList resets it.
        if (state.listSyncStatus == ListSyncStatus.NOT_LOADING) {
            state = state.copy(
                listSyncStatus = ListSyncStatus.LOADING
            )
            syncManager.syncList(currentList)
        }
    }

    override fun onCleared() {
        syncManager.disconnect()
        super.onCleared()
    }

    /**
     * A null list keeps the previous products.
     */
    fun loadCarouselList(cartProducts: List<CartProduct>?) {
        cartProducts?.let {
            preLoadCartProducts = it
        }
    }

    /**
     * activeListItems is mutable and shared between copies, so an in-place change is seen by every
     * copy of the state.
     */
    data class ViewStateModel(
        val activeList: ShoppingList = ShoppingList(),
        val activeListItems: MutableList<ShoppingListItem> = arrayListOf(),
        val listSyncStatus: ListSyncStatus = ListSyncStatus.NOT_LOADING,
        val childViewState: ChildViewState = ChildViewState()
    )

    data class ChildViewState(
        val popUp: Boolean = false,
        val sortView: Boolean = false,
        val editListNameView: Boolean = false,
        val addItemView: Boolean = false,
        val carouselView: Boolean = false
    )

    data class ListEvent(
        val listName: String = "",
        val listId: String? = null
    )

    enum class ListSyncStatus {
        NOT_LOADING,
        LOADING,
        FAILED,
        COMPLETED
    }

    companion object {

        const val VIEW_ACTIVE = true
        const val VIEW_DEACTIVE = false
        const val EMPTY_QUANTITY = 0
        const val STRING_SPACE = " "
        const val POP_UP_MENU_VIEW = 0
        const val EDIT_NAME_VIEW = 1
        const val ADD_ITEM_VIEW = 2
        const val SORT_VIEW = 3
        const val DISMISS_ALL_VIEW = 4
        const val CAROUSEL_VIEW = 5
    }
}
