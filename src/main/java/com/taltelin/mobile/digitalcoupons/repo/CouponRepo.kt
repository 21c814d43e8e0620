package com.taltelin.mobile.digitalcoupons.repo

import android.content.ContentResolver
import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.digitalcoupons.domain.CouponSubGroupMapper
import com.taltelin.mobile.digitalcoupons.domain.FilterGroup
import com.taltelin.mobile.digitalcoupons.room.CouponDatabase
import com.taltelin.mobile.provider.util.CursorHelper
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import javax.inject.Inject

/**
 * The coupon cache: the coupons of the application content provider's coupon table, filtered by
 * the filter groups of the [CouponDatabase] and sorted by the sort options of [Coupon].
 */
class CouponRepo @Inject constructor(
    private val couponDatabase: CouponDatabase,
    private val taltelinContext: TaltelinContext
) {

    private val contentResolver: ContentResolver
        get() = taltelinContext.applicationContext.contentResolver

    /**
     * All cached coupons in the selected filters (one id list per filter group: a coupon must be
     * in one filter of each group), whose title, description or brand hold the search query,
     * sorted by the sort option. [clicklistToggle] is kept with the search; the cache has no
     * per-coupon ClickList flag.
     */
    @Suppress("UNUSED_PARAMETER")
    fun getAllCoupons(
        selectedFilters: List<List<String>>,
        sortOption: Int,
        searchQuery: String,
        clicklistToggle: Boolean
    ): LiveData<List<Coupon>> = CouponQueryLiveData(contentResolver) {
        queryCoupons(null, selectedFilters, sortOption, searchQuery)
    }

    /**
     * As [getAllCoupons], for the coupons on the user's card.
     */
    @Suppress("UNUSED_PARAMETER")
    fun getMyCoupons(
        selectedFilters: List<List<String>>,
        sortOption: Int,
        searchQuery: String,
        clicklistToggle: Boolean
    ): LiveData<List<Coupon>> = CouponQueryLiveData(contentResolver) {
        queryCoupons(Coupon.MY_COUPONS_CRITERION, selectedFilters, sortOption, searchQuery)
    }

    /**
     * Whether the cache holds any coupon, updated when the cache changes.
     */
    fun hasCoupons(): LiveData<Boolean> = CouponQueryLiveData(contentResolver) {
        getCouponsCount() > 0
    }

    /**
     * The id of the filter of the given name, or null when there is none.
     */
    fun getCategoryId(categoryName: String): LiveData<String> =
        couponDatabase.filterSubGroupDao().getFilterSubGroupId(categoryName)

    /**
     * @return the number of cached coupons, or of those on the card when [loadedOnly]
     */
    fun getCouponsCount(loadedOnly: Boolean = false): Int {
        val cursor = contentResolver.query(
            Coupon.CONTENT_URI_COUPONS, arrayOf("_id"),
            if (loadedOnly) Coupon.MY_COUPONS_CRITERION else null, null, null
        ) ?: return 0
        return cursor.use { it.count }
    }

    /**
     * @return up to [limit] cached coupons not on the card, in the first sort order
     */
    fun getAllNonAddedCouponsSynchronously(limit: Int): List<Coupon> =
        queryCoupons("addedToCard = 0", emptyList(), 0, "").take(limit)

    /**
     * Replaces the filter groups, their filters and the coupons listed under each filter.
     */
    fun saveFilterGroups(filterGroups: List<FilterGroup>?, coupons: List<Coupon>?) {
        val addedToCard = coupons.orEmpty().associate { it.id to it.isAddedToCard }
        couponDatabase.runInTransaction {
            couponDatabase.couponSubGroupMapperDao().clear()
            couponDatabase.filterSubGroupDao().clear()
            couponDatabase.filterGroupDao().clear()
            val groups = filterGroups.orEmpty()
            couponDatabase.filterGroupDao().insertFilterGroups(groups)
            groups.forEach { group ->
                group.subCategories.forEach { it.filterGroupId = group.id }
                couponDatabase.filterSubGroupDao().insertFilterSubGroups(group.subCategories)
                couponDatabase.couponSubGroupMapperDao().insertCouponSubGroupMappers(
                    group.subCategories.flatMap { subGroup ->
                        subGroup.couponIds.orEmpty().map { couponId ->
                            CouponSubGroupMapper(
                                couponId = couponId,
                                subGroupId = subGroup.id,
                                addedToCard = addedToCard[couponId] ?: false
                            )
                        }
                    }
                )
            }
        }
    }

    /**
     * @return the filter groups with their filters, each counting its coupons (those on the card
     * when [loadedOnly])
     */
    fun getFilterGroups(loadedOnly: Boolean): List<FilterGroup> =
        couponDatabase.filterGroupDao().getFilterGroups().onEach { group ->
            group.subCategories =
                couponDatabase.filterSubGroupDao().getFilterSubGroups(group.id).onEach {
                    it.couponCount = if (loadedOnly) {
                        couponDatabase.couponSubGroupMapperDao().getAddedCouponCount(it.id)
                    } else {
                        couponDatabase.couponSubGroupMapperDao().getCouponCount(it.id)
                    }
                }
        }

    /**
     * Keeps the filters' count of the user's coupons in step with a coupon added to or removed
     * from the card.
     */
    fun handleCouponLoadedToCardForCouponSubGroupMapper(couponId: String, addedToCard: Boolean) {
        couponDatabase.couponSubGroupMapperDao().updateAddedToCard(couponId, addedToCard)
    }

    private fun queryCoupons(
        criterion: String?,
        selectedFilters: List<List<String>>,
        sortOption: Int,
        searchQuery: String
    ): List<Coupon> {
        val conditions = mutableListOf<String>()
        val args = mutableListOf<String>()
        criterion?.let { conditions.add(it) }
        if (searchQuery.isNotBlank()) {
            conditions.add("(couponTitle LIKE ? OR couponDescription LIKE ? OR couponBrandName LIKE ?)")
            val like = "%" + searchQuery.trim() + "%"
            repeat(3) { args.add(like) }
        }
        val sortOrder = Coupon.COUPON_SORT_ORDER_BY.getOrElse(sortOption) { Coupon.COUPON_SORT_ORDER_BY[0] }
        val cursor = contentResolver.query(
            Coupon.CONTENT_URI_COUPONS, null,
            if (conditions.isEmpty()) null else conditions.joinToString(" AND "),
            if (args.isEmpty()) null else args.toTypedArray(),
            sortOrder
        )
        val coupons = CursorHelper.readAllFromCursorAndCloseCursor(cursor, Coupon.READER).orEmpty()
        val groups = selectedFilters.filter { it.isNotEmpty() }
        if (groups.isEmpty()) {
            return coupons
        }
        var allowed: Set<String>? = null
        groups.forEach { ids ->
            val inGroup = couponDatabase.couponSubGroupMapperDao().getCouponIds(ids).toSet()
            allowed = allowed?.intersect(inGroup) ?: inGroup
        }
        return coupons.filter { allowed.orEmpty().contains(it.id) }
    }

    /**
     * A value read again, off the main thread, whenever the coupon cache changes while observed.
     */
    private class CouponQueryLiveData<T>(
        private val contentResolver: ContentResolver,
        private val query: () -> T
    ) : LiveData<T>() {

        private val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
            override fun onChange(selfChange: Boolean) {
                load()
            }
        }

        override fun onActive() {
            contentResolver.registerContentObserver(Coupon.CONTENT_URI_COUPONS, true, observer)
            contentResolver.registerContentObserver(Coupon.CONTENT_URI_COUPON_DATABASE, true, observer)
            load()
        }

        override fun onInactive() {
            contentResolver.unregisterContentObserver(observer)
        }

        private fun load() {
            QUERY_EXECUTOR.execute { postValue(query()) }
        }
    }

    companion object {
        private val QUERY_EXECUTOR: Executor = Executors.newSingleThreadExecutor()
    }
}
