package com.taltelin.mobile.refund.di

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.analyticsmanager.config.AnalyticsModule
import com.taltelin.mobile.dagger.FragmentScope
import com.taltelin.mobile.refund.RefundViewModel
import com.taltelin.mobile.refund.fragments.RefundItemSelectionFragment
import com.taltelin.mobile.refund.fragments.RefundResultFragment
import com.taltelin.mobile.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

@Module
abstract class RefundModule {

    /**
     * Puts RefundViewModel into the ViewModel map under its class key, so a map-based factory can
     * build it with injected dependencies.
     */
    @ViewModelKey(RefundViewModel::class)
    @Binds
    @IntoMap
    abstract fun bindRefundViewModel(viewModel: RefundViewModel): ViewModel

    /**
     * Each fragment gets its own fragment-scoped injector with AnalyticsModule. Its bindings live
     * only as long as that fragment.
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = [AnalyticsModule::class])
    abstract fun contributeRefundItemListFragment(): RefundItemSelectionFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [AnalyticsModule::class])
    abstract fun contributeRefundSummaryFragment(): RefundResultFragment
}
