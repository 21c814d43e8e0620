package com.taltelin.mobile.push;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.onboarding.push.PushNotificationsOnboardingActivity;
import com.taltelin.mobile.onboarding.push.PushNotificationsOnboardingDialogFragment;
import com.taltelin.mobile.onboarding.push.PushNotificationsOnboardingHelper;
import com.taltelin.mobile.util.LayoutTypeSpecifications;

import javax.inject.Inject;

/**
 * Shows the push notification onboarding either as a full activity or as a dialog, depending on
 * screen size.
 */
public class PushNotificationOnboardingDisplayHelper{

    @Inject
    public PushNotificationOnboardingDisplayHelper() {

    }

    public void display(FragmentActivity fragmentActivity) {

        // A null activity makes display do nothing rather than fail.
        if (fragmentActivity != null) {
            // Small devices get a separate activity; all others get a dialog shown inside the
            // given activity.
            if (LayoutTypeSpecifications.isThisDeviceSmall(fragmentActivity)) {

                Intent intent = PushNotificationsOnboardingActivity.create(fragmentActivity);
                fragmentActivity.startActivity(intent);

            } else {
                new PushNotificationsOnboardingDialogFragment().showDialogInActivity(fragmentActivity);
            }
        }
    }

    public boolean shouldShowPushCouponOnboarding(TaltelinContext taltelinContext) {
        return PushNotificationsOnboardingHelper.shouldShowPushOnboarding(taltelinContext);
    }

    /**
     * The check uses only taltelinContext, so a null activity still passes the check but then shows
     * nothing.
     */
    public void displayConditionally(TaltelinContext taltelinContext, FragmentActivity fragmentActivity) {
        if (shouldShowPushCouponOnboarding(taltelinContext)) {
            display(fragmentActivity);
        }
    }
}
