package com.taltelin.mobile.substitutions.di.modules

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.analyticsmanager.config.AnalyticsModule
import com.taltelin.mobile.dagger.FragmentScope
import com.taltelin.mobile.substitutions.fragments.SubstitutionsActionFragment
import com.taltelin.mobile.substitutions.fragments.SubstitutionsCompletedFragment
import com.taltelin.mobile.substitutions.fragments.SubstitutionsConfirmationFragment
import com.taltelin.mobile.substitutions.fragments.SubstitutionsGetOrderErrorFragment
import com.taltelin.mobile.substitutions.fragments.SubstitutionsIntroFragment
import com.taltelin.mobile.substitutions.fragments.SubstitutionsSubmissionErrorDialogFragment
import com.taltelin.mobile.substitutions.service.SubstitutionsApi
import com.taltelin.mobile.substitutions.viewmodels.SubstitutionsViewModel
import com.taltelin.mobile.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap
import retrofit2.Retrofit

/**
 * Includes AnalyticsModule, so its bindings are present wherever the substitutions screens get
 * injected.
 */
@Module(includes = [AnalyticsModule::class])
abstract class SubstitutionsModule {

    @Module
    companion object {
        @JvmStatic
        @Provides
        fun provideSubstitutionsApi(retrofit: Retrofit): SubstitutionsApi {
            // Builds the API from whatever Retrofit instance the enclosing graph supplies, so the
            // base URL and converters come from there.
            return retrofit.create(SubstitutionsApi::class.java)
        }
    }

    /**
     * Each fragment gets its own fragment-scoped subcomponent, a child of the activity's.
     */
    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeSubstitutionsIntroFragment(): SubstitutionsIntroFragment

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeSubstitutionsActionFragment(): SubstitutionsActionFragment

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeSubstitutionsConfirmationFragment(): SubstitutionsConfirmationFragment

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeSubstitutionsCompletedFragment(): SubstitutionsCompletedFragment

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeSubstitutionsSubmissionErrorDialogFragment(): SubstitutionsSubmissionErrorDialogFragment

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeSubstitutionsGetOrderErrorFragment(): SubstitutionsGetOrderErrorFragment

    /**
     * Puts SubstitutionsViewModel into the ViewModel map under its class key, for lookup by a
     * map-backed ViewModel factory.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SubstitutionsViewModel::class)
    abstract fun bindSubstitutionsViewModel(viewModel: SubstitutionsViewModel): ViewModel

}
