package com.taltelin.mobile.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.taltelin.mobile.checkout.payment.CustomerProfileProvider
import com.taltelin.mobile.loyalty.LoyaltyCardActivity
import javax.inject.Inject

internal class LoyaltyCardLaunchStrategy @Inject constructor(
    private val context: Context,
    private val profileProvider: CustomerProfileProvider
) : LaunchStrategy {

    /**
     * Falls back to the intent without a loyalty id when the profile has no card number, so the
     * card screen still opens. getRequiredCustomerProfile is called on each launch, so it always
     * reads the current profile.
     */
    override fun launch(it: NavItem, bundle: Bundle?) {
        context.startActivity(
            (profileProvider.getRequiredCustomerProfile().loyaltyCardNumber
                ?.let { loyaltyId -> LoyaltyCardActivity.buildIntent(context, loyaltyId) }
                ?: LoyaltyCardActivity.buildIntent(context))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        )
    }
}
