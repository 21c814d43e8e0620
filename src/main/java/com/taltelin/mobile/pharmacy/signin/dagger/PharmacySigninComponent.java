package com.taltelin.mobile.pharmacy.signin.dagger;

import com.taltelin.mobile.dagger.LegacyAppComponent;
import com.taltelin.mobile.fingerprint.di.FingerprintModule;
import com.taltelin.mobile.pharmacy.signin.PharmacySigninFragmentActivity;

import dagger.Component;

/**
 * Interface for PharmacySigninComponent
 */
@Component(
        dependencies = LegacyAppComponent.class,
        modules = {
                FingerprintModule.class
        }
)
@PharmacySigninScope
public interface PharmacySigninComponent {

    // Must be called before the activity reads its fingerprint sign-in manager or fragment
    // injectors.
    void inject(PharmacySigninFragmentActivity pharmacySigninFragmentActivity);

    @Component.Builder
    interface Builder {
        /**
         * Required; build throws if this was never called.
         */
        Builder appComponent(LegacyAppComponent appComponent);
        PharmacySigninComponent build();
    }
}
