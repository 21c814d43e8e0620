package com.taltelin.mobile.couponsreformation.cache

import android.content.ContentResolver
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.digitalcoupons.helper.CouponPersistor
import com.taltelin.mobile.digitalcoupons.provider.CouponRetriever
import com.taltelin.mobile.util.app.Optional
import javax.inject.Inject

class MostRelevantCouponCacheInteractor @Inject constructor(
    private val contentResolver: ContentResolver,
    private val couponPersistor: CouponPersistor,
    private val couponRetriever: CouponRetriever,
    private val taltelinContext: TaltelinContext
) {

    /**
     * Looks up a single coupon by id from the local cache and returns an empty Optional when it is
     * absent.
     */
    fun fetchCoupons(couponId: String): Optional<Coupon> {
        return couponRetriever.fetchCoupon(taltelinContext, contentResolver, couponId)
    }

    /**
     * Runs on the calling thread, unlike CouponCacheInteractor, so callers should keep it off the
     * main thread.
     */
    fun updateCoupon(coupon: Coupon) {
        couponPersistor.update(coupon, contentResolver)
    }
}
