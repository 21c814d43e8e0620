package com.taltelin.mobile.couponsreformation.repository

import com.taltelin.mobile.Content
import com.taltelin.mobile.Error
import com.taltelin.mobile.Lce
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.couponsreformation.analytics.CouponActionAnalyticsInteractor
import com.taltelin.mobile.couponsreformation.analytics.CouponServiceAnalyticsInteractor
import com.taltelin.mobile.couponsreformation.cache.CouponCacheInteractor
import com.taltelin.mobile.couponsreformation.cache.CouponSubGroupMapperInteractor
import com.taltelin.mobile.couponsreformation.interactor.CouponAddInteractor
import com.taltelin.mobile.couponsreformation.interactor.CouponRefreshInteractor
import com.taltelin.mobile.couponsreformation.interactor.CouponRemoveInteractor
import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.digitalcoupons.domain.CouponProgram
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import java.io.IOException
import javax.inject.Inject

/**
 * The coupons of the user: loads coupons to and from the card and refreshes the coupon cache,
 * keeping the cache, the filters' counts, the pending coupons and the analytics in step.
 */
class CouponRepository @Inject constructor(
    private val couponAddInteractor: CouponAddInteractor,
    private val couponRemoveInteractor: CouponRemoveInteractor,
    private val couponRefreshInteractor: CouponRefreshInteractor,
    private val couponCacheInteractor: CouponCacheInteractor,
    private val couponActionAnalyticsInteractor: CouponActionAnalyticsInteractor,
    private val couponServiceAnalyticsInteractor: CouponServiceAnalyticsInteractor,
    private val pendingCouponRepository: PendingCouponRepository,
    private val couponSubGroupMapperInteractor: CouponSubGroupMapperInteractor,
    private val taltelinContext: TaltelinContext
) {

    /**
     * Loads the coupon to the card. The cached coupon is marked processing until the service
     * answers; a coupon the service could not be reached for is kept as pending and retried.
     */
    @JvmOverloads
    fun addCouponToCard(
        coupon: Coupon,
        analytics: CouponAnalytics,
        listener: CouponAddInteractor.Listener? = null
    ) {
        couponActionAnalyticsInteractor.handleAddAnalytics(coupon, analytics)
        couponCacheInteractor.lockCache(coupon)
        couponAddInteractor.execute(coupon, object : CouponAddInteractor.Listener {
            override fun update(lce: Lce<in CouponAddInteractor.CouponAddSuccess>) {
                when (lce) {
                    is Content -> {
                        couponCacheInteractor.createOrUpdateAndUnlockCache(true, coupon)
                        couponSubGroupMapperInteractor
                            .handleCouponLoadedToCardForCouponSubGroupMapper(coupon.id, true)
                    }
                    is Error -> {
                        couponCacheInteractor.unlockCache(coupon)
                        if (lce.applicationException.cause is IOException) {
                            pendingCouponRepository.addCouponToPendingCoupons(coupon)
                        }
                    }
                    else -> Unit
                }
                listener?.update(lce)
            }
        })
    }

    /**
     * Unloads the coupon from the card; the cached coupon is marked processing until the service
     * answers.
     */
    @JvmOverloads
    fun removeCouponFromCard(
        coupon: Coupon,
        analytics: CouponAnalytics,
        listener: CouponRemoveInteractor.Listener? = null
    ) {
        couponActionAnalyticsInteractor.handleRemoveAnalytics(coupon, analytics)
        couponCacheInteractor.lockCache(coupon)
        couponRemoveInteractor.execute(coupon, object : CouponRemoveInteractor.Listener {
            override fun update(lce: Lce<in CouponRemoveInteractor.CouponRemoveSuccess>) {
                when (lce) {
                    is Content -> {
                        couponCacheInteractor.createOrUpdateAndUnlockCache(false, coupon)
                        couponSubGroupMapperInteractor
                            .handleCouponLoadedToCardForCouponSubGroupMapper(coupon.id, false)
                    }
                    is Error -> couponCacheInteractor.unlockCache(coupon)
                    else -> Unit
                }
                listener?.update(lce)
            }
        })
    }

    /**
     * Fetches the coupons again and replaces the cache with them.
     */
    fun refreshCoupons() {
        refreshCoupons(true, null)
    }

    /**
     * Fetches the coupons (those of the user's card at the destination store when signed in)
     * and replaces the cache with them, when [forced] or when the cache is stale.
     */
    fun refreshCoupons(forced: Boolean, listener: CouponRefreshInteractor.Listener?) {
        if (!forced && !couponCacheInteractor.shouldRefresh()) {
            return
        }
        val authenticated =
            taltelinContext.getComponent(TaltelinUserManagerComponent::class.java).isAuthenticated
        val location =
            taltelinContext.getComponent(StoreManagerComponent::class.java).currentDestinationLocation
        couponCacheInteractor.setAllProcessing()
        couponRefreshInteractor.execute(
            authenticated,
            location?.storeNumber,
            location?.divisionNumber,
            object : CouponRefreshInteractor.Listener {
                override fun update(lce: Lce<in CouponProgram>) {
                    if (lce is Content<*>) {
                        couponCacheInteractor.readCouponDataIntoCache(lce.data as CouponProgram?)
                        couponCacheInteractor.setCouponsCacheTimestamp()
                        couponServiceAnalyticsInteractor.handleRefreshSuccess()
                    } else if (lce is Error) {
                        couponCacheInteractor.setAllProcessing(false)
                    }
                    listener?.update(lce)
                }
            }
        )
    }
}
