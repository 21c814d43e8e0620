package com.taltelin.mobile.digitalcoupons.ui.di

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.digitalcoupons.ui.viewmodels.CouponCarouselViewModel
import com.taltelin.mobile.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * Puts the home screen's coupon carousel ViewModel into the ViewModel map.
 */
@Module
abstract class CouponCarouselModule {

    @Binds
    @IntoMap
    @ViewModelKey(CouponCarouselViewModel::class)
    internal abstract fun bindCouponCarouselViewModel(viewModel: CouponCarouselViewModel): ViewModel
}
