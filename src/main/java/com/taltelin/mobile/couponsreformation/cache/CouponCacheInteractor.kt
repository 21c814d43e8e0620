package com.taltelin.mobile.couponsreformation.cache

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.net.Uri
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.digitalcoupons.domain.CouponCategory
import com.taltelin.mobile.digitalcoupons.domain.CouponContentUri
import com.taltelin.mobile.digitalcoupons.domain.CouponProgram
import com.taltelin.mobile.digitalcoupons.helper.CouponPersistor
import com.taltelin.mobile.digitalcoupons.sql.CouponProgramSQLSchema
import com.taltelin.mobile.digitalcoupons.sql.ProgramSQLSchema
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import com.taltelin.mobile.util.app.Optional
import java.util.concurrent.Executor
import javax.inject.Inject

/**
 * Cache writes run on the injected executor, so callers return before the content provider is
 * changed.
 */
class CouponCacheInteractor @Inject constructor(
    private val contentResolver: ContentResolver,
    private val couponPersistor: CouponPersistor,
    private val taltelinContext: TaltelinContext,
    private val executor: Executor
) {
    companion object {
        /**
         * 30 minutes in milliseconds: 1000 * 60 * 30 = 1,800,000.
         */
        private const val CACHE_TTL = 1000L * 60L * 30L
        const val LOG_TAG = "CouponCacheInteractor"
        private const val PREF_COUPON_CACHE_TIMESTAMP = "PREF_COUPON_CACHE_TIMESTAMP"
        private const val PREF_COUPON_CACHE_AUTHENTICATED = "PREF_COUPON_CACHE_AUTHENTICATED"
    }

    /**
     * Marks the coupon row as processing while a card change is in flight. No change notification
     * is sent here, unlike unlockCache.
     */
    fun lockCache(coupon: Coupon) {
        executor.execute {
            val contentValues = ContentValues()
            contentResolver.update(
                createCouponUri(coupon),
                contentValues.apply { put("couponProcessing", true) },
                "couponId=?", arrayOf(coupon.id)
            )
        }
    }

    fun unlockCache(coupon: Coupon) {
        executor.execute {
            val contentValues = ContentValues()
            contentResolver.update(
                createCouponUri(coupon),
                contentValues.apply { put("couponProcessing", false) },
                "couponId=?", arrayOf(coupon.id)
            )
            // Observers of the whole coupon database are told the processing flag cleared.
            contentResolver.notifyChange(CouponContentUri.CONTENT_URI_COUPON_DATABASE, null)
        }
    }

    fun createOrUpdateAndUnlockCache(addedToCard: Boolean, coupon: Coupon) {
        executor.execute {
            // Returns the number of rows changed; 0 means the coupon is not cached yet.
            var isUpdated = contentResolver.update(
                createCouponUri(coupon),
                ContentValues().apply {
                    put("addedToCard", addedToCard)
                    put("couponCanBeAdded", true)
                    put("couponProcessing", false)
                },
                "couponId=?", arrayOf(coupon.id)
            )

            // This schedules a second task on the executor, so the insert may run after the
            // notifications below. That ordering depends on the executor.
            createIfCouponIsNotPresentAlready(addedToCard, isUpdated, coupon)

            contentResolver.notifyChange(createCouponUri(coupon), null)
            contentResolver.notifyChange(CouponContentUri.CONTENT_URI_COUPON_DATABASE, null)
        }
    }

    private fun createCouponUri(coupon: Coupon): Uri {
        return ContentUris.withAppendedId(
            CouponContentUri.CONTENT_URI_SPECIFIC_COUPON,
            coupon.rowId
        )
    }

    /**
     * Inserts the coupon with the same three flags as the update, but only when the update matched
     * no row.
     */
    private fun createIfCouponIsNotPresentAlready(
        addedToCard: Boolean,
        isUpdated: Int,
        coupon: Coupon
    ) {
        executor.execute {
            // No row was updated, so the coupon is inserted instead
            if (isUpdated == 0) {
                couponPersistor.persist(coupon, contentResolver, Coupon.toInsertContentValue(coupon).apply {
                    put("addedToCard", addedToCard)
                    put("couponCanBeAdded", true)
                    put("couponProcessing", false)
                })
            }
        }
    }

    /**
     * Clears the link table first, then coupons, programs and categories, so the cache is left
     * empty before a fresh persist.
     */
    private fun purgeCouponsFromCache() {
        contentResolver.delete(CouponProgramSQLSchema.getContentUriCouponPrograms(), null, null)
        contentResolver.delete(CouponContentUri.CONTENT_URI_COUPONS, null, null)
        contentResolver.delete(ProgramSQLSchema.getContentUriPrograms(), null, null)
        contentResolver.delete(CouponCategory.CONTENT_URI_COUPON_CATEGORIES, null, null)
    }

    /**
     * A null program leaves the existing cache untouched. Otherwise the whole cache is replaced in
     * a single executor task.
     */
    fun readCouponDataIntoCache(couponProgram: CouponProgram?) {
        if (couponProgram != null) {
            executor.execute {
                purgeCouponsFromCache()
                couponPersistor.persist(
                    couponProgram.coupons,
                    couponProgram.filterGroups,
                    contentResolver
                )
            }
        }
    }

    /**
     * Flags every coupon row as loading while the table is being refreshed, or clears the flag
     * when the refresh fails.
     */
    @JvmOverloads
    fun setAllProcessing(processing: Boolean = true) {
        executor.execute {
            contentResolver.update(
                CouponContentUri.CONTENT_URI_COUPONS,
                ContentValues().apply {
                    put("couponTableLoading", processing)
                },
                null,
                null
            )
            // Observers of the whole coupon database are told the flag cleared, as by unlockCache.
            if (!processing) {
                contentResolver.notifyChange(CouponContentUri.CONTENT_URI_COUPON_DATABASE, null)
            }
        }
    }

    fun setCouponsCacheTimestamp() {
        taltelinContext.preferencesManager.setLong(
            PREF_COUPON_CACHE_TIMESTAMP,
            System.currentTimeMillis()
        )
        // Stores whether the cache was filled as a signed-in user, so that a login or logout makes
        // it stale.
        taltelinContext.preferencesManager.setBoolean(
            PREF_COUPON_CACHE_AUTHENTICATED,
            taltelinContext.getComponent(TaltelinUserManagerComponent::class.java).isAuthenticated
        )
    }

    /**
     * Refreshes when either preference is missing, when the auth state changed, or when the cache
     * is 30 minutes old or more. For example, a timestamp set 31 minutes ago gives true.
     */
    fun shouldRefresh(): Boolean {
        return !(taltelinContext.preferencesManager.exists(PREF_COUPON_CACHE_TIMESTAMP) &&
                taltelinContext.preferencesManager.exists(PREF_COUPON_CACHE_AUTHENTICATED) &&
                taltelinContext.getComponent(TaltelinUserManagerComponent::class.java).isAuthenticated
                == getCouponsCacheAuthenticatedState(taltelinContext) &&
                (System.currentTimeMillis() - getCouponsCacheTimestamp()) < CACHE_TTL)
    }

    /**
     * Clears the timestamp.
     */
    fun clearTimeStamp() {
        // Setting the timestamp to 0 makes the age exceed the TTL, so shouldRefresh returns true
        // while the key still exists.
        taltelinContext.preferencesManager.setLong(PREF_COUPON_CACHE_TIMESTAMP, 0)
    }

    private fun getCouponsCacheTimestamp(): Long {
        return taltelinContext.preferencesManager.getLong(PREF_COUPON_CACHE_TIMESTAMP)
    }

    private fun getCouponsCacheAuthenticatedState(taltelinContext: TaltelinContext): Boolean {
        return taltelinContext.preferencesManager.getBoolean(PREF_COUPON_CACHE_AUTHENTICATED)
    }

    interface FetchCouponListener {
        fun onCouponFetch(coupon: Optional<Coupon>)
    }
}
