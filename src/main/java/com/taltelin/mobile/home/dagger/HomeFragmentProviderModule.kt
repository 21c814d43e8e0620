package com.taltelin.mobile.home.dagger

import androidx.lifecycle.ViewModel

import com.taltelin.mobile.common.util.SharedPreferenceStringLiveData
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.context.TaltelinPreferencesManager
import com.taltelin.mobile.home.HomeFragmentViewModel
import com.taltelin.mobile.instore.dagger.InStoreModule
import com.taltelin.mobile.onboarding.FeatureOnBoarding
import com.taltelin.mobile.onboarding.StartOnboardingHelper
import com.taltelin.mobile.onboarding.service.OnboardingDataLoader
import com.taltelin.mobile.regulars.dagger.RepurchaseRegularsModule
import com.taltelin.mobile.search.category.di.SearchCategoryModule
import com.taltelin.mobile.viewmodel.ViewModelKey

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap

import kotlin.jvm.JvmStatic

/**
 * Home Fragment Provider Module
 */
@Module(includes = [InStoreModule::class, SearchCategoryModule::class, RepurchaseRegularsModule::class])
abstract class HomeFragmentProviderModule {
    /**
     * Binds HomeFragmentViewModel into the view model map
     * @param viewModel - HomeFragmentViewModel
     * @return viewModel - ViewModel
     */
    @ViewModelKey(HomeFragmentViewModel::class)
    @Binds
    @IntoMap
    abstract fun bindHomeFragmentViewModel(viewModel: HomeFragmentViewModel): ViewModel

    /**
     * Home fragment module
     */
    @Module
    companion object {
        /**
         * Provides shared preference data
         * @param taltelinPreferencesManager - TaltelinPreferencesManager
         * @return SharedPreferenceStringLiveData - SharedPreferenceStringLiveData
         */
        @Provides
        @JvmStatic
        fun providesSharedPreferenceLiveData(taltelinPreferencesManager: TaltelinPreferencesManager): SharedPreferenceStringLiveData {
            // The preference key must match the name the search category feature response is
            // stored under; the empty string is the value emitted while nothing has been stored
            // yet.
            return SharedPreferenceStringLiveData(taltelinPreferencesManager, "SearchCategoryFeatureResponse", "")
        }

        /**
         * Provides the onboarding data loader
         * @param taltelinContext - TaltelinContext
         * @return OnboardingDataLoader - OnboardingDataLoader
         */
        @Provides
        @JvmStatic
        fun provideOnboardingDataLoader(taltelinContext: TaltelinContext): OnboardingDataLoader {
            // Dagger calls this whenever an OnboardingDataLoader is injected; with no scope
            // annotation, each injection site gets its own loader.
            return OnboardingDataLoader(taltelinContext)
        }

        /**
         * Provides Feature OnBoarding
         * @param taltelinContext - TaltelinContext
         * @param configurationComponent - ConfigurationComponent
         * @return FeatureOnBoarding - FeatureOnBoarding
         */
        @Provides
        @JvmStatic
        fun provideFeatureOnBoarding(taltelinContext: TaltelinContext, configurationComponent: ConfigurationComponent): FeatureOnBoarding {
            // Both dependencies come from the graph, so any component that installs this module
            // must also be able to supply a ConfigurationComponent.
            return FeatureOnBoarding(taltelinContext, configurationComponent)
        }

        /**
         * Provides Onboarding helper
         * @param dataLoader - OnboardingDataLoader
         * @param featureOnBoarding - featureOnBoarding
         * @return StartOnboardingHelper - StartOnboardingHelper
         */
        @Provides
        @JvmStatic
        fun provideStartOnboardingHelper(dataLoader: OnboardingDataLoader, featureOnBoarding: FeatureOnBoarding):
                StartOnboardingHelper {
            // The helper receives the loader and FeatureOnBoarding built by the two providers
            // above, so changing either provider changes what the helper works with.
            return StartOnboardingHelper(dataLoader, featureOnBoarding)
        }
    }
}
