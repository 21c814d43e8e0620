package com.taltelin.mobile.recipes.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.taltelin.mobile.krogerpay.Event
import com.taltelin.mobile.recipes.provider.data.repository.datasource.RecipesCloudDataSource
import com.taltelin.mobile.recipes.provider.data.repository.mappers.RecipesDataMapper
import com.taltelin.mobile.recipes.provider.domain.interactor.UseCaseGetMyFavoriteRecipes
import com.taltelin.mobile.recipes.provider.domain.interactor.UseCaseGetRecipes
import com.taltelin.mobile.recipes.provider.domain.interactor.UseCaseMarkFavoriteRecipe
import com.taltelin.mobile.recipes.provider.util.AppExecutors
import com.taltelin.mobile.recipes.ui.mapper.RecipesViewModelDataMapper
import com.taltelin.mobile.recipes.ui.model.ListRecipe
import com.taltelin.mobile.recipes.ui.model.Recipe
import com.taltelin.mobile.recipes.ui.model.RecipesPagination
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import javax.inject.Inject

class RecipesHomeViewModel @Inject constructor(
    private val recipesCloudDataSource: RecipesCloudDataSource,
    private val dataMapper: RecipesDataMapper,
    private val appExecutors: AppExecutors,
    private val useCaseGetRecipes: UseCaseGetRecipes,
    private val useCaseGetMyFavoriteRecipes: UseCaseGetMyFavoriteRecipes,
    private val recipesViewModelDataMapper: RecipesViewModelDataMapper,
    private val taltelinUserManager: TaltelinUserManagerComponent,
) : ViewModel() {

    companion object {
        const val DEFAULT_PAGINATION_SIZE = 60
        const val DEFAULT_TOTAL_ELEMENTS = 1
        const val DEFAULT_PAGE = 1
    }

    //Authentication
    val authenticated = MutableLiveData<Event<Boolean>>()

    //Suggested Recipes
    val selectedSuggestedRecipeId = MutableLiveData<String?>()
    var suggestedRecipesList = MediatorLiveData<ListRecipe?>()

    //My favorite recipes
    val selectedMyRecipesId = MutableLiveData<String?>()
    var pageNumberMyRecipes = MutableLiveData<Int>()
    var myFavoriteRecipes = MediatorLiveData<ListRecipe?>()

    val paginationLiveData = MediatorLiveData<RecipesPagination?>()
    val addRecipeAsFavorite = MutableLiveData<Recipe>()
    private val favoriteRecipesQueue = mutableListOf<LiveData<Recipe>>()

    init {
        myFavoriteRecipes.addSource(
            Transformations.switchMap(pageNumberMyRecipes) { page ->
                useCaseGetMyFavoriteRecipes.execute(
                    UseCaseGetMyFavoriteRecipes.Params(
                        isAuthenticated = taltelinUserManager.isAuthenticated(),
                        page = page,
                        pageSize = DEFAULT_PAGINATION_SIZE
                    )
                )
            },
        ) { wrapper ->
            wrapper?.let {
                myFavoriteRecipes.postValue(recipesViewModelDataMapper.convert(it))
            }
        }

        paginationLiveData.addSource(myFavoriteRecipes) { listRecipes ->
            listRecipes?.let {
                // Forced so a fresh server page always overrides locally adjusted counts.
                updatePaginationData(it.pagination, forceUpdate = true)
            }
        }

        // observe changes in user's authentication status
        suggestedRecipesList.addSource(
            Transformations.switchMap(authenticated) {

                // Each new auth event discards the previous request and starts a fresh first-page
                // load, so suggested recipes are refetched whenever the authentication status is
                // re-posted.
                Transformations.map(
                    useCaseGetRecipes.execute(
                        UseCaseGetRecipes.Params(params = DEFAULT_PAGE)
                    )
                ) { wrapper ->
                    recipesViewModelDataMapper.convert(wrapper)
                }
            }
        ) { listRecipes ->
            suggestedRecipesList.postValue(listRecipes)
        }
    }

    fun isAuthenticated(): MutableLiveData<Event<Boolean>> {
        // Posts only when the stored status is missing or differs from the user manager, so
        // repeated calls do not retrigger the suggested-recipes reload.
        if (authenticated.value == null) {
            authenticated.postValue(Event(taltelinUserManager.isAuthenticated()))
        } else if (authenticated.value?.peek() != taltelinUserManager.isAuthenticated()) {
            authenticated.postValue(Event(taltelinUserManager.isAuthenticated()))
        }
        return authenticated
    }

    private fun updatePaginationData(
        prefetchedPagination: RecipesPagination,
        forceUpdate: Boolean = false
    ) {
        // only update pagination if success
        if (prefetchedPagination.status == "SUCCESS") {
            if (paginationLiveData.value == null) {
                paginationLiveData.postValue(prefetchedPagination)
            } else {
                paginationLiveData.value?.let { pagination ->
                    if (forceUpdate && prefetchedPagination.status == "SUCCESS") {
                        paginationLiveData.postValue(prefetchedPagination)
                    } else {
                        // Recomputes page count from the incoming total, e.g. 125 elements gives
                        // 125 / 60 = 2 pages, plus one for the remaining 5, so 3 pages.
                        pagination.totalPages =
                            prefetchedPagination.totalElements / DEFAULT_PAGINATION_SIZE
                        // The remainder test reads the existing pagination's totalElements; both
                        // objects are the same instance when called from addElementToFavorite or
                        // removeRecipeFromFavorites.
                        if ((pagination.totalElements - (pagination.totalPages * DEFAULT_PAGINATION_SIZE)) > 0) {
                            pagination.totalPages += 1
                        }
                        paginationLiveData.postValue(pagination)
                    }
                }
            }
        }
    }

    fun addElementToFavorite(recipe: Recipe) {
        // With no pagination yet, seeds one page holding a single element so the first favorite is
        // counted.
        if (paginationLiveData.value == null) {
            val pagination = RecipesPagination(
                DEFAULT_PAGE,
                DEFAULT_PAGINATION_SIZE, DEFAULT_TOTAL_ELEMENTS,
                DEFAULT_TOTAL_ELEMENTS
            ).apply {
                status = "SUCCESS"
            }
            updatePaginationData(pagination)
        } else {
            paginationLiveData.value?.let {
                // Mutates the current pagination object in place before re-posting it, so
                // observers holding it see the new count immediately.
                it.totalElements += 1
                updatePaginationData(it)
            }
        }

        addRecipeAsFavorite.postValue(recipe)
        // The matching entry in the suggested list is replaced so its favorite state matches the
        // recipe just changed; nothing happens if the recipe is not in that list.
        suggestedRecipesList.value?.let { listRecipe ->
            listRecipe.recipes.find { it.recipeId == recipe.recipeId }?.let {
                val index = listRecipe.recipes.indexOf(it)
                listRecipe.recipes[index] = recipe
                suggestedRecipesList.postValue(listRecipe)
            }
        }
    }

    fun removeRecipeFromFavorites(recipe: Recipe) {
        paginationLiveData.value?.let {
            // No lower bound is applied here, so a removal with no known pagination is ignored,
            // and a count already at zero would go negative.
            it.totalElements -= 1
            updatePaginationData(it)
        }

        addRecipeAsFavorite.postValue(recipe)
        suggestedRecipesList.value?.let { listRecipe ->
            listRecipe.recipes.find { it.recipeId == recipe.recipeId }?.let {
                val index = listRecipe.recipes.indexOf(it)
                listRecipe.recipes[index] = recipe

                suggestedRecipesList.postValue(listRecipe)
            }
        }
    }

    /**
     * Each call builds its own use case and result stream; the caller must observe the returned
     * LiveData for the mark-favorite request to run, since switchMap only executes while active.
     */
    fun addSingleRecipeObserver(recipe: Recipe): LiveData<Recipe> {
        val mediatorLiveData = MediatorLiveData<Recipe>()
        val markFavoriteLiveData = MutableLiveData<Recipe?>()
        val useCase = UseCaseMarkFavoriteRecipe(recipesCloudDataSource, dataMapper, appExecutors)

        mediatorLiveData.addSource(
            Transformations.switchMap(markFavoriteLiveData) { recipe ->
                recipe?.let {
                    Transformations.map(
                        useCase.execute(
                            UseCaseMarkFavoriteRecipe.Params(
                                taltelinUserManager.isAuthenticated(),
                                recipesViewModelDataMapper.convert(it)
                            )
                        )
                    ) { model ->
                        recipesViewModelDataMapper.convert(model)
                    }
                }
            }
        ) { singleRecipe ->
            mediatorLiveData.postValue(singleRecipe)
        }

        // Keeps a reference to every returned stream for the lifetime of this ViewModel; entries
        // are never removed here.
        favoriteRecipesQueue.add(mediatorLiveData)
        // Posted after the source is attached so the switchMap sees the recipe once observed.
        markFavoriteLiveData.postValue(recipe)

        return mediatorLiveData
    }

    fun clearViewModel() {
        // Resets state so the next favorites load rebuilds pagination from scratch via the null
        // branch.
        paginationLiveData.postValue(null)
        myFavoriteRecipes.postValue(null)
        addRecipeAsFavorite.postValue(null)
    }
}
