package com.taltelin.mobile.search.category.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.home.search.SearchComponentActivity
import com.taltelin.mobile.search.category.di.SearchCategoryComponentProvider
import com.taltelin.mobile.search.category.ui.adapter.ViewAllCategoryAdapter
import com.taltelin.mobile.search.category.viewmodel.CategoriesViewModel
import com.taltelin.mobile.search.category.viewmodel.SearchCategoryEvent
import com.taltelin.mobile.shoppinglist.domain.ShoppingList
import javax.inject.Inject

class CategoriesFragment : AbstractFragment(), CategoryClickListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var categoryAdapter: ViewAllCategoryAdapter
    private var shoppingList: ShoppingList? = null
    private var fromWeeklyCollection: Boolean = false

    private lateinit var viewModel: CategoriesViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        SearchCategoryComponentProvider.searchCategoryComponent().inject(this)

        // All setup depends on the arguments from buildFragment; without them the view model and
        // categoryAdapter are never set, and onViewCreated fails on the uninitialized adapter.
        arguments?.let {
            val divisionStoreNumber = it.getString(EXTRA_DIVISION_STORE_NUMBER)
            shoppingList = it.getParcelable(EXTRA_SHOPPING_LIST)
            fromWeeklyCollection = it.getBoolean(EXTRA_FROM_WEEKLY_COLLECTION)

            // The view model is scoped to this fragment, so it outlives configuration changes of
            // this fragment.
            viewModel = ViewModelProviders.of(this, viewModelFactory).get(CategoriesViewModel::class.java)

            // The adapter is built once with the categories returned here, for the store key taken
            // from the arguments.
            val categories = viewModel.getCategories(divisionStoreNumber)
            categoryAdapter = ViewAllCategoryAdapter(categories, this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_categories, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.categories).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.categories).adapter = categoryAdapter
    }

    override fun onCategoryClick(categoryId: String, categoryName: String, index: Int) {
        // The analytics event is posted before navigation, with the clicked row's index and name.
        val searchCategoryEvent = SearchCategoryEvent.buildSearchCategoryEvent(taltelinContext, categoryName, "categories", index, "app:search:products")
        searchCategoryEvent.post()
        startActivity(SearchComponentActivity.buildIntentForCategory(activity, categoryId, categoryName, shoppingList, fromWeeklyCollection))
        // Overrides the transition right after startActivity, with no enter animation and the
        // push_out_right exit animation.
        requireActivity().overridePendingTransition(0, R.anim.push_out_right)
    }

    companion object {

        const val FRAGMENT_TAG = "CategoriesFragment"
        const val EXTRA_CATEGORY_ID = "EXTRA_CATEGORY_ID"
        const val EXTRA_CATEGORY_NAME = "EXTRA_CATEGORY_NAME"
        const val EXTRA_CATEGORY_INDEX = "EXTRA_CATEGORY_INDEX"

        /**
         * Kept the same as the activity's extra keys, though only this fragment reads them from
         * its own arguments.
         */
        private const val EXTRA_DIVISION_STORE_NUMBER = "EXTRA_DIVISION_STORE_NUMBER"
        private const val EXTRA_SHOPPING_LIST = "EXTRA_SHOPPING_LIST"
        private const val EXTRA_FROM_WEEKLY_COLLECTION = "EXTRA_FROM_WEEKLY_COLLECTION"

        /**
         * Use this instead of the constructor, so the arguments onCreate needs are always set,
         * including after the system recreates the fragment.
         */
        fun buildFragment(divisionStoreNumber: String, shoppingList: ShoppingList?, fromWeeklyCollection: Boolean): CategoriesFragment {
            val categories = CategoriesFragment()
            val arguments = Bundle()
            arguments.putString(EXTRA_DIVISION_STORE_NUMBER, divisionStoreNumber)
            arguments.putParcelable(EXTRA_SHOPPING_LIST, shoppingList)
            arguments.putBoolean(EXTRA_FROM_WEEKLY_COLLECTION, fromWeeklyCollection)
            categories.arguments = arguments
            return categories
        }
    }
}
