package com.taltelin.mobile.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.loyalty.LoyaltyRewardsWebviewActivity
import com.taltelin.mobile.rewards.LoyaltyRewardsActivity
import javax.inject.Inject

class RewardsLaunchStrategy @Inject constructor(
    private val context: Context,
    private val configurationComponent: ConfigurationComponent
) : LaunchStrategy {
    /**
     * Ignores both the item and the bundle; the bootstrap flag alone decides the screen.
     */
    override fun launch(it: NavItem, bundle: Bundle?) {
        // Native screen when NATIVE_REWARDS is enabled, otherwise the web view activity.
        val nativeRewardsIntent = if (configurationComponent.isBootstrapFeatureEnabled(
                BootstrapFeatureWrapper.BootstrapFeature.NATIVE_REWARDS)
        ) {
            Intent(context, LoyaltyRewardsActivity::class.java)
        } else {
            Intent(context, LoyaltyRewardsWebviewActivity::class.java)
        }

        // NEW_TASK is needed because context may not be an Activity.
        context.startActivity(nativeRewardsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
