package com.taltelin.mobile.cart.sort

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.fragments.common.AbstractMenuFragmentActivity
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory
import com.taltelin.fragments.common.menu.ApplicationNavigationItem
import com.taltelin.mobile.R
import com.taltelin.mobile.cart.config.CartComponentProvider
import com.taltelin.mobile.cart.domain.CartSort
import com.taltelin.mobile.cart.ui.cart.CartActivity
import com.taltelin.mobile.components.recyclerview.SimpleDividerItemDecoration
import javax.inject.Inject

/**
 * Activity that provides a UI for sorting product list display.
 */
class CartSortActivity : AbstractMenuFragmentActivity(),
                         SortOptionsAdapter.ItemSelectedListener, CartSortContract.View {

    override fun onSortSelected(selectedSort: CartSort) {
        presenter.onSortSelected(selectedSort)
    }

    /**
     * Stays null unless the launching intent carried EXTRA_SHOPPING_BASKET_ID.
     */
    override var basketId: String? = null
        private set

    companion object {

        /**
         * Extra that specifies the basket id to use.
         */
        const val EXTRA_SHOPPING_BASKET_ID = "com.taltelin.mobile.shoppinglist.single_list.view.basketID"

        /**
         * Builds an appropriate intent to launch this activity.
         */
        @JvmStatic
        fun buildIntent(context: Context): Intent {
            return Intent(context, CartSortActivity::class.java)
        }

        /**
         * Builds an appropriate intent to launch this activity.
         *
         * @param context  A context to create the intent with.
         * @param basketId The basket id of on which the sort value will be applied.
         */
        @JvmStatic
        fun buildIntent(context: Context, basketId: String): Intent {
            // The basket id is read back in onCreate from this extra key.
            return buildIntent(context)
                    .putExtra(EXTRA_SHOPPING_BASKET_ID, basketId)
        }
    }

    @Inject lateinit var presenter: CartSortPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must happen before super.onCreate, so the presenter is set before any
        // lifecycle code that uses it.
        CartComponentProvider.component.inject(this)
        super.onCreate(savedInstanceState)

        setupToolBar()
        hideBottomNavigation()

        // All three lookups return the same RecyclerView, so the layout manager, adapter and
        // divider all go on one list.
        val optionList = findViewById<RecyclerView>(R.id.shopping_list_sort_recycler)
        val linearLayoutManager = LinearLayoutManager(this)
        optionList.layoutManager = linearLayoutManager

        val adapter = SortOptionsAdapter(taltelinContext, this)
        val recyclerView = findViewById<RecyclerView>(R.id.shopping_list_sort_recycler)
        recyclerView.adapter = adapter

        val recyclerView1 = findViewById<RecyclerView>(R.id.shopping_list_sort_recycler)
        recyclerView1.addItemDecoration(SimpleDividerItemDecoration(this))

        // The basket id is read before attachView, so the presenter sees it as soon as the view is
        // attached.
        if (intent.hasExtra(EXTRA_SHOPPING_BASKET_ID)) {
            basketId = intent.getStringExtra(EXTRA_SHOPPING_BASKET_ID)
        }
        presenter.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching drops the presenter's reference to this activity, so a late selection does not
        // call a destroyed view.
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The toolbar up arrow works like back, so it gets the same slide-out animation.
        if (item != null && item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }

    override fun signOutForced() {
        super.signOutForced()
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The transition is set after super.onBackPressed so it applies to this finishing
        // activity.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right)
    }

    override fun getNavigationMenuSelection(): ApplicationNavigationItem {
        // 28 is the cart navigation item
        return ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.CART)
    }

    override fun navigateToCart() {
        // Close this activity after 250 milliseconds.
        Handler(mainLooper).postDelayed({ this@CartSortActivity.finish() }, 250)
    }

    private fun setupToolBar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // Fails fast when the layout gives no action bar, because the back arrow and title need
        // one.
        val actionBar = supportActionBar ?: throw IllegalStateException(
            CartActivity::class.java.name + " requires an ActionBar")
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.title = getString(R.string.list_sort_title)
        replaceDrawerIconWithBackButton()
    }

    override fun getLayoutId(): Int {
        return R.layout.shopping_list_sort
    }
}
