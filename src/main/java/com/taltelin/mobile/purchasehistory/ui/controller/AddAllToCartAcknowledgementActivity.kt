package com.taltelin.mobile.purchasehistory.ui.controller

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import com.taltelin.fragments.common.AbstractFragmentActivity
import com.taltelin.fragments.common.FragmentHelper
import com.taltelin.mobile.R
import com.taltelin.mobile.cart.ui.cart.CartActivity
import com.taltelin.mobile.productcatalog.domain.ProductViewModel
import com.taltelin.mobile.purchasehistory.contract.AddAllToCartAcknowledgementContract
import com.taltelin.mobile.purchasehistory.dependency.injection.PurchaseHistoryComponentProvider
import com.taltelin.mobile.purchasehistory.ui.controller.pastpurchases.AddAllToCartAcknowledgementFragment
import javax.inject.Inject

/**
 * Displays a screen to inform user of added/unavailable items for add all to cart functionality
 *
 * @property EXTRA_UNAVAILABLE_ITEMS extra used to get unavailable items
 * @property EXTRA_WEIGHTED_ITEMS extra used to get weighted items
 * @property EXTRA_ADDED_TO_CART_ITEM_COUNT extra used to get number of items added to cart
 */

class AddAllToCartAcknowledgementActivity : AbstractFragmentActivity(), AddAllToCartAcknowledgementContract.View {
    private val EXTRA_UNAVAILABLE_ITEMS = "unavailableProducts"
    private val EXTRA_WEIGHTED_ITEMS = "weightedItems"
    private val EXTRA_ADDED_TO_CART_ITEM_COUNT = "addedToCartItemCount"

    @Inject
    lateinit var presenter: AddAllToCartAcknowledgementContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.add_all_to_cart_acknowledgement)
        // Injection must happen before attachView, since presenter is lateinit and would throw if
        // read first.
        val component = PurchaseHistoryComponentProvider.getComponent()
        component.inject(this)
        presenter.attachView(this)
        // A missing list extra yields null here, which fails at the non-null List parameter of
        // loadAddAllToCartAcknowledgeFragment.
        val unavailableItems =
            intent
                .getParcelableArrayListExtra<ProductViewModel>(
                    EXTRA_UNAVAILABLE_ITEMS
                )
        val weightedItems =
            intent
                .getParcelableArrayListExtra<ProductViewModel>(
                    EXTRA_WEIGHTED_ITEMS
                )
        // Defaults to zero items added when the extra is absent.
        val itemsCount = intent.getIntExtra(EXTRA_ADDED_TO_CART_ITEM_COUNT, 0)
        setUpActionBar()
        loadAddAllToCartAcknowledgeFragment(unavailableItems, weightedItems, itemsCount)
        // Runs after setContentView so both buttons exist when their listeners are attached.
        setUpBottomBar()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar up button behaves the same as the system back action.
            android.R.id.home -> run {
                onBackPressed()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun closeAcknowledgement() {
        onBackPressed()
    }

    /**
     * helper method to set up bottom bar
     */
    private fun setUpBottomBar() {
        findViewById<Button>(R.id.view_cart_button).setOnClickListener {
            loadCart()
        }
        findViewById<Button>(R.id.okay_got_it_button).setOnClickListener {
            presenter.onOkGotItClick()
        }
    }

    /**
     * helper method to bring user to cart page
     */
    private fun loadCart() {
        val intent =
            CartActivity.buildIntent(
                this,
                "app:mypurchases:unavailable-items",
                "unavailable items"
            )
        startActivity(intent)
        // Finishing removes this screen from the back stack, so leaving the cart does not return
        // here.
        finish()
    }

    /**
     * helper method to create an actionbar for the page
     */
    private fun setUpActionBar() {
        setSupportActionBar(findViewById(R.id.toolbar))
        val actionbar = getSupportActionBar()
        // Safe calls skip these steps if no action bar was set.
        actionbar?.setHomeButtonEnabled(true)
        actionbar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun loadAddAllToCartAcknowledgeFragment(
        unavailableItems: List<ProductViewModel>,
        weightedItems: List<ProductViewModel>,
        itemsCount: Int
    ) {
        // After recreation the fragment manager may still hold the fragment under this tag, so it
        // is reused rather than rebuilt from the intent.
        var addAllToCartAcknowledgementFragment =
            FragmentHelper.getFragmentByTag(
                this,
                "AddAllToCartAcknowledgeFragment"
            ) as? AddAllToCartAcknowledgementFragment

        if (addAllToCartAcknowledgementFragment == null) {
            addAllToCartAcknowledgementFragment =
                AddAllToCartAcknowledgementFragment.buildFragment(
                    unavailableItems,
                    weightedItems,
                    itemsCount
                )
        }
        // The same tag string must be used here as in the lookup above, or the reuse check never
        // finds the existing fragment.
        FragmentHelper.replaceFragmentInActivity(
            this,
            addAllToCartAcknowledgementFragment,
            "AddAllToCartAcknowledgeFragment"
        )
    }

    companion object {
        /*
      Build intent for screen
    */
        fun buildIntent(
            context: Context,
            unavailableItems: List<ProductViewModel>,
            weightedItems: List<ProductViewModel>,
            addedToCartItemsCount: Int
        ): Intent {
            // The extra keys here are repeated as literals and must stay equal to the private
            // EXTRA_ constants that onCreate reads, or the screen gets null lists and a zero
            // count.
            val intent = Intent(context, AddAllToCartAcknowledgementActivity::class.java)
            intent.putParcelableArrayListExtra(
                "unavailableProducts",
                ArrayList(unavailableItems)
            )
            intent.putParcelableArrayListExtra("weightedItems", ArrayList(weightedItems))
            intent.putExtra("addedToCartItemCount", addedToCartItemsCount)
            return intent
        }
    }
}
