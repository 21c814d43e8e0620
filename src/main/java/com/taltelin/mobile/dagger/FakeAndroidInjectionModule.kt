package com.taltelin.mobile.dagger

import android.app.Activity
import android.app.Fragment
import android.app.Service
import android.content.BroadcastReceiver
import android.content.ContentProvider
import dagger.Module
import dagger.android.AndroidInjector
import dagger.multibindings.Multibinds
import androidx.fragment.app.Fragment as SupportFragment

/**
 * A shim between the framework and compat Dagger Android Module binding.
 * Simply provide empty multibinds.
 */
@Module
abstract class FakeAndroidInjectionModule {

    // A C T I V I T Y    I N J E C T O R    F A C T O R I E S
    @Multibinds
    internal abstract fun activityInjectorFactories(): Map<Class<out Activity>, AndroidInjector.Factory<out Activity>>
    @Multibinds
    internal abstract fun activityInjectorFactoriesWithStringKeys():
            Map<String, AndroidInjector.Factory<out Activity>>

    // S E R V I C E   I N J E C T O R    F A C T O R I E S
    @Multibinds
    internal abstract fun serviceInjectorFactories(): Map<Class<out Service>, AndroidInjector.Factory<out Service>>
    @Multibinds
    internal abstract fun serviceInjectorFactoriesWithStringKeys():
            Map<String, AndroidInjector.Factory<out Service>>

    // B R O A D C A S T   R E C E I V E R   F A C T O R I E S
    @Multibinds
    internal abstract fun broadcastReceiverInjectorFactories():
            Map<Class<out BroadcastReceiver>, AndroidInjector.Factory<out BroadcastReceiver>>
    @Multibinds
    internal abstract fun broadcastReceiverInjectorFactoriesWithStringKeys():
            Map<String, AndroidInjector.Factory<out BroadcastReceiver>>

    // C O N T E N T   P R O V I D E R   F A C T O R I E S
    @Multibinds
    internal abstract fun contentProviderInjectorFactories():
            Map<Class<out ContentProvider>, AndroidInjector.Factory<out ContentProvider>>
    @Multibinds
    internal abstract fun contentProviderInjectorFactoriesWithStringKeys():
            Map<String, AndroidInjector.Factory<out ContentProvider>>

    // Shim Fragment Injector Factories

    @Multibinds
    internal abstract fun fragmentInjectorFactories(): Map<Class<out Fragment>, AndroidInjector.Factory<out Fragment>>
    /**
     * Framework fragment maps are declared here as well so the AndroidInjectorShim accessors on a
     * component using this module resolve to empty maps.
     */
    @Multibinds
    internal abstract fun fragmentInjectorFactoriesWithStringKeys():
            Map<String, AndroidInjector.Factory<out Fragment>>


    // SUPPORT FRAGMENTS
    @Multibinds
    internal abstract fun supportFragmentInjectorFactories():
            Map<Class<out SupportFragment>, AndroidInjector.Factory<out SupportFragment>>
    /**
     * Support fragment factories declared empty too, matching the support fragment accessors of
     * AndroidInjectorShim.
     */
    @Multibinds
    internal abstract fun supportFragmentInjectorFactoriesWithStringKeys():
            Map<String, AndroidInjector.Factory<out SupportFragment>>
}
