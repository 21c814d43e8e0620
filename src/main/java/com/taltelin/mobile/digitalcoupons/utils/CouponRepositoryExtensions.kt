package com.taltelin.mobile.digitalcoupons.utils

import androidx.lifecycle.MutableLiveData

import com.taltelin.mobile.Lce
import com.taltelin.mobile.couponsreformation.interactor.CouponAddInteractor
import com.taltelin.mobile.couponsreformation.interactor.CouponRemoveInteractor
import com.taltelin.mobile.couponsreformation.repository.CouponRepository
import com.taltelin.mobile.digitalcoupons.domain.Coupon

/**
 * Wraps the listener callback so each Lce from the add, including Loading, reaches the given
 * LiveData.
 */
internal fun CouponRepository.addCouponToCard(
    coupon: Coupon,
    analytics: CouponAnalytics,
    mutableLiveData: MutableLiveData<Lce<CouponAddInteractor.CouponAddSuccess>>
) {
    addCouponToCard(
        coupon,
        analytics,
        object : CouponAddInteractor.Listener {
            override fun update(lce: Lce<CouponAddInteractor.CouponAddSuccess>) {
                // postValue allows the listener to be called off the main thread; quick successive
                // states may merge, keeping only the latest.
                mutableLiveData.postValue(lce)
            }
        }
    )
}

/**
 * Same bridge as the add version, for removing a coupon from the card.
 */
internal fun CouponRepository.removeCouponFromCard(
    coupon: Coupon,
    analytics: CouponAnalytics,
    mutableLiveData: MutableLiveData<Lce<CouponRemoveInteractor.CouponRemoveSuccess>>
) {
    removeCouponFromCard(
        coupon,
        analytics,
        object : CouponRemoveInteractor.Listener {
            override fun update(lce: Lce<CouponRemoveInteractor.CouponRemoveSuccess>) {
                mutableLiveData.postValue(lce)
            }
        }
    )
}
