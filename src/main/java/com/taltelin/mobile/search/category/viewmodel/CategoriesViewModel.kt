package com.taltelin.mobile.search.category.viewmodel

import androidx.lifecycle.ViewModel

import com.taltelin.mobile.search.category.cache.SearchCategoryCacheManager
import com.taltelin.mobile.search.category.model.Category

import java.util.ArrayList

import javax.inject.Inject

class CategoriesViewModel @Inject constructor(private val cacheManager: SearchCategoryCacheManager) : ViewModel() {

    /**
     * Gets all the categories cached for a particular store.
     */
    fun getCategories(divisionStoreNumber: String): ArrayList<Category> {
        // Returns the cached list directly, so changes the caller makes to it affect the cached
        // categories.
        return cacheManager.getCategoriesForStore(divisionStoreNumber).allCategories;
    }
}
