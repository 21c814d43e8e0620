package com.taltelin.mobile.rewards.di

import androidx.lifecycle.ViewModel

import com.taltelin.mobile.dagger.ActivityScope
import com.taltelin.mobile.dagger.FragmentScope
import com.taltelin.mobile.instore.dagger.InStoreModule
import com.taltelin.mobile.rewards.LoyaltyRewardsActivity
import com.taltelin.mobile.rewards.fragments.AboutRewardsFragment
import com.taltelin.mobile.rewards.fragments.DetailRewardsFragment
import com.taltelin.mobile.rewards.fragments.MainRewardsFragment
import com.taltelin.mobile.rewards.fragments.MonthRewardsDetailFragment
import com.taltelin.mobile.rewards.fragments.ViewAllTransactionsFragment
import com.taltelin.mobile.rewards.fragments.WelcomeRewardsFragment
import com.taltelin.mobile.rewards.viewmodel.LoyaltyRewardsViewModel
import com.taltelin.mobile.viewmodel.ViewModelKey

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

/**
 * Pulls in RewardsModule so the RewardsApi and RewardsPreferences it provides are available
 * wherever this module is installed.
 */
@Module(includes = [RewardsModule::class])
abstract class LoyaltyRewardsModule {
    companion object {
        const val LOYALTY_REWARDS_VIEW_MODEL_PROVIDER = "loyalty_rewards_view_model_provider"
    }

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeWelcomeRewardsFragment(): WelcomeRewardsFragment

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeAboutRewardsFragment(): AboutRewardsFragment

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeRewardsDetailFragment(): DetailRewardsFragment

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeMonthRewardsDetailFragment(): MonthRewardsDetailFragment

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeViewAllTransactionsFragment(): ViewAllTransactionsFragment

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeMainRewardsFragment(): MainRewardsFragment

    /**
     * InStoreModule is installed only in the activity's subcomponent, so its bindings reach the
     * fragments through that activity scope.
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = [InStoreModule::class])
    abstract fun contributeLoyaltyRewardsActivity(): LoyaltyRewardsActivity

    /**
     * Registers the view model in the multibound map that the injected ViewModelProvider.Factory
     * looks up by class; dropping this makes the fragments' lookup fail at runtime.
     */
    @Binds
    @IntoMap
    @ViewModelKey(LoyaltyRewardsViewModel::class)
    abstract fun bindLoyaltyRewardsViewModel(viewModel: LoyaltyRewardsViewModel): ViewModel
}
