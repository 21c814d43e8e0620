package com.taltelin.mobile.search.category.cache

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.taltelin.mobile.cache.ServiceCacheValidation
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.context.TaltelinPreferencesManager
import com.taltelin.mobile.search.category.model.SearchCategories
import java.util.HashMap
import javax.inject.Inject

class SearchCategoryCacheManager @Inject constructor(val taltelinContext: TaltelinContext) {
    private val preferenceManager: TaltelinPreferencesManager = taltelinContext.preferencesManager

    // A store's cache is valid while it is less than a day old and has either categories or a stored time stamp.
    fun isCacheValid(divisionStoreNumber: String): Boolean {
        val cacheTimeStamp = getCategoriesTimeStampFor(divisionStoreNumber)
        val cachedCategories = getCategoriesForStore(divisionStoreNumber)
        // The infix `or` binds tighter than `&&`, so this reads as (has categories or has a stamp)
        // and not older than a day. Unlike `||`, `or` evaluates both sides.
        return cachedCategories.allCategories.isNotEmpty() or (cacheTimeStamp != 0L) && !ServiceCacheValidation.isOneDayCacheInvalid(cacheTimeStamp)
    }

    fun clearExpiredCache(){
        val tempTimeStampMap: HashMap<String, Long> = hashMapOf()
        val timeStampResultType = object : TypeToken<HashMap<String, Long>>(){}.type
        val tempCategoriesMap: HashMap<String, SearchCategories> = hashMapOf()
        val categoriesResultType = object : TypeToken<HashMap<String, SearchCategories>>(){}.type
        val tsJsonString: String? = preferenceManager.getString(PREFERENCE_SEARCH_CATEGORY_TS)
        if(!tsJsonString.isNullOrEmpty()) {
            tempTimeStampMap.putAll(Gson().fromJson(tsJsonString, timeStampResultType) as HashMap<String, Long>)
        }
        val categoriesJsonString: String? = preferenceManager.getString(PREFERENCE_SEARCH_CATEGORY)
        if(!categoriesJsonString.isNullOrEmpty()) {
            tempCategoriesMap.putAll(Gson().fromJson(categoriesJsonString, categoriesResultType) as HashMap<String, SearchCategories>)
        }
        val invalidStoreNums: MutableList<String> = mutableListOf()
        // Removals are collected first and applied after the loop, because removing keys while
        // iterating `keys` would throw ConcurrentModificationException. Only stores that have a
        // time stamp are checked, so categories stored without a stamp are kept.
        for(storeNum: String in tempTimeStampMap.keys){
            // This re-reads both maps from preferences for each store rather than using the temp
            // maps loaded above.
            if(!isCacheValid(storeNum))
            {
                invalidStoreNums.add(storeNum)
            }
        }
        for(invalidStoreNum: String in invalidStoreNums){
            tempTimeStampMap.remove(invalidStoreNum)
            tempCategoriesMap.remove(invalidStoreNum)
        }
        // Both maps are written back even when empty, so an empty cache is stored as "{}" rather
        // than removed.
        preferenceManager.setString(PREFERENCE_SEARCH_CATEGORY, Gson().toJson(tempCategoriesMap))
        preferenceManager.setString(PREFERENCE_SEARCH_CATEGORY_TS, Gson().toJson(tempTimeStampMap))
    }

    // Reads the JSON stored under the given key, or returns the default when nothing is stored.
    private inline fun<reified T> fetchCacheMapForGivenKey(defaultObjectValue: T, preferenceKey: String): T {
        var cacheToReturn: T = defaultObjectValue
        val jsonString: String? = preferenceManager.getString(preferenceKey)

        if(!jsonString.isNullOrEmpty()) {
            // `T` is reified, so the TypeToken carries the full generic type and Gson builds the
            // declared map types, such as `HashMap<String, Long>`.
            val objectType = object: TypeToken<T>(){}.type
            cacheToReturn = Gson().fromJson(jsonString, objectType) as T
        }

        return cacheToReturn
    }

    fun getCategoriesForStore(divisionStoreNumber: String): SearchCategories {
        val defaultCategoriesForStore = SearchCategories(arrayListOf(), arrayListOf())
        // An unknown store gets fresh empty lists, so callers never receive null.
        val tempMap: HashMap<String, SearchCategories> = fetchCacheMapForGivenKey(hashMapOf(), PREFERENCE_SEARCH_CATEGORY)
        return tempMap[divisionStoreNumber] ?: defaultCategoriesForStore
    }

    private fun getCategoriesTimeStampFor(divisionStoreNumber: String): Long {
        val cachedTimeStampMap: HashMap<String, Long> =
            fetchCacheMapForGivenKey(hashMapOf(), PREFERENCE_SEARCH_CATEGORY_TS)
        // A missing store maps to 0, which `isCacheValid` treats as "no stamp".
        return cachedTimeStampMap[divisionStoreNumber] ?: 0L
    }

    fun clearCache() {
        preferenceManager.remove(PREFERENCE_SEARCH_CATEGORY)
        preferenceManager.remove(PREFERENCE_SEARCH_CATEGORY_TS)
    }

    fun setCategoriesForStore(divisionStoreNumber: String, searchCategories: SearchCategories){
        // This rewrites the whole JSON map to add one store. Categories and time stamps are stored
        // separately, so callers must also call `setTimeStamp`.
        val tempMap: HashMap<String, SearchCategories> = fetchCacheMapForGivenKey(hashMapOf(), PREFERENCE_SEARCH_CATEGORY)
        tempMap[divisionStoreNumber] = searchCategories
        val jsonString = Gson().toJson(tempMap)
        preferenceManager.setString(PREFERENCE_SEARCH_CATEGORY, jsonString)
    }

    fun setTimeStamp(divisionStoreNumber: String){
        val tempTimeTsMap: HashMap<String, Long> = fetchCacheMapForGivenKey(hashMapOf(), PREFERENCE_SEARCH_CATEGORY_TS)
        tempTimeTsMap[divisionStoreNumber] = System.currentTimeMillis()
        val jsonString = Gson().toJson(tempTimeTsMap)
        preferenceManager.setString(PREFERENCE_SEARCH_CATEGORY_TS, jsonString)
    }

    companion object {
        const val PREFERENCE_SEARCH_CATEGORY = "SearchCategoryFeatureResponse"
        private const val PREFERENCE_SEARCH_CATEGORY_TS = "SearchCategoryFeatureTimestamp"
    }
}
