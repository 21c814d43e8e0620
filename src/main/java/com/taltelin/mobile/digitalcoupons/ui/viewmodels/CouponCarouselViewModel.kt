package com.taltelin.mobile.digitalcoupons.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.taltelin.mobile.Content
import com.taltelin.mobile.Error
import com.taltelin.mobile.Lce
import com.taltelin.mobile.Loading
import com.taltelin.mobile.couponsreformation.interactor.CouponAddInteractor
import com.taltelin.mobile.couponsreformation.repository.CouponRepository
import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.digitalcoupons.repo.CouponRepo
import com.taltelin.mobile.digitalcoupons.ui.domain.CouponCarouselInteractionState
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics
import com.taltelin.mobile.viewmodel.SingleLiveEvent

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class CouponCarouselViewModel @Inject constructor(
    private val couponRepository: CouponRepository,
    private val couponDatabaseRepo : CouponRepo
) : ViewModel() {

    /**
     * Single-shot event so a result of adding a coupon is delivered once and not replayed to a new
     * observer after a configuration change.
     */
    val couponInteractionStatus: SingleLiveEvent<CouponCarouselInteractionState> =
        SingleLiveEvent<CouponCarouselInteractionState>()

    private val mutableCouponsLiveData: MutableLiveData<List<Coupon>> = MutableLiveData()

    internal val couponsLiveData: LiveData<List<Coupon>> get() = mutableCouponsLiveData

    /**
     * Reads the database on the IO dispatcher so the query never blocks the main thread; the
     * returned Job lets a caller cancel or await the load.
     */
    fun getAllNonAddedCoupons(): Job = viewModelScope.launch {
        val coupons = withContext(Dispatchers.IO) {
            couponDatabaseRepo.getAllNonAddedCouponsSynchronously(HOME_COUPON_LIMIT)
        }

        // postValue hands the list to the main thread; if several posts land before it runs,
        // observers see only the last.
        mutableCouponsLiveData.postValue(coupons)
    }

    fun addCouponToCard(coupon: Coupon, couponAnalytics: CouponAnalytics) {
        couponRepository.addCouponToCard(
            coupon,
            couponAnalytics,
            object : CouponAddInteractor.Listener {

                // Loading is ignored, so the carousel is told only of a final result, success or
                // failure, for the given coupon.
                override fun update(lce: Lce<CouponAddInteractor.CouponAddSuccess>) {
                    when (lce) {
                        is Loading -> return
                        is Error ->
                            couponInteractionStatus.postValue(
                                CouponCarouselInteractionState(
                                    coupon,
                                    false,
                                    lce.applicationException.userFacingMessage
                                )
                            )
                        is Content ->
                            couponInteractionStatus.postValue(
                                CouponCarouselInteractionState(
                                    coupon,
                                    true
                                )
                            )
                    }
                }
            }
        )
    }

    companion object {
        /**
         * Caps the carousel at 20 coupons not yet added to the card.
         */
        private const val HOME_COUPON_LIMIT = 20
    }
}
