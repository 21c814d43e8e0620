package com.taltelin.mobile.registration.config

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.registration.ui.RegistrationViewModel
import com.taltelin.mobile.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * Dagger Module for the registration view model
 *
 *
 */
@Module
internal abstract class RegistrationModule {
    /**
     * Dagger binding of the RegistrationViewModel
     *
     * @param viewModel The [RegistrationViewModel] which should be bound.
     * @return The [RegistrationViewModel] bound.
     */
    @Binds
    @IntoMap
    @ViewModelKey(RegistrationViewModel::class)
    abstract fun bindsRegistrationViewModel(viewModel: RegistrationViewModel): ViewModel
}
