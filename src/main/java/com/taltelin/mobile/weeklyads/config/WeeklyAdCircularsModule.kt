package com.taltelin.mobile.weeklyads.config

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.circular.vm.WeeklyAdCircularsViewModel
import com.taltelin.mobile.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * The weekly ad circulars' view model in the ViewModel map; its repository's DAO and API come
 * from [WeeklyAdsModule].
 */
@Module(includes = [WeeklyAdsModule::class])
internal abstract class WeeklyAdCircularsModule {

    @Binds
    @IntoMap
    @ViewModelKey(WeeklyAdCircularsViewModel::class)
    abstract fun bindWeeklyAdCircularsViewModel(viewModel: WeeklyAdCircularsViewModel): ViewModel
}
