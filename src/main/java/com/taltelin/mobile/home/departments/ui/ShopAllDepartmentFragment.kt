package com.taltelin.mobile.home.departments.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.context.TaltelinComponent
import com.taltelin.mobile.home.departments.adapters.ShopAllDepartmentsAdapter
import com.taltelin.mobile.home.search.SearchComponentActivity
import com.taltelin.mobile.preferredstore.UserStoreManagerComponent
import com.taltelin.mobile.search.category.ui.CategoriesActivity
import com.taltelin.mobile.search.category.ui.CategoryClickListener
import com.taltelin.mobile.search.category.viewmodel.SearchCategoryEvent
import com.taltelin.mobile.store.model.ShoppingContext
import com.taltelin.mobile.store.utils.ShoppingContextUtils

/**
 * Create Shop All department fragment
 */
class ShopAllDepartmentFragment : AbstractFragment(), CategoryClickListener {

    private val categoriesAdapter: ShopAllDepartmentsAdapter by lazy {
        ShopAllDepartmentsAdapter(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The grid has three columns, so the three fixed categories fill exactly one row.
        val layoutManager = GridLayoutManager(activity, COLUMN_COUNT)
        requireView().findViewById<RecyclerView>(R.id.shop_department_recycler_view).setLayoutManager(
            layoutManager
        )
        requireView().findViewById<RecyclerView>(R.id.shop_department_recycler_view).hasFixedSize()
        requireView().findViewById<RecyclerView>(R.id.shop_department_recycler_view).setAdapter(
            categoriesAdapter
        )
        // Nested scrolling is turned off, so a scrolling parent scrolls this list along with the
        // rest of the screen rather than it scrolling on its own.
        ViewCompat.setNestedScrollingEnabled(requireView().findViewById(R.id.shop_department_recycler_view), false)

        requireView().findViewById<TextView>(R.id.shop_all_departments).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                viewAllDepartments()
            }
        })
    }

    /**
     * Handles on click of Shop All Departments List view
     */
    private fun viewAllDepartments() {
        val shoppingContext = getShoppingContext()
        // The store number is read with !! below, so an invalid or missing shopping context has to
        // be filtered out here first; when it is invalid, tapping does nothing.
        if (ShoppingContextUtils.isValid(shoppingContext)) {
            activity?.let {
                // Request code 10 must match REQUEST_CODE in onActivityResult, or the category
                // picked there is never handled.
                startActivityForResult(
                    CategoriesActivity.buildIntent(
                        it,
                        shoppingContext!!.location.destination.divisionStoreNumber,
                        null,
                        false,
                        false,
                    ),
                    10,
                )
            }
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        val REQUEST_CODE = 10
        // Only a successful result carrying data is handled; a cancelled picker or a missing
        // intent is ignored.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // The extra keys must match the ones CategoriesActivity puts on its result intent. A
            // missing index falls back to 0.
            onCategoryClick(
                data.getStringExtra("EXTRA_CATEGORY_ID") ?: return, data.getStringExtra("EXTRA_CATEGORY_NAME") ?: return,
                data.getIntExtra("EXTRA_CATEGORY_INDEX", 0)
            )
        }
    }

    override fun onCategoryClick(categoryId: String, categoryName: String, index: Int) {
        // The analytics event is posted before navigating, so a category chosen from the grid and
        // one returned from CategoriesActivity are both reported with page "home".
        SearchCategoryEvent.buildSearchCategoryEvent(
            getTaltelinContext(),
            categoryName,
            "home",
            index,
            "app:home"
        ).post()
        activity?.let {
            startActivity(SearchComponentActivity.buildIntentForCategory(it, categoryId, categoryName, null,false))
        }
    }

    private fun getShoppingContext(): ShoppingContext? {
        val component: TaltelinComponent = getTaltelinContext().getComponent(UserStoreManagerComponent::class.java)
        // The component is looked up by UserStoreManagerComponent's class and then cast to it, so
        // whatever is registered under that key must implement it.
        return (component as UserStoreManagerComponent).currentShoppingContext
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_shop_departments
    }

    companion object {
        private const val COLUMN_COUNT = 3
        const val FRAGMENT_TAG = "SHOP_ALL_DEPARTMENT_FRAGMENT_TAG"

        /**
         * Builds Shop all departments fragment instance
         */
        fun newInstance(): ShopAllDepartmentFragment {
            return ShopAllDepartmentFragment()
        }
    }
}
