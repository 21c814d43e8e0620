package com.taltelin.mobile.registration.config

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.registration.ui.StoreSelectionViewModel
import com.taltelin.mobile.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * The store choice of registration and the welcome screen: its view model, and the check that a
 * picked store belongs to the app's banner.
 */
@Module
internal abstract class StoreSelectionModule {

    @Binds
    @IntoMap
    @ViewModelKey(StoreSelectionViewModel::class)
    abstract fun bindsStoreSelectionViewModel(viewModel: StoreSelectionViewModel): ViewModel

    @Binds
    abstract fun bindsSelectedStoreValidator(validator: SelectedStoreValidator.Impl): SelectedStoreValidator
}
