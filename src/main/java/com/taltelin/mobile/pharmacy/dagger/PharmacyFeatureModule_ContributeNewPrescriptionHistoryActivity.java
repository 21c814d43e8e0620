package com.taltelin.mobile.pharmacy.dagger;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.pharmacy.newprescriptionhistory.NewPrescriptionHistoryActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * The subcomponent that PharmacyFeatureModule's contributeNewPrescriptionHistoryActivity contributes: it injects
 * NewPrescriptionHistoryActivity with the bindings of the parent component.
 */
@Module(
    subcomponents = PharmacyFeatureModule_ContributeNewPrescriptionHistoryActivity.NewPrescriptionHistoryActivitySubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributeNewPrescriptionHistoryActivity {

    /**
     * private constructor, prevents instantiation
     */
    private PharmacyFeatureModule_ContributeNewPrescriptionHistoryActivity() {

    }

    /**
     * injection for {@link NewPrescriptionHistoryActivity}
     */
    @ActivityScope
    @Subcomponent
    public interface NewPrescriptionHistoryActivitySubcomponent extends AndroidInjector<NewPrescriptionHistoryActivity> {
        /** The subcomponent builder. */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<NewPrescriptionHistoryActivity> {}
    }

    /**
     * Maps NewPrescriptionHistoryActivity.class to this builder in the activity injector map.
     */
    @Binds
    @IntoMap
    @ActivityKey(NewPrescriptionHistoryActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
        NewPrescriptionHistoryActivitySubcomponent.Builder builder);
}
