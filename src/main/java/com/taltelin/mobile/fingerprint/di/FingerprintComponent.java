package com.taltelin.mobile.fingerprint.di;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.dagger.LegacyAppComponent;
import com.taltelin.mobile.fingerprint.FingerprintSigninFragment;

import dagger.Component;

/**
 * One component per app scope holder; the dependent app component supplies the context.
 */
@FingerPrintScope
@Component(
        dependencies = LegacyAppComponent.class,
        modules = FingerprintModule.class
)
public interface FingerprintComponent {

    TaltelinContext taltelinContext();

    /**
     * Fills the fragment's presenter field.
     */
    void inject(FingerprintSigninFragment fragment);

    @Component.Builder
    interface Builder {
        Builder appComponent(LegacyAppComponent legacyAppComponent);

        FingerprintComponent build();
    }
}
