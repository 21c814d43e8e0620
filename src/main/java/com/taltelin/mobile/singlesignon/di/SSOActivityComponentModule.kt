package com.taltelin.mobile.singlesignon.di

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.dagger.FragmentScope
import com.taltelin.mobile.singlesignon.ui.SSODialogFragment
import com.taltelin.mobile.singlesignon.viewmodel.SSOViewModel
import com.taltelin.mobile.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

/**
 * Bindings available within the SSO activity's injector.
 */
@Module
abstract class SSOActivityComponentModule {

    /**
     * See [SSODialogFragment].
     */
    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeSSODialogFragment(): SSODialogFragment

    /**
     * See [SSOViewModel].
     */
    @Binds
    @IntoMap
    @ViewModelKey(SSOViewModel::class)
    abstract fun bindSSOViewModel(viewModel: SSOViewModel): ViewModel
}
