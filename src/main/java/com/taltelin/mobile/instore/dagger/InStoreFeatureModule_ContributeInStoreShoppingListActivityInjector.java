package com.taltelin.mobile.instore.dagger;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.instore.ui.controller.InStoreShoppingListActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Registers the shopping list activity's injector; the key must be the concrete activity class
 * requesting injection.
 */
@dagger.Module(
        subcomponents = InStoreFeatureModule_ContributeInStoreShoppingListActivityInjector.InStoreShoppingListActivitySubcomponent.class
)
public abstract class InStoreFeatureModule_ContributeInStoreShoppingListActivityInjector {
    private InStoreFeatureModule_ContributeInStoreShoppingListActivityInjector() {
    }

    @Binds
    @IntoMap
    @ActivityKey(InStoreShoppingListActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(InStoreShoppingListActivitySubcomponent.Builder builder);

    /**
     * Scoped bindings are created once per injected activity and dropped with its subcomponent.
     */
    @ActivityScope
    @Subcomponent(
            modules = {InStoreModule.class}
    )
    public interface InStoreShoppingListActivitySubcomponent extends AndroidInjector<InStoreShoppingListActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<InStoreShoppingListActivity> {}
    }
}
