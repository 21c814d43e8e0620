package com.taltelin.mobile.recipes.ui.fragment

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.taltelin.mobile.recipes.ui.viewmodel.RecipesHomeViewModel
import javax.inject.Inject

/**
 * Superclass for fragment that are used in the Recipes home page.
 *
 */
abstract class RecipesHomePagerFragment : TaltelinPagerFragment() {

    companion object {
        /**
         * The number value for returning no clicked position.
         */
        const val NO_POSITION: Int = -1

        /**
         * The default span value for the recycler view.
         */
        const val DEFAULT_SPAN_VALUE = 1

        /**
         * The first page in a tray.
         */
        const val FIRST_PAGE = 1
    }

    @Inject
    protected lateinit var viewModelFactory: ViewModelProvider.Factory

    protected lateinit var viewModel: RecipesHomeViewModel

    /**
     * The view model is fetched here rather than in onCreate, so subclasses must not use viewModel
     * before onActivityCreated. It is scoped to the activity, so all pages share one
     * RecipesHomeViewModel.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(requireActivity(),
            viewModelFactory).get(RecipesHomeViewModel::class.java)
    }

    override fun getAnalyticsFeatureName(): String? = "recipes"

}
