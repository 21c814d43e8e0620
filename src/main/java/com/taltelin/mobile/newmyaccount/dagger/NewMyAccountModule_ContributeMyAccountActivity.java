package com.taltelin.mobile.newmyaccount.dagger;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.newmyaccount.MyAccountActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Contributes the MyAccountActivity.
 */
@dagger.Module(subcomponents = NewMyAccountModule_ContributeMyAccountActivity.MyAccountActivitySubcomponent.class)
public abstract class NewMyAccountModule_ContributeMyAccountActivity {

    private NewMyAccountModule_ContributeMyAccountActivity() { }

    /**
     * Registers the subcomponent builder under the MyAccountActivity key, so that the dispatching
     * injector can find it when the activity asks to be injected.
     */
    @Binds
    @IntoMap
    @ActivityKey(MyAccountActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(MyAccountActivitySubcomponent.Builder builder);

    /**
     * Each MyAccountActivity gets its own subcomponent, so anything marked ActivityScope lives
     * only as long as that activity's injection graph.
     */
    @ActivityScope
    @Subcomponent
    public interface MyAccountActivitySubcomponent extends AndroidInjector<MyAccountActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MyAccountActivity> {
        }
    }
}
