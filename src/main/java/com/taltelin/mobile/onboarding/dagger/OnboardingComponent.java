/*
 * Supplies the onboarding dialogs and two coupon screens from the three listed modules, and takes
 * any binding those modules lack from the NetworkComponent it depends on. OnboardingDIProvider
 * builds it once and hands out that instance.
 */
package com.taltelin.mobile.onboarding.dagger;

import com.taltelin.mobile.analyticsmanager.AnalyticsManagerSingletonModule;
import com.taltelin.mobile.digitalcoupons.service.CouponProviderModule;
import com.taltelin.mobile.digitalcoupons.ui.controller.CouponDetailsActivity;
import com.taltelin.mobile.digitalcoupons.ui.controller.CouponsTabActivity;
import com.taltelin.mobile.http.NetworkComponent;
import com.taltelin.mobile.onboarding.BaseOnboardingDialogFragment;
import com.taltelin.mobile.onboarding.app_update_available.AppUpdateAvailableDialogFragment;
import com.taltelin.mobile.onboarding.checkoutAlert.CheckoutAlertDialogFragment;
import com.taltelin.mobile.onboarding.nuro.NuroDeliveryModalDialogFragment;
import com.taltelin.mobile.onboarding.push.PushNotificationsOnboardingDialogFragment;

import dagger.Component;

/**
 * Injects the onboarding dialogs, and the coupon screens that show the push onboarding, from the
 * network component.
 */
@Component(
        dependencies = NetworkComponent.class,
        modules = {
                OnboardingModule.class,
                CouponProviderModule.class,
                AnalyticsManagerSingletonModule.class
        })
public interface OnboardingComponent {

    // Dagger picks the overload by the argument's static type, so a subclass passed as
    // BaseOnboardingDialogFragment gets only the base class's fields.
    void inject(BaseOnboardingDialogFragment fragment);

    void inject(PushNotificationsOnboardingDialogFragment fragment);

    // Picked by inject(this) in AppUpdateAvailableDialogFragment.onCreate, because there the
    // argument has the subclass type; it fills the base fields and the presenter.
    void inject(AppUpdateAvailableDialogFragment fragment);

    void inject(CouponsTabActivity activity);

    void inject(CouponDetailsActivity activity);

    void inject(CheckoutAlertDialogFragment fragment);

    void inject(NuroDeliveryModalDialogFragment fragment);
}
