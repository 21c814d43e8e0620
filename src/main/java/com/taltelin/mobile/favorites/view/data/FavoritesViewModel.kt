package com.taltelin.mobile.favorites.view.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.itemcache.domain.Item
import com.taltelin.mobile.preferredstore.UserStoreManagerComponent
import com.taltelin.mobile.store.model.ShoppingContext

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FavoritesViewModel @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val fetcher: FavoritesFetcher
) : ViewModel() {
    private val mutableFavoritesLiveData = MutableLiveData<List<Item>>()

    val favoritesLiveData: LiveData<List<Item>>
        get() = mutableFavoritesLiveData

    /**
     * The database read runs on the IO dispatcher; the result is posted back to observers. The
     * returned Job lets callers cancel or await the load.
     */
    fun getFavorites(): Job =
        viewModelScope.launch {
            val items = withContext(Dispatchers.IO) {
                fetcher.getFavoritesItems(getShoppingContext())
            }
            mutableFavoritesLiveData.postValue(items)
        }

    /**
     * Read inside the IO block, so the context current at fetch time is used.
     */
    private fun getShoppingContext(): ShoppingContext =
        (taltelinContext.getComponent(UserStoreManagerComponent::class.java) as UserStoreManagerComponent).currentShoppingContext
}
