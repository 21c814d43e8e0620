package com.taltelin.mobile.couponsreformation.cache

import com.taltelin.mobile.digitalcoupons.repo.CouponRepo
import java.util.concurrent.Executor
import javax.inject.Inject

class CouponSubGroupMapperInteractor @Inject constructor(
    private val executor: Executor,
    private val couponRepo: CouponRepo
) {
    /**
     * The repo update runs on the executor, so this returns before the mapper is changed.
     */
    fun handleCouponLoadedToCardForCouponSubGroupMapper(couponId: String, addedToCard: Boolean) {
        executor.execute {
            couponRepo.handleCouponLoadedToCardForCouponSubGroupMapper(couponId, addedToCard)
        }
    }

}
