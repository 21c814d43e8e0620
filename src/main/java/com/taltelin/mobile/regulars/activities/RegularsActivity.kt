package com.taltelin.mobile.regulars.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.snackbar.Snackbar
import com.taltelin.fragments.common.AbstractMenuFragmentActivity
import com.taltelin.fragments.common.FragmentHelper
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory
import com.taltelin.fragments.common.menu.ApplicationNavigationItem
import com.taltelin.mobile.R
import com.taltelin.mobile.UnauthenticatedFragmentActivity
import com.taltelin.mobile.analyticsmanager.shoppingList.AddItemsToListAnalytics
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper.BootstrapFeature
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.home.search.SearchComponentActivity
import com.taltelin.mobile.itemcache.domain.Item
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager.ItemAction
import com.taltelin.mobile.productcatalog.domain.Product
import com.taltelin.mobile.regulars.analytics.RepurchaseRegularsMoveToCartSuccessAnalytics
import com.taltelin.mobile.regulars.data.model.RegularsItem
import com.taltelin.mobile.regulars.data.model.RegularsProductItem
import com.taltelin.mobile.regulars.service.RepurchaseRegularsActionService
import com.taltelin.mobile.regulars.utils.RegularsSyncHelper
import com.taltelin.mobile.regulars.viewmodel.RepurchaseRegularsViewModel
import com.taltelin.mobile.service.DetachableResultsReceiver
import com.taltelin.mobile.shoppinglist.scan.SplitWindowCaptureActivity
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import kotlinx.android.synthetic.main.activity_regulars.*
import javax.inject.Inject

/**
 * [RegularsActivity] entry point for regulars experience
 */
class RegularsActivity : AbstractMenuFragmentActivity(), DetachableResultsReceiver.Receiver {

    @Inject
    lateinit var configurationComponent: ConfigurationComponent

    @Inject
    lateinit var productManager: ProductManager

    @Inject
    lateinit var addItemsToListAnalytics: AddItemsToListAnalytics

    @Inject
    internal lateinit var regularsSyncHelper: RegularsSyncHelper

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    internal lateinit var detachableResultsReceiver: DetachableResultsReceiver

    private lateinit var viewModel: RepurchaseRegularsViewModel
    private var regularItems: List<RegularsProductItem> = emptyList()
    private lateinit var regularsBySelection: MutableList<RegularsItem>
    private lateinit var selectedRegularsProductItems: MutableList<RegularsProductItem>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        assignToolbarToRegulars()

        viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(RepurchaseRegularsViewModel::class.java)

        // A null emission is treated as an empty list, so the selection lists are always
        // initialised before the toolbar reads them.
        viewModel.regularsLiveData.observe(this, Observer { regulars ->
            getSelectedProducts(regulars ?: emptyList())
            repurchaseRegularsUpdated()
        })

        search_container.setOnClickListener { onSearchSelected() }
        scan_product.setOnClickListener { onScanSelected() }

        collection_bottom_toolbar_add_to_cart_btn.setOnClickListener {
            addSelectedProductsToCart()
        }

        collection_bottom_toolbar_add_to_list_btn.setOnClickListener {
            addSelectedProductsToList()
        }

        // An unauthenticated user is sent to login, but the sync below still runs.
        val userManagerComponent = taltelinContext.getComponent(TaltelinUserManagerComponent::class.java)
        if (!userManagerComponent.isAuthenticated) navigateToLoginActivity()

        regularSync()
    }

    /**
     * Rebuilds both selection lists from scratch on every LiveData emission. Each selected item
     * records its position in the full list, so the analytics can report where it sat.
     */
    private fun getSelectedProducts(regularsProductItems: List<RegularsProductItem>) {
        regularItems = regularsProductItems
        selectedRegularsProductItems = mutableListOf()
        regularsBySelection = mutableListOf()
        regularsProductItems.forEachIndexed { index, item ->
            if (item.regularsItem.isSelected) {
                item.index = index
                selectedRegularsProductItems.add(item)
                regularsBySelection.add(item.regularsItem)
            }
        }
    }

    /**
     * With no selection, the buttons and the "added" containers are both hidden. With a selection,
     * the buttons show and any earlier "added" state is cleared.
     */
    private fun repurchaseRegularsUpdated() {
        if (regularsBySelection.isNotEmpty()) {
            toggleBottomToolBarButtonVisibility(View.VISIBLE)
            toggleBottomToolBarTextViewVisibility(View.GONE)
        } else {
            toggleBottomToolBarButtonVisibility(View.GONE)
            toggleBottomToolBarTextViewVisibility(View.GONE)
        }
    }

    /**
     * The cart button is only touched when the CART bootstrap feature is on; the list button is
     * always updated.
     */
    private fun toggleBottomToolBarButtonVisibility(visibility: Int) {
        if (isCartBootstrapFeatureEnabled()) {
            collection_bottom_toolbar_add_to_cart_btn.text =
                getString(R.string.add_repurchase_regulars_to_cart, getSelectedItemCount())
            collection_bottom_toolbar_add_to_cart_btn.visibility = visibility
        }
        collection_bottom_toolbar_add_to_list_btn.text =
            getString(R.string.add_repurchase_regulars_to_list, getSelectedItemCount())
        collection_bottom_toolbar_add_to_list_btn.visibility = visibility
    }

    /**
     * Sums quantities, not entries. For example, selected items with quantities 2 and 3 show a
     * count of 5.
     */
    private fun getSelectedItemCount() =
        selectedRegularsProductItems.map { it.regularsItem.quantityOnCollection }.sum()

    private fun toggleBottomToolBarTextViewVisibility(visibility: Int) {
        if (isCartBootstrapFeatureEnabled()) {
            added_to_cart_container.visibility = visibility
        }
        added_to_list_container.visibility = visibility
    }

    override fun onResume() {
        super.onResume()
        // The receiver is attached only while resumed. Results that arrive after onStop are not
        // delivered here.
        detachableResultsReceiver.setReceiver(this)
    }

    override fun onStop() {
        super.onStop()
        detachableResultsReceiver.clearReceiver()
        // Syncs again on stop, so selection changes made during this visit are sent when regulars
        // sync is enabled.
        regularSync()
    }

    private fun regularSync() {
        if (isRegularSyncEnabled()) {
            regularsSyncHelper.syncRegulars(viewModel)
        }
    }

    private fun addSelectedProductsToCart() {
        // The cart move sends the current selection; the list move sends none, and the selected
        // items are added locally once result code 3 arrives.
        startService(RepurchaseRegularsActionService.buildMoveToCart(
            taltelinContext.applicationContext, regularsBySelection, detachableResultsReceiver))
    }

    private fun addSelectedProductsToList() {
        startService(RepurchaseRegularsActionService.buildMoveToList(taltelinContext.applicationContext,
            detachableResultsReceiver))
    }

    private fun addProductsToListAndLogAnalytics(existingUpcs: HashSet<String>?) {
        if (selectedRegularsProductItems.isEmpty()) return

        // Every selected item is added with LIST_INCREMENT and its collection quantity before the
        // analytics are posted.
        selectedRegularsProductItems.forEach {
            productManager.addProduct(Item(
                it.product,
                it.regularsItem.quantityOnCollection,
                isOnList = true),
                null, ItemAction.LIST_INCREMENT)
        }

        // If two selected items share an equal Product, the later quantity overwrites the earlier
        // one in the map.
        val regularsHashMap = HashMap<Product, Int>()
        selectedRegularsProductItems.map { regularsHashMap.put(it.product, it.regularsItem.quantityOnCollection) }

        // Uses the index of the first selected item. Nothing is added when the selection was
        // emptied between starting the service and getting the result.
        addItemsToListAnalytics.buildMoveToListAnalytics(
            regularsHashMap, existingUpcs, selectedRegularsProductItems[0].index,
            "add items to list from regulars", "app:products:regulars",
            "regulars", taltelinContext)?.post()

        showAddedToListState()
    }

    private fun showAddedToCartState() {
        collection_bottom_toolbar_add_to_cart_btn.visibility = View.GONE
        added_to_cart_container.visibility = View.VISIBLE
    }

    private fun showAddedToListState() {
        collection_bottom_toolbar_add_to_list_btn.visibility = View.GONE
        added_to_list_container.visibility = View.VISIBLE
    }

    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        // Expands the app bar so the toolbar state changed below is visible.
        repurchase_regulars_app_bar.setExpanded(true, true)

        // The service's result codes are handled here: 1 means the move to cart succeeded, -1
        // means it failed, and 3 means the move to list is ready. Any other code changes nothing
        // beyond expanding the app bar.
        if (resultCode == 1) {

            // A missing bundle or a value of another type falls back to an empty set, so the
            // success analytics always receive a non-null collection.
            val existingCartItemsUpcs =
                resultData?.getSerializable("EXTRA_EXISTING_CART_ITEMS_UPCs") as? HashSet<String> ?: emptySet()

            @Suppress("UNCHECKED_CAST")
            val updatedCartQuantity = resultData?.getSerializable("EXTRA_UPDATED_CART_QUANTITY")
                    as? Map<String, Int> ?: emptyMap()

            RepurchaseRegularsMoveToCartSuccessAnalytics()
                .buildRepurchaseRegularsMoveToCartSuccessAnalytics(taltelinContext, "app:products:regulars",
                    "regulars suggestions", selectedRegularsProductItems, existingCartItemsUpcs,
                    cartHelper.getBasketId(BasketType.FULFILLABLE), sendKpm = false, upcQuantityCartItemsMap = updatedCartQuantity)?.post()

            showAddedToCartState()

        } else if (resultCode == -1) {
            Snackbar.make(repurchase_regulars_coordinator, R.string.weekly_items_added_to_cart_failed, Snackbar.LENGTH_SHORT).show()
        } else if (resultCode == 3) {

            // This value may be null and is passed on unchanged, unlike the cart branch, which
            // falls back to an empty set.
            val existingListItemsUpcs =
                resultData?.getSerializable("EXTRA_EXISTING_LIST_ITEMS_UPCs") as? HashSet<String>

            addProductsToListAndLogAnalytics(existingListItemsUpcs)
        }
    }

    private fun assignToolbarToRegulars() {
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = getString(R.string.regulars_title)
        }
    }

    /**
     * Navigates the user to the login activity.
     */
    fun navigateToLoginActivity() {
        // Drops the "Primary" fragment before the login screen opens, so regulars content is not
        // left showing under it.
        FragmentHelper.removeFragmentsByTag(this, "Primary")
        val intent = UnauthenticatedFragmentActivity.buildUnauthenticatedFragmentActivity(this,
            R.string.cart_please_login_text, R.string.clicklist_title,
            ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.CART), RegularsActivity::class.java, "cart",
            "app:shopping:cart")
        // Request code 1001 is matched in onActivityResult; a result code of 1 for it finishes
        // this activity.
        startActivityForResult(intent, 1001)
    }

    override fun onAuthenticationChanged() {
        val userManagerComponent = taltelinContext.getComponent(TaltelinUserManagerComponent::class.java)
        if (!userManagerComponent.isAuthenticated) {
            navigateToLoginActivity()
        }
    }

    override fun signOutForced() {
        super.signOutForced()
        navigateToLoginActivity()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Finishes only when the login request returns result code 1; any other result leaves this
        // activity open.
        if (requestCode == 1001 && resultCode == UnauthenticatedFragmentActivity.RESULT_BACK_PRESSED) {
            finish()
        }
    }

    private fun onSearchSelected() = startActivity(
        SearchComponentActivity.buildIntentFromRepurchaseRegulars(this)
    )

    private fun onScanSelected() {
        startActivity(SplitWindowCaptureActivity.buildReadBarcodeIntent(
            this,
            "regulars search"
        ))

    }

    private fun isCartBootstrapFeatureEnabled() =
        configurationComponent.isBootstrapFeatureEnabled(BootstrapFeature.CART)

    private fun isRegularSyncEnabled() =
        configurationComponent.isBootstrapFeatureEnabled(BootstrapFeature.REGULARS_SYNC)

    override fun getLayoutId(): Int {
        return R.layout.activity_regulars
    }

    companion object {
        /**
         * The extra's key string differs from the constant's name; callers must use the constant,
         * not the literal.
         */
        const val IS_FROM_MANAGE_LISTS = "isFromListOfLists"

        /**
         * Creates the intent
         * @param context - Context
         * @param isFromListOfShoppingLists - boolean. true if navigating to RegularsActivity from list of regular lists
         * @return Intent
         */
        @JvmStatic
        fun buildIntentForRegulars(context: Context, isFromListOfShoppingLists: Boolean): Intent {
            return Intent(context, RegularsActivity::class.java).apply {
                putExtra(IS_FROM_MANAGE_LISTS, isFromListOfShoppingLists)
            }
        }
    }
}
