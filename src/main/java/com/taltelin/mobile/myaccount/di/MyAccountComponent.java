package com.taltelin.mobile.myaccount.di;

import com.taltelin.mobile.fingerprint.di.FingerprintModule;
import com.taltelin.mobile.http.NetworkComponent;
import com.taltelin.mobile.myaccount.push_settings.PushSettingsActivity;
import com.taltelin.mobile.myaccount.sms_preferences.ManagePhoneNumberFragment;
import com.taltelin.mobile.myaccount.sms_preferences.SmsPreferencesFragment;

import dagger.Component;

/**
 * MyAccount dependency injection component.
 */
@MyAccountScope
@Component(dependencies = NetworkComponent.class,
        modules = {MyAccountModule.class, FingerprintModule.class})
public interface MyAccountComponent {

    /**
     * Injects the sms preferences fragment's
     * dependencies.
     *
     * @param fragment SmsPreferencesFragment
     */
    void inject(SmsPreferencesFragment fragment);

    /**
     * Injects the manage phone number fragment's
     * dependencies.
     *
     * @param fragment ManagePhoneNumberFragment
     */
    void inject(ManagePhoneNumberFragment fragment);

    /**
     * Injects the push settings activity's dependencies
     *
     * @param activity the PushSettingsActivity that needs to be injected
     */
    void inject(PushSettingsActivity activity);

    /**
     * MyAccountComponent factory.
     */
    @Component.Builder
    interface Builder {

        /**
         * Provides network component for dependency
         * injection
         *
         * @param networkComponent Network Component
         *
         * @return MyAccountComponent Builder
         */
        Builder networkComponent(NetworkComponent networkComponent);

        /**
         * Builds MyAccountComponent
         *
         * @return MyAccountComponent
         */
        MyAccountComponent build();
    }
}
