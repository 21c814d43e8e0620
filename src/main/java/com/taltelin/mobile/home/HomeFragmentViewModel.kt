package com.taltelin.mobile.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.taltelin.mobile.common.util.SharedPreferenceStringLiveData
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.search.category.cache.SearchCategoryCacheManager
import com.taltelin.mobile.search.category.model.Category
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.store.utils.ShoppingContextUtils
import javax.inject.Inject

/**
 * View model for HomeFragment
 */
class HomeFragmentViewModel @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val configurationComponent: ConfigurationComponent,
    private val categoryCacheManager: SearchCategoryCacheManager,
    private val liveSharedPreferencesForCategories: SharedPreferenceStringLiveData
) : ViewModel() {
    var reminderCardIsModifiable: Boolean? = null
    var divisionNumber: String = ""
        private set

    /**
     * Fetch the primary categories for the current shopping store
     *
     * @param isSmallDevice limits the result to the first few categories when true
     * @return the primary categories, or an empty list without a valid shopping context
     */
    fun fetchPrimaryCategoriesFor(
        isSmallDevice: Boolean
    ): LiveData<List<Category>> {
        // Recomputes each time the category preference value changes, so the list follows cache
        // updates without a new call.
        return Transformations.map(liveSharedPreferencesForCategories) {
            val currentShoppingContext =
                (taltelinContext.getComponent(StoreManagerComponent::class.java) as StoreManagerComponent)
                    .getCurrentShoppingContext()
            if (ShoppingContextUtils.isValid(currentShoppingContext)) {
                // Kept as a property so callers can read the division of the last valid shopping
                // context, even after a later invalid one.
                divisionNumber =
                    currentShoppingContext.location.destination.divisionStoreNumber
                val categoryDetails =
                    categoryCacheManager.getCategoriesForStore(divisionNumber)
                        .primaryCategories
                // On a small device the list is cut to at most 4 entries; for example, 10
                // categories become the first 4, and 3 stay 3.
                if (isSmallDevice && categoryDetails.isNotEmpty()) {
                    return@map categoryDetails.take(PRIMARY_CATEGORY_UPPER_BOUNDS)
                } else {
                    return@map categoryDetails
                }
            } else {
                // Without a valid shopping context no store is known, so nothing is looked up and
                // divisionNumber keeps its earlier value.
                return@map emptyList()
            }
        }
    }

    companion object {
        private const val PRIMARY_CATEGORY_UPPER_BOUNDS = 4
    }
}
