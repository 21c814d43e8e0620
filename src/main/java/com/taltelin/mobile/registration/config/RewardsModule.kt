package com.taltelin.mobile.registration.config

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.registration.ui.InternalViewModel
import com.taltelin.mobile.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
internal abstract class RewardsModule {
    /**
     * Puts InternalViewModel into the view model map under its own class key, despite the stores
     * name.
     */
    @Binds
    @IntoMap
    @ViewModelKey(InternalViewModel::class)
    abstract fun bindsStoresViewModel(viewModel: InternalViewModel): ViewModel
}
