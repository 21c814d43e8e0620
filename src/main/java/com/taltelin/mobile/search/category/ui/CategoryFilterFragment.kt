package com.taltelin.mobile.search.category.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.search.category.model.Category
import com.taltelin.mobile.search.category.ui.adapter.PrimaryCategoryAdapter
import com.taltelin.mobile.search.category.ui.adapter.PrimaryCategoryAdapter.Companion.VIEW_ALL_CATEGORY_ID
import com.taltelin.mobile.search.category.viewmodel.SearchCategoryEvent
import com.taltelin.mobile.shoppinglist.domain.ShoppingList

/**
 * Shows a horizontal row of categories with a trailing view-all item. Clicks on real categories go
 * to the listener set by setCategoryClickListener, which must be called before any click or result
 * arrives, since listener is lateinit.
 */
class CategoryFilterFragment : AbstractFragment(), CategoryClickListener {

    private lateinit var primaryCategoryAdapter: PrimaryCategoryAdapter
    @LayoutRes
    private var layoutId: Int = -1
    private lateinit var listener: CategoryClickListener
    private lateinit var divisionStoreNumber: String
    private var shoppingList: ShoppingList? = null
    private var fromWeeklyCollection = false
    private var isFromInStore = false
    private lateinit var componentName: String
    private lateinit var pageName: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All lateinit fields are set only here, so the fragment must be created through
        // buildFragment. Without arguments the adapter and strings stay uninitialised and the
        // first access throws.
        arguments?.let {
            val categories = it.getParcelableArrayList<Category>(EXTRA_CATEGORY_LIST)
            // This key is a literal rather than a constant, so it must stay identical to the one
            // written in buildFragment.
            isFromInStore = it.getBoolean("isInStoreComponent")
            primaryCategoryAdapter = PrimaryCategoryAdapter(categories, this)
            divisionStoreNumber = it.getString(EXTRA_DIVISION_STORE_NUMBER)
            shoppingList = it.getParcelable(EXTRA_SHOPPING_LIST)
            fromWeeklyCollection = it.getBoolean(EXTRA_FROM_WEEKLY_COLLECTION)
            val isHomePage = it.getBoolean(EXTRA_FROM_HOME_PAGE)
            componentName = it.getString(EXTRA_COMPONENT_NAME)
            pageName = it.getString(EXTRA_PAGE_NAME)
            // layoutId stays -1 until this runs, and getLayoutId returns it as is.
            layoutId = if (isHomePage) {
                R.layout.home_shop_by_departments
            } else {
                R.layout.search_by_categories
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout manager must be set before the adapter is attached, or the list cannot lay
        // out its items.
        val categoryRecyclerView = requireView().findViewById<RecyclerView>(R.id.categoryList)
        categoryRecyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)

        val layoutManager: RecyclerView = requireView().findViewById(R.id.categoryList)
        layoutManager.adapter = primaryCategoryAdapter
    }

    override fun getLayoutId(): Int = layoutId

    override fun onCategoryClick(categoryId: String, categoryName: String, index: Int) {
        // The view-all item is recognised only by its sentinel id, so a real category with id "-1"
        // would open the full list instead of reaching the listener.
        if (categoryId != VIEW_ALL_CATEGORY_ID) {
            SearchCategoryEvent.buildSearchCategoryEvent(taltelinContext, categoryName, componentName, index, pageName).post()
            listener.onCategoryClick(categoryId, categoryName, index)
        } else {
            SearchCategoryEvent.buildViewAllCategoryNavigationEvent(taltelinContext, componentName, pageName).post()
            navigateToViewAllCategories()
        }

    }

    fun setCategoryClickListener(categoryClickListener: CategoryClickListener) {
        listener = categoryClickListener
    }

    private fun navigateToViewAllCategories() {
        // If the fragment is detached there is no activity and the click does nothing.
        activity?.let { activity ->
            startActivityForResult(
                CategoriesActivity.buildIntent(
                    activity,
                    divisionStoreNumber,
                    shoppingList,
                    fromWeeklyCollection,
                    isFromInStore
                ),
                CATEGORY_SEARCH_REQUEST_CODE
            )
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The result is handled only for this request code with RESULT_OK and data; a cancelled or
        // empty result is ignored. The extra keys must match what CategoriesActivity puts in its
        // result intent. A missing index arrives as 0.
        if (requestCode == CATEGORY_SEARCH_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            val categoryId = data.getStringExtra("EXTRA_CATEGORY_ID")
            val categoryName = data.getStringExtra("EXTRA_CATEGORY_NAME")
            val categoryIndex = data.getIntExtra("EXTRA_CATEGORY_INDEX", 0)
            listener.onCategoryClick(categoryId, categoryName, categoryIndex)
        }
    }

    companion object {

        const val FRAGMENT_TAG = "CategoryFilterFragment"

        private const val EXTRA_COMPONENT_NAME = "EXTRA_COMPONENT_NAME"

        private const val EXTRA_PAGE_NAME = "EXTRA_PAGE_NAME"

        private const val EXTRA_SHOPPING_LIST = "EXTRA_SHOPPING_LIST"

        private const val EXTRA_FROM_WEEKLY_COLLECTION = "EXTRA_FROM_WEEKLY_COLLECTION"

        private const val EXTRA_DIVISION_STORE_NUMBER = "EXTRA_DIVISION_STORE_NUMBER"

        private const val EXTRA_FROM_HOME_PAGE = "EXTRA_FROM_HOME_PAGE"

        private const val EXTRA_CATEGORY_LIST = "EXTRA_CATEGORY_LIST"

        /**
         * Request code that ties the view-all activity result back to onActivityResult.
         */
        const val CATEGORY_SEARCH_REQUEST_CODE = 10

        @JvmStatic
        fun buildFragment(
            categories: List<Category>,
            divisionStoreNumber: String,
            fromHomePage: Boolean,
            componentName: String,
            pageName: String,
            shoppingList: ShoppingList?,
            fromWeeklyCollection: Boolean,
            isFromInStore: Boolean
        ): CategoryFilterFragment {
            val fragment = CategoryFilterFragment()
            val arguments = Bundle()
            // The list is copied into an ArrayList because the bundle only stores ArrayList
            // parcelables.
            arguments.putParcelableArrayList(EXTRA_CATEGORY_LIST, ArrayList<Category>(categories))
            arguments.putString(EXTRA_DIVISION_STORE_NUMBER, divisionStoreNumber)
            arguments.putBoolean(EXTRA_FROM_HOME_PAGE, fromHomePage)
            arguments.putString(EXTRA_COMPONENT_NAME, componentName)
            arguments.putString(EXTRA_PAGE_NAME, pageName)
            // shoppingList may be null and comes back as null in onCreate.
            arguments.putParcelable(EXTRA_SHOPPING_LIST, shoppingList)
            arguments.putBoolean(EXTRA_FROM_WEEKLY_COLLECTION, fromWeeklyCollection)
            arguments.putBoolean("isInStoreComponent", isFromInStore)
            fragment.arguments = arguments
            return fragment
        }
    }
}
