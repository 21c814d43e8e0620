package com.taltelin.mobile.recipes.ui.fragment

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsmanager.ErrorMessenger
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SaveRecipeComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SaveRecipeScenario
import com.taltelin.mobile.components.network_notification.NetworkBroadcastReceiver
import com.taltelin.mobile.databinding.RecipesFavoritesFragmentBinding
import com.taltelin.mobile.krogerpay.Event
import com.taltelin.mobile.recipes.ui.adapters.MyRecipesAdapter
import com.taltelin.mobile.recipes.ui.custom.GridLayoutManagerWithSmoothScroller
import com.taltelin.mobile.recipes.ui.model.ListRecipe
import com.taltelin.mobile.recipes.ui.model.Recipe
import com.taltelin.mobile.recipes.ui.model.RecipesPagination
import com.taltelin.mobile.recipes.ui.navigation.RecipesNavigatorManager
import com.taltelin.mobile.recipes.ui.viewmodel.MarkRecipeFavoriteObserver
import com.taltelin.mobile.recipes.util.RecipesConstants
import com.taltelin.mobile.recipes.util.RecipesUtil
import com.taltelin.mobile.recipes.util.analytics.RecipesAnalyticsManager
import com.taltelin.mobile.util.app.AccessibilityUtil
import com.taltelin.mobile.util.app.NetworkUtil
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject

/**
 * Recipes tab fragment.
 */
class RecipesFavoritesFragment : RecipesHomePagerFragment(), NetworkBroadcastReceiver.NetworkListener {

    companion object {
        private const val ZERO_VALUE: Int = 0

        const val TAG: String = "RecipesFavoriteFragment"

        const val BUNDLE_MY_FAVORITE_RECIPES = "my_favorite_recipes"
        const val BUNDLE_MY_FAVORITE_RECIPES_INSTANCE_STATE = "my_favorite_recipes_instance_state"
        const val BUNDLE_MY_FAVORITE_RECIPES_USER_AUTHENTICATED = "my_favorite_recipes_authenticated"

        /**
         * A static helper method to facilitate the instantiation of the
         * RecipesFavoritesFragment.
         *
         * @return the new version of RecipesFavoritesFragment.
         */
        fun newInstance(name: String): RecipesFavoritesFragment {
            val instance = RecipesFavoritesFragment()
            instance.fragmentTitleName = name
            // The instance is retained across configuration changes, keeping injected fields and
            // the title set here.
            instance.retainInstance = true
            return instance
        }
    }

    private lateinit var adapter: MyRecipesAdapter

    private var autoRetry = false

    @Inject
    lateinit var errorMessenger: ErrorMessenger

    @Inject
    lateinit var recipesAnalyticsManager: RecipesAnalyticsManager

    @Inject
    lateinit var navigatorManager: RecipesNavigatorManager

    @Inject
    lateinit var recipesUtils: RecipesUtil

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    private lateinit var gridLayoutManager: GridLayoutManagerWithSmoothScroller
    private var accessibilityScrolling = false

    private var receiver: NetworkBroadcastReceiver? = null

    private lateinit var binding: RecipesFavoritesFragmentBinding

    private val paginationObserver = Observer<RecipesPagination?> {
        // Only successful pagination updates the adapter, so a failed request keeps the last known
        // page and total.
        val page = it?.takeIf { it.status == "SUCCESS" }

        if (page != null) {
            adapter.currentPage = page.number
            adapter.totalPages = page.totalPages
        }
    }

    private val myRecipesObserver = Observer<ListRecipe?> { listRecipe ->
        adapter.networkState = listRecipe
        val recipe = listRecipe

        recipe?.let { it ->
            if (it.status == "LOADING") {
                // The full-screen loader appears only for the first page; later pages load while
                // existing rows stay visible.
                showLoader(show = adapter.data.isEmpty())
            } else if (it.status == "SUCCESS") {
                adapter.addAll(it.recipes, it.pagination.number)
                adapter.currentPage = it.pagination.number

                // A restore target is applied only once its row exists; otherwise it is kept for a
                // later page that makes the list long enough.
                adapter.scrollToIndex?.let { index ->
                    if (index < adapter.itemCount) {
                        binding.favoriteRecipesRecyclerView.layoutManager
                                .let { (it as GridLayoutManagerWithSmoothScroller).scrollToPosition(index) }
                        adapter.scrollToIndex = null
                    }
                }

                showLoader(show = false)
                showEmptyFavoriteListMessage(show = adapter.data.isEmpty())
            } else if (it.status == "ERROR") {
                showLoader(false)
                if (adapter.itemCount == 0) {
                    // The offline message is shown in the empty container and also set as its
                    // content description so screen readers announce it.
                    if (it.messageId == R.string.not_connected_recipes) {
                        binding.favoriteRecipesRecyclerView.visibility = View.GONE
                        binding.emptyFavoriteRecipesContainer.visibility = View.VISIBLE
                        binding.emptyFavoriteRecipesContainer.contentDescription =
                                getString(it.messageId)
                        binding.emtpyTextFavoriteBody.visibility = View.VISIBLE
                        binding.emtpyTextFavoriteBody.text = getString(it.messageId)
                    } else {
                        binding.favoriteRecipesRecyclerView.visibility = View.GONE
                        binding.emptyFavoriteRecipesContainer.visibility = View.GONE
                        binding.emptyFavoriteRecipesContainer.contentDescription = ""
                        // Error code 669 is shown with no toast and with the list and empty views
                        // both hidden.
                        if (it.errorCode != 669) {
                            errorMessenger.showToast(requireContext(), it.messageId, "my recipes", "app:recipes:my-recipes", ErrorEventConstants.RECIPES, Toast.LENGTH_SHORT)
                        }
                    }
                } else {
                    // On an error after some rows loaded, a failed or skipped border fetch falls
                    // back to reloading page 1, but only while a pending scroll target exists.
                    if (!fetchMoreRecipesOnBorder()) {
                        adapter.scrollToIndex?.let { pos ->
                            viewModel.pageNumberMyRecipes.postValue(1)
                        }
                    }
                    // The pending scroll target is dropped after any error with rows present, so a
                    // later success does not jump to a stale index.
                    adapter.scrollToIndex = null
                }
            }
        }
    }

    /**
     * Observer to react to changes in the authentication state
     */
    private val myRecipesAuthenticationObserver = Observer<Event<Boolean>> {
        if (it != null) {
            // peek reads the value without consuming the event, so other observers of the same
            // event still see it.
            val authenticated: Boolean? = it.peek()
            if (authenticated != null) {
                if (authenticated) {
                    binding.favoriteRecipesSignIn.visibility = View.GONE
                    // Signing in restarts the list from page 1.
                    viewModel.pageNumberMyRecipes.postValue(1)
                } else {
                    showSignInSection()
                }
            }
        }
    }

    /**
     * Observer to react to changes in the recipe after it is marked as favorite
     */
    private val markRecipeAsFavorite = Observer<Recipe> {
        if (it != null) {
            if (it.favorite) {
                // Newly favorited recipes go to the top, which also hides the empty-list message
                // once one exists.
                adapter.addTop(it)
                showEmptyFavoriteListMessage(show = adapter.data.isEmpty())
            } else {
                // Removing an unfavorited recipe returns a page number when the adapter needs that
                // page reloaded; null means nothing to refetch.
                val pos = adapter.removeItem(it)
                pos?.let { page ->
                    viewModel.pageNumberMyRecipes.postValue(page)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.recipes_favorites_fragment,
            container,
            false
        )
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        receiver = NetworkBroadcastReceiver(this)

        viewModel.isAuthenticated().observe(this, myRecipesAuthenticationObserver)

        gridLayoutManager = GridLayoutManagerWithSmoothScroller(context, RecipesConstants.MAX_COLUMNS_RECIPES_GRID)
        binding.favoriteRecipesRecyclerView.layoutManager = gridLayoutManager
        binding.favoriteRecipesRecyclerView.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS

        if (AccessibilityUtil.isAccessibilityModeEnabled(binding.root.context)) {
            binding.favoriteRecipesRecyclerView.accessibilityDelegate = object : View.AccessibilityDelegate() {
                override fun onInitializeAccessibilityEvent(host: View?, event: AccessibilityEvent) {
                    // Remembers whether the latest accessibility event on the list was a scroll.
                    accessibilityScrolling = event.eventType == AccessibilityEvent.TYPE_VIEW_SCROLLED
                    super.onInitializeAccessibilityEvent(host, event)
                }
            }
        }

        binding.recipesSignInBtn.setOnClickListener {
            navigatorManager.navigateToUserLoginActivityFromHome(requireActivity(), "my recipes", "app:recipes:my-recipes")
        }

        val onItemClick: (item: Any, position: Int, buttonText: View) -> Unit = { item: Any, position: Int, _: View ->
            if (item is Recipe) {
                // Positions are reported one-based to navigation and analytics.
                navigatorManager.navigateToRecipeDetailActivity(position + 1, item.recipeId, item.favorite, requireActivity())
                recipesAnalyticsManager.sendEnterRecipeDetails(position + 1, "app:recipes:my-recipes", item.recipeId, item.headline)
            }
        }

        val onItemVisible: (item: Any, position: Int) -> Unit = { item: Any, position: Int ->
            if (item is Recipe) {
                // Scrolls and records the selection only when it changes, so repeated visibility
                // callbacks for the same recipe do not re-scroll.
                if (viewModel.selectedMyRecipesId.value != item.recipeId) {
                    binding.favoriteRecipesRecyclerView.smoothScrollToPosition(position)
                    viewModel.selectedMyRecipesId.postValue(item.recipeId)
                }
            }
        }

        adapter = MyRecipesAdapter(
            recipesUtils,
            onItemClick,
            onItemVisible,
            onFavoriteClick,
            60
        )

        binding.favoriteRecipesRecyclerView.adapter = adapter

        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Network-state rows span the whole grid width; recipe cards take one of the two
                // columns.
                return if (adapter.getItemViewType(position) == R.layout.recipes_network_state_item) {
                    gridLayoutManager.spanCount
                } else {
                    1
                }
            }
        }

        binding.favoriteRecipesRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                fetchMoreRecipesOnBorder()
            }
        })

        // These two observe with the view lifecycle as owner, so they stop when this fragment's
        // view is destroyed.
        viewModel.paginationLiveData.observe(viewLifecycleOwner, paginationObserver)
        viewModel.myFavoriteRecipes.observe(viewLifecycleOwner, myRecipesObserver)
        viewModel.addRecipeAsFavorite.observe(this, markRecipeAsFavorite)

        savedInstanceState?.let {
            val authenticated = it.getBoolean(BUNDLE_MY_FAVORITE_RECIPES_USER_AUTHENTICATED)
            // A missing or unconsumed authentication value counts as signed out, so the saved flag
            // alone decides whether the sign-in section is restored.
            val userAuthenticated: Boolean = viewModel.authenticated.value?.peek().run { this ?: false }

            // The sign-in section is shown only when both the saved and the current state are
            // signed out; any other combination restores the saved list and its scroll position.
            if (!authenticated && authenticated == userAuthenticated) {
                showSignInSection()
            } else {
                val previousResults: ListRecipe? = it.getParcelable(BUNDLE_MY_FAVORITE_RECIPES)

                previousResults?.let { recipes ->
                    adapter.networkState = recipes

                    viewModel.myFavoriteRecipes.postValue(recipes)
                    viewModel.paginationLiveData.postValue(recipes.pagination)

                    val recyclerViewState: Parcelable? = it.getParcelable(BUNDLE_MY_FAVORITE_RECIPES_INSTANCE_STATE)
                    recyclerViewState?.let { it1 -> gridLayoutManager.onRestoreInstanceState(it1) }
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // The live list is replaced with the adapter's rows before saving, so the bundle holds
        // every page added to the adapter plus the latest pagination, not just the last page
        // received.
        viewModel.myFavoriteRecipes.value?.apply {
            recipes.clear()
            recipes.addAll(adapter.data)
            viewModel.paginationLiveData.value?.let { page ->
                pagination = page
            }

            outState.putParcelable(BUNDLE_MY_FAVORITE_RECIPES, this)
            outState.putParcelable(
                    BUNDLE_MY_FAVORITE_RECIPES_INSTANCE_STATE,
                    gridLayoutManager.onSaveInstanceState()
            )
        }

        viewModel.isAuthenticated().value?.apply {
            // This assumes the authentication event always carries a value once set; a null
            // payload would throw here.
            outState.putBoolean(BUNDLE_MY_FAVORITE_RECIPES_USER_AUTHENTICATED, this.peek()!!)
        }
    }

    override fun onStart() {
        super.onStart()
        // The receiver is registered in onStart and unregistered in onStop, so connectivity
        // callbacks only arrive while the fragment is started.
        receiver?.let { it.register(requireContext()) }
    }

    override fun onResume() {
        super.onResume()
        binding.favoriteRecipesRecyclerView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES

        if (!viewModel.selectedMyRecipesId.value.isNullOrBlank()) {
            val selectedRecipe = adapter.data.find { recipe ->
                recipe.recipeId == viewModel.selectedMyRecipesId.value
            }

            if (selectedRecipe != null && !selectedRecipe.recipeId.isBlank()) {
                // Scrolling to the selected recipe happens only while this pager page is shown to
                // the user.
                if (userVisibleHint) {
                    val recipeIndex = adapter.data.indexOf(selectedRecipe as? Recipe)
                    binding.favoriteRecipesRecyclerView.smoothScrollToPosition(recipeIndex)
                    if (AccessibilityUtil.isAccessibilityModeEnabled(binding.root.context)) {
                        // The focus event is delayed by one second so the smooth scroll can lay
                        // out the target row before findViewByPosition is queried.
                        Timer().schedule(object : TimerTask() {
                            override fun run() {
                                binding.favoriteRecipesRecyclerView.post {
                                    binding.favoriteRecipesRecyclerView.layoutManager?.let {
                                        val view = it.findViewByPosition(recipeIndex)
                                        view?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                                    }
                                }
                            }
                        }, 1000)
                    }
                }
            }
        }
    }

    override fun onResumePagerFragment() {
        if (isResumed) {
            // When returning to this page after an error, the failed request is retried: the next
            // page if one is known, otherwise the current page.
            val state = adapter.networkState
            if (state != null && state.error) {
                val nextPage = adapter.getNextPage()
                if (nextPage != null) {
                    viewModel.pageNumberMyRecipes.postValue(nextPage)
                } else {
                    viewModel.pageNumberMyRecipes.postValue(adapter.peekCurrentPage())
                }
            }
        }

        if (isVisible && AccessibilityUtil.isAccessibilityModeEnabled(requireContext())) {
            if (adapter.itemCount > 0) {
                // With no stored selection the first row receives accessibility focus; a stored id
                // not in the list leaves focus unchanged.
                val selectedRecipe = if (viewModel.selectedMyRecipesId.value != null) {
                    adapter.data.find { recipe -> recipe.recipeId == viewModel.selectedMyRecipesId.value }
                } else {
                    adapter.data.first()
                }

                selectedRecipe?.let {
                    val recipeView = gridLayoutManager.findViewByPosition(adapter.data.indexOf(selectedRecipe))
                    recipeView?.let { runAccessibilityEvent(it, AccessibilityEvent.TYPE_VIEW_FOCUSED) }
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        receiver?.let { it.unregister(requireContext()) }
    }

    private fun showEmptyFavoriteListMessage(show: Boolean) {
        binding.emptyTextFavoriteHeader.visibility = if (show) View.VISIBLE else View.GONE
        binding.emtpyTextFavoriteBody.visibility = if (show) View.VISIBLE else View.GONE
        binding.emptyFavoriteRecipesContainer.visibility = if (show) View.VISIBLE else View.GONE
        // Clearing the description when hiding keeps an earlier offline message from being read on
        // the hidden container.
        if (!show) {
            binding.emptyFavoriteRecipesContainer.contentDescription = ""
        }
        binding.favoriteRecipesRecyclerView.visibility = if (show) View.GONE else View.VISIBLE
    }

    private fun showLoader(show: Boolean) {
        binding.recipesProgressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun showSignInSection() {
        // Showing sign-in also clears view-model state so signed-out users see no previously
        // loaded favorites.
        viewModel.clearViewModel()
        binding.emptyFavoriteRecipesContainer.visibility = View.GONE
        binding.favoriteRecipesRecyclerView.visibility = View.GONE
        binding.favoriteRecipesSignIn.visibility = View.VISIBLE
    }

    private fun fetchMoreRecipesOnBorder(): Boolean {
        val visibleItemCount: Int = gridLayoutManager.childCount
        val totalItemCount: Int = gridLayoutManager.itemCount
        val pastVisibleItems: Int = gridLayoutManager.findFirstVisibleItemPosition()

        // More is requested only when a state is known, no page is in flight, and the last item is
        // on screen: with 6 children from position 14 among 20 items, 6 + 14 >= 20 triggers a
        // fetch.
        return if (adapter.networkState != null
                && adapter.networkState?.status != "LOADING"
                && visibleItemCount + pastVisibleItems >= totalItemCount
        ) {
            // The next page is posted even when offline; the return value reports only whether a
            // device connection existed, so callers can tell whether the request can succeed.
            adapter.getNextPage()?.let { page ->
                val connected = NetworkUtil.isConnected(requireContext())
                viewModel.pageNumberMyRecipes.postValue(page)
                connected
            } ?: false
        } else {
            false
        }
    }
    /**
     * Clicks are ignored while the recipe's own favorite request is still loading, preventing
     * duplicate toggles.
     */
    private val onFavoriteClick: (item: Recipe, button: ImageView, position: Int) -> Unit = { item: Recipe, favButton: ImageView, position: Int ->
        if (item.status != "LOADING") {
            val singleRecipe = viewModel.addSingleRecipeObserver(item)
            singleRecipe.observe(requireActivity(), MarkRecipeFavoriteObserver(
                view = favButton,
                onMarkFavoriteError = { markedRecipe, _ ->
                    errorMessenger.showToast(requireContext(), markedRecipe.messageId, "my recipes", "app:recipes:my-recipes", ErrorEventConstants.RECIPES)
                },
                viewModel = viewModel,
                onAuthenticationError = {},
                onMarkFavoriteSuccess = { recipe, _ ->
                    if (recipe.favorite) {
                        // Save analytics are sent only when the result is favorited, not on
                        // removal.
                        analyticsManager.sendScenarioAnalytics(
                            SaveRecipeScenario(
                                AnalyticsPageName.Recipes.MyRecipes,
                                SaveRecipeComponentName.MyRecipes,
                                AnalyticsObject.Index.Value(position + 1),
                                recipe.recipeId,
                                recipe.headline)
                        )
                    }
                },
                recipeLiveData = singleRecipe)
            )
        }
    }

    /**
     * Records that the connection dropped so the next availability callback retries once.
     */
    override fun onNetworkLost() {
        autoRetry = true
    }

    override fun onNetworkAvailable() {
        // The flag is cleared before retrying so repeated availability callbacks do not post the
        // page again.
        if (autoRetry) {
            autoRetry = false
            val nextPage = adapter.getNextPage()
            if (nextPage != null) {
                viewModel.pageNumberMyRecipes.postValue(nextPage)
            }
        }
    }
}
