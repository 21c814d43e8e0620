package com.taltelin.mobile.digitalcoupons.dagger

import androidx.lifecycle.ViewModel

import com.taltelin.mobile.digitalcoupons.ui.view.CouponListViewModel
import com.taltelin.mobile.viewmodel.ViewModelKey

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * Kept apart so only the coupons list fragment's subcomponent puts CouponListViewModel into its
 * ViewModel map.
 */
@Module
abstract class CouponListProviderModule {

    @Binds
    @IntoMap
    @ViewModelKey(CouponListViewModel::class)
    abstract fun bindCouponListViewModel(viewModel: CouponListViewModel): ViewModel
}
