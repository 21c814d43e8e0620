package com.taltelin.mobile.digitalcoupons.helper

import android.content.ContentResolver
import android.content.ContentValues
import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.digitalcoupons.domain.CouponCategory
import com.taltelin.mobile.digitalcoupons.domain.CouponProgram
import com.taltelin.mobile.digitalcoupons.domain.FilterGroup
import com.taltelin.mobile.digitalcoupons.domain.Program
import com.taltelin.mobile.digitalcoupons.repo.CouponRepo
import javax.inject.Inject

/**
 * Writes coupons into the coupon cache: their rows, their program and category links, and the
 * filter groups they are listed under.
 */
class CouponPersistor @Inject constructor(
    private val couponRepo: CouponRepo
) {

    /**
     * Writes the coupons, the links to their programs and categories, and the filter groups,
     * then tells the observers of the coupon cache.
     */
    fun persist(coupons: List<Coupon>?, filterGroups: List<FilterGroup>?, contentResolver: ContentResolver) {
        val couponList = coupons.orEmpty()
        contentResolver.bulkInsert(
            Coupon.CONTENT_URI_COUPONS,
            couponList.map { Coupon.toInsertContentValue(it) }.toTypedArray()
        )
        contentResolver.bulkInsert(
            CouponProgram.CONTENT_URI_COUPON_PROGRAMS,
            couponList.flatMap { coupon ->
                coupon.programIds.orEmpty().map { CouponProgram.toInsertContentValue(coupon.id, it) }
            }.toTypedArray()
        )
        contentResolver.bulkInsert(
            CouponCategory.CONTENT_URI_COUPON_CATEGORIES,
            couponList.flatMap { coupon ->
                (listOfNotNull(coupon.category) + coupon.categoryNames.orEmpty())
                    .filter { it.isNotEmpty() }
                    .distinct()
                    .map { CouponCategory.toInsertContentValue(coupon.id, it) }
            }.toTypedArray()
        )
        couponRepo.saveFilterGroups(filterGroups, couponList)
        contentResolver.notifyChange(Coupon.CONTENT_URI_COUPON_DATABASE, null)
    }

    /**
     * Writes the programs of the coupons.
     */
    fun persistPrograms(programs: List<Program>?, contentResolver: ContentResolver) {
        contentResolver.bulkInsert(
            Program.CONTENT_URI_PROGRAMS,
            programs.orEmpty().map { Program.toInsertContentValue(it) }.toTypedArray()
        )
    }

    /**
     * Writes one coupon row with the given values, and keeps the filters' count of the user's
     * coupons in step.
     */
    fun persist(coupon: Coupon, contentResolver: ContentResolver, contentValues: ContentValues) {
        contentResolver.insert(Coupon.CONTENT_URI_COUPONS, contentValues)
        couponRepo.handleCouponLoadedToCardForCouponSubGroupMapper(
            coupon.id,
            contentValues.getAsBoolean("addedToCard") ?: coupon.isAddedToCard
        )
        contentResolver.notifyChange(Coupon.CONTENT_URI_COUPON_DATABASE, null)
    }

    /**
     * Writes the coupon's values over its cached row.
     */
    fun update(coupon: Coupon, contentResolver: ContentResolver) {
        contentResolver.update(
            Coupon.CONTENT_URI_COUPONS,
            Coupon.toInsertContentValue(coupon),
            "couponId = ?",
            arrayOf(coupon.id)
        )
        couponRepo.handleCouponLoadedToCardForCouponSubGroupMapper(coupon.id, coupon.isAddedToCard)
        contentResolver.notifyChange(Coupon.CONTENT_URI_COUPON_DATABASE, null)
    }
}
