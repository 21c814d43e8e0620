package com.taltelin.mobile.user.config

import androidx.lifecycle.ViewModel

import com.taltelin.mobile.user.ui.ForgotPasswordViewModel
import com.taltelin.mobile.viewmodel.ViewModelKey

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * Installed into each forgot password subcomponent through the contributors in
 * ForgotPasswordFeatureModule.
 */
@Module
abstract class ForgotPasswordModule {

    /**
     * Puts ForgotPasswordViewModel into the ViewModel map under its class key; a second binding
     * with the same key in one graph is a duplicate error.
     */
    @ViewModelKey(ForgotPasswordViewModel::class)
    @Binds
    @IntoMap
    abstract fun bindsForgotPasswordViewModel(viewModel: ForgotPasswordViewModel): ViewModel
}
