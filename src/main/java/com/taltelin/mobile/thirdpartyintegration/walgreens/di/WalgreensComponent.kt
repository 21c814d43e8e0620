package com.taltelin.mobile.thirdpartyintegration.walgreens.di

import com.taltelin.mobile.dagger.LegacyAppComponent
import com.taltelin.mobile.thirdpartyintegration.walgreens.ui.WalgreensOnboardingActivity
import com.taltelin.mobile.thirdpartyintegration.walgreens.ui.WalgreensWelcomeFragment
import dagger.Component

/**
 * Objects scoped to WalgreensScope live as long as the single component cached in
 * WalgreensComponentProvider.
 */
@WalgreensScope
@Component(dependencies = [LegacyAppComponent::class], modules = [WalgreensModule::class])
interface WalgreensComponent {

    fun inject(activity: WalgreensOnboardingActivity)

    fun inject(fragment: WalgreensWelcomeFragment)
}
