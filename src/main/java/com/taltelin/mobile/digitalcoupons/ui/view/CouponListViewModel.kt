package com.taltelin.mobile.digitalcoupons.ui.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.digitalcoupons.repo.CouponRepo
import com.taltelin.mobile.digitalcoupons.utils.CouponPreferences
import com.taltelin.mobile.instore.utils.InStoreComponentUtils
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * This class will have all the logic for list of coupons. It will listen to filter/sort changes and return list
 * of coupons accordingly
 */
class CouponListViewModel @Inject constructor(
    private val couponRepo: CouponRepo,
    val taltelinContext: TaltelinContext,
    val gson: Gson,
    val inStoreComponentUtils: InStoreComponentUtils
) : ViewModel() {

    var couponFetchParams = MutableLiveData<CouponFetchParams>()
    var myCouponFetchParams = MutableLiveData<CouponFetchParams>()
    var filteredAllCoupons = MediatorLiveData<List<Coupon>>()
    private val loadedCouponCountLiveData = MutableLiveData<Int>()
    private val couponCountLiveData = MutableLiveData<Int>()
    private lateinit var filteredAllCouponsObserver: LiveData<List<Coupon>>
    lateinit var filteredMyCoupons: LiveData<List<Coupon>>
    lateinit var isCouponPresent: LiveData<Boolean>

    init {

        /**
         *  add source and track search and sort actions
         *  switch map them to use the latest search string and sort order
         *
         */
        CouponPreferences.saveClickListFilterToggle(taltelinContext, setUpDefaultClickListFilterToggle())
        CouponPreferences.saveClickListFilterToggleForMyCoupons(
            taltelinContext,
            setUpDefaultClickListFilterToggleMyCoupons()
        )

        // switchMap drops the previous repo LiveData whenever new params arrive. Only the latest
        // filter, sort and search combination feeds the list.
        filteredAllCouponsObserver =
            Transformations.switchMap(couponFetchParams) { couponFetchParams ->
                couponRepo.getAllCoupons(
                    couponFetchParams.selectedFilters,
                    couponFetchParams.sortOption,
                    couponFetchParams.searchQuery,
                    couponFetchParams.clicklistToggle
                )
            }
        filteredMyCoupons =
            Transformations.switchMap(myCouponFetchParams) { couponFetchParams ->
                couponRepo.getMyCoupons(
                    couponFetchParams.selectedFilters,
                    couponFetchParams.sortOption,
                    couponFetchParams.searchQuery,
                    couponFetchParams.clicklistToggle
                )
            }

        // filteredAllCoupons is a mediator so that getCoupons can attach the category lookup as a
        // second source next to this one.
        filteredAllCoupons.addSource(filteredAllCouponsObserver) {
            filteredAllCoupons.value = it
        }

        isCouponPresent = couponRepo.hasCoupons()
    }

    private fun setUpDefaultClickListFilterToggleMyCoupons(): Boolean {
        // In-store mode always stores false for the My Coupons Clicklist toggle. Otherwise the
        // stored value is written back unchanged.
        return if (inStoreComponentUtils.checkInStoreMode(taltelinContext)) {
            false
        } else {
            getSelectedClicklistFilterOptionForMyCoupons()
        }
    }

    private fun setUpDefaultClickListFilterToggle(): Boolean {
        // This is the same in-store rule as above, applied to the All Coupons Clicklist toggle.
        return if (inStoreComponentUtils.checkInStoreMode(taltelinContext)) {
            false
        } else {
            getSelectedClicklistFilterOption()
        }
    }

    fun getCoupons(showMyCoupons: Boolean, promoCategory: String?) {
        if (promoCategory != null) {
            val categoryMediatorLiveData = couponRepo.getCategoryId(promoCategory)
            // The source stays attached after the first emission on the My Coupons path, because
            // only the All Coupons branch removes it, so each later category emission posts new My
            // Coupons params again.
            filteredAllCoupons.addSource(categoryMediatorLiveData) {
                // A null category id yields no filter group rather than a list holding null, so
                // the repo gets an empty inner list count of zero.
                val selectedFilters = if (it == null) listOf() else listOf(it)
                if (showMyCoupons) {
                    myCouponFetchParams.postValue(
                        CouponFetchParams(
                            selectedFilters = arrayListOf<List<String>>(selectedFilters),
                            sortOption = getSelectedSortOptionsForMyCoupons(),
                            isMyCoupons = showMyCoupons,
                            searchQuery = "",
                            clicklistToggle = getSelectedClicklistFilterOptionForMyCoupons()
                        )
                    )
                } else {
                    couponFetchParams.postValue(
                        CouponFetchParams(
                            selectedFilters = arrayListOf<List<String>>(selectedFilters),
                            sortOption = getSelectedSortOptions(), isMyCoupons = showMyCoupons,
                            searchQuery = "",
                            clicklistToggle = true
                        )
                    )
                    filteredAllCoupons.removeSource(categoryMediatorLiveData)
                }
            }
        } else if (showMyCoupons) {
            myCouponFetchParams.postValue(
                CouponFetchParams(
                    selectedFilters = getSelectedFilterOptionsForMyCoupons(),
                    sortOption = getSelectedSortOptionsForMyCoupons(),
                    isMyCoupons = showMyCoupons,
                    searchQuery = "",
                    clicklistToggle = getSelectedClicklistFilterOptionForMyCoupons()
                )
            )
        } else {
            couponFetchParams.postValue(
                CouponFetchParams(
                    selectedFilters = getSelectedFilterOptions(),
                    sortOption = getSelectedSortOptions(), isMyCoupons = showMyCoupons,
                    searchQuery = "",
                    clicklistToggle = getSelectedClicklistFilterOption()
                )
            )
        }
    }

    /**
     * Get All coupon filter selected options
     */
    private fun getSelectedFilterOptions(): List<List<String>> {
        val categoryType = object : TypeToken<HashMap<String, ArrayList<String>>>() {}.type

        // A null result from Gson, such as for an empty or null stored string, falls through to an
        // empty filter list.
        val categoriesMap: HashMap<String, ArrayList<String>>? = gson.fromJson(
            CouponPreferences.getPreferenceCouponFilterCategories(taltelinContext),
            categoryType
        )

        return if (categoriesMap != null) {
            val selectedFilters = ArrayList<List<String>>(categoriesMap.size)

            // Map keys are dropped and only the value lists are kept, one inner list per category
            // key. The order follows HashMap iteration, which is unspecified. For example,
            // {"a":["x"],"b":["y","z"]} gives [["x"],["y","z"]] in some order.
            for ((_, value) in categoriesMap) {
                selectedFilters.add(value)
            }
            selectedFilters
        } else {
            ArrayList()
        }
    }

    /**
     * Get My coupons filter selected options
     */
    internal fun getSelectedFilterOptionsForMyCoupons(): List<List<String>> {
        val categoryType = object : TypeToken<HashMap<String, ArrayList<String>>>() {}.type

        val categoriesMap: HashMap<String, ArrayList<String>>? = gson.fromJson(
            CouponPreferences.getPreferenceMyCouponsFilterCategories(taltelinContext),
            categoryType
        )

        return if (categoriesMap != null) {
            val selectedFilters = ArrayList<List<String>>(categoriesMap.size)

            // This works the same way as getSelectedFilterOptions but reads the My Coupons filter
            // preference.
            for ((_, value) in categoriesMap) {
                selectedFilters.add(value)
            }
            selectedFilters
        } else {
            ArrayList()
        }
    }

    /**
     * Get All coupon/ Clicklist toggle selected options
     */
    private fun getSelectedClicklistFilterOption(): Boolean =
        CouponPreferences.isClickListFilterToggleEnabled(taltelinContext)

    /**
     * Get All coupon sort selected options
     */
    internal fun getSelectedSortOptions(): Int =
        taltelinContext.preferencesManager.getInteger(
            "couponSort",
            0
        )

    /**
     * Get My coupon sort selected options
     */
    internal fun getSelectedSortOptionsForMyCoupons(): Int =
        CouponPreferences.getCouponSortPreferenceForMyCoupons(taltelinContext)

    /**
     * Get My coupon/ Clicklist toggle selected options
     */
    internal fun getSelectedClicklistFilterOptionForMyCoupons(): Boolean =
        CouponPreferences.isClickListFilterToggleEnabledForMyCoupons(taltelinContext)

    fun searchCoupons(searchQuery: String, scope: CouponListScope) {
        when (scope) {
            CouponListScope.MYCOUPONS -> {
                myCouponFetchParams.postValue(
                    CouponFetchParams(
                        selectedFilters = getSelectedFilterOptionsForMyCoupons(),
                        sortOption = getSelectedSortOptionsForMyCoupons(),
                        isMyCoupons = true,
                        searchQuery = searchQuery,
                        clicklistToggle = getSelectedClicklistFilterOptionForMyCoupons()
                    )
                )
            }
            CouponListScope.HOMESEARCH -> {
                // Home search ignores the stored filters and sort and uses none and 0. Only the
                // Clicklist toggle comes from preferences.
                couponFetchParams.postValue(
                    CouponFetchParams(
                        selectedFilters = listOf(),
                        sortOption = 0,
                        isMyCoupons = false,
                        searchQuery = searchQuery,
                        clicklistToggle = getSelectedClicklistFilterOption()
                    )
                )
            }
            else -> {
                couponFetchParams.postValue(
                    CouponFetchParams(
                        selectedFilters = getSelectedFilterOptions(),
                        sortOption = getSelectedSortOptions(),
                        isMyCoupons = false,
                        searchQuery = searchQuery,
                        clicklistToggle = getSelectedClicklistFilterOption()
                    )
                )
            }
        }
    }

    /**
     * The count query runs on the IO dispatcher so that callers on the main thread do not block.
     */
    suspend fun getCouponCount(loadedOnly: Boolean = false) = withContext(Dispatchers.IO) {
        couponRepo.getCouponsCount(loadedOnly = loadedOnly)
    }

    fun getLoadedCouponCountLiveData(): LiveData<Int> {
        // Each call launches a new query and returns the same LiveData instance. Observers keep
        // the last value until the new count is posted.
        viewModelScope.launch {
            val count = getCouponCount(true)
            loadedCouponCountLiveData.postValue(count)
        }
        return loadedCouponCountLiveData
    }

    fun getCouponCountLiveData(): LiveData<Int> {
        // This returns the total count, where loadedOnly is false, by the same pattern as
        // getLoadedCouponCountLiveData.
        viewModelScope.launch {
            val count = getCouponCount()
            couponCountLiveData.postValue(count)
        }
        return couponCountLiveData
    }

    /**
     * A data class gives value equality, so two param objects with the same fields compare equal.
     */
    data class CouponFetchParams(
        val selectedFilters: List<List<String>>,
        val sortOption: Int,
        val isMyCoupons: Boolean,
        val searchQuery: String,
        val clicklistToggle: Boolean
    )

    enum class CouponListScope {
        ALLCOUPONS, MYCOUPONS, HOMESEARCH
    }
}
