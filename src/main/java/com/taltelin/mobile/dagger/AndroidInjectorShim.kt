package com.taltelin.mobile.dagger

import android.app.Fragment
import dagger.android.AndroidInjector
import javax.inject.Provider
import androidx.fragment.app.Fragment as SupportFragment

/**
 * An interface which can be used as a shim to provide access to the android injector maps in injection components.
 */
interface AndroidInjectorShim {
    // F A K E   F R A G M E N T   I N J E C T O R   M A P S
    fun fakeFragmentInjectorMap(): Map<Class<out Fragment>, AndroidInjector.Factory<out Fragment>>
    fun fakeFragmentInjectorMapProvider(): Map<Class<out Fragment>, Provider<AndroidInjector.Factory<out Fragment>>>
    /**
     * The value type is the support fragment factory even though the key is a framework fragment
     * name, unlike the other three framework fragment maps.
     */
    fun fakeFragmentStringMap(): Map<String, AndroidInjector.Factory<out SupportFragment>>
    fun fakeFragmentStringMapProvider(): Map<String, Provider<AndroidInjector.Factory<out Fragment>>>

    // FAKE SUPPORT FRAGMENT INJECTOR MAPS
    fun fakeSupportFragmentInjectorMap(): Map<Class<out SupportFragment>, AndroidInjector.Factory<out SupportFragment>>
    fun fakeSupportFragmentInjectorMapProvider(): Map<Class<out SupportFragment>, Provider<AndroidInjector.Factory<out SupportFragment>>>
    fun fakeSupportFragmentStringMapProvider(): Map<String, Provider<AndroidInjector.Factory<out SupportFragment>>>
}
