package com.taltelin.mobile.home.views.di

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.home.hero.viewmodel.HeroViewModel
import com.taltelin.mobile.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * Puts the hero promotions view model of the home screen into the view model map.
 */
@Module
abstract class HeroModule {

    @Binds
    @IntoMap
    @ViewModelKey(HeroViewModel::class)
    abstract fun bindHeroViewModel(viewModel: HeroViewModel): ViewModel
}
