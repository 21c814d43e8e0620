package com.taltelin.mobile.pharmacy.dagger;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.pharmacy.prescriptiondetail.PrescriptionDetailActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * The subcomponent that PharmacyFeatureModule's contributePrescriptionDetailActivity contributes: it injects
 * PrescriptionDetailActivity with the bindings of the parent component.
 */
@Module(
    subcomponents = PharmacyFeatureModule_ContributePrescriptionDetailActivity.PrescriptionDetailActivitySubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributePrescriptionDetailActivity {

    /**
     * private constructor, prevents instantiation
     */
    private PharmacyFeatureModule_ContributePrescriptionDetailActivity() {

    }

    /**
     * injection for {@link PrescriptionDetailActivity}
     */
    @ActivityScope
    @Subcomponent
    public interface PrescriptionDetailActivitySubcomponent extends AndroidInjector<PrescriptionDetailActivity> {
        /** The subcomponent builder. */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<PrescriptionDetailActivity> {}
    }

    /**
     * Maps PrescriptionDetailActivity.class to this builder in the activity injector map.
     */
    @Binds
    @IntoMap
    @ActivityKey(PrescriptionDetailActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
        PrescriptionDetailActivitySubcomponent.Builder builder);
}
