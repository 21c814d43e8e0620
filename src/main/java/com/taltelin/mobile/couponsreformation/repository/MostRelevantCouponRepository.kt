/*
 * Wraps the load and remove interactors so that, on success, the cached coupon with the same id
 * has its on-card flag set to match. The cache write is handed to the executor and runs apart from
 * the listener call, so the caller's listener can be told of success before the cache reflects it.
 * Loading and Error states reach the listener unchanged and leave the cache alone.
 */
package com.taltelin.mobile.couponsreformation.repository

import com.taltelin.mobile.Content
import com.taltelin.mobile.Lce
import com.taltelin.mobile.couponsreformation.cache.MostRelevantCouponCacheInteractor
import com.taltelin.mobile.couponsreformation.interactor.MostRelevantCouponLoadInteractor
import com.taltelin.mobile.couponsreformation.interactor.MostRelevantCouponRemoveInteractor
import java.util.concurrent.Executor
import javax.inject.Inject

/**
 * Loads the most relevant coupon of a product (named by its UPC) to the card or unloads it, and
 * keeps the cached coupon, if any, in step.
 */
class MostRelevantCouponRepository @Inject constructor(
    private val mostRelevantCouponLoadInteractor: MostRelevantCouponLoadInteractor,
    private val mostRelevantCouponRemoveInteractor: MostRelevantCouponRemoveInteractor,
    private val mostRelevantCouponCacheInteractor: MostRelevantCouponCacheInteractor,
    private val executor: Executor
) {

    /**
     * Loads the coupon of the product to the card.
     */
    @Suppress("UNUSED_PARAMETER")
    fun loadMostRelevantCoupon(
        upc: String,
        couponId: String,
        listener: MostRelevantCouponLoadInteractor.Listener
    ) {
        mostRelevantCouponLoadInteractor.execute(couponId, object : MostRelevantCouponLoadInteractor.Listener {
            override fun update(lce: Lce<in MostRelevantCouponLoadInteractor.MostRelevantCouponAddSuccess>) {
                // Only Content triggers the cache write; Loading and Error pass straight through
                // to the caller.
                if (lce is Content<*>) {
                    updateCachedCoupon(couponId, true)
                }
                // Every state is forwarded, Content included; at that point the cache write has
                // only been queued.
                listener.update(lce)
            }
        })
    }

    /**
     * Unloads the coupon of the product from the card.
     */
    @Suppress("UNUSED_PARAMETER")
    fun removeMostRelevantCoupon(
        upc: String,
        couponId: String,
        listener: MostRelevantCouponRemoveInteractor.Listener
    ) {
        mostRelevantCouponRemoveInteractor.execute(couponId, object : MostRelevantCouponRemoveInteractor.Listener {
            override fun update(lce: Lce<in MostRelevantCouponRemoveInteractor.MostRelevantCouponRemoveSuccess>) {
                // Same as for loading, but with false, so the cached coupon is marked as off the
                // card.
                if (lce is Content<*>) {
                    updateCachedCoupon(couponId, false)
                }
                listener.update(lce)
            }
        })
    }

    private fun updateCachedCoupon(couponId: String, addedToCard: Boolean) {
        // Moves the cache read and write off the thread that delivers listener updates.
        executor.execute {
            val cached = mostRelevantCouponCacheInteractor.fetchCoupons(couponId)
            // A coupon that is not in the cache is skipped; no entry is created for it.
            if (cached.isPresent) {
                val coupon = cached.get()
                // The fetched object is changed in place and then written back with updateCoupon.
                coupon.setAddedToCard(addedToCard)
                mostRelevantCouponCacheInteractor.updateCoupon(coupon)
            }
        }
    }
}
