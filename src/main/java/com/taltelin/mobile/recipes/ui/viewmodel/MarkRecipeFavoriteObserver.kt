package com.taltelin.mobile.recipes.ui.viewmodel

import android.widget.ImageView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.taltelin.mobile.recipes.ui.model.Recipe

class MarkRecipeFavoriteObserver(
    private var view: ImageView? = null,
    private val onMarkFavoriteError: (Recipe, ImageView?) -> Unit,
    private val viewModel: RecipesHomeViewModel,
    private val onAuthenticationError: () -> Unit,
    private val onMarkFavoriteSuccess: (Recipe, ImageView?) -> Unit,
    private val recipeLiveData: LiveData<Recipe>
) : Observer<Recipe> {

    /**
     * A null emission is ignored and keeps the observer attached; statuses other than SUCCESS and
     * ERROR also leave it attached until a final one arrives.
     */
    override fun onChanged(response: Recipe?) {
        response?.let {
            when (response.status) {
                "SUCCESS" -> {
                    // The view model's favorites list is updated to match the server's flag before
                    // the success callback runs.
                    if (response.favorite) {
                        viewModel.addElementToFavorite(response)
                    } else {
                        viewModel.removeRecipeFromFavorites(response)
                    }
                    onMarkFavoriteSuccess(response, view)
                    reset()
                }
                "ERROR" -> {
                    // 669 signals an authentication failure
                    if (response.errorCode == 669) {
                        onAuthenticationError()
                    } else {
                        onMarkFavoriteError(response, view)
                    }
                    reset()
                }
            }
        }
    }

    /**
     * Runs after every final result, so this observer handles one request and then detaches; the
     * views it re-enables were presumably disabled while the request was pending.
     */
    private fun reset() {
        view?.isEnabled = true
        view?.rootView?.isEnabled = true
        recipeLiveData.removeObserver(this)
    }
}
