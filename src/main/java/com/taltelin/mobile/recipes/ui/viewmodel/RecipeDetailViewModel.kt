package com.taltelin.mobile.recipes.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.taltelin.mobile.recipes.provider.domain.interactor.UseCaseGetRecipesDetail
import com.taltelin.mobile.recipes.provider.domain.interactor.UseCaseMarkFavoriteRecipe
import com.taltelin.mobile.recipes.ui.mapper.RecipesViewModelDataMapper
import com.taltelin.mobile.recipes.ui.model.Recipe
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import javax.inject.Inject

class RecipeDetailViewModel @Inject constructor(
    private val useCaseGetRecipesDetail: UseCaseGetRecipesDetail,
    private val recipesViewModelDataMapper: RecipesViewModelDataMapper,
    private val useCaseMarkFavoriteRecipe: UseCaseMarkFavoriteRecipe,
    private val taltelinUserManager: TaltelinUserManagerComponent
) : ViewModel() {

    /**
     * These two stay var for outside callers, but init attaches its sources to the instances
     * created here, so swapping one in drops those sources.
     */
    var recipeDetail: MediatorLiveData<Recipe> = MediatorLiveData()
    val favoriteRecipe: MediatorLiveData<Recipe> = MediatorLiveData()
    var addRecipeAsFavorite: MutableLiveData<Recipe> = MutableLiveData()

    private val recipeDetailId = MutableLiveData<String>()
    val authenticated = MutableLiveData<Boolean>()

    init {
        // The sign-in state is read when each recipe is posted to addRecipeAsFavorite, not when
        // the view model is created.
        favoriteRecipe.addSource(
            Transformations.switchMap(addRecipeAsFavorite) { recipe ->
                Transformations.map(
                    useCaseMarkFavoriteRecipe.execute(
                        UseCaseMarkFavoriteRecipe.Params(
                            taltelinUserManager.isAuthenticated(),
                            recipesViewModelDataMapper.convertDetail(recipe)
                        )
                    )
                ) { resourceRecipe ->
                    recipesViewModelDataMapper.convertDetail(
                        resourceRecipe
                    )
                }
            }
        ) {
            // postValue does not emit at once, so values that arrive close together can merge and
            // only the last one is delivered.
            favoriteRecipe.postValue(it)
        }

        recipeDetail.addSource(
            Transformations.switchMap(recipeDetailId) { recipeId ->
                Transformations.map(useCaseGetRecipesDetail.execute(UseCaseGetRecipesDetail.Params(recipeId))) { resourceRecipe ->
                    recipesViewModelDataMapper.convertDetail(
                        resourceRecipe
                    )
                }
            }
        ) {
            recipeDetail.postValue(it)
        }
    }

    /**
     * Posts the current sign-in state only when it is unknown or has changed, so observers are not
     * notified twice with the same state.
     */
    fun isAuthenticated(): LiveData<Boolean> {
        // for the the first time we let authenticated value set even if null to let the flow continue
        if (authenticated.value == null) {
            // Because postValue is asynchronous, the value returned right after this can still be
            // null for a short time.
            authenticated.postValue(taltelinUserManager.isAuthenticated())
        } else
            if (authenticated.value != taltelinUserManager.isAuthenticated()) {
                authenticated.postValue(taltelinUserManager.isAuthenticated())
            }
        return authenticated
    }

    fun requestRecipeDetail(recipeId: String) {
        // Each new id switches to a new detail request and stops listening to the one before it.
        recipeDetailId.postValue(recipeId)
    }
}
