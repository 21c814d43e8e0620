package com.taltelin.mobile.modalitycart;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Dagger uses this to fill the two fragment injectors that ModalityCartActivity inherits from
 * DaggerAppCompatActivity. It holds providers rather than values, so each injection asks both
 * providers again.
 */
public final class ModalityCartActivity_MembersInjector
        implements
                MembersInjector<ModalityCartActivity> {
    private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

    private final Provider<DispatchingAndroidInjector<
                    android.app.Fragment>>
            frameworkFragmentInjectorProvider;

    public ModalityCartActivity_MembersInjector(
            Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
            Provider<DispatchingAndroidInjector<android.app.Fragment>>
                    frameworkFragmentInjectorProvider) {
        this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
        this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    }

    /**
     * Static entry point that is equivalent to calling the constructor with the same two
     * providers.
     */
    public static MembersInjector<ModalityCartActivity> create(
            Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
            Provider<DispatchingAndroidInjector<android.app.Fragment>>
                    frameworkFragmentInjectorProvider) {
        return new ModalityCartActivity_MembersInjector(
                supportFragmentInjectorProvider, frameworkFragmentInjectorProvider);
    }

    @Override
    public void injectMembers(ModalityCartActivity instance) {
        // Both fields belong to DaggerAppCompatActivity. The support-library injector is set
        // first, then the framework one.
        DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
                instance, supportFragmentInjectorProvider.get());
        DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
                instance, frameworkFragmentInjectorProvider.get());
    }
}
