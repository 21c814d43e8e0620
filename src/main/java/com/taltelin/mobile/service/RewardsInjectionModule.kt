package com.taltelin.mobile.service

import com.taltelin.mobile.loyalty.service.LoyaltyRewardsWebviewService
import com.taltelin.mobile.rewards.di.RewardsModule
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Dagger Module to be included in [LoyaltyRewardsWebviewService]'s Dagger module's definition in
 * order to be able to inject dependencies into [LoyaltyRewardsWebviewService].
 */
@Module(
    includes = [
        RewardsModule::class
    ]
)
/**
 * RewardsModule is included at module level, so its bindings sit in the parent graph rather than
 * in the per-service subcomponent.
 */
internal abstract class RewardsInjectionModule {
    @ContributesAndroidInjector
    abstract fun contributeLoyaltyRewardsWebViewService(): LoyaltyRewardsWebviewService
}
