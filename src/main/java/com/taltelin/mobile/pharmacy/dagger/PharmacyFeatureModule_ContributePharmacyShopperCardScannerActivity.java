package com.taltelin.mobile.pharmacy.dagger;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.pharmacy.patientprofile.PharmacyShopperCardScannerActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * The subcomponent that PharmacyFeatureModule's contributePharmacyShopperCardScannerActivity contributes: it injects
 * PharmacyShopperCardScannerActivity with the bindings of the parent component.
 */
@Module(
    subcomponents = PharmacyFeatureModule_ContributePharmacyShopperCardScannerActivity.PharmacyShopperCardScannerActivitySubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributePharmacyShopperCardScannerActivity {

    /**
     * private constructor, prevents instantiation
     */
    private PharmacyFeatureModule_ContributePharmacyShopperCardScannerActivity() {

    }

    /**
     * injection for {@link PharmacyShopperCardScannerActivity}
     */
    @ActivityScope
    @Subcomponent
    public interface PharmacyShopperCardScannerActivitySubcomponent extends AndroidInjector<PharmacyShopperCardScannerActivity> {
        /** The subcomponent builder. */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<PharmacyShopperCardScannerActivity> {}
    }

    /**
     * Maps PharmacyShopperCardScannerActivity.class to this builder in the activity injector map.
     */
    @Binds
    @IntoMap
    @ActivityKey(PharmacyShopperCardScannerActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
        PharmacyShopperCardScannerActivitySubcomponent.Builder builder);
}
